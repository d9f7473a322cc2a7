/*
 * Builds Yixin share messages for text, images and web pages, and sends them through an IYXAPI
 * created from the channel's Yixin app id. Each method wraps its content in a YXMessage and sets a
 * transaction id and a scene on a SendMessageToYX.Req, so YXEntryActivity can recognise the
 * response by that id. The transaction id is reqId unless reqId is null or empty, in which case
 * the current time in milliseconds is used. The scene is 1 for a timeline share and 0 otherwise.
 */
package com.netease.caipiao.yxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.common.util.StringUtils;

import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXAPIFactory;
import im.yixin.sdk.api.YXImageMessageData;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXTextMessageData;
import im.yixin.sdk.api.YXWebPageMessageData;

/**
 * Yixin counterpart of WXShareHelper. Each share method returns the request id when
 * api.sendRequest(req) returns true, and null otherwise.
 */
public class YXShareHelper {
	private IYXAPI api = null;
	
	public YXShareHelper(Context context){
		api = YXAPIFactory.createYXAPI(context, ChannelManager.getInstance().getChannelConfig2().getYixinAppId());
		boolean isAppInstalled =  api.a();
		System.out.print("*************"+isAppInstalled);
	}
	
	public IYXAPI getApi(){
		return api;
	}
	
	public String shareText(String text,boolean isTimeline,String reqId){
		// Null or empty text returns null before any request is built; otherwise the text doubles
		// as the description.
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		
		YXTextMessageData textData = new YXTextMessageData();
		textData.text = text;
		
		YXMessage msg = new YXMessage();
        msg.messageData = textData;
        msg.description = text;
		
        SendMessageToYX.Req req = new SendMessageToYX.Req();
        // Unlike WXShareHelper, an empty reqId is replaced as well, not only a null one.
        if (TextUtils.isEmpty(reqId))
			req.transaction = String.valueOf(System.currentTimeMillis());
        else
			req.transaction = reqId;
        req.message = msg;
		if (isTimeline) {
			req.scene = 1;
		} else {
			req.scene = 0;
		}
		if(api.sendRequest(req)){
			return req.transaction;
		}
		return null;
	}
	
    public String shareImage(String imagePath, String title, String des, boolean isTimeline,String reqId) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        YXImageMessageData imageData = new YXImageMessageData();
        imageData.imagePath = imagePath;
        
        YXMessage msg = new YXMessage();
        msg.messageData = imageData;
        msg.title = title;
        msg.description = des;
        
        // If decoding fails, the image is shared without a thumbnail.
        Bitmap bmp = loadBitmap(imagePath);
        if (bmp != null) {
            int newHeight = 200;
            // Height is fixed at 200 and the width keeps the aspect ratio, computed in float to
            // avoid integer division. Examples: a 300x200 decoded bitmap stays 300x200, and a
            // 100x400 one becomes 50x200.
            int newWidth = (int) ((float) newHeight * bmp.getWidth() / bmp.getHeight());
            Bitmap gropedBmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
            msg.thumbData = StringUtils.bmpToByteArray(gropedBmp,false);
        }
        
        SendMessageToYX.Req req = new SendMessageToYX.Req();
        if (TextUtils.isEmpty(reqId))
			req.transaction = String.valueOf(System.currentTimeMillis());
        else
			req.transaction = reqId;
        req.message = msg;
        if (!isTimeline) {
            req.scene = 0;
        } else {
            req.scene = 1;
        }

        if(api.sendRequest(req)){
			return req.transaction;
		}
		return null;
    }

    
    /**
     * Delegates to shareImage with the first five arguments.
     */
    public String shareImageCompat(String imagePath, String title, String des,
            boolean isTimeline, String reqId, boolean isMultiMessage) {
        return shareImage(imagePath, title, des, isTimeline, reqId);
    }
    
    
    public String shareWebpage(String url, Bitmap bitMap, String title, String des, boolean isTimeline,String reqId) {
        
        YXWebPageMessageData webPageData = new YXWebPageMessageData();
        webPageData.webPageUrl = url;
        
        YXMessage msg = new YXMessage(webPageData);
        msg.title = title;
        msg.description = des;
        if (bitMap != null) {
            // The web-page thumbnail is always scaled to 200x200 whatever the source shape, so a
            // 400x100 bitmap is squeezed into a square.
            Bitmap bmp = Bitmap.createScaledBitmap(bitMap, 200, 200, true);
            msg.thumbData = StringUtils.bmpToByteArray(bmp,false);
		}
        
        
        SendMessageToYX.Req req = new SendMessageToYX.Req();
        if (TextUtils.isEmpty(reqId))
			req.transaction = String.valueOf(System.currentTimeMillis());
        else
			req.transaction = reqId;
        req.message = msg;
        if(isTimeline){
    		req.scene = 1;
    	}else{
    		req.scene = 0;
    	}
        if(api.sendRequest(req)){
			return req.transaction;
		}
		return null;
    }
    
    private Bitmap loadBitmap(String filePath){
		Bitmap mBitmap = null;
		BitmapFactory.Options bmpOpts = new BitmapFactory.Options();
		bmpOpts.inJustDecodeBounds = false;
		// Full pixels are decoded, subsampled by an inSampleSize of 3 to keep the bitmap small.
		// decodeFile yields null for a file it cannot decode, and shareImage checks for that.
		bmpOpts.inSampleSize = 3;
		mBitmap = BitmapFactory.decodeFile(filePath, bmpOpts);	
		return mBitmap;
	}
}
