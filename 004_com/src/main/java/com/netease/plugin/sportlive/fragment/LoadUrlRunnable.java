/*
 * When run, loads the given URL, with UrlHelper.addUserParams applied, into the fragment's
 * webView.
 */
package com.netease.plugin.sportlive.fragment;

import plugin.sportlive.UrlHelper;

class LoadUrlRunnable implements Runnable {
    final ArenaHallBasketballWorldCupFragment fragment;
    final String url;

    LoadUrlRunnable(ArenaHallBasketballWorldCupFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    public void run() {
        fragment.webView.loadUrl(UrlHelper.addUserParams(url));
    }
}
