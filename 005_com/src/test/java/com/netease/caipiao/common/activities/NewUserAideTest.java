package com.netease.caipiao.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BallNumberDrawable;
import com.netease.caipiao.common.adapter.NewUserGuidPageAdapter;
import com.netease.caipiao.common.types.NewUserAideLottery;
import com.netease.caipiao.common.widget.CPScrollWheel;
import com.netease.caipiao.common.widget.TigerMachineView;
import com.netease.caipiao.stub.server.LotteryServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The new-user aide (ntescaipiao://userAide): three pages, each a game's random pick from the server stand-in's guide. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NewUserAideTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
    }

    static TigerMachineView slotMachine(View view) {
        if (view instanceof TigerMachineView) return (TigerMachineView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TigerMachineView found = slotMachine(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** What the next frame does (the refresh header's scroller keeps the clock-driven looper busy). */
    static void layOut(View window) {
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
    }

    @Test
    public void theThreePagesLayOutTheirGames() throws Exception {
        MainActivity main = AppStart.launch();
        AppStart.openCurrentTab(main); // the hall, which brings the games' summaries
        AppStart.idle();
        main.handleLaunchIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("ntescaipiao://userAide")));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NewUserAideActivity aide = Robolectric.buildActivity(NewUserAideActivity.class, open).setup().get();
        AppStart.idle();
        for (int page = 0; page < 3; page++) {
            aide.toggleButtons[page].performClick();
            layOut(aide.getWindow().getDecorView());
            assertEquals(page, aide.viewPager.getCurrentItem());
            View row = ((ListView) aide.viewPager.findViewWithTag(page)).getChildAt(0);
            assertTrue(((TextView) row.findViewById(R.id.tv_rule)).getText().length() > 0);
            assertTrue(row.findViewById(R.id.bt_go_to_bet).isShown());
        }
        assertEquals("双色球", ((TextView) aide.viewPager.findViewWithTag(0).findViewById(R.id.tv_gameen)).getText().toString());
        // page 2 names 11选5 and the prize of its 任选二
        View y11 = ((ListView) aide.viewPager.findViewWithTag(1)).getChildAt(0);
        assertEquals("11选5", ((TextView) y11.findViewById(R.id.tv_gameen)).getText().toString());
        assertEquals("任选二：猜中任意2个号码即中6元", ((TextView) y11.findViewById(R.id.tv_rule)).getText().toString());
        // the first page's slot machine spins its handle
        TigerMachineView machine = slotMachine(aide.viewPager.findViewWithTag(0));
        machine.findViewById(R.id.linear_tiger_machine_handle).performClick();
        assertTrue(((AnimationDrawable) machine.findViewById(R.id.image_tiger_machine_handle).getBackground()).isRunning());
    }

    @Test
    public void aWheelLaidOutBeforeItsNumbersLaysOutAgainWithThem() throws Exception {
        CPScrollWheel wheel = new CPScrollWheel(RuntimeEnvironment.getApplication());
        layOut(wheel);
        wheel.setAdapter(new BallNumberDrawable(RuntimeEnvironment.getApplication(), true, 16));
        assertTrue(wheel.isLayoutRequested());
    }

    @Test
    public void aPageBuiltAfterItsEmptyGroupArrivedShowsTheNoDataFooter() {
        NewUserGuidPageAdapter pages = new NewUserGuidPageAdapter(RuntimeEnvironment.getApplication(), null);
        List<NewUserAideLottery> none = new ArrayList<NewUserAideLottery>();
        pages.updateData(Arrays.asList(none, none, none), new ArrayList<Object>());
        ListView page = (ListView) pages.instantiateItem(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        assertEquals(View.VISIBLE, page.getAdapter().getView(0, null, page).getVisibility());
    }
}
