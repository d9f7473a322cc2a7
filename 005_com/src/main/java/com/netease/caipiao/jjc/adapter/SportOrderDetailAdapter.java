/*
 * Renders an order detail list in which position 0 is a header row and each later position p shows
 * match p-1 from the base adapter. A match row shows the match order, with an icon for highlighted
 * matches, plus the teams and score, the chosen options with odds, and the result. The stake and
 * result cells are built as HTML by bindWinLoseOdds when playId is 10 or 34, and by
 * bindWinMarginOdds otherwise. Both methods finish in bindResultCell. viewMode 0 or 2 blanks all
 * odds and picks the header's stake caption. Status and cancel labels open dialogs on the hosting
 * Activity through the three listener classes.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.TagForLive;

import java.util.ArrayList;

public class SportOrderDetailAdapter extends MatchItemAdapter {

    public SportOrderDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SportOrderDetailViewHolder holder;
        // A recycled view may carry a different holder type from the base adapter, so only a view
        // tagged with SportOrderDetailViewHolder is reused; anything else is inflated again.
        if (convertView == null || !(convertView.getTag() instanceof SportOrderDetailViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.sport_order_detail_item, parent, false);
            holder = new SportOrderDetailViewHolder();
            holder.dateText = (TextView)convertView.findViewById(R.id.date_tv);
            holder.matchText = (TextView)convertView.findViewById(R.id.match_tv);
            holder.stakeText = (TextView)convertView.findViewById(R.id.stake_tv);
            holder.resultText = (TextView)convertView.findViewById(R.id.result_tv);
            holder.headDivider = convertView.findViewById(R.id.head_divide);
            holder.statusText = (TextView) convertView.findViewById(R.id.status_view);
            convertView.setTag(holder);
        } else {
            holder = (SportOrderDetailViewHolder) convertView.getTag();
        }

        // Row 0 is the column header. Every field is rewritten here because the same holder may
        // have shown a match row before.
        if (position == 0) {
        	holder.dateText.setText(R.string.sport_date);
        	holder.matchText.setText(R.string.sport_lqmatch);
            // viewMode 0 or 2 selects the no_printf_ticket caption under the stake title; any
            // other mode selects printf_ticket_succ.
            if(viewMode == 0  || viewMode == 2)
            {
                holder.stakeText.setText(Html.fromHtml(context.getResources().getString(R.string.bet)
                        +"<small>"+context.getResources().getString(R.string.no_printf_ticket)+"</samll>"));
            }
            else
            {
                holder.stakeText.setText(Html.fromHtml(context.getResources().getString(R.string.bet)
                        +"<small>"+context.getResources().getString(R.string.printf_ticket_succ)+"</samll>"));
            }
        	holder.resultText.setText(R.string.sport_result);
            holder.dateText.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.matchText.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.stakeText.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.resultText.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.headDivider.setVisibility(View.VISIBLE);
            // The header never shows a status label, so it is hidden in case a recycled match row
            // left it visible.
            holder.statusText.setVisibility(View.GONE);
           ((View) holder.resultText.getParent()).
                    setBackgroundColor(context.getResources().getColor(R.color.order_title_bg));
        } else {
            holder.headDivider.setVisibility(View.GONE);
            ((View) holder.resultText.getParent()).
                    setBackgroundColor(context.getResources().getColor(R.color.order_item_bg));
        	// Items are offset by one because the header takes position 0; for example, position 3
        	// shows item 2.
        	MatchInfo matchInfo = getItem(position-1); 
            // The tag carries the match and team ids plus whether scores exist, for this adapter's
            // click handling on the match cell.
            TagForLive tag = new TagForLive(matchInfo.getMid(), matchInfo.getHostId(), matchInfo.getVisitId(), !StringUtils.isEmpty(matchInfo.getScores()));
    		holder.matchText.setTag(tag);
        	holder.matchText.setOnClickListener(this);
            holder.dateText.setTextColor(Color.BLACK);
            holder.matchText.setTextColor(context.getResources().getColor(R.color.sport_order_blue_tv));
            holder.stakeText.setTextColor(context.getResources().getColor(R.color.black));
            holder.resultText.setTextColor(context.getResources().getColor(R.color.black));
            StringBuffer dateBuffer = new StringBuffer();
            // An order longer than 3 characters is split after its first two characters, so
            // 'AB1234' becomes 'AB', a line break, then '1234'. Shorter orders are shown whole,
            // and an empty or null order becomes an empty string.
            if (!StringUtils.isEmpty(matchInfo.getMatchOrder()) && matchInfo.getMatchOrder().length() > 3) {
                dateBuffer.append(matchInfo.getMatchOrder().substring(0,2));
                dateBuffer.append("<br/>");
                dateBuffer.append(matchInfo.getMatchOrder().substring(2));
            } else {
            	dateBuffer.append(StringUtils.isEmpty(matchInfo.getMatchOrder()) ? "" : matchInfo.getMatchOrder());
            }
            
			// Each branch sets the text, the visibility and the listener, so a recycled row never
			// keeps another match's status label or dialog.
			if("延期".equals(matchInfo.getMidStatus()))
			{
				holder.statusText.setText(R.string.delayed);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setOnClickListener(new DelayedStatusClickListener(this));
			}
			else if("中断".equals(matchInfo.getMidStatus()))
			{
				holder.statusText.setText(R.string.aborted);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setOnClickListener(new AbortedStatusClickListener(this));
			}
			else
			{
				holder.statusText.setVisibility(View.GONE);
				holder.statusText.setOnClickListener(null);
			}
			
            // The img src is the drawable's resource id as text; imageGetter turns it into the
            // icon when the HTML is parsed.
            if (highlightedMatches != null && highlightedMatches.contains(matchInfo)) {
            	dateBuffer.append("<br/>");
            	dateBuffer.append("<img src='" + R.drawable.icon_match_selected + "'/>");
            }

            holder.dateText.setText(Html.fromHtml(dateBuffer.toString(), imageGetter, null));
            
            // A score is shown only when both sides are above 0, so road 0 and home 85 still shows
            // 'VS'.
            String score = "VS";
            if (matchInfo.getRoadScore() > 0 && matchInfo.getHomeScore() > 0) {
                score = matchInfo.getRoadScore() + ":" + matchInfo.getHomeScore();
            }
            String text = matchInfo.getRoadTeam() + "<br/>" + score + "<br/>" + matchInfo.getHomeTeam();
            holder.matchText.setText(Html.fromHtml(text));

            // playId 10 and 34 use the two-way win/lose layout; every other play uses the margin
            // option layout.
            if (playId == 10 || playId == 34) {
                bindWinLoseOdds(holder, matchInfo);
            } else {
                bindWinMarginOdds(holder, matchInfo);
            }
        }

        return convertView;
    }

    private void bindWinLoseOdds(SportOrderDetailViewHolder holder, MatchInfo matchInfo) {
        String winSp = "";
        String loseSp = "";
        // Odds are read only when spSf has exactly two entries, index 0 for a home win and index 1
        // for a home loss; otherwise both stay empty.
        if (matchInfo.getSpSf().size() == 2) {
            winSp = matchInfo.getSpSf().get(0);
            loseSp = matchInfo.getSpSf().get(1);
        }

        // An empty default lets a match with no tags produce a blank stake cell and skip the loop.
        ArrayList<String> choices = new ArrayList<String>();
        if (matchTags != null && matchTags.containsKey(matchInfo)) {
            choices = matchTags.get(matchInfo);
        }

        // 3 = home win, 0 = home loss, -1 = no score yet
        int realChoice = -1;
        // A tie counts as a home loss, because only a strictly higher home score gives 3; for
        // example, 98:98 gives 0.
        if (!StringUtils.isEmpty(matchInfo.getScores())) {
            if (matchInfo.getHomeScore() > matchInfo.getRoadScore()) {
                realChoice = 3;
            } else {
                realChoice = 0;
            }
        }

        winSp = StringUtils.nullToEmpty(winSp);
        loseSp = StringUtils.nullToEmpty(loseSp);
        // viewMode 0 or 2 shows the options without odds.
        if(viewMode == 0 || viewMode == 2)
        {
            winSp = "";
            loseSp = "";
        }
        StringBuffer dateBuffer = new StringBuffer();
        StringBuffer resultBuffer = new StringBuffer();
        boolean hit = false;
        // Each choice goes on its own line. Only the codes '3' and '0' add text; any other code
        // adds only the separator. A cancelled match marks every recognised choice as hit.
        for (int i = 0; i < choices.size(); i++) {
            if (i != 0) {
                dateBuffer.append("<br/>");
            }
            if (choices.get(i).equals("3")) {
                if (realChoice == 3 || isCancelled(matchInfo)) {
                	dateBuffer.append("<font color='#BE253B'>" + "主胜 " + winSp + "</font>");
                    dateBuffer.append(iconTag);
                	hit = true;
                } else if (realChoice == 0) {
                	// An option that did not hit is shown plain whether or not a score exists, so
                	// both of these branches add the same text.
                	dateBuffer.append("主胜 " + winSp);
                } else {
                	dateBuffer.append("主胜 " + winSp);
                }
                
            } else if (choices.get(i).equals("0")) {
                if (realChoice == 0 || isCancelled(matchInfo)) {
                	dateBuffer.append("<font color='#BE253B'>" + "主负 " + loseSp + "</font>");
                    dateBuffer.append(iconTag);
                	hit = true;
                } else if (realChoice == 3) {
                	dateBuffer.append("主负 " + loseSp);
                } else {
                	dateBuffer.append("主负 " + loseSp);
                }
            }
        }
        
        // The result cell is filled only when a score exists, and it is red when any chosen option
        // matched. For a cancelled match, bindResultCell replaces it anyway.
        if (realChoice == 0) {
        	if(hit) {
        		resultBuffer.append("<font color='#BE253B'>" + "\u4e3b" + "\u8d1f</font>");
        	} else {
        		resultBuffer.append("\u4e3b" + "\u8d1f");
        	}
        } else if (realChoice == 3) {
        	if(hit) {
        		resultBuffer.append("<font color='#BE253B'>" + "\u4e3b" + "\u80dc</font>");
        	} else {
        		resultBuffer.append("\u4e3b" + "\u80dc");
        	}
        }

        // The image getter is needed so the iconTag images added after each hit render.
        holder.stakeText.setText(Html.fromHtml(dateBuffer.toString(), imageGetter, null));

        bindResultCell(matchInfo, holder, resultBuffer);
    }
    
    /**
     * Builds the stake and result cells for margin options. If the match has no tags, the stake
     * cell is blank.
     */
    private void bindWinMarginOdds(final SportOrderDetailViewHolder holder, MatchInfo matchInfo) {
        ArrayList<String> choices = null;
        if (matchTags != null && matchTags.containsKey(matchInfo)) {
            choices = matchTags.get(matchInfo);
        }

        if (choices == null) {
            choices = new ArrayList<String>();
        }

        // The actual result is turned into the same label form as each option, so a hit is found
        // by comparing labels.
        String result = FootballBetUtils.getHomeAwayGoalLabel(getResultCode(matchInfo));
        boolean hit = false;
        StringBuffer dateBuffer = new StringBuffer();
        StringBuffer resultBuffer = new StringBuffer();
        int i = 0;
        for (String code : choices) {
            if (i != 0) {
                dateBuffer.append("<br/>");
            }
            String item = FootballBetUtils.getHomeAwayGoalLabel(code);
            
            // Odds are looked up through the option index for sourceTag. An index that is negative
            // or outside spSfc gives empty odds instead of an exception.
            int index = FootballBetUtils.getOptionIndex(sourceTag, code);
            String sp = (index >= 0 && index < matchInfo.getSpSfc().size()) ? matchInfo.getSpSfc().get(index) : "";
            sp = StringUtils.nullToEmpty(sp);
            if(viewMode == 0 || viewMode == 2)
            {
                sp = "";
            }
            // A non-empty result label that equals this option's label is a hit; a cancelled match
            // counts every option as hit.
            if ((!StringUtils.isEmpty(result) && result.equals(item)) || isCancelled(matchInfo)) {
            	hit = true;
                
            	dateBuffer.append("<font color='#BE253B'>" + item + "&nbsp;&nbsp;" + sp + "</font>");
                dateBuffer.append(iconTag);
            } else {
            	dateBuffer.append(item + "&nbsp;&nbsp;" + sp);
            }
            // The counter is used only to skip the line break before the first option.
            i++;
        }
        // The result is written even when there are no choices, so a settled match still shows its
        // result with an empty stake cell.
        if(hit) {
        	resultBuffer.append("<font color='#BE253B'>" + result + "</font>");
        } else {
        	resultBuffer.append(result);
        }

        holder.stakeText.setText(Html.fromHtml(dateBuffer.toString(), imageGetter, null));

        bindResultCell(matchInfo, holder, resultBuffer);
    }

    /**
     * Fills the result cell as the last step of both bind methods; the cancelled state takes
     * priority over any result text.
     */
    private void bindResultCell(MatchInfo matchInfo, SportOrderDetailViewHolder holder, StringBuffer resultBuffer)
	{
		if (isCancelled(matchInfo)) 
        {

            // A cancelled match shows a question icon, and tapping it opens the cancel dialog.
            holder.resultText.setText("取消");
            holder.resultText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.question_icon, 0);
            holder.resultText.setOnClickListener(new CancelClickListener(this));
            
        }
        else
        {
    		// The icon and listener are cleared because a recycled row may still carry those of a
    		// cancelled match.
    		holder.resultText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    		holder.resultText.setOnClickListener(null);
    		
            // Fallback order: the built result HTML, then midStatus when isMatchStatus accepts it,
            // then the to-be-determined string.
            if (!StringUtils.isEmpty(resultBuffer)) {
                holder.resultText.setText(Html.fromHtml(resultBuffer.toString()));
            } else if (isMatchStatus(matchInfo.getMidStatus())) {
                holder.resultText.setText(matchInfo.getMidStatus());
            } else {
                holder.resultText.setText(R.string.to_be_determined);
            }
        	
        }
	}
}
