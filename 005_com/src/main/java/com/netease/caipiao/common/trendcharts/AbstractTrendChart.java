/*
 * Base for trend-chart screens. initViews looks up the chart layout, fills a ChartViews holder and
 * inserts a PokerTrendView, and it must run first, because every other method reads the views,
 * context, popup and density it stores. fillBallGrid builds ball rows as frames that each wrap a
 * non-clickable toggle button. A touch on a frame goes to onTouch, which flips the ball and shows
 * a floating bubble with its text, and checked changes go to onCheckedChanged. Chart scroll
 * offsets are kept per mode, and delayed tasks are posted on handler.
 */
package com.netease.caipiao.common.trendcharts;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spanned;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.popup.PopupDialog;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class AbstractTrendChart implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

	ChartViews viewHolder = null;
	ToggleButton[] ballButtons;
	/**
	 * Three toggles found in the landscape title area, using the first three entries of ballIds.
	 */
	ToggleButton[] titleButtons = new ToggleButton[3];
	String lotteryCode;
	int playType;
	/**
	 * Flattened selection state that fillBallGrid reads at index cell * idx + i; when it is null,
	 * every new ball starts unchecked.
	 */
	protected boolean[] checked;
	/**
	 * A value of 1 switches ssq and dlt balls and bubbles to blue styling; it is also the key
	 * under which saveOffset stores chart offsets.
	 */
	int mode;
	View rootView;
	Context context;
	PopupDialog popupHelper;
	/**
	 * Seven ids shared by the title and footer lookups in initViews, so neither button array can
	 * have more than seven entries.
	 */
	int ballIds[] = new int[] { R.id.toggleButton1, R.id.toggleButton2, R.id.toggleButton3, R.id.toggleButton4, R.id.toggleButton5, R.id.toggleButton6,
			R.id.toggleButton7 };
	/**
	 * Holds scaledDensity once initViews has run; it turns dp-like constants into pixels and pixel
	 * ball widths into sp text sizes.
	 */
	float density = 1.0f;

	public abstract void drawTrend(ArrayList<TrendGraphInfo> trends, boolean archive, int startPeroid, boolean hide, boolean history);

	// ================================配置信息=================================================
	public ChartViews initViews(View rootView, String lotteryCode, int playType) {
		viewHolder = new ChartViews();
		// qxc gets seven footer buttons and every other code gets five; periodButtons and
		// ballButtons end up holding the same button objects.
		if ("qxc".equals(lotteryCode)) {
			viewHolder.periodButtons = new ToggleButton[7];
			ballButtons = new ToggleButton[7];
		} else {
			viewHolder.periodButtons = new ToggleButton[5];
			ballButtons = new ToggleButton[5];
		}
		this.rootView = rootView;
		this.context = rootView.getContext();
		popupHelper = new PopupDialog(context);
		popupHelper.setFocusable(false);
		viewHolder.container = (FrameLayout) rootView.findViewById(R.id.fl_charts_container);// 包括了走势图和提示框
		viewHolder.titleBar = viewHolder.container.findViewById(R.id.ll_loading);
		viewHolder.reloadBar = viewHolder.container.findViewById(R.id.ll_load_failed); // 重载
		viewHolder.legendView = rootView.findViewById(R.id.fl_title);
		viewHolder.footerView = rootView.findViewById(R.id.ll_action);
		viewHolder.contentView = viewHolder.legendView.findViewById(R.id.title_landscape);
		viewHolder.contentView.setVisibility(View.GONE);
		for (int i = 0; i < titleButtons.length; i++) {
			titleButtons[i] = (ToggleButton) viewHolder.contentView.findViewById(ballIds[i]);
		}
		for (int i = 0; i < ballButtons.length; i++) {
			ballButtons[i] = (ToggleButton) viewHolder.footerView.findViewById(ballIds[i]);
			viewHolder.periodButtons[i] = ballButtons[i];
		}
		viewHolder.titleText = (TextView) viewHolder.footerView.findViewById(R.id.btn_award);
		viewHolder.btnSet = (TextView) viewHolder.footerView.findViewById(R.id.btn_set);
		viewHolder.dividerView = rootView.findViewById(R.id.ll_ball); // 容器
		viewHolder.leftHint = (TextView) viewHolder.dividerView.findViewById(R.id.tv_ball_title);
		viewHolder.scrollView = (HorizontalScrollView) viewHolder.dividerView.findViewById(R.id.hsv1);
		viewHolder.leftContainer = (ViewGroup) (viewHolder.scrollView.getChildAt(0));
		viewHolder.mainView = viewHolder.dividerView.findViewById(R.id.more_ball_plane);// 更多
		viewHolder.rightHint = (TextView) viewHolder.mainView.findViewById(R.id.tv_more_ball_title);
		viewHolder.axisScrollView = (HorizontalScrollView) viewHolder.mainView.findViewById(R.id.more_ball_hsv1);
		viewHolder.rightContainer = (ViewGroup) (viewHolder.axisScrollView.getChildAt(0));// 更多
		viewHolder.emptyView = rootView.findViewById(R.id.ll_chosen);
		viewHolder.hintText = (TextView) viewHolder.emptyView.findViewById(R.id.tv_chosen_title);
		viewHolder.timeText = (TextView) viewHolder.emptyView.findViewById(R.id.tv_chosen_ball);
		// selectedBar and selectedNumbers alias emptyView and timeText, so a change made through
		// either name affects the same view.
		viewHolder.selectedBar = viewHolder.emptyView;
		viewHolder.selectedNumbers = viewHolder.timeText;

		viewHolder.chart = new PokerTrendView(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Index 0 places the chart beneath the container's other children, since FrameLayout draws
		// later children on top.
		viewHolder.container.addView(viewHolder.chart, 0, params);

		this.lotteryCode = lotteryCode;
		this.playType = playType;
		density = context.getResources().getDisplayMetrics().scaledDensity;
		return viewHolder;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public boolean[] getChecked() {
		return checked;
	}

	public void setChecked(boolean[] checked) {
		this.checked = checked;
	}

	/**
	 * No-op hook; fillBallGrid registers this object as every ball's listener, so overriding this
	 * method is the way to react to checked changes.
	 */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
	}

	public void onColumnsChanged(int columns) {
	}

	/**
	 * Keeps the last max entries: size 30 with max 20 returns items 10 to 29 as a subList view
	 * backed by source, and when max is at least size the same list object comes back.
	 */
	protected List<TrendGraphInfo> tailTrend(List<TrendGraphInfo> source, int max) {
		int size = source.size();
		if (max < size) {
			return source.subList(size - max, size);
		} else {
			return source;
		}
	}

	/**
	 * Returns 0 unless overridden.
	 */
	public int getRowCount() {
		return 0;
	}

	// ===============================实例信息==================================================
	Handler handler = new Handler();

	/**
	 * Saved chart offsets {offX, offY} keyed by mode; saveOffset replaces any earlier entry for
	 * the current mode.
	 */
	HashMap<Integer, int[]> offsetsByMode = new HashMap<Integer, int[]>();

	public void saveOffset() {
		int[] offsets = new int[] { viewHolder.chart.getOffX(), viewHolder.chart.getOffY() };
		offsetsByMode.put(mode, offsets);
	}

	public void scheduleScrollRestore() {
		// Runs RestoreScrollTask on the looper of the thread that constructed this object, no
		// sooner than 10 ms from now.
		handler.postDelayed(new RestoreScrollTask(this), 10);
	}

	protected void hideChartViews() {
		viewHolder.chart.setVisibility(View.GONE);
		viewHolder.reloadBar.setVisibility(View.GONE); // 重载
		viewHolder.titleBar.setVisibility(View.GONE);
		viewHolder.mainView.setVisibility(View.GONE);
		viewHolder.titleText.setVisibility(View.GONE);
	}

	// ===============================监听器====================================================
	@Override
	public boolean onTouch(View v, MotionEvent event) { // 底部球panel中的监听
		// Returning true for ACTION_DOWN keeps the later UP and CANCEL events coming to this
		// listener; UP and CANCEL post DismissDialogTask after 100 ms, and every other action
		// returns false.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ToggleButton ball;
			if (v instanceof ToggleButton) {
				ball = (ToggleButton) v;
			} else {
				ball = (ToggleButton) ((LinearLayout) v).getChildAt(0);
				ball.setChecked(!ball.isChecked());
			}
			TextView tv = new TextView(context);
			tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			tv.setText(ball.getText());
			// Same colour rule as styleBall, so the bubble matches the ball's colour.
			if (("ssq".equals(lotteryCode) || "dlt".equals(lotteryCode)) && mode == 1) {
				tv.setBackgroundResource(R.drawable.trendgraph_blue_clicked);
			} else {
				tv.setBackgroundResource(R.drawable.trendgraph_red_clicked);
			}
			tv.setPadding(0, (int) (8 * density), 0, 0);
			tv.setTextSize(25f);
			tv.setTextColor(context.getResources().getColor(R.color.white));
			tv.setTypeface(Typeface.SERIF, Typeface.BOLD);

			int[] location = new int[2];
			v.getLocationOnScreen(location);
			int left = location[0];
			int top = location[1];
			int right = location[0] + ball.getWidth();
			int bottom = ball.getHeight() + top;
			Rect rect = new Rect(left, top, right, bottom);

			tv.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			final int measuredWidth = tv.getMeasuredWidth();
			final int measuredHeight = tv.getMeasuredHeight();
			final int offset = (int) (40 * density);
			// Centres the bubble over the touched view and lifts its bottom edge offset pixels
			// above the view's top: density 2, view at y 800, ball width 60 from x 100, and a
			// bubble 80 by 100 give x = 130 - 40 = 90 and y = 800 - 100 - 80 = 620.
			int x = rect.centerX() - (measuredWidth / 2);
			int y = location[1] - measuredHeight - offset;
			// SSC codes whose column weight is 8 get no bubble, though a framed ball is still
			// toggled.
			if (!LotteryType.isSSC(lotteryCode) || TrendChartRenderer.lookupColumnWeight(lotteryCode, playType) != 8) {
				popupHelper.setAnchorView(tv);
				popupHelper.showAtLocation(v, Gravity.NO_GRAVITY, x, y);
				tv.setGravity(Gravity.CENTER_HORIZONTAL);
			}
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
			handler.postDelayed(new DismissDialogTask(this), 100);
			return false;
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Rebuilds container with count balls, each a ToggleButton inside its own LinearLayout frame;
	 * getBall, uncheckAll and onTouch rely on this frame-then-ball nesting.
	 */
	protected void fillBallGrid(ViewGroup container, int idMin, int count, int width, boolean zeroBased, String[] sjhz, int idx, int cell, int offset,
			boolean pad) {
		container.removeAllViews();
		for (int i = 0; i < count; i++) {
			ToggleButton b = new ToggleButton(context);
			// Height is scaled by 62/56, so width 56 gives height 62 and width 84 gives 93.
			LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(width, width * 62 / 56);// 背景图高宽不一致补偿
			blp.gravity = Gravity.CENTER;
			LinearLayout ballFrame = new LinearLayout(context);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			blp.bottomMargin = StringUtils.dipToPx(context, 6);
			blp.topMargin = StringUtils.dipToPx(context, 2);
			// setTextSize takes sp, so dividing the pixel size by scaledDensity makes the text
			// about two thirds of the ball width: width 90 at density 3 gives 60 / 3 = 20 sp,
			// which is 60 px.
			b.setTextSize(width * 2 / 3 / density);
			// sjhz labels repeat when count exceeds their length; otherwise the label is i +
			// offset, zero-padded below 10 when pad is set, so offset 1 gives 01 to 09 and then
			// 10.
			if (zeroBased && sjhz != null) {
				setBallText(b, sjhz[i % sjhz.length]);
			} else {
				if (pad && (i + offset < 10)) {
					setBallText(b, "0" + (i + offset));
				} else {
					setBallText(b, (i + offset) + "");
				}
			}
			// Runs after setBallText, so its ball colours replace the tg_red_black text colour.
			styleBall(b);
			// checked holds cell entries per group idx, so cell 10, idx 2, i 3 reads checked[23];
			// balls past the array's length stay unchecked.
			if (checked != null && checked.length > cell * idx + i) {
				b.setChecked(checked[cell * idx + i]);
			}
			// The ball's tag is its id i + idMin, while the frame's tag is its position i within
			// this container.
			b.setTag(i + idMin);
			b.setPadding(0, 0, 0, 0);
			// Non-clickable, so a tap reaches the frame's onTouch, which does the toggling.
			b.setClickable(false);
			// Attached after the initial setChecked, so restoring saved state does not call
			// onCheckedChanged.
			b.setOnCheckedChangeListener(this);
			ballFrame.setTag(i);
			ballFrame.setOnTouchListener(this);
			ballFrame.addView(b, blp);
			container.addView(ballFrame, llp);
		}
	}

	/**
	 * The tg_red_black colour set here is replaced whenever styleBall runs afterwards, as it does
	 * in fillBallGrid.
	 */
	protected void setBallText(ToggleButton b, String text) {
		ViewUtils.setToggleText(b, text);
		b.setTextColor(context.getResources().getColorStateList(R.color.tg_red_black));
		b.setVisibility(View.VISIBLE);
	}

	protected void setBallSpanned(ToggleButton b, Spanned text) {
		ViewUtils.setToggleText(b, text);
		b.setTextColor(context.getResources().getColorStateList(R.color.tg_red_black));
		b.setVisibility(View.VISIBLE);
	}

	protected void styleBall(ToggleButton b) {
		// ssq and dlt in mode 1 get blue ball drawables and text colours; every other case gets
		// red.
		if (mode == 1 && ("dlt".equals(lotteryCode) || "ssq".equals(lotteryCode))) {
			b.setTextColor(context.getResources().getColorStateList(R.color.choosable_blue_ball_text_color));
			b.setBackgroundResource(R.drawable.btn_ball_blue);
		} else {
			b.setTextColor(context.getResources().getColorStateList(R.color.choosable_red_ball_text_color));
			b.setBackgroundResource(R.drawable.btn_ball_red);
		}
	}

	/**
	 * Expects the child at index to be a frame whose first child is the ball, as fillBallGrid
	 * builds them.
	 */
	protected ToggleButton getBall(ViewGroup parent, int index) {
		ViewGroup g = (ViewGroup) parent.getChildAt(index);
		return (ToggleButton) g.getChildAt(0);
	}

	/**
	 * Each ball that was checked fires onCheckedChanged here, because its listener stays attached.
	 */
	protected void uncheckAll(ViewGroup parent) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			ViewGroup g = (ViewGroup) parent.getChildAt(i);
			ToggleButton b = (ToggleButton) g.getChildAt(0);
			b.setChecked(false);
		}
	}

}
