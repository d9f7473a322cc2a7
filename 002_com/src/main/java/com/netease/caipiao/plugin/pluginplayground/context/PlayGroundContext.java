package com.netease.caipiao.plugin.pluginplayground.context;

import android.content.Context;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.caipiao.plugin.pluginplayground.types.PlayGroundInfo;
import com.netease.tech.baseservice.EventWatcherService;

import java.util.HashMap;

/**
 * Plug-in wide state: the APK context, the sound switch and the latest playground info per game,
 * shared by the list and betting screens.
 */
public class PlayGroundContext {
    private static PlayGroundContext instance = new PlayGroundContext();

    private Context context;
    /**
     * 0 plays sounds and allows shaking; any other value turns both off.
     */
    private int voiceOff = 0;
    private final HashMap<String, PlayGroundInfo> playGroundInfos = new HashMap<String, PlayGroundInfo>();

    private PlayGroundContext() {
    }

    public static PlayGroundContext getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public int getVoiceOff() {
        return voiceOff;
    }

    public HashMap<String, PlayGroundInfo> getPlayGroundInfos() {
        return playGroundInfos;
    }

    public void putPlayGroundInfo(String gameEn, PlayGroundInfo info) {
        playGroundInfos.put(gameEn, info);
    }

    public EventWatcherService getEventWatcherService() {
        return ServiceHub.getInstance().getEventWatcherService();
    }
}
