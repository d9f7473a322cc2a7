/*
 * Holds one news item's fields. The static formatBody rewrites an HTML body so that each "查看大图"
 * link shows its image. First it cuts every self-closing img tag out of the body and adds an
 * onload call carrying the image's index. Then it walks the links in order and puts the matching
 * image into the i-th link. The link's address is shortened, and the link is wrapped in a span
 * with a zoom button.
 */
package com.netease.caipiao.types;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class News {
	private String title;
	private String source;
	private String updateTime;
	private String type;
	private String content;
	private String url;
	private String innerTitle;
	private String innerContent;
	private String digest;
	private String picUrl;

	public String getContent() {
		return content;
	}

	public static String formatBody(String body) {
    	Pattern pattern;
    	Matcher matcher;
    	String extPic;
		
		String repStr = "";
		// Only tags written as <img .../> match; each one is removed from the body and kept in
		// images_list in the order found.
		pattern = Pattern.compile("<\\s*img\\s+([^>]*)\\s*/>");
		matcher = pattern.matcher(body);
		ArrayList images_list = new ArrayList();
		int i = 0;
		extPic = "";
		while (matcher.find()) {
			extPic = matcher.group(0);
			body = body.replace(extPic, "");
			// The last two characters "/>" are cut and an onload attribute is appended, so the
			// first image gets afterImageLoaded(0), the second afterImageLoaded(1), and so on.
			extPic = extPic.substring(0, extPic.length() - 2) + " onload=\"afterImageLoaded(" + i++ + ")\"";
			images_list.add(extPic);		
		}
		pattern = Pattern.compile("<\\s*a\\s+([^>]*)\\s*>查看大图</a>");
		matcher = pattern.matcher(body);
		i=0;
		int szimage = images_list.size();
		// The i-th link gets the i-th image; once the images run out the loop stops, and any later
		// links stay as they were.
		while ((matcher.find()) && (i<szimage)) {
			repStr = matcher.group();
			int urlStart = repStr.indexOf("http://");
			int picUrlIndex = repStr.indexOf("picurl=http%3A//");
			int picUrlEnd = picUrlIndex + "picurl=http%3A//".length();
			// 将链接中picurl之前的部分换成"http://"，得到图片的直接地址
			if (urlStart >= 0 && picUrlIndex >= 0 && picUrlEnd > urlStart) {
				// The link text is replaced by the image tag plus a zoom image with id
				// imageZoom<i>. String.replace changes every identical copy of the link in the
				// body, not only this one.
				body = body.replace(repStr, "<span class=\"imageContainer\">" + repStr.replace(repStr.substring(urlStart, picUrlEnd), "http://").replace("查看大图", (String) images_list.get(i) + "<image id = \"imageZoom" + i + "\" src=\"add.png\" class=\"zoomBtn\">") + "</span>");
			}
			// i advances even for a skipped link, so each image stays tied to its link's position.
			i++;
		}
		
    	return body;
    }
	
	public String getDigest() {
		return digest;
	}

	public String getInnerContent() {
		return innerContent;
	}

	public String getInnerTitle() {
		return innerTitle;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getSource() {
		return source;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getUrl() {
		return url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}
	
	public void setInnerContent(String innerContent) {
		this.innerContent = innerContent;
	}
	
	public void setInnerTitle(String innerTitle) {
		this.innerTitle = innerTitle;
	}
	
	public void setPicUrl(String imageUrl) {
		this.picUrl = imageUrl;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
