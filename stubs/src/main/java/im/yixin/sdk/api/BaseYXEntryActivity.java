// Stand-in for the Yixin open SDK's entry activity base (im.yixin.sdk.api.BaseYXEntryActivity). It
// reads a request or response the client sent in the starting intent and hands it to onReq or
// onResp; with neither it just finishes.
package im.yixin.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class BaseYXEntryActivity extends Activity {

    /** The API object of the app. */
    protected abstract IYXAPI getIYXAPI();

    /** A request from the client. */
    public abstract void onReq(BaseReq req);

    /** A response to a request the app sent. */
    public abstract void onResp(BaseResp resp);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIYXAPI();
        dispatch(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        dispatch(intent);
    }

    private void dispatch(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null && extras.containsKey("_yxapi_resp_errcode")) {
            BaseResp resp = new BaseResp();
            resp.errCode = extras.getInt("_yxapi_resp_errcode");
            resp.errStr = extras.getString("_yxapi_resp_errstr");
            resp.transaction = extras.getString("_yxapi_transaction");
            onResp(resp);
        } else if (extras != null && extras.containsKey("_yxapi_transaction")) {
            BaseReq req = new BaseReq();
            req.transaction = extras.getString("_yxapi_transaction");
            onReq(req);
        } else {
            finish();
        }
    }
}
