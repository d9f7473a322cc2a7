/*
 * Runnable that adds user parameters to url through UrlHelper.addUserParams and loads the result
 * into the World Cup fragment's web view.
 */
package com.netease.plugin.sportlive.fragment;

import plugin.sportlive.UrlHelper;

class LoadUrlTask implements Runnable {
	
	final ArenaHallFootballWorldCupFragment fragment;
	final String url;
	
	LoadUrlTask (ArenaHallFootballWorldCupFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}
	
	@Override
	public void run() {
		String urlString = UrlHelper.addUserParams(url);
		fragment.webView.loadUrl(urlString);
	}
}
