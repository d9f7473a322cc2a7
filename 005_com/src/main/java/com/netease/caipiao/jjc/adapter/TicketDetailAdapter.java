/*
 * Binds each TicketDetailInfo to a ticket row and reuses recycled views through a TicketItemHolder
 * stored in the view's tag. For each match in the ticket it builds an HTML string with the match
 * order and the selected options. Options carry odds or basketball point lines depending on the
 * play type. It then fills in the bet way, the count and multiple, and the ticket and prize
 * status. setPlayType must be called before any row is bound, because getView calls
 * playType.equals directly.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseListAdapter;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.TicketDetailInfo;
import com.netease.caipiao.jjc.types.TicketListInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TicketDetailAdapter extends BaseListAdapter<TicketDetailInfo> {
	private String playType;
	private List<TicketListInfo> matchList = new ArrayList<TicketListInfo>();
	
	public TicketDetailAdapter(Context context) {
		super(context);
	}
	
	public void setPlayType(String playType) {
		this.playType = playType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TicketItemHolder holder;
		if (convertView != null && convertView.getTag() instanceof TicketItemHolder) {
			holder = (TicketItemHolder)(convertView.getTag());
		} else {
			convertView = inflater.inflate(R.layout.ticket_match_order, parent, false);
			holder = new TicketItemHolder();
			holder.numbersText = (TextView)convertView.findViewById(R.id.numbers);
			holder.wayText = (TextView)convertView.findViewById(R.id.betway);
			holder.timesText = (TextView)convertView.findViewById(R.id.bet_times);
			holder.statusText = (TextView)convertView.findViewById(R.id.ticket_succ);
			holder.prizeText = (TextView)convertView.findViewById(R.id.prize);
			convertView.setTag(holder);
		}
		TicketDetailInfo item = this.getItem(position);
		// The matchList field is replaced on every getView call, so it only ever holds the matches
		// of the row bound last.
		matchList = Arrays.asList(item.getMatch());
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < matchList.size(); i++) {
			TicketListInfo info = matchList.get(i);
			String option = info.getStakeNumber();
			String oddsString = info.getOdds();
			String[] numbers=null;
			// For football_dcspf the stake is split into single characters, so "310" becomes "3",
			// "1", "0". Other types split on dots, so "3.1" becomes "3", "1".
			if(playType.equals("football_dcspf")){
				numbers=new String[option.length()];
				char[] charList = option.toCharArray();
				for(int j = 0 ;j < charList.length;j++){
					numbers[j] = option.substring(j,j+1);
				}
			}else{
				numbers = option.split("\\.");	
			}
			// Odds are comma-separated and are paired with the options by index.
			String [] odds = oddsString.split(",");
			// Layout per match: the order number in brown, the options in blue brackets joined by
			// "•", and a red "*" between matches but not after the last one.
			sb.append("<font color='#815d2f'> "+ matchList.get(i).getMatchOrder()+" </font>");
			sb.append("<font color='#6195d0'>[</font>");
			// Odds are shown only for status-1 tickets whose option count equals their odds count,
			// and never for play types starting with "zqdc". For example, options "3","1" with
			// odds "1.85,3.20" render as label(1.85)•label(3.20), and an empty odds entry drops
			// its parenthesis.
			if(item.getTicketStatus() == 1 && numbers.length == odds.length && !playType.startsWith("zqdc")){
				for (int j = 0; j < numbers.length; j++) {
					sb.append("<font color='#6195d0'>");
					sb.append(getOptionText(numbers[j]));
					appendSelectionPoints(sb, info, numbers[j]);
					if (!TextUtils.isEmpty(odds[j])) {
						sb.append("(");
						sb.append(odds[j]);
						sb.append(")");
					}
					sb.append("</font>");
					if(j!=numbers.length-1){
						sb.append("•");
					}
				}
			}else{
				for (int j = 0; j < numbers.length; j++) {
					sb.append("<font color='#6195d0'>" + getOptionText(numbers[j]));
					appendSelectionPoints(sb, info, numbers[j]);
					sb.append("</font>");
					if(j!=numbers.length-1){
						sb.append("•");
					}
				}
			}
			
			sb.append("<font color='#6195d0'>]</font>");
			if(i!=matchList.size()-1){
				sb.append("<font color='#c44847'>* </font>");
			}
		}
		holder.numbersText.setText(Html.fromHtml(sb.toString()));
		//判断单关
		if(item.getMatch().length==1){
			holder.wayText.setText(R.string.dan_guan);
		}else{
			// String concatenation turns three matches into "3串1".
			holder.wayText.setText(item.getMatch().length + "串" +1);
		}
		// For example, a count of 2 and times of 5 give "2注5倍".
		holder.timesText.setText(item.getCount()+"注"+item.getTimes()+"倍");
		// Status 0 shows ticket_no, 1 shows ticket_succ and any other value shows ticket_failed.
		// The prize line can only become visible under status 1.
		if(item.getTicketStatus() == 0){
			holder.statusText.setText(R.string.ticket_no);
			holder.prizeText.setVisibility(View.GONE);
		}else if(item.getTicketStatus() == 1){
			holder.statusText.setText(R.string.ticket_succ);
			
			// Reward status 0 hides the prize line and 1 shows unprize in the status text's
			// colours. Any other value shows the prize amount in red, or large_prize_waiting when
			// the prize is empty.
			switch(item.getRewardStatus()){
			case 0:
				holder.prizeText.setVisibility(View.GONE);
				break;
			case 1:
				holder.prizeText.setText(R.string.unprize);
				holder.prizeText.setTextColor(holder.statusText.getTextColors());
				holder.prizeText.setVisibility(View.VISIBLE);
				break;
			default:
				if(TextUtils.isEmpty(item.getPrize())){
					holder.prizeText.setText(R.string.large_prize_waiting);
				}else{
					holder.prizeText.setText("奖金：" +item.getPrize()+"元");
				}
				holder.prizeText.setTextColor(Color.RED);
				holder.prizeText.setVisibility(View.VISIBLE);
				break;
			}
		}else{
			holder.statusText.setText(R.string.ticket_failed);
			holder.prizeText.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * The rfsf types append signed concede points and the dxfc types append unsigned total points.
	 * jclq_mix_p chooses by code length: a 3-character code gets total points, a 4-character code
	 * gets concede points, and other lengths get nothing. All other play types append nothing.
	 */
	private void appendSelectionPoints(StringBuilder sb, TicketListInfo info, String code) {
		if ("jclq_rfsf_p".equals(playType) || "jclq_rfsf_s".equals(playType)) {
			appendPointValue(sb, info.getTicketConcedePoints(), true);
		} else if ("jclq_dxfc_p".equals(playType) || "jclq_dxfc_s".equals(playType)) {
			appendPointValue(sb, info.getTicketTotalPoints(), false);
		} else if ("jclq_mix_p".equals(playType)) {
			if (code.length() == 3) {
				appendPointValue(sb, info.getTicketTotalPoints(), false);
			} else if (code.length() == 4) {
				appendPointValue(sb, info.getTicketConcedePoints(), true);
			}
		}
	}

	/**
	 * Writes nothing when the text is null or empty; otherwise it writes "(" + value + point
	 * suffix + ")", with the value passed through formatSigned when withSign is true.
	 */
	private void appendPointValue(StringBuilder sb, String pointText, boolean withSign) {
		if (TextUtils.isEmpty(pointText)) {
			return;
		}
		sb.append("(");
		sb.append(withSign ? StringUtils.formatSigned(pointText) : pointText);
		sb.append(context.getString(R.string.point));
		sb.append(")");
	}
	
	/**
	 * Picks a label converter by play type. Each comparison calls equals on the constant, so a
	 * null or unlisted play type yields an empty string.
	 */
	public String getOptionText(String number){
		String text = "";
		if("jczq_spf_p".equals(playType)||
				"jczq_spf_s".equals(playType)||
				"football_dcspf".equals(playType)||
				"jclq_sf".equals(playType)||
				"jclq_sf_s".equals(playType)||
				"football_dcsfgg".equals(playType)){
			text = FootballBetUtils.getSpfLabel(number);
		}else if("jczq_rqspf_p".equals(playType)||
				"jczq_rqspf_s".equals(playType)){
			text = handicapResultText(number);
		}else if("jczq_zjq_p".equals(playType)||
				"jczq_zjq_s".equals(playType)||
				"football_dczjq".equals(playType)){
			text = FootballBetUtils.normalizeGoalLabel(number);
		}else if("jczq_bf_p".equals(playType)||
				"football_dcbf".equals(playType)){
			String score = FootballBetUtils.formatScoreKey(number);
			text = FootballBetUtils.getScoreCategory(score);
		}else if("jczq_mix_p".equals(playType)||
				"jczq_singlemixed_s".equals(playType)){
			text = FootballBetUtils.formatSelection(number);
		}else if("jczq_exy_p".equals(playType)){
			text = homeResultText(number);
		}else if("jczq_bcspf_p".equals(playType)||
				"jczq_bcspf_s".equals(playType)||
				"football_dcbqcspf".equals(playType)){
			text = FootballBetUtils.toWinDrawLoss(number);
		}else if("football_dcsxds".equals(playType)){
			text = FootballBetUtils.getHalfFullLabel(number);
		}else if ("jclq_rfsf_p".equals(playType) || "jclq_rfsf_s".equals(playType)) {
			text = FootballBetUtils.getHandicapWinLabel(number);
		}else if ("jclq_sfc_p".equals(playType) || "jclq_sfc_s".equals(playType)) {
			text = FootballBetUtils.getHomeAwayGoalLabel(number);
		}else if ("jclq_dxfc_p".equals(playType) || "jclq_dxfc_s".equals(playType)) {
			text = FootballBetUtils.getTotalLabel(number);
		}else if ("jclq_mix_p".equals(playType)) {
			text = FootballBetUtils.getLabelByCode(number);
		}
		
		return text;
	}
	
	/**
	 * Codes "3" and "1" have their own labels; any other code, unknown ones included, falls
	 * through to 让球负.
	 */
	private String handicapResultText(String result){
		if(result.equals("3"))
			return "让球胜";
		else if(result.equals("1"))
			return "让球平";
		else
			return "让球负";
	}
	
	/**
	 * Codes "10003", "0" and "3" are matched explicitly; every other code becomes 主不胜.
	 */
	private String homeResultText(String result){
		if(result.equals("10003"))
			return "主不败";
		else if(result.equals("0"))
			return "主败";
		else if(result.equals("3"))
			return "主胜";
		else
			return "主不胜";
	}
}
