/*
 * Contract for a live comment component keyed by news id: it builds a view for one of four areas,
 * reloads its data for a news id, sets up emoji input with a resize-listener holder and reports
 * whether its data is empty.
 */
package com.netease.plugin.circle.service;

import android.content.Context;
import android.view.View;

public interface LiveTalkBallAction {
     View generateView(LiveViewType viewType);

     void refreshData(String newsId);

     void initEmojiController(Context context, ResizeListenerSetter resizeListener);

     boolean isDataEmpty();

    public static enum LiveViewType {
        COREVIEW, LISTVIEW, INPUTAREA,
        REFRESHICON
    }

    public static enum LiveBallType {
        BASKETBALL, FOOTBALL
    }
}
