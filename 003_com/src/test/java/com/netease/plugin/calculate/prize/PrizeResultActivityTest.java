package com.netease.plugin.calculate.prize;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.plugin.calculate.prize.bet.BetItem;
import com.netease.plugin.calculate.prize.context.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import plugin.caculateprize.JsonMapper;
import plugin.caculateprize.Period;

import static org.junit.Assert.assertEquals;

/**
 * The result screen counts, per prize level, the tickets of a multiple bet that match the draw,
 * and prices them with the period's prizes (or the fixed ones when they cannot be had).
 */
@RunWith(RobolectricTestRunner.class)
public class PrizeResultActivityTest {
    private DrawServer server;

    @Before
    public void setUp() throws Exception {
        server = new DrawServer();
        TestSupport.startPlugin(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ssqPrizesComeFromThePeriodsLevels() throws Exception {
        for (String[] level : new String[][] {{"一等奖", "5000000"}, {"二等奖", "150000"}, {"三等奖", "3000"},
                {"四等奖", "200"}, {"五等奖", "10"}, {"六等奖", "5"}}) {
            server.addLevel("ssq", "15058", level[0], level[1]);
        }
        // 7 reds of which 6 drawn, the drawn blue: 1 first prize and 6 third prizes.
        Activity activity = showResult("ssq", "15058", "01 02 03 04 05 06:07",
                Arrays.asList(0, 1, 2, 3, 4, 5, 6), Arrays.asList(6));

        assertLevels(activity, new String[] {"1", "0", "6", "0", "0", "0"});
        assertEquals("5,000,000", text(activity, R.id.per_prize_level1));
        assertEquals("7", text(activity, R.id.betcount_total));
        assertEquals("5,018,000", text(activity, R.id.prize_total));
    }

    @Test
    public void ssqLevelsWithFixedPrizesWhenThePeriodHasNone() throws Exception {
        // 7 reds of which 6 drawn, 2 blues of which 1 drawn: 14 tickets.
        Activity activity = showResult("ssq", "15058", "01 02 03 04 05 06:07",
                Arrays.asList(0, 1, 2, 3, 4, 5, 6), Arrays.asList(6, 7));

        assertLevels(activity, new String[] {"1", "1", "6", "6", "0", "0"});
        assertEquals("A", text(activity, R.id.per_prize_level1));
        assertEquals("1B", text(activity, R.id.total_level2));
        assertEquals("14", text(activity, R.id.betcount_total));
        assertEquals("1A+1B+19,200", text(activity, R.id.prize_total));
    }

    @Test
    public void dltLevelsTakeTheBasicPrizesOfTheListedPairs() throws Exception {
        // Each level comes with its appended-bet prize after it; only the basic ones count.
        String[][] levels = {{"一等奖", "10000000"}, {"一等奖追加", "6000000"}, {"二等奖", "200000"},
                {"二等奖追加", "120000"}, {"三等奖", "5000"}, {"三等奖追加", "3000"}, {"四等奖", "200"},
                {"四等奖追加", "100"}, {"五等奖", "10"}, {"五等奖追加", "5"}, {"六等奖", "5"}, {"六等奖追加", "0"}};
        for (String[] level : levels) {
            server.addLevel("dlt", "15057", level[0], level[1]);
        }
        // 6 front numbers of which 5 drawn, 3 back of which 2 drawn: 18 tickets.
        Activity activity = showResult("dlt", "15057", "01 02 03 04 05:01 02",
                Arrays.asList(0, 1, 2, 3, 4, 5), Arrays.asList(0, 1, 2));

        assertLevels(activity, new String[] {"1", "2", "5", "10", "0", "0"});
        assertEquals("18", text(activity, R.id.betcount_total));
        assertEquals("10,427,000", text(activity, R.id.prize_total));
    }

    @Test
    public void dltLevelsWithFixedPrizesWhenThePeriodHasNone() throws Exception {
        Activity activity = showResult("dlt", "15057", "01 02 03 04 05:01 02",
                Arrays.asList(0, 1, 2, 3, 4, 5), Arrays.asList(0, 1, 2));

        assertLevels(activity, new String[] {"1", "2", "5", "10", "0", "0"});
        assertEquals("C", text(activity, R.id.per_prize_level3));
        assertEquals("1A+2B+5C+2,000", text(activity, R.id.prize_total));
    }

    @Test
    public void aPeriodNotInTheCacheShowsNoTickets() throws Exception {
        // The picker has cached another period's draw only, so this period has no draw numbers.
        Activity activity = showResult("ssq", "15057", "15058", "01 02 03 04 05 06:07",
                Arrays.asList(0, 1, 2, 3, 4, 5), Arrays.asList(6));

        assertLevels(activity, new String[] {"0", "0", "0", "0", "0", "0"});
        assertEquals("0", text(activity, R.id.betcount_total));
    }

    private Activity showResult(String gameEn, String period, String awardNo, java.util.List<Integer> reds,
            java.util.List<Integer> blues) throws Exception {
        return showResult(gameEn, period, period, awardNo, reds, blues);
    }

    /** Opens the result screen as the picker does, for a draw the picker has cached. */
    private Activity showResult(String gameEn, String cachedPeriod, String period, String awardNo,
            java.util.List<Integer> reds, java.util.List<Integer> blues) throws Exception {
        Period draw = new Period();
        draw.setPeriodName(cachedPeriod);
        draw.setAwardNo(awardNo);
        draw.setAwardTime("2015-05-21 21:30:00");
        ArrayList<Period> periods = new ArrayList<Period>();
        periods.add(draw);
        AppContextHolder.getInstance().savePeriods(gameEn, periods);

        BetItem bet = BetItem.create(gameEn);
        bet.setChosenBalls(new ArrayList<Integer>(reds), 0);
        bet.setChosenBalls(new ArrayList<Integer>(blues), 1);
        Intent intent = new Intent(AppContextHolder.getInstance().getContext(), PrizeResultActivity.class)
                .putExtra("gameEn", gameEn).putExtra("period", period)
                .putExtra("bet", JsonMapper.getInstance().toJson(bet));
        final Activity activity = Robolectric.buildActivity(PrizeResultActivity.class, intent).setup().get();
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.prize_level_ll).getVisibility() == View.VISIBLE;
            }
        });
        return activity;
    }

    private static void assertLevels(Activity activity, String[] counts) {
        int[] ids = {R.id.betcount_level1, R.id.betcount_level2, R.id.betcount_level3, R.id.betcount_level4,
                R.id.betcount_level5, R.id.betcount_level6};
        String[] shown = new String[6];
        for (int i = 0; i < 6; i++) {
            shown[i] = text(activity, ids[i]);
        }
        assertEquals(Arrays.asList(counts), Arrays.asList(shown));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
