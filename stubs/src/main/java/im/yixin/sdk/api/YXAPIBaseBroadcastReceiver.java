// Stand-in for the Yixin open SDK's registration receiver (im.yixin.sdk.api.YXAPIBaseBroadcastReceiver):
// on the client's broadcast it registers the app id that the subclass gives in getAppId().
package im.yixin.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class YXAPIBaseBroadcastReceiver extends BroadcastReceiver {

    /** The app id to register. */
    protected abstract String getAppId();

    @Override
    public void onReceive(Context context, Intent intent) {
        YXAPIFactory.createYXAPI(context, getAppId());
    }
}
