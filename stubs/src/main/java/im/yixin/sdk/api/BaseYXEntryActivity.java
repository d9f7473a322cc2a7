// Stand-in for the Yixin open SDK's entry activity base (im.yixin.sdk.api.BaseYXEntryActivity). It
// reads a request or response the client sent in the starting intent and hands it to a(a_2) or
// a(b_2); with neither it just finishes.
package im.yixin.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class BaseYXEntryActivity extends Activity {

    /** The API object of the app. */
    protected abstract c_2 a();

    /** A request from the client. */
    public abstract void a(a_2 req);

    /** A response to a request the app sent. */
    public abstract void a(b_2 resp);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a();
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
            b_2 resp = new b_2();
            resp.a = extras.getInt("_yxapi_resp_errcode");
            resp.b = extras.getString("_yxapi_resp_errstr");
            resp.c = extras.getString("_yxapi_transaction");
            a(resp);
        } else if (extras != null && extras.containsKey("_yxapi_transaction")) {
            a_2 req = new a_2();
            req.a = extras.getString("_yxapi_transaction");
            a(req);
        } else {
            finish();
        }
    }
}
