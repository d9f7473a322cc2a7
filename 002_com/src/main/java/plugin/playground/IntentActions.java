package plugin.playground;

/**
 * Broadcast actions of the host, built from its prefix (host package name + "_"). Null until
 * initActions runs.
 */
public class IntentActions {
    public static String paySuccessAction;

    public static void initActions(String prefix) {
        paySuccessAction = prefix + ".intent.action.PAY_SUCCESS";
    }
}
