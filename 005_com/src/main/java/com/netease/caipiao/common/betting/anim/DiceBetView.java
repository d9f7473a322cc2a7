/*
 * Shows a Kuai3 bet as a row of die images and replays it as a dice roll on a DicePanelView in the
 * animation frame. startAnim collects the die faces and measures each image's centre relative to
 * the frame, hides the static dice, and posts a DiceRollTask. That task calls rollDice, which
 * starts the panel and sets the betting flag. The panel's callbacks go through DiceChainListener
 * to a DiceEndListener, which clears the flag and restores the static dice. fillBalls only swaps
 * images, so the number of dice must stay as built.
 */
package com.netease.caipiao.common.betting.anim;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.OnBetItemsSelectedListener;
import com.netease.caipiao.common.types.NewUserAideLottery;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.common.widget.DicePanelListener;
import com.netease.caipiao.common.widget.DicePanelView;
import com.netease.caipiao.common.widget.DiceView;

import java.util.ArrayList;

/**
 * 快三新手投注View
 */
public class DiceBetView extends BaseBetView {
	private ArrayList<ImageView> diceViews;
	/**
	 * Package access lets DiceChainListener and DiceEndListener hide this panel.
	 */
	DicePanelView dicePanel;

	public DiceBetView(Context context, BetItem betItem, NewUserAideLottery lottery, OnBetItemsSelectedListener adapter) {
		// Uses a 118 dp top margin for the animation frame instead of the base default.
		super(context, betItem, lottery, adapter, 118);
	}

	@Override
	protected View createBettingView() {
		return createDiceView(betItem);
	}

	/**
	 * 创建投注骰子区的View
	 * 
	 * 由ImageView组成，图片来自于资源文件
	 * 
	 * @param betItem
	 * @return View
	 */
	private View createDiceView(BetItem betItem) {
		LinearLayout hLayout = new LinearLayout(context);
		hLayout.setOrientation(LinearLayout.HORIZONTAL);
		hLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		hLayout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		int margin = StringUtils.dipToPx(context, 10);

		params.setMargins(margin, 0, margin, 0);
		diceViews = new ArrayList<ImageView>();

		for (ArrayList<Integer> al : betItem.getBalls()) {
			for (Integer num : al) {
				int value = num.intValue() + 1;

				ImageView tv = new ImageView(context);
				// Each image is looked up by resource name from the one-based face, so num 2 loads
				// "dice3". All images share one params object with 10 dp side margins.
				tv.setImageResource(context.getResources().getIdentifier("dice" + value, "drawable",
						context.getPackageName()));
				tv.setLayoutParams(params);
				diceViews.add(tv);
				hLayout.addView(tv);
			}
		}
		return hLayout;
	}

	@Override
	protected String getAwardText() {
		if (lottery.getAwardAmountPeriod() > 0) {
			return String.format(context.getString(R.string.period_n_persons_award),
					StringUtils.formatCount(lottery.getAwardAmountPeriod()));
		} else if (lottery.getAwardAmount() > 0) {
			return String.format(context.getString(R.string.weekly_n_persons_award),
					StringUtils.formatCount(lottery.getAwardAmount()));
		} else {
			return null;
		}
	}

	@Override
	protected String getRuleText() {
		String bonus = null;
		int ruleCode = betItem.getRuleByRuleName(lottery.getRule());
		bonus = DynamicBonus.getInstance().getK3JiajiangBonusString(lottery.getGameEn(), ruleCode, 0);
		return String.format(context.getString(R.string.xzs_rule_gxk3), bonus);
	}

	@Override
	protected String getBonusText() {
		return null;
	}

	@Override
	protected View createAnimView() {
		dicePanel = new DicePanelView(context);

		dicePanel.setSoundPlay(false);
		dicePanel.setPlayTransAndAnim(false);
		dicePanel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		return dicePanel;
	}

	@Override
	public void startAnim() {
		if (isBetting()) {
			return;
		}
		int resultNum = 3;
		// One die per ball shown (two for a two-ball item, three for a three-dice item); every one
		// is measured, and DiceRollTask rolls as many as were measured.
		int diceNum = diceViews.size();
		// Faces are stored one-based in ball order. They are passed to the panel as the values it
		// rolls to.
		int[] results = new int[resultNum];
		int k = -1;
		for (ArrayList<Integer> al : betItem.getBalls()) {
			for (Integer num : al) {
				int value = num.intValue() + 1;
				results[++k] = value;
			}
		}
		// One centre point per die image, in pixels relative to the animation frame.
		int[][] imgCenterPositions = new int[diceNum][2];

		Rect rect = ViewUtils.getScreenRect(animFrame);

		for (int i = 0; i < diceNum; i++) {
			View view = diceViews.get(i);
			// A missing image drops all positions. DiceRollTask then counts dice from the results
			// instead.
			if (view == null) {
				imgCenterPositions = null;
				break;
			}
			Rect imgRect = ViewUtils.getScreenRect(view);
			// Averages the image edges and subtracts the frame origin. An image spanning 100–160
			// by 500–560 in a frame at (0, 300) gives a centre of (130, 230).
			imgCenterPositions[i][0] = (imgRect.left + imgRect.right) / 2 - rect.left;
			imgCenterPositions[i][1] = (imgRect.top + imgRect.bottom) / 2 - rect.top;
		}
		// The static dice are hidden while the panel rolls. DiceEndListener shows them again.
		setBettingViewVisibility(View.INVISIBLE);
		animFrame.setVisibility(View.VISIBLE);
		// Posted on the panel, so the roll begins on a later UI pass after the frame is made
		// visible.
		dicePanel.post(new DiceRollTask(this, results, imgCenterPositions));
	}

	final void setBettingViewVisibility(int visibility) {
		for (ImageView iv : diceViews) {
			iv.setVisibility(visibility);
		}
	}

	/**
	 * The caller's listener is wrapped in DiceChainListener, which hides the panel before
	 * forwarding each start callback.
	 */
	void rollDice(int diceNum, int[] results, int[][] imgCenterPositions, DicePanelListener mListener) {
		dicePanel.setDiceResults(diceNum, results, imgCenterPositions);
		dicePanel.setDiceListener(new DiceChainListener(this, mListener));
		dicePanel.setVisibility(View.VISIBLE);
		dicePanel.startRolling();
		setBetting(Boolean.TRUE);
	}

	@Override
	public void stopAnim() {
		// Every child of the panel is cast to DiceView, so the panel must hold only DiceView
		// children.
		for (int i = 0; i < dicePanel.getChildCount(); i++) {
			DiceView dv = (DiceView) dicePanel.getChildAt(i);
			if (dv.getAnimation() != null) {
				dv.clearAnimation();
			}
		}
		setBetting(Boolean.FALSE);
	}

	@Override
	protected void fillBalls() {
		// Runs a flat index across all groups, as createDiceView did, and swaps each image for the
		// new face. Visibility is left as it is.
		int k = -1;
		for (ArrayList<Integer> al : betItem.getBalls()) {
			for (Integer num : al) {
				int value = num.intValue() + 1;
				this.diceViews.get(++k).setImageResource(
						context.getResources().getIdentifier("dice" + value, "drawable", context.getPackageName()));
			}
		}
	}

}
