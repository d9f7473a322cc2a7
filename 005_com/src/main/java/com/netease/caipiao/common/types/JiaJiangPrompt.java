/*
 * Holds one prompt record: id, title, content, image URL, link, and start and end times. Every
 * field is a string with a plain getter and setter. Nothing here parses the times or checks that
 * the start comes before the end.
 */
package com.netease.caipiao.common.types;

public class JiaJiangPrompt {

    /**
     * The fields are package-private, so classes in this package can set them without the setters.
     */
    String startTime;
    String content;
    String title;
    String link;
    String endTime;
    String id;
    String imgUrl;


    public String getImgUrl() {
        return imgUrl;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getStartTime() {
        return startTime;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getLink() {
        return link;
    }
    public void setLink(String link) {
        this.link = link;
    }
    public String getEndTime() {
        return endTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
