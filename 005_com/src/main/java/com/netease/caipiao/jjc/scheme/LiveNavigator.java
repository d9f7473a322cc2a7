/*
 * Opens live-match screens by building app-scheme URIs and handing them to the UI bus from
 * AppState. The push-setting and live-score screens use fixed URIs. The list and live screens copy
 * Intent extras into query parameters.
 */
package com.netease.caipiao.jjc.scheme;

import android.content.Intent;
import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;

public class LiveNavigator {
    public static void openLivePushSetting() {
        AppState.getInstance().getUiBus().openUri("ntescaipiao://livePushSetting", null);
    }

    public static void openLiveScore() {
        AppState.getInstance().getUiBus().openUri("ntescaipiao://livescore", null);
    }

    public static void openLiveList(Intent intent) {
        String gameEN = intent.getStringExtra("arena_live_gameEn");
        boolean fromCircle = intent.getBooleanExtra("fromcircle", false);

        // gameEN is appended whether or not the extra is present; a true fromcircle extra adds a
        // from=circle parameter.
        StringBuilder builder = new StringBuilder("ntescaipiao://liveList?");
        builder.append("g=" + gameEN);
        if (fromCircle)
            builder.append("&from=circle");
        AppState.getInstance().getUiBus().openUri(builder.toString(), null);
    }

    public static void openLive(Intent intent) {
        String mId = intent.getStringExtra("bet_match_mid");
        String gameEn = intent.getStringExtra("gameEn");
        String hId = intent.getStringExtra("hostId");
        String vId = intent.getStringExtra("visitId");
        String gameType = intent.getStringExtra("gameType");
        // Int extras default to -1, and each is added to the URI only when it is 0 or more, so
        // absent values are left out.
        int index = intent.getIntExtra("toWhichTab", -1);
        int oddIndex = intent.getIntExtra("oddsType", -1);
        int showBtn = intent.getIntExtra("showbetbtn", -1);
        int isrqspf = intent.getIntExtra("isrqspf", -1);

        StringBuilder builder = new StringBuilder("ntescaipiao://live?");
        // Without a match id and a game, the method returns before navigating; host and visitor
        // ids are appended even when empty.
        if(TextUtils.isEmpty(mId) || TextUtils.isEmpty(gameEn))
            return;
        builder.append("mid=" + mId);
        builder.append("&g=" + gameEn);
        builder.append("&hid=" + hId);
        builder.append("&vid=" + vId);
        if (!TextUtils.isEmpty(gameType))
            builder.append("&gt=" + gameType);
        if (index > -1)
            builder.append("&index=" + index);
        if (oddIndex > -1)
            builder.append("&oddIndex=" + oddIndex);
        if (showBtn > -1)
            builder.append("&showBetButton=" +showBtn);
        if(isrqspf > -1)
            builder.append("&rqSpf=" +isrqspf);
        AppState.getInstance().getUiBus().openUri(builder.toString(), null);
    }
}
