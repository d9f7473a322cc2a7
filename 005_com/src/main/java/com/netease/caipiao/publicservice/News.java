/*
 * Holds one news article as plain string properties. It also offers a static formatBody that
 * rewrites article HTML for display without touching any instance.
 */
package com.netease.caipiao.publicservice;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class News {
    private String url;
    private String source;
    private String updateTime;
    private String title;
    private String digest;
    private String content;
    private String picUrl;
    private String innerTitle;
    private String innerContent;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getInnerTitle() {
        return innerTitle;
    }

    public void setInnerTitle(String innerTitle) {
        this.innerTitle = innerTitle;
    }

    public String getInnerContent() {
        return innerContent;
    }

    public void setInnerContent(String innerContent) {
        this.innerContent = innerContent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Rewrites article HTML for display in four passes. It centers images at 90% width, drops 查看大图
     * links, turns self-closing video tags into linked thumbnails, then strips every other
     * anchor tag. A null body throws.
     */
    public static String formatBody(String body) {
        // 图片标签居中并限制宽度
        String regex = "<\\s*img\\s+([^>]*)\\s*/>";
        // Each find runs on the body as it was before this pass, while body.replace swaps every
        // copy of the matched text. A repeated identical tag is therefore rewritten on its first
        // match, and later matches change nothing.
        Matcher matcher = Pattern.compile(regex).matcher(body);
        while (matcher.find()) {
            String img = matcher.group(0);
            // Only tags closed with /> match. The text before /> is kept and width=90% appended,
            // so <img src="a.jpg" /> becomes <p align="center"><img src="a.jpg" width=90%/></p>.
            String subImg = img.substring(0, img.indexOf("/>"));
            String centeredImg = "<p align=\"center\">" + subImg + "width=90%/></p>";
            body = body.replace(img, centeredImg);
        }
        // 去掉超链接为查看大图的超链接
        regex = "<\\s*a\\s+([^>]*)\\s*>查看大图</a>";
        matcher = Pattern.compile(regex).matcher(body);
        while (matcher.find()) {
            String photo = matcher.group(0);
            body = body.replace(photo, "");
        }
        // 视频标签替换为带链接的缩略图
        regex = "<\\s*video\\s+([^>]*)\\s*/>";
        matcher = Pattern.compile(regex).matcher(body);
        while (matcher.find()) {
            String video = matcher.group();
            // The link's tag is upper case, so the final pass, which strips lower-case anchors,
            // keeps it.
            String videoLink = "</p><p align=\"center\"><span><A href=";
            // A video tag lacking src= or thumbnail= makes indexOf return -1, and substring then
            // throws StringIndexOutOfBoundsException.
            int videoSubIndex = video.indexOf("src=");
            String subVideo = video.substring(videoSubIndex);
            int index = -1;
            String sub = "src=";
            // The search for the closing quote starts two characters past src=, skipping the
            // opening quote, so src keeps both quotes: for src="v.mp4" the quotes sit at 4 and 10.
            index = subVideo.indexOf("\"", sub.length() + 2);
            String src = subVideo.substring(sub.length(), index + 1);
            videoLink = videoLink + src + ">";

            // The thumbnail is cut the same way from the whole tag. For example, <video
            // src="v.mp4" thumbnail="t.jpg"/> yields <A href="v.mp4"><img src="t.jpg"
            // width=90%/></A> inside a centered span.
            subVideo = video.substring(video.indexOf("thumbnail="));

            sub = "thumbnail=";
            index = subVideo.indexOf("\"", sub.length() + 2);
            String thumbnail = subVideo.substring(sub.length(), index + 1);

            videoLink = videoLink + "<img src=" + thumbnail + " width=90%/></A></span>";
            body = body.replace(video, videoLink);
        }
        /* remove <a> <a/>， */
        body = body.replaceAll("<a\\b[^>]*>", "").replaceAll("</a>", "");
        // The word boundary in the last pass removes bare <a> and <a href=...> but leaves tags
        // such as <abbr> or <area>, where a letter follows the a.
        return body;
    }

    /**
     * Returns a new one-element array holding only the title, which is null if setTitle was never
     * called.
     */
    public String[] toStringArrays() {
        String values[] = { title };
        return values;
    }

}
