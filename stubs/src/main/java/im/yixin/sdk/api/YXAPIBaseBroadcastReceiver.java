// Stand-in for the Yixin open SDK's registration receiver (im.yixin.sdk.api.YXAPIBaseBroadcastReceiver):
// on the client's broadcast it registers the app id that the subclass gives in a().
package im.yixin.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class YXAPIBaseBroadcastReceiver extends BroadcastReceiver {

    /** The app id to register. */
    protected abstract String a();

    @Override
    public void onReceive(Context context, Intent intent) {
        h.a(context, a());
    }
}
