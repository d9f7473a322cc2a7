/*
 * Base layout for the new-user quick-bet card. It inflates a shared layout, fills the game name,
 * logo, recommendation, award, rule and bonus rows, and hosts two subclass-built views: the
 * betting view in the container and the animation view in an overlay frame. createBetView picks a
 * subclass from the game code, builds it and calls build, which must run inflateViews before
 * bindData. Clicks either hand the current BetItem to the adapter, open help or the full betting
 * screen, or draw new numbers and replay the subclass animation. The betting flag is set by the
 * subclasses while an animation runs and blocks both bet buttons.
 */
package com.netease.caipiao.common.betting.anim;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.HelpActivity;
import com.netease.caipiao.common.adapter.OnBetItemsSelectedListener;
import com.netease.caipiao.common.services.GameLogoHelper;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.NewUserAideLottery;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.activities.MatchBetActivity;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手投注页View的基类
 * 
 * 实际的投注页View通过子类实现
 */
public abstract class BaseBetView extends LinearLayout implements OnClickListener {
	protected Context context;
	protected BetItem betItem;
	protected NewUserAideLottery lottery;
	protected View rootView;
	protected LinearLayout container;
	protected FrameLayout animFrame;
	protected View bettingView;
	private TextView gameEnText;
	private ImageView gameIcon;
	private TextView rateAwardText;
	private TextView recommendText;
	private TextView ruleText;
	private TextView bonusDescText;
	private Button goToBetButton;
	private Button anotherBetButton;
	private OnBetItemsSelectedListener adapter;
	/**
	 * Multiplier passed with the selected items to the adapter. Nothing here changes it from 1.
	 */
	protected int betCount = 1;
	protected List<MatchInfo> matches = new ArrayList<MatchInfo>();
	protected ImageView helpIcon;
	/**
	 * True only while a subclass animation is running. The bet buttons check it so that no bet is
	 * sent or redrawn mid-animation.
	 */
	private Boolean betting = Boolean.FALSE;
	/**
	 * Top margin of the animation frame, read in inflateViews. DiceBetView passes 118 instead of
	 * this default.
	 */
	private int topMarginDp = 170;

	public BaseBetView(Context context, BetItem betItem, NewUserAideLottery lottery, OnBetItemsSelectedListener adapter) {
		super(context);

		this.context = context;
		this.betItem = betItem;
		this.lottery = lottery;
		this.adapter = adapter;
		// With no item given, newRandomItem takes its first branch, which creates an item for the
		// lottery's game and rule and stores it in betItem.
		if (betItem == null) {
			this.betItem = newRandomItem();
		}

	}

	public BaseBetView(Context context, BetItem betItem, NewUserAideLottery lottery,
			OnBetItemsSelectedListener adapter, List<MatchInfo> matches) {
		this(context, betItem, lottery, adapter);
		this.matches = matches;
		// The football aide picks its matches from this list, so its random item is made only now.
		if (this.betItem == null && matches != null) {
			this.betItem = newRandomItem();
		}

	}

	public BaseBetView(Context context, BetItem betItem, NewUserAideLottery lottery,
			OnBetItemsSelectedListener adapter, int topMarginDp) {
		this(context, betItem, lottery, adapter);

		this.topMarginDp = topMarginDp;
	}

	/**
	 * Order matters: bindData writes into the views and container that inflateViews looks up.
	 */
	public void build() {
		inflateViews();
		bindData();
	}

	/**
	 * For football games the subclass is built with a null item and the match list. Every other
	 * game gets an item with its rule switched and numbers randomly drawn before the view is
	 * built. "ssq", "dlt" and "qxc" share one subclass, Kuai3 and KLPK each have their own, and
	 * any other game falls back to BallsBetView.
	 */
	public static final BaseBetView createBetView(Context context, NewUserAideLottery lottery,
			OnBetItemsSelectedListener adapter, List<MatchInfo> matches) {
		BaseBetView betView;

		String gameEn = lottery.getGameEn();
		BetItem betItem = BetItemFactory.getInstance().create(gameEn);
		if (gameEn.startsWith("jczq")) {

			betView = new NewUserJczqAide(context, null, lottery, adapter, matches);
		} else {

			betItem.switchRule(betItem.getRuleByRuleName(lottery.getRule()));
			betItem.randomBet(null, null);

			if ("ssq".equals(gameEn) || "dlt".equals(gameEn) || "qxc".equals(gameEn)) {
				betView = new NewUserBallAide(context, betItem, lottery, adapter);
			}

			else if (LotteryType.isKuai3(gameEn)) {
				betView = new DiceBetView(context, betItem, lottery, adapter);
			} else if (LotteryType.isKLPK(gameEn)) {
				betView = new NewUserKlpkAide(context, betItem, lottery, adapter);
			} else {
				betView = new BallsBetView(context, betItem, lottery, adapter);
			}
		}
		betView.build();
		return betView;
	}

	/**
	 * 加载布局文件和控件
	 */
	void inflateViews() {
		LayoutInflater inflater = LayoutInflater.from(context);

		// Inflated without attaching so that its layout params are kept. It is then added once at
		// the end of this method.
		this.rootView = inflater.inflate(R.layout.xzs_item_balls_nums_bet, this, false);
		gameIcon = (ImageView) rootView.findViewById(R.id.iv_game_icon);
		gameEnText = (TextView) rootView.findViewById(R.id.tv_gameen);
		rateAwardText = (TextView) rootView.findViewById(R.id.tv_rate_award);
		recommendText = (TextView) rootView.findViewById(R.id.tv_recommend);
		ruleText = (TextView) rootView.findViewById(R.id.tv_rule);
		bonusDescText = (TextView) rootView.findViewById(R.id.tv_bonus_desc);
		container = (LinearLayout) rootView.findViewById(R.id.betting_view_container);
		goToBetButton = (Button) rootView.findViewById(R.id.bt_go_to_bet);
		anotherBetButton = (Button) rootView.findViewById(R.id.bt_another_bet);
		animFrame = (FrameLayout) rootView.findViewById(R.id.anim_framelayout);
		// Replaces the frame's layout params with RelativeLayout ones. The top margin, converted
		// from dp, decides where the overlay starts.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params.topMargin = StringUtils.dipToPx(context, topMarginDp);
		this.animFrame.setLayoutParams(params);
		helpIcon = (ImageView) rootView.findViewById(R.id.iv_help);
		helpIcon.setVisibility(View.GONE);

		helpIcon.setOnClickListener(this);
		goToBetButton.setOnClickListener(this);
		anotherBetButton.setOnClickListener(this);
		gameEnText.setOnClickListener(this);
		gameIcon.setOnClickListener(this);

		this.addView(rootView);
	}

	/**
	 * 绑定数据
	 */
	void bindData() {
		String label = LotteryType.getGameStrByGameEn(context, lottery.getGameEn());
		// The label for the jczq_spf game is shown as the plain jczq name.
		if (context.getString(R.string.jczq_spf).equals(label)) {
			label = context.getString(R.string.jczq);
		}
		gameEnText.setText(label);
		GameLogoHelper.getInstance().loadLogo(lottery.getGameEn(), gameIcon, null);
		recommendText.setText(lottery.getGameRecom());
		if (!TextUtils.isEmpty(getAwardText())) {
			rateAwardText.setText(Html.fromHtml(getAwardText()));
		}

		bettingView = createBettingView();
		if (null != bettingView) {
			container.addView(bettingView);
		}
		View v = createAnimView();
		// Both subclass views are optional: null skips adding. The animation frame is hidden until
		// startAnim shows it.
		if (null != v) {
			animFrame.addView(v);
			animFrame.setVisibility(View.INVISIBLE);
		}

		bindRule();
		String text = getBonusText();
		if (!TextUtils.isEmpty(text)) {
			((ViewGroup) bonusDescText.getParent()).setVisibility(View.VISIBLE);
			bonusDescText.setText(Html.fromHtml(text));
		} else {
			((ViewGroup) bonusDescText.getParent()).setVisibility(View.GONE);
		}
	}

	private void jumpToBetting() {
		if (betItem != null) {
			// Sports items go to the match screen with the game code only. Other items go to the
			// betting screen with the game code, the lottery's rule, the period name and group
			// buying off.
			if (betItem instanceof SportsBetItem) {
				Intent intent = new Intent(context, MatchBetActivity.class);
				intent.putExtra("gameEn", betItem.getGameEn());
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context, BettingActivity.class);
				String period = AwardDisplayUtil.getPeriodName(betItem.getGameEn());
				intent.putExtra("gameEn", betItem.getGameEn());
				intent.putExtra("rule", lottery.getRule());
				intent.putExtra("groupbuy", false);
				intent.putExtra("period", period);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * 绑定规则
	 */
	protected void bindRule() {
		String text = getRuleText();
		if (!TextUtils.isEmpty(text)) {
			((ViewGroup) ruleText.getParent()).setVisibility(View.VISIBLE);
			ruleText.setText(Html.fromHtml(text));
		} else {
			((ViewGroup) ruleText.getParent()).setVisibility(View.GONE);
		}
	}

	/**
	 * 替换中间内容
	 * 
	 * @param view
	 */
	protected void replaceContent(View view) {
		container.removeAllViews();
		container.addView(view);
	}

	/**
	 * 开始动画
	 */
	public abstract void startAnim();

	/**
	 * 停止动画
	 */
	public abstract void stopAnim();

	/**
	 * 创建投注页的View
	 * 
	 * @return View
	 */
	protected abstract View createBettingView();

	/**
	 * 用当前投注项刷新显示的号码
	 */
	protected abstract void fillBalls();

	/**
	 * 创建动画页的View
	 * 
	 * @return View
	 */
	protected abstract View createAnimView();

	/**
	 * 获取中奖内容
	 * 
	 * @return String
	 */
	protected abstract String getAwardText();

	/**
	 * 获取规则
	 * 
	 * @return String
	 */
	protected abstract String getRuleText();

	/**
	 * 获取加奖规则
	 * 
	 * @return String
	 */
	protected abstract String getBonusText();

	protected void setBetting(Boolean betting) {
		this.betting = betting;

	}

	/**
	 * Returns the boxed flag, which is never null here because every setter call in these files
	 * passes Boolean.TRUE or Boolean.FALSE.
	 */
	public Boolean isBetting() {
		return betting;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops any running animation once the view leaves the window, so the betting flag does
		// not stay set.
		stopAnim();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_help: {
			String gameEn = lottery.getGameEn();
			// Every football variant shares the single help page for the "jczq" code.
			if (gameEn.startsWith("jczq")) {
				gameEn = "jczq";
			}
			HelpActivity.openHelp(context, gameEn);
			break;
		}
		case R.id.bt_go_to_bet: {
			// The current item is sent as a one-item list together with betCount.
			if (!isBetting()) {
				ArrayList<BetItem> items = new ArrayList<BetItem>();
				items.add(betItem);
				this.addBets(items, betCount);
			}
			break;
		}
		case R.id.bt_another_bet: {
			if (!isBetting()) {
				// Draws numbers that differ from the current ones and rewrites the shown balls
				// before the animation replays.
				this.betItem = newRandomItem();
				fillBalls();
				// Posted rather than called, so startAnim runs on a later pass of the UI thread
				// after fillBalls' changes are applied.
				post(new StartAnimTask(this));
			}
			break;
		}
		case R.id.iv_game_icon:
		case R.id.tv_gameen:
			jumpToBetting();
			break;
		}

	}

	protected BetItem newRandomItem() {
		BetItem item = null;
		// First-time path: it creates the item for the lottery's game and rule and assigns it to
		// betItem without drawing numbers. Later calls take the else branch.
		if (betItem == null) {
			item = BetItemFactory.getInstance().create(lottery.getGameEn());
			int rule = item.getRuleByRuleName(lottery.getRule());
			item.switchRule(rule);
			betItem = item;
		} else {
			// A fresh item with the current game and rule code. randomBet is repeated until
			// isSameBalls reports a difference.
			item = BetItemFactory.getInstance().create(betItem.getGameEn(), betItem.getRuleCode());
			item.randomBet(null, null);
			// 保证新号码与当前号码不同
			while (isSameBalls(betItem, item)) {
				item.randomBet(null, null);
			}
		}
		return item;
	}

	/**
	 * Does nothing when no listener was supplied.
	 */
	protected void addBets(ArrayList<BetItem> betItemList, int switchCount) {
		if (adapter != null) {
			adapter.onBetItemsSelected(betItemList, switchCount);
		}
	}

	/**
	 * Walks the groups and positions of up and compares each against the same position in down. It
	 * returns false at the first differing pair, and true when none differs.
	 */
	protected boolean isSameBalls(BetItem up, BetItem down) {
		boolean same = false;
		for (int i = 0; i < up.getBalls().size(); i++) {
			for (int j = 0; j < up.getBalls().get(i).size(); j++) {
				if (up.getBalls().get(i).get(j) != down.getBalls().get(i).get(j)) {
					same = false;
					return same;
				}
			}

		}
		return true;
	}
}
