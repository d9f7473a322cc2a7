package com.netease.plugin.sportlive;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.popup.DialogHintActivity;
import com.netease.plugin.sportlive.publicservice.SportLiveService;

import com.netease.caipiao.common.activities.AccountTestSupport;
import com.netease.caipiao.common.activities.BetSupport;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.BundleContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The arena hall (J1) as the host shows it: the fragment from SportLiveService.getFragments in a
 * host activity, filled from the server stand-in's hall answer; its quick bet goes to the host's pay
 * page and the user who bet shows among its heroes; the hall's extra info is then the service's (J3)
 * and the world-cup tab's page; its question marks open the hint dialog (J15).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ArenaHallTest {

    @After
    public void stopServer() {
        PluginTestHost.stopServer();
    }

    static SportLiveService service() {
        BundleContext system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        return (SportLiveService) system.getService(system.getServiceReference(SportLiveService.class.getName()));
    }

    static View show(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(0x7f7f0001);
        host.setContentView(container);
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        PluginTestHost.idle();
        return fragment.getView();
    }

    /** The football hall from the stand-in. */
    static View showFootballHall() {
        PluginTestHost.serve();
        PluginTestHost.start();
        View hall = show(service().getFragments(2));
        PluginTestHost.waitFor(hall, "截止");
        return hall;
    }

    /**
     * The user signs in and bets on the football hall's first match, the pick a toggle of the hall
     * (R.id.arena_hall_win, draw, lose), through the host's pay page (unpaid); returns the order.
     * The host is started (PluginTestHost.startHost).
     */
    static String betOnTheFirstMatch(String user, int pick) throws Exception {
        AccountTestSupport.signIn(user, "secret1");
        View hall = show(service().getFragments(2));
        PluginTestHost.waitFor(hall, "截止");
        hall.findViewById(pick).performClick();
        hall.findViewById(R.id.arena_hall_buy_bt).performClick();
        return BetSupport.pay(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The football hall as the host shows it once user ace has bet on its first match (a hero). */
    static View showFootballHallWithAHero() throws Exception {
        PluginTestHost.startHost();
        betOnTheFirstMatch("ace", R.id.arena_hall_win);
        View hall = show(service().getFragments(2));
        PluginTestHost.waitFor(hall, "ace@");
        return hall;
    }

    @Test
    public void footballHallShowsTheFirstMatchOnSaleAndTheHeroes() throws Exception {
        View hall = showFootballHallWithAHero();
        Map<?, ?> match = PluginTestHost.first(PluginTestHost.served("getArenaHallInfo_jczq.html").get("matchInfos"));
        ToggleButton win = (ToggleButton) hall.findViewById(R.id.arena_hall_win);
        List<?> sp = (List<?>) match.get("sp");
        assertEquals(match.get("hostName") + "\n胜 " + sp.get(0), win.getText().toString());
        assertEquals(match.get("deadLine") + "截止", ((TextView) hall.findViewById(R.id.arena_hall_matchinfo_deadline_time)).getText().toString());
        assertEquals("ace@mail.example", ((TextView) hall.findViewById(R.id.hero_nickname)).getText().toString());
        assertNull(hall.findViewById(R.id.ll_jcdaily));
    }

    /** With five heroes the hall adds its "more" row after them, which opens the heroes ranking (英雄榜). */
    @Test
    public void heroesMoreRowOpensTheRanking() throws Exception {
        PluginTestHost.startHost();
        for (String user : new String[]{"ace", "bo", "cy", "dee", "eve"}) betOnTheFirstMatch(user, R.id.arena_hall_win);
        View hall = show(service().getFragments(2));
        PluginTestHost.waitFor(hall, "英雄榜|");
        hall.findViewById(R.id.ll_arena_hall_heroes_more).performClick();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArenaHeroesDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("jczq", started.getStringExtra("gameType"));
    }

    /** The hall's extra info (J3) names the page of the world-cup tab, which loads it. */
    @Test
    public void worldCupTabLoadsThePageTheHallNames() {
        showFootballHall();
        String url = (String) ((Map<?, ?>) PluginTestHost.served("getArenaHallInfo_jczq.html").get("extraInfo")).get("url");
        assertEquals(url, service().getArenaExtraInfo().getUrl());
        WebView page = (WebView) show(service().getFragments(3)).findViewById(R.id.webview);
        PluginTestHost.idle();
        // with the user's parameters added
        String loaded = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(url + "?"));
    }

    /** The hall's news button opens the news page, on a host other than the maker's portal, without the user's session. */
    @Test
    public void newsButtonOpensTheNewsPageWithoutTheUsersSession() throws Exception {
        PluginTestHost.startHost();
        View hall = show(service().getFragments(2));
        PluginTestHost.waitFor(hall, "截止");
        hall.findViewById(R.id.football_news_bt).performClick();
        PluginTestHost.idle();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("http://news.example/jingcai", started.getStringExtra("url"));
    }

    @Test
    public void basketballHallShowsTheHandicapAfterTheHomeTeam() {
        PluginTestHost.start();
        PluginTestHost.serve();
        View hall = show(service().getFragments(0));
        Map<?, ?> match = PluginTestHost.first(PluginTestHost.served("getArenaHallInfo_jclq.html").get("matchInfos"));
        PluginTestHost.waitFor(hall, match.get("deadLine") + "截止");
        List<?> sp = (List<?>) match.get("sp");
        float ball = Float.parseFloat((String) match.get("concedeBall"));
        assertEquals(match.get("teamA") + (ball > 0 ? "(+" : "(") + ball + ")\n胜 " + sp.get(0),
                ((ToggleButton) hall.findViewById(R.id.arena_hall_lose)).getText().toString());
        assertEquals(match.get("teamB") + "\n胜 " + sp.get(1), ((ToggleButton) hall.findViewById(R.id.arena_hall_win)).getText().toString());
    }

    @Test
    public void hallQuestionMarkOpensTheHintDialog() throws Exception {
        showFootballHallWithAHero().findViewById(R.id.heroes_dialog).performClick();
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DialogHintActivity.class.getName(), started.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(DialogHintActivity.class, started).setup().get();
        assertEquals("什么是红人神单", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        TextView ok = (TextView) dialog.findViewById(R.id.okbutton);
        assertEquals("我知道了", ok.getText().toString());
        ok.performClick();
        assertTrue(dialog.isFinishing());
    }
}
