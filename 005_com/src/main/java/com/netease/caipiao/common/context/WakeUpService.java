/*
 * IntentService that, for each intent handled on its worker thread, logs the wake-up, records a
 * "wakeup" analytics event and then brings push registration in line with the user's push setting.
 */
package com.netease.caipiao.common.context;

import android.app.IntentService;
import android.content.Intent;

import com.netease.caipiao.R;
import com.netease.caipiao.common.channel.ChannelManager;
import com.netease.pushcenter.host.PushCenter;

public class WakeUpService extends IntentService {

    public static String TAG = "WakeUp";

    public WakeUpService() {
        super("WakeUpService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppLogger.logDebug(TAG, ">>>Lottery WakeUpService:onWakedUp()");
        AppState.getInstance().getDataHelper().addEvent("wakeup", getString(R.string.event_wakeup));
        registerPush();
    }

    private void registerPush() {
        // push_switch defaults to true, so a user who never changed the setting gets push
        // scheduled with the channel's product id, app key and secret.
        boolean pushSwitch = ((Lottery) getApplication()).getSettings().getBoolean("push_switch", true);
        if (pushSwitch) {
            PushCenter.getInstance().scheduleStart(
                    getApplicationContext(),
                    getPackageName(),
                    ChannelManager.getInstance().getChannelConfig2().getProductId(),
                    ChannelManager.getInstance().getChannelConfig2().getAppKey(),
                    ChannelManager.getInstance().getChannelConfig2().getAppSecret()
            );
        } else {
            // With push turned off, the package is unregistered from the push center under the
            // same channel product id used for scheduling.
            PushCenter.getInstance().unregister(
                    this,
                    getPackageName(),
                    ChannelManager.getInstance().getChannelConfig2().getProductId()
            );
        }
    }

}
