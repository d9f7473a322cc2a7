/*
 * Exposes the fields of one News item to JavaScript in an Android WebView through
 * @JavascriptInterface methods. setNews must be called before the page calls any getter, because
 * each getter reads the news field directly.
 */
package com.netease.caipiao.common.types;

import android.webkit.JavascriptInterface;

import com.netease.caipiao.publicservice.News;

public class NewsContentJS {
    News news = null;

    public void setNews(News news) {
        this.news = news;
    }

    @JavascriptInterface
    public String getTitle() {
        return news.getTitle();
    }

    @JavascriptInterface
    public String getSource() {
        // A null source becomes an empty string, so the page never receives null here.
        return news.getSource() == null ? "" : news.getSource();
    }

    /**
     * Cuts updateTime at its first '.', so "10:30:00.0" becomes "10:30:00". When the dot is
     * missing or sits at index 0 the value is returned unchanged, and a null updateTime returns
     * null.
     */
    @JavascriptInterface
    public String getTime() {
        if (news.getUpdateTime() != null) {
            int index = news.getUpdateTime().indexOf('.');

            if (index > 0) {
                return news.getUpdateTime().substring(0, index);
            }
        }
        return news.getUpdateTime();
    }

    @JavascriptInterface
    public String getBody() {
        return news.getInnerContent() == null ? "" : news.getInnerContent();
    }
    
    @JavascriptInterface
    public String getUrl(){
    	return news.getUrl();
    }
}
