/*
 * Restyles a dice-lottery betting screen and drives its bet panel, keyed on the bet item's rule
 * code (0 to 6). buildItemViews fills one BetView per group with balls, hints and miss data for
 * the current rule, and adds a four-toggle extra row for rule 0. randomPick rolls dice, clears the
 * target rows and starts the shake animation on the activity's dicePanel, passing a rule-specific
 * listener. syncExtraToggles and onExtraToggleClick keep the four toggles and the rule-0 ball
 * selection consistent in both directions. getChosenStates and setChosenStates save and restore
 * ball checks by reading betPanelLayout children by position, so they need buildItemViews to have
 * run first.
 */
package com.netease.caipiao.szc.bet;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.info.HotColdKeys;
import com.netease.caipiao.common.popup.NumberGridPopup;
import com.netease.caipiao.common.popup.ReferencePopupHelper;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.K3BetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.common.widget.DicePanelListener;
import com.netease.caipiao.szc.activities.BallChoiceListener;
import com.netease.caipiao.szc.activities.BettingActivity;
import com.netease.caipiao.szc.adapter.K3GridAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * 快三动态界面的实现。
 */
public class K3BetWayPanel extends BasePanel
{

	/**
	 * Package-private; all panel state such as activity, gameCode and betItem is set up by
	 * BasePanel.
	 */
	K3BetWayPanel(BettingActivity activity, String gameCode)
	{
		super(activity, gameCode);
	}
	
	/**
	 * Set to true as soon as randomPick starts a roll; this class only ever sets it to true. While
	 * it is true, randomPick does nothing and showRulePopup opens no popup.
	 */
	public boolean autoPicked = false;
	/**
	 * Holds the popup opened by showRulePopup, so that randomPick can dismiss it and drop the
	 * reference before dice start rolling.
	 */
	NumberGridPopup ruleDialog = null;
	/**
	 * Supplies the dice faces for rules 0 and 1; the other rules draw their values through
	 * StringUtils.randomSample.
	 */
	Random random = new Random();

	/**
	 * Does nothing unless gameCode is non-null and isKuai3 accepts it. Every view id used below
	 * must exist in the activity layout, because each lookup result is dereferenced without a
	 * check.
	 */
	public void applyK3Theme()
	{
		if (this.gameCode == null || !LotteryType.isKuai3(this.gameCode))
			return;
		
		activity.findViewById(R.id.root).setBackgroundResource(R.drawable.k3_betting_root_bg);		
		activity.findViewById(R.id.scroll_area).setBackgroundResource(R.drawable.k3_panel_bg);
		
		activity.findViewById(R.id.title_panel).setBackgroundResource(R.drawable.k3_title_bg);
		activity.findViewById(R.id.ll_game).setBackgroundResource(R.drawable.k3_ll_game_bg);
		activity.findViewById(R.id.btn_back).setBackgroundResource(R.drawable.k3_ll_game_bg);
		activity.findViewById(R.id.help_button).setBackgroundResource(R.drawable.k3_ll_game_bg);
		activity.findViewById(R.id.reference_button).setBackgroundResource(R.drawable.k3_ll_game_bg);
		activity.findViewById(R.id.view2).setBackgroundResource(R.drawable.k3_diliver);
		activity.findViewById(R.id.revenue_panel_view).setBackgroundResource(R.drawable.transparent);
		activity.findViewById(R.id.driver).setVisibility(View.GONE);
		activity.findViewById(R.id.game).setBackgroundResource(R.drawable.k3_ll_game_bg);
		
		activity.findViewById(R.id.pay_panel_foot).setBackgroundResource(R.drawable.k3_pay_panel_dark);
		activity.findViewById(R.id.clear).setBackgroundResource(R.drawable.k3_btn_dark);
		activity.findViewById(R.id.buy_it).setBackgroundResource(R.drawable.k3_btn_custom_yellow);
		
		// The hint2 label gets the shake icon on its left, with 4dp of drawable padding and side
		// padding converted through dip2px.
		View view = activity.findViewById(R.id.hint_panel);
		((TextView) view.findViewById(R.id.hint2)).setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.shake_icon_new),
				null, null, null);
		((TextView) view.findViewById(R.id.hint2)).setCompoundDrawablePadding(StringUtils.dip2px(activity, 4));
		((TextView) view.findViewById(R.id.hint2)).setPadding(
				StringUtils.dip2px(activity, 4), 0, StringUtils.dip2px(activity, 4), 0);
		((TextView) view.findViewById(R.id.hint2)).setBackgroundResource(R.drawable.k3_yaoyiyao_bg);
		
		((TextView) activity.findViewById(R.id.tv_prize)).setTextColor(activity.getResources().getColor(R.color.white));
		((TextView) activity.findViewById(R.id.tv_revenue)).setTextColor(activity.getResources().getColor(R.color.white));
		((TextView) activity.findViewById(R.id.hint2)).setTextColor(activity.getResources().getColor(R.color.white));
		((TextView) activity.findViewById(R.id.choose_hint)).setTextColor(activity.getResources().getColor(R.color.white));
		((TextView) activity.findViewById(R.id.tv_extra_hint)).setTextColor(activity.getResources().getColor(R.color.white));
		((TextView) activity.findViewById(R.id.tv_award_info)).setTextColor(activity.getResources().getColor(R.color.white));
		((TextView) activity.findViewById(R.id.progress_text)).setTextColor(activity.getResources().getColor(R.color.white));
		((TextView) activity.findViewById(R.id.failed_text)).setTextColor(activity.getResources().getColor(R.color.white));
		((Button)activity.findViewById(R.id.button1)).setBackgroundResource(R.drawable.k3_btn_toggle_bg);
		((Button)activity.findViewById(R.id.button1)).setTextColor(activity.getResources().getColor(R.color.white));
		// The game button text turns white and loses all compound drawables, including any
		// indicator icon it had.
		activity.gameButton.setTextColor(activity.getResources().getColor(R.color.white));
		activity.gameButton.setCompoundDrawables(null, null, null, null);
	}
	
	/**
	 * Each handled rule marks the bet as random, sets autoPicked, builds up to three face values
	 * (1 to 6), clears the rows it targets and starts the animation with a listener of its own.
	 * positions holds, for each die, the centre of its target ball relative to dicePanel, and
	 * stays null if a ball view is missing. Rules 5 and 6 have no branch, so they start no roll,
	 * but the summary is still refreshed.
	 */
	public void randomPick()
	{
		if (!autoPicked)
		{
			// Any open rule popup, statistics popup or expanded slider is closed first, so nothing
			// covers the dice panel.
			if (ruleDialog != null)
			{
				ruleDialog.dismiss();
				ruleDialog = null;
			}

			ReferencePopupHelper.dismissPopup(activity.statisticsDialog);
			if (activity.sliderView.getState() != 0)
			{
				activity.sliderView.collapse(false);
			}

			// Sized for three dice. Rule 4 fills only the first two slots, so values[2] stays 0
			// there.
			int[] values = new int[3];
			if (betItem.getRuleCode() == 0)
			{
				betItem.isRandom = true;
				autoPicked = true;
				// Three independent faces give a sum from 3 to 18.
				int sum = 0;
				for (int i = 0; i < 3; i++)
				{
					values[i] = random.nextInt(6) + 1;
					sum += values[i];
				}
				int[][] positions = null;
				// Picking a sum replaces the rule-0 selection, so all balls and all four extra
				// toggles are cleared.
				BetView choosePanel = (BetView) itemViews[0].findViewById(R.id.choose_panel);
				choosePanel.clearChecked();
				((ToggleButton) activity.findViewById(R.id.btn_k3_extra1)).setChecked(false);
				((ToggleButton) activity.findViewById(R.id.btn_k3_extra2)).setChecked(false);
				((ToggleButton) activity.findViewById(R.id.btn_k3_extra3)).setChecked(false);
				((ToggleButton) activity.findViewById(R.id.btn_k3_extra4)).setChecked(false);
				// Sum 3 maps to ball 0 and sum 18 to ball 15, matching the 16 states read in
				// getChosenStates. For example, dice 2, 5 and 6 give sum 13, which targets ball
				// index 10.
				View ball = choosePanel.getBallView(sum - 3);
				if (ball != null)
				{
					Rect rect1 = ViewUtils.getScreenRect(ball);
					Rect rect2 = ViewUtils.getScreenRect(activity.dicePanel);
					positions = new int[3][2];
					for (int i = 0; i < 3; i++)
					{
						// Every die flies to the same ball centre. For example, a ball spanning x
						// 100 to 160 over a panel whose left edge is 20 gives x = 130 - 20 = 110.
						positions[i][0] = (rect1.left + rect1.right) / 2 - rect2.left;
						positions[i][1] = (rect1.top + rect1.bottom) / 2 - rect2.top;
					}
				}
				startShakeAnimation(3, values, positions, new DiceSumListener(this, values, sum));
			}
			else if (betItem.getRuleCode() == 1)
			{
				betItem.isRandom = true;
				autoPicked = true;
				// A single face is repeated on all three dice, and ball value-1 is the target.
				int value = random.nextInt(6) + 1;
				for (int i = 0; i < 3; i++)
				{
					values[i] = value;
				}
				int[][] positions = null;
				BetView choosePanel = (BetView) itemViews[0].findViewById(R.id.choose_panel);
				choosePanel.clearChecked();
				View ball = choosePanel.getBallView(value - 1);
				if (ball != null)
				{
					Rect rect1 = ViewUtils.getScreenRect(ball);
					Rect rect2 = ViewUtils.getScreenRect(activity.dicePanel);
					positions = new int[3][2];
					for (int i = 0; i < 3; i++)
					{
						positions[i][0] = (rect1.left + rect1.right) / 2 - rect2.left;
						positions[i][1] = (rect1.top + rect1.bottom) / 2 - rect2.top;
					}
				}
				startShakeAnimation(3, values, positions, new SingleDiceListener(this, values));
			}
			else if (betItem.getRuleCode() == 2)
			{
				betItem.isRandom = true;
				autoPicked = true;
				// Two sampled indices become faces by adding 1. The parity of the second index
				// decides which one is the pair: with arr = [3, 4], 4 is even, so values = {4, 5,
				// 5}; with arr = [3, 5], values = {6, 4, 4}. values[0] is always the single face
				// and values[1..2] the pair.
				ArrayList<Integer> arr = StringUtils.randomSample(6, 2);
				if (arr.get(1) % 2 == 0)
				{
					values[0] = arr.get(0) + 1;
					values[1] = arr.get(1) + 1;
					values[2] = arr.get(1) + 1;
				}
				else
				{
					values[0] = arr.get(1) + 1;
					values[1] = arr.get(0) + 1;
					values[2] = arr.get(0) + 1;
				}
				int[][] positions = null;
				// The single face targets a ball in group 1 and the paired face a ball in group 0,
				// so die 0 flies to row 1 and dice 1 and 2 share the row-0 ball.
				BetView choosePanel1 = (BetView) itemViews[1].findViewById(R.id.choose_panel);
				choosePanel1.clearChecked();
				View ball1 = choosePanel1.getBallView(values[0] - 1);
				BetView choosePanel2 = (BetView) itemViews[0].findViewById(R.id.choose_panel);
				choosePanel2.clearChecked();
				View ball2 = choosePanel2.getBallView(values[1] - 1);
				if (ball1 != null && ball2 != null)
				{
					Rect rect1 = ViewUtils.getScreenRect(ball1);
					Rect rect2 = ViewUtils.getScreenRect(ball2);
					Rect rect3 = ViewUtils.getScreenRect(activity.dicePanel);
					positions = new int[3][2];
					positions[0][0] = (rect1.left + rect1.right) / 2 - rect3.left;
					positions[0][1] = (rect1.top + rect1.bottom) / 2 - rect3.top;
					positions[1][0] = positions[2][0] = (rect2.left + rect2.right) / 2 - rect3.left;
					positions[1][1] = positions[2][1] = (rect2.top + rect2.bottom) / 2 - rect3.top;
				}
				startShakeAnimation(3, values, positions, new TripleDiceListener(this, values));
			}
			else if (betItem.getRuleCode() == 3)
			{
				betItem.isRandom = true;
				autoPicked = true;
				// Three sampled indices plus 1 give the three faces. Each die aims at its own
				// ball, and one missing ball view nulls positions for the whole roll.
				ArrayList<Integer> arr = StringUtils.randomSample(6, 3);
				for (int i = 0; i < 3; i++)
				{
					values[i] = (Integer) arr.get(i) + 1;
				}
				BetView choosePanel = (BetView) itemViews[0].findViewById(R.id.choose_panel);
				choosePanel.clearChecked();
				int[][] positions = new int[3][2];
				Rect rect2 = ViewUtils.getScreenRect(activity.dicePanel);
				for (int i = 0; i < 3; i++)
				{
					View ball = choosePanel.getBallView(values[i] - 1);
					if (ball == null)
					{
						positions = null;
						break;
					}
					Rect rect1 = ViewUtils.getScreenRect(ball);
					positions[i][0] = (rect1.left + rect1.right) / 2 - rect2.left;
					positions[i][1] = (rect1.top + rect1.bottom) / 2 - rect2.top;
				}
				startShakeAnimation(3, values, positions, new DoubleDiceListener(this, values));
			}
			else if (betItem.getRuleCode() == 4)
			{
				betItem.isRandom = true;
				autoPicked = true;
				// Only two dice are rolled. The count of 2 passed below keeps the unused values[2]
				// out of the animation.
				ArrayList<Integer> arr = StringUtils.randomSample(6, 2);
				values[0] = arr.get(0) + 1;
				values[1] = arr.get(1) + 1;
				BetView choosePanel = (BetView) itemViews[0].findViewById(R.id.choose_panel);
				choosePanel.clearChecked();
				int[][] positions = new int[2][2];
				Rect rect2 = ViewUtils.getScreenRect(activity.dicePanel);
				for (int i = 0; i < 2; i++)
				{
					View ball = choosePanel.getBallView(values[i] - 1);
					if (ball == null)
					{
						positions = null;
						break;
					}
					Rect rect1 = ViewUtils.getScreenRect(ball);
					positions[i][0] = (rect1.left + rect1.right) / 2 - rect2.left;
					positions[i][1] = (rect1.top + rect1.bottom) / 2 - rect2.top;
				}
				startShakeAnimation(2, values, positions, new PairDiceListener(this, values));
			}
			// Runs right after the roll starts, not when it finishes. For rules 5 and 6 it is the
			// only step this method takes.
			activity.refreshBetSummary();
		}
	}

	/**
	 * Results and positions are set before the listener and before startRolling. The given
	 * listener is wrapped in a DelegatingDiceListener together with this panel.
	 */
	private void startShakeAnimation(int count, int[] values, int[][] positions, DicePanelListener listener)
	{
		activity.dicePanel.setDiceResults(count, values, positions);
		activity.dicePanel.setDiceListener(new DelegatingDiceListener(this, listener));
		activity.dicePanel.setVisibility(View.VISIBLE);
		activity.dicePanel.startRolling();
	}
	
	/**
	 * 根据已选号码同步大小单双按钮
	 */
	public void syncExtraToggles()
	{
		((ToggleButton) activity.findViewById(R.id.btn_k3_extra1)).setChecked(false);
		((ToggleButton) activity.findViewById(R.id.btn_k3_extra2)).setChecked(false);
		((ToggleButton) activity.findViewById(R.id.btn_k3_extra3)).setChecked(false);
		((ToggleButton) activity.findViewById(R.id.btn_k3_extra4)).setChecked(false);

		// Ball index i stands for sum i + 3. An index above 7 (sum 11 or more) counts as big, and
		// (i + 3) % 2 == 1 counts as odd. Exactly four balls match one size toggle plus one parity
		// toggle. For example, indices 8, 10, 12 and 14 (sums 11, 13, 15, 17) are all big and odd,
		// which checks extra1 and extra3.
		if (betItem.getChosenBalls(0).size() == 4)
		{
			boolean isBig = betItem.getChosenBalls(0).get(0) > 7;
			boolean isOdd = (betItem.getChosenBalls(0).get(0) + 3) % 2 == 1;
			for (int i = 1; i < 4; i++)
			{
				// 大小不一致就返回
				if (!(isBig && betItem.getChosenBalls(0).get(i) > 7 || !isBig && betItem.getChosenBalls(0).get(i) <= 7))
				{
					// A mismatch leaves all toggles cleared from the reset above.
					break;
				}
				// 单双不一致就返回
				if (!(isOdd && (betItem.getChosenBalls(0).get(i) + 3) % 2 != 0 || !isOdd && (betItem.getChosenBalls(0).get(i) + 3) % 2 != 1))
				{
					break;
				}
				// 如果是最后判断
				if (i == 3)
				{
					if (isBig)
					{
						((ToggleButton) activity.findViewById(R.id.btn_k3_extra1)).setChecked(true);
					}
					else
					{
						((ToggleButton) activity.findViewById(R.id.btn_k3_extra2)).setChecked(true);
					}
					if (isOdd)
					{
						((ToggleButton) activity.findViewById(R.id.btn_k3_extra3)).setChecked(true);
					}
					else
					{
						((ToggleButton) activity.findViewById(R.id.btn_k3_extra4)).setChecked(true);
					}
					return;
				}
			}
		}
		else if (betItem.getChosenBalls(0).size() == 8)
		{
			// Exactly eight balls match either a size-only or a parity-only selection, so size is
			// tested first over all eight, and parity only if size is mixed.
			boolean isBig = betItem.getChosenBalls(0).get(0) > 7;
			boolean isOdd = (betItem.getChosenBalls(0).get(0) + 3) % 2 == 1;
			for (int i = 1; i < 8; i++)
			{
				// 大小不一致就跳出循环
				if (!(isBig && betItem.getChosenBalls(0).get(i) > 7 || !isBig && betItem.getChosenBalls(0).get(i) <= 7))
				{
					break;
				}
				// 如果是最后判断
				if (i == 7)
				{
					// A uniform size returns at once, so parity is never checked. Indices 0 to 7
					// check only extra2.
					if (isBig)
					{
						((ToggleButton) activity.findViewById(R.id.btn_k3_extra1)).setChecked(true);
						return;
					}
					else
					{
						((ToggleButton) activity.findViewById(R.id.btn_k3_extra2)).setChecked(true);
						return;
					}
				}
			}
			// A parity-only selection such as indices 1, 3, ..., 15 (sums 4 to 18, all even)
			// checks extra4.
			for (int i = 1; i < 8; i++)
			{
				// 单双不一致就跳出循环
				if (!(isOdd && (betItem.getChosenBalls(0).get(i) + 3) % 2 != 0 || !isOdd && (betItem.getChosenBalls(0).get(i) + 3) % 2 != 1))
				{
					break;
				}
				// 如果是最后判断
				if (i == 7)
				{
					if (isOdd)
					{
						((ToggleButton) activity.findViewById(R.id.btn_k3_extra3)).setChecked(true);
						return;
					}
					else
					{
						((ToggleButton) activity.findViewById(R.id.btn_k3_extra4)).setChecked(true);
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Rebuilds the rule-0 selection from the four toggles; this is the reverse of
	 * syncExtraToggles. extra1 and extra2 exclude each other, as do extra3 and extra4. start and
	 * end bound the ball indices, and oddEven is -1 for no parity filter. Always returns true.
	 */
	public boolean onExtraToggleClick(View v)
	{
		int start = 0;
		int end = 16;
		int oddEven = -1;
		// The clicked view has already toggled itself, so only its partner is unchecked here.
		if (v.getId() == R.id.btn_k3_extra1)
		{
			((ToggleButton) activity.findViewById(R.id.btn_k3_extra2)).setChecked(false);
		}
		else if (v.getId() == R.id.btn_k3_extra2)
		{
			((ToggleButton) activity.findViewById(R.id.btn_k3_extra1)).setChecked(false);
		}
		if (v.getId() == R.id.btn_k3_extra3)
		{
			((ToggleButton) activity.findViewById(R.id.btn_k3_extra4)).setChecked(false);
		}
		else if (v.getId() == R.id.btn_k3_extra4)
		{
			((ToggleButton) activity.findViewById(R.id.btn_k3_extra3)).setChecked(false);
		}
		boolean big = ((ToggleButton) activity.findViewById(R.id.btn_k3_extra1)).isChecked();
		boolean small = ((ToggleButton) activity.findViewById(R.id.btn_k3_extra2)).isChecked();
		boolean odd = ((ToggleButton) activity.findViewById(R.id.btn_k3_extra3)).isChecked();
		boolean even = ((ToggleButton) activity.findViewById(R.id.btn_k3_extra4)).isChecked();
		// Big keeps indices 8 to 15 (sums 11 to 18) and small keeps 0 to 7 (sums 3 to 10); with
		// neither, all 16 stay in range.
		if (big)
		{
			start = 8;
			end = 16;
		}
		else if (small)
		{
			start = 0;
			end = 8;
		}
		// oddEven 0 keeps even indices, which are odd sums, and 1 keeps odd indices, which are
		// even sums.
		if (odd)
		{
			oddEven = 0;
		}
		else if (even)
		{
			oddEven = 1;
		}
		((K3BetItem) betItem).getChosenBalls(0).clear();
		// With every toggle off, the selection is simply left empty. With big and even, the loop
		// keeps indices 9, 11, 13 and 15, that is sums 12, 14, 16 and 18.
		if (big || small || odd || even)
		{
			for (int i = start; i < end; i++)
			{
				if (oddEven >= 0)
				{
					if (i % 2 != oddEven)
					{
						continue;
					}
				}
				((K3BetItem) betItem).getChosenBalls(0).add(i);
			}
		}
		// The selection list was changed directly, so the activity must redraw the balls from it.
		activity.refreshChosenBalls();
		activity.vibrateOnChoose();
		return true;
	}
	
	/**
	 * 建造view
	 */
	@Override
	protected void buildItemViews()
	{
		final K3BetItem item = (K3BetItem) this.betItem;
		
		// Hidden by default; only rule 2 shows it again.
		this.k3RuleSame2Layout.setVisibility(View.GONE);
		
		this.hint2View.setPadding(StringUtils.dip2px(activity, 4), 0, StringUtils.dip2px(activity, 4), 0);
		this.hint2View.setOnClickListener(activity);
		if (this.hint2View != null)
		{
			// Hidden by default; rules 0 to 4 show it again below.
			this.hint2View.setVisibility(View.GONE);
		}

		HotColdKeys hotCold = AppState.getInstance().getDataListener(this.gameCode);
		int[][] numbers = null;
		int[][] nearUsed = null;
		int[][] minOmission = null;
		int[][] maxOmission = null;
		// Miss data is used only when the cache's maxKey equals the period before the current one
		// and dataCache exists. Otherwise every row receives null values at the end of the loop.
		String previousPeriod = BetPageFactory.getPreviousPeriod(activity.period, gameCode);
		boolean availableMissData = !StringUtils.isEmpty(previousPeriod)
				&& hotCold != null
				&& previousPeriod.equals(hotCold.maxKey)
				&& hotCold.dataCache != null;
		// One bet-way label per group, indexed by group number. An empty entry hides that group's
		// label.
		CharSequence[] storage = null;

		if (item.getRuleCode() == 0) // 和值
		{
			if (this.hint2View != null)
				this.hint2View.setVisibility(View.VISIBLE);
			this.awardInfoView.setVisibility(View.VISIBLE);
			this.awardInfoView.setText("猜开奖号码相加的和");
            
			((LinearLayout)this.panelView.findViewById(R.id.ll_award_info)).setGravity(Gravity.CENTER);
			if (availableMissData)
			{
				// Rule 0 takes whole matrices, looked up by keys that AwardDisplayUtil derives
				// from the bet item.
				numbers = hotCold.dataCache.get(AwardDisplayUtil.getRuleKey(this.betItem));
				nearUsed = hotCold.dataCache.get(AwardDisplayUtil.getRuleTitle(this.betItem));
				minOmission = hotCold.dataCache.get(AwardDisplayUtil.getRuleHint(this.betItem));
				maxOmission = hotCold.dataCache.get(AwardDisplayUtil.getRuleDesc(this.betItem));
			}
		}
		else if (item.getRuleCode() == 1) // 猜豹子（3个号相同）
		{
			if (this.hint2View != null)
				this.hint2View.setVisibility(View.VISIBLE);
			this.awardInfoView.setVisibility(View.VISIBLE);
			this.awardInfoView.setText("猜豹子号（3个号相同）");
            
			((LinearLayout)this.panelView.findViewById(R.id.ll_award_info)).setGravity(Gravity.CENTER);
			// Rule 1 fills its matrices only when both key families are cached. The two-row
			// builder then puts the general data in row 0 and the other key in row 1.
			if (availableMissData && hotCold.dataCache.get("same3_general") != null)
			{
				if (hotCold.dataCache.get("same3_tong") != null)
				{
					numbers = this.buildTwoRowPositions(hotCold, 2, 6, "same3_general", "same3_tong");
					nearUsed = this.buildTwoRowPositions(hotCold, 2, 6, HotColdKeys.buildHotColdKey("same3_general"), HotColdKeys.buildHotColdKey("same3_tong"));
					minOmission = this.buildTwoRowPositions(hotCold, 2, 6, HotColdKeys.buildMaxKey("same3_general"), HotColdKeys.buildMaxKey("same3_tong"));
					maxOmission = this.buildTwoRowPositions(hotCold, 2, 6, HotColdKeys.buildLastKey("same3_general"), HotColdKeys.buildLastKey("same3_tong"));
				}
			}
		}
		else if (item.getRuleCode() == 2) // 猜对子（有2个号相同） 
		{
			if (this.hint2View != null)
				this.hint2View.setVisibility(View.VISIBLE);
			this.awardInfoView.setVisibility(View.VISIBLE);
			this.awardInfoView.setText("猜对子号（有2个号相同）");
			
			((LinearLayout) this.panelView.findViewById(R.id.ll_award_info)).setGravity(Gravity.CENTER);
			this.k3RuleSame2Layout.setVisibility(View.VISIBLE);
			((TextView) this.panelView.findViewById(R.id.k3_extra_bet_way)).setText("单选");
			((TextView) this.panelView.findViewById(R.id.tv_extra_hint)).setText("选择同号和不同号的组合，奖金"
					+ K3BetItem.formatK3Bonus(this.gameCode, 2, 0));
			((TextView) this.panelView.findViewById(R.id.tv_extra_hint)).setTextColor(activity
					.getResources().getColor(R.color.k3_hind_tc_yellow));
			// Indexed by group number in the loop below, so it needs an entry for every group. The
			// first two entries act as centred white column titles.
			this.hintTexts = new CharSequence[] { "同号", "不同号", "猜开奖中2个指定的相同号码，奖金"
					+ K3BetItem.formatK3Bonus(this.gameCode, 2, 1) };
			storage = new CharSequence[] { "", "", "复选" };
			
			if (availableMissData && hotCold.dataCache.get("same2_danxuan") != null)
			{
				if (hotCold.dataCache.get("same2_fuxuan") != null)
				{
					// Builds three rows: the first two rows of same2_danxuan for groups 0 and 1,
					// and the first row of same2_fuxuan for group 2.
					numbers = this.buildThreeRowPositions(hotCold, 3, 6, "same2_danxuan", "same2_fuxuan");
					nearUsed = this.buildThreeRowPositions(hotCold, 3, 6, HotColdKeys.buildHotColdKey("same2_danxuan"), HotColdKeys.buildHotColdKey("same2_fuxuan"));
					minOmission = this.buildThreeRowPositions(hotCold, 3, 6, HotColdKeys.buildMaxKey("same2_danxuan"), HotColdKeys.buildMaxKey("same2_fuxuan"));
					maxOmission = this.buildThreeRowPositions(hotCold, 3, 6, HotColdKeys.buildLastKey("same2_danxuan"), HotColdKeys.buildLastKey("same2_fuxuan"));
				}
			}
		}
		else if (item.getRuleCode() == 3) // 三不同号、三连号
		{
			if (this.hint2View != null)
				this.hint2View.setVisibility(View.VISIBLE);
			this.hintTexts = new CharSequence[] {
					"选3个不同号码，与开奖相同即中"
							+ K3BetItem.formatK3Bonus(this.gameCode, 3, 0),
					"123,234,345,456任意开出即中"
							+ K3BetItem.formatK3Bonus(this.gameCode, 3, 1) };
			storage = new CharSequence[] { "三不同号", "三连号" };
			
			this.awardInfoView.setVisibility(View.GONE);
			if (availableMissData && hotCold.dataCache.get("diff3_general") != null)
			{
				if (hotCold.dataCache.get("diff3_lian") != null)
				{
					numbers = this.buildTwoRowPositions(hotCold, 2, 6, "diff3_general", "diff3_lian");
					nearUsed = this.buildTwoRowPositions(hotCold, 2, 6,	HotColdKeys.buildHotColdKey("diff3_general"), HotColdKeys.buildHotColdKey("diff3_lian"));
					minOmission = this.buildTwoRowPositions(hotCold, 2, 6, HotColdKeys.buildMaxKey("diff3_general"), HotColdKeys.buildMaxKey("diff3_lian"));
					maxOmission = this.buildTwoRowPositions(hotCold, 2, 6, HotColdKeys.buildLastKey("diff3_general"), HotColdKeys.buildLastKey("diff3_lian"));
				}
			}
		}
		else if (item.getRuleCode() == 4) // 二不同号
		{
			if (this.hint2View != null)
				this.hint2View.setVisibility(View.VISIBLE);
			this.hintTexts = new CharSequence[] { "选2个不同号码，猜中开奖的任意2位即中"
					+ K3BetItem.formatK3Bonus(this.gameCode, 4, 0) };
			
			if (availableMissData)
			{
				numbers = hotCold.dataCache.get(AwardDisplayUtil.getRuleKey(this.betItem));
				nearUsed = hotCold.dataCache.get(AwardDisplayUtil.getRuleTitle(this.betItem));
				minOmission = hotCold.dataCache.get(AwardDisplayUtil.getRuleHint(this.betItem));
				maxOmission = hotCold.dataCache.get(AwardDisplayUtil.getRuleDesc(this.betItem));
			}
		}
		else if (item.getRuleCode() == 5) // 三不同号胆拖
		{
			this.awardInfoView.setVisibility(View.VISIBLE);
			this.awardInfoView.setText("选3个不同号码，与开奖相同即中"
					+ K3BetItem.formatK3Bonus(this.gameCode, 3, 0));
			storage = new CharSequence[] { "胆码", "拖码" };
			// Random picking is switched off for this dan-tuo rule; randomPick has no branch for
			// it either.
			activity.randomEnabled = false;
			
			if (availableMissData && hotCold.dataCache.get("diff3_general") != null)
			{
				if (hotCold.dataCache.get("diff3_lian") != null)
				{
					numbers = this.buildTwoRowPositions(hotCold, 2, 6, "diff3_general", "diff3_lian");
					nearUsed = this.buildTwoRowPositions(hotCold, 2, 6, HotColdKeys.buildHotColdKey("diff3_general"), HotColdKeys.buildHotColdKey("diff3_lian"));
					minOmission = this.buildTwoRowPositions(hotCold, 2, 6, HotColdKeys.buildMaxKey("diff3_general"), HotColdKeys.buildMaxKey("diff3_lian"));
					maxOmission = this.buildTwoRowPositions(hotCold, 2, 6, HotColdKeys.buildLastKey("diff3_general"), HotColdKeys.buildLastKey("diff3_lian"));
				}
			}
		}
		else if (item.getRuleCode() == 6) // 二不同号胆拖
		{
			this.awardInfoView.setVisibility(View.VISIBLE);
			this.awardInfoView.setText("选2个不同号码，猜中开奖的任意2位即中"
					+ K3BetItem.formatK3Bonus(this.gameCode, 4, 0));
			storage = new CharSequence[] { "胆码", "拖码" };
			// Same as rule 5: random picking is disabled for rule 6.
			activity.randomEnabled = false;
			
			if (availableMissData)
			{
				numbers = hotCold.dataCache.get(AwardDisplayUtil.getRuleKey(this.betItem));
				nearUsed = hotCold.dataCache.get(AwardDisplayUtil.getRuleTitle(this.betItem));
				minOmission = hotCold.dataCache.get(AwardDisplayUtil.getRuleHint(this.betItem));
				maxOmission = hotCold.dataCache.get(AwardDisplayUtil.getRuleDesc(this.betItem));
			}
		}

		if (item.getRuleCode() == 6 || item.getRuleCode() == 5)
		{
			this.showDantuoHint();
		}
		else
		{
			this.hideDantuoHint();
		}
		
		// One color list is shared by every group's BetView.
		ColorStateList list = activity.getResources().getColorStateList(R.color.k3_chooseable_tc);
		
		for (int i = 0; i < this.groupCount; i++)
		{
			// Ball style per rule and group. Rule 2 uses 5 for groups 0 and 1 and 4 for group 2.
			// Rules 5 and 6 use 5, and rule 0 uses 6. Rules 1 and 3 use 7 for groups above 0,
			// while group 0 gets 5 for rule 3 and 4 for rule 1. Any other rule gets 4.
			final int ballStyle;
			int choiceIndex = 0;
			
			if (item.getRuleCode() == 2) // 猜对子（有2个号相同） 
			{
				if (i < 2)
				{
					ballStyle = 5;
				}
				else
				{
					ballStyle = 4;
				}
			}
			else if (item.getRuleCode() == 6 || item.getRuleCode() == 5) // 胆拖
			{
				ballStyle = 5;
			} 
			else if (item.getRuleCode() == 0) // 和值
			{
				ballStyle = 6;
			}
			else if (item.getRuleCode() == 1 || item.getRuleCode() == 3)
			{
				if (i > 0)
				{
					ballStyle = 7;
				}
				else if (item.getRuleCode() == 3 && i < 1)
				{
					ballStyle = 5;
				}
				else
				{
					ballStyle = 4;
				}
			}
			else
			{
				ballStyle = 4;
			}

			View itemView = null;

			// When needsInflate is set, a fresh bet_item view is added in group order, otherwise
			// the stored one is reused. getChosenStates and setChosenStates rely on child index
			// matching group index.
			if (this.needsInflate)
			{
				itemView = LayoutInflater.from(activity).inflate(R.layout.bet_item, null);
				betPanelLayout.addView(itemView);
				itemViews[i] = itemView;
			}
			else
			{
				itemView = itemViews[i];
			}

			itemView.findViewById(R.id.view1).setVisibility(View.GONE);
			itemView.findViewById(R.id.indicator_layout).setVisibility(View.GONE);
			
			TextView hintView = (TextView) itemView.findViewById(R.id.hint);
			if (this.hintTexts != null)
			{
				// Hint text is parsed as HTML before display.
				hintView.setText(Html.fromHtml(this.hintTexts[i].toString()));
				hintView.setTextColor(activity.getResources().getColor(R.color.k3_hind_tc_yellow));
				if (item.getRuleCode() == 2 && i < 2)
				{
					hintView.setGravity(Gravity.CENTER_HORIZONTAL);
					hintView.setTextColor(activity.getResources().getColor(R.color.white));
				}
				hintView.setVisibility(View.VISIBLE);
			}
			else
			{
				hintView.setVisibility(View.GONE);
			}
			
			TextView k3HintBetWay = (TextView) itemView.findViewById(R.id.k3_hint_bet_way);
			if (storage != null)
			{
				if (!StringUtils.isEmpty(storage[i]))
				{
					k3HintBetWay.setText(storage[i]);
					k3HintBetWay.setVisibility(View.VISIBLE);
				}
				else
				{
					k3HintBetWay.setVisibility(View.GONE);
				}
			}
			else
			{
				k3HintBetWay.setVisibility(View.GONE);
			}

			BetView betView = (BetView) itemView.findViewById(R.id.choose_panel);
			// choiceIndex selects the matrix row for group i. Rules 0, 4, 5 and 6 use row 0 for
			// every group, and rules 1, 2 and 3 use row i; for rule 3, group 1 reads the
			// diff3_lian row. A row beyond the matrix length becomes null rather than raising an
			// error.
			if (item.getRuleCode() == 0 || item.getRuleCode() == 4 || item.getRuleCode() == 6 || item.getRuleCode() == 5)
			{
				choiceIndex = 0;
			}
			else if (item.getRuleCode() == 3 || item.getRuleCode() == 1 || item.getRuleCode() == 2)
			{
				choiceIndex = i;
			}
			betView.setShowOmit(activity.showCurrentMiss, activity.showHotCold, activity.showMaxMiss, activity.showLastMiss);
			if (availableMissData)
			{
				betView.setRowValues(
						numbers != null && numbers.length - 1 >= choiceIndex ? numbers[choiceIndex] : null, 
						nearUsed != null && nearUsed.length - 1 >= choiceIndex ? nearUsed[choiceIndex] : null,
						minOmission != null && minOmission.length - 1 >= choiceIndex ? minOmission[choiceIndex] : null, 
						maxOmission != null && maxOmission.length - 1 >= choiceIndex ? maxOmission[choiceIndex] : null);
			}
			else
			{
				betView.setRowValues(null, null, null, null);
			}
			betView.setBallStyle(ballStyle);
			betView.setLotteryType(item.getGameEn(), item.getRuleCode());
			betView.setTextColorList(list);
			betView.setBallResId(R.drawable.k3_btn_toggle_bg);
			betView.setTextOnBall(K3BetItem.getTextOnBall(item.getRuleCode(), i));
			
			// Balls start from the group's chosen list and total count. The listener carries the
			// group index so each selection lands in the right group.
			betView.initBalls(this.betItem.getChosenBalls(i), this.betItem.getTotalBallCount(i));
			betView.setSelectListener(new BallChoiceListener(Objects.requireNonNull(this.activity), i));
			itemView.findViewById(R.id.choose_indicator).setVisibility(View.GONE);
		}

		this.saveMissTag();
		// Only rule 0 gets the extra row with four toggles. Their clicks go to the activity, which
		// is the listener set here.
		if (item.getRuleCode() == 0)
		{
			View sumExtra = View.inflate(activity, R.layout.betpanel_extra_k3_sum, null);
			sumExtra.findViewById(R.id.btn_k3_extra1).setOnClickListener(activity);
			sumExtra.findViewById(R.id.btn_k3_extra2).setOnClickListener(activity);
			sumExtra.findViewById(R.id.btn_k3_extra3).setOnClickListener(activity);
			sumExtra.findViewById(R.id.btn_k3_extra4).setOnClickListener(activity);
			betPanelLayout.addView(sumExtra);
		}
	}
	
	/**
	 * Fills only rows 0 and 1, taking the first row of each key's matrix; row still sets the
	 * allocated height. Any missing matrix, row or column yields -1. For example, key1 = [[3, 0,
	 * 5]] gives row 0 = 3, 0, 5, -1, -1, -1.
	 */
	private int[][] buildTwoRowPositions(HotColdKeys hotCold, int row, int col, String key1, String key2)
	{
		int[][] x = new int[row][col];
		int[][] temp = hotCold.dataCache.get(key1);
		for (int j = 0; j < col; j++)
		{
			x[0][j] = (temp != null && temp.length >= 1 && temp[0] != null && j <= temp[0].length - 1) ? temp[0][j] : -1;
		}
		temp = hotCold.dataCache.get(key2);
		for (int j = 0; j < col; j++)
		{
			x[1][j] = (temp != null && temp.length >= 1 && temp[0] != null && j <= temp[0].length - 1) ? temp[0][j] : -1;
		}
		return x;
	}
	
	/**
	 * Rows 0 and 1 come from the first two rows of key1, and row 2 from the first row of key2.
	 * Missing cells become -1, as in buildTwoRowPositions.
	 */
	private int[][] buildThreeRowPositions(HotColdKeys hotCold, int row, int col, String key1, String key2)
	{
		int[][] x = new int[row][col];
		int[][] temp = hotCold.dataCache.get(key1);
		for (int j = 0; j < col; j++)
		{
			x[0][j] = (temp != null && temp.length >= 1 && temp[0] != null && j <= temp[0].length - 1) ? temp[0][j] : -1;
		}
		for (int j = 0; j < col; j++)
		{
			x[1][j] = (temp != null && temp.length >= 2 && temp[1] != null && j <= temp[1].length - 1) ? temp[1][j] : -1;
		}
		temp = hotCold.dataCache.get(key2);
		for (int j = 0; j < col; j++)
		{
			x[2][j] = (temp != null && temp.length >= 1 && temp[0] != null && j <= temp[0].length - 1) ? temp[0][j] : -1;
		}
		return x;
	}
	
	/**
	 * Returns 16 states for rule 0 and 6 for rules 1 to 4. Rule 2 reads group 2 (child 2) and the
	 * others read child 0. Returns null for rules 5 and 6 and for any game isKuai3 rejects.
	 */
	@Override
	public boolean[] getChosenStates()
	{
		if (LotteryType.isKuai3(this.gameCode))
		{
			boolean[] state;

			if (betItem.getRuleCode() == 0)
			{
				state = new boolean[16];
				BetView betViews = (BetView) betPanelLayout.getChildAt(0).findViewById(R.id.choose_panel);
				for (int i = 0; i < 16; i++)
				{
					state[i] = betViews.getCheckedStates().get(i);
				}
				return state;
			}

			if (betItem.getRuleCode() == 2) // 对子选择表需要
			{
				state = new boolean[6];
				BetView betViews = (BetView) betPanelLayout.getChildAt(2).findViewById(R.id.choose_panel);
				for (int i = 0; i < 6; i++)
				{
					state[i] = betViews.getCheckedStates().get(i);
				}
				return state;
			}

			if (betItem.getRuleCode() == 1 || betItem.getRuleCode() == 3 || betItem.getRuleCode() == 4)
			{
				state = new boolean[6];
				BetView betViews = (BetView) betPanelLayout.getChildAt(0).findViewById(R.id.choose_panel);
				for (int i = 0; i < 6; i++)
				{
					state[i] = betViews.getCheckedStates().get(i);
				}
				return state;
			}
		}
		return null;
	}

	/**
	 * The reverse of getChosenStates. An array whose length does not fit the current rule is
	 * ignored, so saved states from another rule are dropped.
	 */
	@Override
	public void setChosenStates(boolean states[])
	{
		if (states == null)
		{
			return;
		}
		
		if (LotteryType.isKuai3(this.gameCode))
		{
			switch (betItem.getRuleCode())
			{
			case 0:
				if (states.length == 16)
				{
					BetView betViews = (BetView) betPanelLayout.getChildAt(0).findViewById(R.id.choose_panel);
					for (int i = 0; i < 16; i++)
					{
						betViews.setChecked(i, states[i]);
					}
					// Called once after the whole batch, rather than once per ball, so the BetView
					// runs its toggle handling a single time.
					betViews.onBallToggled(0);
				}
				break;
			case 1:
			case 3:
			case 4:
				if (states.length == 6)
				{
					BetView betViews = (BetView) betPanelLayout.getChildAt(0).findViewById(R.id.choose_panel);
					for (int i = 0; i < 6; i++)
					{
						betViews.setChecked(i, states[i]);
					}
					betViews.onBallToggled(0);
				}
				break;
			case 2:
				if (states.length == 6)
				{
					BetView betViews = (BetView) betPanelLayout.getChildAt(2).findViewById(R.id.choose_panel);
					for (int i = 0; i < 6; i++)
					{
						betViews.setChecked(i, states[i]);
					}
					betViews.onBallToggled(0);
				}
				break;
			}
		}
	}
	
	/**
	 * Marks the game button and its parent as selected. If a random roll has started, it clears
	 * that selection at once and opens no popup.
	 */
	@Override
	public void showRulePopup(View view)
	{
		this.rotateTriangle(false);
		activity.eventTracker.addEvent("switch_betway", this.gameCode);
		
		((View) activity.gameButton.getParent()).setSelected(true);
		activity.gameButton.setSelected(true);
		
		// autoPicked is never cleared in this class, so once a roll has begun this branch is
		// always taken.
		if (autoPicked)
		{
			((View) activity.gameButton.getParent()).setSelected(false);
			activity.gameButton.setSelected(false);
		}
		else
		{
			ruleDialog = new NumberGridPopup(activity);
			
			K3GridAdapter dataSource = new K3GridAdapter(activity);
			
			List<CharSequence[]> ruleChoices = ((K3BetItem) betItem).generateK3RuleChoices();
			
			dataSource.setData(ruleChoices,
					((K3BetItem) betItem).generateK3RuleChoicesCategory());
			List<Integer> selected = activity.getMoreAwardRules();
			// Highlighted positions are passed only when the activity reports any.
			if(selected.size() > 0){
				dataSource.setSelectedPositions(selected);
			}
			
			// Maps the flat rule code onto the two-group grid. With a first group of 5 entries,
			// code 3 becomes group 0 row 3 and code 6 becomes group 1 row 1.
			int ruleCode = betItem.getRuleCode();
			int groupIndex, rowIndex;
			if (ruleCode < ruleChoices.get(0).length)
			{
				rowIndex = ruleCode;
				groupIndex = 0;
			}
			else
			{
				rowIndex = ruleCode - ruleChoices.get(0).length;
				groupIndex = 1;
			}
			
			ruleDialog.setPreselected(groupIndex, rowIndex);
			
			ruleDialog.setGameType(this.gameCode);
			ruleDialog.setTextSize(14.0F);
			ruleDialog.setTextColor(this.activity.getResources().getColorStateList(R.color.k3_title_button));
			ruleDialog.setDataSource(dataSource);
			ruleDialog.setBackground(R.drawable.k3_panel_bg);
			ruleDialog.setSeparator(R.color.black);
			ruleDialog.show(view);
			// The item and dismiss listeners are attached only after show, and both hold this
			// panel.
			ruleDialog.setItemListener(new BallRuleChangeListener(this, dataSource));
			ruleDialog.setDismissListener(new PopupDismissListener(this));
		}
	}
}
