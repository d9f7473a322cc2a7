/*
 * Builds Weixin share requests for text, images and web pages, and sends them through one IWXAPI
 * created with the channel's Weixin app id. Each method wraps its content in a WXMediaMessage and
 * sets a transaction id and a scene on a SendMessageToWX.Req. It returns the transaction id so
 * that the later response can be matched in WXEntryActivity. The transaction id is reqId when it
 * is not null; otherwise it is the current time in milliseconds as a string.
 */
package com.netease.caipiao.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.caipiao.common.util.StringUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXShareHelper {

    private IWXAPI api;

    public WXShareHelper(Context context) {
        api = null;
        api = WXAPIFactory.createWXAPI(context, ChannelManager.getInstance().getChannelConfig2().getWeixinAppId(), true);
    }

    /**
     * WXEntryActivity uses this API to dispatch the intents Weixin sends back.
     */
    public IWXAPI getApi() {
        return api;
    }
    
    /**
     * 发送文本到微信
     *
     * @param text       提交的文本内容
     * @param isTimeline 是否是分享到朋友圈
     */
    public String shareText(String text, boolean isTimeline, String reqId) {
        // Empty text returns null before anything is built; otherwise the text serves as both the
        // payload and the description.
        if (StringUtils.isEmpty(text)) {
            return null;
        }

        WXMediaMessage msg = new WXMediaMessage();
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        msg.mediaObject = textObj;
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Only null triggers the timestamp id; an empty reqId is used as it is.
        if (reqId == null) {
            req.transaction = String.valueOf(System.currentTimeMillis());
        } else {
            req.transaction = reqId;
        }
        // scene is 1 for a timeline share and 0 otherwise.
        if (isTimeline) {
            req.scene = 1;
        } else {
            req.scene = 0;
        }
        // The transaction is returned whatever sendReq reports, whereas shareImage and
        // shareWebpage return null when sendReq returns false.
        api.sendReq(req);

        return req.transaction;
    }

    /**
     * 发送图片到微信
     *
     * @param imagePath  图片路径
     * @param title      图片分享的标题
     * @param des        图片分享的描述
     * @param isTimeline 是否是分享到朋友圈
     */
    public String shareImage(String imagePath, String title, String des, boolean isTimeline, String reqId) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.description = des;

        WXImageObject imgObj = new WXImageObject();
        imgObj.imagePath = imagePath;
        msg.mediaObject = imgObj;

        // The thumbnail is optional: if the file cannot be decoded, the message goes out without
        // thumbData.
        Bitmap bmp = loadBitmap(imagePath);
        if (bmp != null) {
            int newWidth = 150;
            int newHeight = 150;
            // Width keeps the aspect ratio at a fixed height of 150, and the float cast avoids
            // integer division. Example: a 300x200 decoded bitmap gives (int)(150f*300/200) = 225,
            // so the thumbnail is 225x150.
            newWidth = (int) ((float) newHeight * bmp.getWidth() / bmp.getHeight());

            Bitmap gropedBmp = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
            msg.thumbData = StringUtils.bmpToByteArray(gropedBmp, false);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        if (reqId == null) {
            req.transaction = String.valueOf(System.currentTimeMillis());
        } else {
            req.transaction = reqId;
        }
        if (isTimeline) {
            req.scene = 1;
        } else {
            req.scene = 0;
        }

        if (api.sendReq(req)) {
            return req.transaction;
        }
        return null;
    }

    /**
     * Delegates to shareImage with the first five arguments.
     */
    public String shareImageCompat(String imagePath, String title, String des, boolean isTimeline, String reqId, boolean isMultiMessage) {
        return shareImage(imagePath, title, des, isTimeline, reqId);
    }

    /**
     * 发送网页到微信
     *
     * @param url        网页地址
     * @param bitMap     网页缩略图
     * @param title      分享的标题
     * @param des        分享的描述
     * @param isTimeline 是否是分享到朋友圈
     */
    public String shareWebpage(String url, Bitmap bitMap, String title, String des, boolean isTimeline, String reqId) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = des;

        // The web-page thumbnail is encoded as given, without rescaling.
        if (bitMap != null) {
            msg.thumbData = StringUtils.bmpToByteArray(bitMap, false);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        if (reqId == null) {
            req.transaction = String.valueOf(System.currentTimeMillis());
        } else {
            req.transaction = reqId;
        }
        req.message = msg;

        if (isTimeline) {
            req.scene = 1;
        } else {
            req.scene = 0;
        }

        if (api.sendReq(req)) {
            return req.transaction;
        }
        return null;
    }

    private Bitmap loadBitmap(String filePath) {
        Bitmap mBitmap = null;
        BitmapFactory.Options bmpOpts = new BitmapFactory.Options();
        // Full pixels are decoded, not just the bounds. An inSampleSize of 3 asks the decoder for
        // a subsampled, smaller bitmap before the thumbnail is scaled. decodeFile yields null for
        // a file it cannot decode.
        bmpOpts.inJustDecodeBounds = false;
        bmpOpts.inSampleSize = 3;
        mBitmap = BitmapFactory.decodeFile(filePath, bmpOpts);
        return mBitmap;
    }
}
