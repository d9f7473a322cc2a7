/*
 * Opens the shared share screen from the application context. The share model is serialized to
 * JSON, and the share type and display flags are passed as intent extras. The overloads differ
 * only in how many display flags they set. Each returns false without starting anything when the
 * model is null, and true once the start has been requested.
 */
package com.netease.caipiao.publicserviceimpl;

import android.content.Context;
import android.content.Intent;

import com.netease.caipiao.common.activities.ShareCommonActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.publicservice.BaseShareModel;
import com.netease.caipiao.publicservice.ShareService;

public class ShareServiceImpl implements ShareService{


    /**
     * The context is read from AppState when the instance is created, so AppState must already
     * hold the app context by then.
     */
    private Context context = AppState.getInstance().getAppContext();

    @Override
    public boolean showSharePanel(int shareType, BaseShareModel shareModel) {
        // The short form passes false for the circle, SMS and QR-code flags.
        return showSharePanel(shareType, shareModel, false, false, false);
    }

    @Override
    public boolean showSharePanel(int shareType, BaseShareModel shareModel, boolean isShowCircle, boolean isShowSms, boolean isShowQrCode) {
        if (shareModel == null)
            return false;
        Intent intent = new Intent(context, ShareCommonActivity.class);
        // The model crosses as a JSON string under "share_model", so ShareCommonActivity must read
        // it back with the same mapper format.
        intent.putExtra("share_model", JsonMapper.getInstance().toJson(shareModel));
        intent.putExtra("share_type", shareType);
        intent.putExtra("isShowCircle", isShowCircle);
        intent.putExtra("isShowSMS", isShowSms);
        intent.putExtra("isShowQRCode", isShowQrCode);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK on
        // Android.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean showSharePanel(int shareType, BaseShareModel shareModel, boolean isShowCircle, boolean isShowSms, boolean isShowQrCode, boolean isShowWeixin, boolean isShowQQ, boolean isShowWeibo, boolean isShowYixin) {
        if (shareModel == null)
            return false;
        Intent intent = new Intent(context, ShareCommonActivity.class);
        intent.putExtra("share_model", JsonMapper.getInstance().toJson(shareModel));
        intent.putExtra("share_type", shareType);
        intent.putExtra("isShowCircle", isShowCircle);
        intent.putExtra("isShowSMS", isShowSms);
        intent.putExtra("isShowQRCode", isShowQrCode);

        // The four platform flags exist only in this overload. The shorter forms never put these
        // extras on the intent.
        intent.putExtra("isShowWeixin",isShowWeixin);
        intent.putExtra("isShowQQ", isShowQQ);
        intent.putExtra("isShowWeibo",isShowWeibo);
        intent.putExtra("isShowYixin",isShowYixin);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;

    }
}
