/*
 * Holds the broadcast action names the plugin uses, each built as a prefix plus a fixed
 * .intent.action suffix. The static block fills them on first use of the class from the host
 * application's package name plus an underscore, so the names follow the installed package.
 */
package plugin.sportlive;

import android.content.Context;

import com.netease.plugin.sportlive.framework.ServiceHub;

public class BroadcastActions {
    public static String loggedInAction;
    public static String loggedCancelAction;
    public static String loggedOutAction;
    public static String arenaFootballRefreshAction;
    public static String arenaBasketballRefreshAction;
    public static String paySuccessAction;
    public static String worldcupLuckSwitchAction;
    public static String weiboShareResultAction;
    public static String weixinShareResultAction;
    public static String yixinShareResultAction;

    /**
     * Overwrites every action field, so calling it with another prefix renames all actions at
     * once; for example, prefix p_ gives p_.intent.action.PAY_SUCCESS.
     */
    public static void initActions(String prefix) {
        loggedInAction = prefix + ".intent.action.LOGGED_IN";
        loggedCancelAction = prefix + ".intent.action.LOGGED_CANCEL";
        loggedOutAction = prefix + ".intent.action.LOGGED_OUT";
        arenaFootballRefreshAction = prefix
                + ".intent.action.ARENA_FOOTBALL_REFRESH";
        arenaBasketballRefreshAction = prefix
                + ".intent.action.ARENA_BASKETBALL_REFRESH";
        worldcupLuckSwitchAction = prefix
                + ".intent.action.WORLDCUP_LUCK_SWITCH";

        paySuccessAction = prefix + ".intent.action.PAY_SUCCESS";
        weiboShareResultAction = prefix + ".intent.action.WEIBO_SHARE_RESULT";
        weixinShareResultAction = prefix + ".intent.action.WEIXIN_SHARE_RESULT";
        yixinShareResultAction = prefix + ".intent.action.YIXIN_SHARE_RESULT";
    }

    static {
        // Needs the service hub's bundle context in place before the class is first touched; any
        // exception here fails class initialisation.
        Context appContext = ServiceHub.getInstance().getBundleContext()
                .getAPKContext().getApplicationContext();
        String prefix = appContext.getPackageName() + "_";
        initActions(prefix);
    }
}
