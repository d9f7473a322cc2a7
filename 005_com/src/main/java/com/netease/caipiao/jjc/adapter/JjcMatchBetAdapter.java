/*
 * Turns the matches of one bet item into list rows, one row per match, and builds the row's
 * controls from the bet's rule code. getView reuses a row only if its holder was built for the
 * current rule code. Otherwise it inflates a new row and adds either toggle buttons or a tappable
 * arrow text to the odds panel. It then binds team names, the dan toggle and its enabled state,
 * and the rule-specific labels. Toggle changes go through onCheckedChanged and mapButtonToChoice
 * into the bet item, and the list then redraws so every row's dan state is recomputed. Taps and
 * long presses are passed to the outside listeners or to dispatchItemClick.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.SportsBetMatchAdapter;
import com.netease.caipiao.common.types.bet.JCBasketballBetItem;
import com.netease.caipiao.common.types.bet.JCZQBetItem;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.Clearance;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The adapter is the click, long-click and checked-change listener for every view it creates. It
 * tells those views apart by id and reads from each view's tag which row or match it belongs to.
 */
public class JjcMatchBetAdapter extends SportsBetMatchAdapter implements View.OnClickListener,
		View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Loaded once in the constructor and set on every row's divider image in getView.
	 */
	private Drawable dividerDrawable;
	/**
	 * Indexed by the choice numbers that bet.getChosen returns for rule 2, in three groups: 0 to
	 * 12, 13 to 17 and 18 to 30. Each group ends with a catch-all entry, and a choice number of 31
	 * or more would throw.
	 */
	private CharSequence[] scoreLabels = { "1:0", "2:0", "2:1", "3:0",
			"3:1", "3:2", "4:0", "4:1", "4:2", "5:0", "5:1", "5:2", "胜其他",
			"0:0", "1:1", "2:2", "3:3", "平其他", "0:1", "0:2", "1:2", "0:3",
			"1:3", "2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5", "负其他" };

	/**
	 * Both listeners are optional, and while one is null the matching hint-text taps or long
	 * presses are dropped. They receive a null AdapterView, the view that was touched, and the row
	 * position.
	 */
	private AdapterView.OnItemClickListener itemClickListener;
	private AdapterView.OnItemLongClickListener itemLongClickListener;
	
	public JjcMatchBetAdapter(Context context, SportsBetItem betItem) {
		super(context, betItem);
		dividerDrawable = context.getResources().getDrawable(R.drawable.divider_point);
	}

	/**
	 * Returns the holder only if the tag is a BetViewHolder built for the bet's current rule code.
	 * A null view, a foreign tag or a holder built under another rule returns null, and getView
	 * then inflates a new row. This stops a recycled row from keeping toggles where the current
	 * rule needs a hint text, and the reverse.
	 */
	private BetViewHolder findHolder(View v) {
		if(v!=null){
			if(v.getTag()!=null&&(v.getTag() instanceof BetViewHolder)){
				BetViewHolder holder = (BetViewHolder) v.getTag();
				if(bet.getRuleCode() ==holder.rowType)
					return holder;
			}
		}
		return null;
		
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
		this.itemClickListener = listener;
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener){
		this.itemLongClickListener = listener;
	}
	
	/**
	 * Binds in a fixed order: build or reuse the row, wire the listeners, set the team names, work
	 * out the dan toggle, show the divider and delete area, set the rule-specific labels, and set
	 * the toggle tags last.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MatchInfo match = getItem(position);
		BetViewHolder viewHolder = findHolder(convertView);
		
		if(viewHolder == null){
		
			convertView = LayoutInflater.from(context).inflate(
					R.layout.sports_bet_list_item, parent, false);

			viewHolder = new BetViewHolder();
			viewHolder.leftOddsText = (TextView) convertView.findViewById(R.id.home_team_name);
			viewHolder.rightOddsText = (TextView) convertView.findViewById(R.id.road_team_name);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.concede_point);
			viewHolder.oddsToggle = (ToggleButton) convertView.findViewById(R.id.dan);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.imageView1);
			viewHolder.ballLayout = convertView.findViewById(R.id.delete);
			viewHolder.contentView = convertView.findViewById(R.id.match_vs_panel);
			viewHolder.oddsLayout = (LinearLayout)convertView.findViewById(R.id.bet_panel);
			// Stored so that findHolder can reject this row once the rule code has changed.
			viewHolder.rowType = bet.getRuleCode();
			// These rules, like rule 6 further down, use the toggle layout and hide the versus
			// panel, because the toggle labels themselves carry the team names.
			boolean useSpfToggles = (bet.getRuleCode() == 0 || bet.getRuleCode() == 1
					|| bet.getRuleCode() == -1
					|| bet.getRuleCode() == 10
					|| bet.getRuleCode() == 11 || bet.getRuleCode() == 24);
			// Each branch inserts one child at index 0 of the odds panel: either toggles from
			// spf_bet_list_layout or an arrow text view. A rule code matched by no branch gets no
			// child, so its toggle fields and hintText stay null.
			if (useSpfToggles) {
				addSpfToggleLayout(viewHolder,viewHolder.oddsLayout);
				viewHolder.contentView.setVisibility(View.GONE);
			}else if (bet.getRuleCode() == 3) {
				addArrowTextView(viewHolder,viewHolder.oddsLayout);
			} else if (bet.getRuleCode() == 2) {
				addBetViewForRule2(viewHolder,viewHolder.oddsLayout);
			}else if (bet.getRuleCode() == 4) {
				addArrowTextViewForRule4(viewHolder,viewHolder.oddsLayout);
			} else if (bet.getRuleCode() == 5
					|| bet.getRuleCode() == 7) {
				addArrowTextViewForRule5(viewHolder,viewHolder.oddsLayout);
			}else if (bet.getRuleCode() == 13) {
				addSpfToggleLayoutWithMargins(viewHolder,viewHolder.oddsLayout);
			} else if (bet.getRuleCode() == 12) {
				addPlaceholderViewForRule12(viewHolder,viewHolder.oddsLayout);
			} else if (bet.getRuleCode() == 14
					|| bet.getRuleCode() == 15) {
				addPlaceholderViewDefault(viewHolder,viewHolder.oddsLayout);
			} else if (bet.getRuleCode() == 6) {
				addSpfToggleLayout(viewHolder,viewHolder.oddsLayout);
				viewHolder.contentView.setVisibility(View.GONE);
			}else if(bet.getRuleCode() == 27
					||bet.getRuleCode() == 26
					||bet.getRuleCode() == 28
					||bet.getRuleCode() == 29){
				addBetViewForRule27(viewHolder,viewHolder.oddsLayout);
			}
			// Only new rows get their tag here; a reused row already carries the same holder.
			convertView.setTag(viewHolder);
		}
		viewHolder.iconView.setImageDrawable(dividerDrawable);
		// The click handlers read rowIndex to report a position, so it must be refreshed on every
		// bind of a recycled row.
		viewHolder.rowIndex = position;
		
		// This is false exactly for the twelve rule codes whose branch above created hintText, so
		// hintText is non-null whenever the first path runs.
		boolean isLongClickListen = !(bet.getRuleCode() == 3
				|| bet.getRuleCode() == 2
				|| bet.getRuleCode() == 5
				|| bet.getRuleCode() == 4
				|| bet.getRuleCode() == 7
				|| bet.getRuleCode() == 14
				|| bet.getRuleCode() == 15
				|| bet.getRuleCode() == 12
				|| bet.getRuleCode() == 27
				||bet.getRuleCode() == 26
				||bet.getRuleCode() == 28
				||bet.getRuleCode() == 29);
		
		if(!isLongClickListen){
			// The hint text carries the holder so that onClick and onLongClick can read rowIndex.
			// Its id of 1000 routes those calls.
			viewHolder.hintText.setTag(viewHolder);
			viewHolder.hintText.setOnClickListener(this);
			viewHolder.hintText.setOnLongClickListener(this);
		}else{
			// onLongClick casts the tag of this view to BetViewHolder, and the row's tag is the
			// holder set when the row was built.
			convertView.setOnLongClickListener(this);
		}
			
		// The three toggles exist only for rules that inflated spf_bet_list_layout. Each gets its
		// match as the tag after the bind step, which onCheckedChanged needs to know which match
		// to update; until then the tag is cleared so binding does not reach onCheckedChanged.
		if (viewHolder.leftToggle != null && viewHolder.rightToggle != null
				&& viewHolder.drawToggle != null) {
			viewHolder.leftToggle.setTag(null);
			viewHolder.rightToggle.setTag(null);
			viewHolder.drawToggle.setTag(null);
			viewHolder.leftToggle.setOnCheckedChangeListener(this);
			viewHolder.rightToggle.setOnCheckedChangeListener(this);
			viewHolder.drawToggle.setOnCheckedChangeListener(this);
			// Rules 10, 11, 13 and 6 offer two choices, so the middle button is hidden.
			// mapButtonToChoice also maps only the left and right ids for these rules.
			if (!(bet.getRuleCode() == 10
					|| bet.getRuleCode() == 11
					|| bet.getRuleCode() == 13 || bet
					.getRuleCode() == 6)) {
				viewHolder.rightToggle.setVisibility(View.VISIBLE);
			} else {
				viewHolder.rightToggle.setVisibility(View.GONE);
			}

		}
		
		// For these rules the road team is shown first. The bind helpers for rules 10, 11 and 13
		// set this same order again.
		if (bet.getRuleCode() == 14
				|| bet.getRuleCode() == 12
				|| bet.getRuleCode() == 13
				|| bet.getRuleCode() == 10
				|| bet.getRuleCode() == 11
				|| bet.getRuleCode() == 15
				) {
			viewHolder.leftOddsText.setText(match.getRoadTeam());
			viewHolder.rightOddsText.setText(match.getHomeTeam());
		}else{
			viewHolder.leftOddsText.setText(match.getHomeTeam());
			viewHolder.rightOddsText.setText(match.getRoadTeam());
		}
		if(match.isIfHotMatch()){
			viewHolder.leftOddsText.setTextColor(context.getResources().getColor(R.color.tc_red));
			viewHolder.rightOddsText.setTextColor(context.getResources().getColor(R.color.tc_red));
		}else{
			viewHolder.leftOddsText.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.rightOddsText.setTextColor(context.getResources().getColor(R.color.black));
		}
		// The tag lets the R.id.dan case of onCheckedChanged find the match. A recycled row still
		// has this adapter as its listener, so the setChecked calls below can reach
		// onCheckedChanged with this new match. On a new row the listener is attached only later,
		// in this same bind.
		viewHolder.oddsToggle.setTag(match);
		viewHolder.oddsToggle.setEnabled(true);
		viewHolder.oddsToggle.setChecked(bet.isDan(match));
		int danCount = bet.danCount();
		// The dan toggle is hidden for jczq rule -1 and whenever the sub rule code is 1. Its
		// enabled state is still worked out below.
		boolean hideDanButton = ("jczq".equals(bet.getGameEn())&& bet.getRuleCode() == -1 ) ||(bet.getSubRuleCode() == 1);
		if(hideDanButton){
			viewHolder.oddsToggle.setVisibility(View.GONE);
		}else{
			viewHolder.oddsToggle.setVisibility(View.VISIBLE);
		}
		// decide whether the dan toggle has to be disabled for this match
		boolean danNoEnough = false;
		// The limit starts at one less than the number of chosen matches, then a per-rule cap
		// applies. For example, with 10 chosen matches under rule 3, maxDan starts at 9 and is
		// capped to 5.
		int maxDan = bet.chosenCount() - 1;
		// Only the first true branch applies, so the order matters. A jclq bet under rule 3 gets
		// the rule 3 cap of 5, not the jclq cap of 7, and rules 0, 1 and 6 of a football game fall
		// through to the later branches.
		if (!bet.getGameEn().contains("football")&& (bet.getRuleCode() == 0
				|| bet.getRuleCode() == 1 
				|| bet
				.getRuleCode() == 6) && maxDan > 7) {
			maxDan = 7;
		} else if (bet.getRuleCode() == 3
				&& maxDan > 5) {
			maxDan = 5;
		}else if(bet.getRuleCode() == 2	&& maxDan > 3) {
			maxDan = 3;
		}else if (bet.getGameEn().contains("jclq") && maxDan > 7) {		
			maxDan = 7;
		} else if (bet.getRuleCode() == 5
				&& maxDan > ((JCZQBetItem) bet).maxClearance() - 1) {
			maxDan = ((JCZQBetItem) bet).maxClearance() - 1;
		}else if(bet.getRuleCode() == 27 && maxDan > 2){
			maxDan = 2;
		} else if ((bet.getRuleCode() == 26
				|| bet.getRuleCode() == 28
				|| bet.getRuleCode() == 29) && maxDan > 5) {
			maxDan = 5;
		} else if (maxDan > 14) {
			maxDan = 14;
		}
		// Once the dan limit is reached, only unchecked toggles are disabled. A checked toggle
		// stays enabled so it can be turned off.
		if(danCount == maxDan && !viewHolder.oddsToggle.isChecked()){
			danNoEnough = true;
		}
		// Among the checked split clearances that have a match value other than -1, this finds the
		// smallest and largest match value and counts them. It stays -1, -1, 0 when none are
		// checked.
		int minMatch = -1;
		int maxMatch = -1;
		int splitedClearanceCount = 0;
		for (Clearance ce : bet.getAllSplitClearances()) {
			if (ce.getMatch() != -1) {
				if (ce.isChecked()) {
					if (maxMatch < ce.getMatch()) {
						maxMatch = ce.getMatch();
					}
					if (minMatch==-1||minMatch > ce.getMatch()) {
						minMatch = ce.getMatch();
					}
					splitedClearanceCount++;
				}
			}
		}
		
		// If a checked clearance needs as many matches as are chosen, no match may be a dan.
		if(maxMatch == bet.chosenCount()){
			danNoEnough = true;
		}else if(splitedClearanceCount>1&& !danNoEnough){
			maxDan = Math.min(minMatch - 1, maxDan);
		}
		
		// Because && binds tighter than ||, this disables the toggle either when one clearance
		// covers every row, or when the toggle is unchecked and the smallest clearance is at most
		// danCount + 1. For example, with minMatch 3 and danCount 2, an unchecked toggle is
		// disabled.
		if((maxMatch == items.size()&&splitedClearanceCount==1)
				||(minMatch>0 && minMatch <= danCount+ 1)&&!viewHolder.oddsToggle.isChecked()){
			danNoEnough = true;
		}
		
		// The toggle is also disabled whenever bet.isChoiceChecked(match) returns false.
		if(!bet.isChoiceChecked(match)){
			danNoEnough = true;
		}
		// If every chosen match is already a dan, the toggle is disabled. Otherwise any checked
		// composite clearance disables it.
		if(danCount != bet.chosenCount()){
			for(Clearance ce:bet.getCompositeClearances()){
				if(ce.isChecked()){
					danNoEnough = true;
					break;
				}
			}
		}else{
			danNoEnough = true;
		}
		
		// A disabled toggle is also cleared in the bet item, so the model never keeps a dan that
		// the row cannot show.
		if(danNoEnough){
			viewHolder.oddsToggle.setEnabled(false);
			viewHolder.oddsToggle.setChecked(false);
			bet.setDan(match, false);
		}else{
			viewHolder.oddsToggle.setEnabled(true);
		}
		
		// On a new row this is the first time the listener is attached, so the setChecked calls
		// above have not reached onCheckedChanged.
		viewHolder.oddsToggle.setOnCheckedChangeListener(this);
		// The last row hides its divider image. This is the same view as iconView.
		if (position == items.size() - 1)
			((ImageView) convertView.findViewById(R.id.imageView1))
					.setVisibility(View.GONE);
		else
			((ImageView) convertView.findViewById(R.id.imageView1))
					.setVisibility(View.VISIBLE);
		// The delete area carries its position as an Integer, which onClick passes to
		// dispatchItemClick.
		viewHolder.ballLayout.setTag(Integer.valueOf(position));
		viewHolder.ballLayout.setVisibility(View.VISIBLE);
		viewHolder.ballLayout.setOnClickListener(this);

		// Each rule code gets at most one label binder. Rule codes 26 and 28 share the rule 3 and
		// rule 4 text builders, while 27 and 29 have their own.
		if (bet.getRuleCode() == 0
				|| bet.getRuleCode() == 1
				|| bet.getRuleCode() == -1
				|| bet.getRuleCode() == 24) {
			bindSpfOdds(viewHolder,match);
			viewHolder.titleText.setVisibility(View.VISIBLE);
		} else if (bet.getRuleCode() == 10) {
			bindWinLoseOdds(viewHolder,match);
		} else if (bet.getRuleCode() == 11) {
			bindConcedeOdds(viewHolder,match);
		} else if (bet.getRuleCode() == 12) {
			setChosenSfcText(viewHolder,match);
		} else if (bet.getRuleCode() == 13) {
			bindTotalGoalsOdds(viewHolder,match);
		} else if (bet.getRuleCode() == 14
				|| bet.getRuleCode() == 15) {
			setChosenMixText(viewHolder,match);
		} else if (bet.getRuleCode() == 3
				|| bet.getRuleCode() == 26) {
			setChosenGoalsCountText(viewHolder,match);
		} else if (bet.getRuleCode() == 2) {
			setChosenScoreText(viewHolder,match);
		} else if (bet.getRuleCode() == 4
				|| bet.getRuleCode() == 28) {
			setChosenRule4Text(viewHolder,match);
		} else if (bet.getRuleCode() == 5
				|| bet.getRuleCode() == 7) {
			setChosenHandicapText(viewHolder,match);
		} else if (bet.getRuleCode() == 6) {
			bindHandicapOdds(viewHolder,match);
		} else if (bet.getRuleCode() == 27) {
			setChosenRule27Text(viewHolder,match);
		} else if (bet.getRuleCode() == 29) {
			setChosenRule29Text(viewHolder,match);
		}
		
		if (viewHolder.leftToggle != null && viewHolder.rightToggle != null
				&& viewHolder.drawToggle != null) {
			viewHolder.leftToggle.setTag(match);
			viewHolder.rightToggle.setTag(match);
			viewHolder.drawToggle.setTag(match);
		}
		return convertView;
	}
	
	/**
	 * Rule 2 rows use the same arrow hint text as rule 3.
	 */
	private void addBetViewForRule2(BetViewHolder viewHolder,LinearLayout container) {
		addArrowTextView(viewHolder,container);
	}
	
	/**
	 * Used for rules 26 to 29, which all use the arrow hint text.
	 */
	private void addBetViewForRule27(BetViewHolder viewHolder,LinearLayout container) {
		addArrowTextView(viewHolder,container);
	}
	
	/**
	 * Builds the tappable hint text for rules that pick their choices elsewhere. The text shows
	 * the current choices and has a right-arrow drawable. With weight 1 and full width it fills
	 * the odds panel.
	 */
	private void addArrowTextView(BetViewHolder viewHolder,LinearLayout container){
		TextView textView = new TextView(context);
		textView.setBackgroundColor(0xfff7f5f2);
		// The fixed id 1000 is the case that onClick and onLongClick match to find this hint text.
		textView.setId(1000);
		
		Drawable arrow = context.getResources().getDrawable(R.drawable.icon_right);
		int padding = StringUtils.dpToPx(context, 8);
		textView.setPadding(padding, padding, padding, padding);
		textView.setCompoundDrawablePadding(padding);
		textView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
		textView.setTextSize(14);
		viewHolder.hintText = textView;
		textView.setTextColor(context.getResources().getColor(R.color.tc_red));
		// Index 0 places the hint text before any children the panel already holds.
		container.addView(textView,0, tvParams);
	}
	/**
	 * Builds the same text view as addArrowTextView, for rule 4.
	 */
	private void addArrowTextViewForRule4(BetViewHolder viewHolder,LinearLayout container){
		TextView textView = new TextView(context);
		textView.setBackgroundColor(0xfff7f5f2);
		textView.setId(1000);
		
		Drawable arrow = context.getResources().getDrawable(R.drawable.icon_right);
		int padding = StringUtils.dpToPx(context, 8);
		textView.setPadding(padding, padding, padding, padding);
		textView.setCompoundDrawablePadding(padding);
		textView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
		textView.setTextSize(14);
		viewHolder.hintText = textView;
		textView.setTextColor(context.getResources().getColor(R.color.tc_red));
		container.addView(textView,0, tvParams);
	}
	/**
	 * Builds the same text view as addArrowTextView, for rules 5 and 7.
	 */
	private void addArrowTextViewForRule5(BetViewHolder viewHolder,LinearLayout container){
		TextView textView = new TextView(context);
		textView.setBackgroundColor(0xfff7f5f2);
		textView.setId(1000);
		
		Drawable arrow = context.getResources().getDrawable(R.drawable.icon_right);
		int padding = StringUtils.dpToPx(context, 8);
		textView.setPadding(padding, padding, padding, padding);
		textView.setCompoundDrawablePadding(padding);
		textView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
		textView.setTextSize(14);
		viewHolder.hintText = textView;
		textView.setTextColor(context.getResources().getColor(R.color.tc_red));
		container.addView(textView,0, tvParams);
	}

	/**
	 * Inflates the three-toggle layout against the panel so its layout params resolve, then adds
	 * it at index 0 with weight 1.
	 */
	private void addSpfToggleLayout(BetViewHolder viewHolder,LinearLayout container){
		View view = LayoutInflater.from(context).inflate(R.layout.spf_bet_list_layout,container, false);
		viewHolder.leftToggle = (ToggleButton) view.findViewById(R.id.left);
		// The field names do not follow the ids: rightToggle holds R.id.middle and drawToggle
		// holds R.id.right. mapButtonToChoice and onCheckedChanged go by the ids.
		viewHolder.rightToggle = (ToggleButton) view.findViewById(R.id.middle);
		viewHolder.drawToggle = (ToggleButton) view.findViewById(R.id.right);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
		view.setLayoutParams(params);
		container.addView(view, 0);
		
		CharSequence[] spf = context.getResources().getTextArray(
				R.array.spf_bet);
		// For rules 10 and 11 these are only starting labels. bindWinLoseOdds and bindConcedeOdds
		// replace them on every bind.
		if (bet.getRuleCode() == 10
				|| bet.getRuleCode() == 11) {	
			
			viewHolder.leftToggle.setTextOn(spf[0]);
			viewHolder.leftToggle.setTextOff(spf[0]);
			viewHolder.drawToggle.setTextOn(spf[2]);
			viewHolder.drawToggle.setTextOff(spf[2]);
		}
	}
	
	/**
	 * getView uses this variant for rule 13. The last toggle is pulled 2dp to the left, and both
	 * outer toggles get 4dp of top and bottom padding.
	 */
	private void addSpfToggleLayoutWithMargins(BetViewHolder viewHolder,LinearLayout container){
		View view = View.inflate(context, R.layout.spf_bet_list_layout, null);
		viewHolder.leftToggle = (ToggleButton) view.findViewById(R.id.left);
		viewHolder.rightToggle = (ToggleButton) view.findViewById(R.id.middle);
		viewHolder.drawToggle = (ToggleButton) view.findViewById(R.id.right);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
		view.setLayoutParams(params);
		container.addView(view, 0);
		
		if (bet.getRuleCode() == 10) {			
			viewHolder.leftToggle.setTextOn("大分");
			viewHolder.leftToggle.setTextOff("大分");
			viewHolder.drawToggle.setTextOn("小分");
			viewHolder.drawToggle.setTextOff("小分");
		} 
		
		// The cast requires the right-hand toggle to sit inside a LinearLayout in
		// spf_bet_list_layout.
		LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams)viewHolder.drawToggle.getLayoutParams();
		mParams.leftMargin = -StringUtils.dpToPx(context, 2);
		viewHolder.drawToggle.setLayoutParams(mParams);
		// The right padding is set to the left padding, so the horizontal padding stays even.
		viewHolder.leftToggle.setPadding(viewHolder.leftToggle.getPaddingLeft(), StringUtils.dpToPx(context, 4),
				viewHolder.leftToggle.getPaddingLeft(),StringUtils.dpToPx(context, 4));
		viewHolder.drawToggle.setPadding(viewHolder.drawToggle.getPaddingLeft(), StringUtils.dpToPx(context, 4),
				viewHolder.drawToggle.getPaddingLeft(),StringUtils.dpToPx(context, 4));
	}
	
	/**
	 * Rule 12 rows use the plain arrow hint text.
	 */
	private void addPlaceholderViewForRule12(BetViewHolder viewHolder,LinearLayout container) {
		addArrowTextView(viewHolder,container);
	}
	
	/**
	 * Rules 14 and 15 use the plain arrow hint text.
	 */
	private void addPlaceholderViewDefault(BetViewHolder viewHolder,LinearLayout container) {
		addArrowTextView(viewHolder,container);
	}

	/**
	 * Builds the HTML label for one of three toggles. Index 0 is the home team, 1 is "VS" and 2 is
	 * the road team, and each has a second line with the spf_bet label and the odds. With
	 * highlight set, used for the checked state, all text is white; otherwise the team is black
	 * or, for a hot match, red.
	 */
	private CharSequence buildSpfHtml(MatchInfo match, int index,
			boolean highlight) {
		StringBuilder content = new StringBuilder();

		CharSequence[] defaultOdds = new CharSequence[] { match.getSp3(), match.getSp1(),
				match.getSp0() };
		CharSequence[] spf = context.getResources().getTextArray(
				R.array.spf_bet);
		defaultOdds[0] = match.getSp3();
		defaultOdds[1] = match.getSp1();
		defaultOdds[2] = match.getSp0();
		// For jczq, the per-play odds lists replace the default odds, but only when the list has
		// exactly three entries.
		if (bet.getGameEn().equals("jczq")) {
			if ((bet.getRuleCode() == 0 || bet.getRuleCode() == -1)
					&& match.getSpSPF().size() == 3) {
				for (int i = 0; i < 3; i++) {
					defaultOdds[i] = (CharSequence) match.getSpSPF().get(i);
				}
			} else if (bet.getRuleCode() == 1 && match.getSpRQSPF().size() == 3) {
				for (int i = 0; i < 3; i++) {
					defaultOdds[i] = (CharSequence) match.getSpRQSPF().get(i);
				}
			}
		}
		// Only the requested entry is given an empty string in place of null, so a missing odds
		// value prints nothing.
		if (defaultOdds[index] == null) {
			defaultOdds[index] = "";
		}
		String color1 = "'#000000'";
		if(match.isIfHotMatch()){
			color1 = "'#C33F51'";
		}
		// A negative handicap is shown in green and a positive one in orange.
		String color2 = match.getConcede() < 0 ? "'#6fa92a'" : "'#de650b'";
		if (index == 0) {
			
			String concedeCount = "";
			// jczq rules 0 and -1 show no handicap next to the home team.
			if ((bet.getRuleCode() == 0 || bet.getRuleCode() == -1)
					&& "jczq".equals(bet.getGameEn())) {
				concedeCount = "";
			} else {
				if (match.getConcede() > 0) {
					// The int cast drops any fraction. For example, a handicap of 1.5 shows as
					// "+1" and -1 shows as "-1"; zero shows nothing.
					concedeCount = "+" + (int) match.getConcede();
				} else if (match.getConcede() < 0) {
					concedeCount = "" + (int) match.getConcede();
				}
				
			}
			// The checked label puts the handicap inline in white. The unchecked label colours it
			// separately and only when there is one.
			if (highlight) {
				content.append("<font color='#ffffff'>");
				content.append(match.getHomeTeam() + concedeCount + "<br/>");
				content.append(spf[index].toString() + defaultOdds[index]
						+ "</font>");
			} else {
				content.append("<font color=" + color1 + ">");
				content.append(match.getHomeTeam() + "</font>");
				if(concedeCount.length()>0){
					content.append("<font color=" + color2 + ">");
					content.append(concedeCount + "</font>");
				}
				content.append("<br/>");

				content.append("<font color='#535353'>");
				content.append(spf[index].toString() + "<small>"
						+ defaultOdds[index] + "</small>" + "</font>");
			}
		} else if (index == 1) {
			if (highlight) {
				content.append("<font color='#ffffff'>");
				content.append("VS<br/>");
				content.append(spf[index].toString() + defaultOdds[index]
						+ "</font>");
			} else {
				content.append("<font color='#000000'>");
				content.append("VS" + "</font>");
				content.append("<br/>");
				content.append("<font color='#535353'>");
				content.append(spf[index].toString() + "<small>"
						+ defaultOdds[index] + "</small>" + "</font>");

			}
		} else if (index == 2) {
			
			if (highlight) {
				content.append("<font color='#ffffff'>");
				content.append(match.getRoadTeam() + "<br/>");
				content.append(spf[index].toString() + defaultOdds[index]
						+ "</font>");
			} else {
				content.append("<font color="+color1+">");
				content.append(match.getRoadTeam() + "</font><br/>");
				content.append("<font color='#535353'>");
				content.append(spf[index].toString() + "<small>"
						+ defaultOdds[index] + "</small>" + "</font>");
			}
		}
		return Html.fromHtml(content.toString());
	}
	
	/**
	 * Index 0 gets the first fixed label and index 1 the second, each followed by the odds at the
	 * same index of getSpDxfc. An index outside that list leaves the odds blank.
	 */
	private CharSequence buildTotalGoalsHtml(MatchInfo match, int index,
			boolean highlight) {
		StringBuilder content = new StringBuilder();

		if (index == 0) {
			content.append("大分");
		} else if (index == 1) {
			content.append("小分");
		}
		if (highlight) {
			content.append("<small>");
		} else {
			content.append("<small>");
		}
		if (index >= 0 && index < match.getSpDxfc().size()) {
			content.append(match.getSpDxfc().get(index));
		}
		content.append("</small>");

		return Html.fromHtml(content.toString());
	}

	/**
	 * The chosen numbers are joined in the order getChosen returns them, with no trailing space.
	 * For example, [2, 13] gives "2:1 0:0".
	 */
	private void setChosenScoreText(BetViewHolder viewHolder,MatchInfo match) {
		ArrayList<Integer> chosens = bet.getChosen(match);
		StringBuffer score = new StringBuffer();
		for (int i = 0; i < chosens.size(); i++) {
			score.append(scoreLabels[chosens.get(i)]);
			if (i != chosens.size() - 1) {
				score.append(" ");
			}
		}
		viewHolder.hintText.setText(score);
	}
	
	/**
	 * Works like setChosenScoreText but looks the labels up in
	 * SportsMatchAdapter.scoreStringTexts.
	 */
	private void setChosenRule27Text(BetViewHolder viewHolder,MatchInfo match) {
		ArrayList<Integer> chosens = bet.getChosen(match);
		StringBuffer score = new StringBuffer();
		for (int i = 0; i < chosens.size(); i++) {
			score.append(SportsMatchAdapter.scoreStringTexts[chosens.get(i)]);
			if (i != chosens.size() - 1) {
				score.append(" ");
			}
		}
		viewHolder.hintText.setText(score);
	}
	
	/**
	 * Works like setChosenScoreText but looks the labels up in SportsMatchAdapter.oddEvenTexts.
	 */
	private void setChosenRule29Text(BetViewHolder viewHolder,MatchInfo match) {
		ArrayList<Integer> chosens = bet.getChosen(match);
		StringBuffer score = new StringBuffer();
		for (int i = 0; i < chosens.size(); i++) {
			score.append(SportsMatchAdapter.oddEvenTexts[chosens.get(i)]);
			if (i != chosens.size() - 1) {
				score.append(" ");
			}
		}
		viewHolder.hintText.setText(score);
	}

	/**
	 * Rule 10: the left toggle is choice 1 with the road team, and the right-hand toggle is choice
	 * 0 with the home team. This matches the mapping in mapButtonToChoice for rule 10.
	 */
	private void bindWinLoseOdds(BetViewHolder viewHolder,MatchInfo match) {
		viewHolder.titleText.setVisibility(View.VISIBLE);
		viewHolder.titleText.setTextColor(0xffc0ac72);
		viewHolder.titleText.setText("vs");

		viewHolder.leftOddsText.setText(match.getRoadTeam());
		viewHolder.rightOddsText.setText(match.getHomeTeam());

		viewHolder.leftToggle.setTextOn(buildWinLabel(match, 1, true));
		viewHolder.leftToggle.setTextOff(buildWinLabel(match, 1, false));

		viewHolder.drawToggle.setTextOn(buildWinLabel(match, 0, true));
		viewHolder.drawToggle.setTextOff(buildWinLabel(match, 0, false));

		viewHolder.leftToggle.setChecked(bet.isChoiceChecked(match, 1));
		viewHolder.drawToggle.setChecked(bet.isChoiceChecked(match, 0));
	}

	/**
	 * Rule 11 binds like rule 10, but the title shows the handicap in a colour that depends on its
	 * sign, with a "+" added to positive values if concedeString lacks one.
	 */
	private void bindConcedeOdds(BetViewHolder viewHolder,MatchInfo match) {
		String concedeString = match.concedeString();
		if (match.getConcede() == 0) {
			viewHolder.titleText.setTextColor(0xffc0ac72);
		} else if (match.getConcede() > 0) {
			if (!concedeString.startsWith("+")) {
				concedeString = "+" + concedeString;
			}
			viewHolder.titleText.setTextColor(context.getResources().getColor(
					R.color.tc_red));
		} else if (match.getConcede() < 0) {
			viewHolder.titleText.setTextColor(context.getResources().getColor(
					R.color.tc_green));
		}
		viewHolder.titleText.setText(concedeString);

		viewHolder.leftOddsText.setText(match.getRoadTeam());
		viewHolder.rightOddsText.setText(match.getHomeTeam());

		viewHolder.leftToggle.setTextOn(buildConcedeLabel(match, 1, true));
		viewHolder.leftToggle.setTextOff(buildConcedeLabel(match, 1, false));

		viewHolder.drawToggle.setTextOn(buildConcedeLabel(match, 0, true));
		viewHolder.drawToggle.setTextOff(buildConcedeLabel(match, 0, false));

		viewHolder.leftToggle.setChecked(bet.isChoiceChecked(match, 1));
		viewHolder.drawToggle.setChecked(bet.isChoiceChecked(match, 0));
	}

	/**
	 * Index 0 labels the home team and index 1 the road team. Each is followed by the win string
	 * and the odds at the same index of getSpSf, and all text turns white when highlight is set.
	 */
	private CharSequence buildWinLabel(MatchInfo match, int index, boolean highlight) {
		StringBuilder content = new StringBuilder();

		String color1 = "'#000000'";
		String color2 = "'#535353'";
		if (highlight) {
			color1 = "'#ffffff'";
			color2 = "'#ffffff'";
		}
		if (index == 0) {
			content.append("<font color=" + color1 + ">");
			content.append(match.getHomeTeam() + "</font><br/>");
			content.append("<font color=" + color2 + ">");
			content.append(context.getString(R.string.win) + " ");
		} else if (index == 1) {
			content.append("<font color=" + color1 + ">");
			content.append(match.getRoadTeam() + "</font><br/>");
			content.append("<font color=" + color2 + ">");
			content.append(context.getString(R.string.win) + " ");
		}
		if (highlight) {
			content.append("<small>");
		} else {
			content.append("<small>");

		}
		// The bounds check leaves the odds blank when getSpSf has fewer entries than the index
		// needs.
		if (index >= 0 && index < match.getSpSf().size()) {
			content.append(match.getSpSf().get(index));
		}
		content.append("</small>");
		content.append("</font>");

		return Html.fromHtml(content.toString());
	}

	/**
	 * Like buildWinLabel, but the home label (index 0) adds the handicap in brackets and the odds
	 * come from getSpRfsf.
	 */
	private CharSequence buildConcedeLabel(MatchInfo match, int index,
			boolean highlight) {
		StringBuilder content = new StringBuilder();

		String color1 = "'#000000'";
		String color2 = "'#535353'";
		String color3 = "'#ff6f05'";
		if(match.getConcede()<0){
			color3 = "'#6fa92a'";
		}
		if (highlight) {
			color3 = "'#ffffff'";
			color1 = "'#ffffff'";
			color2 = "'#ffffff'";
		}

		// The value is concatenated without an int cast, unlike buildSpfHtml, so any fraction
		// stays. Only positive values get a "+".
		String concedeString = "" + (match.getConcede());
		if (match.getConcede() > 0) {
			concedeString = "+" + concedeString;
		}
		if (index == 0) {		
			content.append("<font color=" + color1 + ">");
			content.append(match.getHomeTeam() + "</font>");
			content.append("<font color=" + color3 + ">");
			content.append("(" + concedeString + ")" + "</font>");
			content.append("<br/>");
			content.append("<font color=" + color2 + ">");
			content.append(context.getString(R.string.win) + " ");
		} else if (index == 1) {
			content.append("<font color=" + color1 + ">");
			content.append(match.getRoadTeam() + "</font><br/>");
			content.append("<font color=" + color2 + ">");
			content.append(context.getString(R.string.win) + " ");
		}
		content.append("<small>");
		if (index >= 0 && index < match.getSpRfsf().size()) {
			content.append(match.getSpRfsf().get(index));
		}
		content.append("</small>");
		content.append("</font>");

		return Html.fromHtml(content.toString());
	}
	
	/**
	 * Rule 13: the title shows match.getTp(). The left toggle is choice 0 and the right-hand
	 * toggle is choice 1, matching mapButtonToChoice for rule 13.
	 */
	private void bindTotalGoalsOdds(BetViewHolder viewHolder,MatchInfo match) {
		viewHolder.titleText.setVisibility(View.VISIBLE);
		viewHolder.titleText.setTextColor(0xff535353);
		viewHolder.titleText.setText("" + match.getTp());

		viewHolder.leftOddsText.setText(match.getRoadTeam());
		viewHolder.rightOddsText.setText(match.getHomeTeam());

		viewHolder.leftToggle.setTextOn(buildTotalGoalsHtml(match, 0, true));
		viewHolder.leftToggle.setTextOff(buildTotalGoalsHtml(match, 0, false));

		viewHolder.drawToggle.setTextOn(buildTotalGoalsHtml(match, 1, true));
		viewHolder.drawToggle.setTextOff(buildTotalGoalsHtml(match, 1, false));

		viewHolder.leftToggle.setChecked(bet.isChoiceChecked(match, 0));
		viewHolder.drawToggle.setChecked(bet.isChoiceChecked(match, 1));
	}

	/**
	 * Rule 12: the hint text joins the chosen numbers as labels from
	 * JCBasketballBetItem.lqSfcText, in the order getChosen returns them.
	 */
	private void setChosenSfcText(BetViewHolder viewHolder,MatchInfo match) {
		viewHolder.titleText.setVisibility(View.VISIBLE);
		viewHolder.titleText.setTextColor(0xffc0ac72);
		viewHolder.titleText.setText("vs");
		ArrayList<Integer> chosens = bet.getChosen(match);
		StringBuffer score = new StringBuffer();
		for (int i = 0; i < chosens.size(); i++) {
			score.append(JCBasketballBetItem.lqSfcText[chosens.get(i)]);
			if (i != chosens.size() - 1) {
				score.append(" ");
			}
		}
		viewHolder.hintText.setText(score);
	}

	/**
	 * Rules 14 and 15: the title shows getTp() if any chosen number is 16 or 17, and "vs"
	 * otherwise.
	 */
	private void setChosenMixText(BetViewHolder viewHolder,MatchInfo match) {
		if (hasChosenBetween16And17(match)) {
			viewHolder.titleText.setVisibility(View.VISIBLE);
			viewHolder.titleText.setTextColor(0xff7c7e82);
			viewHolder.titleText.setText("" + match.getTp());
		} else {
			viewHolder.titleText.setVisibility(View.VISIBLE);
			viewHolder.titleText.setTextColor(0xff7c7e82);
			viewHolder.titleText.setText("vs");
		}
		// If a chosen number is 2 or 3, the home team name on the right gets the handicap as
		// coloured HTML, without an int cast.
		if (hasChosenBetween2And3(match)) {
			viewHolder.leftOddsText.setText(match.getRoadTeam());
			String homeTeam = match.getHomeTeam();
			if(match.getConcede()>0){
				homeTeam = homeTeam +"<font color='#be3041'>(+" +match.getConcede() +")</font>";
			}else if(match.getConcede()<0){
				homeTeam = homeTeam +"<font color='#6fa92a'>(" +match.getConcede() +")</font>";
			}
			viewHolder.rightOddsText.setText(Html
					.fromHtml(homeTeam));
		}
		ArrayList<Integer> chosens = bet.getChosen(match);
		StringBuffer score = new StringBuffer();
		for (int i = 0; i < chosens.size(); i++) {
			score.append(JCBasketballBetItem.lqMixText[chosens
					.get(i)]);
			if (i != chosens.size() - 1) {
				score.append(" ");
			}
		}
		viewHolder.hintText.setText(score);
	}

	/**
	 * Rules 0, 1, -1 and 24. The game football_dcsfgg gets two plain-text toggles for choices 0
	 * and 2. Every other game gets three HTML toggles for choices 0, 1 and 2.
	 */
	private void bindSpfOdds(BetViewHolder viewHolder,MatchInfo match) {
		if("football_dcsfgg".equals(bet.getGameEn())){
			
			// This hides the middle button that getView has just made visible for these rules. It
			// runs after that step, so it wins.
			viewHolder.rightToggle.setVisibility(View.GONE);

			viewHolder.leftToggle.setTextColor(context.getResources().getColorStateList(R.color.black_and_white));
			viewHolder.drawToggle.setTextColor(context.getResources().getColorStateList(R.color.black_and_white));
			StringBuilder sb = new StringBuilder();
			sb.append(match.getHomeTeam());
			sb.append("(");
			if(match.getConcede()>0){
				sb.append("+");
			}
			sb.append(match.getConcede());
			sb.append(")\n胜 "+StringUtils.formatSp((CharSequence) match.getSp3()));
			
			viewHolder.leftToggle.setTextOn(sb.toString());
			viewHolder.leftToggle.setTextOff(sb.toString());
			
			StringBuilder sbb = new StringBuilder();
			sbb.append(match.getRoadTeam());
			sbb.append("\n胜 "+StringUtils.formatSp((CharSequence) match.getSp0()));
			
			viewHolder.drawToggle.setTextOn(sbb.toString());
			viewHolder.drawToggle.setTextOff(sbb.toString());
			
			// The left toggle shows choice 0 and the right-hand toggle choice 2. This matches
			// mapButtonToChoice, which maps R.id.left to 0 and R.id.right to 2 for these rules.
			viewHolder.leftToggle.setChecked(bet.isChoiceChecked(match, 0));
			viewHolder.drawToggle.setChecked(bet.isChoiceChecked(match, 2));
		}else{
			String concedeString = match.concedeString();
			if (match.getConcede() == 0f) {
				viewHolder.titleText.setTextColor(0xffc0ac72);
			} else if (match.getConcede() > 0f) {
				if (!concedeString.startsWith("+")) {
					concedeString = "+" + concedeString;
				}
				viewHolder.titleText.setTextColor(context.getResources()
						.getColor(R.color.tc_red));
			} else if (match.getConcede() < 0f) {
				viewHolder.titleText.setTextColor(context.getResources()
						.getColor(R.color.tc_green));
			}
			// For jczq rule 0 the title shows "VS" in place of the handicap, in line with
			// buildSpfHtml, which shows no handicap there.
			if (bet.getRuleCode() == 0
					&& "jczq".equals(bet.getGameEn())) {
				concedeString = "VS";
				viewHolder.titleText.setTextColor(0xffc0ac72);
			}
			viewHolder.titleText.setText(concedeString);
			
			
			viewHolder.leftToggle.setTextOn(buildSpfHtml(match, 0, true));
			viewHolder.leftToggle.setTextOff(buildSpfHtml(match, 0, false));
			viewHolder.rightToggle.setTextOn(buildSpfHtml(match, 1, true));
			viewHolder.rightToggle.setTextOff(buildSpfHtml(match, 1, false));
			viewHolder.drawToggle.setTextOn(buildSpfHtml(match, 2, true));
			viewHolder.drawToggle.setTextOff(buildSpfHtml(match, 2, false));
			
			viewHolder.leftToggle.setChecked(bet.isChoiceChecked(match, 0));
			viewHolder.rightToggle.setChecked(bet.isChoiceChecked(match, 1));
			viewHolder.drawToggle.setChecked(bet.isChoiceChecked(match, 2));
		}
		
	}

	/**
	 * Sorts the chosen numbers and maps 0 to 7 to their labels, with 7 shown as "7+". Each label
	 * is followed by a space, so [3, 0] gives "0 3 ". A number above 7 would throw.
	 */
	private void setChosenGoalsCountText(BetViewHolder viewHolder,MatchInfo match) {
		viewHolder.titleText.setBackgroundResource(R.drawable.transparent);
		viewHolder.titleText.setTextColor(0xffab8854);
		viewHolder.titleText.setText("vs");
		ArrayList<Integer> chosens = bet.getChosen(match);
		String[] labels = { "0", "1", "2", "3", "4", "5", "6", "7+" };
		// This sorts the list that bet.getChosen returns.
		Collections.sort(chosens);
		StringBuffer score = new StringBuffer();
		for (Integer i : chosens) {
			score.append(labels[i]);
			score.append(" ");
		}
		viewHolder.hintText.setText(score);
	}

	/**
	 * Rules 4 and 28: the sorted chosen numbers are mapped through
	 * SportsMatchAdapter.halfFullTexts, with a space after each label.
	 */
	private void setChosenRule4Text(BetViewHolder viewHolder,MatchInfo match) {
		viewHolder.titleText.setBackgroundResource(R.drawable.transparent);
		viewHolder.titleText.setTextColor(0xffab8854);
		viewHolder.titleText.setText("vs");
		ArrayList<Integer> chosens = bet.getChosen(match);
		Collections.sort(chosens);
		StringBuffer labels = new StringBuffer();
		for (Integer i : chosens) {
			labels.append(SportsMatchAdapter.halfFullTexts[i]);
			labels.append(" ");
		}
		viewHolder.hintText.setText(labels);
	}

	/**
	 * Rules 5 and 7: the sorted chosen numbers are mapped through SportsMatchAdapter.allBetTexts.
	 */
	private void setChosenHandicapText(BetViewHolder viewHolder,MatchInfo match) {
		viewHolder.titleText.setBackgroundResource(R.drawable.transparent);
		viewHolder.titleText.setTextColor(0xffab8854);
		viewHolder.titleText.setText("vs");
		ArrayList<Integer> chosens = bet.getChosen(match);
		Collections.sort(chosens);
		StringBuilder labels = new StringBuilder();
		for (Integer i : chosens) {
			labels.append(SportsMatchAdapter.allBetTexts[i]);
			labels.append(" ");
		}
		// If any chosen number is from 3 to 5, the left name becomes the home team with the
		// whole-number handicap in brackets. For example, -1 shows as a green "(-1)".
		if(hasChosenBetween3And5(match)){
			String leftTeam = match.getHomeTeam();
			if(match.getConcede()>0){
				leftTeam +="<font color='#ff6f05'>(+"+(int)match.getConcede() +")</font>";				
			}else if(match.getConcede()<0){
				leftTeam +="<font color='#6fa92a'>("+(int)match.getConcede() +")</font>";
			}
			viewHolder.leftOddsText.setText(Html.fromHtml(leftTeam));
			viewHolder.rightOddsText.setText(match.getRoadTeam());
		}
		viewHolder.hintText.setText(labels);
	}

	/**
	 * Rule 6 binds only when the handicap is exactly 1 or -1. A handicap of 1 gives choices 0 and
	 * 1, and -1 gives choices 2 and 3. For any other value neither branch runs and the toggles
	 * keep whatever they last showed.
	 */
	private void bindHandicapOdds(BetViewHolder viewHolder,MatchInfo match) {
		viewHolder.titleText.setVisibility(View.VISIBLE);
		viewHolder.titleText.setTextColor(0xffc0ac72);
		viewHolder.titleText.setText("vs");

		if (match.getConcede() == 1) {
			viewHolder.leftToggle.setOnCheckedChangeListener(this);
			viewHolder.leftToggle.setTextOff(buildHandicapLabel(match, 0, false));
			viewHolder.leftToggle.setTextOn(buildHandicapLabel(match, 0, true));
			viewHolder.leftToggle.setChecked(bet.isChoiceChecked(match, 0));

			viewHolder.drawToggle.setOnCheckedChangeListener(this);
			viewHolder.drawToggle.setTextOff(buildHandicapLabel(match, 1, false));
			viewHolder.drawToggle.setTextOn(buildHandicapLabel(match, 1, true));
			viewHolder.drawToggle.setChecked(bet.isChoiceChecked(match, 1));
		} else if (match.getConcede() == -1) {
			viewHolder.leftToggle.setOnCheckedChangeListener(this);
			viewHolder.leftToggle.setTextOff(buildHandicapLabel(match, 2, false));
			viewHolder.leftToggle.setTextOn(buildHandicapLabel(match, 2, true));
			viewHolder.leftToggle.setChecked(bet.isChoiceChecked(match, 2));

			viewHolder.drawToggle.setOnCheckedChangeListener(this);
			viewHolder.drawToggle.setTextOff(buildHandicapLabel(match, 3, false));
			viewHolder.drawToggle.setTextOn(buildHandicapLabel(match, 3, true));
			viewHolder.drawToggle.setChecked(bet.isChoiceChecked(match, 3));
		}
	}

	/**
	 * Index 0 and 2 label the home team and index 1 and 3 the road team, each with a fixed outcome
	 * text. The odds come from getSpRQSPF entries 0 and 2 for indexes 0 and 3, and from getSpSPF
	 * entries 2 and 0 for indexes 1 and 2.
	 */
	private CharSequence buildHandicapLabel(MatchInfo match, int index,
			boolean highlight) {
		StringBuilder content = new StringBuilder();

		String color1 = "'#000000'";
		String color2 = "'#535353'";
		if (highlight) {
			color2 = "'#ffffff'";
			color1 = "'#ffffff'";
		}else if(match.isIfHotMatch()){
			color1 = "'#C33F51'";
		}
		if (index == 0) {
			content.append("<font color=" + color1 + ">");
			content.append(match.getHomeTeam() + "</font>");
			content.append("<br/>");
			content.append("<font color=" + color2 + ">");
			content.append("主不败 ");
		} else if (index == 1) {
			content.append("<font color=" + color1 + ">");
			content.append(match.getRoadTeam());
			content.append("</font><br/>");
			content.append("<font color=" + color2 + ">");
			content.append("主败");
		} else if (index == 2) {
			content.append("<font color=" + color1 + ">");
			content.append(match.getHomeTeam());
			content.append("</font><br/>");
			content.append("<font color=" + color2 + ">");
			content.append("主胜 ");
		} else if (index == 3) {
			content.append("<font color=" + color1 + ">");
			content.append(match.getRoadTeam());
			content.append("</font><br/>");
			content.append("<font color=" + color2 + ">");
			content.append("主不胜");
		}

		if (highlight) {
			content.append("<small>");
		} else {
			content.append("<small>");
		}
		// Each list must hold at least three entries, or the odds are left blank.
		if (index == 0 && match.getSpRQSPF().size() >= 3) {
			content.append(match.getSpRQSPF().get(0));
		} else if (index == 1 && match.getSpSPF().size() >= 3) {
			content.append(match.getSpSPF().get(2));
		} else if (index == 2 && match.getSpSPF().size() >= 3) {
			content.append(match.getSpSPF().get(0));
		} else if (index == 3 && match.getSpRQSPF().size() >= 3) {
			content.append(match.getSpRQSPF().get(2));
		}
		content.append("</small>");
		content.append("</font>");

		return Html.fromHtml(content.toString());
	}


	/**
	 * Both the row and the hint text carry a BetViewHolder as their tag, so the cast finds the row
	 * position. Returning false reports the long press as not consumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		if(v.getId() == R.id.sports_list_item||v.getId() == 1000){
			if (itemLongClickListener != null) {
				int position = ((BetViewHolder)v.getTag()).rowIndex;
				itemLongClickListener.onItemLongClick(null, v, position, getItemId(position));
			}
		}
		return false;
	}

	/**
	 * A delete-area tap passes its Integer position to dispatchItemClick. A hint-text tap, which
	 * has id 1000, reads rowIndex from its holder tag.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete:
			if(v.getTag() instanceof Integer){
				dispatchItemClick(v, ((Integer)v.getTag()).intValue());
			}
			break;
		case 1000:
			if (itemClickListener != null) {
				int position = ((BetViewHolder)v.getTag()).rowIndex;
				itemClickListener.onItemClick(null, v, position, getItemId(position));
			}
			break;
		}
	}

	/**
	 * The tag guard ignores changes while getView binds, because the toggles carry no MatchInfo
	 * tag until binding ends.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!(buttonView.getTag() instanceof MatchInfo)) {
			return;
		}
		MatchInfo match = (MatchInfo) buttonView.getTag();
		switch (buttonView.getId()) {
		case R.id.left:
		case R.id.middle:
		case R.id.right:
			// Unchecking the only remaining choice of a match also clears its dan, so the match is
			// not left as a dan with no choice.
			if (!isChecked && bet.getChosen(match).size() == 1
					&& ((Integer) bet.getChosen(match).get(0)).intValue() == mapButtonToChoice(
							buttonView.getId(), match)) {
				bet.setDan(match, false);
			}
			bet.setChosen(match, mapButtonToChoice(buttonView.getId(), match),
					isChecked);
			// When the bet has no bets left, its clearance flag is cleared before
			// defaultClearances runs.
			if (bet.getBetCount() == 0) {
				bet.setClearanceChecked(false);
			}
			bet.defaultClearances();
			// A redraw makes every row recompute its dan toggle, because one match's choices
			// change the limits for all rows.
			notifyDataSetChanged();
			break;
		// A dan change updates only the bet item and does not redraw the list.
		case R.id.dan:
			bet.setDan(match, isChecked);
			break;
		}
	}

	/**
	 * Turns a toggle id into the choice number for the current rule. For example, under rule 6
	 * with handicap -1, R.id.left maps to 2. Rules 10 and 11 reverse the order, mapping left to 1
	 * and right to 0.
	 */
	private int mapButtonToChoice(int viewId, MatchInfo match) {
		if (bet.getRuleCode() == 10
				|| bet.getRuleCode() == 11
				) {
			switch (viewId) {
			case R.id.left:
				return 1;
			case R.id.right:
				return 0;
			}

		} else {
			if (bet.getRuleCode() == 13) {
				switch (viewId) {
				case R.id.left:
					return 0;
				case R.id.right:
					return 1;
				}
			} else if (bet.getRuleCode() == 6) {
				if (match.getConcede() == 1) {
					switch (viewId) {
					case R.id.left:
						return 0;
					case R.id.right:
						return 1;
					}
				} else if (match.getConcede() == -1) {
					switch (viewId) {
					case R.id.left:
						return 2;
					case R.id.right:
						return 3;
					}
				}
			} else {
				switch (viewId) {
				case R.id.left:
					return 0;
				case R.id.middle:
					return 1;
				case R.id.right:
					return 2;
				}
			}
		}
		// Any id or handicap with no mapping, such as the middle button under rule 13, gives -1.
		return -1;
	}

	/**
	 * True if any chosen number is from 3 to 5 inclusive. A null list gives false.
	 */
	private boolean hasChosenBetween3And5(MatchInfo match) {
		ArrayList<Integer> chosens = bet.getChosen(match);
		if (chosens != null) {
			for (Integer i : chosens) {
				if (i >= 3 && i <= 5) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True if any chosen number is 2 or 3. A null list gives false.
	 */
	private boolean hasChosenBetween2And3(MatchInfo match) {
		ArrayList<Integer> chosens = bet.getChosen(match);
		if (chosens != null) {
			for (Integer i : chosens) {
				if (i >= 2 && i < 4) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True if any chosen number is 16 or 17. A null list gives false.
	 */
	private boolean hasChosenBetween16And17(MatchInfo match) {
		ArrayList<Integer> chosens = bet.getChosen(match);
		if (chosens != null) {
			for (Integer i : chosens) {
				if (i >= 16 && i < 18) {
					return true;
				}
			}
		}
		return false;
	}
}
