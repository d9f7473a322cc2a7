/*
 * Plugin service that returns a LiveTalkBallAction for one news id and a ball type, basketball or
 * football.
 */
package com.netease.plugin.circle.service;

import android.content.Context;

public interface CircleLiveService {
    LiveTalkBallAction generateCommentList(Context context, String newsId, LiveTalkBallAction.LiveBallType ballType);
}
