package com.netease.caipiao.common.activities;

import com.netease.plugin.circle.service.ShareResultListener;

/**
 * Share result listener for the share screen. Its failure, success and cancel callbacks all do
 * nothing, so share outcomes are not acted on here.
 */
class ShareResultAdapter implements ShareResultListener {
	
	final ShareCommonActivity activity;
	
	ShareResultAdapter(ShareCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void onSucceess() {

	}

	@Override
	public void onCancel() {

	}

}
