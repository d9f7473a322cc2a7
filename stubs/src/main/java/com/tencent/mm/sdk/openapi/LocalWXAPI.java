// Stand-in for the WeChat client behind the open SDK (no WeChat app here). It plays an installed
// client: share requests are taken and recorded; a sign-in request is answered as cancelled by the
// user and a pay request as not paid, each sent back to the app's wxapi entry activity as the client
// would send it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

class LocalWXAPI implements IWXAPI {
    /** The lowest open API level that takes pay requests; the stand-in client has it. */
    static final int PAY_API_LEVEL = 0x22000001;
    static final int ERR_USER_CANCEL = -2;

    /** Every request taken, oldest first. */
    static final List<BaseReq> SENT = new ArrayList<BaseReq>();

    private final Context context;
    private String appId;

    LocalWXAPI(Context context, String appId) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null) {
            return false;
        }
        synchronized (SENT) {
            SENT.add(req);
        }
        if (req.getType() == 2) {
            return true;
        }
        BaseResp resp = req.getType() == 1 ? new SendAuth.Resp() : new Answer(req.getType());
        resp.errCode = ERR_USER_CANCEL;
        resp.transaction = req.transaction;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String entry = req.getType() == 5 ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
        try {
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + entry);
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey("_wxapi_command_type") || handler == null) {
            return false;
        }
        int type = extras.getInt("_wxapi_command_type");
        BaseResp resp = type == 1 ? new SendAuth.Resp() : new Answer(type);
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return PAY_API_LEVEL;
    }

    /** A share or pay answer. */
    static class Answer extends BaseResp {
        private final int type;

        Answer(int type) {
            this.type = type;
        }

        @Override
        public int getType() {
            return type;
        }
    }
}
