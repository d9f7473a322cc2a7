/*
 * Shows a number-ball bet as two parallel rows of TextViews built from the same BetItem: static
 * balls in the betting container and animated copies in the animation frame. startAnim measures
 * both rows on screen and gives each animated ball a bouncing drop from above the frame down to
 * its static twin. The drops are scheduled as BallAnimTask runs, and each ball is swapped for its
 * static twin by a BallAnimListener. fillBalls rewrites the text of both rows in place, so both
 * lists must keep the ball count they were built with.
 */
package com.netease.caipiao.common.betting.anim;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.OnBetItemsSelectedListener;
import com.netease.caipiao.common.types.NewUserAideLottery;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ViewUtils;

import java.util.ArrayList;

/**
 * 球类新手投注View
 */
public class BallsBetView extends BaseBetView {

	/**
	 * Static row filled by createBalls(false). Its balls stay invisible until their falling copies
	 * land.
	 */
	private ArrayList<TextView> ballViews;
	/**
	 * Animated row, matched to ballViews by index. It has package access so BallAnimListener can
	 * compare its size against a ball's tag.
	 */
	ArrayList<TextView> animViews;

	public BallsBetView(Context context, BetItem betItem, NewUserAideLottery lottery,
			OnBetItemsSelectedListener adapter) {
		super(context, betItem, lottery, adapter);
	}

	@Override
	protected View createBettingView() {
		return createBalls(betItem, false);
	}

	@Override
	protected void fillBalls() {
		((ViewGroup) ballViews.get(0).getParent()).setVisibility(View.INVISIBLE);
		setAllVisibility(ballViews, View.INVISIBLE);

		// Starts at -1 so the pre-increment reaches index 0 first. This flattens all ball groups
		// into one running index across both lists, so group sizes [5, 2] map to indexes 0 to 6.
		int k = -1;
		for (ArrayList<Integer> al : this.betItem.getBalls()) {
			for (Integer num : al) {
				TextView ballView = ballViews.get(++k);
				ballView.setBackgroundResource(R.drawable.red_ball_bg_big);
				// Stored numbers are zero-based. num 4 shows as "05" and num 11 as "12".
				int value = num.intValue() + 1;
				ballView.setText((value < 10 ? "0" : "") + value);
				TextView tv = animViews.get(k);
				tv.setBackgroundResource(R.drawable.red_ball_bg_big);
				tv.setText((value < 10 ? "0" : "") + value);
			}
		}
	}

	@Override
	protected View createAnimView() {
		return createBalls(betItem, true);
	}

	/**
	 * 创建球的View
	 * 
	 * 每个球都为一个TextView
	 * 
	 * @param betItem
	 * @param isAnimation
	 *            是否创建动画的球
	 * @return View
	 */
	private View createBalls(BetItem betItem, boolean isAnimation) {
		LinearLayout hLayout = new LinearLayout(context);
		hLayout.setOrientation(LinearLayout.HORIZONTAL);
		hLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				isAnimation ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT));
		hLayout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		int margin = StringUtils.dipToPx(context, 1);
		params.setMargins(margin, margin, margin, margin);

		// The list is replaced on each call, so the row built last is the one that startAnim and
		// fillBalls use.
		if (isAnimation) {
			animViews = new ArrayList<TextView>();
		} else {
			ballViews = new ArrayList<TextView>();
		}
		TextView tv;
		for (ArrayList<Integer> al : betItem.getBalls()) {
			for (Integer num : al) {
				tv = new TextView(context);
				tv.setBackgroundResource(R.drawable.red_ball_bg_big);
				int value = num.intValue() + 1;
				tv.setGravity(Gravity.CENTER);
				tv.setTextColor(Color.WHITE);
				tv.setText((value < 10 ? "0" : "") + value);

				if (isAnimation) {
					animViews.add(tv);

				} else {
					// 底部静态球初始时不显示
					tv.setVisibility(View.INVISIBLE);
					ballViews.add(tv);
				}
				hLayout.addView(tv, params);
			}
		}
		return hLayout;
	}

	@Override
	public void startAnim() {
		if (isBetting()) {
			return;
		}
		// The static balls are hidden but their row is shown, so each ball can reappear in its
		// slot as its falling copy lands.
		setAllVisibility(ballViews, View.INVISIBLE);
		((ViewGroup) ballViews.get(0).getParent()).setVisibility(View.VISIBLE);
		setAllVisibility(animViews, View.INVISIBLE);
		animFrame.setVisibility(View.VISIBLE);
		// Set before any drop is posted, so a second startAnim call, or a click on either bet
		// button, is ignored until the last ball lands.
		setBetting(Boolean.TRUE);

		Rect rect = ViewUtils.getScreenRect(animFrame);
		Rect startRect = ViewUtils.getScreenRect(ballViews.get(0));
		Rect endRect = ViewUtils.getScreenRect(animViews.get(0));

		// Gives one ball-height above the frame's top edge. For a frame top of 300 and a static
		// ball at 800–840, startTop is 300 − 840 + 800 = 260.
		int startTop = rect.top - startRect.bottom + startRect.top;
		int endTop = startRect.top;
		int top = endRect.top;
		for (int i = 0; i < animViews.size(); ++i) {

			Animation am = createAnimation(i, startTop, endTop, top);
			View view = animViews.get(i);

			// Ball i starts i × 50 ms later. With six balls the last drop starts at 250 ms and
			// ends at 1250 ms.
			postDelayed(new BallAnimTask(this, view, am), i * 50);

		}
	}

	@Override
	public void stopAnim() {
		// Only the running animations are cleared here. The betting flag is reset below, without
		// waiting for the listeners.
		for (TextView view : animViews) {
			view.clearAnimation();
		}
		setBetting(Boolean.FALSE);
	}

	@Override
	protected String getAwardText() {
		// A per-period count takes precedence over the weekly count. With neither positive, null
		// makes bindData leave the award text unset.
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
		String gameEn = lottery.getGameEn();
		int ruleCode = betItem.getRuleByRuleName(lottery.getRule());
		String bonus = DynamicBonus.getInstance().getJiajiangBonusString(gameEn, ruleCode);
		String value = null;
		StringBuilder sb = new StringBuilder();
		// Only rule codes 0 and 3 have a text. Any other code yields an empty string, which makes
		// bindRule hide the rule row.
		if (betItem.getRuleCode() == 0) {
			value = String.format(context.getString(R.string.xzs_rule_d11_ren2), bonus);
			sb.append(value);
		} else if (betItem.getRuleCode() == 3) {
			value = String.format(context.getString(R.string.xzs_rule_d11_ren5), bonus);
			sb.append(value);
		}
		return sb.toString();
	}

	@Override
	protected String getBonusText() {

		return null;
	}

	/**
	 * The caller passes (i, startTop, endTop, top), so here top is the drop start, endTop is the
	 * static row's top, and startTop is the animated ball's own top. Offsets are relative to that
	 * own top. With 260, 800 and 310, the ball falls from −50 to 490 px.
	 */
	private Animation createAnimation(int index, int top, int endTop, int startTop) {
		View view = animViews.get(index);
		// The tag is read back by BallAnimListener to detect the last ball.
		view.setTag(index);
		View ballView = ballViews.get(index);
		TranslateAnimation ta = new TranslateAnimation(0, 0, top - startTop, endTop - startTop);
		ta.setDuration(1000);
		BounceInterpolator interpolator = new BounceInterpolator();
		ta.setInterpolator(interpolator);
		ta.setAnimationListener(new BallAnimListener(this, view, ballView));

		return ta;
	}

	private void setAllVisibility(ArrayList<TextView> ballViews, int visibility) {
		for (TextView view : ballViews) {
			view.setVisibility(visibility);
		}
	}
}
