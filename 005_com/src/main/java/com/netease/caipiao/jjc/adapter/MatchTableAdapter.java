/*
 * Binds a list of matches into a table whose first row is a fixed header and each later row shows
 * one match. Position p above zero maps to item p-1, and the same offset indexes the
 * space-separated results and chosen numbers. getView reuses rows through a MatchTableViewHolder
 * kept in the view tag and resets each styled field before it may override it. The chosen column
 * and its divider stay hidden on every row until chosen numbers are set.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseListAdapter;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;

public class MatchTableAdapter extends BaseListAdapter<MatchInfo> {

    /**
     * One entry per match, in item order; while null the chosen column is hidden.
     */
    private String[] chosenNumbers;

    private String[] results;


    @Override
    public MatchInfo getItem(int position) {
        return getMatch(position);
    }

    public MatchTableAdapter(Context context) {
        super(context);
        layoutId = R.layout.match_table_item;
    }

    /**
     * An empty input keeps the previous array. Example: "3 1 0" splits into three tokens, so row 2
     * reads "1".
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

        MatchTableViewHolder holder;
        // Only a view tagged with this holder type is reused; otherwise the row is inflated and
        // its children looked up once.
        if (convertView != null && convertView.getTag() instanceof MatchTableViewHolder) {
            holder = (MatchTableViewHolder) convertView
                    .getTag();
        } else {

            convertView = inflater.inflate(layoutId, null);
            holder = new MatchTableViewHolder();
            holder.homeTeam = (TextView) convertView
                    .findViewById(R.id.home_team_name);
            holder.roadTeam = (TextView) convertView
                    .findViewById(R.id.road_team_name);
            holder.contentInfo = convertView
                    .findViewById(R.id.content_info);
            holder.bottomLine = convertView
                    .findViewById(R.id.bottom_line);
            holder.vs = (TextView) convertView.findViewById(R.id.vs);
            holder.rank = (TextView) convertView.findViewById(R.id.rank);
            holder.chosen = (TextView) convertView.findViewById(R.id.chosen);
            holder.chosenLine = convertView.findViewById(R.id.chosen_line);

            convertView.setTag(holder);

            // Applied only on first inflation, so recycled rows keep it; the same 17dp goes on
            // both sides.
            int rightPadding = StringUtils.dpToPx(context, 17);
            convertView.setPadding(rightPadding, 0, rightPadding, 0);

        }

        MatchInfo match = (MatchInfo) getMatch(position);

        if (position == 0) {
            holder.homeTeam.setText(R.string.home_team);
            holder.roadTeam.setText(R.string.road_team);
            holder.chosen.setText(R.string.choose_number);
            holder.rank.setText("");
            holder.vs.setText("");
            holder.contentInfo.setBackgroundColor(0xFFFCFBF6);
        } else {
            holder.homeTeam.setText(match.getHomeTeam());
            holder.roadTeam.setText(match.getRoadTeam());
            holder.rank.setText(position + "");
            // Even rows share the header's color and odd rows get 0xFFFFFFFF, giving alternating
            // stripes.
            holder.contentInfo
                    .setBackgroundColor(position % 2 == 0 ? 0xFFFCFBF6
                            : 0xFFFFFFFF);
            // Reset to the plain label and style first, because a recycled row may still show a
            // bold highlighted result.
            holder.vs.setText("vs");
            holder.vs.setTypeface(Typeface.DEFAULT);
            holder.vs.setTextColor(context.getResources().getColor(R.color.tc_default));
            String result = null;
            if ((results != null) && (position - 1 >= 0)
                    && ((position - 1) < results.length)) {
                result = results[position - 1];
                holder.vs.setText(result);
                holder.vs.setTypeface(Typeface.DEFAULT_BOLD);
                holder.vs.setTextColor(0xFFc4110c);
            }

            // Cleared first so a row without a chosen entry does not show the previous match's
            // numbers.
            holder.chosen.setText("");
            if ((chosenNumbers != null) && ((position - 1) >= 0)
                    && ((position - 1) < chosenNumbers.length)) {
            	holder.chosen
                        .setText(Html.fromHtml(highlightResult(
                                chosenNumbers[position - 1], result)));
            }

        }

        if (chosenNumbers == null) {
            holder.chosen.setVisibility(View.GONE);
            holder.chosenLine.setVisibility(View.GONE);
        } else {
            holder.chosen.setVisibility(View.VISIBLE);
            holder.chosenLine.setVisibility(View.VISIBLE);
        }

        // getCount adds the header, so the last match sits at position items.size() and only that
        // row shows the bottom line.
        holder.bottomLine.setVisibility(position == items.size() ? View.VISIBLE
                : View.GONE);

        return convertView;
    }

    /**
     * Wraps each character of chosen equal to the first character of result in font and bold tags
     * for Html.fromHtml. Example: chosen "310", result "1" gives 3, then 1 inside the tags, then
     * 0. With an empty result chosen is returned as is.
     */
    private String highlightResult(String chosen, String result) {
        if (!StringUtils.isEmpty(result)) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < chosen.length(); i++) {
                char c = chosen.charAt(i);
                if (c == result.charAt(0)) {
                    sb.append("<font color='#c4110c'> <b>").append(c).append(
                            "</b> </font>");
                } else {
                    sb.append(c);
                }

            }
            return sb.toString();
        }
        return chosen;
    }

    @Override
    public int getCount() {
        // the first item show table title
        return items.size() == 0 ? 0 : items.size() + 1;
    }

    /**
     * Yields null for the header, so getItem also returns null at position 0.
     */
    public MatchInfo getMatch(int index) {
        return index == 0 ? null : items.get(index - 1);
    }

}
