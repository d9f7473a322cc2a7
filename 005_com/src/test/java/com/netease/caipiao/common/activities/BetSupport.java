package com.netease.caipiao.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.services.HallCardConfigManager;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.pay.PayUnitedActivity;
import com.netease.caipiao.szc.activities.BettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: an ssq bet as a user places it, from the hall's card through the confirmation to the pay page, which stays unpaid. */
public class BetSupport {

    /**
     * From the hall tab of main: the ssq card, the balls picked (red indexes, then -1, then blue
     * indexes, from 0), "buy", the multiple and periods typed on the confirmation, "pay", then the
     * pay page's pay button. Returns the id of the order, which the pay web page names.
     */
    public static String ssq(MainActivity main, int times, int periods, int... balls) throws Exception {
        HallNewActivity hall = (HallNewActivity) OrdersAwardsSupport.openTab(main, 0);
        hall.onCardClick(HallCardConfigManager.getInstance().findCardIdByGameEn("ssq"));
        BettingActivity bet = (BettingActivity) start(shadowOf(hall).getNextStartedActivity());
        int group = 0;
        for (int ball : balls) {
            if (ball < 0) {
                group++;
                continue;
            }
            BetView view = (BetView) bet.betPanel.itemViews[group].findViewById(R.id.choose_panel);
            view.getBallButton(ball).setChecked(true);
            view.onBallToggled(ball);
        }
        bet.findViewById(R.id.buy_it).performClick();
        BetConfirmActivity confirm = (BetConfirmActivity) start(shadowOf(bet).getNextStartedActivity());
        ((EditText) confirm.findViewById(R.id.bet_times)).setText(String.valueOf(times));
        if (periods > 1) ((EditText) confirm.findViewById(R.id.follow_periods)).setText(String.valueOf(periods));
        confirm.findViewById(R.id.pay).performClick();
        return pay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The pay page of the intent: its pay button, answered by the order to pay and the pay web page; returns the order's id. */
    public static String pay(Intent toPay) throws Exception {
        assertEquals(PayUnitedActivity.class.getName(), toPay.getComponent().getClassName());
        Activity pay = start(toPay);
        pay.findViewById(R.id.pay).performClick();
        AppStart.idle();
        // the order placed, the app asks for the user's details too; the pay web page follows
        String url = "";
        for (Intent next; !url.contains("pay.html") && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            url = String.valueOf(next.getStringExtra("url"));
        }
        assertTrue(url, url.contains("pay.html?orderId=") && pay.isFinishing());
        return url.replaceAll(".*orderId=([^&]*).*", "$1");
    }

    static Activity start(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
        AppStart.idle();
        return a;
    }
}
