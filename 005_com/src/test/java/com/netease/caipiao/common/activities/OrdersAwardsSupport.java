package com.netease.caipiao.common.activities;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.types.UserSession;

import org.robolectric.RuntimeEnvironment;

/** Test helper for the orders, awards, group-buy and hall tests: a signed-in session, a main tab. */
public class OrdersAwardsSupport {

    /** Stores a signed-in session as the login screen does after a successful login. */
    public static void signIn(String user) {
        UserSession session = new UserSession();
        session.setId("ssn-" + user);
        session.setUser(user);
        session.setAccount(user);
        session.setState(1);
        ((Lottery) RuntimeEnvironment.getApplication()).getSettings().saveUserSession(session);
        AppState.getInstance().setUserSession(session);
    }

    /** Clicks a main tab's icon (0 hall .. 4 mine) and opens the tab's screen. */
    public static Activity openTab(MainActivity main, int index) throws Exception {
        main.tabIcons[index].performClick();
        Activity tab = AppStart.openCurrentTab(main);
        AppStart.idle();
        return tab;
    }

    /** The texts of a view tree, joined by "|". */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
