/*
 * Group list adapter for a sports bet screen that hands every group and row view to one of several
 * SportsMatchAdapter renderers. The constructor builds one renderer per rule code for the bet
 * item's game. currentRenderer then picks a renderer by the bet item's current rule code on each
 * call, falling back to a JczqSpfItemAdapter. Each registered renderer gets this adapter as its
 * click listener, and onClick branches on the clicked view's tag type to expand groups, toggle
 * match info, pick options within the max-match limit or show help dialogs. updateMatches gives
 * the same match list to every renderer, so switching the rule code needs no new data.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseGroupAdapter;
import com.netease.caipiao.common.adapter.OnChildExpandListener;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.List;

public class BetMatchAdapter extends BaseGroupAdapter<MatchInfo> implements View.OnClickListener {
	private OnChildExpandListener listener;
	private Context context;

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	private boolean expanded;

	/**
	 * Used whenever no renderer is registered under the bet item's rule code. It is not in
	 * renderers, so setChangeListener never reaches it and it gets no click listener here.
	 */
	private SportsMatchAdapter defaultRenderer;
	/**
	 * Keyed by rule code. Each key holds its own instance even when classes repeat, so jczq codes
	 * 2 and 4 keep separate state.
	 */
	private SparseArray<SportsMatchAdapter> renderers = new SparseArray<SportsMatchAdapter>();

	public BetMatchAdapter(Context context, SportsBetItem betItem, OnChildExpandListener listener) {
		this.betItem = betItem;
		this.context = context;
		this.listener = listener;

		defaultRenderer = new JczqSpfItemAdapter(context, betItem, listener);

		renderers.clear();
		// The exact football_dcsfgg check runs before the football_dc prefix check, so that game
		// registers only code 0. A game matching none of the branches registers nothing, and every
		// rule code then uses defaultRenderer.
		if ("jczq".equals(this.betItem.getGameEn())) {
			this.registerRenderer(0, JczqSpfItemAdapter.class);
			this.registerRenderer(1, JczqSpfItemAdapter.class);
			this.registerRenderer(-1, JczqSpfItemAdapter.class);
			this.registerRenderer(2, JczqVsItemAdapter.class);
			this.registerRenderer(4, JczqVsItemAdapter.class);
			this.registerRenderer(6, JczqExyItemAdapter.class);
			this.registerRenderer(5, JczqMixItemAdapter.class);
			this.registerRenderer(3, ZjqBetItemAdapter.class);
			this.registerRenderer(7, SingleFixedAdapter.class);
		} else if ("football_dcsfgg".equals(this.betItem.getGameEn())){
			this.registerRenderer(0, SfggBetItemAdapter.class);
		} else if ("jclq".equals(this.betItem.getGameEn())){
			this.registerRenderer(10, RqspfBetAdapter.class);
			this.registerRenderer(11, RqspfBetAdapter.class);
			this.registerRenderer(12, JclqSfcRenderer.class);
			this.registerRenderer(13, JclqDxfBetItemAdapter.class);
			this.registerRenderer(14, JclqMixBetAdapter.class);
			this.registerRenderer(15, MixBetAdapter.class);
		} else if (betItem.getGameEn().startsWith("football_dc")) {
			this.registerRenderer(24, JczqSpfItemAdapter.class);
			this.registerRenderer(27, JczqVsItemAdapter.class);
			this.registerRenderer(26, ZjqBetItemAdapter.class);
			this.registerRenderer(28, JczqVsItemAdapter.class);
			this.registerRenderer(29, SxdsBetItemAdapter.class);
		}
	}

	private final SportsBetItem betItem;

	/**
	 * The class needs a public constructor taking Context, SportsBetItem and
	 * OnChildExpandListener. Any exception while building leaves the code unregistered, so
	 * currentRenderer returns defaultRenderer for it.
	 */
	private void registerRenderer(int schemeType, Class<?> rendererClass) {
		try {
			SportsMatchAdapter renderer = (SportsMatchAdapter) rendererClass.getConstructor(Context.class, SportsBetItem.class,
					OnChildExpandListener.class).newInstance(context, betItem, listener);
			// Clicks on views the renderer wires to its click listener arrive in this adapter's
			// onClick.
			renderer.setClickListener(BetMatchAdapter.this);
			renderers.append(schemeType, renderer);
		} catch (Exception ex) {
		}
	}

	/**
	 * The renderer is chosen at the moment of each call, so a rule code change affects the next
	 * view built.
	 */
	@Override
	public View getView(int groupPosition, int childItemType, int childCursor, View view) {
		return currentRenderer().getView(groupPosition, childItemType, childCursor, view);
	}

	@Override
	public View getGroupView(int groupCursor, int groupItemType, View view) {
		return currentRenderer().getGroupView(groupCursor, groupItemType, view);
	}

	@Override
	public void onClick(View view) {
		// The branch is chosen by the tag's type. After any branch the view id switch below still
		// runs, except when the max-match check returns early.
		if (view.getTag() instanceof Integer) {
			int group = (Integer) view.getTag();
			// Stores the negation of the renderer's isGroupSelectable for that group in its
			// expandedFlags, then redraws.
			currentRenderer().expandedFlags.set(group, !isGroupSelectable(group));
			this.notifyDataChanged();
		} else if (view.getTag() instanceof MatchInfo) {
			// In football_dcsfgg only matches whose game type equals the football or basketball
			// string flip showInfo. In every other game any tagged match flips.
			if ("football_dcsfgg".equals(betItem.getGameEn())) {
				MatchInfo match = (MatchInfo) view.getTag();
				if (context.getString(R.string.football).equals(match.getGameType()) || 
						context.getString(R.string.basketball).equals(match.getGameType()) ) {
					match.setShowInfo(!match.isShowInfo());
					notifyDataChanged();
				}
			} else {
				MatchInfo match = (MatchInfo) view.getTag();
				match.setShowInfo(!match.isShowInfo());
				notifyDataChanged();	
			}
			
		} else if (view.getTag() instanceof ClickTag ) {  
			ClickTag tag = (ClickTag)view.getTag() ;
			tag.panel.toggleInfo(tag.infoView);
		} else if (view.getTag() instanceof ItemPosition ) {
			ItemPosition tag = (ItemPosition) view.getTag();
			if (currentRenderer().getSelectCallback() != null) {
				currentRenderer().getSelectCallback().onSelect(tag.groupPosition, tag.childPosition);
				notifyDataChanged();
			}
		} else if (view.getTag() instanceof ChoiceTag) {
			ChoiceTag tag = (ChoiceTag) view.getTag();
			ToggleButton tb = (ToggleButton) view;
			if (betItem != null) {
				// In football_dcsfgg, choice index 1 is never kept selected: the button is
				// unchecked again and a handicap explanation dialog opens instead.
				if ("football_dcsfgg".equals(betItem.getGameEn()) && tag.choiceIndex == 1) {
					tb.setChecked(false);
					AlertBuilder builder = new AlertBuilder(context);
					builder.setTitle(R.string.concede_hint_title);
					builder.setMessage(R.string.handicap_description);
					builder.setNeutralButton(R.string.i_known, null);
					builder.create().show();
				} else {
					// Number of options chosen for this match before the click takes effect.
					int curNum = betItem.getChosen(tag.match).size();
					
					// Rejects only a new match. For example, with max 15 and 15 chosen, checking a
					// match with no options undoes the check and shows a toast. Adding a second
					// option to an already chosen match passes, because curNum is 1.
					if (tb.isChecked() && curNum == 0
							&& betItem.chosenCount() == betItem.maxMatches()) {
						String hint = context.getString(R.string.at_most_choose) + betItem.maxMatches() + context.getString(R.string.chosen_matches);
						ToastUtils.showToast(context, hint);
						tb.setChecked(false);
						return;
					}
					betItem.setChosen(tag.match, tag.choiceIndex, tb.isChecked());
					// Derived from the count taken before setChosen. For example, curNum 2 and an
					// uncheck give 1.
					int num = tb.isChecked() ? curNum+1 : curNum-1;
					if ("jczq".equals(betItem.getGameEn()) || "jclq".equals(betItem.getGameEn())) {
						// Only jczq and jclq with rule code 5 or 7 update a per-match selected
						// count view.
						if (betItem.getRuleCode() == 5 || betItem.getRuleCode() == 7) {
							currentRenderer().setSelectedCountText(tag.match, tag.countView, num, betItem.getRuleCode());
						}
					}
				}
			}
		}
		// Help dialogs chosen by view id, independent of the tag handling above.
		switch (view.getId()) {
		case R.id.normal_sf_tag:
			new com.netease.caipiao.common.widget.AlertBuilder(context).setTitle(R.string.normal_sf_desc)
					.setMessage(R.string.normal_sf_hint).setNeutralButton(R.string.i_known, null).create().show();
			break;
		case R.id.normal_rfsf_tag:
			new com.netease.caipiao.common.widget.AlertBuilder(context).setTitle(R.string.rf_sf_desc)
					.setMessage(R.string.rf_sf_hint).setNeutralButton(R.string.i_known, null).create().show();
			break;
		case R.id.dxf_tag:
			new com.netease.caipiao.common.widget.AlertBuilder(context).setTitle(R.string.dxf_desc)
					.setMessage(R.string.dxf_hint).setNeutralButton(R.string.i_known, null).create().show();
			break;
		case R.id.sfc_tag:
			new com.netease.caipiao.common.widget.AlertBuilder(context).setTitle(R.string.sfc_desc)
					.setMessage(R.string.sfc_hint).setNeutralButton(R.string.i_known, null).create().show();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean isGroupSelectable(int groupCursor) {
		return currentRenderer().isGroupSelectable(groupCursor);
	}

	/**
	 * Only registered renderers receive the callback; defaultRenderer is not touched.
	 */
	public void setChangeListener(PositionListener listener) {
		for (int i = 0; i < renderers.size(); i++) {
			SportsMatchAdapter renderer = renderers.valueAt(i);
			if (renderer != null) {
				renderer.setSelectCallback(listener);
			}
		}
	}

	/**
	 * Every renderer, defaultRenderer included, gets the list, so whichever one a later rule code
	 * selects already holds it. Groups are then taken from the current renderer.
	 */
	public void updateMatches(List<MatchInfo> matches, boolean showInterabilityIcon) {
		for (int i = 0; i < renderers.size(); i++) {
			SportsMatchAdapter renderer = renderers.valueAt(i);
			if (renderer != null) {
				renderer.setMatches(matches, showInterabilityIcon);
			}
		}
		defaultRenderer.setMatches(matches, showInterabilityIcon);
		this.setGroups(currentRenderer().getGroups());
		this.notifyDataChanged();
	}

	public List<MatchInfo> getMatches() {
		return currentRenderer().getMatches();
	}

	public void reset() {
		// Only the current renderer's expanded flags are cleared; other renderers keep theirs.
		currentRenderer().clearExpandedFlags();
		this.notifyDataChanged();
	}

	/**
	 * Number of matches in the list; 0 means the empty footer is shown.
	 */
	public int getChosenCount() {
		return getChildCount();
	}

	/**
	 * Takes the groups of the current renderer again, e.g. after the rule code changed.
	 */
	public void refresh() {
		this.setGroups(currentRenderer().getGroups());
		this.notifyDataChanged();
	}

	public int getChosenCount(int ruleCode) {
		return currentRenderer().positionOfItem(ruleCode);
	}

	/**
	 * Example: jclq with rule code 12 returns its JclqSfcRenderer instance, while a code with no
	 * entry, such as 0 under jclq, returns defaultRenderer.
	 */
	public SportsMatchAdapter currentRenderer() {
		SportsMatchAdapter renderer = renderers.get(betItem.getRuleCode());
		if (renderer == null) {
			return defaultRenderer;
		} else {
			return renderer;
		}
	}
}
