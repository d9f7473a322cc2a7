/*
 * News page response whose list starts empty and has no setter, so callers fill it through
 * getNewsList; page stays 0 until setPage.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.publicservice.News;

import java.util.ArrayList;

public class NewsListResponse extends BaseResponse {

	private int page;
	private ArrayList<News> newsList;

	public NewsListResponse() {
		super(BaseResponse.RESPONSE_NEWS);
		newsList = new ArrayList<News>();
	}

	public ArrayList<News> getNewsList() {
		return newsList;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
