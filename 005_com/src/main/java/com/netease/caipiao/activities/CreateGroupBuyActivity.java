/*
 * Screen where a user sets up a group buy for bets already chosen, and then submits it. onCreate
 * reads the game, period, total price, multiple and bets from the intent extras, or from the
 * shared cart, before initViews builds toggle rows for secrecy, guarantee proportion and price per
 * piece. The piece count is the total price divided by the chosen price. refreshAtLeast derives
 * the minimum share the creator must buy, and updatePaidMoney turns the two typed amounts into the
 * sum due. submitOrder checks the input and the session, then sends either a BetRequest (when the
 * session holds coupons) or a GroupBuyOrderRequest; the latter's reply arrives in
 * onLotteryRequestCompleted.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.requests.BetRequest;
import com.netease.caipiao.requests.GroupBuyOrderRequest;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.responses.BetResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.GroupBuyInfo;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.UserInfo;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.LotteryUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.caipiao.widget.OnRefreshListener;
import com.netease.caipiao.widget.TabGroup;

import java.util.ArrayList;

/**
 * 发起合买Activity
 */
public class CreateGroupBuyActivity extends BaseActivity implements View.OnClickListener, LotteryRequestListener,
        OnRefreshListener {
    /**
     * Parsed from the "groupBuyInfo" extra and null when that extra is empty; when present, its
     * title, description and secrecy level prefill the form in initViews.
     */
    private GroupBuyInfo groupBuyInfo;

    /**
     * Read from the title field by submitOrder and passed on to the coupon screen.
     */
    String groupTitle;

    /**
     * Builds one equal-width toggle (width 0, weight 1), placed at column and row; any button
     * past the first column or row is pulled back 2dp so neighbouring borders overlap.
     */
    private ToggleButton createToggle(String text, int column, int row) {
        ToggleButton b = new ToggleButton(this);
        b.setTextOn(text);
        b.setTextOff(text);
        b.setTextColor(getResources().getColorStateList(R.color.tg_default_white));
        b.setBackgroundResource(R.drawable.btn_toggle_border);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        layoutParams.bottomMargin = 0;
        layoutParams.rightMargin = 0;
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        // In a row of five, column 0 keeps a zero left margin and columns 1 to 4 get -2dp, so the
        // borders of adjacent buttons overlap instead of doubling.
        if (column == 0) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = StringUtil.dipToPx(this, -2);
        }
        if (row == 0) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = StringUtil.dipToPx(this, -2);
        }
        b.setLayoutParams(layoutParams);
        b.setChecked(false);
        return b;
    }

    /**
     * Called while a request is in flight so the order cannot be sent twice; enableSubmit restores
     * the button when a reply arrives.
     */
    final void disableSubmit(String text) {
        this.submitButton.setEnabled(false);
        this.submitButton.setText(text);
    }

    private void initViews() {
        this.titleEdit = (EditText) findViewById(R.id.group_title);
        this.descEdit = (EditText) findViewById(R.id.group_desc);
        this.proportionCheckBox = (CheckBox) findViewById(R.id.set_proportion);
        this.submitButton = (Button) findViewById(R.id.submit);
        this.submitButton.setOnClickListener(this);
        getRightButton().setOnClickListener(this);
        this.secretGroup = new TabGroup();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.secret_panel);
        // Secrecy toggles sit in one row at columns 0 to 2; submitOrder maps index i to secrecy
        // level i + 1.
        this.secretButtons = new ToggleButton[3];
        this.secretButtons[0] = createToggle(getString(R.string.secret_open), 0, 0);
        this.secretButtons[1] = createToggle(getString(R.string.secret_relative), 1, 0);
        this.secretButtons[2] = createToggle(getString(R.string.secret_absolute), 2, 0);
        int i = 0;
        while (true) {
            if (i >= 3) {
                break;
            }
            this.secretButtons[i].setTextSize(14.0f);
            linearLayout.addView(this.secretButtons[i]);
            this.secretGroup.addButton(this.secretButtons[i]);
            i++;
        }
        this.proportionFirst = (LinearLayout) findViewById(R.id.proportion_first);
        this.proportionSecond =
                (LinearLayout) findViewById(R.id.proportion_second);
        this.proportionGroup = new TabGroup();
        this.proportionButtons = new ToggleButton[10];
        this.proportionGroup.setListener(this);
        // Percentages 1 to 10 go into two rows of five: percent 7 has index 6, so column 6 % 5 = 1
        // and row 6 / 5 = 1 in the second row. The group's listener is this activity, so
        // onStateChanged sets proportion to index + 1.
        for (int percent = 1; percent <= 10; percent++) {
            this.proportionButtons[percent - 1] =
                    createToggle(percent + "%", (percent - 1) % 5, (percent - 1) / 5);
            if (percent <= 5) {
                this.proportionFirst.addView(this.proportionButtons[percent - 1]);
            } else {
                this.proportionSecond.addView(this.proportionButtons[percent - 1]);
            }
            this.proportionGroup.addButton(this.proportionButtons[percent - 1]);
        }
        String yuan = getString(R.string.yuan);
        this.totalMoneyView = (TextView) findViewById(R.id.total_money);
        this.totalMoneyView
                .setText(Html.fromHtml(new StringBuilder(
                        getString(R.string.group_money)).append("：").append(
                        "<font color='#C33F51'>").append(this.totalPrice).append(yuan)
                        .append("</font>").toString()));
        this.totalPieces = this.totalPrice * 5;
        this.piecesView = (TextView) findViewById(R.id.total_pieces);
        this.piecesView
                .setText(Html.fromHtml(new StringBuilder(getString(R.string.pieces))
                        .append("：").append("<font color='#C33F51'>").append(
                        totalPieces).append(getString(R.string.piece)).append(
                        "</font>").toString()));
        this.groupPerPiece = (LinearLayout) findViewById(R.id.group_per_piece);
        this.perPieceGroup = new TabGroup();
        this.perPieceGroup.setListener(this);
        this.perPieceButtons = new ToggleButton[3];
        // Price options per piece are 0.5 and 1 yuan, plus a third chosen from the first bet: an
        // odd unit price (e.g. 3, where 3 % 2 = 1) gives 3 yuan, and an even price or an empty bet
        // list gives 2.
        this.unitPrices = new float[3];
        this.unitPrices[0] = 0.5f;
        this.unitPrices[1] = 1.0f;
        if (bets.size() > 0 && ((BetItem) bets.get(0)).unitPrice() % 2 != 0) {
            this.unitPrices[2] = 3.0f;
        } else {
            this.unitPrices[2] = 2.0f;
        }
        for (int priceIndex = 0; priceIndex < this.perPieceButtons.length; priceIndex++) {
            this.perPieceButtons[priceIndex] =
                    createToggle(this.unitPrices[priceIndex] + yuan, priceIndex, 0);
            this.perPieceGroup.addButton(this.perPieceButtons[priceIndex]);
            this.groupPerPiece.addView(this.perPieceButtons[priceIndex]);
        }
        this.boughtPieces = (EditText) findViewById(R.id.bought_pieces);
        // Each amount field gets its own watcher; onStateChanged detaches both before it clears
        // the fields.
        this.boughtWatcher = new AmountWatcher(this, this.boughtPieces);
        this.boughtPieces.addTextChangedListener(this.boughtWatcher);
        this.guaranteedPieces = (EditText) findViewById(R.id.guaranteed_pieces);
        this.guaranteedWatcher = new AmountWatcher(this, this.guaranteedPieces);
        this.guaranteedPieces.addTextChangedListener(this.guaranteedWatcher);
        this.paidMoneyView = (TextView) findViewById(R.id.paidMoney);
        // Defaults are the middle price of 1 yuan, the 1% proportion and the first (open) secrecy
        // option.
        this.pricePerPiece = this.unitPrices[1];
        this.proportionButtons[0].setChecked(true);
        this.perPieceButtons[1].setChecked(true);
        this.secretButtons[0].setChecked(true);
        if (this.groupBuyInfo != null) {
            if (this.groupBuyInfo.getTitle() != null) {
                this.titleEdit.setText(this.groupBuyInfo.getTitle());
            }
            if (this.groupBuyInfo.getDesc() != null) {
                this.descEdit.setText(this.groupBuyInfo.getDesc());
            }
            Integer secretLevel = this.groupBuyInfo.getSecretLevel();
            // A stored level of 1 to 3 checks button level - 1; a null or out-of-range level keeps
            // the open default.
            if (secretLevel != null && secretLevel > 0 && secretLevel <= 3) {
                this.secretButtons[secretLevel - 1].setChecked(true);
            }
        }
        this.proportionCheckBox
                .setOnCheckedChangeListener(new ProportionCheckListener(this));
        // With no prefilled title, the game name is used, followed by the period when one was
        // given.
        if (this.groupBuyInfo == null || this.groupBuyInfo.getTitle() == null) {
            if (!StringUtil.isEmpty(this.period)) {
                this.titleEdit.setText(LotteryType.getGameStrByGameEn(this, this.gameEn) + " " + this.period + getString(R.string.period));
            } else {
                this.titleEdit.setText(LotteryType.getGameStrByGameEn(this, this.gameEn));
            }
        }
        String nickName = "";
        // Session state 1 is the same check submitOrder uses before it allows an order; otherwise
        // the default description gets no nickname prefix.
        if (AppContext.getLottery().getSession().getState() == 1) {
            UserInfo userInfo = AppContext.getLottery().getSession().getUserInfo();
            if (userInfo != null && userInfo.getNickName() != null) {
                nickName = userInfo.getNickName();
            }
        }
        if (this.groupBuyInfo == null || this.groupBuyInfo.getDesc() == null) {
            this.descEdit.setText(nickName + LotteryType.getGameStrByGameEn(this, this.gameEn) + getString(R.string.group_buy_default_desc));
        }
        // Leaves the proportion option off, so refreshAtLeast takes the plain 1% branch until the
        // user checks the box.
        this.proportionCheckBox.setChecked(false);
    }

    private Button submitButton;

    private ToggleButton[] secretButtons;

    private ToggleButton[] proportionButtons;

    private ToggleButton[] perPieceButtons;

    private LinearLayout proportionFirst;

    private LinearLayout proportionSecond;

    /**
     * Starts as five times the total price, then becomes the total price divided by the chosen
     * price once a price toggle changes.
     */
    int totalPieces;

    private float[] unitPrices;

    private TabGroup secretGroup;

    private TabGroup proportionGroup;

    private TabGroup perPieceGroup;

    private EditText titleEdit;

    private EditText descEdit;

    String groupDesc;

    /**
     * Percent from 1 to 10, set by the proportion toggles; submitOrder resets it to 0 when the
     * proportion box is unchecked.
     */
    int proportion;

    private CheckBox proportionCheckBox;

    private LinearLayout groupPerPiece;

    private TextView totalMoneyView;

    /**
     * Whole amount from the "totalPrice" extra, 0 when the extra is absent.
     */
    private int totalPrice;

    /**
     * Minimum number of pieces the creator must buy, set by refreshAtLeast and enforced in
     * submitOrder.
     */
    private int atLeastPieces;

    EditText boughtPieces;

    EditText guaranteedPieces;

    private float pricePerPiece;

    private TextView paidMoneyView;

    private TextView piecesView;

    AmountWatcher boughtWatcher;

    AmountWatcher guaranteedWatcher;

    /**
     * Guaranteed and bought piece counts parsed from the two amount fields by updatePaidMoney.
     */
    int guaranteedCount;

    int buyPieces;

    /**
     * Untyped list of BetItem, taken from the "bets" extra or the shared cart; initViews and the
     * coupon path read element 0.
     */
    ArrayList bets;

    String gameEn;

    int times;

    String gameExtra;

    /**
     * Overwritten in onCreate by the "period" extra, which may be null, so every use goes through
     * StringUtil.isEmpty.
     */
    String period = "";

    /**
     * Set when submitOrder or a limit reply sends the user elsewhere; onResume then retries the
     * submit once.
     */
    boolean pendingSubmit = false;

    /**
     * Secrecy level 1 to 3 picked in submitOrder and sent with the order.
     */
    int secretLevel;

    private PayResultReceiver receiver = null;

    BetRequest betRequest = null;

    /**
     * Receives the result of the coupon-path BetRequest; the plain group buy request reports to
     * this activity instead.
     */
    private LotteryRequestListener betListener = new BetResultListener(this);

    /**
     * Without the proportion option the minimum is 1% of the pieces, rounded up; with it, the
     * chosen percent. Example: 200 pieces at 5% gives ceil(200*5/100) = 10, unchecked gives
     * ceil(2.0) = 2, and 150 pieces unchecked gives ceil(1.5) = 2. The bought field is cleared and
     * its hint shows the minimum; updatePaidMoney then re-reads both fields.
     */
    final void refreshAtLeast() {
        if (proportionCheckBox.isChecked()) {
            atLeastPieces =
                    (int) Math.ceil(totalPieces * proportion / 100.0f);
        } else {
            atLeastPieces = (int) Math.ceil(totalPieces / 100.0f);
        }
        buyPieces = atLeastPieces;
        boughtPieces.setText("");
        boughtPieces.setHint(getString(R.string.at_least_buy) + atLeastPieces
                + getString(R.string.piece));
        updatePaidMoney();
    }

    /** Opens the coupon selection with the current group buy settings and closes this screen. */
    static void startSelectCoupon(CreateGroupBuyActivity activity) {
        Intent intent = new Intent(activity, SelectCouponActivity.class);
        intent.putExtra("gameEn", activity.gameEn);
        if (!StringUtil.isEmpty(activity.period)) {
            intent.putExtra("period", activity.period);
        }
        // Bets travel to the coupon screen through the shared cart rather than as an extra.
        AppContext.getLottery().setCartBets(activity.bets);
        intent.putExtra("times", activity.times);
        intent.putExtra("orderAmount", StringUtil.formatMoney(activity.getPayAmount()));
        // Order type 4 is the same code submitOrder passes to BetRequest.send and
        // onLotteryRequestCompleted passes to buildOrderSource.
        intent.putExtra("orderType", 4);
        if (!StringUtil.isEmpty(activity.gameExtra)) {
            intent.putExtra("gameExtra", activity.gameExtra);
        }
        intent.putExtra("title", activity.groupTitle);
        intent.putExtra("desc", activity.groupDesc);
        intent.putExtra("times", activity.times);
        intent.putExtra("proportion", activity.proportion);
        intent.putExtra("totalPieces", activity.totalPieces);
        // The "atLeastPieces" key carries the count the user actually entered to buy, not the
        // computed minimum.
        intent.putExtra("atLeastPieces", activity.buyPieces);
        intent.putExtra("guaranteedPieces", activity.guaranteedCount);
        intent.putExtra("secretLevel", activity.secretLevel);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Both guaranteed and bought pieces are paid now: 10 guaranteed plus 5 bought at 2 yuan gives
     * 30.
     */
    final float getPayAmount() {
        return (float) (guaranteedCount + buyPieces) * pricePerPiece;

    }

    final void enableSubmit() {
        submitButton.setEnabled(true);
        submitButton.setText(R.string.submit_order);
    }

    /**
     * Both counts drop to 0 before parsing, so an empty field counts as zero. If parsing throws
     * (text that is not a number, or too large for an int), any count parsed before the failure
     * stays and the rest stay 0: guaranteed "3" with bought "x" gives 3 and 0.
     */
    final void updatePaidMoney() {
        guaranteedCount = 0;
        buyPieces = 0;
        try {
            String s = guaranteedPieces.getText().toString();
            if (!StringUtil.isEmpty(s)) {
                guaranteedCount = Integer.valueOf(s);
            }
            String b = boughtPieces.getText().toString();
            if (!StringUtil.isEmpty(b)) {
                buyPieces = Integer.valueOf(b);

            }
        } catch (Exception e) {

        }
        paidMoneyView.setText(Html.fromHtml(new StringBuilder(
                getString(R.string.money_to_be_paid)).append("：").append(
                "<font color='#F3CE6B'>").append(
                StringUtil.formatMoney(getPayAmount()))
                .append(getString(R.string.yuan)).append("</font>").toString()));
    }

    /**
     * Checks run in this order, and the first failure stops the submit: title, description,
     * minimum share, login, user info. The login and user-info branches open another screen and
     * set pendingSubmit, so onResume calls this again after the user returns.
     */
    public final void submitOrder() {
        this.groupTitle = this.titleEdit.getText().toString();
        if (StringUtil.isEmpty(this.groupTitle)) {
            ToastUtil.show(this, getString(R.string.no_group_title));
            return;
        }
        this.groupDesc = this.descEdit.getText().toString();
        if (StringUtil.isEmpty(this.groupDesc)) {
            ToastUtil.show(this, getString(R.string.no_group_desc));
        } else if (this.buyPieces < this.atLeastPieces) {
            ToastUtil.show(this, getString(R.string.at_least_buy)
                    + atLeastPieces + getString(R.string.piece));
        } else if (AppContext.getLottery().getSession().getState() != 1) {
            Intent i = new Intent(this, LoginActivity.class);
            i.setAction("login_from_pay");
            this.startActivity(i);
            pendingSubmit = true;
        } else if (!AppContext.getLottery().getSession().isHavingInfo()) {
            this.startActivity(new Intent(this, UserInfoActivity.class));
            pendingSubmit = true;
        } else {
            // Level 1 unless the second or third secrecy toggle is checked.
            this.secretLevel = 1;
            if (this.secretButtons[1].isChecked()) {
                this.secretLevel = 2;
            } else if (this.secretButtons[2].isChecked()) {
                this.secretLevel = 3;
            }
            this.proportion = 0;
            if (this.proportionCheckBox.isChecked()) {
                // Every checked button overwrites proportion, so the highest checked index wins;
                // an unchecked box leaves it 0.
                for (int i = 0; i < 10; i++) {
                    if (this.proportionButtons[i].isChecked()) {
                        this.proportion = i + 1;
                    }
                }
            }
            // When the session holds coupons, the coupon list is cleared and a BetRequest carrying
            // the content of the first bet only is sent with order type 4 and the sum due. Its
            // reply goes to betListener, and the method returns before the group buy request
            // below.
            if (AppContext.getLottery().getSession().getCoupon() > 0) {
                AppContext.getLottery().getCouponList().clear();
                this.betRequest = new BetRequest();
                this.betRequest.prepare();
                this.betRequest.setListener(this.betListener);
                String s = LotteryUtil.getBetContent((BetItem)this.bets.get(0));
                this.betRequest.send(s, 4, StringUtil.formatMoney(getPayAmount()));
                this.showProgressBar();
                disableSubmit(getString(R.string.submit_order_ing));
                return;
            }
            GroupBuyOrderRequest betRequest = new GroupBuyOrderRequest();
            betRequest.prepare();
            betRequest.setListener(this);
            // Retry is turned off for this request; its reply arrives in
            // onLotteryRequestCompleted.
            betRequest.setRetry(false);
            betRequest.send(this.groupTitle, this.groupDesc, this.gameEn, this.bets,
                    times, this.proportion, this.totalPieces, this.buyPieces,
                    this.guaranteedCount, this.gameExtra, this.secretLevel, null,
                    null, 0, this.period);
            disableSubmit(getString(R.string.submit_order_ing));
            showProgressBar();
        }
    }

    /**
     * A price change recomputes pieces as the total price divided by the price, truncated: 25 yuan
     * at 2 gives (int)12.5 = 12, and at 0.5 gives 50. Both amount fields and counts are reset with
     * their watchers detached, and a FocusRunnable is posted after 300 ms. A proportion change
     * only stores index + 1. Both cases end in refreshAtLeast so the minimum follows the new
     * values.
     */
    @Override
    public final void onStateChanged(TabGroup tabGroup, int i) {
        if (tabGroup == this.perPieceGroup) {
            this.pricePerPiece = this.unitPrices[i];
            this.totalPieces = (int) ((float) this.totalPrice / this.unitPrices[i]);
            this.guaranteedCount = 0;
            this.buyPieces = 0;
            this.boughtPieces.removeTextChangedListener(this.boughtWatcher);
            this.guaranteedPieces
                    .removeTextChangedListener(this.guaranteedWatcher);
            this.boughtPieces.setText("");
            this.guaranteedPieces.setText("");
            this.boughtPieces.requestFocus();
            this.piecesView.setText(Html.fromHtml(new StringBuilder(
                    getString(R.string.pieces)).append("：").append(
                    "<font color='#C33F51'>").append(this.totalPieces).append(
                    getString(R.string.piece)).append("</font>").toString()));
            this.guaranteedPieces.postDelayed(new FocusRunnable(this), 300);
        } else if (tabGroup == this.proportionGroup) {
            this.proportion = i + 1;
        }
        refreshAtLeast();
    }

    /**
     * The submit button starts submitOrder; the title bar's right button opens the group buy help.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                this.submitOrder();
                break;
            case R.id.btn_right:
                HelpActivity.showGroupBuyHelp(this);
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.pageName = "creat_group";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_group_buy_activity);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getRightButton().setText("");
        Drawable d = getResources().getDrawable(R.drawable.icon_question);
        getRightButton().setCompoundDrawablesWithIntrinsicBounds(null, null, d,
                null);
        getRightButton().setVisibility(View.VISIBLE);
        getTitleDivider().setVisibility(View.VISIBLE);
        this.bets = new ArrayList();
        // Extras read here: "gameEn", "period", "totalPrice" (default 0), "betTimes" (default 1),
        // "gameExtra" and optional JSON for "groupBuyInfo" and "bets".
        Bundle bundle = getIntent().getExtras();
        this.gameEn = bundle.getString("gameEn");
        this.period = bundle.getString("period");
        this.totalPrice = bundle.getInt("totalPrice", 0);
        this.times = bundle.getInt("betTimes", 1);
        this.gameExtra = bundle.getString("gameExtra");
        String json = bundle.getString("groupBuyInfo");
        if (!StringUtil.isEmpty(json)) {
            this.groupBuyInfo = (GroupBuyInfo) JsonParser.getInstance().parse(json, GroupBuyInfo.class);
        }
        // The period part appears only when a period was given; the game name and the group buy
        // label always follow.
        String titleString =  StringUtil.isEmpty(this.period) ? "" : getString(R.string.the) + this.period + getString(R.string.period);
        titleString = titleString + LotteryType.getGameStrByGameEn(this, this.gameEn);
        setTitle(titleString + getString(R.string.group_buy));
        String betsJson = bundle.getString("bets");
        // Bets must be loaded before initViews, which reads the first bet's unit price. JSON bets
        // are parsed with the item class that BetItem picks for the game.
        if (TextUtils.isEmpty(betsJson)) {
            this.bets = AppContext.getLottery().getCartBets();
        } else {
            this.bets = (ArrayList) JsonParser.getInstance().parse(betsJson, ArrayList.class, BetItem.getItemClass(this.gameEn));
        }
        initViews();
        showLeftButton();
        // Listens for pay results and for "CreateGroupBuyActivity_PAY", the same action name
        // passed to autoLogin after a session expiry; onDestroy unregisters it.
        this.receiver = new PayResultReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.PAY_RESULT);
        filter.addAction("CreateGroupBuyActivity_PAY");
        this.receiver.context.registerReceiver(this.receiver, filter);
    }

    /**
     * Dialog id 2 asks the user to confirm leaving the screen; ExitConfirmListener handles the
     * confirm button.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialogBuilder builder;
        Dialog dialog;
        switch (id) {
            case 2:
                builder = new AlertDialogBuilder(this);
                builder.setTitle(R.string.exit_hint).withDefaultStyle().setMessage(R.string.exit_create_group_hint).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new ExitConfirmListener(this));
                dialog = builder.create();
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.receiver != null) {
            this.receiver.context.unregisterReceiver(this.receiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The submit button and progress bar are restored before anything else so a failure leaves the
     * form usable. Success is handed to handleBetSuccess with order type 4. The first session
     * expiry opens login and starts an auto-login, and later ones only show the message. Result
     * -23 shows the limit dialog and sets pendingSubmit for one retry in onResume. An empty
     * description gives a generic failure toast, so the network error check is only reached when a
     * description exists.
     */
    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        this.enableSubmit();
        this.hideProgressBar();
        if (response.isSuccessful()) {
            LotteryUtil.handleBetSuccess(this, (BetResponse)response, getPayAmount(),
                    LotteryUtil.buildOrderSource(this, 4, this.period, this.gameEn), this.gameEn);
        } else if (response.isSessionExpired()) {
            if (!AppContext.sessionExpiredNotified) {
                AppContext.sessionExpiredNotified = true;
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                ((Lottery) getApplication())
                        .autoLogin("CreateGroupBuyActivity_PAY");
            } else {
                ToastUtil.show(this, response.getResultDesc());
            }
        } else if (response.getResult() == -23) {
            LotteryUtil.showLimitDialog(this);
            pendingSubmit = true;
        } else if (StringUtil.isEmpty(response.getResultDesc())) {
            ToastUtil.show(this, this.getString(R.string.submit_order_fail));
        } else if (response.isNetworkError()) {
            ToastUtil.showWarning(this, this.getString(R.string.network_error_alert));
        } else if (!response.isSessionExpired()) {
            ToastUtil.show(this, response.getResultDesc());
        }
    }

    /**
     * pendingSubmit is cleared whether or not the retry runs, so each redirect gives at most one
     * automatic resubmit, and only once the session is logged in and has user info.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.pendingSubmit) {
            if (AppContext.getLottery().getSession().getState() == 1 && AppContext.getLottery().getSession().isHavingInfo()) {
                submitOrder();
            }
            pendingSubmit = false;
        }
    }
}
