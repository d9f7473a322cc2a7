/*
 * Holds one prompt's id, title, content, start and end time and link, all as text, with plain
 * getters and setters.
 */
package com.netease.caipiao.types;

public class JiaJiangPrompt {
	private String id;
	private String title;
	private String content;
	/**
	 * Start and end are plain strings; this class checks neither their format nor that the start
	 * comes before the end.
	 */
	private String startTime;
	private String endTime;
	private String link;

	public String getContent() {
		return content;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getId() {
		return id;
	}

	public String getLink() {
		return link;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String params) {
		this.content = params;
	}

	public void setEndTime(String params) {
		this.endTime = params;
	}

	public void setId(String params) {
		this.id = params;
	}

	public void setLink(String params) {
		this.link = params;
	}

	public void setStartTime(String params) {
		this.startTime = params;
	}

	public void setTitle(String params) {
		this.title = params;
	}

}
