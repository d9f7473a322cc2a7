package com.netease.caipiao.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.stub.server.LotteryServer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The settings pages under More: what each sets is kept, the page shows it on its next start, and
 * the screens that read it follow it; the prize-push gates are sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
    }

    /** Taps a row of from and returns the intent it starts, checked to open expected. */
    private static Intent tap(Activity from, int row, Class<? extends Activity> expected) {
        from.findViewById(row).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static boolean checked(Activity page, int toggle) {
        return ((CompoundButton) page.findViewById(toggle)).isChecked();
    }

    @Test
    public void generalSettingsAreKeptAndTheScreensOpenedNextFollowThem() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        Intent open = tap(more, R.id.setting, PreferenceActivity.class);
        PreferenceActivity first = Robolectric.buildActivity(PreferenceActivity.class, open).setup().get();
        first.findViewById(R.id.tg_landscape).performClick();
        first.findViewById(R.id.tg_vibrate).performClick();
        first.finish();

        PreferenceActivity again = Robolectric.buildActivity(PreferenceActivity.class, open).setup().get();
        assertFalse(checked(again, R.id.tg_landscape));
        assertFalse(checked(again, R.id.tg_vibrate));
        assertTrue(checked(again, R.id.tg_push));
        // with rotation off, a screen opened next is held upright
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                Robolectric.buildActivity(MoreActivity.class).setup().get().getRequestedOrientation());
    }

    @Test
    public void awardPointChoiceIsKeptAndOffHidesTheTypes() {
        PushSettingActivity push = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        Intent open = tap(push, R.id.award_point, AwardSettingActivity.class);
        AwardSettingActivity first = Robolectric.buildActivity(AwardSettingActivity.class, open).setup().get();
        first.findViewById(R.id.award_type_all).performClick();
        assertFalse(checked(first, R.id.award_type_dapan)); // one choice of the two
        first.findViewById(R.id.award_on_off).performClick();
        assertFalse(first.findViewById(R.id.award_type_all).isShown());

        AwardSettingActivity again = Robolectric.buildActivity(AwardSettingActivity.class, open).setup().get();
        assertFalse(checked(again, R.id.award_on_off));
        assertFalse(again.findViewById(R.id.award_type_all).isShown());
        again.findViewById(R.id.award_on_off).performClick();
        assertTrue(again.findViewById(R.id.award_type_all).isShown());
        assertTrue(checked(again, R.id.award_type_all));
        assertFalse(checked(again, R.id.award_type_dapan));
    }

    @Test
    public void theWinningPushGateIsKeptByTheServerForTheDevice() throws Exception {
        PushSettingActivity push = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        Intent open = tap(push, R.id.winning_push, WinningPushSettingActivity.class);
        ActivityController<WinningPushSettingActivity> first = Robolectric.buildActivity(WinningPushSettingActivity.class, open).setup();
        AppStart.idle();
        assertTrue(checked(first.get(), R.id.winningpush_on_off));
        first.get().findViewById(R.id.winningpush_on_off).performClick();
        first.pause().stop().destroy(); // leaving the page sends the gate
        AppStart.idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(push).getBoolean("winningpush_point", true));
        // the phone's own copy lost: the page asks the server
        PreferenceManager.getDefaultSharedPreferences(push).edit().clear().commit();
        WinningPushSettingActivity again = Robolectric.buildActivity(WinningPushSettingActivity.class, open).setup().get();
        AppStart.idle();
        assertFalse(checked(again, R.id.winningpush_on_off));
        assertFalse(again.findViewById(R.id.winningpush_type_all).isShown());
    }

    @Test
    public void drawPushGamesAreSavedOnceTheServerTakesThem() throws Exception {
        PushSettingActivity push = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        Intent open = tap(push, R.id.alarm_push, AwardPushActivity.class);
        ActivityController<AwardPushActivity> first = Robolectric.buildActivity(AwardPushActivity.class, open).setup();
        ((View) first.get().findViewById(R.id.tg_ssq).getParent()).performClick();
        first.pause(); // leaving the page sends the chosen games
        AppStart.idle();
        assertEquals("设置成功", LoginTest.toast());
        first.stop().destroy();
        assertTrue(checked(Robolectric.buildActivity(AwardPushActivity.class, open).setup().get(), R.id.tg_ssq));
    }

    @Test
    public void aGameSwitchedOffInSettingsLeavesTheDrawList() throws Exception {
        MainActivity main = AppStart.launch();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        Intent open = tap(more, R.id.lottery_setting, GamesSettingActivity.class);
        GamesSettingActivity first = Robolectric.buildActivity(GamesSettingActivity.class, open).setup().get();
        View ssq = first.getWindow().getDecorView().findViewWithTag("ssq");
        ssq.performClick();

        GamesSettingActivity again = Robolectric.buildActivity(GamesSettingActivity.class, open).setup().get();
        View row = again.getWindow().getDecorView().findViewWithTag("ssq");
        assertFalse(((CompoundButton) ((ViewGroup) row).getChildAt(0)).isChecked());

        AwardInfoActivity history = (AwardInfoActivity) OrdersAwardsSupport.openTab(main, 3);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppStart.idle();
        boolean dlt = false;
        for (int i = 0; i < history.adapter.getCount(); i++) {
            assertFalse("ssq".equals(history.adapter.getItem(i).gameEn));
            dlt |= "dlt".equals(history.adapter.getItem(i).gameEn);
        }
        assertTrue(dlt);
    }
}
