/*
 * Hands one News to page code, giving "" in place of a null body or source and cutting the time at
 * the first dot. setNews must run first, since every getter reads news.
 */
package com.netease.caipiao.types;

public class NewsContentJS {
	private News news = null;
	
	public String getBody() {
		if (news.getInnerContent() == null)
			return "";
		return news.getInnerContent();			
	}
	
	public String getSource() {
		if (news.getSource() == null)
			return "";
		return news.getSource();
	}
	
	/**
	 * "10:30:00.0" becomes "10:30:00"; with no dot, or a dot at index 0, the value comes back
	 * unchanged.
	 */
	public String getTime() {
		if (news.getUpdateTime() != null) {
			int dot = news.getUpdateTime().indexOf('.');
			if (dot > 0) {
				return news.getUpdateTime().substring(0, dot);
			}
		}
		return news.getUpdateTime();
	}
	
	public String getTitle() {
		return news.getTitle();
	}
	
	public String getUrl() {
		return news.getUrl();
	}
	
	public void setNews(News news) {
		this.news = news;
	}
}
