package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.services.HallCardConfigManager;
import com.netease.caipiao.common.types.HallCardLayoutType;
import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.util.List;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hall: the server's cards, and a card's click opens its game's betting screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HallTest {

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
    public void hallCardsComeFromTheServerAndOpenTheirBettingScreens() throws Exception {
        MainActivity main = AppStart.launch();
        HallNewActivity hall = (HallNewActivity) OrdersAwardsSupport.openTab(main, 0);
        ListAdapter cards = ((ListView) hall.findViewById(R.id.hall_game_list)).getAdapter();
        View row = null;
        for (int i = 0; i < cards.getCount() && row == null; i++) {
            View v = cards.getView(i, null, new FrameLayout(hall));
            if (OrdersAwardsSupport.texts(v).startsWith("双色球|")) row = v;
        }
        assertTrue("no ssq card", row != null);
        String shown = OrdersAwardsSupport.texts(row);
        assertTrue(shown, shown.contains("|大乐透|")); // the server's second card shares the row
        row.findViewById(R.id.card1_view).findViewById(R.id.card_panel).performClick();
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(BettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ssq", next.getStringExtra("gameEn"));
    }

    static List<String> elevenOfFiveGroup() {
        for (HallCardLayoutType layout : HallCardConfigManager.getInstance().getLayoutTypes()) {
            if ("3".equals(layout.getCardId())) return layout.getChildCardList();
        }
        return null;
    }

    @Test
    public void aGameTurnedOffAndOnAgainIsBackInItsGroup() throws Exception {
        AppStart.launch();
        String gdd11 = HallCardConfigManager.getInstance().findCardIdByGameEn("gdd11");
        Lottery app = (Lottery) RuntimeEnvironment.getApplication();
        app.getSettings().putBoolean("gdd11", false);
        assertFalse(elevenOfFiveGroup().contains(gdd11));
        app.getSettings().putBoolean("gdd11", true);
        assertTrue(elevenOfFiveGroup().contains(gdd11));
    }
}
