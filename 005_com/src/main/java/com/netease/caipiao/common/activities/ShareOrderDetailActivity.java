/*
 * Shows one shared lottery order, fetched by its share id through the OrderSubmitter singleton,
 * and lets the user bet on the same numbers or matches and pay. onResume and onRefresh request the
 * order, and onResult stores it in `order`. onResult then picks a list adapter and calls
 * bindHeader, bindFooter and updateBottomButton, which also run with a null order to draw
 * placeholders. Sports games, as judged by LotteryGame.isSportsGame, get a match list, an
 * estimated prize range from calculatePrize and a bottom dialog for choosing a multiple. Other
 * games get a stake list, a countdown and inputs for times and follow periods that feed
 * updateBetSummary. Both paths fill the shared amount, gameEn, betTimes, gameExtra and
 * extraBetType fields before checkLoginAndPay hands them to launchPay and PayUtils.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalvatia.glsurfaceView.klpk.CardPatternTable;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.bonus.calc.SmartFollowCalculator;
import com.netease.caipiao.common.types.FollowerInfo;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryInfo;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.types.bet.DLTBetItem;
import com.netease.caipiao.common.types.bet.JCBasketballBetItem;
import com.netease.caipiao.common.types.bet.JCZQBetItem;
import com.netease.caipiao.common.types.bet.K3BetItem;
import com.netease.caipiao.common.types.bet.KLCBetItem;
import com.netease.caipiao.common.types.bet.KLPKBetItem;
import com.netease.caipiao.common.types.bet.PrizeOptimizationBetItem;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.types.order.LotteryOrder;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.DialogFactory;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.CircleImageView;
import com.netease.caipiao.common.widget.KeyBoardListenerEditText;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.OrderAnimationView;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.jjc.activities.BonusOptimizeDetailActivity;
import com.netease.caipiao.jjc.order.OrderResultListener;
import com.netease.caipiao.jjc.order.OrderSubmitter;
import com.netease.caipiao.jjc.types.Clearance;
import com.netease.caipiao.jjc.types.DGPInfo;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.pay.PayUtils;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.image.loader.ImageLoader;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click, check, pull-refresh and order-result listener, so every view
 * registered with `this` is handled by the single onClick switch on view id.
 */
public class ShareOrderDetailActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, OnRefreshListener,
        OrderResultListener {

    /**
     * dialogBetView is the animated content of the bet dialog. It stays null until showBetDialog
     * first runs, and dismissBetDialog returns early while it is null.
     */
    private LinearLayout dialogBetView, dialogCancelLayout;
    LinearLayout prizeLayout;
    Dialog betDialog;
    private Button dialogPayButton, payButton;
    private RefreshableView refreshView;
    private ListView listView;
    private com.netease.caipiao.common.adapter.StakeNumberAdapter stakeAdapter;
    private TextView methodText, prizeText, totalText, followNumberText;
    TextView betSummaryText;
    private CircleImageView sharerImage;
    private View headerView, footerView;
    private RelativeLayout bonusOptimizePanel;
    private TextView optimizeText;
    private TextView sharerNameText;
    private TextView prizeStatusText;
    private TextView prizeTimeText;
    private TextView dialogTotalStakeText;
    private TextView dialogTotalPriceText;
    private TextView dialogAwardRangeText;
    private TextView dialogCommissionText;
    private OrderAnimationView animationView;
    private TextView bonusHelpText;
    private View optimizeDivider;
    private LinearLayout prizeStatusLayout;
    private LinearLayout namePanel;
    private ViewGroup stackPanel;
    /**
     * betAdapter starts as a placeholder in ensureTitleView; for sports orders onResult replaces
     * it with the adapter that BaseMatchAdapter.createAdapter chooses for the rule code.
     */
    private com.netease.caipiao.jjc.adapter.BaseMatchAdapter betAdapter;
    private com.netease.caipiao.jjc.adapter.GuessOneOrderAdapter dgpAdapter;
    /**
     * minPrize and maxPrize are rounded per-multiple prize bounds written by showPrizeRange;
     * refreshDialogAmounts multiplies them by the chosen multiple. Both stay 0 until a prize
     * calculation reaches showPrizeRange.
     */
    private double minPrize, maxPrize;
    /**
     * Reset to an empty string and then set from the rule code by prepareShareBet. launchPay
     * always puts it into the pay parameters, even when it is empty.
     */
    private String extraBetType = "";// 追加参数

    // 数字彩
    KeyBoardListenerEditText betTimesEdit;
    EditText followPeriodsEdit;
    private Button payBetButton;
    TextView ellipsisText;
    /**
     * Twenty avatar slots, bound to followImageIds by index in initFooter. bindFooter fills at
     * most twenty and shows the ellipsis view when there are more followers.
     */
    private CircleImageView[] followerImages = new CircleImageView[20];
    private ArrayList<FollowerInfo> followers;
    ToggleButton monthToggle;
    ToggleButton threeMonthToggle;
    ToggleButton maxPeriodToggle;
    /**
     * Holds 0 or 1. It is sent to payment only when followPeriods is above 1, and onCheckedChanged
     * flips it.
     */
    private int followMode;
    private TextView timeText;
    private TextView stackSecretText;
    /**
     * Posted on handler by startCountdown with a one-second delay. The callback is removed before
     * each post, so repeated starts keep at most one copy queued.
     */
    private final Runnable countdownRunnable = new ShareOrderRefreshTask(this);
    /**
     * Filled by FootballBetUtils.collectMatches in onResult, mapping each match to its chosen
     * content strings. calculatePrize turns these strings into index lists through the bet item's
     * mapContentToIndex.
     */
    private final Hashtable<MatchInfo, ArrayList<String>> chosenCodes = new Hashtable<>();// 选中的比赛
    /**
     * Matches marked as fixed picks, filled together with chosenCodes. calculatePrize uses them as
     * dan keys and the adapters use them to highlight matches.
     */
    private final ArrayList<MatchInfo> danMatches = new ArrayList<>();// 胆
    /**
     * toggleButtonIds and multipleOptions are aligned by index, so the i-th toggle in the dialog
     * selects the multiple multipleOptions[i]; both hold six entries.
     */
    private int[] toggleButtonIds = {R.id.toggle_button1, R.id.toggle_button2,
            R.id.toggle_button3, R.id.toggle_button4, R.id.toggle_button5,
            R.id.toggle_button6};
    private static final int[] multipleOptions = {1, 5, 10, 20, 50, 100};
    private ToggleButton[] toggleButtons = new ToggleButton[6];
    private String shareOrderId;
    private String postId;
    /**
     * Defaults to 1, so the second option (multiple 5) is preselected when the dialog is first
     * built. The choice survives later openings of the same dialog.
     */
    private int selectedIndex = 1;
    /**
     * When true, startCountdown updates the text once but schedules no further tick.
     */
    private boolean paused;
    /**
     * Null until onResult receives a non-null order with result 100; each bind method checks it
     * before reading game data.
     */
    LotteryOrder order;
    private String gameExtra;
    /**
     * amount and betTimes are strings filled just before checkLoginAndPay, either by the numeric
     * pay click or by prepareShareBet, and read by launchPay.
     */
    private String amount;
    private String betTimes;
    /**
     * Registered in ensureTitleView and unregistered in onDestroy; the two calls must stay paired.
     */
    private FinishReceiver presenter;
    String gameEn;
    private String sharerImgUrl = "";
    private String sharerName = "";
    /**
     * Built by bindFooter for sports orders and reused as the pass-mode part of the bet dialog
     * title.
     */
    private String passModeText = "";
    /**
     * Passed to Html.fromHtml when the ssq award number is rendered, so image tags in that markup
     * resolve through this getter.
     */
    protected final Html.ImageGetter imageGetter = new ShareOrderImageGetter(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_order_detail_activity);
        // When the extra is absent, shareOrderId stays null, and onResume then shows a toast and
        // finishes the screen.
        String id = getIntent().getStringExtra("sharer_order_id");
        this.postId = getIntent().getStringExtra("postId");
        if (id != null) {
            this.shareOrderId = id;
        }
        // Must run after setContentView, because it looks up views in the inflated layout.
        ensureTitleView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order is requested again on every resume, so coming back from login or payment
        // reloads the latest state.
        if (shareOrderId != null) {
            OrderSubmitter.getInstance().submit(shareOrderId);
        } else {
            ToastUtils.showToast(this,"分享订单Id为空，请返回后重新进入");
            finish();
        }
        // Registers this activity as the receiver of the shared submitter's result, which arrives
        // in onResult.
        OrderSubmitter.getInstance().setListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Locks the screen to portrait on each start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Builds every view that does not depend on the order, in a fixed sequence. The header and
     * footer are inflated by updateTitle and initFooter, and they are added to the list before
     * setAdapter. The bind calls at the end run while order is still null, so they draw
     * placeholders.
     */
    private void ensureTitleView() {
        presenter = new FinishReceiver(this);
        presenter.register();
        Button left = getLeftButton();
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        refreshView = (RefreshableView) findViewById(R.id.share_order_detail_refresh_root);
        refreshView.setRefreshEnabled(true);
        refreshView.setOnRefreshListener(this);
        // listView is still null at this point, so the header is inflated without a parent and
        // gets no parent layout params.
        updateTitle();
        initFooter();
        payButton = (Button) findViewById(R.id.btn_pay);
        payButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.share_order_detail_list);
        // Headers and footers are added before setAdapter, an order that ListView requires on
        // older platform versions.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        betAdapter = new com.netease.caipiao.jjc.adapter.BaseMatchAdapter(this);
        listView.setAdapter(betAdapter);
        totalText = (TextView)findViewById(R.id.total_price);
        betSummaryText = (TextView)findViewById(R.id.adward_interval);
        payBetButton = (Button)findViewById(R.id.pay);
        betTimesEdit = (KeyBoardListenerEditText)findViewById(R.id.bet_times);
        followPeriodsEdit = (EditText)findViewById(R.id.follow_periods);
        // With no order loaded yet, these three calls hide the status views and show the masked
        // sharer name, zero followers and the tag "2" button.
        bindHeader();
        bindFooter();
        updateBottomButton();
    }

    private void updateTitle() {
        headerView = getLayoutInflater().inflate(
                R.layout.share_order_detail_list_header, listView, false);
        sharerImage = (CircleImageView) headerView
                .findViewById(R.id.share_order_detail_image);
        sharerNameText = (TextView) headerView
                .findViewById(R.id.share_order_detail_name);
        prizeStatusLayout = (LinearLayout) headerView
                .findViewById(R.id.ll_share_order_detail_prize_status);
        prizeStatusText = (TextView) headerView
                .findViewById(R.id.share_order_detail_prize_status);
        prizeTimeText = (TextView) headerView
                .findViewById(R.id.share_order_detail_prize_time);
        animationView = (OrderAnimationView) headerView
                .findViewById(R.id.share_order_animation);
        stackPanel = (ViewGroup) headerView
                .findViewById(R.id.stack_number_panel);
        stackPanel.setOnClickListener(this);
        namePanel = (LinearLayout) headerView
                .findViewById(R.id.name_panel);
        stackSecretText = (TextView) headerView
                .findViewById(R.id.stack_number_secret);
        timeText = (TextView) headerView.findViewById(R.id.time_text);
    }

/**
 * Chooses one of three header states. Prize status 2, 3 or 4 (the won codes in getPrizeStatusText)
 * plays the win animation. Otherwise ticket status 0 or 1 shows the status text and estimated
 * time. Any other case hides both.
 */
private void bindHeader() {
        if (order != null) {
            String prizeStatus = getPrizeStatusText(order.getPrizeStatus());
            if(order.getPrizeStatus() == 2 || order.getPrizeStatus() == 3
                    || order.getPrizeStatus() == 4){
                prizeStatusLayout.setVisibility(View.GONE);
                animationView.setVisibility(View.VISIBLE);
                animationView.playWinAnimation(order.getGameEn(), order.getGameCn(), "");
            }else if(order.getTicketStatus() == 0 || order.getTicketStatus() == 1){
                prizeStatusLayout.setVisibility(View.VISIBLE);
                animationView.setVisibility(View.GONE);
                prizeStatusText.setText(prizeStatus);
                String prizeTime = order.getEstimatedAwardTime();
                // The draw-time suffix is appended only to a non-empty time, so a missing time
                // leaves the view blank instead of showing the suffix alone.
                if (!TextUtils.isEmpty(prizeTime)) {
                    prizeTimeText.setText(prizeTime + "开奖");
                } else {
                    prizeTimeText.setText(prizeTime);
                }
            }else{
                prizeStatusLayout.setVisibility(View.GONE);
                animationView.setVisibility(View.GONE);
            }
            // sharerImgUrl is an empty string before any order loads, so default_figure doubles as
            // placeholder and fallback.
            ImageLoader.load(this, sharerImgUrl,
                    R.drawable.default_figure).into(sharerImage);
            if(!TextUtils.isEmpty(sharerName)){
                sharerNameText.setText(sharerName + "的彩票分享");
            }else{
                sharerNameText.setText("**的彩票分享");
            }
            // The period, countdown and award-number panel exists only for non-sports games;
            // sports orders show their matches in the list instead.
            if(!LotteryGame.isSportsGame(order.getGameEn())){
                bindNamePanel();
            }
        } else {
            prizeStatusLayout.setVisibility(View.GONE);
            animationView.setVisibility(View.GONE);
            sharerImage.setImageResource(R.drawable.default_figure);
            sharerNameText.setText("**的彩票分享");
        }
    }

    /**
     * Fills the numeric-lottery header panel. The countdown starts only when the order's period
     * equals the current period name that PeriodManager holds for the game. A game with a
     * different current period shows the expiring label, and a game with no current-period data
     * shows a blank.
     */
    private void bindNamePanel() {
        namePanel.setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(order.getGameCn())){
            TextView nameText = (TextView)namePanel.findViewById(R.id.name_text);
            nameText.setText(order.getGameCn());
        }
        if(!TextUtils.isEmpty(order.getPeriod())){
            TextView periodText = (TextView)namePanel.findViewById(R.id.period_text);
            periodText.setText(getString(R.string.the) + order.getPeriod() + getString(R.string.period));
        }
        // Reads the gameEn field, which onResult sets before it calls bindHeader; it assumes
        // PeriodManager already has lottery info.
        LotteryGame tempGame = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
        if (tempGame != null && tempGame.getCurPeriod()!= null && !TextUtils.isEmpty(order.getPeriod()) &&
                order.getPeriod().equals(tempGame.getCurPeriod().getPeroidName())) {
            startCountdown();
        }else if(tempGame != null && tempGame.getCurPeriod()!= null){
            timeText.setText(getString(R.string.is_expiring));
        }else{
            timeText.setText("");
        }
        if(!TextUtils.isEmpty(order.getAwardNumber())){
            // Award number views are shown only when the order already has a drawn number.
            showAwardNumber(order.getAwardNumber());
        }
        // A stake count of zero or less clears the text without hiding the view.
        if(order.getTotalStakeNum() > 0){
            stackSecretText.setText(order.getTotalStakeNum() + getString(R.string.tiao));
            stackSecretText.setVisibility(View.VISIBLE);
        } else {
            stackSecretText.setText("");
        }
        stackPanel.setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.divider3).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.divider4).setVisibility(View.VISIBLE);
    }


    /**
     * Refreshes the text at once and then queues the next tick.
     */
    final void startCountdown() {
        updateCountdown();
        if (!paused) {
            handler.removeCallbacks(countdownRunnable);
            handler.postDelayed(countdownRunnable, 1000);
        }
    }

    /**
     * Formats the time left in the current period as at most two units, wrapped in a colored font
     * tag. Example: 93784 seconds gives day 1, then 7384 left, hour 2 and units 2, so only days
     * and hours show. Example: 3700 seconds gives hour 1 and minute 1, with no seconds. Example:
     * 125 seconds gives minute 2 and second 5.
     */
    private void updateCountdown() {
        LotteryInfo lotteryInfo = PeriodManager.getInstance().getLotteryInfo();
        if (order == null || lotteryInfo == null) {
            return;
        }
        LotteryGame tempGame = lotteryInfo.getGameInfoByGameEn(order.getGameEn());
        // Without current-period data the countdown line is hidden, not blanked.
        if (tempGame == null || tempGame.getCurPeriod() == null) {
            timeText.setVisibility(View.GONE);
            return;
        }
        timeText.setVisibility(View.VISIBLE);
        // A period that no longer matches the current one shows the expiring label instead of a
        // time.
        if (TextUtils.isEmpty(order.getPeriod()) || !order.getPeriod().equals(tempGame.getCurPeriod().getPeroidName())) {
            timeText.setText(getString(R.string.is_expiring));
        } else if (tempGame != null && tempGame.getCurPeriod() != null
                && tempGame.getCurPeriod().getSecsRemaining() > 0) {
            int second = tempGame.getCurPeriod().getSecsRemaining();
            StringBuffer sb = new StringBuffer();
            if (second > 0) {
                if (tempGame.getCurPeriod().getPeroidName() != null) {
                    sb.append(getString(R.string.to_stop));
                }
            } else {
                second = 0;
            }
            // Only the numbers and units sit inside the font tag; the leading label keeps the
            // default color.
            sb.append("<font color='#b3253b'>");
            int day = second / 86400;
            // 最多显示两个时间单位
            int units = 0;
            if (day > 0) {
                sb.append(day).append(getString(R.string.day));
                units = 1;
            }
            // remain becomes the leftover seconds after whole days, and the next steps reduce it
            // further to hours, minutes and seconds.
            int remain = second % 86400;
            int hour = remain / 3600;
            if (hour > 0) {
                sb.append(hour).append(getString(R.string.hour));
                units++;
            }
            if (units < 2) {
                remain = remain % 3600;
                int minute = remain / 60;
                if (minute > 0) {
                    sb.append(minute).append(getString(R.string.minute));
                    units++;
                }
                if (units < 2) {
                    sb.append(remain % 60).append(getString(R.string.second));
                }
            }
            sb.append("</font>");
            // Html.fromHtml turns the font tag into a colored span.
            timeText.setText(Html.fromHtml(sb.toString()));
        } else {
            timeText.setText(getString(R.string.is_expiring));
        }
    }


    /**
     * Maps a prize status code to its label. Codes 2 to 4 share the won label, and any unknown
     * code falls back to the same label as 0.
     */
    private String getPrizeStatusText(int prizeStatus){
        String text = "";
        switch (prizeStatus){
            case 0:
                text = "等待开奖";
                break;
            case 1:
                text = "未中奖";
                break;
            case 2:
            case 3:
            case 4:
                text = "已中奖";
                break;
            default:
                text = "等待开奖";
                break;
        }
        return text;
    }

    /**
     * Inflates the footer and sizes the twenty avatar slots as squares one ninth of the screen
     * width. Example: on a screen 1080 pixels wide, each slot is 120 by 120. Slots 0, 7 and 14 get
     * a left margin of 20 instead of 5. All slots start invisible until bindFooter fills them.
     */
    private void initFooter() {
        footerView = getLayoutInflater().inflate(
                R.layout.share_order_detail_list_footer, listView, false);
        methodText = (TextView) footerView
                .findViewById(R.id.share_order_detail_method);
        prizeLayout = (LinearLayout) footerView
                .findViewById(R.id.ll_share_order_detail_prize);
        prizeText = (TextView) footerView
                .findViewById(R.id.share_order_detail_prize);
        followNumberText = (TextView) footerView
                .findViewById(R.id.share_order_detail_follow_number);

        //奖金优化
        bonusOptimizePanel = (RelativeLayout) footerView.findViewById(R.id.bonus_optimize_panel);
        bonusOptimizePanel.setOnClickListener(this);


        optimizeText = (TextView) footerView.findViewById(R.id.optimize_text);
        optimizeDivider = footerView.findViewById(R.id.share_order_divider1);
        bonusHelpText = (TextView) footerView.findViewById(R.id.bonus_help);
        bonusHelpText.setOnClickListener(new ShareOrderHelpClickListener(this));


        // The display width is in pixels, so the slot size follows the physical screen and not
        // density-independent units.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        for(int i=0;i<20;i++){
            followerImages[i] = (CircleImageView) footerView.findViewById(followImageIds[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth/9, screenWidth/9);
            params.leftMargin = 5;
            if(i == 0 || i == 7 || i == 14){
                params.leftMargin = 20;
            }
            params.rightMargin = 5;
            followerImages[i].setLayoutParams(params);
            followerImages[i].setVisibility(View.INVISIBLE);
        }
        ellipsisText = (TextView)footerView.findViewById(R.id.follow_user_ellipsis);
        // The ellipsis view gets the same square size as an avatar, so it lines up with the slots.
        ellipsisText.setWidth(screenWidth/9);
        ellipsisText.setHeight(screenWidth/9);
        ellipsisText.setVisibility(View.INVISIBLE);
    }
    /**
     * Binds the footer for the loaded order. Sports orders get the optimization panel, pass-mode
     * text and a prize estimate. Other games hide the pass-mode panel and start a background prize
     * check when the order is in the current period and its stakes pass checkBetItems. Both paths
     * then fill the follower count and avatars.
     */
    private void bindFooter() {
        if (order != null) {
            if (LotteryGame.isSportsGame(order.getGameEn())) {
                // prizeOptimization 2 appends an extra label to the link text; 1 shows the link
                // alone, and any other value hides the panel.
                if(order.getPrizeOptimization() == 1) {
                    bonusOptimizePanel.setVisibility(View.VISIBLE);
                    optimizeDivider.setVisibility(View.VISIBLE);
                    optimizeText.setText(getString(R.string.examine_optimize_detail));
                }else if(order.getPrizeOptimization() == 2) {
                    bonusOptimizePanel.setVisibility(View.VISIBLE);
                    optimizeDivider.setVisibility(View.VISIBLE);
                    optimizeText.setText(getString(R.string.examine_optimize_detail)+ getString(R.string.delete_number));
                }else {
                    bonusOptimizePanel.setVisibility(View.GONE);
                    optimizeText.setText(getString(R.string.examine_optimize_detail));
                    optimizeDivider.setVisibility(View.GONE);
                }
                int ruleCode = FootballBetUtils.getPlayTypeId(order.getGameEn(), order.getGameCn(), order.getIntActivityType());
                passModeText = "";
                // Play type -1 always gets the fixed pass-mode label. For other play types, the
                // distinct clearance names from the stake extras are joined with "、" in order of
                // first appearance. Example: extras that map to "2串1", "3串1", "2串1" give
                // "2串1、3串1". Because duplicates are found with contains, a name that is a
                // substring of the text so far is skipped too.
                if(ruleCode == -1) {
                    passModeText = passModeText +  "2串1";
                } else {
                    int index = 0;
                    for (StakeNumber number : order.getStakeNumbers()) {
                        if (!StringUtils.isEmpty(number.getExtra())) {
                            String rule = FootballBetUtils.getClearanceName(this, Clearance.parse(number.getExtra()));
                            if (!passModeText.contains(rule)) {
                                if (index != 0) {
                                    passModeText = passModeText + "、";
                                }
                                passModeText = passModeText + rule;
                                index++;
                            }

                        }
                    }
                }
                methodText.setText(passModeText);

                // The estimate is shown only while the order awaits the draw and its matches are
                // unfinished; otherwise the prize row is hidden and cleared.
                if(order.getPrizeStatus() == 0 && !order.isMatchFinish()){
                    prizeLayout.setVisibility(View.VISIBLE);
                    //计算预计奖金
                    calculatePrize(ruleCode, order);
                } else {
                    prizeLayout.setVisibility(View.GONE);
                    prizeText.setText("");
                }
                Integer followNum = order.getFollowNum();
                String followNumStr = "已有 " + followNum + " 人参与跟单";

                SpannableStringBuilder followNumFormat = new SpannableStringBuilder(followNumStr);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(
                        Color.rgb(255, 0, 0));
                // The prefix "已有 " is three characters long, so the red span starts at index 3 and
                // covers exactly the digits. Example: a count of 12 gives the span 3 to 5.
                followNumFormat.setSpan(redSpan, 3, 3+followNum.toString().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                followNumberText.setText(followNumFormat);
            } else {
                bonusOptimizePanel.setVisibility(View.GONE);
                footerView.findViewById(R.id.chuan_panel).setVisibility(View.GONE);
                footerView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
                prizeLayout.setVisibility(View.GONE);
                if(isCurrentPeriod()){
                    // When the stakes pass the rule check, the prize range is computed off the
                    // main thread and the help text is hidden; when they fail, the help text is
                    // shown instead.
                    boolean isValid = checkBetItems(order.getStakeNumbers(),order.getGameEn());
                    if(isValid){
                        bonusHelpText.setVisibility(View.GONE);
                        checkStakesAsync(order.getStakeNumbers(),order.getGameEn());
                    }else{
                        bonusHelpText.setVisibility(View.VISIBLE);
                    }
                }else{
                    // An order outside the current period hides both the help text and its
                    // divider.
                    bonusHelpText.setVisibility(View.GONE);
                    footerView.findViewById(R.id.share_order_divider2).setVisibility(View.GONE);
                }
                Integer followNum = order.getFollowNum();
                String followNumStr = "已有 " + followNum + " 人参与跟单";

                SpannableStringBuilder followNumFormat = new SpannableStringBuilder(followNumStr);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(
                        Color.rgb(255, 0, 0));
                followNumFormat.setSpan(redSpan, 3, 3+followNum.toString().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                followNumberText.setText(followNumFormat);
            }
            int followCount;
            // Caps the bound avatars at twenty, the number of slots in followerImages.
            if(order.getFollowersInfo().size() > 20){
                followCount = 20;
            }else{
                followCount = order.getFollowersInfo().size();
            }
            for(int i=0;i<followCount;i++){
                followerImages[i].setVisibility(View.VISIBLE);
                ImageLoader.load(this, order.getFollowersInfo().get(i).getFollowerImgUrl(),
                        R.drawable.default_figure).into(followerImages[i]);
            }
            // Slots left over from an earlier bind with more followers are hidden again.
            for(int i=followCount;i<20;i++){
                followerImages[i].setVisibility(View.INVISIBLE);
            }
            if(order.getFollowersInfo().size() > 20){
                ellipsisText.setVisibility(View.VISIBLE);
            }else{
                ellipsisText.setVisibility(View.INVISIBLE);
            }
        } else {
            bonusOptimizePanel.setVisibility(View.GONE);
            optimizeText.setText(getString(R.string.examine_optimize_detail));
            optimizeDivider.setVisibility(View.GONE);
            methodText.setText("");
            prizeText.setText("");
            // Placeholder count 0 is one digit long, so the span covers index 3 to 4.
            String followNumStr = "已有 " + 0 + " 人参与跟单";
            SpannableStringBuilder followNumFormat = new SpannableStringBuilder(followNumStr);
            ForegroundColorSpan redSpan = new ForegroundColorSpan(
                    Color.rgb(255, 0, 0));
            followNumFormat.setSpan(redSpan, 3, 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            followNumberText.setText(followNumFormat);
            for(int i=0;i<20;i++){
                followerImages[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * True only when the order's period is non-empty and equals the current period name from
     * PeriodManager. It needs a non-null order and loaded lottery info.
     */
    private boolean isCurrentPeriod(){
        LotteryGame tempGame = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(order.getGameEn());
        if (tempGame != null && tempGame.getCurPeriod()!= null && !TextUtils.isEmpty(order.getPeriod()) &&
                order.getPeriod().equals(tempGame.getCurPeriod().getPeroidName())) {
            return true;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in ensureTitleView.
        presenter.unregister();
    }

    /**
     * Estimates the prize range for an unfinished sports order and passes top and minimum to
     * showPrizeRange. Four branches are chosen by game prefix, play type, prizeOptimization and
     * prizeStatus. Rule codes 5 and 14 compute through an AsyncTask. Exceptions in the synchronous
     * paths are swallowed, so the prize text then keeps its earlier value.
     */
    private void calculatePrize(int ruleCode, LotteryOrder order) {
        // This branch handles play type -1 with no optimization on an order awaiting the draw; it
        // is checked before the prefix branches below.
        boolean doubanPass = (ruleCode == - 1 && order.getPrizeOptimization() == 0 && order.getPrizeStatus() == 0);
        if (doubanPass) {
            // 针对2串1的预计奖金
            JCZQBetItem betItem = (JCZQBetItem) BetItemFactory.getInstance().create("jczq");
            betItem.setRuleCode(0);
            List<MatchInfo> userMatches = new ArrayList<MatchInfo>();
            List<MatchInfo> autoMatches = new ArrayList<MatchInfo>();
            Map<String,Integer> totalTimes = new HashMap<String,Integer>();
            Map<String,MatchInfo> matchInfoMap = new HashMap<String,MatchInfo>();
            // Indexes the order's matches by generated match code, so each DGPInfo's user and auto
            // match codes can be turned back into MatchInfo objects.
            for (MatchInfo match : order.getMatches()) {
                matchInfoMap.put(match.generateMatchCode(), match);
            }
            Hashtable<String,ArrayList<Integer>> userSelectResult = new Hashtable<String,ArrayList<Integer>>();
            int times = 0;
            for (DGPInfo dgpInfo : order.getDgp()) {
                MatchInfo userMatch = matchInfoMap.get(dgpInfo.userMatch.getMatchCode());
                userMatches.add(userMatch);
                ArrayList<Integer> userSelectList = new ArrayList<Integer>();
                // The user's bet codes arrive comma-separated and are turned into content indexes
                // for setChosen.
                for (String num : dgpInfo.userMatch.getBetCode().split(",")) {
                    userSelectList.add(betItem.mapContentToIndex(num));
                }
                userSelectResult.put(userMatch.key(), userSelectList);

                MatchInfo autoMatch = matchInfoMap.get(dgpInfo.autoMatch.getMatchCode());
                autoMatches.add(autoMatch);

                int autoCount = 0;
                int userCount = 0;
                // Each detail is read from whichever couple belongs to the auto match. If the
                // first couple's match is the auto match, the first couple is used; otherwise the
                // second one is. A bet code of "10003" or "3" sets autoCount, and any other code
                // sets userCount. In both cases only the first nonzero pair-times value is kept.
                for (DGPInfo.Detail detail : dgpInfo.getDetails()) {
                    if (((DGPInfo.Couple)detail.getCuples().get(0)).getMatchCode().equals(dgpInfo.autoMatch.getMatchCode())) {
                        if (((DGPInfo.Couple)detail.getCuples().get(0)).getBetCode().equals("10003")
                                || ((DGPInfo.Couple)detail.getCuples().get(0)).getBetCode().equals("3")) {
                            if (autoCount == 0) {
                                autoCount = detail.getPairTimes();
                            }
                        } else {
                            if (userCount == 0) {
                                userCount = detail.getPairTimes();
                            }
                        }
                    } else {
                        if (((DGPInfo.Couple)detail.getCuples().get(1)).getBetCode().equals("10003")
                                || ((DGPInfo.Couple)detail.getCuples().get(1)).getBetCode().equals("3")) {
                            if (autoCount == 0) {
                                autoCount = detail.getPairTimes();
                            }
                        }else {
                            if (userCount == 0) {
                                userCount = detail.getPairTimes();
                            }
                        }
                    }
                }
                // totalTimes is keyed by the auto match's key. times is set once, from the first
                // DGPInfo whose counts add up to more than zero. Example: autoCount 3 and
                // userCount 2 in the first entry give 5, and later entries leave it unchanged.
                totalTimes.put(autoMatch.key(),autoCount);
                times = (times == 0) ? (autoCount + userCount) : times;
            }
            betItem.setChosenMatches(userMatches);
            betItem.setChosen(userSelectResult);
            // If calcTwoInOnePrize throws, the array stays {0, 0}, and showPrizeRange then shows a
            // zero prize.
            float[] currPrize = new float[2];
            try {
                AwardDisplayUtil.calcTwoInOnePrize(currPrize, betItem ,autoMatches, totalTimes, times);
            } catch (Exception e) {
            }
            // Index 1 is passed as the top and index 0 as the minimum, the order showPrizeRange
            // takes.
            showPrizeRange(currPrize[1],currPrize[0]);
        }else if (order.getGameEn().startsWith("jczq")
                && order.getPrizeOptimization() == 0 &&  order.getPrizeStatus() == 0) {
            // A jczq order without optimization: the bet item is rebuilt from the matches, dan
            // keys, chosen content and distinct clearances, and then the award is calculated.
            JCZQBetItem betItem = (JCZQBetItem) BetItemFactory.getInstance().create("jczq");
            betItem.setRuleCode(FootballBetUtils.getPlayTypeId(order.getGameEn(), order.getGameCn(),
                    order.getIntActivityType()));
            // A game name ending in "s" switches the item to sub-rule 1.
            if (order.getGameEn().endsWith("s")) {
                betItem.setSubRuleCode(1);
            }
            betItem.setChosenMatches(order.getMatches());
            Hashtable<String, Boolean> dan = new Hashtable<String, Boolean>();
            for (MatchInfo m : danMatches) {
                dan.put(betItem.matchKey(m, false), true);
            }
            betItem.setDan(dan);
            Hashtable<String, ArrayList<Integer>> cho = new Hashtable<String, ArrayList<Integer>>();
            for (Map.Entry<MatchInfo, ArrayList<String>> entry : chosenCodes
                    .entrySet()) {
                ArrayList<Integer> ix = new ArrayList<Integer>();
                for (String c : entry.getValue()) {
                    ix.add(betItem.mapContentToIndex(c));
                }
                cho.put(betItem.matchKey(entry.getKey(), false), ix);
            }
            betItem.setChosen(cho);
            // Clearances are parsed from the stake extras, marked checked and deduplicated through
            // Clearance equality before they are set on the item.
            List<Clearance> clearances = new ArrayList<Clearance>();
            for (StakeNumber stakeNumber : order.getStakeNumbers()) {
                if (!TextUtils.isEmpty(stakeNumber.getExtra())) {
                    Clearance clearance = Clearance.parse(stakeNumber.getExtra());
                    clearance.setChecked(true);
                    if (!clearances.contains(clearance)) {
                        clearances.add(clearance);
                    }
                }
            }
            betItem.setClearances(clearances);
            // Rule code 5 is computed on an AsyncTask. Any earlier task is cancelled first, so
            // only the newest task should deliver a range.
            if (betItem.getRuleCode() == 5) {
                if (calcTask != null) {
                    calcTask.cancel(true);
                }
                calcTask = new AwardCalcTask(this, betItem)
                        .execute();
            } else {
                try {
                    // calculateAdward returns a pair whose second element is passed as the top and
                    // whose first is passed as the minimum.
                    Pair<Float, Float> prize = betItem.calculateAdward();
                    showPrizeRange(prize.second, prize.first);
                } catch (Exception e) {
                }
            }
        } else if ((order.getGameEn().startsWith("jczq")
                    || order.getGameEn().startsWith("jclq"))
                && order.getPrizeOptimization() > 0 &&  order.getPrizeStatus() == 0) {
            // Optimized jczq or jclq orders: each stake becomes a PrizeOptimizationBetItem with
            // match indexes, scheme indexes, a unit prize and a count. The top and minimum come
            // from that list. Any exception, including an empty list in Collections.min, leaves
            // the prize text unchanged.
            try {
                SportsBetItem betItem = (SportsBetItem) BetItemFactory
                        .getInstance().create(
                                order.getGameEn().startsWith("jczq") ? "jczq" : "jclq");
                betItem.setRuleCode(FootballBetUtils.getPlayTypeId(order.getGameEn(), order.getGameCn(),
                        order.getIntActivityType()));
                betItem.setChosenMatches(order.getMatches());
                Hashtable<String, ArrayList<Integer>> cho = new Hashtable<String, ArrayList<Integer>>();
                for (Map.Entry<MatchInfo, ArrayList<String>> entry : chosenCodes
                        .entrySet()) {
                    ArrayList<Integer> ix = new ArrayList<Integer>();
                    for (String c : entry.getValue()) {
                        ix.add(betItem.mapContentToIndex(c));
                    }
                    cho.put(betItem.matchKey(entry.getKey(), false), ix);
                }
                betItem.setChosen(cho);

                List<PrizeOptimizationBetItem> itemList = new ArrayList<PrizeOptimizationBetItem>();
                for (StakeNumber stakeNumber : order.getStakeNumbers()) {
                    PrizeOptimizationBetItem item = new PrizeOptimizationBetItem();
                    List<Integer> matchIndexList = new ArrayList<Integer>();
                    List<Integer> bettingSchemeList = new ArrayList<Integer>();
                    // Each space-separated token is split on ":". The part before the colon is
                    // matched against the generated codes of the chosen matches to get an index,
                    // and the part after it is mapped to a scheme index.
                    String[] numbers = stakeNumber.getNumber().split(" ");
                    for (String ms : numbers) {
                        String[] ns = ms.split(":");
                        String number = ns[0];
                        for (int i = 0, count = betItem.getChosenMatches().size(); i < count; i++) {
                            if (((MatchInfo) betItem.getChosenMatches().get(i)).generateMatchCode().equals(number)) {
                                matchIndexList.add(i);
                                break;
                            }
                        }
                        bettingSchemeList.add(betItem.mapContentToIndex(ns[1]));
                    }
                    // 相同的投注组合合并倍数
                    boolean isTimesSame = false;
                    // A stake whose match and scheme lists equal an existing item only adds its
                    // times to that item's count. Example: two identical stakes with times "2" and
                    // "3" give one item with count 5.
                    for (int i = 0, count = itemList.size(); i < count; i++) {
                        PrizeOptimizationBetItem tempItem = itemList.get(i);
                        if (tempItem.getMatchIndexList().equals(matchIndexList)
                                && tempItem.getBettingSchemeList().equals(bettingSchemeList)) {
                            int temp = tempItem.getCount();
                            int times = Integer.parseInt(stakeNumber.getTimes()) + temp;
                            tempItem.setCount(times);
                            isTimesSame = true;
                            break;
                        }
                    }
                    if (isTimesSame) {
                        continue;
                    }

                    item.setMatchIndexList(matchIndexList);
                    item.setBettingSchemeList(bettingSchemeList);
                    // The unit prize starts at 2 and is multiplied by the odds of each leg.
                    // Example: legs with odds 1.5 and 2.0 give 2 × 1.5 × 2.0 = 6.0.
                    double prize = 2;
                    for (int i = 0, count = matchIndexList.size(); i < count; i++) {
                        // Indexes into order.getMatches() are valid because the same list was
                        // passed to setChosenMatches above.
                        MatchInfo matchInfo = order.getMatches().get(matchIndexList.get(i));
                        String odds = matchInfo.getOddsNoMatterWhat(betItem.getGameEn(), betItem.getRuleCode(), bettingSchemeList.get(i));
                        prize *= StringUtils.toDouble(odds);
                    }
                    item.setPrize(prize);
                    item.setCount(Integer.parseInt(stakeNumber.getTimes()));
                    itemList.add(item);
                }

                // The top prize is raised to at least the total prize of the smallest item, as
                // ordered by PrizeOptimizationBetItem's comparison.
                double topAwardPrizeOptimize = AwardDisplayUtil.calcOptimizedTopPrize(betItem, itemList);
                double minOptimizedPrize = (Collections.min(itemList)).getTotalPrize();
                topAwardPrizeOptimize = Math.max(topAwardPrizeOptimize, minOptimizedPrize);
                double minAwardPrizeOptimize = getMinOptimizedPrize(itemList);
                showPrizeRange(topAwardPrizeOptimize, minAwardPrizeOptimize);
            } catch (Exception ignored) {

            }
        } else if((order.getGameEn().startsWith("jclq")) && order.getPrizeOptimization() == 0
                && order.getPrizeStatus() == 0){
            JCBasketballBetItem betItem = (JCBasketballBetItem) BetItemFactory.getInstance()
                    .create("jclq");
            betItem.setRuleCode(FootballBetUtils.getPlayTypeId(order.getGameEn(), order.getGameCn(),
                    order.getIntActivityType()));
            betItem.setChosenMatches(order.getMatches());
            Hashtable<String, Boolean> dan = new Hashtable<String, Boolean>();
            for (MatchInfo m : danMatches) {
                dan.put(betItem.matchKey(m, false), true);
            }
            betItem.setDan(dan);
            Hashtable<String, ArrayList<Integer>> cho = new Hashtable<String, ArrayList<Integer>>();
            for (Map.Entry<MatchInfo, ArrayList<String>> entry : chosenCodes
                    .entrySet()) {
                ArrayList<Integer> ix = new ArrayList<Integer>();
                for (String c : entry.getValue()) {
                    ix.add(betItem.mapContentToIndex(c));
                }
                cho.put(betItem.matchKey(entry.getKey(), false), ix);
            }
            betItem.setChosen(cho);
            List<Clearance> clearances = new ArrayList<Clearance>();
            for (StakeNumber stakeNumber : order.getStakeNumbers()) {
                if (!TextUtils.isEmpty(stakeNumber.getExtra())) {
                    Clearance clearance = Clearance.parse(stakeNumber.getExtra());
                    clearance.setChecked(true);
                    if (!clearances.contains(clearance)) {
                        clearances.add(clearance);
                    }
                }
            }
            betItem.setClearances(clearances);
            if (betItem.getRuleCode() == 14) {
                if (calcTask != null) {
                    calcTask.cancel(true);
                }
                calcTask = new AwardCalcFallbackTask(this, betItem)
                        .execute();
            } else {
                try {
                    Pair<Float, Float> prize = betItem.calculateAdward();
                    showPrizeRange(prize.second, prize.first);
                } catch (Exception ignored) {

                }
            }
        }
    }

    /**
     * Returns the smallest positive total prize. Non-positive values are skipped once a positive
     * one is held, but they can occupy the slot until then. Example: [0, 5, 3] goes 0, 5, 3 and
     * returns 3; [5, 0, 3] keeps 5, skips 0 and returns 3. An empty list returns 0.
     */
    private double getMinOptimizedPrize(List<PrizeOptimizationBetItem> list) {
        double minPrize = 0;
        for (final PrizeOptimizationBetItem item : list) {
            if (minPrize > 0) {
                if (item.getTotalPrize() <= 0) {
                    continue;
                } else if (item.getTotalPrize() < minPrize) {
                    minPrize = item.getTotalPrize();
                }
            } else {
                minPrize = item.getTotalPrize();
            }
        }
        return minPrize;
    }
    /**
     * Keeps the last started award task so that a new calculation can cancel it before it starts
     * its own.
     */
    private AsyncTask<Void, Void, Integer> calcTask;

    /**
     * Stores rounded bounds for the bet dialog and shows the raw bounds as text. A single value is
     * shown when the bounds are equal, when the minimum is 0, or when both format to the same
     * string. Otherwise the text reads "min-top" plus the unit.
     */
    void showPrizeRange(double topAward, double minAward) {
        minPrize = StringUtils.roundPrize(minAward);
        maxPrize = StringUtils.roundPrize(topAward);
        if (minAward == topAward) {
            if (topAward == 0) {
                prizeText.setText(StringUtils.formatPrize(minAward)
                        + getString(R.string.yuan));
            } else {
                prizeText.setText(StringUtils.formatPrize(minAward)
                        + getString(R.string.yuan));
            }
        } else {
            if (minAward == 0) {
                prizeText.setText(StringUtils.formatPrize(topAward)
                        + getString(R.string.yuan));
            } else {
                if (StringUtils.formatPrize(minAward).equals(StringUtils.formatPrize(topAward))) {
                    prizeText.setText(StringUtils.formatPrize(minAward)
                            + getString(R.string.yuan));
                } else {
                    prizeText.setText(StringUtils.formatPrize(minAward) + "-"
                            + StringUtils.formatPrize(topAward) + getString(R.string.yuan));
                }
            }
        }
    }

    /**
     * A pull-to-refresh asks for the order again by the same path as onResume; onResult ends the
     * refresh spinner.
     */
    @Override
    public void onRefresh(RefreshableView view) {
        if (shareOrderId != null) {
            OrderSubmitter.getInstance().submit(shareOrderId);
        } else {
            ToastUtils.showToast(this,"分享订单Id为空，请返回后重新进入");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.follow_mode_help_img:
                showDialog(DIG_DROP_HELP);
                break;
            // Numeric-panel pay. If the period has closed, the footer and button are rebound and a
            // toast is shown. Otherwise the inputs are parsed, with 1 as the fallback, and the cap
            // is checked. totalAmount is the value last computed by updateBetSummary, and 2000000
            // is the cap, in yuan, that the toast names.
            case R.id.pay:
                if(!isCurrentPeriod()){
                    bindFooter();
                    updateBottomButton();
                    ToastUtils.showToast(this,getString(R.string.period_down));
                    return;
                }
                betTimesCount = StringUtils.parseInt(betTimesEdit.getText().toString(), 1);
                followPeriods = StringUtils.parseInt(followPeriodsEdit.getText().toString(), 1);
                if(totalAmount.longValue() > 2000000L){
                    ToastUtils.showToast(this, getString(R.string.too_much_money_hint) + "200万元");
                    return;
                }
                // These fields are what launchPay reads; they have to be set before
                // checkLoginAndPay.
                gameEn = order.getGameEn();
                this.amount = totalAmount.toString();
                this.betTimes = betTimesCount + "";
                checkLoginAndPay();
                break;

            // Opens the commission agreement page through the app's URI bus, with a title in the
            // bundle.
            case R.id.commission:
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.commission));
                AppState.getInstance().getUiBus().openUri("http://lottery.example/m/help/agreement.jsp", bundle);
                break;
            case R.id.btn_pay:
                // updateBottomButton sets the tag. "0" opens the multiple dialog, "1" means the
                // order is closed and opens the bet page for the same game, and "2" (no order
                // loaded) does nothing.
                if (v.getTag() != null) {
                    if (v.getTag().equals("0")) {
                        // 支付
                        showBetDialog();
                    } else if(v.getTag().equals("1")){
                        if(LotteryGame.isSportsGame(order.getGameEn())){
                            Integer ruleCode =     FootballBetUtils.getPlayTypeId(order.getGameEn(), order.getGameCn(), order.getIntActivityType());
                            if(order.getGameEn().startsWith("jczq")) {
                                // Play types -1 and 6 open dedicated jczq bet pages; other play
                                // types open the page for the order's own game name.
                                if(ruleCode == -1) {
                                    AwardDisplayUtil.openBetPage(this, LotteryType.convertBetGameEn(order.getGameEn()), "jczq_cyc_p");
                                } else if(ruleCode == 6) {
                                    AwardDisplayUtil.openBetPage(this, LotteryType.convertBetGameEn(order.getGameEn()), "jczq_exy_p");
                                } else {
                                    AwardDisplayUtil.openBetPage(this, LotteryType.convertBetGameEn(order.getGameEn()), order.getGameEn());
                                }
                            } else if(order.getGameEn().startsWith("jclq")) {
                                AwardDisplayUtil.openBetPage(this, LotteryType.convertBetGameEn(order.getGameEn()), order.getGameEn());
                            }

                        }else{
                            // The game page opens only when the game name resolves to a display
                            // string.
                            if (!TextUtils.isEmpty(LotteryType.getGameStrByGameEn(this, order.getGameEn()))){
                                AwardDisplayUtil.openGamePage(this, LotteryType.convertBetGameEn(order.getGameEn()));
                            }
                        }
                    }
                }
                break;
            case R.id.btn_left:
                finish();
                break;
            // Tapping the transparent area around the dialog content slides the dialog away.
            case R.id.blank_view:
                if (betDialog != null && betDialog.isShowing()) {
                    dismissBetDialog();
                }
                break;
            case R.id.bonus_optimize_panel:
                Intent intent = new Intent();
                intent.setClass(this, BonusOptimizeDetailActivity.class);
                intent.putExtra("orderid", order.getId());
                intent.putExtra("gameEn", order.getGameEn());
                // oneInTwo is true only when the play type id is 6.
                intent.putExtra("oneInTwo", Integer.valueOf(6).equals(
                        FootballBetUtils.getPlayTypeId(order.getGameEn(), order.getGameCn(), order.getIntActivityType())));
                intent.putExtra("prizeOptimize", String.valueOf(order.getPrizeOptimization()));
                startActivity(intent);
                break;
            case R.id.stack_number_panel:
                toggleStackPanel();
                break;
            // All six toggle cases work the same way: they store the index, uncheck every toggle
            // and check the chosen one, so the toggles act as one radio group, and then the dialog
            // amounts are rescaled.
            case R.id.toggle_button1:
                selectedIndex = 0;
                for (int i = 0; i < toggleButtonIds.length; i++) {
                    toggleButtons[i].setChecked(false);
                }
                toggleButtons[selectedIndex].setChecked(true);
                refreshDialogAmounts();
                break;
            case R.id.toggle_button2:
                selectedIndex = 1;
                for (int i = 0; i < toggleButtonIds.length; i++) {
                    toggleButtons[i].setChecked(false);
                }
                toggleButtons[selectedIndex].setChecked(true);
                refreshDialogAmounts();
                break;
            case R.id.toggle_button3:
                selectedIndex = 2;
                for (int i = 0; i < toggleButtonIds.length; i++) {
                    toggleButtons[i].setChecked(false);
                }
                toggleButtons[selectedIndex].setChecked(true);
                refreshDialogAmounts();
                break;
            case R.id.toggle_button4:
                selectedIndex = 3;
                for (int i = 0; i < toggleButtonIds.length; i++) {
                    toggleButtons[i].setChecked(false);
                }
                toggleButtons[selectedIndex].setChecked(true);
                refreshDialogAmounts();
                break;
            case R.id.toggle_button5:
                selectedIndex = 4;
                for (int i = 0; i < toggleButtonIds.length; i++) {
                    toggleButtons[i].setChecked(false);
                }
                toggleButtons[selectedIndex].setChecked(true);
                refreshDialogAmounts();
                break;
            case R.id.toggle_button6:
                selectedIndex = 5;
                for (int i = 0; i < toggleButtonIds.length; i++) {
                    toggleButtons[i].setChecked(false);
                }
                toggleButtons[selectedIndex].setChecked(true);
                refreshDialogAmounts();
                break;
            case R.id.share_order_dialog_pay:
                // The long cast applies to the amount before the division, so the per-multiple
                // amount is truncated. Example: amount 25 and jcBetTimes 2 give 12, and multiple 5
                // gives 60. jcBetTimes must be nonzero or the long division throws.
                if((long) order.getAmount()/order.getJcBetTimes()*multipleOptions[selectedIndex] > 2000000L){
                    ToastUtils.showToast(this, getString(R.string.too_much_money_hint) + "200万元");
                    return;
                }
                prepareShareBet();
                checkLoginAndPay();
                break;

            default:
                break;
        }
    }

    /**
     * Id of the managed help dialog that onClick opens through showDialog from the follow-mode
     * help icon.
     */
    private static final int DIG_DROP_HELP = 13;

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DIG_DROP_HELP:
                dialog = DialogFactory.buildSimpleDialog(this,
                        getString(R.string.stop_follow_help_title),
                        getString(R.string.stop_follow_help_msg));
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }


    /**
     * A user who is not logged in is sent to the login screen; this method does not resume the
     * payment after login.
     */
    private void checkLoginAndPay() {
        if (!AppState.getInstance().getUserSession().isLoggedIn()) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.setAction("login_from_pay");
            startActivity(loginIntent);
        } else {
            launchPay();
        }
    }

    /**
     * Builds the string parameters for payment from the shared fields. The follow mode and follow
     * count are added only for more than one period, and the period only for games that need one.
     * Non-sports orders with more than one follow period use the follow page; everything else uses
     * the bet page.
     */
    private void launchPay() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("amount", amount + "");
        params.put("gameEn", gameEn);
        params.put("betTimes", betTimes + "");
        // followPeriods holds the value from the last numeric pay click, and is 1 until then, so
        // the sports dialog path normally skips these keys.
        if(followPeriods > 1){
            params.put("followMode", followMode + "");
            params.put("followTimes", followPeriods + "");
        }
        params.put("isWebPay", "1");
        if(!TextUtils.isEmpty(gameExtra)){
            params.put("gameExtra", gameExtra);
        }
        params.put("extraBetType", extraBetType);
        params.put("shareOrderId", shareOrderId);
        if(!TextUtils.isEmpty(postId)){
            params.put("postId",postId);
        }
        params.put("source", "11");
        if(!TextUtils.isEmpty(order.getPeriod()) && LotteryGame.needPeriod(order.getGameEn())){
            params.put("period",order.getPeriod());
        }
        PayParamsBean bean = new PayParamsBean();
        bean.setOrderTitle(LotteryType.getGameStrByGameEn(this, this.gameEn));
        bean.setCouponType(1);
        if(!LotteryGame.isSportsGame(gameEn) && followPeriods > 1){
            bean.setPath("shareOrder_follow.html");
        }else{
            bean.setPath("shareOrder_bet.html");
        }
        bean.setParams(params);
        PayUtils.startPay(this, bean);
    }

    /**
     * Fills the shared pay fields for a sports bet at the chosen multiple. The fields change only
     * when the computed amount is positive. gameExtra gets the raw distinct stake extras joined by
     * "、", or "2_1" for play type -1.
     */
    private void prepareShareBet(){
      long amount = (long) order.getAmount()/order.getJcBetTimes()*multipleOptions[selectedIndex];
        if(amount > 0){
            this.amount = amount + "";
            this.gameEn = order.getGameEn();
            gameExtra = "";
            this.betTimes = "";
            extraBetType = "";
            Integer ruleCode =     FootballBetUtils.getPlayTypeId(order.getGameEn(), order.getGameCn(), order.getIntActivityType());
            if(ruleCode == -1) {
                gameExtra = gameExtra +  "2_1";
            } else {
                int index = 0;
                for(StakeNumber number : order.getStakeNumbers()){
                    if(!StringUtils.isEmpty(number.getExtra())){
                        String rule = number.getExtra();
                        // Duplicates are found with contains on the text built so far, so an extra
                        // that is a substring of earlier text is skipped as well.
                        if(!gameExtra.contains(rule)){
                            if(index != 0){
                                gameExtra = gameExtra + "、";
                            }
                            gameExtra = gameExtra +rule;
                            index ++;
                        }
                    }
                }
            }
            this.betTimes = multipleOptions[selectedIndex] + "";
            //奖金优化选项 追加参数说明 0为不进行优化，1为进行奖金优化，2为进行奖金优化并去掉最大奖项的号码
            if(ruleCode == -1){
                extraBetType = String.valueOf(6);
            }else if(ruleCode == 6){
                extraBetType = String.valueOf(3);
                if(order.getPrizeOptimization() > 0){
                    extraBetType = String.valueOf(2);
                }
            }else if(order.getPrizeOptimization() > 0){
                extraBetType = String.valueOf(1);
            }

        }
    }

    /**
     * Only starts the slide-down animation on the content view, with PopupHideListener attached;
     * it does not call dismiss on the dialog here.
     */
    final void dismissBetDialog() {
        if (dialogBetView == null) {
            return;
        }
        if (betDialog != null && betDialog.isShowing()) {
            Animation hideAnimation = AnimationUtils.loadAnimation(this,
                    R.anim.popup_hide_down);
            hideAnimation.setAnimationListener(new PopupHideListener(this));
            dialogBetView.startAnimation(hideAnimation);
        }
    }

    /**
     * Handles the submitter's reply. The spinner always stops first, and 100 is the success code.
     * On success the order and the sharer fields are stored, the list adapter is chosen by game
     * kind and play type, and all three bind steps run. Other results rebind with whatever order
     * is held and show a network toast.
     */
    @Override
    public void onResult(int result) {
        refreshView.finishRefresh();
        if (result == 100) {
            order = OrderSubmitter.getInstance().getOrder();
            if(order != null){

                gameEn = order.getGameEn();
                ArrayList<StakeNumber> betData = order.getStakeNumbers();
                followers = order.getFollowersInfo();
                sharerImgUrl = order.getSharerImg();
                sharerName = order.getSharerName();
                if(LotteryGame.isSportsGame(gameEn)){
                    int ruleCode =     FootballBetUtils.getPlayTypeId(order.getGameEn(), order.getGameCn(), order.getIntActivityType());
                    // Fills chosenCodes and danMatches from the stakes before any adapter or prize
                    // calculation reads them.
                    FootballBetUtils.collectMatches(order.getGameEn() ,chosenCodes, danMatches, order.getMatches(), betData);
                    betAdapter = com.netease.caipiao.jjc.adapter.BaseMatchAdapter.createAdapter(this, ruleCode);
                        if(ruleCode == -1) {
                            dgpAdapter = new com.netease.caipiao.jjc.adapter.GuessOneOrderAdapter(this);
                            dgpAdapter.setPlayType(order.getGameEn());
                            // The adapter is filled and attached only for upload types below 13;
                            // otherwise the list keeps the adapter it already had.
                            if (order.getUploadOrderType() < 13) {
                                dgpAdapter.setItems(order.getDgp());
                                dgpAdapter.setMatches(order.getMatches());
                                dgpAdapter.setHighlightedMatches(danMatches);
                                dgpAdapter.setTicketStatus(order.getTicketStatus());
                                listView.setAdapter(dgpAdapter);
                            }
                        } else {
                            betAdapter.setPlayType(ruleCode);
                            betAdapter.setSourcePage(order.getGameEn());
                            if (order.getUploadOrderType() < 13) {
                                betAdapter.setItems(order.getMatches());
                                betAdapter.setMatchOptions(chosenCodes);
                                betAdapter.setSelectedMatches(danMatches);
                                betAdapter.setViewType(order.getTicketStatus());
                                listView.setAdapter(betAdapter);
                            }
                        }

                }else{
                    // Non-sports orders list raw stake numbers with the times column hidden, and
                    // the award number is passed in as extra text.
                    stakeAdapter = new com.netease.caipiao.common.adapter.StakeNumberAdapter(this,
                            gameEn);
                    stakeAdapter.setHideTimes(true);
                    stakeAdapter.setItems(betData);
                    stakeAdapter.setExtraText(order.getAwardNumber());
                    listView.setAdapter(stakeAdapter);
                }
                bindHeader();
                bindFooter();
                updateBottomButton();
            }else{
                bindHeader();
                bindFooter();
                updateBottomButton();
                ToastUtils.showToast(this, "网络不给力");
            }
        } else {
            bindHeader();
            bindFooter();
            updateBottomButton();
            ToastUtils.showToast(this, "网络不给力");
        }
    }

    /**
     * Sets the bottom controls. Sports orders read closed (tag "1") once the prize status is above
     * 0 or the matches are finished, and open (tag "0") otherwise. Numeric orders either show the
     * closed button or swap in the numeric pay panel. With no order, the tag is "2".
     */
    private void updateBottomButton() {
        if(order != null){
            if(LotteryGame.isSportsGame(order.getGameEn())){
                if(order.getPrizeStatus() > 0 || order.isMatchFinish()){
                    payButton.setText(R.string.share_order_closed);
                    payButton.setTag("1");
                }else{
                    payButton.setText(R.string.share_order_pay);
                    payButton.setTag("0");
                }
            }else{
                if(!isCurrentPeriod()){
                    findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
                    findViewById(R.id.szc_pay_panel).setVisibility(View.GONE);
                    payButton.setText(R.string.share_szc_order_closed);
                    payButton.setTag("1");
                }else{
                    findViewById(R.id.pay_panel).setVisibility(View.GONE);
                    findViewById(R.id.szc_pay_panel).setVisibility(View.VISIBLE);
                    findViewById(R.id.pay).setOnClickListener(this);
                    // setupBetInput resets the inputs on its first call, before updateBetSummary
                    // reads betTimesCount and followPeriods.
                    setupBetInput();
                    updateBetSummary();
                }
            }
        }else{
            payButton.setText(R.string.share_order_pay);
            payButton.setTag("2");
        }
    }

    /**
     * Builds the multiple dialog once and reuses it, so selectedIndex and the view references
     * persist between openings. The window is stretched to fill the screen (-1 is match-parent),
     * anchored at the bottom, undimmed and given no window animation. The content view's own
     * slide-up animation is what shows.
     */
    private void showBetDialog() {
        if (betDialog == null) {
            View view = View.inflate(this, R.layout.share_order_dialog, null);
            betDialog = new Dialog(this, R.style.AlertDialogStyle);

            setupToggleButtons(view);
            // The title uses passModeText, which bindFooter must have built beforehand.
            String matchCount = "总共" + order.getMatches().size() + "场比赛"
                    + ", 串关方式：" + passModeText;
            TextView tv = (TextView) view
                    .findViewById(R.id.share_order_bettime_title);
            tv.setText(matchCount);
            dialogTotalStakeText = (TextView) view
                    .findViewById(R.id.share_order_total_stake);
            dialogTotalPriceText = (TextView) view
                    .findViewById(R.id.share_order_total_price);
            dialogCommissionText = (TextView) view.findViewById(R.id.commission);
            dialogCommissionText.setOnClickListener(this);
            dialogAwardRangeText = (TextView) view
                    .findViewById(R.id.share_order_adward_interval);
            dialogPayButton = (Button) view
                    .findViewById(R.id.share_order_dialog_pay);
            dialogPayButton.setOnClickListener(this);
            refreshDialogAmounts();
            view.findViewById(R.id.blank_view).setOnClickListener(this);
            dialogCancelLayout = (LinearLayout) view
                    .findViewById(R.id.share_order_bet_cancel);
            dialogCancelLayout.setOnClickListener(new DismissClickListener(this));
            dialogBetView = (LinearLayout) view
                    .findViewById(R.id.share_order_bet_view);

            betDialog.setOnCancelListener(new EmptyCancelListener(this));
            betDialog.setContentView(view);
            betDialog.setCanceledOnTouchOutside(true);
        }
        betDialog.setCancelable(true);
        Window window = betDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        params.width = -1;
        params.height = -1;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        window.setWindowAnimations(R.anim.no_animation);
        betDialog.setOnKeyListener(new BackKeyListener(this));
        betDialog.show();
        // 弹出上移动画
        Animation animation = AnimationUtils.loadAnimation(this,
                R.anim.popup_show_up);
        dialogBetView.startAnimation(animation);
    }

    /**
     * Stakes per multiple are amount / jcBetTimes / 2, and the price is stakes × 2. Example:
     * amount 40 and jcBetTimes 2 give 10 stakes, which at multiple 5 become 50 stakes and 100. The
     * prize range is the stored bounds times the multiple, shown as one value when both format
     * alike.
     */
    private void refreshDialogAmounts() {
        if (order == null) {
            return;
        }
        long amount = ((long) order.getAmount()/order.getJcBetTimes() / 2) * multipleOptions[selectedIndex];
        dialogTotalStakeText.setText(amount + "注 ");
        dialogTotalPriceText.setText("共" + (amount * 2) + "元");
        if (StringUtils.formatPrize(minPrize).equals(StringUtils.formatPrize(maxPrize))) {
            dialogAwardRangeText.setText("奖金范围："
                    + StringUtils.formatMoney(minPrize * multipleOptions[selectedIndex])
                    + "元");
        } else {
            dialogAwardRangeText
                    .setText("奖金范围："
                            + StringUtils.formatMoney(minPrize * multipleOptions[selectedIndex])
                            + "~"
                            + StringUtils.formatMoney(maxPrize * multipleOptions[selectedIndex])
                            + "元");
        }
    }

    /**
     * Binds the six toggles from the dialog view and checks only the remembered selection.
     */
    private void setupToggleButtons(View view) {
        for (int i = 0; i < toggleButtonIds.length; i++) {
            toggleButtons[i] = (ToggleButton) view.findViewById(toggleButtonIds[i]);
            toggleButtons[i].setOnClickListener(this);
            toggleButtons[i].setChecked(false);
        }
        toggleButtons[selectedIndex].setChecked(true);
    }


    /**
     * Flips the stake list between collapsed and expanded, and shows the down icon when the list
     * is collapsed or empty.
     */
    private void toggleStackPanel() {
        if (stakeAdapter != null) {
            stakeAdapter.toggleCollapsed();
        }
        ImageView f = (ImageView) stackPanel.findViewById(R.id.stack_number_fold);
        if (stakeAdapter.isCollapsed() || stakeAdapter.getCount() == 0) {
            f.setBackgroundResource(R.drawable.icon_down);
        } else {
            f.setBackgroundResource(R.drawable.icon_up);
        }
    }

    /**
     * Renders the drawn number in a format chosen by game family. Kuai3 and the default path use
     * the ":"-separated formatter. KLPK draws three cards, and ssq adds the lucky-blue markup and
     * panel. An empty number hides the award panel and its divider.
     */
    private void showAwardNumber(String awardNumber) {
        headerView.findViewById(R.id.award_number_panel).setVisibility(
                View.VISIBLE);
        headerView.findViewById(R.id.divider2).setVisibility(View.VISIBLE);
        TextView awardNumberText = (TextView) headerView
                .findViewById(R.id.award_number);
        if (!StringUtils.isEmpty(awardNumber)) {
            if (LotteryType.isKuai3(order.getGameEn())) {
                awardNumberText.setText(Html.fromHtml(AwardDisplayUtil
                        .formatAwardNumber(awardNumber, ":")));
                // The pattern label from xingTaiForOrder is shown only when it is non-empty.
                String ssmKey = K3BetItem.xingTaiForOrder(awardNumber.split(" "));
                if(!TextUtils.isEmpty(ssmKey)){
                    TextView tv = (TextView) headerView
                            .findViewById(R.id.xingtai);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText("  " + ssmKey);
                }
            } else if (LotteryType.isKLPK(order.getGameEn())){
                TextView awardNumberPK[] = {
                (TextView) headerView.findViewById(R.id.award_number_pk1),
                (TextView) headerView.findViewById(R.id.award_number_pk2),
                (TextView) headerView.findViewById(R.id.award_number_pk3)
                };
                int suitImgId[] = {
                    R.drawable.klpk_award_card_hei,
                    R.drawable.klpk_award_card_hong,
                    R.drawable.klpk_award_card_mei,
                    R.drawable.klpk_award_card_fang,
                };
                // KLPK needs at least three space-separated numbers; fewer would overrun ss in the
                // loop below.
                String[] ss = awardNumber.split(" ");
                int [] iii = new int[3];
                Typeface fontFace = Typeface.createFromAsset(getAssets(), "AmericanTypewriterStd-Med.otf");
                for (int i = 0; i < 3; i++) {
                    iii[i] = StringUtils.toInt(ss[i]);
                }
                // Each card comes back as a pair. Index 0 selects one of the four suit drawables
                // and the text color (black for even, red for odd), and index 1 selects the rank
                // text in KLPKBetItem.NORMAL.
                int[][] result = CardPatternTable.toCards(iii);
                for (int i = 0; i < 3; i++) {
                    awardNumberPK[i].setVisibility(View.VISIBLE);
                    awardNumberPK[i].setText(KLPKBetItem.NORMAL[result[i][1]]);
                    if (result[i][0] % 2 == 0) {
                        awardNumberPK[i].setTextColor(getResources().getColor(R.color.pk_black));
                    } else {
                        awardNumberPK[i].setTextColor(getResources().getColor(R.color.pk_red));
                    }
                    awardNumberPK[i].setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(suitImgId[result[i][0]]), null, null, null);
                    awardNumberPK[i].setTypeface(fontFace);
                }
                // The plain text view is cleared because the three card views show the number
                // instead.
                awardNumberText.setText("");
                String ssmKey = CardPatternTable.patternNames[CardPatternTable.getPatternIndex(result)];
                if(!TextUtils.isEmpty(ssmKey)){
                    TextView tv = (TextView) headerView
                            .findViewById(R.id.xingtai);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(" (" + ssmKey + ")");
                }
            } else if("ssq".equals(order.getGameEn())) {

                awardNumberText.setText(Html.fromHtml(AwardDisplayUtil
                        .formatSsqAwardNumber(awardNumber,order.getLuckyBlue(),":"),imageGetter ,null));
                // Click listeners are attached only when lucky-blue data is present.
                if(!StringUtils.isEmpty(order.getLuckyBlue())){
                    awardNumberText.setOnClickListener(this);
                }
                if(!StringUtils.isEmpty(order.getLuckyBlueAwardDes())){
                    headerView.findViewById(R.id.ssq_luck_bule_panel).setVisibility(View.VISIBLE);
                    TextView luckyBlueAwardDesText = (TextView) headerView.findViewById(R.id.tv_luck_bule_desc);
                    luckyBlueAwardDesText.setText(order.getLuckyBlueAwardDes());
                    luckyBlueAwardDesText.setOnClickListener(this);
                }else{
                    headerView.findViewById(R.id.ssq_luck_bule_panel).setVisibility(View.GONE);
                }

            } else {
                awardNumberText.setText(Html.fromHtml(AwardDisplayUtil
                        .formatAwardNumber(awardNumber, ":")));
            }
        } else {
            headerView.findViewById(R.id.award_number_panel).setVisibility(View.GONE);
            headerView.findViewById(R.id.divider2).setVisibility(View.GONE);
        }
    }



    /**
     * firstInit makes setupBetInput reset inputs and the follow mode only on its first call; later
     * calls from updateBottomButton keep what the user entered.
     */
    boolean firstInit = true;
    Handler messageHandler = new BonusHandler(this);
    /**
     * Prepares the numeric pay panel: the pay button, number-only inputs with their watchers and
     * focus listeners, the follow panel and the follow-mode box.
     */
    private void setupBetInput() {
        payBetButton.setText(R.string.pay_it);
        payBetButton.setOnClickListener(this);
        findViewById(R.id.smartfollow_bt).setVisibility(View.INVISIBLE);
        betTimesEdit.setSelectAllOnFocus(true);
        betTimesEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Each call attaches another watcher to the same field, because addTextChangedListener
        // adds to a list and does not replace it.
        betTimesEdit.addTextChangedListener(betTimesWatcher);
        betTimesEdit.setOnFocusChangeListener(new ShareFocusListener(this));
        betTimesEdit.setKeyBoardListener(new ShareKeyboardListener(this));
        periodsEditable = true;
        findViewById(R.id.follow_panel).setVisibility(View.VISIBLE);
        followPeriodsEdit.setSelectAllOnFocus(true);
        followPeriodsEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        followPeriodsEdit.addTextChangedListener(followPeriodsWatcher);
        followPeriodsEdit.setOnFocusChangeListener(new ShareSettingFocusListener(this));
        findViewById(R.id.divider1).setVisibility(View.VISIBLE);
        findViewById(R.id.follow_mode).setVisibility(View.VISIBLE);
        ((CheckBox) findViewById(R.id.follow_mode)).setChecked(firstInit ? LotteryType.isGaopincai(gameEn) : followMode == 1);
        ((CheckBox) findViewById(R.id.follow_mode)).setOnCheckedChangeListener(this);
        findViewById(R.id.follow_mode_help_img).setVisibility(View.VISIBLE);
        findViewById(R.id.follow_mode_help_img).setOnClickListener(this);
        // followMode starts at 1 for isGaopincai games and 0 otherwise, matching the box state set
        // just above.
        if(firstInit){
            if(LotteryType.isGaopincai(gameEn)){
                followMode = 1;
            }else{
                followMode = 0;
            }
            followPeriods = 1;
            followPeriodsEdit.setText("");
            betTimesEdit.setText("");
            firstInit = false;
        }
    }


    /**
     * Both default to 1. The pay click re-parses them from the inputs, with 1 as the fallback for
     * text that is empty or not a number.
     */
    int betTimesCount = 1;
    int followPeriods = 1;

    /**
     * A BigInteger keeps amount × times × periods from overflowing before the comparison with
     * 2000000.
     */
    BigInteger totalAmount;

    /**
     * Computes the displayed total. betCount sums the stakes' bet numbers. min takes the times of
     * the first stake with positive times, and the base is amount / min. Example: amount 20, first
     * times 2, betTimesCount 3 and followPeriods 4 give 10 × 3 × 4 = 120. The total stays 0 when
     * min is 0 or the amount is not positive.
     */
    final void updateBetSummary(){
        totalAmount = BigInteger.ZERO;
        int betCount = 0;
        int min = 0;
        for(StakeNumber stakeNumber : order.getStakeNumbers()){
            betCount += StringUtils.toInt(stakeNumber.getBetNumber());
            // Once min is positive it keeps its value; later stakes only count toward betCount.
            min = min > 0 ? min : StringUtils.toInt(stakeNumber.getTimes());
        }
        if(min != 0 && order.getAmount() > 0){
            totalAmount = BigInteger.valueOf((long)order.getAmount());
            totalAmount = totalAmount.divide(BigInteger.valueOf(min));
        }
        totalAmount = totalAmount.multiply(BigInteger.valueOf(betTimesCount)).multiply(BigInteger.valueOf(followPeriods));
        StringBuilder sb = new StringBuilder(betCount + " " + getString(R.string.bets));
        sb.append(" " + this.betTimesCount + " " + getString(R.string.times) );
        sb.append(" " + this.followPeriods + " " + getString(R.string.period) );
        betSummaryText.setVisibility(View.VISIBLE);
        betSummaryText.setText(sb);
        String summary = "  " + getString(R.string.total) + " " + totalAmount + " " + getString(R.string.yuan);
        totalText.setText(Html.fromHtml("<font color='#F3CE6B'>" + summary + "</font> "));
    }

    /**
     * Builds one BetItem per stake through the factory. A null input, or a factory that returns
     * null for the game, makes the whole result null. Stakes that fromStakeNumber rejects are
     * dropped without notice.
     */
    private ArrayList<BetItem> createBetItems(ArrayList<StakeNumber> stakeNumberList) {
        if (stakeNumberList != null) {
            ArrayList<BetItem> items = new ArrayList<BetItem>();
            for (int i = 0; i < stakeNumberList.size(); i++) {
                BetItem betItem = BetItemFactory.getInstance().create(order.getGameEn());
                if (betItem == null) {
                    return null;
                }
                // dlt stakes whose extra is "ZHUIJIA" are flagged as appending bets before
                // parsing.
                if ("dlt".equals(order.getGameEn())
                        && stakeNumberList.get(i).getExtra() != null
                        && "ZHUIJIA".equals(stakeNumberList.get(i).getExtra())) {
                    ((DLTBetItem) betItem).setAppendingBet(true);
                }
                if (betItem.fromStakeNumber(stakeNumberList.get(i))) {
                    items.add(betItem);
                }
            }
            return items;
        }
        return null;
    }

    /**
     * Only the listed game families can qualify; all other games return false. Every stake must
     * parse, and then the parsed rule codes must be compatible within the family. Kuai3, kuai2,
     * KLPK and feiyu only need a non-empty list.
     */
    private boolean checkBetItems(ArrayList<StakeNumber> stakeNumberList,String gameEn){
        if (LotteryType.isKuai3(gameEn)
        || "kuai2".equals(gameEn)
        || LotteryType.isKLPK(gameEn)
        || LotteryType.isFeiyu(gameEn)
        || "jxssc".equals(gameEn)
        || "ssc".equals(gameEn)
        || LotteryType.isY11(gameEn)
        || LotteryType.isKLSF(gameEn)
        || LotteryType.isKLC(gameEn)) {
            // A single stake that fails to parse rejects the whole order before any rule check.
            for (int i = 0 ; i < stakeNumberList.size(); i++) {
                BetItem betItem = BetItemFactory.getInstance().create(order.getGameEn());
                if (betItem == null || !betItem.fromStakeNumber(stakeNumberList.get(i))) {
                    return false;
                }
            }
            ArrayList<BetItem> items = createBetItems(stakeNumberList);
            // ssc and jxssc need every item to share the first item's rule code.
            if ("jxssc".equals(gameEn) || "ssc".equals(gameEn)) {
                if (items == null || items.size() <= 0) {
                    return false;
                }
                BetItem m = items.get(0);
                for (BetItem i : items) {
                    if (m.getRuleCode() != i.getRuleCode()) {
                        return false;
                    }
                }
            } else if (LotteryType.isY11(gameEn)) {
                if (items == null || items.size() <= 0) {
                    return false;
                }
                BetItem m = items.get(0);
                // For Y11, a first code from 7 to 11 or from 19 up enters the grouped checks: 9
                // and 19 may mix, 11 and 20 may mix, and any other code must match exactly.
                if (m.getRuleCode() >= 7 && (m.getRuleCode() <= 11 || m.getRuleCode() >= 19)) {
                    if (m.getRuleCode() == 9 || m.getRuleCode() == 19) {
                        for (BetItem i : items) {
                            if (i.getRuleCode() != 9 && i.getRuleCode() != 19) {
                                return false;
                            }
                        }
                    } else if (m.getRuleCode() == 11 || m.getRuleCode() == 20) {
                        for (BetItem i : items) {
                            if (i.getRuleCode() != 11 && i.getRuleCode() != 20) {
                                return false;
                            }
                        }
                    } else {
                        for (BetItem i : items) {
                            if (m.getRuleCode() != i.getRuleCode()) {
                                return false;
                            }
                        }
                    }
                } else {
                    // For a first code below 7 or from 12 to 18, each item must match it or differ
                    // by exactly 12 without being 19. Example: 3 and 15 pass, and 3 and 4 fail.
                    for (BetItem i : items) {
                        if (m.getRuleCode() != i.getRuleCode()
                        && (Math.abs(m.getRuleCode() - i.getRuleCode()) != 12
                        || i.getRuleCode() == 19)) {
                            return false;
                        }
                    }
                }
            } else if (LotteryType.isKLSF(gameEn)) {
                if (items == null || items.size() <= 0) {
                    return false;
                }
                BetItem m = items.get(0);
                // For KLSF, codes must be equal or differ by exactly 4. Example: 1 and 5 pass, and
                // 1 and 9 fail.
                for (BetItem i : items) {
                    if (m.getRuleCode() != i.getRuleCode()
                    && Math.abs(m.getRuleCode() - i.getRuleCode()) != 4) {
                        return false;
                    }
                }
            } else if (LotteryType.isKLC(gameEn)) {
                if (items == null || items.size() <= 0) {
                    return false;
                }
                if (!KLCBetItem.isSingleRule(items)) {
                    return false;
                }
            } else {
                if ((LotteryType.isKuai3(gameEn) || "kuai2".equals(gameEn) || LotteryType.isKLPK(gameEn)
                        || LotteryType.isFeiyu(gameEn))
                        && (items == null || items.size() <= 0)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Starts BonusCalculator on a new plain thread each time it is called; nothing here cancels or
     * joins an earlier one.
     */
    private void checkStakesAsync(final ArrayList<StakeNumber> stakeNumberList, final String gameEn) {
        BonusCalculator bonusCalculator = new BonusCalculator(this , stakeNumberList , gameEn);
        new Thread(bonusCalculator).start();
    }


    /**
     * Stakes are grouped by their times string, and the min and top prizes from
     * SmartFollowCalculator are added up across groups. As soon as three distinct times values
     * appear, {0, 0} is returned. As in getBonusRange, prize[0] is the top and prize[1] the
     * minimum, the order showPrizeRange takes.
     */
    final float[] calculatePrizeRange(ArrayList<StakeNumber> stakeNumberList, String gameEn) {
        float[] prize = new float[2];
        HashMap<String, ArrayList<StakeNumber>> times = new HashMap<String, ArrayList<StakeNumber>>();
        for (StakeNumber n : stakeNumberList) {
            if (times.containsKey(n.getTimes())) {
                times.get(n.getTimes()).add(n);
            } else {
                ArrayList<StakeNumber> list = new ArrayList<StakeNumber>();
                list.add(n);
                times.put(n.getTimes(), list);
            }
            // The check runs inside the loop, so it returns on the third distinct key even if the
            // remaining stakes would repeat existing keys.
            if (times.size() >= 3) {
                return prize;
            }
        }
        float topAward = 0;
        float minAward = 0;
        ArrayList<BetItem> betItems;
        // Sums each group's two range values. Example: groups giving {10, 50} and {4, 20} produce
        // {14, 70}.
        for (String t : times.keySet()) {
            betItems = createBetItems(times.get(t));
            float[] currPrize = SmartFollowCalculator.getBonusRange(betItems, gameEn);
            minAward += currPrize[0];
            topAward = currPrize[1] + topAward;
        }
        prize[0] = minAward;
        prize[1] = topAward;
        return prize;
    }



    TextWatcher betTimesWatcher = new BetAmountWatcher(this);
    TextWatcher followPeriodsWatcher = new BetTimesWatcher(this);
    boolean periodsEditable;
    /**
     * The first two entries are the fixed quick-pick period counts. setupFollowToggles overwrites
     * the third entry with the game's total follow count, because the arrays are final but their
     * contents can change.
     */
    final int[] longFollowPeriods = new int[]{30, 90, 365};
    final int[] normalFollowPeriods = new int[]{14, 40, 154};

    /**
     * A configured maximum below 1 is treated as 99999.
     */
    final int getMaxTimes2(){
        int maxTimes = PeriodManager.getInstance().getLotteryInfo().getMaxTimes(gameEn);
        maxTimes = maxTimes < 1 ? 99999 : maxTimes;
        return maxTimes;
    }

    /**
     * Clamps the game's total follow count to at least 1.
     */
    final int getTotalFollowCount() {
        int totalFollowCount = PeriodManager.getInstance().getLotteryInfo().getTotalFollows(gameEn);
        totalFollowCount = totalFollowCount < 1 ? 1 : totalFollowCount;
        return totalFollowCount;
    }

    /**
     * Shows the pool hint only for ssq and dlt, only when a current period exists and only when
     * its formatted pool is non-empty.
     */
    final void updateSettingPanels() {
        LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
        String marked = "";
        if(game != null && game.getCurPeriod() != null){
            marked = StringUtils.formatAwardPool(game.getAwardPool());
        }
        if (!TextUtils.isEmpty(marked)
                && ("ssq".equals(gameEn) || "dlt".equals(gameEn))) {
            findViewById(R.id.setting_4).setVisibility(View.VISIBLE);
            // Rounds the pool divided by 5,000,000 up to a whole multiple. Example: a pool of
            // 12,000,000 gives (12,000,000 + 4,999,999) / 5,000,000 = 3.39…, truncated to 3. A
            // pool of exactly 10,000,000 gives 2.
            int times = (int)((Double.valueOf(game.getAwardPool()) + 5 * 1000000 - 1)/(5 * 1000000));
            ((TextView)findViewById(R.id.award_point)).setText(Html.fromHtml("投<font color='#c4110c'>"+times+"倍</font>可以掏空奖池<font color='#c4110c'>" + marked +"元</font>"));
        } else {
            findViewById(R.id.setting_4).setVisibility(View.GONE);
        }
        // The first setting row is hidden while the periods field is editable, and setting_3 is
        // always hidden here.
        if (periodsEditable) {
            findViewById(R.id.setting_1).setVisibility(View.GONE);
        }
        findViewById(R.id.setting_3).setVisibility(View.GONE);
    }

    /**
     * Quick-pick period toggles appear only for permutation and follow games. When the periods
     * field is editable and holds more than 1, the first setting row shows and the divider hides.
     * A non-numeric field is ignored.
     */
    final void updateFollowSettings() {
        if (isPermutationGame() || isFollowGame()) {
            setupFollowToggles();
            findViewById(R.id.setting_4).setVisibility(View.GONE);
        } else {
            findViewById(R.id.setting_3).setVisibility(View.GONE);
            findViewById(R.id.setting_4).setVisibility(View.GONE);
        }
        try {
            int i = Integer.parseInt(followPeriodsEdit.getText().toString());
            if (!periodsEditable || i <= 1) {
                return;
            }
            findViewById(R.id.setting_1).setVisibility(View.VISIBLE);
            findViewById(R.id.divider2).setVisibility(View.GONE);
        } catch (Exception ignored) {

        }
    }

    final boolean isPermutationGame() {
        return "x3d".equals(gameEn) || "pl3".equals(gameEn) || "pl5".equals(gameEn);
    }

    final boolean isFollowGame() {
        return "ssq".equals(gameEn) || "dlt".equals(gameEn) || "qlc".equals(gameEn)
                || "qxc".equals(gameEn);
    }

    /**
     * Fills the three quick-pick toggles with period counts. Permutation games use 30, 90 and the
     * total count, and show the toggles only when that total is above 90. Follow games use 14, 40
     * and the total, with a threshold of 40. Example: a permutation game with a total of 200 shows
     * 30, 90 and 200.
     */
    private void setupFollowToggles() {
        monthToggle = (ToggleButton)findViewById(R.id.set1);
        threeMonthToggle = (ToggleButton)findViewById(R.id.set2);
        maxPeriodToggle = (ToggleButton)findViewById(R.id.set3);
        monthToggle.setChecked(false);
        threeMonthToggle.setChecked(false);
        maxPeriodToggle.setChecked(false);
        if (isPermutationGame()) {
            if(getTotalFollowCount() <= 90){
                findViewById(R.id.setting_3).setVisibility(View.GONE);
                return;
            }
            longFollowPeriods[2] = getTotalFollowCount();
            // The text is set for the default, off and on states, so the label keeps its two lines
            // and colors whichever state the toggle is in.
            monthToggle.setText(Html.fromHtml("<font color='#795425'>追一个月</font><br/><font color='#90806e'>" + longFollowPeriods[0] + "期</font>"));
            threeMonthToggle.setText(Html.fromHtml("<font color='#795425'>追三个月</font><br/><font color='#90806e'>" + longFollowPeriods[1] + "期</font>"));
            maxPeriodToggle.setText(Html.fromHtml("<font color='#795425'>最大</font><br/><font color='#90806e'>" + longFollowPeriods[2] + "期</font>"));
            monthToggle.setTextOff(Html.fromHtml("<font color='#795425'>追一个月</font><br/><font color='#90806e'>" + longFollowPeriods[0] + "期</font>"));
            threeMonthToggle.setTextOff(Html.fromHtml("<font color='#795425'>追三个月</font><br/><font color='#90806e'>" + longFollowPeriods[1] + "期</font>"));
            maxPeriodToggle.setTextOff(Html.fromHtml("<font color='#795425'>最大</font><br/><font color='#90806e'>" + longFollowPeriods[2] + "期</font>"));
            monthToggle.setTextOn(Html.fromHtml("<font color='#B01E35'>追一个月<br/>" + longFollowPeriods[0] + "期</font>"));
            threeMonthToggle.setTextOn(Html.fromHtml("<font color='#B01E35'>追三个月<br/>" + longFollowPeriods[1] + "期</font>"));
            maxPeriodToggle.setTextOn(Html.fromHtml("<font color='#B01E35'>最大<br/>" + longFollowPeriods[2] + "期</font>"));
        } else if (isFollowGame()) {
            if(getTotalFollowCount() <= 40){
                findViewById(R.id.setting_3).setVisibility(View.GONE);
                return;
            }
            normalFollowPeriods[2] = getTotalFollowCount();
            monthToggle.setText(Html.fromHtml("<font color='#795425'>追一个月</font><br/><font color='#90806e'>" + normalFollowPeriods[0] + "期</font>"));
            threeMonthToggle.setText(Html.fromHtml("<font color='#795425'>追三个月</font><br/><font color='#90806e'>" + normalFollowPeriods[1] + "期</font>"));
            maxPeriodToggle.setText(Html.fromHtml("<font color='#795425'>最大</font><br/><font color='#90806e'>" + normalFollowPeriods[2] + "期</font>"));
            monthToggle.setTextOff(Html.fromHtml("<font color='#795425'>追一个月</font><br/><font color='#90806e'>" + normalFollowPeriods[0] + "期</font>"));
            threeMonthToggle.setTextOff(Html.fromHtml("<font color='#795425'>追三个月</font><br/><font color='#90806e'>" + normalFollowPeriods[1] + "期</font>"));
            maxPeriodToggle.setTextOff(Html.fromHtml("<font color='#795425'>最大</font><br/><font color='#90806e'>" + normalFollowPeriods[2] + "期</font>"));
            monthToggle.setTextOn(Html.fromHtml("<font color='#B01E35'>追一个月<br/>" + normalFollowPeriods[0] + "期</font>"));
            threeMonthToggle.setTextOn(Html.fromHtml("<font color='#B01E35'>追三个月<br/>" + normalFollowPeriods[1] + "期</font>"));
            maxPeriodToggle.setTextOn(Html.fromHtml("<font color='#B01E35'>最大<br/>" + normalFollowPeriods[2] + "期</font>"));
        }
        monthToggle.setOnClickListener(new FirstQuickSelectListener(this));
        threeMonthToggle.setOnClickListener(new SecondQuickSelectListener(this));
        maxPeriodToggle.setOnClickListener(new ThirdQuickSelectListener(this));
        findViewById(R.id.setting_3).setVisibility(View.VISIBLE);
    }



    /**
     * Twenty view ids, in the same order as the followerImages slots they fill.
     */
    private int followImageIds[] = {
            R.id.follow_user_img_1,R.id.follow_user_img_2,R.id.follow_user_img_3,R.id.follow_user_img_4,
            R.id.follow_user_img_5,R.id.follow_user_img_6,R.id.follow_user_img_7,R.id.follow_user_img_8,
            R.id.follow_user_img_9,R.id.follow_user_img_10,R.id.follow_user_img_11,R.id.follow_user_img_12,
            R.id.follow_user_img_13,R.id.follow_user_img_14,R.id.follow_user_img_15,R.id.follow_user_img_16,
            R.id.follow_user_img_17,R.id.follow_user_img_18,R.id.follow_user_img_19,R.id.follow_user_img_20,
    };

    /**
     * Flips followMode on each change instead of reading isChecked, so it stays in step with the
     * box only while the two matched when the listener was attached.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.follow_mode:
                followMode = (followMode == 0) ? 1 : 0;
                break;
            default:
                break;
        }
    }

    /**
     * Created during construction on the main thread, so the countdown ticks posted to it run on
     * the UI thread.
     */
    Handler handler = new Handler();

}
