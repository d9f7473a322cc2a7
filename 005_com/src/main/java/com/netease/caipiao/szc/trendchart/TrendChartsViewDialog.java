/*
 * A full-screen dialog that shows lottery trend charts, with tabs to switch the chart view and a
 * settings panel. initialize() picks a chart strategy from the lottery type, lets it bind the
 * views, restores display options from SharedPreferences keyed by that type, and draws. It must
 * run before show() or any click, because every handler uses strategy and viewHolder.
 * setGraphInfoList and setHotCold supply the data that each drawTrend call reads. Tab taps, swipes
 * on Y11/SSC charts and refreshData all go through selectButton, which updates selectedIndex and
 * the strategy's play type before the chart is redrawn.
 */
package com.netease.caipiao.szc.trendchart;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.trendcharts.ScrollDirection;
import com.netease.caipiao.common.trendcharts.ScrollListener;
import com.netease.caipiao.common.trendcharts.TrendChartRenderer;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.szc.activities.TrendChartsNewActivity;
import com.netease.caipiao.szc.types.HotCold;

import java.util.ArrayList;

public class TrendChartsViewDialog extends Dialog implements
		OnClickListener, ScrollListener {

	/**
	 * 按下时的触摸坐标
	 */
	private float startX;
	/**
	 * Set on ACTION_DOWN and compared against each ACTION_MOVE in dispatchTouchEvent to measure
	 * the swipe.
	 */
	private float startY;
	
	/**
	 * 判断是否处理了滑动
	 */
	private boolean isMoved;

	/**
	 * Kept so that a new stop alert first dismisses one that is still showing.
	 */
	private CustomAlertDialog stopAlertDialog;

	/**
	 * Rebuilt each time the settings dialog opens, and only when its section is visible; tag 0
	 * means show and tag 1 means hide.
	 */
	ToggleButton[] lineButtons;
	ToggleButton[] missNumberButtons;
	ToggleButton[] analysisButtons;
	ToggleButton[] orderButtons;

	/**
	 * Defaults are overwritten in initialize from the preference keys lotteryType + "_LinkedLine",
	 * "_Analysis" and "_MissNumber".
	 */
	boolean linkedLine = true;
	boolean analysisEnabled = true;
	boolean missNumberEnabled = true;

	/**
	 * Read from lotteryType + "_maxPeriod" with a default of 100; initPeriodButtons resets any
	 * value other than 30, 50 or 200 to 100.
	 */
	int maxPeriod;

	/**
	 * Returned by strategy.bindViews; it holds the tab toggles, chart view, scroll view, side view
	 * and title view used throughout.
	 */
	TrendChartHolder viewHolder;

	/**
	 * Assigned in initialize after bindViews; it forms the suffix of every preference key this
	 * class reads or writes.
	 */
	String lotteryType;
	/**
	 * A new instance is created on each showSettingDialog call, and it is dismissed on orientation
	 * change.
	 */
	Dialog settingDialog;

	Dialog guideDialog;
	Bitmap guideBitmap;

	/**
	 * Index into viewHolder.periodToggles of the checked tab, kept in step by selectButton.
	 */
	private int selectedIndex;
	/**
	 * Label of the selected tab; computeDefaultIndex uses it to find the same tab again after a
	 * data refresh.
	 */
	private String selectedText;

	ArrayList<TrendGraphInfo> graphInfoList;
	HotCold hotCold;
	/**
	 * The value "source_award" suppresses the guide overlay and, in computeDefaultIndex, selects
	 * tab 0.
	 */
	private String source;

	public BaseTrendChart strategy;

	View.OnClickListener periodListener = new PeriodOptionClickListener(this);

	View.OnClickListener lineListener = new LinkedLineOptionClickListener(this);

	View.OnClickListener missNumberListener = new MissNumberOptionClickListener(this);

	View.OnClickListener analysisListener = new AnalysisOptionClickListener(this);

	Handler handler = new Handler();

	/**
	 * Last horizontal scroll position copied to the chart; syncScroll acts only when the scroll
	 * view's position differs from it.
	 */
	int lastScrollX;

	/**
	 * Starts as 40 raw pixels; initialize replaces it with 40dp converted to pixels, which a
	 * horizontal move must exceed to switch tabs.
	 */
	private int swipeThreshold = 40;

	/**
	 * Only applies the dialog style; initialize must be called before the dialog is usable.
	 */
	public TrendChartsViewDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
	}

	private EventTracker eventTracker = AppState.getInstance().getDataHelper();

	/**
	 * Field initializers run after the Dialog super constructor, so getContext() is already valid
	 * here.
	 */
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

	@Override
	public void onScrolled(View view, int x, int y) {
		if (strategy.hasExtraControls()) {
			viewHolder.chartScrollView.scrollTo(-viewHolder.chartView.getOffX(), 0);
		}
	}

	@Override
	public void onScrollStopped(View view, int x, int y) {

	}

	@Override
	public void onClick(View view) {
		if (view instanceof ToggleButton) {
			strategy.setPlayType(selectedIndex);
			strategy.saveOffset();
			selectButton((ToggleButton)view);
			strategy.drawTrend(graphInfoList, hotCold, linkedLine, maxPeriod, analysisEnabled, missNumberEnabled);
			if (viewHolder != null && viewHolder.periodToggles != null && selectedIndex < viewHolder.periodToggles.length) {
				selectedText = viewHolder.periodToggles[selectedIndex].getText().toString();
			}
		} else if (view == viewHolder.titleView) {
			showSettingDialog();
			eventTracker.addEvent(strategy.getTrendDataKey(), "设置");
		}
	}

	/**
	 * Four buttons are tagged 0 to 3 for 30, 50, 100 and 200 periods, and periodListener reads the
	 * tag. For example, maxPeriod 120 falls to the last branch, which checks the 100 button and
	 * stores 100.
	 */
	private void initPeriodButtons(View content) {
		periodButtons = new ToggleButton[4] ;
		periodButtons[0] = ((ToggleButton)content.findViewById(R.id.period_30));
		periodButtons[1] = ((ToggleButton)content.findViewById(R.id.period_50));
		periodButtons[2] = ((ToggleButton)content.findViewById(R.id.period_100));
		periodButtons[3] = ((ToggleButton)content.findViewById(R.id.period_200));
		
		for (int j = 0; j < 4; j++) {
			periodButtons[j].setTag(j);
			periodButtons[j].setOnClickListener(periodListener);
		}
		if(maxPeriod == 50){
			periodButtons[2].setChecked(false);
			periodButtons[0].setChecked(false);
			periodButtons[1].setChecked(true);
			periodButtons[3].setChecked(false);
		}else if(maxPeriod == 30){
			periodButtons[2].setChecked(false);
			periodButtons[0].setChecked(true);
			periodButtons[1].setChecked(false);
			periodButtons[3].setChecked(false);
		}else if(maxPeriod == 200){
			periodButtons[2].setChecked(false);
			periodButtons[0].setChecked(false);
			periodButtons[1].setChecked(false);
			periodButtons[3].setChecked(true);
		}else{
			periodButtons[2].setChecked(true);
			periodButtons[0].setChecked(false);
			periodButtons[1].setChecked(false);
			periodButtons[3].setChecked(false);
			maxPeriod = 100;
		}
	}
	/**
	 * The visible flag hides the whole fold-line row, and then lineButtons is left as it was.
	 * Otherwise the show or hide button is checked according to linkedLine.
	 */
	private void setupLinkedLine(View content, boolean visible) {
		if (visible) {
			content.findViewById(R.id.foldline).setVisibility(View.VISIBLE);
			lineButtons = new ToggleButton[2];
			lineButtons[0] = (ToggleButton)content.findViewById(R.id.show_line);
			lineButtons[1] = (ToggleButton)content.findViewById(R.id.hide_line);
			for (int j = 0; j < 2; j++) {
				lineButtons[j].setTag(j);
				lineButtons[j].setOnClickListener(lineListener);
			}
			if (linkedLine) {
				lineButtons[0].setChecked(true);
				lineButtons[1].setChecked(false);
			} else {
				lineButtons[0].setChecked(false);
				lineButtons[1].setChecked(true);
			}
		} else {
			content.findViewById(R.id.foldline).setVisibility(View.GONE);
		}
	}

	/**
	 * Same pattern as setupLinkedLine, driven by missNumberEnabled.
	 */
	private void setupMissNumber(View content, boolean visible) {
		if (visible) {
			content.findViewById(R.id.missnumber).setVisibility(View.VISIBLE);
			missNumberButtons = new ToggleButton[2];
			missNumberButtons[0] = (ToggleButton)content.findViewById(R.id.show_missnumber);
			missNumberButtons[1] = (ToggleButton)content.findViewById(R.id.hide_missnumber);
			for (int j = 0; j < 2; j++) {
				missNumberButtons[j].setTag(j);
				missNumberButtons[j].setOnClickListener(missNumberListener);
			}
			if (missNumberEnabled) {
				missNumberButtons[0].setChecked(true);
				missNumberButtons[1].setChecked(false);
			} else {
				missNumberButtons[0].setChecked(false);
				missNumberButtons[1].setChecked(true);
			}
		} else {
			content.findViewById(R.id.missnumber).setVisibility(View.GONE);
		}
	}

	/**
	 * Same pattern, except the analysis tip is shown or hidden together with its row.
	 */
	private void setupAnalysis(View content, boolean visible) {
		if (visible) {
			content.findViewById(R.id.analysis).setVisibility(View.VISIBLE);
			content.findViewById(R.id.analysis_tip).setVisibility(View.VISIBLE);
			analysisButtons = new ToggleButton[2];
			analysisButtons[0] = (ToggleButton)content.findViewById(R.id.show_analysis);
			analysisButtons[1] = (ToggleButton)content.findViewById(R.id.hide_analysis);
			for (int j = 0; j < 2; j++) {
				analysisButtons[j].setTag(j);
				analysisButtons[j].setOnClickListener(analysisListener);
			}
			if (analysisEnabled) {
				analysisButtons[0].setChecked(true);
				analysisButtons[1].setChecked(false);
			} else {
				analysisButtons[0].setChecked(false);
				analysisButtons[1].setChecked(true);
			}
		} else {
			content.findViewById(R.id.analysis).setVisibility(View.GONE);
			content.findViewById(R.id.analysis_tip).setVisibility(View.GONE);
		}
	}

	/**
	 * Each button gets its own TabSwitchClickListener. A stored period order of 0 checks
	 * ascending; any other value checks descending.
	 */
	private void setupOrder(View content, boolean visible) {
		if (visible) {
			content.findViewById(R.id.order).setVisibility(View.VISIBLE);
			orderButtons = new ToggleButton[2];
			orderButtons[0] = (ToggleButton)content.findViewById(R.id.order_asce);
			orderButtons[1] = (ToggleButton)content.findViewById(R.id.order_desc);
			for (int j = 0; j < 2; j++) {
				orderButtons[j].setTag(j);
				orderButtons[j].setOnClickListener(new TabSwitchClickListener(this));
			}
			if (getPeriodOrder() == 0) {
				orderButtons[0].setChecked(true);
				orderButtons[1].setChecked(false);
			} else {
				orderButtons[0].setChecked(false);
				orderButtons[1].setChecked(true);
			}
		} else {
			content.findViewById(R.id.order).setVisibility(View.GONE);
		}
	}

	/**
	 * The hint and its divider are always toggled together so that no stray divider is left.
	 */
	private void setupHint(View content, boolean visible) {
		if (visible) {
			content.findViewById(R.id.trend_hint).setVisibility(View.VISIBLE);
			content.findViewById(R.id.trend_setting_divider).setVisibility(View.VISIBLE);
		} else {
			content.findViewById(R.id.trend_hint).setVisibility(View.GONE);
			content.findViewById(R.id.trend_setting_divider).setVisibility(View.GONE);
		}
	}

	/**
	 * When hidden, the help view uses INVISIBLE rather than GONE, so it still takes up its space
	 * in the layout.
	 */
	private void setupHelp(View content, boolean visible) {
		if (visible) {
			View view = content.findViewById(R.id.trendcharts_help);
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(new HelpClickListener(this));
		} else {
			content.findViewById(R.id.trendcharts_help).setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Needs exactly six flags from the strategy, in the order fold line, miss number, analysis,
	 * order, hint and help; with any other count or null, no dialog appears. The window is
	 * wrap-sized, centred and not dimmed.
	 */
	private void showSettingDialog() {
		boolean[] visible = strategy.getBallStates();
		if (visible == null || visible.length != 6) {
			return;
		}
		settingDialog = new Dialog(getContext(), R.style.AlertDialogStyle);

		View content = View.inflate(getContext(),
				R.layout.trend_charts_new_setting_dialog, null);
		initPeriodButtons(content);
		setupLinkedLine(content, visible[0]);
		setupMissNumber(content, visible[1]);
		setupAnalysis(content, visible[2]);
		setupOrder(content, visible[3]);
		setupHint(content, visible[4]);
		setupHelp(content, visible[5]);

		settingDialog.setContentView(content);

		Button cancelButton = (Button) content.findViewById(R.id.bt_cancel);
		Button yesButton = (Button) content.findViewById(R.id.bt_yes);
		
		cancelButton.setOnClickListener(new DialogCancelClickListener(this));
		yesButton.setOnClickListener(new SettingsConfirmClickListener(this));

		Window dialogWindow = settingDialog.getWindow();
		LayoutParams lp = dialogWindow.getAttributes();
		lp.dimAmount = 0f;
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);

		settingDialog.show();
	}

	@Override
	public void show() {
		super.show();
		if(!"source_award".equals(source)){
			showGuideDialog();
		}
	}

	/**
	 * Runs only in portrait and only for ssq, Y11 and dlt. The "shown" flag is committed before
	 * the bitmap is decoded, so the guide appears at most once, even when decoding throws and the
	 * method returns without showing it. Decoding uses RGB_565, which takes 2 bytes per pixel
	 * instead of 4.
	 */
	private void showGuideDialog() {
		if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return;
		}

		if ("ssq".equals(lotteryType) || LotteryType.isY11(lotteryType) || "dlt".equals(lotteryType)) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
			int showed = prefs.getInt("guide_trendchart_guide", 0);
			if (showed <= 0) {
				prefs.edit().putInt("guide_trendchart_guide", 1).commit();
				guideDialog = new Dialog(getContext(), R.style.AlertDialogStyle);
				ImageView imageView = new ImageView(getContext());
				guideDialog.setContentView(imageView);
				guideDialog.setOnDismissListener(new DismissRecycleListener(this));
				imageView.setOnClickListener(new DismissClickListener(this));

				try {
					Options decodeOptions = new Options();
					decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
					if (LotteryType.isY11(lotteryType)) {
						guideBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.trendcharts_guide_bg_new, decodeOptions);
					} else if("ssq".equals(lotteryType)){
						guideBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.trendcharts_guide_bg_new_ssq, decodeOptions);
					} else if("dlt".equals(lotteryType)){
						guideBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.trendcharts_guide_bg_new_dlt, decodeOptions);
					} else {
						guideBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.trendcharts_guide_bg, decodeOptions);
					}
					imageView.setScaleType(ScaleType.FIT_XY);
					imageView.setImageBitmap(guideBitmap);
				} catch (Exception e) {
					return;
				} catch (Error e) {
					return;
				}

				Window dialogWindow = guideDialog.getWindow();
				LayoutParams lp = dialogWindow.getAttributes();
				lp.width = LayoutParams.MATCH_PARENT;
				lp.height = LayoutParams.MATCH_PARENT;
				dialogWindow.setGravity(Gravity.CENTER);
				dialogWindow.setAttributes(lp);

				guideDialog.show();
			}
		}
	}

	/**
	 * Stored per lottery type; 0 (the default) means ascending.
	 */
	public int getPeriodOrder() {
		return prefs.getInt("trend_period_order_" + lotteryType, 0);
	}

	/**
	 * Flips 1 to 0 and turns any other stored value into 1.
	 */
	public void togglePeriodOrder() {
		int order = (getPeriodOrder() == 1) ? 0 : 1;
		prefs.edit().putInt("trend_period_order_" + lotteryType, order).commit();
	}

	/**
	 * Stored as "type,value"; for example, "2,1" gives {2, 1}. An empty or missing entry gives {0,
	 * 0}.
	 */
	public int[] getColdHotOrder() {
		String orderString = prefs.getString("trend_coldhot_order_" + lotteryType, "");
		if (!TextUtils.isEmpty(orderString)) {
			String[] parts = orderString.split(",");
			return new int[] { Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) };
		} else {
			return new int[] { 0, 0 };
		}
	}

	/**
	 * 保存冷热排序: 再次选择同一类型时切换顺序, 否则使用该类型的初始顺序
	 */
	public void saveColdHotOrder(int type) {
		// Example: the stored value is "1,1" and type 1 is chosen again, so the result is "1,0".
		// If the stored value is "1,0" and type 2 is chosen, the initial order 1 is used, giving
		// "2,1".
		int initialOrder = (type == 0) ? 0 : 1;
		int[] order = getColdHotOrder();
		int value = (order == null || order[0] != type) ? initialOrder : (order[1] == 1 ? 0 : 1);
		prefs.edit().putString("trend_coldhot_order_" + lotteryType, type + "," + value).commit();
	}

	public void setHotCold(HotCold hotCold) {
		this.hotCold = hotCold;
	}

	public ArrayList<TrendGraphInfo> getGraphInfoList() {
		return graphInfoList;
	}

	public void setGraphInfoList(ArrayList<TrendGraphInfo> graphInfoList) {
		this.graphInfoList = graphInfoList;
	}

	/**
	 * Works in the opposite direction to onScrolled: it copies the scroll view's position to the
	 * chart's offset, keeping the Y offset, and posts a RefreshRunnable 100 ms later.
	 */
	final void syncScroll() {
		if (strategy.hasExtraControls()) {
			if (lastScrollX != viewHolder.chartScrollView.getScrollX()) {
				lastScrollX = viewHolder.chartScrollView.getScrollX();
				viewHolder.chartView.setOffset(-lastScrollX, viewHolder.chartView.getOffY(), false);
				handler.postDelayed(new RefreshRunnable(this), 100);
			}
		}
	}

	/**
	 * Updates the index, play type and cached label but neither checks a button nor redraws;
	 * refreshSelection does that.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		strategy.setPlayType(selectedIndex);
		if (viewHolder != null && viewHolder.periodToggles != null && selectedIndex < viewHolder.periodToggles.length) {
			selectedText = viewHolder.periodToggles[selectedIndex].getText().toString();
		}
	}

	/**
	 * The main window fills the screen, is anchored at the bottom and is not dimmed.
	 */
	private void setupWindow(Window window) {
		LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0f;
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.MATCH_PARENT;
		window.setGravity(Gravity.BOTTOM);
		window.setAttributes(lp);
	}

	/**
	 * Checks run in order, so Y11 wins over later matches. A type that matches none of them gets
	 * null.
	 */
	private BaseTrendChart createStrategy(String lotteryType) {
		if (LotteryType.isY11(lotteryType)) {
			return new TrendChartY11Page();
		} else if (LotteryType.isKuai3(lotteryType)) {
			return new K3TrendChart();
		} else if ("ssq".equals(lotteryType)) {
			return new BallTrendChart();
		} else if ("dlt".equals(lotteryType)) {
			return new RuleTrendChart();
		} else if (LotteryType.isSSC(lotteryType)) {
			return new TrendChartPanel();
		}

		return null;
	}

	/**
	 * Inside this method the parameter maxPeriod shadows the field. bindViews, the tab checks and
	 * the first drawTrend get the parameter, while later redraws use the field restored from
	 * preferences. setContentView must come before findViewById(R.id.btn_set), because a Dialog
	 * searches its content view.
	 */
	public void initialize(TrendChartsNewActivity activity, BetItem betItem, String lotteryType, int maxPeriod, String source) {
		swipeThreshold = StringUtils.dip2px(getContext(), 40);
		analysisEnabled = prefs.getBoolean(lotteryType + "_Analysis", true);
		linkedLine = prefs.getBoolean(lotteryType + "_LinkedLine", true);
		missNumberEnabled = prefs.getBoolean(lotteryType + "_MissNumber", true);
		this.maxPeriod = prefs.getInt(lotteryType + "_maxPeriod", 100);

		View thisView = View.inflate(getContext(),
				R.layout.trend_charts_new_layout, null);

		strategy = createStrategy(lotteryType);
		viewHolder = strategy.bindViews(thisView, activity, betItem, lotteryType, maxPeriod);

		setContentView(thisView);

		this.lotteryType = lotteryType;
		this.source = source;
		setupWindow(getWindow());

		// 除特定玩法外, 默认选中第一个选项卡
		if(! ((LotteryType.isY11(lotteryType) && (maxPeriod == 8 || maxPeriod == 10)) ||
			(LotteryType.isKLC(lotteryType) && (maxPeriod == 8 || maxPeriod == 10)) ||
			(LotteryType.isFeiyu(lotteryType) && (maxPeriod == 4 || maxPeriod == 5)))) {
			selectedIndex = 0;
		}

		viewHolder.titleView = (TextView) this.findViewById(R.id.btn_set);
		viewHolder.titleView.setOnClickListener(this);
		for(ToggleButton button : viewHolder.periodToggles) {
			button.setOnClickListener(this);
		}

		viewHolder.chartScrollView.setOnTouchListener(new ScrollTouchListener(this));
		viewHolder.chartView.setScrollListener(this);

		// This call already selects the tab and draws; the steps below repeat the selection for
		// the chosen index and then override the tab for some types.
		onOrientationChanged(getContext().getResources().getConfiguration().orientation);

		// 先选中默认的选项卡
		strategy.setPlayType(selectedIndex);
		if (viewHolder != null && viewHolder.periodToggles != null && selectedIndex < viewHolder.periodToggles.length) {
			selectedText = viewHolder.periodToggles[selectedIndex].getText().toString();
		}
		strategy.drawTrend(graphInfoList, hotCold, linkedLine, maxPeriod, analysisEnabled, missNumberEnabled);
		
		//针对快三和时时彩的默认选项卡特殊处理
		if (LotteryType.isKuai3(lotteryType)) {
			// Kuai3 with maxPeriod 1 or 3 selects tab 0; any other value selects tab 1.
			if (maxPeriod == 1 || maxPeriod == 3) {
				selectButton(viewHolder.periodToggles[0]);
			} else {
				selectButton(viewHolder.periodToggles[1]);
			}
		} else if (LotteryType.isSSC(lotteryType)) {
			int nWeight = TrendChartRenderer.lookupColumnWeight(lotteryType, maxPeriod);
			// A column weight from 2 to 5 inclusive selects tab 0; the strict bounds exclude 1 and
			// 6.
			if (nWeight > 1 && nWeight < 6) {
				selectButton(viewHolder.periodToggles[0]);
			}
		}
		else if (LotteryType.isP3D(lotteryType)){
			int position =  TrendChartRenderer.lookupP3dWeight(lotteryType, maxPeriod);
			if(1 < position && position < 6){
				selectButton(viewHolder.periodToggles[0]);
			}
		}
	}
	
	/**
	 * Buttons of the settings dialog, indexed by the same 0 to 3 tags as their period values.
	 */
	ToggleButton[] periodButtons;

	/**
	 * The chosen toggle is checked and disabled, so tapping it again does nothing, and every other
	 * toggle is re-enabled. For qxc only three neighbouring tabs stay visible: index 0 shows 0 to
	 * 2, index 6 shows 4 to 6, and for example index 3 shows 2, 3 and 4.
	 */
	private void selectButton(ToggleButton view) {
		for (int i = 0; i < viewHolder.periodToggles.length; i++) {
			if (viewHolder.periodToggles[i] == view) {
				view.setChecked(true);
				view.setEnabled(false);
				selectedIndex = i;
			} else {
				viewHolder.periodToggles[i].setChecked(false);
				viewHolder.periodToggles[i].setEnabled(true);
			}
		}
		viewHolder.sideView.setVisibility(View.GONE);
		strategy.setPlayType(selectedIndex);
		if ("qxc".equals(lotteryType)) {
			for (ToggleButton button : viewHolder.periodToggles) {
				button.setVisibility(View.GONE);
			}
			switch (selectedIndex) {
			case 0:
				viewHolder.periodToggles[0].setVisibility(View.VISIBLE);
				viewHolder.periodToggles[1].setVisibility(View.VISIBLE);
				viewHolder.periodToggles[2].setVisibility(View.VISIBLE);
				break;
			case 6:
				viewHolder.periodToggles[4].setVisibility(View.VISIBLE);
				viewHolder.periodToggles[5].setVisibility(View.VISIBLE);
				viewHolder.periodToggles[6].setVisibility(View.VISIBLE);
				break;
			default:
				viewHolder.periodToggles[selectedIndex - 1].setVisibility(View.VISIBLE);
				viewHolder.periodToggles[selectedIndex].setVisibility(View.VISIBLE);
				viewHolder.periodToggles[selectedIndex + 1].setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * Closes an open settings dialog and tells the strategy about the new orientation. It then
	 * reselects the current tab, registers this as the click listener on the current toggles
	 * again, and redraws.
	 */
	public void onOrientationChanged(int orientation) {
		if(settingDialog != null && settingDialog.isShowing()){
			settingDialog.dismiss();
		}
		strategy.onTabChanged(orientation);
		selectButton(viewHolder.periodToggles[selectedIndex]);
		strategy.scheduleRedraw();
		for(ToggleButton button : viewHolder.periodToggles) {
			button.setOnClickListener(this);
		}
		strategy.drawTrend(graphInfoList, hotCold, linkedLine, maxPeriod, analysisEnabled, missNumberEnabled);
	}

	public void refreshSelection() {
		selectButton(viewHolder.periodToggles[selectedIndex]);
		strategy.drawTrend(graphInfoList, hotCold, linkedLine, maxPeriod, analysisEnabled, missNumberEnabled);
	}

	/**
	 * computeDefaultIndex runs before strategy.refresh, so it still sees the old selectedIndex and
	 * selectedText. refreshSelection then checks that tab and redraws.
	 */
	public void refreshData() {
		setSelectedIndex(computeDefaultIndex());
		strategy.refresh();
		refreshSelection();
		if (viewHolder != null && viewHolder.periodToggles != null && selectedIndex < viewHolder.periodToggles.length) {
			selectedText = viewHolder.periodToggles[selectedIndex].getText().toString();
		}
	}

	/**
	 * Works out which tab to keep after a refresh. ssq and dlt keep the index. For Kuai3, indexes
	 * 0 and 1 are kept; otherwise the old label is looked up in the title list for the current
	 * ruleCode. For example, a label equal to the third sum title returns 2. A ruleCode outside
	 * the handled values leaves the result at 0.
	 */
	private int  computeDefaultIndex(){
		int result = 0;
		if ("ssq".equals(lotteryType) || "dlt".equals(lotteryType)) {
			result =  selectedIndex;
		} else if (LotteryType.isKuai3(lotteryType)) {
			if (selectedIndex <= 1) {
				result =  selectedIndex;
			} else {
				if(strategy.ruleCode == 0){  //和值时
					CharSequence[] texts = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.k3_rules_sum_title);
					for (int i = 0; i < texts.length; i++) {
						if(selectedText != null && selectedText.equals(texts[i].toString())){
							return i;
						}
					}
					result = 1;
				} else if (2 == strategy.ruleCode ) {
					CharSequence[] texts = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.k3_rules_same2_title);
					for (int i = 0; i < texts.length; i++) {
						if(selectedText != null && selectedText.equals(texts[i].toString())){
							return i;
						}
					}
					//当冷热时
					if(selectedText != null && selectedText.equals("冷热")){
						return 0;
					} else {
						result = 1;
					}
				} else if (1 == strategy.ruleCode) {
					CharSequence[] texts = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.k3_rules_same3_title);
					for (int i = 0; i < texts.length; i++) {
						if(selectedText != null && selectedText.equals(texts[i].toString())){
							return i;
						}
					}
					//当冷热时
					if(selectedText != null && selectedText.equals("冷热")){
						return 0;
					} else {
						result = 1;
					}
				} else if ( 4 == strategy.ruleCode || 6 == strategy.ruleCode) {
					CharSequence[] texts = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.k3_rules_unsame2_and_dan_unsame2_title);
					for (int i = 0; i < texts.length; i++) {
						if(selectedText != null && selectedText.equals(texts[i].toString())){
							return i;
						}
					}
					result = 1;
				} else if (3 == strategy.ruleCode || 5 == strategy.ruleCode) {
					CharSequence[] texts = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.k3_rules_unsame3_and_dan_unsame3_title);
					for (int i = 0; i < texts.length; i++) {
						if(selectedText != null && selectedText.equals(texts[i].toString())){
							return i;
						}
					}
					result = 1;
				}
			}
		} else if (LotteryType.isY11(lotteryType)) {
			// For ruleCode 8 or 10, "形态" and the thousands or hundreds trend map to tab 1 and "冷热"
			// maps to tab 0; any other label keeps the index.
			if (8 == strategy.ruleCode || 10 == strategy.ruleCode) {
				if(selectedText != null && selectedText.equals("形态")){
					result = 1;
				} else if (selectedText != null && selectedText.equals("冷热")) {
					result = 0;
				} else if(selectedText != null && (selectedText.equals("千位走势") || selectedText.equals("百位走势"))){
					result = 1;
				} else {
					result = selectedIndex;
				}
			} else if (selectedText != null && (selectedText.equals("千位走势") || selectedText.equals("百位走势"))) {
				result = 1;
			} else {
				result = selectedIndex;
			}
		} else {
			// The index is kept while it is below getExtraHeight, which selectPrevious and
			// selectNext treat as the tab count. Otherwise the source decides, and any other
			// source leaves 0.
			if (selectedIndex < strategy.getExtraHeight()) {
				result = selectedIndex; 
			} else if("source_award".equals(source)){
				result =  0; 
			} else if ("source_trend".equals(source)) {
				result =  1;
			}
		}

		return result;
	}

	/**
	 * An empty stopPeriod or period falls back to generic text. Otherwise the values are inserted;
	 * for example, stopPeriod "X" gives the title "X期已截止".
	 */
	public void showStopDialog(String period, String stopPeriod) {
		String title = "当前期次已截止";
		if (!TextUtils.isEmpty(stopPeriod)) {
			title = stopPeriod + "期已截止";
		}

		String message = "投注时请确认期次";
		if (!TextUtils.isEmpty(period)) {
			message = "当前是" + period + "期，投注时请确认期次";
		}

		if (this.stopAlertDialog != null && this.stopAlertDialog.isShowing()) {
			this.stopAlertDialog.dismiss();
		}

		this.stopAlertDialog = new AlertBuilder(this.getContext())
				.setTitle(title)
				.setMessage(message)
				.setNeutralButton("确定", null)
				.create();
		this.stopAlertDialog.show();
	}
	
	/**
	 * Goes through onClick so that a swipe saves the offset and redraws exactly like a tap; it
	 * needs at least two tabs.
	 */
	private void selectPrevious() {
		int maxButton = strategy.getExtraHeight();
		if (selectedIndex > 0 && maxButton > 1) {
			onClick(viewHolder.periodToggles[selectedIndex - 1]);
		}
	}
	
	/**
	 * For example, with 4 tabs and selectedIndex 3 the condition fails and nothing changes.
	 */
	private void selectNext() {
		int maxButton = strategy.getExtraHeight();
		if (selectedIndex < maxButton - 1 && maxButton > 1) {
			onClick(viewHolder.periodToggles[selectedIndex + 1]);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children get the event first, so chart scrolling still works; the swipe check only adds
		// tab switching on top.
		boolean result = super.dispatchTouchEvent(ev);
		if (LotteryType.isY11(lotteryType)	|| LotteryType.isSSC(lotteryType)) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				startX = ev.getX();
				startY = ev.getY();
				isMoved = false;
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				// Only a move that is more horizontal than vertical counts, and isMoved limits
				// each gesture to one switch until the next ACTION_DOWN. A rightward swipe gives
				// the previous tab only when the chart cannot scroll right any further. For
				// example, with a 120px threshold, a move from x 100 to 160 does nothing, while a
				// move to 230 switches.
				if(!isMoved && Math.abs(ev.getX() - startX) > Math.abs(ev.getY() - startY)){
					if(Math.abs(ev.getX() - startX) > swipeThreshold){
						if(ev.getX() > startX && !viewHolder.chartView.canScroll(ScrollDirection.RIGHT)){
							isMoved = true;
							selectPrevious();
						} else if(ev.getX() < startX && !viewHolder.chartView.canScroll(ScrollDirection.LEFT)){
							isMoved = true;
							selectNext();
						}
					}
				}
			}
		}
		return result;
	}
}
