package com.netease.share.gif;

/**
 * Stand-in for the GIF library's decoded-frame cache (outside code that can't be had). No GIF is
 * decoded here, so the cache holds nothing and clearing it has nothing to free.
 */
public class GifCache {

    private static final GifCache INSTANCE = new GifCache();

    public static GifCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
    }
}
