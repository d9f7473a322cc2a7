/*
 * Empty-bet view with seven cyclic number wheels (six red over 01–33, one blue over 01–16) and a
 * handle. A tap on the handle area calls playAnimation, which draws a random SSQBetItem. It
 * rebuilds each wheel's item list to run between the wheel's current number and the drawn one,
 * starts the handle animation and posts a TigerMachineStopTask. That task, 800 ms later, stops the
 * handle and scrolls the wheels.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BallNumberDrawable;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.SSQBetItem;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Empty View 虎机视图
 * 
 */
public class TigerMachineEmptyView extends BetEmptyView {

	private Context context;

	private final int spinLimit = 100;
	private BallNumberDrawable[] wheels;
	LinearLayout wheelContainer;
	private ImageView handleView;
	private LinearLayout handleContainer;
	private boolean initialized = true;
	AnimationDrawable handleAnimation;
	private SSQBetItem betItem;
	/**
	 * Filled in the constructor as 10, 16, 22, 28, 34, 40, 46: one value per wheel, so each later
	 * wheel gets a longer item list.
	 */
	int[] stopOffsets = new int[7];
	/**
	 * Index n-1 holds number n as two digits, e.g. numbers33[6] is "07".
	 */
	private String[] numbers33, numbers16;
	/**
	 * One item array per wheel, indexed by wheel; it starts as the full ranges and playAnimation
	 * replaces each entry.
	 */
	private List<String[]> sequences = new ArrayList<String[]>();

	public TigerMachineEmptyView(Context context) {
		super(context);
		this.context = context;
		getDetailLayout().removeAllViews();
		View view = View.inflate(getContext(), R.layout.empty_order_tiger_machine, null);
		getDetailLayout().addView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		wheelContainer = (LinearLayout) findViewById(com.netease.caipiao.R.id.linear_tiger_machine);
		handleView = (ImageView) findViewById(com.netease.caipiao.R.id.image_tiger_machine_handle);
		handleView.setBackgroundResource(com.netease.caipiao.R.drawable.tiger_machine_hadle);
		handleContainer = (LinearLayout) findViewById(com.netease.caipiao.R.id.linear_tiger_machine_handle);
		numbers33 = new String[33];
		numbers16 = new String[16];
		// One loop fills both arrays; numbers16 is written only while i < 16. i=8 gives "09" and
		// i=9 gives "10".
		for (int i = 0; i < 33; i++) {
			if (i < 9) {
				numbers33[i] = "0" + (i + 1);
				numbers16[i] = "0" + (i + 1);
			} else {
				numbers33[i] = "" + (i + 1);
				if (i < 16)
					numbers16[i] = "" + (i + 1);
			}
		}
		for (int i = 0; i < 7; i++) {
			stopOffsets[i] = (i) * 6 + 10;
		}
		sequences.clear();
		for (int i = 0; i < 6; i++) {
			sequences.add(numbers33);
		}
		sequences.add(numbers16);
		initView();
	}

	/**
	 * Each red wheel is followed by a divider and the blue wheel comes last, so wheel i sits at
	 * child index i*2 and the blue wheel at 12. playAnimation, getIsFinishAnimation and
	 * TigerMachineStopTask all rely on this order.
	 */
	private void initView() {
		wheels = new BallNumberDrawable[7];
		for (int i = 0; i < 7; i++) {
			CPScrollWheel wheel = new CPScrollWheel(context);
			wheel.setCyclic(true);
			wheel.setCanStopInScrolling(false);
			wheel.setVisibleItems(1);
			if (i != 6) {
				wheel.setBackgroundResource(com.netease.caipiao.R.drawable.wheel_ball_red_bg);
				wheels[i] = createWheelAdapter(context, true, StringUtils.dip2px(context, 16), i);
				// Item height comes from the wheel background's minimum height, matching the
				// single visible item.
				wheels[i].setItemHeight(wheel.getBackground().getMinimumHeight());
				wheel.setAdapter(wheels[i]);
				wheel.setCurrentItem(0);
				ImageView divider = new ImageView(context);
				divider.setBackgroundResource(R.drawable.wheel_divider);
				wheelContainer.addView(wheel);
				wheelContainer.addView(divider);
			} else {
				wheel.setBackgroundResource(com.netease.caipiao.R.drawable.wheel_ball_blue_bg);
				wheels[i] = createWheelAdapter(context, false, StringUtils.dip2px(context, 16), i);
				wheels[i].setItemHeight(wheel.getBackground().getMinimumHeight());
				wheel.setAdapter(wheels[i]);
				wheel.setCurrentItem(0);
				wheelContainer.addView(wheel);
			}
		}
		// The handle's background must be an AnimationDrawable, or this cast fails.
		handleAnimation = (AnimationDrawable) handleView.getBackground();
		handleContainer.setOnClickListener(new TigerMachineClickListener(this));
	}

	/**
	 * Reads sequences.get(pos), so the new sequence must be stored before an adapter is built for
	 * that wheel.
	 */
	private BallNumberDrawable createWheelAdapter(Context context, boolean isRed, float width, int pos) {
		BallNumberDrawable adapter = new BallNumberDrawable(context, isRed, width);
		adapter.setItems(sequences.get(pos));
		return adapter;
	}

	/**
	 * Returns slots+1 numbers with start at index 0 and end at index slots. The first half counts
	 * up from start and the second half counts down from end, wrapping within 1–33 (red) or 1–16
	 * (blue). Java's % keeps the sign, hence the +33/+16 for negatives. Example, red, start 30,
	 * end 5, slots 10: 30,31,32,33,01,02,01,02,03,04,05. start and end must lie in the range or
	 * the array index fails.
	 */
	private String[] buildSequence(int start, int end, int slots, boolean isRed) {
		String[] sequence = new String[slots + 1];
		if (isRed) {
			sequence[0] = numbers33[start - 1];
			sequence[slots] = numbers33[end - 1];
			int mid = slots / 2;
			int sep = slots - mid;
			for (int i = 1; i <= mid; i++) {
				int idx = (start + i) % 33;
				if (idx == 0)
					idx = 33;
				sequence[i] = numbers33[idx - 1];
			}
			for (int i = 1; i < sep; i++) {
				int idx = (end - i) % 33;
				if (idx <= 0)
					idx = idx + 33;
				sequence[slots - i] = numbers33[idx - 1];
			}
		} else {
			sequence[0] = numbers16[start - 1];
			sequence[slots] = numbers16[end - 1];
			int mid = slots / 2;
			int sep = slots - mid;
			for (int i = 1; i <= mid; i++) {
				int idx = (start + i) % 16;
				if (idx == 0)
					idx = 16;
				sequence[i] = numbers16[idx - 1];
			}
			for (int i = 1; i < sep; i++) {
				int idx = (end - i) % 16;
				if (idx <= 0)
					idx = idx + 16;
				sequence[slots - i] = numbers16[idx - 1];
			}
		}
		return sequence;
	}

	/**
	 * Reverses the built list in place so index 0 holds end and index slots holds start. For the
	 * odd lengths the stopOffsets give, the middle element swaps with itself.
	 */
	private String[] buildReversedSequence(int start, int end, int slots, boolean isRed) {
		String[] src = buildSequence(start, end, slots, isRed);
		int len = src.length;
		for (int i = 0; i <= (len - 1) / 2; i++) {
			String temp = src[i];
			src[i] = src[len - 1 - i];
			src[len - 1 - i] = temp;
		}
		return src;
	}

	@Override
	public void playAnimation() {
		// Runs only when the handle is idle and the last wheel is not scrolling, so taps during a
		// spin do nothing.
		if (getIsFinishAnimation()) {
			if (!handleAnimation.isRunning()) {
				// A new bet must be drawn before the loop, which reads its balls.
				getRandNum();
				for (int i = 0; i < 7; i++) {
					CPScrollWheel wheel = (CPScrollWheel) wheelContainer.getChildAt(i * 2);
					int index = wheel.getCurrentItem();
					// The number the wheel shows now, e.g. "07" parses to 7, becomes the start of
					// the new list.
					int number = Integer.parseInt(sequences.get(i)[index]);
					sequences.set(i, null);
					if (i != 6) {
						sequences
								.set(i,
										buildReversedSequence(number, ((Integer) ((ArrayList<?>) betItem.getBalls()
												.get(0)).get(i)).intValue() + 1, stopOffsets[i], true));
						wheels[i] = createWheelAdapter(context, true, StringUtils.dip2px(context, 16), i);
						wheels[i].setItemHeight(wheel.getBackground().getMinimumHeight());
						wheel.setAdapter(wheels[i]);
						// Index stopOffsets[i] of the reversed list is the number the wheel showed
						// before, so swapping the adapter does not change what is visible.
						wheel.setCurrentItem(stopOffsets[i]);
					} else {
						sequences
								.set(i,
										buildReversedSequence(number, ((Integer) ((ArrayList<?>) betItem.getBalls()
												.get(1)).get(0)).intValue() + 1, stopOffsets[i], false));
						wheels[i] = createWheelAdapter(context, false, StringUtils.dip2px(context, 16), i);
						wheels[i].setItemHeight(wheel.getBackground().getMinimumHeight());
						wheel.setAdapter(wheels[i]);
						wheel.setCurrentItem(stopOffsets[i]);
					}
				}
				// setOneShot(true) makes the handle frames play once; the stop task posted next
				// stops the handle and moves the wheels.
				handleAnimation.start();
				handleAnimation.setOneShot(true);
				postDelayed(new TigerMachineStopTask(this), 800);
			}
		}
	}

	private void getRandNum() {
		// A fresh item per spin means getBetItem returns the latest draw, and null before the
		// first spin.
		betItem = new SSQBetItem();
		betItem.setRuleCode(0);
		betItem.randomBet(null);
	}

	@Override
	public BetItem getBetItem() {
		return betItem;
	}

	@Override
	public boolean getIsFinishAnimation() {
		// Child 12 is the blue wheel, which has the largest stopOffset; only that wheel and the
		// handle are checked.
		CPScrollWheel wheel = (CPScrollWheel) wheelContainer.getChildAt(12);
		boolean isWheelScrolling = wheel.getIsScrollingPerformed();
		return !isWheelScrolling && !handleAnimation.isRunning();
	}

}
