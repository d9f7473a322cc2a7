/*
 * Shows one image, whose URL arrives as the "imageUrl" extra, by wrapping it in a small HTML
 * snippet loaded into the inherited webView.
 */
package com.netease.caipiao.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseWebViewActivity;

public class ImageScanActivity extends BaseWebViewActivity {
	// 图片URL
	private String imageUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_scan_layout);
		initViews();

		Bundle bundle = getIntent().getExtras();
		imageUrl = bundle.getString("imageUrl");
		// 转义后再拼入HTML属性
		String safeUrl = imageUrl == null ? null : TextUtils.htmlEncode(imageUrl);
		
		StringBuilder sb = new StringBuilder();
		sb.append("<div style=\"zoom:1;*display:inline;vertical-align:middle;\">");
		// htmlEncode escapes quotes and angle brackets, so the URL stays inside the src attribute.
		// A missing extra becomes the text "null".
		sb.append("<img src=\"" + safeUrl + "\">");
		sb.append("</div>");
		webView.loadDataWithBaseURL("", sb.toString(),
				"text/html", "UTF-8", "");
	}
}
