package com.netease.plugin.sportlive;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The heroes ranking (J13), opened as the hall's heroes "more" row opens it, lists the server's heroes.
 */
@RunWith(RobolectricTestRunner.class)
public class HeroesTest {

    @Test
    public void heroesRankingListsTheAnsweredHeroes() {
        PluginTestHost.start();
        PluginTestHost.answer("getHeroesDetail.html", "{\"result\":100,\"curPage\":\"0\",\"totalPage\":\"1\",\"heroes\":["
                + "{\"nickName\":\"Ace\",\"orderId\":\"o1\",\"redTimes\":\"3\",\"totalTimes\":\"5\",\"deadLine\":\"03-05\"},"
                + "{\"nickName\":\"Bo\",\"orderId\":\"o2\",\"redTimes\":\"1\",\"totalTimes\":\"4\"}]}");
        Intent intent = new Intent().putExtra("gameType", "jczq");
        Activity activity = Robolectric.buildActivity(ArenaHeroesDetailActivity.class, intent).setup().get();
        PluginTestHost.idle();
        String shown = PluginTestHost.texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Ace|03-05截止|"));
        assertTrue(shown, shown.contains("红3|/总5|"));
        assertTrue(shown, shown.contains("Bo|"));
    }
}
