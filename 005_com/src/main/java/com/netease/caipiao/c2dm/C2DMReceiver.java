/*
 * Turns C2DM push callbacks into PushService work: one callback reloads notices, one turns a
 * "system_notice" extra into a notification, and one restarts push. The default SharedPreferences
 * decide whether a notice is shown and whether a sound plays.
 */
package com.netease.caipiao.c2dm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.c2dm.C2DMBaseReceiver;
import com.netease.caipiao.context.PushService;
import com.netease.caipiao.l.JsonParser;
import com.netease.caipiao.types.Notice;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.StringUtil;

import java.util.ArrayList;

public class C2DMReceiver extends C2DMBaseReceiver {

    public C2DMReceiver() {
        super("c2dm-sender@mail.example");

    }

    @Override
    public final void a(Context context) {
        // Reloads notices with a null listener, which is the same call restartPush makes.
        PushService.loadNotices(context, null);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void a(Context context, Intent intent) {
        // hasNotice is set only after a notice has been handed to showNotices, so the sound below
        // never plays for an empty or missing extra.
        boolean hasNotice = false;
        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

                // The system-notice setting defaults to true, so a device with no saved choice
                // still shows these notices.
                if (pref.getBoolean("setting_push_system_notice", true)) {
                    if (bundle.containsKey("system_notice")) {
                        String systemNoticeStr = (String) bundle.get("system_notice");
                        if (!StringUtil.isEmpty(systemNoticeStr)) {
                            // The JSON is parsed into one Notice and wrapped in a one-element list
                            // because showNotices takes a list; a parse or cast failure falls into
                            // the empty catch and nothing is shown.
                            Notice messageNotice = (Notice) JsonParser.getInstance().fromJson(systemNoticeStr, Notice.class);
                            ArrayList messege = new ArrayList();
                            messege.add(messageNotice);
                            PushService.showNotices(context, messege);
                            hasNotice = true;
                        }
                    }
                }
                if (hasNotice) {
                    // Push sound defaults to off here, while the alarm sound in AlarmService
                    // defaults to on.
                    if (pref.getBoolean("setting_push_sound", false)) {
                        BroadcastActions.playSound(context);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public final void b(Context context) {
        // restartPush only calls loadNotices(context, null), so this callback has the same effect
        // as the first one.
        PushService.restartPush(context);
    }

}
