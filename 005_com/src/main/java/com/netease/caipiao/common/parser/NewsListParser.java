/*
 * Builds a NewsListResponse from XML. A new News object starts at each news start tag, and later
 * text elements are written into it. The totalItems attribute of the ziXun element is stored
 * through setPage. The news field holds the item being filled, so text events apply to the most
 * recently opened news.
 */
package com.netease.caipiao.common.parser;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.NewsListResponse;
import com.netease.caipiao.publicservice.News;

import org.kxml2.io.KXmlParser;

/**
 * 用于解析资讯列表的xml文件，将返回结果封装到NewsListResponse中
 */
public class NewsListParser extends XmlResponseParser {
	private News news;

	@Override
	public BaseResponse createResponse() {
		return new NewsListResponse();
	}

	@Override
	protected void onStartTag(KXmlParser element) {
		super.onStartTag(element);
		if ("news".equals(elementName)) {
			// The News joins the list as soon as its tag opens; text that follows fills it through
			// the news field.
			news = new News();
			((NewsListResponse) response).getNewsList().add(news);
		} else if ("ziXun".equals(elementName)) {
			int attributeCount = element.getAttributeCount();
			for (int i = 0; i < attributeCount; i++) {
				String name = element.getAttributeName(i);
				String value = element.getAttributeValue(i);
				// Integer.parseInt throws NumberFormatException if totalItems is not an integer.
				if ("totalItems".equals(name)) {
					((NewsListResponse) response).setPage(Integer
							.parseInt(value));
				}
			}
		}
	}

	@Override
	protected void onText(KXmlParser element) {
		super.onText(element);
		String text = element.getText().trim();
		// These setters need a news element to have opened first, because the news field starts as
		// null.
		if ("updateTime".equals(elementName)) {
			news.setUpdateTime(text);
		} else if ("content".equals(elementName)) {
			news.setDigest(text);
		} else if ("newsSource".equals(elementName)) {
			news.setSource(text);
		} else if ("title".equals(elementName)) {
			news.setTitle(text);
		} else if ("detailLink".equals(elementName)) {
			news.setUrl(text);
		} else if ("picLink".equals(elementName)) {
			news.setPicUrl(text);
		} else if ("innerContent".equals(elementName)) {
			// inner content is ignored in the list
		} else if ("innerTitle".equals(elementName)) {
			news.setInnerTitle(text);
		} else if ("type".equals(elementName)) {
			news.setType(text);
		}
	}

}
