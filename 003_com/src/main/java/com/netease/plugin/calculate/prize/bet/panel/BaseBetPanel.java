/*
 * Base number-picking panel. getView inflates the layout once and caches its child views, and
 * setBet supplies the bet. Both must come before fillBetPanel, which reads bet and those views.
 * fillBetPanel discards the old group views when the group count changes, hides award info, and
 * then calls the fillBetDesc, fillAwardInfo and fillMyBetPanel hooks. Those hooks do nothing here
 * beyond hiding award info.
 */
package com.netease.plugin.calculate.prize.bet.panel;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.plugin.calculate.prize.ChooseNumbersActivity;
import com.netease.plugin.calculate.prize.R;
import com.netease.plugin.calculate.prize.bet.BetItem;

import java.util.HashMap;

import plugin.caculateprize.CommonUtils;

public class BaseBetPanel implements BetPanelInterface {
	public View[] panels;
	protected ChooseNumbersActivity activity;
	protected BetItem bet;
	protected int[] ballRes;
	protected int ballStyle;
	protected CharSequence[] awardInfos;
	protected TextView awardInfoTv;
	protected View contentView;
	protected TextView hint2;
	protected LinearLayout betPanel;
	protected LinearLayout k3RuleSame2LL;
	protected ColorStateList[] textColor;
	protected int groupCount;
	protected boolean renew;
	
	public BaseBetPanel(ChooseNumbersActivity activity, String gameEn){
		this.activity = activity;
		layoutInflater = LayoutInflater.from(activity).cloneInContext(activity);
		this.gameEn = gameEn;
		// oldItem already exists at this point, because field initializers run before the
		// constructor body even when declared below it.
		clearOldItem();
	}
	
	protected String gameEn;
	protected HashMap<String, BetItem> oldItem = new HashMap<String, BetItem>();
	/** 清除保存的旧投注项 */
	public void clearOldItem() {
		oldItem.clear();
	}
	protected static final int EVENT_TAG_CHANGE_RULE = 9;
	protected void fillAwardInfo() {
		awardInfoTv.setVisibility(View.GONE);
	}

	/**
	 * 填充投注选择面板。
	 */
	public void fillBetPanel() {
		groupCount = bet.getGroupCount();
		renew = false;
		// renew records whether the group views were discarded. The new panels array has one null
		// slot per group for the hook to fill.
		if (panels == null || panels.length != groupCount) {
			//如果面板为空或面板的个数和当前规则的组数不等，重新填充
			betPanel.removeAllViews();
			panels = new View[bet.getGroupCount()];
			renew = true;
		}

		// Award state is reset before the hooks run, so text from a previous rule does not linger.
		awardInfoTv.setVisibility(View.GONE);
		awardInfos = null;

		fillBetDesc(bet.getGameEn());
		fillAwardInfo();
		fillMyBetPanel();
	}

	public void fillBetDesc(String gameEn) {
	}

	/**
	 * 加载个性化投注面板，子类需覆盖此方法
	 */
	protected void fillMyBetPanel() {
	}

	public boolean[] getChoosedNumber() {
		return null;
	}

	LayoutInflater layoutInflater;

	@Override
	public View getView() {
		// Inflated only on the first call; later calls return the same view and cached children.
		if (contentView == null) {
			contentView = layoutInflater.inflate(R.layout.prize_base_bet_panel, null);
			hint2 = (TextView) contentView.findViewById(R.id.hint2);
			awardInfoTv = (TextView) contentView.findViewById(R.id.tv_award_info);
			betPanel = (LinearLayout) contentView.findViewById(R.id.bet_panel);
			k3RuleSame2LL = (LinearLayout) contentView.findViewById(R.id.k3_rule_same2_ll);
		}
		return contentView;
	}

	protected void saveShowMissNumber() {
	}

	public void setBet(BetItem bet) {
		this.bet = bet;
	}
	
	public void setChoosedNumber(boolean[] chooseNumber) {
	}

	public void setTitle() {
		if (!CommonUtils.isEmpty(bet.getRuleDesc().toString())) {
			String gameName = bet.getRuleDesc().toString();
		}
	}

	protected void showMiss(BetView view, int btnIdx) {
		// Passes no lock array and ignoreLock false.
		showMiss(view, btnIdx, null, false);
	}

	/**
	 * 显示遗漏。基类中只关闭遗漏显示。
	 */
	protected void showMiss(BetView view, int btnIdx, int[][] lock,
			boolean ignoreLock) {
		// A null view is tolerated; only omission display is switched off.
		if (view != null) {
			view.setShowOmit(false);
		}
	}

	/**
	 * 显示规则面板。基类中什么都不做，方式不同需覆盖。
	 */
	public void showRulePanel(View layout) {
	}
}
