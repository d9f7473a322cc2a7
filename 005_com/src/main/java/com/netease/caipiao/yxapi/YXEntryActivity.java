/*
 * Receives Yixin share callbacks through the SDK's base entry activity, reports share results as a
 * broadcast, and closes the activity after each callback.
 */
package com.netease.caipiao.yxapi;

import android.content.Intent;

import com.netease.caipiao.common.activities.MainActivity;
import com.netease.caipiao.common.activities.ShareCommonActivity;
import com.netease.caipiao.common.util.NotificationHelper;

import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.BaseResp;
import im.yixin.sdk.api.BaseYXEntryActivity;
import im.yixin.sdk.api.IYXAPI;

public class YXEntryActivity extends BaseYXEntryActivity {

    YXShareHelper api;
    
    /**
     * Each call builds a new YXShareHelper, keeps it in api and returns its IYXAPI to the base
     * class.
     */
    @Override
    protected IYXAPI getIYXAPI() {
        api = new YXShareHelper(this);
        return api.getApi();
    }

    @Override
    public void onReq(BaseReq req) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Transactions built with second argument 4 count as timeline shares and those with 5 as
        // session shares. Any other transaction closes the activity without a broadcast.
        String action;
        if (ShareCommonActivity.buildShareTransaction(1, 4).equals(resp.transaction)
                || ShareCommonActivity.buildShareTransaction(2, 4).equals(resp.transaction)){
            action = "yixin_timeline";
        }else if(ShareCommonActivity.buildShareTransaction(1, 5).equals(resp.transaction)
                || ShareCommonActivity.buildShareTransaction(2, 5).equals(resp.transaction)){
            action = "yixin_session";
        }else {
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(NotificationHelper.yixinShareResultAction);
        String errStr="";
        // Only 0 gives ok and only -2 gives cancel; all other codes give fail. Example: errCode -3
        // on a session share sends "yixin_session:fail".
        switch (resp.errCode) {
        case 0:
            errStr = action+":ok";
            break;

        case -2:
            errStr = action+":cancel";
            break;

        case -4:
            errStr = action+":fail";
            break;
            
        case -1:
        case -3:
        case -5:
            errStr = action+":fail";
            break;

        default:
            errStr = action+":fail";
            break;
        }
        intent.putExtra("errStr", errStr);
        // As in WXEntryActivity, the broadcast is limited to this app's package.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

}
