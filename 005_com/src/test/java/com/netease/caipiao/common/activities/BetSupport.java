package com.netease.caipiao.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.services.HallCardConfigManager;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.common.widget.PKBetView;
import com.netease.caipiao.pay.PayUnitedActivity;
import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.caipiao.szc.activities.BettingActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: bets as a user places them, from the hall's card (or the group-buy form) through the pay page, which stays unpaid. */
public class BetSupport {

    /** An ssq bet of the stake ("reds:blue", as the app writes it): see bet. */
    public static String ssq(MainActivity main, int times, int periods, String stake) throws Exception {
        String[] parts = stake.split(":");
        java.util.List<Integer> balls = new java.util.ArrayList<Integer>();
        for (int g = 0; g < parts.length; g++) {
            if (g > 0) balls.add(-1);
            for (String n : parts[g].trim().split(" +")) balls.add(Integer.parseInt(n) - 1);
        }
        int[] picked = new int[balls.size()];
        for (int i = 0; i < picked.length; i++) picked[i] = balls.get(i);
        return bet(main, "ssq", times, periods, picked);
    }

    /**
     * From the hall tab of main: the game's card, the balls picked (indexes from 0 of the first
     * group, then -1 and the next group's), "buy", the multiple and periods typed on the
     * confirmation, "pay", then the pay page's pay button. Returns the id of the order, which the
     * pay web page names.
     */
    public static String bet(MainActivity main, String game, int times, int periods, int... balls) throws Exception {
        HallNewActivity hall = (HallNewActivity) OrdersAwardsSupport.openTab(main, 0);
        hall.onCardClick(HallCardConfigManager.getInstance().findCardIdByGameEn(game));
        ActivityController<BettingActivity> betting = Robolectric.buildActivity(BettingActivity.class, shadowOf(hall).getNextStartedActivity()).setup();
        AppStart.idle();
        BettingActivity bet = betting.get();
        int group = 0;
        for (int ball : balls) {
            if (ball < 0) {
                group++;
                continue;
            }
            android.view.View panel = bet.betPanel.itemViews[group].findViewById(R.id.choose_panel);
            if (panel instanceof PKBetView) { // the poker cards
                ((PKBetView) panel).getBallView(ball).setChecked(true);
                continue;
            }
            BetView view = (BetView) panel;
            view.getBallButton(ball).setChecked(true);
            view.onBallToggled(ball);
        }
        bet.findViewById(R.id.buy_it).performClick();
        betting.pause(); // as the platform pauses it under the confirmation (its flipper then stops turning)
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

    /**
     * A group buy of the stake (one unit) at the multiple, started from the group-buy form as the
     * bet confirmation hands the bet on, with bought pieces of the form's; returns its id.
     */
    public static String group(String game, String stake, int times, int bought) throws Exception {
        PeriodManager.getInstance().fetchLottery(game); // the app's period, as its countdown fetches it: an earlier test's clock may have left another
        AppStart.idle();
        BetItem bet = BetItemFactory.getInstance().create(game);
        StakeNumber number = new StakeNumber();
        number.setBetway("SINGLE");
        number.setNumber(stake);
        assertTrue(bet.fromStakeNumber(number));
        ArrayList<BetItem> bets = new ArrayList<BetItem>();
        bets.add(bet);
        AppState.getInstance().setBetItems(bets);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreateGroupBuyActivity.class)
                .putExtra("gameEn", game).putExtra("period", LotteryServer.currentPeriod(game))
                .putExtra("totalPrice", BigInteger.valueOf(2L * times)).putExtra("betTimes", times);
        CreateGroupBuyActivity create = Robolectric.buildActivity(CreateGroupBuyActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the piece fields take input 300 ms after the price is set
        ((EditText) create.findViewById(R.id.bought_pieces)).setText(String.valueOf(bought));
        create.findViewById(R.id.submit).performClick();
        return pay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static Activity start(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
        AppStart.idle();
        return a;
    }
}
