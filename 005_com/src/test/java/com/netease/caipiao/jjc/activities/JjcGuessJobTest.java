package com.netease.caipiao.jjc.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.HallNewActivity;
import com.netease.caipiao.stub.server.LotteryServer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The guessing games: the champion game's teams and odds, and the hall's quick guess on a match.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class JjcGuessJobTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
    }

    @Test
    public void championTeamsWithOddsToSummary() throws Exception {
        AppStart.launch();
        // the intent the hall's jcgj card builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuessChampionActivity.class);
        intent.putExtra("gameEn", "jcgj");
        intent.putExtra("period", (String) null);
        GuessChampionActivity screen = Robolectric.buildActivity(GuessChampionActivity.class, intent).setup().get();
        AppStart.idle();
        ListView list = (ListView) screen.findViewById(R.id.team_list);
        ListAdapter adapter = list.getAdapter();
        // the header, then two teams a row
        assertTrue(adapter.getCount() > 2);
        View row = adapter.getView(1, null, list);
        View first = row.findViewById(R.id.cell_left), second = row.findViewById(R.id.cell_right);
        assertEquals("阿森纳", text(first, R.id.nation));
        assertEquals("[1]", text(first, R.id.ranking));
        assertEquals("[2]", text(second, R.id.ranking));
        float odds = Float.parseFloat(text(first, R.id.odds));
        // the hot team is the favourite
        assertTrue(odds > 1 && odds < Float.parseFloat(text(second, R.id.odds)));

        first.performClick();
        assertEquals("已选1个球队，1注，2元", text(screen.getWindow().getDecorView(), R.id.total_price));
        assertEquals("奖金范围： " + String.format(Locale.US, "%.2f", odds * 2) + " 元",
                text(screen.getWindow().getDecorView(), R.id.prize_info));
    }

    /** 猜冠亚军 opened with recommended teams goes to the champion game (its list and bet), so its title doesn't name 猜冠亚军. */
    @Test
    public void twoTeamGameWithRecommendedTeamsTitlesTheChampionGame() throws Exception {
        AppStart.launch();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuessChampionActivity.class);
        intent.putExtra("gameEn", "jcgyj");
        intent.putExtra("match_info", "[]");
        GuessChampionActivity screen = Robolectric.buildActivity(GuessChampionActivity.class, intent).setup().get();
        AppStart.idle();
        assertNotEquals("猜冠亚军", text(screen.getWindow().getDecorView(), R.id.game));
    }

    @Test
    public void hallQuickGuessShowsMatch() throws Exception {
        HallNewActivity hall = (HallNewActivity) AppStart.openCurrentTab(AppStart.launch());
        AppStart.idle();
        View root = hall.getWindow().getDecorView();
        ToggleButton host = (ToggleButton) root.findViewById(R.id.host_info);
        ToggleButton draw = (ToggleButton) root.findViewById(R.id.draw_info);
        ToggleButton visit = (ToggleButton) root.findViewById(R.id.visit_info);
        // home side, draw and away side, each with its share of backers
        assertTrue(host.getText().toString(), host.getText().toString().matches("(?s)\\S+\n\\d+%支持"));
        assertTrue(draw.getText().toString(), draw.getText().toString().matches("(?s)平\n\\d+%支持"));
        assertTrue(visit.isShown());
        // the favourite is picked; the prize is a 20 yuan stake at its odds
        assertEquals(1, (host.isChecked() ? 1 : 0) + (draw.isChecked() ? 1 : 0) + (visit.isChecked() ? 1 : 0));
        String prize = text(root, R.id.match_description);
        assertTrue(prize, prize.matches("奖金:\\d+(\\.\\d+)?元"));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
