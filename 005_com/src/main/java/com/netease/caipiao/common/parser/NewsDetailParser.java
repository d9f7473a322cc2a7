/*
 * Fills the News passed to the constructor in place and wraps that same News in each NewsResponse.
 * The caller therefore sees innerContent and innerTitle on its own object.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.NewsResponse;
import com.netease.caipiao.publicservice.News;

import org.kxml2.io.KXmlParser;

/**
 * 某一条资讯的详细内容 也是通过解析xml数据得到
 */
public class NewsDetailParser extends XmlResponseParser {
	private News news;

	public NewsDetailParser(News news) {
		this.news = news;
	}

	@Override
	public BaseResponse createResponse() {
		return new NewsResponse(news);
	}

	@Override
	protected void onStartTag(KXmlParser element) {
		// Only delegates to the base class; no tag here needs extra handling.
		super.onStartTag(element);
	}

	@Override
	protected void onText(KXmlParser element) {
		super.onText(element);
		// The text is trimmed first; innerContent is also passed through News.formatBody before it
		// is stored.
		String text = element.getText().trim();
		if ("innerContent".equals(elementName)) {
			news.setInnerContent(News.formatBody(text));
		} else if ("innerTitle".equals(elementName)) {
			news.setInnerTitle(text);
		} 
	}

}
