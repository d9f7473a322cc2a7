// Stand-in for the WeChat open SDK's sign-in response, spelled by its obfuscated name as
// WXEntryActivity names it: e = the authorization code.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class g extends BaseResp {
    public String e;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("_wxapi_sendauth_resp_token", e);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        super.fromBundle(bundle);
        e = bundle.getString("_wxapi_sendauth_resp_token");
    }
}
