/*
 * Process-wide holder for plugin state, reached through a lazily created singleton.
 * SportLiveApplication.onCreate stores the application as the strong context. The preference store
 * is built from that context on first use, so setContext must run before the first getPreferences
 * call. The app context and the ArenaIniter are held only weakly, so their getters return null
 * when nothing was set or the referent has been collected.
 */
package com.netease.plugin.sportlive.context;

import android.content.Context;

import com.netease.plugin.sportlive.publicservice.ArenaIniter;
import com.netease.plugin.sportlive.publicservice.ExtraInfo;

import java.lang.ref.WeakReference;

public class PluginState {
    private static PluginState instance;
    private Context context;
    public WeakReference<Context> appContextRef;
    private PreferenceStore preferences;
    private ExtraInfo extraInfo;
    private boolean initialized;
    private WeakReference<ArenaIniter> arenaIniterRef;

    /**
     * Creates the single instance on first call; later calls return the same object.
     */
    public static PluginState getInstance() {
        if (instance == null) {
            instance = new PluginState();
        }
        return instance;
    }

    private PluginState() {
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Built once from whatever context is set at the time of the first call; later setContext
     * calls do not rebuild it.
     */
    public PreferenceStore getPreferences() {
        if (preferences == null) {
            preferences = new PreferenceStore(context);
        }
        return preferences;
    }


    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Returns null when setAppContext was never called or the context was collected.
     */
    public Context getAppContext() {
        return appContextRef != null ? appContextRef.get() : null;
    }

    public void setAppContext(Context context) {
        this.appContextRef = new WeakReference<Context>(context);
    }

    public void setArenaIniter(ArenaIniter arenaIniter) {
        this.arenaIniterRef = new WeakReference<ArenaIniter>(arenaIniter);
    }

    public ArenaIniter getArenaIniter() {
        return arenaIniterRef == null ? null : arenaIniterRef.get();
    }
}
