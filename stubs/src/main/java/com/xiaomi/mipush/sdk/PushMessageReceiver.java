// Stand-in for the Xiaomi push receiver base (com.xiaomi.mipush.sdk.PushMessageReceiver): a(ctx, g)
// gets a message, a(ctx, f) a command result. No Xiaomi push service sends either here.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public void a(Context context, g message) {
    }

    public void a(Context context, f message) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
