/*
 * Collects the settings for starting a group buy of an already chosen bet and hands them to the
 * payment flow. onCreate reads the game, period, total price, bet times and bets from the intent
 * extras, or from AppState when no bets string is given. initViews then builds three toggle
 * groups: privacy level, minimum proportion and price per piece. Changes in the price and
 * proportion groups go through onChecked, which recomputes the piece count and the creator's
 * minimum purchase, and updatePaidMoney turns the two piece inputs into the amount shown. On
 * submit, ensureTitleView checks the form and login before startPayment packs every value into a
 * string map for PayUtils.startPay.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.GroupBuyInfo;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.UserInfo;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.types.bet.JCZQBetItem;
import com.netease.caipiao.common.types.bet.PrizeOptimizationBetItem;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.PendingHandoff;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CheckGroupListener;
import com.netease.caipiao.common.widget.CheckableGroup;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.pay.PayUtils;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateGroupBuyActivity extends BaseActivity implements android.view.View.OnClickListener, CheckGroupListener {

    private String gameEn;
    /**
     * Scheme total in yuan from the intent extras; every piece count is derived from it.
     */
    private BigInteger totalPrice;
    /**
     * Yuan per piece for the currently checked price button, multiplied by the piece inputs for
     * the amounts paid.
     */
    private float pricePerPiece;
    private int betTimes;
    private ToggleButton[] priceButtons;
    private ToggleButton[] proportionButtons;
    private ToggleButton[] secretButtons;

	/**
	 * Pieces typed in the guarantee field, and below it the creator's own purchase;
	 * updatePaidMoney resets both to zero before parsing them again.
	 */
	int guaranteePieces;
	int createrBuyPieces;
	/**
	 * 1 open, 2 relative, 3 absolute, matching the secretButtons index plus one; set only in
	 * ensureTitleView.
	 */
	private int secretLevel;
	/**
	 * Percentage from 1 to 10 picked in proportionGroup; ensureTitleView rewrites it to 0 unless
	 * the proportion check box is on.
	 */
	private int proportion;

	private ArrayList<BetItem> betItems;
	
	private String caseDesc;
	private String caseTitle;
	private String period = "";
	private String gameExtra;
	private TextView totalMoneyView;
	private TextView totalPiecesView;
	/**
	 * Per-piece prices shown by priceButtons, index for index: 0.5, 1, and then 2 or 3 depending
	 * on the first bet's unit price.
	 */
	private float[] prices;
	private CheckableGroup secretGroup;
	private CheckableGroup priceGroup;
	int totalPieces;
	private CheckableGroup proportionGroup;
	private LinearLayout proportionFirstRow;
	private LinearLayout proportionSecondRow;
	private TextView paidMoneyView;
	private Button submitButton;
	PieceLimitTextWatcher guaranteedPiecesWatcher;
	PieceLimitTextWatcher boughtPiecesWatcher;
	private LinearLayout pricePanel;
	EditText guaranteedPiecesInput;
	EditText boughtPiecesInput;
	private CheckBox proportionCheckBox;
	private EditText groupTitleInput;
	private EditText groupDescInput;

    private int algorithm;
    private int primaryTimes;
    private String primaryPrice;

	private boolean isOptimization;
	private boolean isGuessOne;
	private List<MatchInfo> pairedMatchMap;
	private Map<String, Integer> guessOneMap;
	private GroupBuyInfo groupBuyInfo;
	private CreateGroupBuyReceiver groupBuyLoader;
    /**
     * Least number of pieces the creator must buy, set by updateMinBuy; submit is refused below
     * it.
     */
    private int minBuyPieces;
    boolean pendingLogin;


	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.create_group_buy_activity);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getRightButton().setText("");
        Drawable icon = getResources().getDrawable(R.drawable.icon_question);
        getRightButton().setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        getRightButton().setVisibility(View.VISIBLE);
        getTitleDivider().setVisibility(View.VISIBLE);
		betItems = new ArrayList<BetItem>();
		Bundle extras = getIntent().getExtras();
		gameEn = extras.getString("gameEn");
		period = extras.getString("period");
        algorithm = extras.getInt("algorithm");
        primaryTimes = extras.getInt("primaryTimes");
        primaryPrice = extras.getString("primaryPrice");

		// Read as a serialized BigInteger; initViews uses it without a null check, so callers must
		// pass it.
		totalPrice = (BigInteger) extras.getSerializable("totalPrice");
		// Defaults to 1 when the extra is absent.
		betTimes = extras.getInt("betTimes", 1);
		gameExtra = extras.getString("gameExtra");
		String groupBuyInfoString = extras.getString("groupBuyInfo");
    	// Prefilled form values from an earlier attempt; left null when the extra is empty, and
    	// initViews then uses its defaults.
    	if(!StringUtils.isEmpty(groupBuyInfoString))
    		groupBuyInfo = JsonMapper.getInstance().fromJson(groupBuyInfoString, GroupBuyInfo.class);
    	// Runs before initViews and uses only gameEn and period, which are set just above.
    	updateTitle();
		String betString = extras.getString("bets");

		// Without a serialized bets list the bets come from AppState; otherwise the JSON is parsed
		// into the item class that BetItemFactory maps to gameEn.
		if (TextUtils.isEmpty(betString)) {
			betItems = AppState.getInstance().getBetItems();
		} else {
			betItems = (ArrayList) JsonMapper.getInstance().fromJsonCollection(betString, ArrayList.class, BetItemFactory
					.getInstance().getItemClass(gameEn));
		}
		initViews();
		showBackButton();
		
		// Registered here and unregistered in onDestroy.
		groupBuyLoader = new CreateGroupBuyReceiver(this);
		groupBuyLoader.register();
	}

	private void initViews() {
		groupTitleInput = (EditText) findViewById(R.id.group_title);
		groupDescInput = (EditText) findViewById(R.id.group_desc);
		proportionCheckBox = (CheckBox) findViewById(R.id.set_proportion);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
        getRightButton().setOnClickListener(this);
		secretGroup = new CheckableGroup();
		LinearLayout secretLayout = (LinearLayout) findViewById(R.id.secret_panel);
		// The index order is the secret level minus one; both ensureTitleView and the groupBuyInfo
		// restore rely on it.
		this.secretButtons = new ToggleButton[3];
		this.secretButtons[0] = this.createToggleButton(getString(R.string.secret_open),  0,  0);
		this.secretButtons[1] = this.createToggleButton(getString(R.string.secret_relative),  1,  0);
		this.secretButtons[2] = this.createToggleButton(getString(R.string.secret_absolute),  2,  0);
		for (int i = 0; i < 3; i++) {
			this.secretButtons[i].setTextSize(14f);
			secretLayout.addView(this.secretButtons[i]);
			this.secretGroup.addButton(this.secretButtons[i]);
		}
		
		// Init Proportion Groups
		this.proportionFirstRow = (LinearLayout) findViewById(R.id.proportion_first);
		this.proportionSecondRow = (LinearLayout) findViewById(R.id.proportion_second);
		this.proportionGroup = new CheckableGroup();
		this.proportionButtons = new ToggleButton[10];
		this.proportionGroup.setOnCheckedListener(this);
		for (int i = 1; i <= 10; i++) {
			// Ten buttons for 1% to 10%, laid out five per row: button i gets column (i-1)%5 and
			// row (i-1)/5, so 7% lands at column 1 of the second row.
			this.proportionButtons[i - 1] = this.createToggleButton(i + "%", (i-1) % 5, (i-1) / 5);
			if (i <= 5) 
				this.proportionFirstRow.addView(this.proportionButtons[i - 1]);
			else 
				this.proportionSecondRow.addView(this.proportionButtons[i - 1]);
			this.proportionGroup.addButton(this.proportionButtons[i - 1]);
		}
		
		// Total amount
		String tuanString = getString(R.string.yuan);
		this.totalMoneyView = (TextView) findViewById(R.id.total_money);
		this.totalMoneyView.setText(Html.fromHtml(getString(R.string.group_money) + "：<font color='#C33F51'>" + totalPrice
				+ tuanString + "</font>"));
		// Starting count of five pieces per yuan, so 10 yuan gives 50; onChecked replaces it with
		// the total price divided by the chosen price.
		this.totalPieces = totalPrice.multiply(BigInteger.valueOf(5)).intValue();
		this.totalPiecesView = (TextView) findViewById(R.id.total_pieces);
		this.totalPiecesView.setText(Html.fromHtml(getString(R.string.pieces) 
				+ "：<font color='#C33F51'>" + totalPieces + getString(R.string.piece) + "</font>"));
		
		// Price group
		this.pricePanel = (LinearLayout) findViewById(R.id.group_per_piece);
		this.priceGroup = new CheckableGroup();
		this.priceGroup.setOnCheckedListener(this);
		this.priceButtons = new ToggleButton[3];
		this.prices = new float[3];
		this.prices[0] = 0.5f;
		this.prices[1] = 1f;
		// For an optimized bet the list is replaced by the single sports item in AppState; this
		// must happen before prices[2] is picked from the first item below.
		isOptimization = getIntent().getBooleanExtra("isOptimization", false);
		if (isOptimization) {
			betItems = new ArrayList<BetItem>();
			betItems.add(AppState.getInstance().getSportsBetItem());
		}
		isGuessOne = getIntent().getBooleanExtra("isGuessOne", false);
    	if(isGuessOne)
    	{
    		// guessOneMap comes from PendingHandoff and the paired matches from a JSON extra; only
    		// the guess-one branch of startPayment reads them.
    		guessOneMap = (Map) PendingHandoff.takePending();
    		String pairedMatchesString = getIntent().getStringExtra("pairedMatches");
    		if(pairedMatchesString!=null)
    			pairedMatchMap = (List) JsonMapper.getInstance().fromJsonCollection(pairedMatchesString, ArrayList.class,MatchInfo.class);
    	}
		// The third price is 3 yuan when the first bet's unit price is odd, else 2; an empty list
		// also gives 2.
		if ((betItems.size() > 0) && (betItems.get(0).unitPrice() % 2 != 0))
			this.prices[2] = 3;
		else 
			this.prices[2] = 2;
		for (int i = 0; i < this.priceButtons.length; i++) {
			this.priceButtons[i] = this.createToggleButton(this.prices[i]+ tuanString, i, 0);
			this.priceGroup.addButton(this.priceButtons[i]);
			this.pricePanel.addView(this.priceButtons[i]);
		}
		
		// Limit group
		boughtPiecesInput = (EditText) findViewById(R.id.bought_pieces);
		// Each input gets its own PieceLimitTextWatcher; onChecked detaches both while it clears
		// the fields.
		this.boughtPiecesWatcher = new PieceLimitTextWatcher(this, this.boughtPiecesInput);
		boughtPiecesInput.addTextChangedListener(this.boughtPiecesWatcher);
		guaranteedPiecesInput = (EditText) findViewById(R.id.guaranteed_pieces);
		this.guaranteedPiecesWatcher = new PieceLimitTextWatcher(this, this.guaranteedPiecesInput);
		guaranteedPiecesInput.addTextChangedListener(this.guaranteedPiecesWatcher);
		
		// Total paid
		this.paidMoneyView = (TextView) findViewById(R.id.paidMoney);
		// Defaults are 1% proportion, 1 yuan a piece and open privacy; this pricePerPiece matches
		// priceButtons[1], which is checked just below.
		this.pricePerPiece = prices[1];
		this.proportionButtons[0].setChecked(true);
		this.priceButtons[1].setChecked(true);
		this.secretButtons[0].setChecked(true);
		if (this.groupBuyInfo != null) {
			if (this.groupBuyInfo.getTitle() != null)
				this.groupTitleInput.setText(this.groupBuyInfo.getTitle());
			if (this.groupBuyInfo.getDesc() != null)
				this.groupDescInput.setText(this.groupBuyInfo.getDesc());
			// A restored secret level is applied only when it is 1 to 3, checking the matching
			// button; any other value keeps open checked.
			Integer level = this.groupBuyInfo.getSecretLevel();
			if (level != null && level > 0 && level <= 3)
				this.secretButtons[level - 1].setChecked(true);
		}
		// The listener is attached after the default proportion button has been checked.
		proportionCheckBox.setOnCheckedChangeListener(new ProportionCheckedListener(this));
		
		// Preset values
		if (this.groupBuyInfo != null && this.groupBuyInfo.getTitle() != null) {
			// Keep the title restored from groupBuyInfo above.
		} else if (!StringUtils.isEmpty(this.period)) {
			groupTitleInput.setText(LotteryType.getGameStrByGameEn(this, gameEn) + " "
					+ this.period + getString(R.string.period));
		} else {
			groupTitleInput.setText(LotteryType.getGameStrByGameEn(this, gameEn));
		}
		String nickName = "";
		// The nickname prefix is used only when the session state is 1 and a nickname exists;
		// otherwise the default description starts with the game name.
		if (AppState.getInstance().getUserSession().getState() == 1) {
			UserInfo userInfo = AppState.getInstance().getUserSession().getUserInfo();
			if (userInfo != null && userInfo.getNickName() != null)
				nickName = userInfo.getNickName();
		}
		if (this.groupBuyInfo == null || this.groupBuyInfo.getDesc() == null)
			groupDescInput.setText(nickName + LotteryType.getGameStrByGameEn(
					this, this.gameEn) + getString(R.string.group_buy_default_desc));
		proportionCheckBox.setChecked(false);
	}
	
	/**
	 * Recomputes the creator's minimum purchase, rounding up. With the check box on it is
	 * proportion percent of totalPieces, so 50 pieces at 3% gives ceil(1.5) = 2. With it off it is
	 * one percent, so 50 pieces gives ceil(0.5) = 1. It then clears the bought-pieces field, shows
	 * the minimum as that field's hint and refreshes the paid amount.
	 */
	final void updateMinBuy() {
		if (proportionCheckBox.isChecked())
			this.minBuyPieces = (int)Math.ceil(totalPieces * this.proportion / 100f);
		else 
			this.minBuyPieces = (int)Math.ceil(totalPieces / 100f);
    	this.createrBuyPieces = minBuyPieces;
    	boughtPiecesInput.setText("");
    	boughtPiecesInput.setHint(getString(R.string.at_least_buy) + minBuyPieces + getString(R.string.piece));
    	updatePaidMoney();
	}
	
	/**
	 * Handles the two groups that have this listener. A price change sets pricePerPiece and sets
	 * totalPieces to the total price divided by the price, truncated: 10 yuan at 3 gives 3 pieces,
	 * and at 0.5 gives 20. It then zeroes and clears both piece fields. A proportion change stores
	 * index + 1 as the percentage. Either way, updateMinBuy runs last.
	 */
	@Override
	public void onChecked(CheckableGroup checkableGroup, Checkable checkable, int index) {
		if (checkableGroup == this.priceGroup) {
			this.pricePerPiece = this.prices[index];
			this.totalPieces = (int)(totalPrice.intValue() / this.prices[index]);
			this.guaranteePieces = this.createrBuyPieces = 0;
			// The watchers come off before the fields are cleared, so the clearing does not pass
			// through them; AddTextWatchersRunnable is posted 300 ms later.
			boughtPiecesInput.removeTextChangedListener(this.boughtPiecesWatcher);
			guaranteedPiecesInput.removeTextChangedListener(this.guaranteedPiecesWatcher);
			boughtPiecesInput.setText("");
			guaranteedPiecesInput.setText("");
			boughtPiecesInput.requestFocus();
			this.totalPiecesView.setText(Html.fromHtml(getString(R.string.pieces) 
					+ "：<font color='#C33F51'>" + totalPieces + getString(R.string.piece) + "</font>"));
			guaranteedPiecesInput.postDelayed(new AddTextWatchersRunnable(this), 300); 
		} else if (checkableGroup == this.proportionGroup) {
			this.proportion = index + 1;
		}
		this.updateMinBuy();
	}
    
	/**
	 * Puts the period label first when a period is given, then the game name, then the group buy
	 * suffix.
	 */
	private void updateTitle() {
		StringBuilder title = new StringBuilder();
        if (!StringUtils.isEmpty(period))
            title.append(getString(R.string.the)).append(period).append(getString(R.string.period));
        title.append(LotteryType.getGameStrByGameEn(this, gameEn));
        title.append(getString(R.string.group_buy));
        setTitle(title.toString());
	}
	
	/**
	 * Makes an equal-weight toggle whose text is the same on and off. Buttons outside the first
	 * column or row get a -2 dp left or top margin, so neighbouring borders overlap.
	 */
	private ToggleButton createToggleButton(String text, int col, int row) {
		ToggleButton toggleButton = new ToggleButton(this);
    	toggleButton.setTextOn(text);
    	toggleButton.setTextOff(text);
    	toggleButton.setTextColor(this.getResources().getColorStateList(R.color.tg_default_white));
    	toggleButton.setBackgroundResource(R.drawable.btn_toggle_border);
    	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        params.bottomMargin = params.rightMargin= params.leftMargin = params.topMargin = 0;
        if (col != 0)
        	params.leftMargin = StringUtils.dipToPx(this, -2);
        if (row != 0)
        	params.topMargin = StringUtils.dipToPx(this, -2);
    	toggleButton.setLayoutParams(params);
    	toggleButton.setChecked(false);
    	return toggleButton;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(groupBuyLoader!=null)
			groupBuyLoader.unregister();
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Amount due for the guaranteed plus bought pieces, so 3 + 2 pieces at 0.5 yuan gives 2.5;
     * startPayment sends it as amount.
     */
    private float computeAmount() {
    	return (this.guaranteePieces+this.createrBuyPieces) * this.pricePerPiece;
    }

	/**
	 * Validates the form in this order: title, description, minimum purchase, then login. It stops
	 * at the first failure, with a toast or, for login, by opening LoginActivity and setting
	 * pendingLogin. Only after every check passes does it fix secretLevel and proportion and call
	 * startPayment.
	 */
	public void ensureTitleView() {
    	this.caseTitle = groupTitleInput.getText().toString();
    	if (StringUtils.isEmpty(this.caseTitle)) {
    		ToastUtils.showToastRes(this, R.string.no_group_title);
    		return;
    	}
    	this.caseDesc = groupDescInput.getText().toString();
    	if (StringUtils.isEmpty(this.caseDesc)) {
    		ToastUtils.showToastRes(this, R.string.no_group_desc);
    		return;
    	}
    	
    	if (this.createrBuyPieces < this.minBuyPieces) {
    		ToastUtils.showToast(this, getString(R.string.at_least_buy) + minBuyPieces + getString(R.string.piece));
    		return;
    	}
    	
    	if (!AppState.getInstance().getUserSession().isLoggedIn()) {
        	Intent intent = new Intent(this, LoginActivity.class);
	        intent.setAction("login_from_pay");
	        startActivity(intent);
            pendingLogin = true;
            return;
        }
    	
		// The level defaults to 1 and is raised to 2 or 3 by whichever of those buttons is
		// checked.
		this.secretLevel = 1;
		if (this.secretButtons[1].isChecked())
			this.secretLevel = 2;
		else if (this.secretButtons[2].isChecked())
			this.secretLevel = 3;
		// 0 means no minimum proportion; if several buttons are checked, the loop keeps the
		// highest.
		this.proportion = 0;
		if (this.proportionCheckBox.isChecked()) {
			for (int i = 0; i < 10; i++)
				if (this.proportionButtons[i].isChecked())
					this.proportion = i + 1;
		}
		
		startPayment();
    }
	
	/**
	 * Packs every form value into the string map sent as request parameters. One of three branches
	 * adds the game code and stake data: prize optimization, guess-one, or a plain bet list.
	 */
	private void startPayment() {
		HashMap<String, String> dataMap = new HashMap<String, String>();
    	dataMap.put("amount", StringUtils.formatMoney((double) computeAmount()));
    	dataMap.put("gameExtra", gameExtra);
    	dataMap.put("caseTitle", caseTitle);
    	dataMap.put("caseDesc", caseDesc);
        dataMap.put("betTimes", betTimes+"");
        dataMap.put("proportion", proportion+"");
        dataMap.put("totalPieces", totalPieces + "");
        dataMap.put("createrBuyPieces", createrBuyPieces + "");
        dataMap.put("guarantee", guaranteePieces + "");
        dataMap.put("secretLevel", secretLevel + "");
        dataMap.put("isWebPay", "1");

        if (isOptimization) {
            // The local betItems below holds the optimized items and shadows the field, which
            // still holds the single sports item set in initViews.
            SportsBetItem item = AppState.getInstance().getSportsBetItem();
            List<PrizeOptimizationBetItem> betItems = AppState.getInstance().getPrizeOptimizationItems();
            dataMap.put("gameEn", AwardDisplayUtil.getGameCode(item));
            // Rule code 6 gives extra bet type 2; any other code gives 1.
            if (item.getRuleCode() == 6)
                dataMap.put("extraBetType", String.valueOf(2));
            else
                dataMap.put("extraBetType", String.valueOf(1));
            dataMap.put("stakeNumber", AwardDisplayUtil.buildOptimizedBetString(item, betItems));
            // Sum of the optimized counts times betTimes, computed in BigInteger.
            dataMap.put("totalAmount", BigInteger.valueOf(AwardDisplayUtil.sumCounts(betItems)).multiply(BigInteger.valueOf(betTimes)).toString());
            dataMap.put("primaryStakeNumber", item.getStakeNumber(true, ","));
            dataMap.put("primaryGameExtra", AwardDisplayUtil.getRuleKey(item));
            dataMap.put("primaryIsSupportPassWay", "1");
            dataMap.put("optimizeType", String.valueOf(algorithm));
            dataMap.put("primarySchemeAmount", primaryPrice);
            dataMap.put("primaryBetTimes", String.valueOf(primaryTimes));
        } else if (isGuessOne) {
            dataMap.put("gameEn", "jczq_mix_p");
            dataMap.put("extraBetType", String.valueOf(6));
            // Guess-one treats the first bet as a JCZQ item, and the cast fails for any other
            // type.
            SportsBetItem item = (SportsBetItem) betItems.get(0);
            dataMap.put("pdStakeNumber", AwardDisplayUtil.buildJczqSpCode((JCZQBetItem) item, pairedMatchMap));
            dataMap.put("stakeNumber", AwardDisplayUtil.buildJczqTicketCode((JCZQBetItem) item, pairedMatchMap, 
            		guessOneMap, betTimes));
            // Overwrites the betTimes put earlier: the ticket code built above already takes
            // betTimes, which is passed on as primaryBetTimes.
            dataMap.put("betTimes", "1");
            dataMap.put("primaryBetTimes", betTimes + "");
            dataMap.put("primaryStakeNumber", BetItem.getStakeNumber(betItems));
            // Original scheme cost at 2 yuan a bet in long arithmetic, so 3 bets at 2 times give
            // 12.
            dataMap.put("primarySchemeAmount", String.valueOf(item.getBetCount() * betTimes * 2L));
            
            // The period is sent only when it is non-empty and the game needs one.
            if (!StringUtils.isEmpty(period) && LotteryGame.needPeriod(gameEn))
                dataMap.put("period", period);
        } else {
            dataMap.put("gameEn", AwardDisplayUtil.getGameCode(betItems.get(0)));
            // Sports bets with rule code 6 get extra bet type 3; other bets send none.
            if (betItems.get(0) instanceof SportsBetItem && betItems.get(0).getRuleCode() == 6)
                dataMap.put("extraBetType", String.valueOf(3));
            dataMap.put("stakeNumber", BetItem.getStakeNumber(betItems));
            
            if (!StringUtils.isEmpty(period) && LotteryGame.needPeriod(gameEn))
            	dataMap.put("period", period);
        }
    	
    	//go to payment
    	String actualGame = gameEn;
    	// For sports bets, the display code replaces gameEn in the order title and is also sent as
    	// gameEnForShow.
    	if (betItems != null && betItems.size() > 0 && betItems.get(0) instanceof SportsBetItem) {
    		actualGame = AwardDisplayUtil.getSingleAwareCode(betItems.get(0));
        	dataMap.put("gameEnForShow", actualGame);
    	}
    	PayParamsBean params = new PayParamsBean();
    	// Optimized bets use title type 0 and set no order type; all other bets use type 4 for
    	// both.
    	if (isOptimization) {
    		params.setOrderTitle(PayUtils.buildOrderTitle(this, 0, period, actualGame));
    	} else {
        	params.setOrderTitle(PayUtils.buildOrderTitle(this, 4, period, actualGame)); 
        	params.setOrderType(4);
    	}
    	params.setCouponType(3);
    	params.setPath("betFromPCNew_initiateGroup.html");
    	params.setParams(dataMap);
    	PayUtils.startPay(this, params);
    }

    /**
     * Submit runs validation and payment through ensureTitleView; the right title button opens the
     * group buy help.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
        		ensureTitleView();
                break;
            case R.id.btn_right:
                HelpActivity.openGroupBuyHelp(this);
                break;
        }
    }

    /**
     * Dialog id 2 asks whether to leave: cancel only closes it, and OK hands off to
     * CreateGroupBuyFinishListener. Other ids fall through to the base class.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
        case 2:
            AlertBuilder builder = new AlertBuilder(this);
            builder.setTitle(R.string.exit_hint).setIcon(R.drawable.alert_dialog_icon)
                    .setMessage(R.string.exit_create_group_hint)
                    .setNeutralButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new CreateGroupBuyFinishListener(this));
            dialog = builder.create();
            break;
        default:
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    /**
     * Re-reads both piece fields into guaranteePieces and createrBuyPieces, then shows (guarantee
     * + bought) times pricePerPiece. Both start at 0, so a blank field counts as zero. A parse
     * failure, such as a number too large for int, is swallowed and leaves the failing field and
     * any field not yet parsed at 0.
     */
    final void updatePaidMoney() {
    	this.guaranteePieces = 0;
    	this.createrBuyPieces = 0;
    	try {
    		String guaranteedPiecesString = this.guaranteedPiecesInput.getText().toString();
    		if (!StringUtils.isEmpty(guaranteedPiecesString))
        		this.guaranteePieces = Integer.parseInt(guaranteedPiecesString);
    		String boughtPiecesString = this.boughtPiecesInput.getText().toString();
    		if (!StringUtils.isEmpty(boughtPiecesString))
    			this.createrBuyPieces = Integer.parseInt(boughtPiecesString);
    	} catch (Exception e) {
    	}
    	this.paidMoneyView.setText(Html.fromHtml(getString(R.string.money_to_be_paid)
                                     + "：<font color='#F3CE6B'>"
                                     + StringUtils.formatMoney((double)((this.guaranteePieces+this.createrBuyPieces) * this.pricePerPiece)) 
                                     + getString(R.string.yuan)
                                     + "</font>"));
    } 
}
