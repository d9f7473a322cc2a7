/*
 * Process-wide singleton created eagerly at class load; the constructor calls reset, so a fresh
 * instance and a reset one hold the same state: no context, no token, and ready set to true.
 */
package plugin.sportlive;

import android.content.Context;

public class PluginState {
    private String sessionToken;
    private boolean ready;
    private Context context;

    public void reset() {
        context = null;
        ready = true;
        sessionToken = null;
    }

    private static PluginState instance = new PluginState();

    public static PluginState getInstance() {
        return instance;
    }

    private PluginState() {
        reset();
    }
}
