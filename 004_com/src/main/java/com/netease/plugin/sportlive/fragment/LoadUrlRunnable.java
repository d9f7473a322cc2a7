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
        // User params are added when the runnable runs, not when it is built.
        String u = UrlHelper.addUserParams(url);
        fragment.webView.loadUrl(u);
    }
}
