package com.netease.caipiao.common.types.bet;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.jjc.types.Clearance;
import com.netease.caipiao.jjc.types.MatchInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The football pass rules: stakes of a pass type over the chosen matches (several options on a
 * match multiply), and the prize range at single stake (AwardCalculator) from the chosen odds.
 */
@RunWith(RobolectricTestRunner.class)
public class SportsPassRulesTest {

    private SportsBetItem item;
    private List<MatchInfo> matches;

    @Before
    public void setUp() {
        // result odds (home, draw, away) of three matches on sale
        matches = Arrays.asList(match(1, "1.50 3.60 5.00"), match(2, "3.00 3.10 2.20"), match(3, "2.00 3.20 4.00"));
        AppState.getInstance().setMatchInfos(new ArrayList<MatchInfo>(matches));
        item = (SportsBetItem) BetItemFactory.getInstance().create("jczq", 0);
    }

    private static MatchInfo match(int order, String odds) {
        MatchInfo m = new MatchInfo();
        m.setMatchCode(String.valueOf(order));
        m.setMatchOrder(String.valueOf(order));
        m.setMatchDay("2026-12-16");
        m.setSpSPF(new ArrayList<String>(Arrays.asList(odds.split(" "))));
        return m;
    }

    /** Checks only the pass type match串join (a plain or a composite one). */
    private void pass(int match, int join) {
        for (boolean composite : new boolean[] {false, true}) {
            List<Clearance> list = composite ? item.getCompositeClearances() : item.getClearances();
            for (int i = 0; i < list.size(); i++) {
                Clearance c = list.get(i);
                item.checkClearance(i, c.getMatch() == match && c.getJoin() == join, composite);
            }
        }
    }

    @Test
    public void stakesOfPassTypes() {
        for (MatchInfo m : matches) item.setChosen(m, 0, true);
        item.initClearances();
        pass(2, 1);
        assertEquals(3, item.getBetCount());
        pass(3, 1);
        assertEquals(1, item.getBetCount());
        pass(3, 3);
        assertEquals(3, item.getBetCount());
        pass(3, 4);
        assertEquals(4, item.getBetCount());
        // two results on the third match: each combination holding it counts twice
        item.setChosen(matches.get(2), 2, true);
        pass(2, 1);
        assertEquals(5, item.getBetCount());
        pass(3, 4);
        assertEquals(7, item.getBetCount());
    }

    @Test
    public void prizeRangeAtSingleStake() {
        item.setChosen(matches.get(0), 0, true); // 1.50
        item.setChosen(matches.get(1), 0, true); // 3.00
        item.setChosen(matches.get(2), 0, true); // 2.00
        item.setChosen(matches.get(2), 2, true); // or 4.00
        item.initClearances();
        // 2串1: all three hit at the highest odds, 2 x (1.5x3 + 1.5x4 + 3x4); the least is the two cheapest hits
        pass(2, 1);
        item.calculateAwardNew();
        assertEquals(45f, item.getMaxAdward(), 0.001f);
        assertEquals(6f, item.getMinAdward(), 0.001f);
        // 3串4 adds the 3串1: 2 x 1.5 x 3 x 4 on top; two hits still win the least
        pass(3, 4);
        item.calculateAwardNew();
        assertEquals(81f, item.getMaxAdward(), 0.001f);
        assertEquals(6f, item.getMinAdward(), 0.001f);
        // 3串1 needs every match: the least is all three at their lowest odds
        pass(3, 1);
        item.calculateAwardNew();
        assertEquals(36f, item.getMaxAdward(), 0.001f);
        assertEquals(18f, item.getMinAdward(), 0.001f);
    }
}
