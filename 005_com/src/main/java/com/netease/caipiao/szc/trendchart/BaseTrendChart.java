/*
 * Abstract base for the trend chart screens. bindViews must run first: it collects every widget
 * under the root view into a TrendChartHolder, adds a PokerTrendView to the chart frame, and
 * records the bet item, game and rule that later calls read. Subclasses fill in refresh,
 * drawTrend, prepare and the other abstract hooks. addBallButtons builds rows of ball toggles
 * whose touches show a floating tip through popupHelper, which is dismissed by runnables posted to
 * handler. Setting selectedBalls recomputes the profit text, and scrollOffsets keeps chart offsets
 * per playType until a rule change clears them.
 */
package com.netease.caipiao.szc.trendchart;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.popup.PopupDialog;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.trendcharts.PokerTrendView;
import com.netease.caipiao.common.trendcharts.TrendChartRenderer;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.szc.activities.TrendChartsNewActivity;
import com.netease.caipiao.szc.types.HotCold;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseTrendChart implements View.OnTouchListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Seven ids, one per entry of views.periodToggles; bindViews walks this array using that
	 * array's length, so both must stay at 7.
	 */
	private int[] toggleButtonIds = { R.id.toggleButton1, R.id.toggleButton2,
			R.id.toggleButton3, R.id.toggleButton4, R.id.toggleButton5,
			R.id.toggleButton6, R.id.toggleButton7 };
	/**
	 * Read in parallel with subTabLayoutIds by bindViews' loop to 8, which fills trendOrderToggles
	 * and columnViews; shortening either array makes that loop throw.
	 */
	private int[] subTabButtonIds = { R.id.sub_tab_tb1, R.id.sub_tab_tb2,
			R.id.sub_tab_tb3, R.id.sub_tab_tb4, R.id.sub_tab_tb5,
			R.id.sub_tab_tb6, R.id.sub_tab_tb7, R.id.sub_tab_tb8 };
	private int[] subTabLayoutIds = { R.id.ll_sub_tab_1, R.id.ll_sub_tab_2,
			R.id.ll_sub_tab_3, R.id.ll_sub_tab_4, R.id.ll_sub_tab_5,
			R.id.ll_sub_tab_6, R.id.ll_sub_tab_7, R.id.ll_sub_tab_8 };

	/**
	 * Selection flags indexed as initialBall * prefixCutoff + column in addBallButtons. Null means
	 * no selection, and it also makes refreshProfitText do nothing.
	 */
	public boolean[] selectedBalls;
	/**
	 * Chart offsets {offX, offY} keyed by playType. saveOffset writes them, and RuleSwitchListener
	 * clears them when the rule changes.
	 */
	protected HashMap<Integer, int[]> scrollOffsets = new HashMap<Integer, int[]>();
	protected int playType;

	PopupDialog popupHelper;
	/**
	 * Stays 1 until bindViews reads it from the display metrics. It converts dp sizes to pixels
	 * and pixel sizes back to text sizes.
	 */
	protected float density = 1f;

	protected TrendChartsNewActivity activity;
	protected TrendChartHolder views;
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that created
	 * this object. Tip dismissal and scheduled scroll restoring run there.
	 */
	private Handler handler = new Handler();
	protected boolean pendingRefresh;
	protected String[] tabTitles;

	protected boolean dataReady;
	protected boolean showBetReturn;

	protected View rootView;

	public BetItem betItem;
	public int ruleCode;
	/**
	 * Bet item clones keyed by rule code as a string. RuleSwitchListener fills it so that
	 * returning to a rule restores that rule's balls.
	 */
	protected HashMap<String, BetItem> betItemCache = new HashMap<String, BetItem>();
	protected String gameEn;

	/**
	 * Every other method dereferences views, activity or betItem, so this must be called first. It
	 * fills a fresh TrendChartHolder, wires the rule area to TrendRefreshClickListener, and
	 * returns the same holder it keeps in views.
	 */
	public TrendChartHolder bindViews(View rootView,
			TrendChartsNewActivity activity, BetItem betItem, String gameEn,
			int initRuleCode) {
		views = new TrendChartHolder();
		views.periodToggles = new ToggleButton[7];
		this.rootView = rootView;
		this.activity = activity;
		this.popupHelper = new PopupDialog(this.activity);
		popupHelper.setFocusable(false);
		views.contentView = rootView.findViewById(R.id.ll_ssc_dxds);
		views.chartFrame = (FrameLayout) rootView.findViewById(R.id.fl_charts_container);
		views.legendView = views.chartFrame.findViewById(R.id.ll_loading);
		views.loadingView = views.chartFrame.findViewById(R.id.ll_load_failed);
		views.headerScrollView = (HorizontalScrollView) rootView
				.findViewById(R.id.ll_action_h_scroll);
		views.selectorView = rootView.findViewById(R.id.fl_title);
		views.panelView = rootView.findViewById(R.id.ll_action);
		for (int i = 0; i < views.periodToggles.length; i++) {
			views.periodToggles[i] = (ToggleButton) views.panelView
					.findViewById(toggleButtonIds[i]);
		}
		views.hintView = (TextView) views.panelView.findViewById(R.id.btn_award);
		views.errorView = rootView.findViewById(R.id.ll_ball);
		views.statusText = (TextView) views.errorView.findViewById(R.id.tv_ball_title);
		views.chartScrollView = (HorizontalScrollView) views.errorView
				.findViewById(R.id.hsv1);
		views.rootLayout = (ViewGroup) views.chartScrollView.getChildAt(0);
		views.progressView = views.errorView.findViewById(R.id.more_ball_plane);
		views.infoText = (TextView) views.progressView
				.findViewById(R.id.tv_more_ball_title);
		views.footerScrollView = (HorizontalScrollView) views.progressView
				.findViewById(R.id.more_ball_hsv1);
		views.container = (ViewGroup) views.footerScrollView.getChildAt(0);
		views.overlayView = rootView.findViewById(R.id.ll_chosen);
		views.titleLabel = (TextView) views.overlayView
				.findViewById(R.id.tv_chosen_title);
		views.subtitleLabel = (TextView) views.overlayView
				.findViewById(R.id.tv_chosen_ball);
		views.iconView = (ImageView) rootView
				.findViewById(R.id.game_rule_triangle);
		views.ruleButton = (Button) rootView.findViewById(R.id.game_rule_btn);
		views.controlsLayout = (LinearLayout) rootView
				.findViewById(R.id.game_rule_ll);
		views.controlsLayout.setOnClickListener(new TrendRefreshClickListener(
				this));
		views.sideView = rootView.findViewById(R.id.ll_sub_tab);
		views.trendOrderToggles = new ToggleButton[8];
		views.columnViews = new View[8];
		for (int i = 0; i < 8; i++) {
			views.trendOrderToggles[i] = (ToggleButton) views.sideView
					.findViewById(subTabButtonIds[i]);
			views.columnViews[i] = views.sideView
					.findViewById(subTabLayoutIds[i]);
		}
		views.countLabel = (TextView) rootView.findViewById(R.id.revenue_tv);
		views.valueLabel = (TextView) rootView.findViewById(R.id.tv_time);
		views.leftButton = (Button) rootView.findViewById(R.id.back_btn_h);
		views.centerButton = (Button) rootView.findViewById(R.id.back_btn_v);
		views.rightButton = (Button) rootView.findViewById(R.id.bet_return_btn);
		// Index 0 puts the chart first among the frame's children, so it is drawn beneath the
		// views the frame already holds.
		views.chartView = new PokerTrendView(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		views.chartFrame.addView(views.chartView, 0, params);
		this.betItem = betItem;
		this.gameEn = gameEn;
		this.ruleCode = initRuleCode;
		// scaledDensity includes the user's font scale, so sizes derived from it follow that
		// setting.
		density = activity.getResources().getDisplayMetrics().scaledDensity;
		return views;
	}

	// Shows the bonus range and the resulting profit or loss of the current bet
	public void refreshProfitText() {
		// For games that fail this check, the method leaves countLabel untouched.
		if (LotteryType.isGaopincai(gameEn) || "".equals(gameEn) || "".equals(gameEn) || "".equals(gameEn)) {
			if (selectedBalls != null) {
				// The subclass hook runs before the count is read; both the count and the bonus
				// below come from betItem.
				prepare();
				long betCount = betItem.getBetCount();
				// A zero count hides countLabel instead of showing a range.
				if (betCount > 0) {
					String equalProfitInfo;
					String equalLossInfo;
					String profitInfo;
					String mixedInfo;
					String lossInfo;
					// The two branches use the same texts and differ only in their font colors.
					if (LotteryType.isKuai3(gameEn) || LotteryType.isKLPK(gameEn) || "".equals(gameEn)) {
						equalProfitInfo = "";
						equalLossInfo = "";
						profitInfo = "奖金<font color='#f0c930'>%1$s</font>至<font color='#f0c930'>%2$s</font>元,盈利<font color='#f0c930'>%3$s</font>至<font color='#f0c930'>%4$s元</font>";
						mixedInfo = "奖金<font color='#f0c930'>%1$s</font>至<font color='#f0c930'>%2$s</font>元,盈利<font color='#f0c930'>%3$s</font>至<font color='#f0c930'>%4$s元</font>";
						lossInfo = "奖金<font color='#f0c930'>%1$s</font>至<font color='#f0c930'>%2$s</font>元,亏损<font color='#f0c930'>%3$s</font>至<font color='#f0c930'>%4$s元</font>";
					}
					else {
						equalProfitInfo = "";
						equalLossInfo = "";
						profitInfo = "奖金<font color='#d91d37'>%1$s</font>至<font color='#d91d37'>%2$s</font>元,盈利<font color='#d91d37'>%3$s</font>至<font color='#d91d37'>%4$s元</font>";
						mixedInfo = "奖金<font color='#d91d37'>%1$s</font>至<font color='#d91d37'>%2$s</font>元,盈利<font color='#5c8535'>%3$s</font>至<font color='#d91d37'>%4$s元</font>";
						lossInfo = "奖金<font color='#d91d37'>%1$s</font>至<font color='#d91d37'>%2$s</font>元,亏损<font color='#5c8535'>%3$s</font>至<font color='#5c8535'>%4$s元</font>";
					}
					float[] bonus = AwardDisplayUtil.calculateBonus(betItem);
					// Subtracts 2 per bet from each bonus bound; with 3 bets and a bonus of 4 to
					// 10, profit runs from -2 to 4.
					float[] profit = new float[] {bonus[0] - 2 * betCount, bonus[1] - 2 * betCount};
					String desc;
					// When both bounds are equal, the two-argument texts are used, showing the
					// bonus and the absolute profit.
					if (bonus[0] == bonus[1]) {
						String info;
						if (profit[0] > 0) {
							info = equalProfitInfo;
						} else {
							info = equalLossInfo;
						}
						desc =  String.format(info, StringUtils.formatAmount(bonus[0]), StringUtils.formatAmount(Math.abs(profit[0])));
					} else {
						// Tracing with a cost of 6: a bonus of 4 to 10 gives -2 and 4, which is
						// the mixed case. A bonus of 2 to 5 gives -4 and -1, which is the loss
						// case; it prints the absolute values in swapped order, so the range reads
						// 1 to 4.
						if (profit[0] > 0 && profit[1] > 0) {
							desc = String.format(profitInfo, StringUtils.formatAmount(bonus[0]), StringUtils.formatAmount(bonus[1]), StringUtils.formatAmount(profit[0]), StringUtils.formatAmount(profit[1]));
						} else if (profit[0] <= 0 && profit[1] > 0) {
							desc = String.format(mixedInfo, StringUtils.formatAmount(bonus[0]), StringUtils.formatAmount(bonus[1]), StringUtils.formatAmount(profit[0]), StringUtils.formatAmount(profit[1]));
						} else {
							desc = String.format(lossInfo, StringUtils.formatAmount(bonus[0]), StringUtils.formatAmount(bonus[1]), StringUtils.formatAmount(Math.abs(profit[1])), StringUtils.formatAmount(Math.abs(profit[0])));
						}
					}
					
					// Html.fromHtml turns the font tags into colored spans.
					views.countLabel.setText(Html.fromHtml("" + desc));
					views.countLabel.setVisibility(View.VISIBLE);
				} else {
					views.countLabel.setVisibility(View.GONE);
				}
			}
		}
	}

	public void setPlayType(int index) {
		this.playType = index;
	}

	public boolean[] getSelectedBalls() {
		return this.selectedBalls;
	}

	/**
	 * Keeps the caller's array itself, not a copy, and recomputes countLabel at once.
	 */
	public void setSelectedBalls(boolean[] selectedBalls) {
		this.selectedBalls = selectedBalls;
		refreshProfitText();
	}

	protected abstract void refresh();

	public abstract void onViewAttached(View view);

	public abstract void drawTrend(ArrayList<TrendGraphInfo> trendinfos,
			HotCold goldHot, boolean showAvg, int autoScroll,
			boolean hideGuideDialog, boolean showTriangle);

	protected abstract void prepare();

	public abstract void onRuleChanged();
	
	public void onTabChanged(int index) {

	}

	public abstract void clearDisplay();

	protected abstract boolean[] getBallStates();

	/**
	 * Returns the last names entries. With 50 trends and names 30, that is subList(20, 50), a view
	 * backed by trends; a count at or above the size returns the list itself.
	 */
	protected List<TrendGraphInfo> getRecentTrends(List<TrendGraphInfo> trends,
			int names) {
		int size = trends.size();
		if (names < size) {
			return trends.subList(size - names, size);
		}
		return trends;
	}

	public int getExtraHeight() {
		return 0;
	}

	/**
	 * Stores the chart's current offset under the current playType, replacing any earlier entry.
	 */
	public void saveOffset() {
		int[] offsets = new int[] { views.chartView.getOffX(), views.chartView.getOffY() };
		scrollOffsets.put(playType, offsets);
	}

	/**
	 * Runs ScrollToIssueRunnable on the calling thread right away, while scheduleRedraw posts the
	 * same runnable to handler with a 10 ms delay.
	 */
	protected void restoreScrollPosition() {
		new ScrollToIssueRunnable(this).run();
	}

	public void scheduleRedraw() {
		handler.postDelayed(new ScrollToIssueRunnable(this), 10);
	}

	/**
	 * Clears showBetReturn before calling updateBetReturnVisibility, so the bet-return button is
	 * hidden as well and valueLabel is centered.
	 */
	protected void hideViews() {
		views.contentView.setVisibility(View.GONE);
		views.chartView.setVisibility(View.GONE);
		views.loadingView.setVisibility(View.GONE);
		views.legendView.setVisibility(View.GONE);
		views.progressView.setVisibility(View.GONE);
		views.hintView.setVisibility(View.GONE);
		views.errorView.setVisibility(View.GONE);
		views.countLabel.setVisibility(View.GONE);
		showBetReturn = false;
		updateBetReturnVisibility();
	}

	/**
	 * After a click, the tip stays up for 600 ms, compared with 100 ms when a touch ends in
	 * onTouch.
	 */
	protected void onBallClicked(ToggleButton ballButton) {
		showBallTip(ballButton);
		hideTipDelayed(600);
	}

	/**
	 * Builds a new TextView on each call, showing the ball's text, and hands it to popupHelper.
	 */
	private void showBallTip(ToggleButton ballButton) {
		TextView tipView = new TextView(activity);
		tipView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		tipView.setText(ballButton.getText());
		// Uses the same playType 2 or 4 test as styleBallButton, so the tip matches the ball's
		// blue or red style.
		if (("".equals(gameEn) || "".equals(gameEn))
				&& (playType == 2 || playType == 4)) {
			tipView.setBackgroundResource(R.drawable.trendgraph_blue_clicked);
		} else {
			tipView.setBackgroundResource(R.drawable.trendgraph_red_clicked);
		}
		tipView.setPadding(0, (int) (8 * density), 0, 0);
		tipView.setTextSize(25);
		tipView.setTextColor(activity.getResources().getColor(R.color.white));
		tipView.setTypeface(Typeface.SERIF, Typeface.BOLD);
		int[] position = new int[2];
		ballButton.getLocationOnScreen(position);
		Rect anchor = new Rect(position[0], position[1], position[0]
				+ ballButton.getWidth(), position[1] + ballButton.getHeight());
		tipView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int contentWidth = tipView.getMeasuredWidth();
		int contentHeight = tipView.getMeasuredHeight();
		// Centers the tip horizontally over the ball and places its bottom 40 dp above the ball's
		// top. For example, a 60 px wide tip over a ball centered at x 200 starts at x 170.
		int x = anchor.centerX() - (contentWidth / 2);
		int y = position[1] - contentHeight - (int) (40 * density);
		// No popup appears for SSC games whose rule has column weight 8; the TextView is built and
		// then dropped.
		if (!LotteryType.isSSC(gameEn) || TrendChartRenderer.lookupColumnWeight(gameEn, ruleCode) != 8) {
			popupHelper.setAnchorView(tipView);
			popupHelper.showAtLocation(ballButton, 0, x, y);
			tipView.setGravity(Gravity.CENTER_HORIZONTAL);
		}
	}

	/**
	 * Each call posts its own DismissDialogRunnable, so several quick touches each schedule a
	 * dismissal.
	 */
	private void hideTipDelayed(long delay) {
		handler.postDelayed(new DismissDialogRunnable(this), delay);
	}

	/**
	 * Returning true on ACTION_DOWN makes the view receive the rest of the gesture, so the
	 * matching UP or CANCEL reaches the dismissal branch.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean result = true;
		LinearLayout anchorContainer;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ToggleButton ballButton;
			if (view instanceof ToggleButton) {
				ballButton = (ToggleButton) view;
			} else {
				// Touches on a ball's container flip the inner ball by hand, because non-checkable
				// rows make the ball unclickable; the flip fires onCheckedChanged.
				anchorContainer = (LinearLayout) view;
				ballButton = (ToggleButton) anchorContainer.getChildAt(0);
				ballButton.setChecked(!ballButton.isChecked());
			}
			showBallTip(ballButton);
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				|| event.getAction() == MotionEvent.ACTION_UP) {
			hideTipDelayed(100);
			result = false;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Delegates with checkable false, so these balls toggle through touches on their containers
	 * and show tips.
	 */
	protected void addBallButtonsSimple(ViewGroup container,
			int ballNumOffset, int ballCount, int buttonSize,
			boolean buildDrawable, String[] ballNames, int prefixCutoff,
			int initialBall, int maxBallCount, boolean numbered) {
		addBallButtons(container, ballNumOffset, ballCount, buttonSize,
				buildDrawable, ballNames, prefixCutoff, initialBall,
				maxBallCount, numbered, false);
	}

	/**
	 * Clears container, then adds ballCount rows, each a LinearLayout wrapping one ToggleButton.
	 * getBallButton and uncheckAll rely on this nesting.
	 */
	protected void addBallButtons(ViewGroup container, int ballNumOffset,
			int ballCount, int buttonSize, boolean makeDrawable,
			String[] ballNames, int prefixCutoff, int initialBall,
			int maxBallCount, boolean numbered, boolean checkable) {
		container.removeAllViews();
		for (int i = 0; i < ballCount; i++) {
			ToggleButton ball = new ToggleButton(activity);
			// Keeps a 56:62 width-to-height ratio; a 56 px button is 62 px tall.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					buttonSize, buttonSize * 62 / 56);
			layoutParams.gravity = Gravity.CENTER;
			LinearLayout ballContainer = new LinearLayout(activity);
			LinearLayout.LayoutParams ballParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.bottomMargin = StringUtils.dipToPx(activity, 6);
			layoutParams.topMargin = StringUtils.dipToPx(activity, 2);
			// buttonSize * 2 / 3 is integer division done before dividing by density. For example,
			// 60 px gives 40, which becomes a text size of 20 at density 2.
			ball.setTextSize(buttonSize * 2 / 3 / this.density);

			if (makeDrawable && ballNames != null) {
				// Names repeat when there are fewer names than balls; with 4 names, ball 5 takes
				// name index 1.
				String nextBall = ballNames[i % ballNames.length];
				setBallText(ball, nextBall);
			} else if (numbered && i + maxBallCount < 10) {
				setBallText(ball, "" + (i + maxBallCount));
			} else {
				setBallText(ball, "" + (i + maxBallCount));
			}
			styleBallButton(ball);
			// The flag index is initialBall * prefixCutoff + i; with 1, 10 and 3 it reads
			// selectedBalls[13]. An index past the end leaves the ball unchecked.
			if (selectedBalls != null
					&& selectedBalls.length > (initialBall * prefixCutoff + i)) {
				ball.setChecked(selectedBalls[initialBall * prefixCutoff + i]);
			}
			// The ball's tag is shifted by ballNumOffset, while the container's tag below is the
			// plain column i.
			ball.setTag(i + ballNumOffset);
			ball.setPadding(0, 0, 0, 0);
			// In both modes the ball reports check changes to this object; only non-checkable rows
			// route touches through the container to onTouch.
			if (checkable) {
				ball.setOnCheckedChangeListener(this);
			} else {
				ball.setClickable(false);
				ball.setOnCheckedChangeListener(this);
				ballContainer.setTag(i);
				ballContainer.setOnTouchListener(this);
			}
			ballContainer.addView(ball, layoutParams);
			container.addView(ballContainer, ballParams);
		}
	}

	/**
	 * In addBallButtons this text color is replaced by styleBallButton, which runs right after
	 * this call.
	 */
	protected void setBallText(ToggleButton ball, String text) {
		ViewUtils.setToggleText(ball, text);
		ball.setTextColor(activity.getResources().getColorStateList(
				R.color.tg_red_black));
		ball.setVisibility(View.VISIBLE);
	}

	protected void styleBallButton(ToggleButton ballButton) {
		if ((playType == 2 || playType == 4)
				&& ("".equals(gameEn) || "".equals(gameEn))) {
			ballButton
					.setTextColor(activity.getResources().getColorStateList(
							R.color.choosable_blue_ball_text_color));
			ballButton
					.setBackgroundResource(R.drawable.btn_ball_blue);
		} else {
			ballButton
					.setTextColor(activity
							.getResources()
							.getColorStateList(
									R.color.choosable_red_ball_text_color));
			ballButton
					.setBackgroundResource(R.drawable.btn_ball_red);
		}
	}

	/**
	 * Expects the nesting built by addBallButtons, where each child is a ViewGroup whose first
	 * child is the ball; any other child fails the casts.
	 */
	protected ToggleButton getBallButton(ViewGroup container, int index) {
		ViewGroup containerLayout = (ViewGroup) container
				.getChildAt(index);
		ToggleButton ballButton = (ToggleButton) containerLayout.getChildAt(0);
		return ballButton;
	}

	/**
	 * Unchecking fires onCheckedChanged for each ball that was checked.
	 */
	protected void uncheckAll(ViewGroup container) {
		for (int i = 0; i < container.getChildCount(); i++) {
			ViewGroup contentContainer = (ViewGroup) container
					.getChildAt(i);
			ToggleButton ballButton = (ToggleButton) contentContainer
					.getChildAt(0);
			ballButton.setChecked(false);
		}
	}

	/**
	 * Maps each extra-award rule name of the game to a rule code via betItem and drops negative
	 * codes. Missing game info or names gives an empty list.
	 */
	protected List<Integer> getMoreAwardRules() {
		List<Integer> ruleIndexes = new ArrayList<Integer>();
		String[] moreAwardRuleNames = null;
		if (PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn) != null 
				&& PeriodManager
							.getInstance()
							.getLotteryInfo()
							.getGameInfoByGameEn(gameEn)
							.getMoreAwards() != null) {
			moreAwardRuleNames = PeriodManager
					.getInstance()
					.getLotteryInfo()
					.getGameInfoByGameEn(gameEn)
					.getMoreAwards();
		}
		if (moreAwardRuleNames != null && moreAwardRuleNames.length > 0) {
			for (int i = 0; i < moreAwardRuleNames.length; i++) {
				int ruleCode = betItem
						.getRuleByJiajiangRule(moreAwardRuleNames[i]);
				if (ruleCode >= 0) {
					ruleIndexes.add(ruleCode);
				}
			}
		}
		return ruleIndexes;
	}

	/**
	 * true turns the icon from 180 to 0 degrees and false the other way, over 250 ms around the
	 * drawable's center. fillAfter keeps the final angle, and a hidden or missing icon is left
	 * alone.
	 */
	protected void rotateTriangle(Boolean expand) {
		int drawableId = R.drawable.triangle_down_red;
		if (LotteryType.isKuai3(gameEn)) {
			drawableId = R.drawable.triangle_down_yellow;
		}
		if (views.iconView != null && views.iconView.getVisibility() == View.VISIBLE) {
			int h = activity.getResources().getDrawable(drawableId)
					.getMinimumHeight();
			int w = activity.getResources().getDrawable(drawableId)
					.getMinimumWidth();
			views.iconView.clearAnimation();
			RotateAnimation anim;
			if (expand) {
				anim = new RotateAnimation(180, 0, w / 2, h / 2);
			} else {
				anim = new RotateAnimation(0, 180, w / 2, h / 2);
			}
			anim.setFillAfter(true);
			anim.setFillEnabled(true);
			anim.setDuration(250);
			views.iconView.startAnimation(anim);
		}

	}

	/**
	 * Joins the game's category, the English name of the current rule and a fixed suffix with
	 * underscores. Without rule choices the middle part is empty, giving two adjacent underscores.
	 */
	public String getTrendDataKey() {
		String category = GameSummaryCache.getInstance().getCategory2(gameEn);
		CharSequence[] ruleList = betItem.getRuleChoicesEn();
		String postfix = "";
		if (ruleList != null) {
			postfix = ruleList[betItem.getRuleCode()].toString();
		}

		return category + "_" + postfix + "_trenddata";
	}

	/**
	 * When shown, the button is visible and valueLabel is left-aligned; when hidden, the button
	 * and countLabel are gone and valueLabel is centered.
	 */
	protected void updateBetReturnVisibility() {
		if (showBetReturn) {
			views.rightButton.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT;
			views.valueLabel.setLayoutParams(params);
		} else {
			views.countLabel.setVisibility(View.GONE);
			views.rightButton.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			views.valueLabel.setLayoutParams(params);
		}
	}

	/**
	 * Subclasses return true to make ScrollTouchListener keep the chart in step with the scroll
	 * view.
	 */
	protected boolean hasExtraControls() {
		return false;
	}

	/**
	 * Every ball built by addBallButtons reports here. The base does nothing; subclasses override
	 * it to react to selections.
	 */
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

	}
}
