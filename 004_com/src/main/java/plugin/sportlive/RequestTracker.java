package plugin.sportlive;

/**
 * Remembers when the plug-in last got an answer from the server; each answered request resets
 * the clock.
 */
public class RequestTracker {
    private static final RequestTracker INSTANCE = new RequestTracker();

    private long lastResponseTime;

    public static RequestTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void reset() {
        lastResponseTime = System.currentTimeMillis();
    }

}
