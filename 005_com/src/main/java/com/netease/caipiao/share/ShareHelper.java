/*
 * Wraps the Tencent SDK to share to QQ or Qzone. The constructor creates the client from the
 * channel's QQ app id. The share methods fill a Bundle with the SDK's keys, trim the title and
 * summary to each target's limits, and call the matching share method with the caller's listener.
 */
package com.netease.caipiao.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.netease.caipiao.R;
import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.common.util.StringUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class ShareHelper {

	/**
	 * Static, so all instances use one client and each construction replaces it. A failed creation
	 * is swallowed and leaves the previous value, which starts as null.
	 */
	private static Tencent tencent;
	
	public ShareHelper(Context context){
		try {
			tencent = Tencent.createInstance(ChannelManager
					.getInstance().getChannelConfig2().getQqAppId(),context);
		} catch (Exception e) {

		}
	}
	
	public Tencent getTencent(){
		return tencent;
	}
	
	public void shareImage(Activity activity, String imagePath, boolean isQzone, IUiListener listener){
		Bundle params = new Bundle();

        // Only QQ is handled here; with isQzone true, nothing is shared.
        if(!isQzone) {
            try {
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", imagePath);
                params.putInt("cflag", 2);
                params.putString("appName", activity.getResources().getString(R.string.app_name));
                tencent.shareToQQ(activity, params, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}
	
	public void shareContent(Activity activity, String title, String targetUrl,
			String imageUrl, String summary, boolean isQzone, IUiListener listener) {

		Bundle params = new Bundle();
		String shortTitle = "";
		String shortSummary = "";
		
		try{
			if(isQzone){
				// A null title throws here, and the catch below drops the share silently. Example:
				// a 45-char title is kept whole for Qzone (limit 200) but cut to its first 30
				// chars for QQ.
				if(title.length() > 200){
					shortTitle = title.substring(0, 200);
				} else {
					shortTitle = title;
				}
				
				if(summary != null){
					if(summary.length() > 600){
						shortSummary = summary.substring(0, 600);
					} else {
						shortSummary = summary;
					}
				} else {
					// A null summary is passed on as null.
					shortSummary = summary;
				}
				params.putInt("req_type", 1);
				params.putString("title", shortTitle);
				params.putString("targetUrl", targetUrl);
				params.putString("summary", shortSummary);
				ArrayList<String> img = new ArrayList<String>();
				// Qzone takes a list of image URLs; an empty URL leaves the list empty.
				if(!StringUtils.isEmpty(imageUrl))img.add(imageUrl);
				params.putStringArrayList("imageUrl", img);
				params.putString("appName", activity.getResources().getString(R.string.app_name));
				tencent.shareToQzone(activity, params, listener);

			} else {
				//QQ 分享的标题和摘要最大长度
				if(title.length() > 30){
					shortTitle = title.substring(0, 30);
				} else {
					shortTitle = title;
				}
				
				if(summary != null){
					if(summary.length() > 40){
						shortSummary = summary.substring(0, 40);
					} else {
						shortSummary = summary;
					}
				} else {
					shortSummary = summary;
				}
				
				params.putInt("req_type", 1);
				params.putString("title", shortTitle);
				params.putString("summary", shortSummary);
				params.putString("targetUrl", targetUrl);
				params.putString("imageUrl", imageUrl);
				params.putInt("cflag", 2);
				params.putString("appName", activity.getResources().getString(R.string.app_name));
				tencent.shareToQQ(activity, params, listener);
			}
		} catch(Exception e){
		}
	}
	
}
