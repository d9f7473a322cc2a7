package com.netease.caipiao.common.types.bet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.types.StakeNumber;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * How many stakes a pick makes in each number game, with the item made as the betting screen
 * makes it (BetItemFactory; "d11" is the 11-of-5 family).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumberBetItemTest {

    @Before
    public void setUp() {
        // AppState posts its server settings to the handler that the app starts
        Lottery.mainHandler = new Handler(Looper.getMainLooper());
        AppState.getInstance().setAppContext(RuntimeEnvironment.getApplication());
    }

    /** The game's item switched to rule, with each group's picks (0-based ball indexes). */
    private static BetItem item(String gameEn, int rule, Integer[]... groups) {
        BetItem item = BetItemFactory.getInstance().create(gameEn);
        item.switchRule(rule);
        for (int g = 0; g < groups.length; g++) {
            item.getChosenBalls(g).addAll(Arrays.asList(groups[g]));
        }
        return item;
    }

    private static Integer[] balls(Integer... balls) {
        return balls;
    }

    @Test
    public void ballGamesMultiplyEachZonesCombinations() {
        // ssq: 7 reds, 2 blues = C(7,6) * 2
        assertEquals(14, item("ssq", SSQBetItem.SSQ_RULE_NORMAL, balls(0, 5, 9, 14, 20, 27, 32), balls(3, 11)).getBetCount());
        // ssq dantuo: 2 dan + 5 tuo, 2 blues = C(5,4) * 2; too few reds in all make none
        assertEquals(10, item("ssq", SSQBetItem.SSQ_RULE_DANTUO, balls(0, 1), balls(2, 3, 4, 5, 6), balls(0, 1)).getBetCount());
        assertEquals(0, item("ssq", SSQBetItem.SSQ_RULE_DANTUO, balls(0, 1), balls(2, 3, 4, 5), balls(0)).getBetCount());
        // dlt: 6 front, 3 back = C(6,5) * C(3,2)
        assertEquals(18, item("dlt", DLTBetItem.DLT_RULE_NORMAL, balls(0, 1, 2, 3, 4, 5), balls(0, 1, 2)).getBetCount());
        // dlt dantuo (front dan, back dan, front tuo, back tuo): 2 + 4 front, 3 back tuo = C(4,3) * C(3,2)
        assertEquals(12, item("dlt", DLTBetItem.DLT_RULE_DANTUO, balls(0, 1), balls(), balls(2, 3, 4, 5), balls(0, 1, 2)).getBetCount());
        // qlc: 8 of 30 = C(8,7); dantuo 2 dan + 6 tuo = C(6,5)
        assertEquals(8, item("qlc", QLCBetItem.QLC_RULE_NORMAL, balls(0, 1, 2, 3, 4, 5, 6, 7)).getBetCount());
        assertEquals(6, item("qlc", QLCBetItem.QLC_RULE_DANTUO, balls(0, 1), balls(2, 3, 4, 5, 6, 7)).getBetCount());
    }

    @Test
    public void digitGamesCountDirectAndGroupPicks() {
        // 3d direct: one digit set per position, 2 * 3 * 1
        assertEquals(6, item("x3d", X3DBetItem.X3D_RULE_ZHIXUAN, balls(1, 2), balls(3, 4, 5), balls(6)).getBetCount());
        // group-three multiple: 4 digits give 4 * 3 ordered pair/single choices
        assertEquals(12, item("x3d", X3DBetItem.X3D_RULE_ZUSAN_FU, balls(1, 2, 3, 4)).getBetCount());
        // group-six: C(5,3)
        assertEquals(10, item("x3d", X3DBetItem.X3D_RULE_ZULIU, balls(0, 2, 4, 6, 8)).getBetCount());
        // pl3 takes the same rules
        assertEquals(20, item("pl3", X3DBetItem.X3D_RULE_ZULIU, balls(0, 1, 2, 3, 4, 5)).getBetCount());
        // pl5: five positions
        assertEquals(4, item("pl5", 0, balls(1, 2), balls(3), balls(4), balls(5, 6), balls(7)).getBetCount());
    }

    @Test
    public void elevenOfFiveCountsAnyFrontAndDantuoPicks() {
        // any-2 .. any-8 from one more ball than needed: C(n+1, n)
        for (int rule = Y11BetItem.Y11_RULE_REN2; rule <= Y11BetItem.Y11_RULE_REN8; rule++) {
            Integer[] picks = new Integer[rule + 3];
            for (int i = 0; i < picks.length; i++) picks[i] = i;
            assertEquals("ren" + (rule + 2), rule + 3, item("d11", rule, picks).getBetCount());
        }
        // front-2 direct: (1,2) x (2,3) less the repeated 2-2
        assertEquals(3, item("d11", Y11BetItem.Y11_RULE_QIAN2, balls(0, 1), balls(1, 2)).getBetCount());
        // front-3 group: C(5,3)
        assertEquals(10, item("d11", Y11BetItem.Y11_RULE_QIAN3_ZUXUAN, balls(0, 1, 2, 3, 4)).getBetCount());
        // any-3 dantuo: 1 dan + 4 tuo = C(4,2)
        assertEquals(6, item("d11", Y11BetItem.Y11_RULE_REN3_DANTUO, balls(0), balls(1, 2, 3, 4)).getBetCount());
        // front-2 group dantuo needs exactly one dan
        assertEquals(3, item("d11", Y11BetItem.Y11_RULE_QIAN2_ZUXUAN_DANTUO, balls(0), balls(1, 2, 3)).getBetCount());
        assertEquals(0, item("d11", Y11BetItem.Y11_RULE_QIAN2_ZUXUAN_DANTUO, balls(0, 1), balls(2, 3)).getBetCount());
    }

    @Test
    public void kuai3CountsSumsSamesAndDifferents() {
        // three sums
        assertEquals(3, item("kuai3", K3BetItem.K3_RULE_SUM, balls(3, 4, 5)).getBetCount());
        // two triples plus the all-triples pick
        assertEquals(3, item("kuai3", K3BetItem.K3_RULE_SAME3, balls(0, 5), balls(0)).getBetCount());
        // two pairs x three singles, plus one pair-multiple
        assertEquals(7, item("kuai3", K3BetItem.K3_RULE_SAME2, balls(0, 1), balls(2, 3, 4), balls(5)).getBetCount());
        // three different of four numbers, plus the all-straights pick
        assertEquals(5, item("kuai3", K3BetItem.K3_RULE_UNSAME3, balls(0, 1, 2, 3), balls(0)).getBetCount());
        // two different of four: C(4,2); dantuo 1 dan + 3 tuo
        assertEquals(6, item("kuai3", K3BetItem.K3_RULE_UNSAME2, balls(0, 1, 2, 3)).getBetCount());
        assertEquals(3, item("kuai3", K3BetItem.K3_RULE_DAN_UNSAME2, balls(0), balls(1, 2, 3)).getBetCount());
    }

    @Test
    public void sscQxcAndKuai2CountTheirRules() {
        // ssc two-star: positions multiply; group-pick two of four: C(4,2)
        assertEquals(6, item("ssc", SSCBetItem.SSC_RULE_STAR2_FU, balls(1, 2), balls(3, 4, 5)).getBetCount());
        assertEquals(6, item("ssc", SSCBetItem.SSC_RULE_STAR2_ZUXUAN, balls(1, 2, 3, 4)).getBetCount());
        // three-star group-three multiple: each ordered pair of three digits, 3 x 2; group-six: C(5,3)
        assertEquals(6, item("ssc", SSCBetItem.SSC_RULE_STAR3_ZUSAN_FU, balls(1, 2, 3)).getBetCount());
        assertEquals(10, item("ssc", SSCBetItem.SSC_RULE_STAR3_ZULIU, balls(0, 1, 2, 3, 4)).getBetCount());
        // five-star all-pick and big/small/odd/even: one choice a position, multiplied
        assertEquals(2, item("ssc", SSCBetItem.SSC_RULE_STAR5_TONGXUAN, balls(1, 2), balls(3), balls(4), balls(5), balls(6)).getBetCount());
        assertEquals(2, item("ssc", SSCBetItem.SSC_RULE_DAXIAO_DANSHUANG, balls(0, 2), balls(1)).getBetCount());
        // qxc: seven positions multiply
        assertEquals(6, item("qxc", 0, balls(1, 2), balls(3), balls(4, 5, 6), balls(7), balls(8), balls(9), balls(0)).getBetCount());
        // kuai2: two of the picked numbers, C(4,2); dantuo one banker with five others
        assertEquals(6, item("kuai2", K2BetItem.K2_RULE_NORMAL, balls(0, 1, 2, 3)).getBetCount());
        assertEquals(5, item("kuai2", K2BetItem.K2_RULE_DANTUO, balls(0), balls(1, 2, 3, 4, 5)).getBetCount());
    }

    @Test
    public void groupThreeSingleAndKuai3DantuoStakesGoToTheServerWhole() {
        // three-star group-three single: tagged ZUSAN, as fromStakeNumber reads it back
        assertTrue(item("ssc", SSCBetItem.SSC_RULE_STAR3_ZUSAN_SINGLE, balls(5), balls(2)).getStakeNumber(true, ";").endsWith("#STAR_3#ZUSAN"));
        assertTrue(item("jxssc", JXSSCBetItem.JXSSC_RULE_STAR3_ZUSAN_SINGLE, balls(5), balls(2)).getStakeNumber(true, ";").endsWith("#STAR_3#ZUSAN"));
        // kuai3 dantuo set over the three-group two-same rule (setRuleCode keeps the lists): the last tuo stays
        BetItem k3 = item("kuai3", K3BetItem.K3_RULE_SAME2);
        k3.setRuleCode(K3BetItem.K3_RULE_DAN_UNSAME2);
        k3.getChosenBalls(0).add(0);
        k3.getChosenBalls(1).addAll(Arrays.asList(2, 3));
        assertEquals("(1)3 4[二不同号]", k3.getStakeNumber(true, null));
    }

    @Test
    public void jxsscOneStarStakeIsReadBack() {
        // "_ _ _ _ 5#STAR_1#MULTIPLE" comes back as its number, play (extra) and way
        String[] stake = item("jxssc", JXSSCBetItem.JXSSC_RULE_STAR1, balls(5)).getStakeNumber(true, ";").split("#");
        StakeNumber sn = new StakeNumber();
        sn.setNumber(stake[0]);
        sn.setExtra(stake[1]);
        sn.setBetway(stake[2]);
        BetItem back = BetItemFactory.getInstance().create("jxssc");
        assertTrue(back.fromStakeNumber(sn));
        assertEquals(1, back.getBetCount());
    }
}
