package com.netease.caipiao.common.types.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.types.StakeNumber;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The klpk bet: how many stakes a pick makes, and the bao-xuan stake string the server is sent and
 * gives back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KLPKBetItemTest {

    @Before
    public void setUp() {
        // AppState posts its server settings to the handler that the app starts
        Lottery.mainHandler = new Handler(Looper.getMainLooper());
        AppState.getInstance().setAppContext(RuntimeEnvironment.getApplication());
    }

    private static KLPKBetItem item(int rule, Integer... picks) {
        KLPKBetItem item = new KLPKBetItem();
        item.switchRule(rule);
        item.getChosenBalls(0).addAll(Arrays.asList(picks));
        return item;
    }

    @Test
    public void stakeCountIsTheCombinationsOfTheRulesMinimum() {
        // pick 3 of five ranks: C(5,3)
        assertEquals(10, item(KLPKBetItem.KLPK3_RULE_REN3, 0, 3, 5, 8, 12).getBetCount());
        // two ranks fall short of pick 3
        assertEquals(0, item(KLPKBetItem.KLPK3_RULE_REN3, 0, 3).getBetCount());
        // three pair ranks plus the pair bao-xuan cell
        KLPKBetItem pairs = item(KLPKBetItem.KLPK3_RULE_DUIZI, 1, 4, 9);
        pairs.getChosenBalls(1).add(0);
        assertEquals(4, pairs.getBetCount());
    }

    @Test
    public void baoxuanStakeGoesToTheServerAndComesBack() {
        KLPKBetItem sent = item(KLPKBetItem.KLPK3_RULE_BAOXUAN, 0, 4);
        assertEquals("01 05 [baoxuan]", sent.getStakeNumbertoServer());

        StakeNumber stake = new StakeNumber();
        stake.setNumber("01 05");
        stake.setExtra("BX");
        KLPKBetItem back = new KLPKBetItem();
        assertTrue(back.fromStakeNumber(stake));
        assertEquals(KLPKBetItem.KLPK3_RULE_BAOXUAN, back.getRuleCode());
        assertEquals(new ArrayList<Integer>(Arrays.asList(0, 4)), back.getChosenBalls(0));
    }
}
