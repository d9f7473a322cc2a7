package com.netease.caipiao.yxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.common.util.StringUtils;

import im.yixin.sdk.api.YXImageMessageData;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXTextMessageData;
import im.yixin.sdk.api.YXWebPageMessageData;
import im.yixin.sdk.api.c_2;
import im.yixin.sdk.api.f;
import im.yixin.sdk.api.h;

/**
 * Yixin counterpart of WXShareHelper. Each share method returns the request id when api.a(req)
 * returns true, and null otherwise.
 */
public class YXShareHelper {
	private c_2 api = null;
	
	public YXShareHelper(Context context){
		api = h.a(context, ChannelManager.getInstance().getChannelConfig2().getYixinAppId());
		// The result is only printed; construction goes ahead whether it is true or false.
		boolean isAppInstalled =  api.a();
		System.out.print("*************"+isAppInstalled);
	}
	
	public c_2 getApi(){
		return api;
	}
	
	public String shareText(String text,boolean isTimeline,String reqId){
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		
		YXTextMessageData obj = new YXTextMessageData();
		obj.text = text;
		
		YXMessage msg = new YXMessage();
        msg.messageData = obj;
        msg.description = text;
		
        f req = new f();
        // Unlike in the WeChat helper, an empty reqId also falls back to a timestamp.
        if (TextUtils.isEmpty(reqId))
			req.a = String.valueOf(System.currentTimeMillis());
        else
			req.a = reqId;
        req.b = msg;
		if (isTimeline) {
			req.c = 1;
		} else {
			req.c = 0;
		}
		if(api.a(req)){
			return req.a;
		}
		return null;
	}
	
    public String shareImage(String imagePath, String title, String des, boolean isTimeline,String reqId) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        YXImageMessageData obj = new YXImageMessageData();
        obj.imagePath = imagePath;
        
        YXMessage msg = new YXMessage();
        msg.messageData = obj;
        msg.title = title;
        msg.description = des;
        
        Bitmap bmp = loadBitmap(imagePath);
        if (bmp != null) {
            int newHeight = 200;
            // Height is fixed at 200 and width follows the aspect ratio, so a 1500x1000 decoded
            // bitmap gives 300x200.
            int newWidth = (int) ((float) newHeight * bmp.getWidth() / bmp.getHeight());
            Bitmap gropedBmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
            msg.thumbData = StringUtils.bmpToByteArray(gropedBmp,false);
        }
        
        f req = new f();
        if (TextUtils.isEmpty(reqId))
			req.a = String.valueOf(System.currentTimeMillis());
        else
			req.a = reqId;
        req.b = msg;
        if (!isTimeline) {
            req.c = 0;
        } else {
            req.c = 1;
        }

        if(api.a(req)){
			return req.a;
		}
		return null;
    }

    
    /**
     * isMultiMessage is ignored; this behaves exactly like shareImage.
     */
    public String shareImageCompat(String imagePath, String title, String des,
            boolean isTimeline, String reqId, boolean isMultiMessage) {
        return shareImage(imagePath, title, des, isTimeline, reqId);
    }
    
    
    public String shareWebpage(String url, Bitmap bitMap, String title, String des, boolean isTimeline,String reqId) {
        
        YXWebPageMessageData obj = new YXWebPageMessageData();
        obj.webPageUrl = url;
        
        YXMessage msg = new YXMessage(obj);
        msg.title = title;
        msg.description = des;
        if (bitMap != null) {
            // The page thumbnail is forced to 200x200, so a non-square bitmap is stretched.
            Bitmap bmp = Bitmap.createScaledBitmap(bitMap, 200, 200, true);
            msg.thumbData = StringUtils.bmpToByteArray(bmp,false);
		}
        
        
        f req = new f();
        if (TextUtils.isEmpty(reqId))
			req.a = String.valueOf(System.currentTimeMillis());
        else
			req.a = reqId;
        req.b = msg;
        if(isTimeline){
    		req.c = 1;
    	}else{
    		req.c = 0;
    	}
        if(api.a(req)){
			return req.a;
		}
		return null;
    }
    
    private Bitmap loadBitmap(String filePath){
		Bitmap mBitmap = null;
		BitmapFactory.Options bmpOpts = new BitmapFactory.Options();
		bmpOpts.inJustDecodeBounds = false;
		// This is the same decode as WXShareHelper.loadBitmap; a null result leaves the message
		// without a thumbnail.
		bmpOpts.inSampleSize = 3;
		mBitmap = BitmapFactory.decodeFile(filePath, bmpOpts);	
		return mBitmap;
	}
}
