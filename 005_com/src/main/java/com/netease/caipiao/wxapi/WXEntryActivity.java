/*
 * Receives the callbacks that the Weixin SDK sends to this activity and turns them into in-app
 * broadcasts. onCreate builds a WXShareHelper and passes the launching intent to its API's
 * handleIntent, with this activity as the handler. onNewIntent does the same for later intents, so
 * results arrive in onReq and onResp. Share results are matched by transaction id and broadcast
 * with an "errStr" extra. Login results go to handleAuthResponse, which either broadcasts the auth
 * code or shows a toast and resets the user session state. Every broadcast is limited to this
 * app's package.
 */
package com.netease.caipiao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.netease.caipiao.common.activities.MainActivity;
import com.netease.caipiao.common.activities.ShareCommonActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.NotificationHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and null until then, which is why onNewIntent checks it before use.
     */
    WXShareHelper wxApi;

    @Override
    public void onReq(BaseReq req) {
        // Any request coming from Weixin just opens MainActivity; the content of the request is
        // not read.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onResp(BaseResp resp) {
        // 类型1为授权登录的回应，其余按分享结果处理
        if (resp == null || resp.getType() != 1) {
            // Set to 1 when the transaction matches one built by buildShareTransaction with second
            // argument 1, reported as weixin_timeline. Set to 2 for second argument 2, reported as
            // weixin_session. A transaction matching neither returns without any broadcast.
            int action;
            if (ShareCommonActivity.buildShareTransaction(1, 1).equals(resp.transaction)
                    || ShareCommonActivity.buildShareTransaction(2, 1).equals(resp.transaction)){
                action = 1;
            }else if(ShareCommonActivity.buildShareTransaction(1, 2).equals(resp.transaction)
                    || ShareCommonActivity.buildShareTransaction(2, 2).equals(resp.transaction)){
                action = 2;
            }else {
                return;
            }
            
            Intent intent = new Intent();
            intent.setAction(NotificationHelper.weixinShareResultAction);
            String errStr;
            // Only 0 maps to ok and only -2 to cancel; every other code, listed or not, gives
            // fail. Example: errCode -2 on a timeline share sends "weixin_timeline:cancel".
            switch (resp.errCode) {
                case 0:
                    errStr = action==1?"weixin_timeline:ok":"weixin_session:ok";
                    break;

                case -2:
                    errStr = action==1?"weixin_timeline:cancel":"weixin_session:cancel";
                    break;

                case -4:
                    errStr = action==1?"weixin_timeline:fail":"weixin_session:fail";
                    break;
                    
                case -1:

                case -3:

                case -5:
                    errStr = action==1?"weixin_timeline:fail":"weixin_session:fail";
                    break;

                default:
                    errStr = action==1?"weixin_timeline:fail":"weixin_session:fail";
                    break;
            }
            intent.putExtra("errStr", errStr);
            // Setting the package keeps the result broadcast to receivers inside this app.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        } else {
            handleAuthResponse(resp);
            finish();
        }
    }

    private void handleAuthResponse(BaseResp resp) {
        switch (resp.errCode) {
            case 0:
                // On success the response is cast to SendAuth.Resp, and its code is broadcast as
                // "authResp.code".
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                Intent intent = new Intent();
                intent.setAction(NotificationHelper.wxClientLoginAction);
                intent.putExtra("authResp.code", authResp.code);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                break;
            // Every non-zero code shows a toast and sets the user session state to 0, so only code
            // 0 leads to a login broadcast.
            case -4:
                Toast.makeText(this, "用户拒绝授权", Toast.LENGTH_LONG).show();
                AppState.getInstance().getUserSession().setState(0);
                break;
            case -2:
                Toast.makeText(this, "用户取消", Toast.LENGTH_LONG).show();
                AppState.getInstance().getUserSession().setState(0);
                break;
            default:
                Toast.makeText(this, "微信登录失败", Toast.LENGTH_LONG).show();
                AppState.getInstance().getUserSession().setState(0);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = new WXShareHelper(this);
        wxApi.getApi().handleIntent(getIntent(), this);
        // The activity closes right after the intent is dispatched, whatever the response was.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which the next lines hand to the SDK.
        setIntent(intent);

        if (wxApi != null) {
            wxApi.getApi().handleIntent(getIntent(), this);
        }
    }
}
