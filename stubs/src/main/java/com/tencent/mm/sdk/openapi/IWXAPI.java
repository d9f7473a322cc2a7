// Stand-in for the WeChat open SDK's API object (com.tencent.mm.sdk.openapi.IWXAPI), with the members
// the app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands a share, sign-in or pay request to the client; true when it was taken. */
    boolean sendReq(BaseReq req);

    /** Reads a response that the client sent back in an intent and passes it to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** Whether the client is installed. */
    boolean isWXAppInstalled();

    /** Whether the installed client supports the open API. */
    boolean isWXAppSupportAPI();

    /** The open API level of the installed client. */
    int getWXAppSupportAPI();
}
