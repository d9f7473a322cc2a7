package plugin.playground;

/**
 * Request state of the plug-in; BaseRequest resets it after each answer.
 */
public class PluginState {
    private static PluginState instance = new PluginState();

    private boolean ready;

    private PluginState() {
        reset();
    }

    public static PluginState getInstance() {
        return instance;
    }

    public void reset() {
        ready = true;
    }
}
