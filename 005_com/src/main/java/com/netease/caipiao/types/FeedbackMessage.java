/*
 * Represents one message in a feedback conversation: sender name, time, link, text, an optional
 * Bitmap with its URL, a send state, its own message id and a target message id. The no-argument
 * constructor takes the username from the current user in AppContext, while the five-argument
 * constructor takes name, time, url, text and image from its caller. sendStatus starts at
 * SEND_SUCCESS and isUser starts true. Code showing a message still in flight therefore has to set
 * SENDING itself, and code showing a reply has to clear isUser.
 */
package com.netease.caipiao.types;

import android.graphics.Bitmap;

import com.netease.caipiao.context.AppContext;

public class FeedbackMessage {

	/**
	 * The three values stored in sendStatus. setSendStatus accepts any int, so nothing keeps the
	 * field within these three.
	 */
	public static final int SENDING = 0;
	public static final int SEND_FAILED = 1;
	public static final int SEND_SUCCESS = 2;

	/** 用户名 **/
	private String username;
	/** 时间 **/
	private String time = null;
	/** url **/
	private String url = null;
	/** 消息内容 **/
	private String content = null;
	/** 消息来源 **/
	private boolean isUser = true;
	/** 图片 **/
	private Bitmap image = null;

	// 图片URL
	private String imageUrl = null;

	// 发送状态，初始值为成功
	private int sendStatus = SEND_SUCCESS;

	// 消息号
	private String messageId = null;

	// 对应的消息号
	private String targetMessageId = null;

	// 是否为重发的消息
	public boolean isReSend = false;

	/**
	 * Reads the current user through AppContext twice. When getUser returns null, username is left
	 * null.
	 */
	public FeedbackMessage() {
		if (AppContext.getInstance().getUserInfo().getUser() != null) {
			this.username = AppContext.getInstance().getUserInfo().getUser();
		}
	}

	/**
	 * Sets only the five given values, leaving isUser true, sendStatus SEND_SUCCESS and both ids
	 * null. The Bitmap kept is the caller's own object.
	 */
	public FeedbackMessage(String name, String time, String url, String msg, Bitmap bitmap) {
		this.username = name;
		this.time = time;
		this.url = url;
		this.content = msg;
		this.image = bitmap;
	}

	public String getContent() {
		return content;
	}

	public Bitmap getImage() {
		return image;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean getIsUser() {
		return isUser;
	}

	public String getMessageId() {
		return messageId;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	public String getTargetMessageId() {
		return targetMessageId;
	}

	public String getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}

	public String getUsername() {
		return username;
	}

	public boolean isReSend() {
		return isReSend;
	}

	public void setContent(String msg) {
		this.content = msg;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setImageUrl(String imgUrl) {
		this.imageUrl = imgUrl;
	}

	public void setIsUser(boolean isUser) {
		this.isUser = isUser;
	}

	public void setMessageId(String msgId) {
		this.messageId = msgId;
	}

	public void setReSend(boolean isReSend) {
		this.isReSend = isReSend;
	}

	public void setSendStatus(int status) {
		this.sendStatus = status;
	}

	public void setTargetMessageId(String msgId) {
		this.targetMessageId = msgId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
