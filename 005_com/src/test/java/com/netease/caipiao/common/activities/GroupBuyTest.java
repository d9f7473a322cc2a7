package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.types.bet.KLPKBetItem;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.caipiao.common.types.GroupBuyInfo;
import com.netease.caipiao.common.widget.GroupBuyProgressView;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;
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
import org.robolectric.shadows.ShadowLooper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group-buy hall (ntescaipiao://groupHall): the server's open group buys, and a row opens its detail; search by creator; join and create up to payment; only paid pieces are sold. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupBuyTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
    }

    /** Bob starts a dlt group buy, then Carol an ssq one (10 times, 4 pieces bought); returns Carol's. */
    private static String twoGroups() throws Exception {
        AccountTestSupport.signIn("bob", "secret1");
        BetSupport.group("dlt", "01 02 03 04 05:01 02", 5, 1);
        AccountTestSupport.signIn("carol", "secret1");
        return BetSupport.group("ssq", "01 02 03 04 05 06:07", 10, 4);
    }

    @Test
    public void groupHallListsOpenGroupBuysAndOpensOne() throws Exception {
        AppStart.launch();
        String ssqGroup = twoGroups();
        LotteryServer.markPaid(ssqGroup); // the creator's pieces are sold once paid
        AppState.getInstance().getUiBus().openUri("ntescaipiao://groupHall", null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GroupBuyActivity hall = Robolectric.buildActivity(GroupBuyActivity.class, open).setup().get();
        AppStart.idle();
        GroupBuyInfo first = hall.listAdapters[0].getItem(0);
        assertEquals(2, hall.listAdapters[0].getItems().size());
        assertEquals(ssqGroup, first.getId());
        // 4 of its 20 pieces bought
        assertEquals(20, first.getProgress());
        assertEquals(16, first.getRemainPieces());
        // a group that the viewer never joined isn't marked joined
        assertFalse(OrdersAwardsSupport.texts(hall.getWindow().getDecorView()).contains("已参与"));
        // a row's pie leaves the window and comes back: its background is no recycled bitmap
        GroupBuyProgressView pie = (GroupBuyProgressView) hall.listViews[0].findViewById(R.id.progress_info);
        ViewGroup row = (ViewGroup) pie.getParent();
        int at = row.indexOfChild(pie);
        row.removeView(pie);
        row.addView(pie, at);
        assertFalse(((BitmapDrawable) pie.getBackground()).getBitmap().isRecycled());
        hall.onItemClick(hall.listViews[0], new View(hall), 0, 0);
        Intent next = shadowOf(hall).getNextStartedActivity();
        assertEquals(GroupBuyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("groupBuyInfo").contains(ssqGroup));
    }

    @Test
    public void searchListsTheGroupBuysOfTheCreatorAsked() throws Exception {
        AppStart.launch();
        String carols = twoGroups();
        GroupBuySearchActivity search = Robolectric.buildActivity(GroupBuySearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupBuySearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.search_input_tv)).setText("carol");
        search.findViewById(R.id.do_search_tv).performClick();
        AppStart.idle();
        assertEquals(1, search.groupBuyList.size());
        assertEquals(carols, search.groupBuyList.get(0).getId());
        assertEquals("[carol]", search.loadSearchHistory().toString());
    }

    @Test
    public void joiningAGroupBuyGoesToPaymentForThePiecesChosen() throws Exception {
        MainActivity main = AppStart.launch();
        String group = twoGroups();
        LotteryServer.markPaid(group);
        AccountTestSupport.signIn("alice", "secret1");
        GroupBuyActivity hall = Robolectric.buildActivity(GroupBuyActivity.class, new Intent().putExtra("gameEn", "ssq")).setup().get();
        AppStart.idle();
        hall.onItemClick(hall.listViews[0], new View(hall), 0, 0);
        GroupBuyDetailActivity detail = Robolectric.buildActivity(GroupBuyDetailActivity.class,
                shadowOf(hall).getNextStartedActivity()).setup().get();
        AppStart.idle();
        // the creator's record (no wins yet) with the rest of the screen
        String shown = OrdersAwardsSupport.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("|carol@mail.example|双色球，0次，共0元|") && shown.contains("|(剩余16份)|"));
        detail.findViewById(R.id.pay).performClick();
        // the join goes through the pay screen: a share of one piece, waiting for payment
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PayParamsBean bean = JsonMapper.getInstance().fromJson(pay.getStringExtra("payParamsBean"), PayParamsBean.class);
        assertEquals(group, bean.getParams().get("orderId"));
        assertEquals("1", bean.getParams().get("participantBuyPieces"));
        int left = hall.listAdapters[0].getItem(0).getRemainPieces();
        String share = BetSupport.pay(pay);
        // the share's row in the mine tab waits for payment, and its piece isn't sold until paid
        MyLotteryActivity mine = (MyLotteryActivity) OrdersAwardsSupport.openTab(main, 4);
        assertTrue(OrdersAwardsSupport.texts(mine.getWindow().getDecorView()).contains("|双色球|等待付款|1.00元|"));
        hall = Robolectric.buildActivity(GroupBuyActivity.class, new Intent().putExtra("gameEn", "ssq")).setup().get();
        AppStart.idle();
        assertEquals(left, hall.listAdapters[0].getItem(0).getRemainPieces());
        LotteryServer.markPaid(share);
        hall = Robolectric.buildActivity(GroupBuyActivity.class, new Intent().putExtra("gameEn", "ssq")).setup().get();
        AppStart.idle();
        assertEquals(left - 1, hall.listAdapters[0].getItem(0).getRemainPieces());
        // the joiner sees the group marked joined, and the detail shows the joiner's own piece
        assertTrue(OrdersAwardsSupport.texts(hall.getWindow().getDecorView()).contains("|已参与|"));
        hall.onItemClick(hall.listViews[0], new View(hall), 0, 0);
        detail = Robolectric.buildActivity(GroupBuyDetailActivity.class, shadowOf(hall).getNextStartedActivity()).setup().get();
        AppStart.idle();
        shown = OrdersAwardsSupport.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("|我已认购1份|") && shown.contains("|(剩余15份)|"));
    }

    @Test
    public void creatingAGroupBuyListsItInTheGroupHall() throws Exception {
        AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        BetItem bet = BetItemFactory.getInstance().create("ssq");
        StakeNumber stake = new StakeNumber();
        stake.setBetway("SINGLE");
        stake.setNumber("01 02 03 04 05 06:07");
        assertTrue(bet.fromStakeNumber(stake));
        GroupBuyInfo first = createFromForm(bet, 10);
        // the group hall lists it with its title, the creator's pieces bought and paid
        assertEquals("一起买", first.getTitle());
        assertEquals(20, first.getProgress());
    }

    @Test
    public void aPokerGroupIsListedAtTheAmountItsScreenCounted() throws Exception {
        Calendar noon = Calendar.getInstance(); // the stand-in's clock at noon: 快乐扑克 on sale
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 5);
        LotteryServer.setClockOffset(noon.getTimeInMillis() - System.currentTimeMillis());
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        ((HallNewActivity) OrdersAwardsSupport.openTab(main, 0)).onRefresh(null); // the klpk card (and its period) come with the server's hall
        AppStart.idle();
        // four ranks 任选一: 4 stakes, as its screen counts them, ×2
        KLPKBetItem poker = (KLPKBetItem) BetItemFactory.getInstance().create("klpk");
        poker.switchRule(KLPKBetItem.KLPK3_RULE_REN1);
        poker.getChosenBalls(0).addAll(java.util.Arrays.asList(0, 3, 6, 9));
        GroupBuyInfo first = createFromForm(poker, 2);
        assertEquals(16, Float.parseFloat(first.getAmount()), 0);
        assertEquals(16f / first.getTotalPieces(), Float.parseFloat(first.getAmountPerPiece()), 0.001);
    }

    /** A group buy of the bet at the multiple from the group-buy form, as the bet confirmation hands it on (4 pieces bought), paid; the first group of the game's hall, which must be it. */
    private static GroupBuyInfo createFromForm(BetItem bet, int times) throws Exception {
        PeriodManager.getInstance().fetchLottery(bet.getGameEn()); // as BetSupport.group
        AppStart.idle();
        ArrayList<BetItem> bets = new ArrayList<BetItem>();
        bets.add(bet);
        AppState.getInstance().setBetItems(bets);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreateGroupBuyActivity.class)
                .putExtra("gameEn", bet.getGameEn()).putExtra("period", LotteryServer.currentPeriod(bet.getGameEn()))
                .putExtra("totalPrice", BigInteger.valueOf(2 * bet.getBetCount() * times)).putExtra("betTimes", times);
        CreateGroupBuyActivity create = Robolectric.buildActivity(CreateGroupBuyActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the piece fields take input 300 ms after the price is set
        ((EditText) create.findViewById(R.id.group_title)).setText("一起买");
        ((EditText) create.findViewById(R.id.group_desc)).setText("十倍");
        ((EditText) create.findViewById(R.id.bought_pieces)).setText("4");
        create.findViewById(R.id.submit).performClick();
        String group = BetSupport.pay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        LotteryServer.markPaid(group);
        GroupBuyActivity hall = Robolectric.buildActivity(GroupBuyActivity.class, new Intent().putExtra("gameEn", bet.getGameEn())).setup().get();
        AppStart.idle();
        GroupBuyInfo first = hall.listAdapters[0].getItem(0);
        assertEquals(group, first.getId());
        return first;
    }

    @Test
    public void aRefreshThatEndsAtOnceLetsTheNextPullRefreshAgain() throws Exception {
        AppStart.launch();
        GroupBuyActivity hall = Robolectric.buildActivity(GroupBuyActivity.class, new Intent().putExtra("gameEn", "ssq")).setup().get();
        AppStart.idle();
        final int[] refreshes = {0};
        hall.refreshViews[0].setRefreshListener(new OnRefreshListener() {
            public void onRefresh(RefreshableView view) {
                refreshes[0]++;
                view.finishRefresh(); // e.g. an answer from the cache
            }
        });
        for (int pull = 0; pull < 2; pull++) { // pulled well past the header, then let go
            hall.refreshViews[0].scrollTo(0, -1000);
            hall.refreshViews[0].onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        assertEquals(2, refreshes[0]);
    }
}
