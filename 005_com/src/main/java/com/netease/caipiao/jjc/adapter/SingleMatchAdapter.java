/*
 * Binds a list of matches into a table whose row 0 is a header and each later row shows one
 * match's rank, teams, score, chosen numbers and result. Position p above zero maps to item p-1
 * and to entry p-1 of danFlags and of the space-separated result and chosen-number arrays. getView
 * reuses rows through a MatchSingleViewHolder kept in the view tag and re-applies colors, icon and
 * listener per position. Each data row's detail area carries a TagForLive that onClick reads to
 * open the live view for that match.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseListAdapter;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.scheme.LiveNavigator;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.TagForLive;

import java.util.ArrayList;

public class SingleMatchAdapter extends BaseListAdapter<MatchInfo> implements
        View.OnClickListener {

    private String[] chosenNumbers;

    private String[] results;

    private Context context;

    /**
     * One flag per match, indexed by position-1; it must be set with an entry for every item
     * before data rows are bound.
     */
    private ArrayList<Boolean> danFlags;

    public void setDanFlags(ArrayList<Boolean> danFlags) {
        this.danFlags = danFlags;
    }

    public SingleMatchAdapter(Context context) {
        super(context);
        this.context = context;
        layoutId = R.layout.match_table_single_item;
    }

    /**
     * An empty input keeps the previous array. Example: "3 1 0" gives row 2 the result "1".
     */
    public void setResults(String results) {
        if (!StringUtils.isEmpty(results))
            this.results = results.split(" ");
    }

    public void setChosenNumbers(String chosenNumbers) {
        if (!StringUtils.isEmpty(chosenNumbers))
            this.chosenNumbers = chosenNumbers.split(" ");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MatchSingleViewHolder holder;
        // A view tagged with another holder type is not reused; a fresh row is inflated and its
        // children looked up once.
        if (convertView != null && convertView.getTag() instanceof MatchSingleViewHolder) {
            holder = (MatchSingleViewHolder) convertView.getTag();
        } else {

            convertView = inflater.inflate(layoutId, null);
            holder = new MatchSingleViewHolder();
            holder.rank = (TextView) convertView.findViewById(R.id.rank);
            holder.homeTeam = (TextView) convertView
                    .findViewById(R.id.home_team_name);
            holder.homeScore = (TextView) convertView
                    .findViewById(R.id.home_road_bifen);
            holder.roadTeam = (TextView) convertView
                    .findViewById(R.id.road_team_name);
            holder.chosen = (TextView) convertView.findViewById(R.id.chosen);
            holder.chosenResult = (TextView) convertView.findViewById(R.id.chosen_result);
            holder.headDivide = convertView.findViewById(R.id.head_divide);
            holder.gotoDetail = convertView.findViewById(R.id.goto_bifen_detail_ll);
            convertView.setTag(holder);

        }

        MatchInfo match = (MatchInfo) getMatch(position);

        // Header row: match is null here and is not read.
        if (position == 0) {
            holder.rank.setText(R.string.sport_date);
            // Clears the icon a recycled data row may have set.
            holder.rank.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.homeTeam.setText(R.string.home_team);
            holder.homeScore.setText("vs");
            holder.roadTeam.setText(R.string.road_team);
            holder.chosen.setText(R.string.choose_number);
            holder.chosenResult.setText(R.string.choose_result);

            holder.rank.setTextColor(context.getResources().getColor(R.color.sfc_order_title_color));
            holder.homeTeam.setTextColor(context.getResources().getColor(R.color.sfc_order_title_color));
            holder.homeScore.setTextColor(context.getResources().getColor(R.color.sfc_order_title_color));
            holder.roadTeam.setTextColor(context.getResources().getColor(R.color.sfc_order_title_color));
            holder.chosen.setTextColor(context.getResources().getColor(R.color.sfc_order_title_color));
            holder.chosenResult.setTextColor(context.getResources().getColor(R.color.sfc_order_title_color));
            holder.headDivide.setVisibility(View.VISIBLE);
            ((View) holder.rank.getParent()).setBackgroundColor(context.getResources().getColor(R.color.sfc_order_title_bg));
            // Drops the listener a recycled data row left, so tapping the header opens nothing.
            holder.gotoDetail.setOnClickListener(null);
        } else {
            // Colors and the divider are set again because the view may last have been the header.
            holder.headDivide.setVisibility(View.GONE);
            holder.rank.setTextColor(context.getResources().getColor(R.color.sfc_order_item_normal_color));
            holder.homeTeam.setTextColor(context.getResources().getColor(R.color.sfc_order_item_click_color));
            holder.homeScore.setTextColor(context.getResources().getColor(R.color.sfc_order_item_click_color));
            holder.roadTeam.setTextColor(context.getResources().getColor(R.color.sfc_order_item_click_color));
            holder.chosen.setTextColor(context.getResources().getColor(R.color.sfc_order_item_normal_color));
            holder.chosenResult.setTextColor(context.getResources().getColor(R.color.sfc_order_item_normal_color));
            // Shows the 1-based row number, with the icon_dan drawable below it when this match's
            // flag is true.
            holder.rank.setText(position + "");
            if (danFlags.get(position - 1))
            	holder.rank.setCompoundDrawablesWithIntrinsicBounds(null, null, null, context.getResources().getDrawable(R.drawable.icon_dan));
            else
            	holder.rank.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            holder.homeTeam.setText(match.getHomeTeam());
            // A non-empty score replaces the VS placeholder; the same test sets hasResult in the
            // tag below.
            if (!TextUtils.isEmpty(match.getScores())) {
            	holder.homeScore.setText(match.getScores());
            } else {
            	holder.homeScore.setText("VS");
            }
            holder.roadTeam.setText(match.getRoadTeam());
            
			// Stays empty when no result exists, so highlightChosen then only strips parentheses.
			String result = "";
			if ((results != null) && (position > 0)
					&& ((position - 1) < results.length)) {
				result = results[position - 1];
				holder.chosenResult.setText(result);
				holder.chosenResult.setTypeface(Typeface.DEFAULT_BOLD);
				holder.chosenResult.setTextColor(0xFFc4110c);
			}else{
				holder.chosenResult.setText("--");
			}

            // Highlights against this row's result, or shows "--" when there is no chosen entry.
            if ((chosenNumbers != null) && ((position - 1) >= 0)
                    && ((position - 1) < chosenNumbers.length)) {
                holder.chosen
                        .setText(Html.fromHtml(highlightChosen(
                                chosenNumbers[position - 1],
                                result)));                    	
            } else {
                holder.chosen.setText("--");
            }

            ((View) holder.rank.getParent()).setBackgroundColor(context.getResources().getColor(R.color.sfc_order_item_bg));
            holder.gotoDetail.setOnClickListener(this);
            // Rebuilt on every bind so the clicked view always carries this match's ids.
            TagForLive tag = new TagForLive(match.getMid(), 
					match.getHostId(),
					match.getVisitId(), !StringUtils.isEmpty( match.getScores() ) ); 
            holder.gotoDetail.setTag(tag);
        }

        return convertView;
    }

    /**
     * Builds HTML for Html.fromHtml from chosen with every '(' and ')' removed. With a result,
     * each character equal to its first character is wrapped in bold font tags, and "*" wraps
     * every character. Example: chosen "(31)", result "1" gives 3, then 1 inside the tags.
     */
    private String highlightChosen(String chosen, String result) {
    	if(StringUtils.isEmpty(result)){
    		StringBuilder sb = new StringBuilder();
            for (int i = 0; i < chosen.length(); i++) {
                char c = chosen.charAt(i);
                if (c != '(' && c != ')') {
                	sb.append(c);
                }

            }
            return sb.toString();
    	}else{
    		StringBuilder sb = new StringBuilder();
            for (int i = 0; i < chosen.length(); i++) {
                char c = chosen.charAt(i);
                if (c == '(' || c == ')')
                    continue;

                if ("*".equals(result) || ( c == result.charAt(0) )) {
                    sb.append("<font color='#ba142b'><b>").append(c).append(
                            "</b></font>");
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
    	} 
    }

    @Override
    public MatchInfo getItem(int position) {
        return getMatch(position);
    }
    
    @Override
    public int getCount() {
        // the first item show table title
        return items.size() == 0 ? 0 : items.size() + 1;
    }

    /**
     * Position 0 is the header and yields null; any other position p returns item p-1.
     */
    public MatchInfo getMatch(int index) {
        return index == 0 ? null : items.get(index - 1);
    }

	@Override
	public void onClick(View v) {
		if(v.getTag() instanceof TagForLive){
			TagForLive tag = (TagForLive)v.getTag();
			// Without a mid a short toast is shown instead of navigating.
			if( !StringUtils.isEmpty(tag.mid) ){
				Intent intent = new Intent();
				intent.putExtra("bet_match_mid", tag.mid);
				intent.putExtra("hostId", tag.hostId);
				intent.putExtra("visitId", tag.visitId);
				intent.putExtra("gameEn", "sfc");
                // Tab 0 when the match had a score at bind time, tab 2 otherwise; the intent then
                // goes to LiveNavigator.openLive.
                intent.putExtra("toWhichTab", tag.hasResult ? 0 : 2);
                LiveNavigator.openLive(intent);
			}else {
				Toast.makeText(context, "无赛事信息", Toast.LENGTH_SHORT).show();
			}
			 
		}
	}
    

}
