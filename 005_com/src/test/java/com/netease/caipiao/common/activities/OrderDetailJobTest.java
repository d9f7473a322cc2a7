package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.fragments.MyLotteryFragment;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's detail (from the mine tab's list) with its tickets, continue buying and delete; a shared order; a group buy's detail (from the group hall). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderDetailJobTest {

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
    public void ticketDetailOfAnOrderListsItsTicketsAndATicketsStakes() throws Exception {
        MainActivity main = AppStart.launch();
        OrdersAwardsSupport.signIn("alice");
        StringBuilder stakes = new StringBuilder();
        for (int i = 1; i <= 12; i++) stakes.append(i == 1 ? "" : ";").append("1 2 3 " + i / 10 + " " + i % 10);
        String orderId = LotteryServer.placeOrder("alice", "ssc", stakes.toString(), 2);
        OrderDetailActivity detail = openFirstOrder(main);
        detail.findViewById(R.id.make_ticket_detail).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(orderId, open.getStringExtra("orderid"));
        MakeSZCTicketDetailActivity tickets = Robolectric.buildActivity(MakeSZCTicketDetailActivity.class, open).setup().get();
        AppStart.idle();
        ListView list = (ListView) tickets.findViewById(R.id.ticket_detail_list);
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        View ticket = list.getAdapter().getView(0, null, list);
        String shown = OrdersAwardsSupport.texts(ticket);
        // unpaid: the ticket waits for payment, undrawn; ten of its twelve stakes shown, the rest behind "see all"
        assertTrue(shown, shown.startsWith("未支付") && shown.contains("|未开奖|") && shown.contains("1 2 3 0 1") && !shown.contains("1 2 3 1 2"));
        ticket.findViewById(R.id.see_all_number_hint).performClick();
        Intent all = shadowOf(tickets).getNextStartedActivity();
        AllStakeNumberActivity numbers = Robolectric.buildActivity(AllStakeNumberActivity.class, all).setup().get();
        AppStart.idle();
        ListView numberList = (ListView) numbers.findViewById(R.id.choose_number_list);
        assertEquals(12, numberList.getAdapter().getCount() - numberList.getFooterViewsCount());
    }

    @Test
    public void continueBuyingAPaidOrderOpensTheBetConfirmationWithItsNumbers() throws Exception {
        MainActivity main = AppStart.launch();
        OrdersAwardsSupport.signIn("alice");
        String orderId = LotteryServer.placeOrder("alice", "ssq", "01 02 03 04 05 06:07;03 08 09 10 11 12 13:14", 3);
        LotteryServer.markPaid(orderId);
        OrderDetailActivity detail = openFirstOrder(main);
        Button again = (Button) detail.findViewById(R.id.pay_panel).findViewById(R.id.btn_left);
        assertEquals(detail.getString(R.string.continue_buy), again.getText().toString());
        again.performClick();
        AppStart.idle();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(BetConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ssq", next.getStringExtra("gameEn"));
        assertEquals(3, next.getIntExtra("times", 1));
        assertEquals(2, AppState.getInstance().getBetItems().size());
        assertEquals(7, AppState.getInstance().getBetItems().get(1).getBetCount());
    }

    @Test
    public void sharedOrderShowsTheSharersOrderWithAllItsStakes() throws Exception {
        AppStart.launch();
        OrdersAwardsSupport.signIn("bob");
        StringBuilder stakes = new StringBuilder();
        for (int i = 0; i < 101; i++) stakes.append(i == 0 ? "" : ";").append("01 02 03 04 05 06:").append(String.format("%02d", i % 16 + 1));
        String orderId = LotteryServer.placeOrder("alice", "ssq", stakes.toString(), 1);
        AppState.getInstance().getUiBus().openUri("ntescaipiao://shareOrderDetail?sharer_order_id=" + orderId, null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShareOrderDetailActivity shared = Robolectric.buildActivity(ShareOrderDetailActivity.class, open).setup().get();
        AppStart.idle();
        // the first hundred stakes come with the order, the last one from the next page
        assertEquals(101, shared.order.getStakeNumbers().size());
        String shown = OrdersAwardsSupport.texts(shared.getWindow().getDecorView());
        assertTrue(shown, shown.contains("alice"));
    }

    /** Opens the mine tab and its first order's detail, as a click on the row does. */
    private static OrderDetailActivity openFirstOrder(MainActivity main) throws Exception {
        return openFirst(main, OrderDetailActivity.class);
    }

    /** Opens the mine tab and its first order's detail screen, which must be screen. */
    private static <T extends android.app.Activity> T openFirst(MainActivity main, Class<T> screen) throws Exception {
        MyLotteryActivity mine = (MyLotteryActivity) OrdersAwardsSupport.openTab(main, 4);
        MyLotteryFragment fragment = (MyLotteryFragment) mine.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        ListView list = firstList(fragment.getView());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        T detail = Robolectric.buildActivity(screen, open).setup().get();
        AppStart.idle();
        return detail;
    }

    @Test
    public void followPlanFromTheListShowsItsPeriodsDoneAndToCome() throws Exception {
        MainActivity main = AppStart.launch();
        OrdersAwardsSupport.signIn("alice");
        String first = LotteryServer.currentPeriod("ssq");
        String planId = LotteryServer.placeFollow("alice", "ssq", "01 02 03 04 05 06:07", 2, 3);
        LotteryServer.markPaid(planId);
        // the stand-in's clock passes the plan's first draw
        for (int hours = 1; !LotteryServer.drawnPeriods("ssq", 1).get(0).equals(first); hours++) {
            LotteryServer.setClockOffset(hours * 3600000L);
        }
        FollowActivity follow = openFirst(main, FollowActivity.class);
        assertEquals(3, follow.order.getFollows().size());
        String shown = OrdersAwardsSupport.texts(follow.getWindow().getDecorView());
        // the first period drawn (done, no win), the next two waiting for their draws
        assertTrue(shown, shown.contains(follow.getString(R.string.done) + "       1" + follow.getString(R.string.period) + "|" + first + "期|未中奖|4.00"));
        assertTrue(shown, shown.contains(follow.getString(R.string.no_done) + "       2" + follow.getString(R.string.period) + "|"));
        assertTrue(shown, shown.contains("|等待追号|") && shown.contains("|12.00|"));
    }

    @Test
    public void continueBuyingAFollowPlanOpensTheBetConfirmationForAllItsPeriods() throws Exception {
        MainActivity main = AppStart.launch();
        OrdersAwardsSupport.signIn("alice");
        LotteryServer.markPaid(LotteryServer.placeFollow("alice", "ssq", "01 02 03 04 05 06:07;01 02 03 04 05 06 07:08", 2, 5));
        FollowActivity follow = openFirst(main, FollowActivity.class);
        Button again = (Button) follow.findViewById(R.id.pay);
        assertEquals("继续投注本次追号", again.getText().toString());
        again.performClick();
        AppStart.idle();
        Intent next = shadowOf(follow).getNextStartedActivity();
        assertEquals(BetConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ssq", next.getStringExtra("gameEn"));
        assertEquals(5, next.getIntExtra("follows", 0));
        assertEquals(2, next.getIntExtra("times", 1));
        assertEquals(7, AppState.getInstance().getBetItems().get(1).getBetCount());
    }

    @Test
    public void groupBuyOfTheUserFromTheListShowsTheGroupOrder() throws Exception {
        MainActivity main = AppStart.launch();
        OrdersAwardsSupport.signIn("carol");
        LotteryServer.createGroupBuy("carol", "ssq", 200, 100, 40);
        GroupOrderDetailActivity detail = openFirst(main, GroupOrderDetailActivity.class);
        String shown = OrdersAwardsSupport.texts(detail.getWindow().getDecorView());
        // the group, the creator's own share of it, the pieces left and the creator's record (no wins yet)
        assertTrue(shown, shown.contains("carol的双色球合买") && shown.contains("|80元(40份)|") && shown.contains("|200.0元(100份)|"));
        assertTrue(shown, shown.contains("(剩余60份)") && shown.contains("0次/0元"));
    }

    /** The first list in a view tree that shows rows (the order list's current page). */
    private static ListView firstList(View view) {
        if (view instanceof ListView && ((ListView) view).getChildCount() > 0) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
