package com.netease.plugin.sportlive.widget;

/**
 * Content that tells a pull-to-refresh container whether it has scrolled away from its top.
 */
public interface ScrollTopChecker {
    /**
     * True when the content is not at its top, so a pull must scroll the content, not refresh.
     */
    public boolean isScrolledToTop();
}
