/*
 * Renders the rows of a basketball order list for either the handicap plays (playId 11/31) or the
 * preset-total plays (13/33). Row 0 is a header, and every later row binds match position-1.
 * getView fills the shared cells, then passes the row to bindConcedeColumn or bindTotalColumn.
 * Those methods work out the outcome from the scores and the line history, build the stake HTML,
 * and hand a result string to bindActionColumn. The inherited fields viewMode, playId, matchTags,
 * highlightedMatches, imageGetter and iconTag steer all of this. onClick handles change-hint taps
 * itself and passes every other click to the superclass.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.TagForLive;

import java.util.ArrayList;

public class JclqDxfOrderAdapter extends MatchItemAdapter {
	
	public JclqDxfOrderAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// A recycled view is reused only when its tag is a ViewHolder, so the cast in the else
		// branch cannot fail; any other tag forces a fresh inflate.
		if(convertView == null || !(convertView.getTag() instanceof ViewHolder)){
			convertView = LayoutInflater.from(context).inflate(R.layout.jclq_dxf_order_item, parent, false);
			holder = new ViewHolder();
			holder.dateText = ((TextView)convertView.findViewById(R.id.date_tv));
			holder.matchText = ((TextView)convertView.findViewById(R.id.match_tv));
			holder.scoreText = ((TextView)convertView.findViewById(R.id.score_tv));
			holder.stakeText = ((TextView)convertView.findViewById(R.id.stake_tv));
			holder.resultText = ((TextView)convertView.findViewById(R.id.result_tv));
			holder.changeHint = ((TextView)convertView.findViewById(R.id.change_hint));
			holder.headDivider = (convertView.findViewById(R.id.head_divide));
			holder.statusText = (TextView) convertView.findViewById(R.id.status_view);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Because position 0 is the header, every data row reads its match from getItem(position -
		// 1).
		if(position == 0){
			holder.dateText.setText(R.string.sport_date);
			holder.matchText.setText(R.string.sport_lqmatch);
			// viewMode 1 or 3 selects the printed-ticket header label. Modes 0 and 2 are also the
			// ones that hide the line and odds further down.
			if (this.viewMode == 1 || this.viewMode == 3) {
				holder.stakeText.setText(Html.fromHtml(context.getResources().getString(R.string.bet) + "<small>" + context.getResources().getString(R.string.printf_ticket_succ) + "</samll>"));
			} else {
				holder.stakeText.setText(Html.fromHtml(context.getResources().getString(R.string.bet) + "<small>" + context.getResources().getString(R.string.no_printf_ticket) + "</samll>"));
			}
			holder.resultText.setText(R.string.sport_result);
			// For a playId outside these two groups, the score header keeps whatever text, icon
			// and listener the layout or a recycled row left on it.
			if (playId == 11 || playId == 31) {
				holder.scoreText.setText(R.string.concede_score);
				holder.scoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.question_icon, 0);
				holder.scoreText.setOnClickListener(new ConcedeDescListener(this));
			} else if (playId == 13 || playId == 33) {
				holder.scoreText.setText(R.string.preset_total_score);
				holder.scoreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.question_icon, 0);
				holder.scoreText.setOnClickListener(new PresetScoreDescListener(this));
			}

			holder.dateText.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
			holder.matchText.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
			holder.stakeText.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
			holder.resultText.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
			// Recycled data rows may have shown these views, so the header sets their visibility
			// again each time.
			holder.headDivider.setVisibility(View.VISIBLE);
			holder.statusText.setVisibility(View.GONE);
			holder.changeHint.setVisibility(View.GONE);
			((View) holder.resultText.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_title_bg));
		}else{
			((View) holder.resultText.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_item_bg));
			MatchInfo info = getItem(position-1);
			// The hint appears only when the history array for the active play has two or more
			// line values, meaning the line changed while tickets were being issued.
			if (((playId == 13 || playId == 33) && info.getTotalHistoryArray() != null && info.getTotalHistoryArray().length > 1) || ((playId == 11 || playId == 31) && info.getConcedeBallHistoryArray() != null && info.getConcedeBallHistoryArray().length > 1)) {
				holder.changeHint.setVisibility(View.VISIBLE);
				// The tag object stays with the view across rebinds. Every field is overwritten
				// here so that a recycled row never keeps the previous match.
				ChangeHintTag tag = (ChangeHintTag) holder.changeHint.getTag();
				if (tag == null) {
					tag = new ChangeHintTag();
					holder.changeHint.setTag(tag);
				}
				tag.match = info;
				tag.isTotal = (playId == 13 || playId == 33);
				holder.changeHint.setText(tag.isTotal ? R.string.total_points_changed : R.string.handicap_changed);
				ArrayList<String> choiceList = null;
				if (matchTags != null && matchTags.containsKey(info)) {
					choiceList = matchTags.get(info);
				} else {
					choiceList = new ArrayList<String>();
				}
				// 0: only the first option picked, 1: only the second, 2: both, 4: neither
				if (choiceList.contains(tag.isTotal ? "2" : "3")) {
					tag.choice = choiceList.contains(tag.isTotal ? "1" : "0") ? 2 : 0;
				} else {
					tag.choice = choiceList.contains(tag.isTotal ? "1" : "0") ? 1 : 4;
				}
				// The adapter's own onClick recognises this view by its ChangeHintTag.
				holder.changeHint.setOnClickListener(this);	
			} else {
				holder.changeHint.setVisibility(View.GONE);
			}
			// The match cell carries a TagForLive that records whether scores exist. Its clicks
			// fall through to super.onClick because the tag is not a ChangeHintTag.
			TagForLive tag=new TagForLive(info.getMid(),info.getHostId(),info.getVisitId(),StringUtils.isEmpty((CharSequence)info.getScores())?false:true);
			holder.matchText.setTag(tag);
			holder.matchText.setOnClickListener(this);
			holder.headDivider.setVisibility(View.GONE);
			holder.dateText.setTextColor(Color.BLACK);
			holder.matchText.setTextColor(context.getResources().getColor(R.color.sport_order_blue_tv));
			holder.stakeText.setTextColor(context.getResources().getColor(R.color.black));
			holder.scoreText.setTextColor(context.getResources().getColor(R.color.black));
			holder.resultText.setTextColor(context.getResources().getColor(R.color.black));
			StringBuilder dateStr = new StringBuilder();
			// A match order longer than three characters is split after its second character onto
			// two lines, so "ABCD" becomes "AB<br/>CD". Shorter values are shown as they are.
			if(!StringUtils.isEmpty((CharSequence)info.getMatchOrder()) && info.getMatchOrder().length() > 3){
				dateStr.append(info.getMatchOrder().substring(0, 2));
				dateStr.append("<br/>");
				dateStr.append(info.getMatchOrder().substring(2));
			}else{
				dateStr.append(StringUtils.isEmpty(info.getMatchOrder()) ? "" : info.getMatchOrder());
			}
			// The status is matched against literal text. Any other status hides the label and
			// clears its listener, so a recycled row does not keep the old one.
			if("延期".equals(info.getMidStatus())) {
				holder.statusText.setText(R.string.delayed);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setOnClickListener(new DelayedStatusListener(this));
			} else if("中断".equals(info.getMidStatus())) {
				holder.statusText.setText(R.string.aborted);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setOnClickListener(new AbortedStatusListener(this));
			} else {
				holder.statusText.setVisibility(View.GONE);
				holder.statusText.setOnClickListener(null);
			}
			// highlighted matches get an image below the match order
			if(highlightedMatches!=null && highlightedMatches.contains(info)){
				// The img src is the drawable's resource id written as a decimal string.
				// Html.fromHtml passes that string to imageGetter to get the drawable.
				dateStr.append("<br/><img src='" + R.drawable.icon_match_selected + "'/>");
			}
			holder.dateText.setText(Html.fromHtml(dateStr.toString(), imageGetter, null));
			
			// Both scores must be above zero to be shown, so a side on 0 still displays "VS".
			String score = "VS";
			if (info.getRoadScore() > 0 && info.getHomeScore() > 0) {
				score = info.getRoadScore() + ":" + info.getHomeScore();
			}
			String matchStr = info.getRoadTeam() + "<br/>" + score + "<br/>" + info.getHomeTeam();
			holder.matchText.setText(Html.fromHtml(matchStr));
			
			String choiceStr = "";
			String choiceStr2 = "";
			// A positive concede gets an explicit "+"; a negative one uses concedeString
			// unchanged. A zero concede leaves the cell empty, and so does a tp of zero or below.
			if (info.getConcede() > 0) {
				choiceStr = "+" + info.concedeString();
			} else if (info.getConcede() < 0) {
				choiceStr = info.concedeString();
			}
			if (info.getTp() > 0) {
				choiceStr2 = "" + info.getTp();
			}
			
			// Modes 0 and 2 show "--" in place of the line. A cancelled match shows the minus
			// resource instead.
			if (viewMode == 0 || viewMode == 2) {
				holder.scoreText.setText("--");
			} else {
				if (isCancelled(info)) {
					holder.scoreText.setText(R.string.minus);
				} else {
					if (playId == 11 || playId == 31) {
						holder.scoreText.setText(choiceStr);
					} else {
						holder.scoreText.setText(choiceStr2);
					}
				}
			}
			// Every playId other than 11/31 is bound as a total play.
			if (playId == 11 || playId == 31) {
				bindConcedeColumn(holder, info);
			} else {
				bindTotalColumn(holder, info);
			}
		}
		return convertView;
	}
	
	/**
	 * Result codes are 3 when the home side covers the handicap, 0 when it does not, and -1 when
	 * the result is unknown or differs between history values.
	 */
	private void bindConcedeColumn(ViewHolder holder, MatchInfo info) {
		String homeWinLimit = "";
		String homeLoseLimit = "";
		// The odds are used only when exactly two exist: index 0 is home win and index 1 is home
		// lose. Any other size leaves both empty.
		if (info.getSpRfsf().size() == 2) {
			homeWinLimit = info.getSpRfsf().get(0);
			homeLoseLimit = info.getSpRfsf().get(1);
		}
		ArrayList<String> choices;
		if (matchTags != null && matchTags.containsKey(info)) {
			choices = matchTags.get(info);
		} else {
			choices = new ArrayList<String>();
		}
		
		float concede = info.getConcede();
		int result = -1;
		int rewardResult = -1;
		// Without scores, result and rewardResult stay -1 and justify stays empty, so
		// bindActionColumn shows the status text or the to-be-determined text.
		if (!TextUtils.isEmpty(info.getScores())) {
			if (info.getConcedeBallHistoryArray() != null && info.getConcedeBallHistoryArray().length > 1) {
				// the result stays -1 when the handicap values lead to different outcomes
				boolean multi = false;
				int winResult = -1;
				// Worked example: home 100, road 102, history ["+3.5","-1.5"]. First 103.5 > 102
				// gives 3, then 98.5 is not greater than 102 gives 0, so multi is set and result
				// stays -1. Each entry must parse as a float.
				for (String handicap : info.getConcedeBallHistoryArray()) {
					float concede2 = Float.parseFloat(handicap);
					// A tie after the handicap counts as 0, not 3.
					if (info.getHomeScore() + concede2 > info.getRoadScore()) {
						if (winResult == 0) {
							multi = true;
							break;
						}
						winResult = 3;
					} else {
						if (winResult == 3) {
							multi = true;
							break;
						}
						winResult = 0;
					}
				}
				if (!multi) {
					result = winResult;
				}
			} else {
				if (info.getHomeScore() + concede > info.getRoadScore()) {
					result = 3;
				} else {
					result = 0;
				}
			}
			// rewardResult uses only the current concede. It can therefore fill the result column
			// even when result is -1.
			if (info.getHomeScore() + concede > info.getRoadScore()) {
				rewardResult = 3;
			} else {
				rewardResult = 0;
			}
		}
		
		homeWinLimit = StringUtils.formatSp(homeWinLimit);
		homeLoseLimit = StringUtils.formatSp(homeLoseLimit);
		// Odds are formatted first and then blanked in modes 0 and 2, so the stake shows only the
		// option names.
		if (viewMode == 0 || viewMode == 2) {
			homeWinLimit = "";
			homeLoseLimit = "";
		}
		StringBuilder stake = new StringBuilder();
		StringBuilder justify = new StringBuilder();
		boolean appendIcon = false;
		// Each choice goes on its own line: "3" is home win and "0" is home lose. Any other code
		// adds no text but still adds a line break.
		for (int i = 0; i < choices.size(); i++) {
			if (i != 0) {
				stake.append("<br/>");
			}
			if (choices.get(i).equals("3")) {
				// A chosen option that matches the result, or any chosen option on a cancelled
				// match, is shown red with iconTag. That sets appendIcon, which also turns the
				// result column red.
				if (result == 3 || isCancelled(info)) {
					stake.append("<font color='#BE253B'>" + "让分主胜" + " " + homeWinLimit
							+ "</font>");
					stake.append(iconTag);
					appendIcon = true;
				} else if (result == 0) {
					stake.append("让分主胜" + " " + homeWinLimit);
				} else {
					stake.append("让分主胜" + " " + homeWinLimit);
				}
			} else if (choices.get(i).equals("0")) {
				if (result == 0 || isCancelled(info)) {
					stake.append("<font color='#BE253B'>" + "让分主负" + " " + homeLoseLimit
							+ "</font>");
					stake.append(iconTag);
					appendIcon = true;
				} else if (result == 3) {
					stake.append("让分主负" + " " + homeLoseLimit);
				} else {
					stake.append("让分主负" + " " + homeLoseLimit);
				}
			}
		}
		if (rewardResult == 0) {
			if (appendIcon) {
				justify.append("<font color='#BE253B'>" + "让分" + "主" + "负</font>");
			} else {
				justify.append("让分" + "主" + "负");
			}
		} else if (rewardResult == 3){
			if (appendIcon) {
				justify.append("<font color='#BE253B'>" + "让分" + "主" + "胜</font>");
			} else {
				justify.append("让分" + "主" + "胜");
			}
		}
		holder.stakeText.setText(Html.fromHtml(stake.toString(), imageGetter, null));
		bindActionColumn(info, holder, justify);
	}
	
	/**
	 * Result codes are 2 for over the preset total, 1 for not over, and -1 when unknown or when
	 * the history values disagree.
	 */
	private void bindTotalColumn(ViewHolder holder, MatchInfo info) {
		String homeWinLimit = "";
		String homeLoseLimit = "";
		// Odds index 0 is over and index 1 is under. They are used only when exactly two exist.
		if (info.getSpDxfc().size() == 2) {
			homeWinLimit = info.getSpDxfc().get(0);
			homeLoseLimit = info.getSpDxfc().get(1);
		}
		ArrayList<String> choices;
		if (matchTags != null && matchTags.containsKey(info)) {
			choices = matchTags.get(info);
		} else {
			choices = new ArrayList<String>();
		}
		
		int result = -1;
		int rewardResult = -1;
		if (!StringUtils.isEmpty((CharSequence)info.getScores())) {
			// The total is the sum of both sides of "a:b", so "98:105" gives 203. With fewer than
			// two parts it stays 0. A parse failure keeps what was summed before it, so "98:x"
			// gives 98.
			String[] obtain = info.getScores().split(":");
			int obtainPoint = 0;
			if(obtain.length>1){
				try{
					obtainPoint+=Integer.parseInt(obtain[0]);
					obtainPoint+=Integer.parseInt(obtain[1]);
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
			}
			if (info.getTotalHistoryArray() != null && info.getTotalHistoryArray().length > 1) {
				boolean multi = false;
				int winResult = 0;
				// Worked example: total 203 with history ["200.5","210.5"]. The first value gives
				// 2 and the second gives 1, so multi is set and result stays -1. A total equal to
				// the line counts as 1.
				for (String handicap : info.getTotalHistoryArray()) {
					float concede2 = Float.parseFloat(handicap);
					if (obtainPoint > concede2) {
						if (winResult == 1) {
							multi = true;
							break;
						}
						winResult = 2;
					} else {
						if (winResult == 2) {
							multi = true;
							break;
						}
						winResult = 1;
					}
				}
				if (!multi) {
					result = winResult;
				}
			} else {
				if (obtainPoint > info.getTp()) {
					result = 2;
				} else {
					result = 1;
				}
			}
			// rewardResult compares against the current tp only, whatever the history holds.
			if (obtainPoint > info.getTp()) {
				rewardResult = 2;
			} else {
				rewardResult = 1;
			}
		}
		
		StringBuilder stake = new StringBuilder();
		StringBuilder justify = new StringBuilder();
		
		homeWinLimit = StringUtils.formatSp(homeWinLimit);
		homeLoseLimit = StringUtils.formatSp(homeLoseLimit);
		if (viewMode == 0 || viewMode == 2) {
			homeWinLimit = "";
			homeLoseLimit = "";
		}
		boolean appendIcon = false;
		for (int i = 0; i < choices.size(); i++) {
			if (i != 0) {
				stake.append("<br/>");
			}
			// "2" is over and "1" is under. Highlighting and appendIcon follow the same rules as
			// the handicap column.
			if (choices.get(i).equals("2")) {
				if (result == 2 || isCancelled(info)) {
					stake.append("<font color='#BE253B'>" + "大分" + homeWinLimit
							+ "</font>");
					stake.append(iconTag);
					appendIcon = true;
				} else if (result == 1) {
					stake.append("大分" + homeWinLimit);
				} else {
					stake.append("大分" + homeWinLimit);
				}
			} else if (choices.get(i).equals("1")) {
				if (result == 1 || isCancelled(info)) {
					stake.append("<font color='#BE253B'>" + "小分" + homeLoseLimit
							+ "</font>");
					stake.append(iconTag);
					appendIcon = true;
				} else if (result == 2) {
					stake.append("小分" + homeLoseLimit);
				} else {
					stake.append("小分" + homeLoseLimit);
				}
			}
		}
		if (rewardResult == 2) {
			if (appendIcon) {
				justify.append("<font color='#BE253B'>" + "大分" + "</font>");
			} else {
				justify.append("大分");
			}
		} else if (rewardResult == 1){
			if (appendIcon) {
				justify.append("<font color='#BE253B'>" + "小分" + "</font>");
			} else {
				justify.append("小分");
			}
		}
		holder.stakeText.setText(Html.fromHtml(stake.toString(), imageGetter, null));
		bindActionColumn(info, holder, justify);
	}
	
	/**
	 * A cancelled match shows the cancel text with a help icon, whatever justify holds. Otherwise
	 * justify is used if it is non-empty; failing that, a status accepted by isMatchStatus;
	 * failing that, the to-be-determined text.
	 */
	private void bindActionColumn(MatchInfo info, ViewHolder holder, StringBuilder justify) {
		if (isCancelled(info)) {
			holder.resultText.setText("取消");
			holder.resultText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.question_icon, 0);
			holder.resultText.setOnClickListener(new CancelOrderListener(this));
		} else {
			// The icon and listener are cleared because the row may be recycled from a cancelled
			// match.
			holder.resultText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			holder.resultText.setOnClickListener(null);
			if (!StringUtils.isEmpty(justify)) {
				holder.resultText.setText(Html.fromHtml(justify.toString()));
			} else {
				if(isMatchStatus(info.getMidStatus())){
					holder.resultText.setText(info.getMidStatus());
				}else{
					holder.resultText.setText(R.string.to_be_determined);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only change-hint views carry a ChangeHintTag. Match-cell clicks and all other clicks go
		// to the superclass.
		if (v.getTag() instanceof ChangeHintTag) {
			ChangeHintTag tag = (ChangeHintTag) v.getTag();
			MatchInfo matchInfo = tag.match;
			StringBuilder desc = new StringBuilder();
			if (tag.isTotal) {
				desc.append("订单出票过程中，官方调整了");
				desc.append(StringUtils.isEmpty(matchInfo.getMatchOrder()) ? "" : matchInfo.getMatchOrder());
				desc.append("场次预设总分值，导致该场次出现多个出票预设总分值，预设总分值和赔率的出票组合是：\n\n");
				// The odds history holds two entries per line value, so entry i reads indices i*2
				// and i*2+1; for i = 1 those are 2 and 3. It must be at least twice as long as the
				// line history.
				for (int i = 0; i < matchInfo.getTotalHistoryArray().length; i++) {
					// Choice 0 lists only the first option, 1 only the second, and 2 both, joined
					// by a comma.
					if (tag.choice != 1) {
						desc.append("大分");
						desc.append(matchInfo.getSpDxfcHistoryArray()[i*2]);
					}
					if (tag.choice == 2) {
						desc.append("，");
					}
					if (tag.choice != 0) {
						desc.append("小分");
						desc.append(matchInfo.getSpDxfcHistoryArray()[i*2 + 1]);
					}
					desc.append("，出票预设总分：");
					desc.append(matchInfo.getTotalHistoryArray()[i]);
					desc.append("；\n");
				}
			} else {
				desc.append("订单出票过程中，官方调整了");
				desc.append(StringUtils.isEmpty(matchInfo.getMatchOrder()) ? "" : matchInfo.getMatchOrder());
				desc.append("场次让分值，导致该场次出现多个出票让分值，让分值和赔率的出票组合是：\n\n");
				for (int i = 0; i < matchInfo.getConcedeBallHistoryArray().length; i++) {
					if (tag.choice != 1) {
						desc.append("让分主胜");
						desc.append(matchInfo.getSpRfsfHistoryArray()[i*2]);
					}
					if (tag.choice == 2) {
						desc.append("，");
					}
					if (tag.choice != 0) {
						desc.append("让分主负");
						desc.append(matchInfo.getSpRfsfHistoryArray()[i*2 + 1]);
					}
					desc.append("，出票让分值：");
					desc.append(matchInfo.getConcedeBallHistoryArray()[i]);
					desc.append("；\n");
				}
			}
			desc.append("\n订单出票详情及中奖情况请查看出票详情");
			new AlertBuilder(context)
				.setTitle(R.string.view_detail)
				.setMessage(desc.toString())
				.setNeutralButton(R.string.i_known, new DetailDialogDismissListener(this))
				.create()
				.show();
		} else {
			super.onClick(v);
		}
	}
	
	/**
	 * Called by the concede and preset-score header listeners. It shows a title and message from
	 * resources with a single dismiss button.
	 */
	void showDescDialog(int title, int message) {
		new AlertBuilder(context)
			.setTitle(title)
			.setMessage(message)
			.setNeutralButton(R.string.i_known, new DescDialogDismissListener(this))
			.create()
			.show();
	}
	
}
