package com.netease.pushcenter.host.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the messages that PushService broadcasts to an application
 * (action "com.netease.tech.pushcenter.intent.RECEIVER", extra "pushmessages") and hands them to
 * onMessage.
 */
public abstract class BaseMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVER = "com.netease.tech.pushcenter.intent.RECEIVER";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_RECEIVER.equals(intent.getAction())) {
            onMessage(context, intent.getStringArrayExtra("pushmessages"));
        }
    }

    protected abstract void onMessage(Context context, String[] msgArray);
}
