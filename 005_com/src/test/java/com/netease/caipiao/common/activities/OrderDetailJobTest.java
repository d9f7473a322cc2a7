package com.netease.caipiao.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.fragments.MyLotteryFragment;
import com.netease.caipiao.common.services.HallCardConfigManager;
import com.netease.caipiao.common.types.bet.BetSetting;
import com.netease.caipiao.common.types.bet.FeiyuBetItem;
import com.netease.caipiao.common.types.bet.K3BetItem;
import com.netease.caipiao.common.types.bet.KLPKBetItem;
import com.netease.caipiao.common.types.bet.Y11BetItem;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.jjc.activities.GuessChampionActivity;
import com.netease.caipiao.jjc.activities.JjcScreens;
import com.netease.caipiao.jjc.activities.MatchBetActivity;
import com.netease.caipiao.jjc.activities.VsDetailActivity;
import com.netease.caipiao.jjc.adapter.OrderDetailAdapter;
import com.netease.caipiao.jjc.adapter.SportOrderDetailAdapter;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.caipiao.szc.activities.BettingActivity;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's detail (from the mine tab's list) with its stakes and tickets, continue buying and delete; a shared order; a group buy's and a share's detail, waiting for payment until paid. */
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
        noon();
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        BetSetting.getInstance().storeRuleCode("gdd11", Y11BetItem.Y11_RULE_REN3);
        String orderId = BetSupport.bet(main, "gdd11", 2, 1, 0, 3, 6, 9);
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
        // unpaid: the ticket waits for payment, undrawn; its stake as the play wrote it, with its multiple
        assertTrue(shown, shown.startsWith("未支付") && shown.contains("|未开奖|") && shown.contains("01 04 07 10[任选三]")
                && shown.matches("(?s).*\\W2倍.*"));
    }

    @Test
    public void aTwelveStakeBetShowsItsTwelveStakesAndItsTicketsSeeAllLink() throws Exception {
        noon();
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        BetSetting.getInstance().storeRuleCode("gdd11", Y11BetItem.Y11_RULE_REN3);
        HallNewActivity hall = (HallNewActivity) OrdersAwardsSupport.openTab(main, 0);
        hall.onCardClick(HallCardConfigManager.getInstance().findCardIdByGameEn("gdd11"));
        BettingActivity bet = (BettingActivity) BetSupport.start(shadowOf(hall).getNextStartedActivity());
        BetView balls = (BetView) bet.betPanel.itemViews[0].findViewById(R.id.choose_panel);
        for (int ball : new int[]{0, 3, 6}) {
            balls.getBallButton(ball).setChecked(true);
            balls.onBallToggled(ball);
        }
        bet.findViewById(R.id.buy_it).performClick();
        BetConfirmActivity confirm = (BetConfirmActivity) BetSupport.start(shadowOf(bet).getNextStartedActivity());
        for (int i = 0; i < 11; i++) confirm.findViewById(R.id.add_random_bet).performClick(); // 12 stakes of 任选三
        confirm.findViewById(R.id.pay).performClick();
        String orderId = BetSupport.pay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        OrderDetailActivity detail = openFirstOrder(main);
        ListView stakes = (ListView) detail.findViewById(R.id.list);
        assertEquals(12, stakes.getAdapter().getCount() - stakes.getHeaderViewsCount() - stakes.getFooterViewsCount());
        detail.findViewById(R.id.make_ticket_detail).performClick();
        MakeSZCTicketDetailActivity tickets = (MakeSZCTicketDetailActivity) BetSupport.start(shadowOf(detail).getNextStartedActivity());
        ListView list = (ListView) tickets.findViewById(R.id.ticket_detail_list);
        View ticket = list.getAdapter().getView(0, null, list);
        // the ticket shows ten of its stakes and a link to all twelve
        assertEquals(10, ((ViewGroup) ticket.findViewById(R.id.choose_number_detail_list)).getChildCount());
        ticket.findViewById(R.id.see_all_number_hint).performClick();
        AllStakeNumberActivity all = (AllStakeNumberActivity) BetSupport.start(shadowOf(tickets).getNextStartedActivity());
        assertEquals(orderId, all.getIntent().getStringExtra("orderid"));
        ListView numbers = (ListView) all.findViewById(R.id.choose_number_list);
        assertEquals(12, numbers.getAdapter().getCount() - numbers.getFooterViewsCount());
    }

    @Test
    public void continueBuyingAPaidOrderOpensTheBetConfirmationWithItsNumbers() throws Exception {
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        LotteryServer.markPaid(BetSupport.ssq(main, 3, 1, "03 08 09 10 11 12 13:14"));
        OrderDetailActivity detail = openFirstOrder(main);
        Button again = (Button) detail.findViewById(R.id.pay_panel).findViewById(R.id.btn_left);
        assertEquals(detail.getString(R.string.continue_buy), again.getText().toString());
        again.performClick();
        AppStart.idle();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(BetConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ssq", next.getStringExtra("gameEn"));
        assertEquals(3, next.getIntExtra("times", 1));
        assertEquals(1, AppState.getInstance().getBetItems().size());
        assertEquals(7, AppState.getInstance().getBetItems().get(0).getBetCount());
    }

    @Test
    public void aPaidOrdersDetailOffersSharingWhichOpensItsSharedView() throws Exception {
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        String orderId = BetSupport.ssq(main, 1, 1, "01 02 03 04 05 06:07");
        LotteryServer.markPaid(orderId);
        OrderDetailActivity detail = openFirstOrder(main);
        // the share panel: nobody follows yet, 分享跟单
        String panel = OrdersAwardsSupport.texts(detail.findViewById(R.id.share_order_panel));
        assertTrue(panel, panel.contains(detail.getString(R.string.order_share_follow_default)));
        detail.findViewById(R.id.share_follow).performClick();
        AppStart.idle();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareOrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(orderId, open.getStringExtra("sharer_order_id"));
    }

    @Test
    public void sharedOrderShowsTheSharersOrderWithAllItsStakes() throws Exception {
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        String orderId = BetSupport.ssq(main, 1, 1, "01 02 03 04 05 06 07:08");
        AccountTestSupport.signIn("bob", "secret1");
        AppState.getInstance().getUiBus().openUri("ntescaipiao://shareOrderDetail?sharer_order_id=" + orderId, null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShareOrderDetailActivity shared = Robolectric.buildActivity(ShareOrderDetailActivity.class, open).setup().get();
        AppStart.idle();
        assertEquals("01 02 03 04 05 06 07:08", shared.order.getStakeNumbers().get(0).getNumber());
        String shown = OrdersAwardsSupport.texts(shared.getWindow().getDecorView());
        assertTrue(shown, shown.contains("alice"));
    }

    @Test
    public void paidNumberOrdersThatMatchTheirDrawShowTheirPrizesOnTheirTickets() throws Exception {
        noon();
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        HallNewActivity hall = (HallNewActivity) OrdersAwardsSupport.openTab(main, 0);
        hall.onRefresh(null); // the kuai3 and klpk cards come with the server's hall
        AppStart.idle();
        // 11选5 任选二 on three numbers that the period draws: each of its three stakes wins 6 yuan
        String[] y11 = LotteryServer.draw("gdd11", LotteryServer.currentPeriod("gdd11")).split(" ");
        BetSetting.getInstance().storeRuleCode("gdd11", Y11BetItem.Y11_RULE_REN2);
        LotteryServer.markPaid(BetSupport.bet(main, "gdd11", 1, 1, Integer.parseInt(y11[0]) - 1, Integer.parseInt(y11[1]) - 1,
                Integer.parseInt(y11[2]) - 1));
        // 快3 和值 on the draw's sum, twice: the sum's prize as the rule states them (奖金9-240元, 3 and 18 the highest)
        int sum = 0;
        for (String die : LotteryServer.draw("gxkuai3", LotteryServer.currentPeriod("gxkuai3")).split(" ")) sum += Integer.parseInt(die);
        BetSetting.getInstance().storeRuleCode("gxkuai3", K3BetItem.K3_RULE_SUM);
        LotteryServer.markPaid(BetSupport.bet(main, "gxkuai3", 2, 1, sum - 3));
        // 快乐扑克 任选一 on the first card's rank (cards 1..52, 13 a suit from A): 5 yuan
        int card = Integer.parseInt(LotteryServer.draw("klpk", LotteryServer.currentPeriod("klpk")).split(" ")[0]);
        BetSetting.getInstance().storeRuleCode("klpk", KLPKBetItem.KLPK3_RULE_REN1);
        LotteryServer.markPaid(BetSupport.bet(main, "klpk", 1, 1, (card - 1) % 13));
        // 飞鱼 任选一 (numbers 1..8) on the draw's first number: 3.50 yuan; then on a number it doesn't draw: nothing
        String feiyu = " " + LotteryServer.draw("feiyu", LotteryServer.currentPeriod("feiyu")).replaceAll("\\b0", "") + " ";
        int missed = 1;
        while (feiyu.contains(" " + missed + " ")) missed++;
        BetSetting.getInstance().storeRuleCode("feiyu", FeiyuBetItem.FEIYU_RULE_REN1);
        LotteryServer.markPaid(BetSupport.bet(main, "feiyu", 1, 1, Integer.parseInt(feiyu.trim().split(" ")[0]) - 1));
        LotteryServer.markPaid(BetSupport.bet(main, "feiyu", 1, 1, missed - 1));
        Calendar drawn = Calendar.getInstance(); // 12:15, past the period's draw
        drawn.set(Calendar.HOUR_OF_DAY, 12);
        drawn.set(Calendar.MINUTE, 15);
        LotteryServer.setClockOffset(drawn.getTimeInMillis() - System.currentTimeMillis());
        int[] sums = {240, 80, 40, 25, 16, 12, 10, 9, 9, 10, 12, 16, 25, 40, 80, 240};
        String[] prizes = {null, "3.50", "5.00", String.format(java.util.Locale.US, "%.2f", 2f * sums[sum - 3]), "18.00"}; // the newest first
        for (int row = 0; row < prizes.length; row++) {
            OrderDetailActivity detail = openOrder(main, row);
            detail.findViewById(R.id.make_ticket_detail).performClick();
            Activity tickets = BetSupport.start(shadowOf(detail).getNextStartedActivity());
            String shown = OrdersAwardsSupport.texts(tickets.getWindow().getDecorView());
            assertTrue(row + ": " + shown, shown.contains("|出票成功") && (prizes[row] == null ? shown.contains("|未中奖")
                    : shown.matches("(?s).*\\|中小奖\\W+" + prizes[row] + "元\\|.*")));
            if (row < 2) {
                shown = OrdersAwardsSupport.texts(detail.getWindow().getDecorView());
                assertTrue(shown, prizes[row] == null ? shown.contains("|未中奖|") : shown.contains("|中奖|" + prizes[row] + "|"));
            }
        }
    }

    /** The stand-in's clock at 12:05 today, when the 11-of-5 games are on sale, 5 minutes from a period's close. */
    private static void noon() {
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 5);
        LotteryServer.setClockOffset(noon.getTimeInMillis() - System.currentTimeMillis());
    }

    /** Opens the mine tab and its first order's detail, as a click on the row does. */
    @Test
    public void aFourteenMatchOrdersStakeRowOpensItsMatchTableAndItWinsByItsResults() throws Exception {
        Calendar wednesday = Calendar.getInstance(); // the stand-in's clock: a Wednesday noon, next week's period on sale
        wednesday.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        wednesday.set(Calendar.HOUR_OF_DAY, 12);
        LotteryServer.setClockOffset(wednesday.getTimeInMillis() - System.currentTimeMillis());
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        String period = LotteryServer.currentPeriod("football_sfc");
        String[] results = LotteryServer.draw("football_sfc", period).split(" "); // looked up ahead (3 home, 1 draw, 0 away)
        HallNewActivity hall = (HallNewActivity) OrdersAwardsSupport.openTab(main, 0);
        hall.onCardClick(HallCardConfigManager.getInstance().findCardIdByGameEn("football_sfc"));
        MatchBetActivity bet = (MatchBetActivity) BetSupport.start(shadowOf(hall).getNextStartedActivity());
        List<View> matches = JjcScreens.rows(bet);
        int[] choice = {R.id.right, R.id.middle, 0, R.id.left};
        for (int i = 0; i < 14; i++) matches.get(i).findViewById(choice[Integer.parseInt(results[i])]).performClick(); // all 14 right,
        String other = "0".equals(results[0]) ? "1" : "0";
        matches.get(0).findViewById(choice[Integer.parseInt(other)]).performClick(); // or a miss in the first: 2 stakes
        bet.findViewById(R.id.buy_it).performClick();
        JjcScreens.startNext(bet, BetConfirmActivity.class).findViewById(R.id.pay).performClick();
        AppStart.idle();
        String orderId = BetSupport.pay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        OrderDetailActivity detail = openFirstOrder(main);
        String shown = OrdersAwardsSupport.texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("复式")); // a line with a double
        ListView stakes = (ListView) detail.findViewById(R.id.list);
        int row = stakes.getHeaderViewsCount();
        stakes.performItemClick(stakes.getAdapter().getView(row, null, stakes), row, row);
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(VsDetailActivity.class.getName(), open.getComponent().getClassName());
        String first = "310".replaceAll("[^" + results[0] + other + "]", "");
        assertEquals(first + LotteryServer.draw("football_sfc", period).substring(1), open.getStringExtra("StakeNo"));
        android.app.Activity table = Robolectric.buildActivity(VsDetailActivity.class, open).setup().get();
        AppStart.idle();
        ListView list = (ListView) table.findViewById(R.id.match_list);
        assertEquals(1 + 14, list.getAdapter().getCount()); // the table title, then the period's matches
        // paid, once the period is drawn it has won: 14 right (一等奖) and 13 right (二等奖)
        LotteryServer.markPaid(orderId);
        for (long hours = 1; !LotteryServer.drawnPeriods("football_sfc", 1).get(0).equals(period); hours++) {
            LotteryServer.setClockOffset(wednesday.getTimeInMillis() + hours * 3600000L - System.currentTimeMillis());
        }
        shown = OrdersAwardsSupport.texts(openFirstOrder(main).getWindow().getDecorView());
        assertTrue(shown, shown.matches("(?s).*\\|中奖\\|[1-9]\\d*\\.\\d\\d\\|.*"));
    }

    @Test
    public void sportsOrdersDetailsListTheirMatchesPassTypeAndStakeOrTheirTeams() throws Exception {
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        // a 竞彩足球 2串1 ×2 on the home sides of the first two matches: paid, awaiting them, it reads its confirm screen's estimate
        HallNewActivity hall = (HallNewActivity) OrdersAwardsSupport.openTab(main, 0);
        hall.onCardClick(HallCardConfigManager.getInstance().findCardIdByGameEn("jczq"));
        MatchBetActivity bet = (MatchBetActivity) BetSupport.start(shadowOf(hall).getNextStartedActivity());
        String[] odds = new String[2]; // each pick with its odds, as the bet screen shows them
        for (int i = 0; i < 2; i++) {
            View row = JjcScreens.rows(bet).get(i);
            row.findViewById(R.id.left).performClick();
            odds[i] = OrdersAwardsSupport.texts(row).replaceAll("(?s).*\\|主胜  ([0-9.]+)\\|.*", "|主胜 $1|");
        }
        String picked = rows((ListView) openEstimated(main, payPicks(bet, 2), 2).findViewById(R.id.list));
        assertTrue(picked, picked.contains(odds[0]) && picked.contains(odds[1]));

        hall = (HallNewActivity) OrdersAwardsSupport.openTab(main, 0);
        hall.onCardClick(HallCardConfigManager.getInstance().findCardIdByGameEn("jclq"));
        bet = (MatchBetActivity) BetSupport.start(shadowOf(hall).getNextStartedActivity());
        List<View> matches = JjcScreens.rows(bet, R.id.bt_left);
        matches.get(0).findViewById(R.id.bt_left).performClick(); // the away side of the first,
        matches.get(1).findViewById(R.id.bt_right).performClick(); // the home side of the second
        String[] homes = new String[2];
        for (int i = 0; i < 2; i++) homes[i] = OrdersAwardsSupport.texts(matches.get(i)).replaceAll("(?s).*\\|([^|\\s]+)\\(主\\).*", "$1");
        OrderDetailActivity detail = openEstimated(main, payPicks(bet, 1), 1);
        String rows = rows((ListView) detail.findViewById(R.id.list));
        String shown = OrdersAwardsSupport.texts(detail.getWindow().getDecorView());
        // the game and its play, the matches, pass type and multiple, and each match's pick; paid, its tickets printed
        assertTrue(shown, shown.contains("|竞彩篮球|") && shown.contains("|胜负|") && shown.contains("|2场,2串1,方案1倍|"));
        assertTrue(rows, rows.contains(homes[0] + "|主负 ") && rows.contains(homes[1] + "|主胜 ") && !rows.contains("未出票"));
        assertTrue(shown, shown.contains("|出票详情|出票成功|"));

        // a 北京单场 order lists its match with the pick and pass type, and its ticket detail opens
        hall = (HallNewActivity) OrdersAwardsSupport.openTab(main, 0);
        hall.onCardClick(HallCardConfigManager.getInstance().findCardIdByGameEn("football_dcspf"));
        bet = (MatchBetActivity) BetSupport.start(shadowOf(hall).getNextStartedActivity());
        View single = JjcScreens.rows(bet).get(0);
        single.findViewById(R.id.left).performClick();
        String[] names = OrdersAwardsSupport.texts(single).trim().split("\\s*\\|\\s*"); // home|VS|away|league
        bet.findViewById(R.id.buy_it).performClick();
        JjcScreens.startNext(bet, BetConfirmActivity.class).findViewById(R.id.pay).performClick();
        AppStart.idle();
        BetSupport.pay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        detail = openFirstOrder(main);
        shown = OrdersAwardsSupport.texts(detail.getWindow().getDecorView());
        rows = rows((ListView) detail.findViewById(R.id.list));
        assertTrue(shown, shown.contains("|北京单场|") && shown.contains("|1场,单关,方案1倍|"));
        // the match under its number in the period (the first on sale, which the hour decides)
        assertTrue(rows, java.util.regex.Pattern.compile("\n\\d+\\|" + java.util.regex.Pattern.quote(names[0] + "\nVS\n" + names[2] + "|主胜|")).matcher(rows).find());
        detail.findViewById(R.id.number_details_panel).performClick();
        Activity tickets = BetSupport.start(shadowOf(detail).getNextStartedActivity());
        String ticket = OrdersAwardsSupport.texts(tickets.getWindow().getDecorView());
        assertTrue(ticket, ticket.matches("(?s).*\\|\\d+ \\[主胜\\]\\|单关\\|1注1倍\\|未出票\\|.*"));

        // a champion order names the team picked
        hall = (HallNewActivity) OrdersAwardsSupport.openTab(main, 0);
        hall.onCardClick(HallCardConfigManager.getInstance().findCardIdByGameEn("jcgj"));
        GuessChampionActivity champion = (GuessChampionActivity) BetSupport.start(shadowOf(hall).getNextStartedActivity());
        ListView teams = (ListView) champion.findViewById(R.id.team_list);
        teams.getAdapter().getView(1, null, teams).findViewById(R.id.cell_left).performClick();
        champion.findViewById(R.id.buy_it).performClick();
        AppStart.idle();
        BetSupport.pay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String team = rows((ListView) openFirstOrder(main).findViewById(R.id.list));
        assertTrue(team, team.contains("\n01|阿森纳"));
    }

    /** A sports order's match that came without its number is listed with the others (its detail and its shared view), not a crash. */
    @Test
    public void aSportsOrdersMatchWithoutItsNumberIsListedWithTheOthers() {
        MatchInfo numbered = new MatchInfo();
        numbered.setMatchOrder("001");
        List<MatchInfo> matches = new ArrayList<MatchInfo>(Arrays.asList(new MatchInfo(), numbered));
        SportOrderDetailAdapter detail = new SportOrderDetailAdapter(RuntimeEnvironment.getApplication());
        detail.setItems(matches);
        new OrderDetailAdapter(RuntimeEnvironment.getApplication(), 10).setItems(matches);
        assertEquals(3, detail.getCount());
    }

    /** Buys the bet screen's picks at times and pays; gives the prize its confirm screen estimates (预计奖金). */
    private static String payPicks(MatchBetActivity bet, int times) throws Exception {
        bet.findViewById(R.id.buy_it).performClick();
        BetConfirmActivity confirm = JjcScreens.startNext(bet, BetConfirmActivity.class);
        ((EditText) confirm.findViewById(R.id.bet_times)).setText(String.valueOf(times));
        String prize = OrdersAwardsSupport.texts(confirm.getWindow().getDecorView()).replaceAll("(?s).*预计奖金\\(元\\)：([0-9.]+).*", "$1");
        confirm.findViewById(R.id.pay).performClick();
        AppStart.idle();
        LotteryServer.markPaid(BetSupport.pay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        return prize;
    }

    /**
     * The first order's detail, a paid 2串1 at times awaiting its matches: it reads prize as its estimate, and its
     * shared view (分享跟单) the estimate of one multiple of it, which a follower's multiple scales.
     */
    private static OrderDetailActivity openEstimated(MainActivity main, String prize, int times) throws Exception {
        OrderDetailActivity detail = openFirstOrder(main);
        assertEquals("如中奖，奖金" + prize + "元", ((TextView) detail.findViewById(R.id.bonus_info_tv)).getText().toString());
        detail.findViewById(R.id.share_follow).performClick();
        AppStart.idle();
        Activity shared = BetSupport.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String shown = rows((ListView) shared.findViewById(R.id.share_order_detail_list)); // its footer below the matches
        String one = shown.replaceAll("(?s).*\\|2串1\\|预计奖金\\|([0-9.]+)元\\|.*", "$1");
        assertEquals(shown, Float.parseFloat(prize), Float.parseFloat(one) * times, 0.01f * times);
        return detail;
    }

    /** The texts of a list's rows, a line each, as its adapter builds them. */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(OrdersAwardsSupport.texts(list.getAdapter().getView(i, null, list))).append("\n");
        }
        return rows.toString();
    }

    private static OrderDetailActivity openFirstOrder(MainActivity main) throws Exception {
        return openFirst(main, OrderDetailActivity.class);
    }

    private static OrderDetailActivity openOrder(MainActivity main, int row) throws Exception {
        return openRow(main, row, OrderDetailActivity.class);
    }

    /** Opens the mine tab and its first order's detail screen, which must be screen. */
    private static <T extends android.app.Activity> T openFirst(MainActivity main, Class<T> screen) throws Exception {
        return openRow(main, 0, screen);
    }

    private static <T extends android.app.Activity> T openRow(MainActivity main, int row, Class<T> screen) throws Exception {
        MyLotteryActivity mine = (MyLotteryActivity) OrdersAwardsSupport.openTab(main, 4);
        MyLotteryFragment fragment = (MyLotteryFragment) mine.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        ListView list = firstList(fragment.getView());
        list.performItemClick(list.getChildAt(row), row, row);
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        T detail = Robolectric.buildActivity(screen, open).setup().get();
        AppStart.idle();
        return detail;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's height, which the plan's period list needs below the title bar
    public void followPlanFromTheListShowsItsPeriodsDoneAndToCome() throws Exception {
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        String first = LotteryServer.currentPeriod("ssq");
        // six reds and a blue that the first period doesn't draw: a stake that wins nothing there
        String[] drawn = LotteryServer.draw("ssq", first).split(":");
        String missed = "";
        for (int red = 1; missed.length() < 18; red++) {
            if (!drawn[0].contains(String.format("%02d", red))) missed += String.format("%02d ", red);
        }
        LotteryServer.markPaid(BetSupport.ssq(main, 2, 3, missed.trim() + ":" + ("01".equals(drawn[1]) ? "02" : "01")));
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
    @Config(qualifiers = "w360dp-h640dp")
    public void aFollowPlansDrawnPeriodsEachWinByTheirDrawAndItsRowReadsTheirSum() throws Exception {
        String[] periods = new String[3];
        int[] pair = null;
        int hour = 11;
        while (pair == null) { // the first hour of the day from noon whose three periods give such a pair
            hour++;
            for (int i = 2; i >= 0; i--) { // the plan's three periods, on sale at hour:05, :15 and :25
                at(hour, 5 + 10 * i);
                periods[i] = LotteryServer.currentPeriod("gdd11");
            }
            // 任选二 on two numbers that the second period draws and the first and third don't both draw
            List<String> second = java.util.Arrays.asList(LotteryServer.draw("gdd11", periods[1]).split(" "));
            List<String> first = java.util.Arrays.asList(LotteryServer.draw("gdd11", periods[0]).split(" "));
            List<String> third = java.util.Arrays.asList(LotteryServer.draw("gdd11", periods[2]).split(" "));
            for (int a = 0; a < 5 && pair == null; a++) {
                for (int b = a + 1; b < 5 && pair == null; b++) {
                    List<String> two = java.util.Arrays.asList(second.get(a), second.get(b));
                    if (!first.containsAll(two) && !third.containsAll(two)) pair = new int[]{Integer.parseInt(two.get(0)) - 1, Integer.parseInt(two.get(1)) - 1};
                }
            }
        }
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        java.util.Arrays.sort(pair); // as the stake reads
        BetSetting.getInstance().storeRuleCode("gdd11", Y11BetItem.Y11_RULE_REN2);
        LotteryServer.markPaid(BetSupport.bet(main, "gdd11", 2, 3, pair)); // twice, three periods
        at(hour, 35); // all three drawn
        FollowActivity follow = openFirst(main, FollowActivity.class);
        String shown = OrdersAwardsSupport.texts(follow.getWindow().getDecorView());
        // the second period won 6 yuan a multiple, the others nothing; the plan its sum
        assertTrue(shown, shown.contains("|" + periods[0] + "期|未中奖|") && shown.contains("|" + periods[1] + "期|中奖12.00元|")
                && shown.contains("|" + periods[2] + "期|未中奖|") && shown.contains("|中奖|"));
        // the won period's entry opens that period's order: 4 yuan, its stake twice, won 12, its ticket printed that won it; a missed one's none
        OrderDetailActivity won = openPeriod(follow, periods[1]);
        assertEquals(View.GONE, won.findViewById(R.id.hideOrder).getVisibility()); // a period is deleted with its plan
        shown = OrdersAwardsSupport.texts(won.getWindow().getDecorView());
        assertTrue(shown, shown.contains("|4.00|中奖|12.00|") && shown.matches(String.format("(?s).*2倍\\W+%02d %02d\\[任选二\\].*", pair[0] + 1, pair[1] + 1)));
        won.findViewById(R.id.make_ticket_detail).performClick();
        String ticket = OrdersAwardsSupport.texts(BetSupport.start(shadowOf(won).getNextStartedActivity()).getWindow().getDecorView());
        assertTrue(ticket, ticket.contains("|出票成功") && ticket.matches("(?s).*\\|中小奖\\W+12.00元\\|.*"));
        shown = OrdersAwardsSupport.texts(openPeriod(follow, periods[0]).getWindow().getDecorView());
        assertTrue(shown, shown.contains("|4.00|未中奖|"));
        MyLotteryActivity mine = (MyLotteryActivity) OrdersAwardsSupport.openTab(main, 4);
        ListView list = firstList(((MyLotteryFragment) mine.getSupportFragmentManager().findFragmentById(R.id.frag_container)).getView());
        String row = OrdersAwardsSupport.texts(list.getChildAt(0));
        assertTrue(row, row.contains("中奖12.00元"));
    }

    /** Taps the plan's entry of that period and opens the detail it starts. */
    private static OrderDetailActivity openPeriod(FollowActivity follow, String period) throws Exception {
        ListView list = firstList(follow.findViewById(R.id.follows_list));
        int i = 0;
        while (!OrdersAwardsSupport.texts(list.getAdapter().getView(i, null, list)).contains(period + "期")) i++;
        list.performItemClick(null, i, i);
        return (OrderDetailActivity) BetSupport.start(shadowOf(follow).getNextStartedActivity());
    }

    /** The stand-in's clock at hour:minute today. */
    private static void at(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        LotteryServer.setClockOffset(at.getTimeInMillis() - System.currentTimeMillis());
    }

    @Test
    public void continueBuyingAFollowPlanOpensTheBetConfirmationForAllItsPeriods() throws Exception {
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("alice", "secret1");
        LotteryServer.markPaid(BetSupport.ssq(main, 2, 5, "01 02 03 04 05 06 07:08"));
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
        assertEquals(7, AppState.getInstance().getBetItems().get(0).getBetCount());
    }

    @Test
    public void groupBuyOfTheUserFromTheListShowsTheGroupOrder() throws Exception {
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("carol", "secret1");
        LotteryServer.markPaid(BetSupport.group("ssq", "01 02 03 04 05 06:07", 10, 4));
        GroupOrderDetailActivity detail = openFirst(main, GroupOrderDetailActivity.class);
        String shown = OrdersAwardsSupport.texts(detail.getWindow().getDecorView());
        // the group, the creator's own share of it, the pieces left and the creator's record (no wins yet)
        assertTrue(shown, shown.contains("|carol@mail.example|") && shown.contains("|4元(4份)|") && shown.contains("|20.0元(20份)|"));
        assertTrue(shown, shown.contains("(剩余16份)") && shown.contains("0次/0元"));
    }

    @Test
    public void groupBuyAndShareFromTheListWaitForPaymentUntilPaid() throws Exception {
        MainActivity main = AppStart.launch();
        AccountTestSupport.signIn("carol", "secret1");
        String group = BetSupport.group("ssq", "01 02 03 04 05 06:07", 10, 4);
        assertEquals("等待付款", status(openFirst(main, GroupOrderDetailActivity.class)));
        LotteryServer.markPaid(group);
        assertEquals("20%", status(openFirst(main, GroupOrderDetailActivity.class))); // paid, it sells: 4 of 20 pieces sold
        // alice takes a piece of it from the group hall
        AccountTestSupport.signIn("alice", "secret1");
        GroupBuyActivity hall = Robolectric.buildActivity(GroupBuyActivity.class, new Intent().putExtra("gameEn", "ssq")).setup().get();
        AppStart.idle();
        hall.onItemClick(hall.listViews[0], new View(hall), 0, 0);
        GroupBuyDetailActivity join = Robolectric.buildActivity(GroupBuyDetailActivity.class, shadowOf(hall).getNextStartedActivity()).setup().get();
        AppStart.idle();
        join.findViewById(R.id.pay).performClick();
        String share = BetSupport.pay(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("等待付款", status(openFirst(main, GroupOrderDetailActivity.class)));
        LotteryServer.markPaid(share);
        assertEquals("25%", status(openFirst(main, GroupOrderDetailActivity.class))); // and the share its piece: 5 of 20
    }

    /** The detail's 订单状态. */
    private static String status(GroupOrderDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.info_2)).getText().toString();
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
