package com.netease.caipiao.common.c2dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.AccountTestSupport;
import com.netease.caipiao.common.activities.AwardDetailListActivity;
import com.netease.caipiao.common.activities.AwardPushActivity;
import com.netease.caipiao.common.activities.BetSupport;
import com.netease.caipiao.common.activities.MainActivity;
import com.netease.caipiao.common.activities.MyLotteryActivity;
import com.netease.caipiao.common.activities.OrdersAwardsSupport;
import com.netease.caipiao.common.activities.PushSettingActivity;
import com.netease.caipiao.common.context.AppPreferences;
import com.netease.caipiao.common.context.PushServiceReceiver;
import com.netease.caipiao.common.request.StandInCall;
import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.pushcenter.host.PushCenter;
import com.netease.pushcenter.host.model.PushItem;
import com.netease.pushcenter.host.protocol.MsgRequest;
import com.netease.pushcenter.host.protocol.MsgResponse;
import com.netease.pushcenter.host.protocol.PushMessage;
import com.netease.pushcenter.host.service.BaseMessageReceiver;
import com.netease.pushcenter.xiaomi.XiaomiRegisterRequest;
import com.common.push.http.Request;
import com.common.push.net.Response;
import com.common.push.net.ResponseListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Push messages that the push center hands to the app (its broadcast to the manifest's
 * MessageReceiver) are parsed into notices and shown as the notifications the code builds; the
 * award push setting goes to the server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushNoticeTest {
    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() throws Exception {
        StandInCall.startServerAndApp();
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    @After
    public void tearDown() {
        StandInCall.stopServer();
    }

    /** The push center's broadcast, as its MsgCallback sends it. */
    private void push(String... messages) {
        Intent intent = new Intent(BaseMessageReceiver.ACTION_RECEIVER);
        intent.setPackage(app.getPackageName());
        intent.addCategory(app.getPackageName());
        intent.putExtra("pushmessages", messages);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A notification's tap: the main screen's intent, through the push receiver while the app is open. */
    private Intent tap(Notification shown) {
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        if (PushServiceReceiver.class.getName().equals(open.getComponent().getClassName())) {
            new PushServiceReceiver().onReceive(app, open);
            open = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    /** An unregistration of the Xiaomi push sends the push center other fields than a registration. */
    @Test
    public void aXiaomiUnregistrationIsNoRegistration() throws Exception {
        XiaomiRegisterRequest register = new XiaomiRegisterRequest();
        register.register("token", "reg", "product");
        XiaomiRegisterRequest unregister = new XiaomiRegisterRequest();
        unregister.unregister("token", "reg", "product");
        Method build = XiaomiRegisterRequest.class.getDeclaredMethod("buildRequest");
        build.setAccessible(true);
        assertFalse(((Request) build.invoke(register)).getParams().equals(((Request) build.invoke(unregister)).getParams()));
    }

    @Test
    public void aPushedNoticeIsShownAsANotificationThatOpensItsUri() {
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent(BaseMessageReceiver.ACTION_RECEIVER).addCategory(app.getPackageName()), 0);
        assertEquals(MessageReceiver.class.getName(), receivers.get(0).activityInfo.name);
        push("{\"id\":\"n1\",\"title\":\"开奖\",\"message\":\"双色球开奖啦\",\"uri\":\"ntescaipiao://awardDetail?gameEn=ssq\"}");

        Notification shown = shadowOf(nm).getNotification(1001);
        assertNotNull(shown);
        assertEquals("双色球开奖啦", shown.tickerText.toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("ntescaipiao://awardDetail?gameEn=ssq", open.getDataString());
        assertEquals(1001, PreferenceManager.getDefaultSharedPreferences(app).getInt("push_notification_id", 0));
    }

    @Test
    public void onlyNoticesWithAMessageAreShownAndNoneWhenSystemNoticesAreOff() {
        push("", "not json", "{\"id\":\"n2\"}",
                "{\"id\":\"n3\",\"message\":\"第一条\"}", "{\"id\":\"n4\",\"message\":\"第二条\"}");
        assertEquals(2, shadowOf(nm).size());
        assertEquals("第一条", shadowOf(nm).getNotification(1001).tickerText.toString());
        assertEquals("第二条", shadowOf(nm).getNotification(1002).tickerText.toString());
        // without a uri a notice opens the message centre
        assertEquals("ntescaipiao://message", shadowOf(shadowOf(nm).getNotification(1002).contentIntent).getSavedIntent().getDataString());

        nm.cancelAll();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("setting_push_system_notice", false).commit();
        push("{\"id\":\"n5\",\"message\":\"关闭后\"}");
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void anAwardPushChoiceIsKeptOnlyWhenTheServerTakesIt() throws Exception {
        Activity settings = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        settings.findViewById(R.id.alarm_push).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(AwardPushActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AwardPushActivity> screen = Robolectric.buildActivity(AwardPushActivity.class, next).setup();
        ((View) screen.get().findViewById(R.id.tg_ssq).getParent()).performClick();
        assertTrue(((ToggleButton) screen.get().findViewById(R.id.tg_ssq)).isChecked());

        LotteryServer.stop(); // the changed choice goes to a server that can't be reached
        screen.pause();
        for (int i = 0; i < 5 && ShadowToast.getLatestToast() == null; i++) {
            AppStart.idle();
        }
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse("设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(AppPreferences.awardPushKeys[0], false));
    }

    /** The stand-in's draw notice, polled as the push service polls, opens that game's draws from the notification. */
    @Test
    public void aDrawNoticeOpensItsGamesDraws() throws Exception {
        PushItem item = new PushItem();
        item.setPackageName(app.getPackageName());
        item.setAlias("alias1");
        final Response[] answer = new Response[1];
        new MsgRequest("P1", java.util.Collections.singletonList(item)).send(new ResponseListener() {
            @Override
            public void onResponse(Response result) {
                answer[0] = result;
            }
        });
        // the held poll answers once a draw comes: the clock moves on a week at a time
        for (int week = 1; answer[0] == null && week < 50; week++) {
            Thread.sleep(700);
            LotteryServer.setClockOffset(week * 7 * 86400000L);
        }
        for (int i = 0; i < 100 && answer[0] == null; i++) Thread.sleep(100);
        LotteryServer.setClockOffset(0);
        String ssq = null;
        for (PushMessage m : ((MsgResponse) answer[0]).getMessages()) {
            if (m.getContent().contains("\"gameEn\":\"ssq\"")) ssq = m.getContent();
        }
        push(ssq);

        Intent open = tap(shadowOf(nm).getNotification(1001));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        Intent draws = shadowOf(main).getNextStartedActivity();
        assertEquals(AwardDetailListActivity.class.getName(), draws.getComponent().getClassName());
        assertEquals("ssq", draws.getStringExtra("gameEn"));
    }

    /** A signed-in user's paid bet wins: the device's poll carries the prize notice, whose tap opens the user's orders. */
    @Test
    public void aPrizeNoticeOpensTheUsersOrders() throws Exception {
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("dave", "secret1"); // the sign-in binds the app's push token to the user
        String period = LotteryServer.currentPeriod("ssq");
        String orderId = BetSupport.ssq(main, 1, 1, LotteryServer.draw("ssq", period));
        LotteryServer.markPaid(orderId);
        LotteryServer.setClockOffset(8 * 86400000L); // the period is drawn
        PushItem item = new PushItem();
        item.setPackageName(app.getPackageName());
        item.setAppToken(PushCenter.getInstance().getPackageToken(app));
        final Response[] answer = new Response[1];
        new MsgRequest("P2", java.util.Collections.singletonList(item)).send(new ResponseListener() {
            @Override
            public void onResponse(Response result) {
                answer[0] = result;
            }
        });
        for (int i = 0; i < 100 && answer[0] == null; i++) Thread.sleep(100);
        LotteryServer.setClockOffset(0);
        PushMessage[] messages = ((MsgResponse) answer[0]).getMessages();
        assertEquals(1, messages.length);
        push(messages[0].getContent());

        Notification shown = shadowOf(nm).getNotification(1001);
        assertTrue(shown.tickerText.toString(), shown.tickerText.toString().contains("双色球第" + period + "期中奖"));
        Intent open = tap(shown);
        assertEquals("ntescaipiao://myOrders?tabIndex=1", open.getDataString());
        main.handleLaunchIntent(open);
        MyLotteryActivity mine = (MyLotteryActivity) AppStart.openCurrentTab(main);
        AppStart.idle();
        String shownOrders = OrdersAwardsSupport.texts(mine.getWindow().getDecorView());
        // the paid order, waiting for its draw again (the clock back before it)
        assertTrue(shownOrders, shownOrders.contains("|全部订单|") && shownOrders.matches("(?s).*\\|双色球\\|[^|]*开奖\\|2\\.00元\\|.*"));
    }

    @Test
    public void aTapWhileTheAppIsOpenHandsATabsLinkToTheMainScreen() {
        new PushServiceReceiver().onReceive(app, new Intent().setData(Uri.parse("ntescaipiao://awardDetail?gameEn=ssq")));
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ntescaipiao://awardDetail?gameEn=ssq", open.getDataString());
    }
}
