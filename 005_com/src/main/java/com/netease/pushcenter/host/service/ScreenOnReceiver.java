/*
 * On each screen-on broadcast, forwards an ACTION_BOOT intent whose
 * com.netease.tech.pushcenter.action extra is "trigger" through PushUtil.dispatchIntent. Null
 * intents and other actions are ignored.
 */
package com.netease.pushcenter.host.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.push.log.DebugLogger;
import com.common.push.util.PushUtil;

/**
 * 监听亮屏
 */
class ScreenOnReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            DebugLogger.log("push_log", "screen on");
            Intent sendIntent = new Intent();
            sendIntent.setAction("com.netease.tech.pushcenter.ACTION_BOOT");
            sendIntent.putExtra("com.netease.tech.pushcenter.action", "trigger");
            try {
                // Any exception from dispatch is caught and dropped, so it never escapes
                // onReceive.
                PushUtil.dispatchIntent(context, sendIntent);
            } catch (Exception e) {

            }
        }
    }
}
