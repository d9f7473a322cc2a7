/*
 * Shows a list of teams under a header row at position 0, with every team shifted down one
 * position. getCount adds one to the underlying count, and getTeamAt maps a position back to the
 * underlying index, returning null for the header. getItem delegates to getTeamAt. Two view types
 * keep header and team rows from being recycled into each other. A team whose name equals its
 * result text is drawn red, and its bet text gets a check mark.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.jjc.types.Team;

import java.util.List;

/**
 * Adapter for a team list, with a header row at position 0
 */
public class TeamListAdapter extends ArrayAdapter {

    private Context  context;

    @Override
    public Object getItem(int position) {
        return getTeamAt(position);
    }

    public TeamListAdapter(Context context, int rid, List list) {
        super(context, rid, list);
        this.context = context;
    }

    @Override
    public int getCount() {
        // For example, 3 teams give 4 rows.
        return super.getCount() + 1;
    }

    /**
     * Position 3 returns underlying item 2, and position 0 returns null.
     */
    public Team getTeamAt(int index) {
        if (index != 0) {
            return (Team) super.getItem(index - 1);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TeamViewHolder holder = null;
        // Both row kinds share one layout, so a single holder type serves them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cgj_team_row, parent, false);
            holder = new TeamViewHolder();
            holder.dateText = (TextView) convertView.findViewById(R.id.date_tv);
            holder.matchText = (TextView) convertView.findViewById(R.id.match_tv);
            holder.resultText = (TextView) convertView.findViewById(R.id.result_tv);
            holder.headDivider = convertView.findViewById(R.id.head_divide);

            convertView.setTag(holder);

        } else {
            holder = (TeamViewHolder) convertView.getTag();
        }

        // The header uses fixed column titles, the title color, a visible divider and a colored
        // background on the row's parent view.
        if (position == 0) {

            holder.dateText.setText("编号");
            holder.matchText.setText("投注内容");
            holder.resultText.setText(R.string.sport_result);

            holder.dateText.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.matchText.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.resultText.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));

            holder.headDivider.setVisibility(View.VISIBLE);
            ((View) holder.dateText.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_title_bg));
        } else {
            Team t = getTeamAt(position);
            holder.dateText.setText(t.getTeamCode());
            // A name equal to the result text marks a winning bet: red text with a check mark
            // appended.
            if (t.getTeamName().equals(t.getLotResCn())) {
                holder.matchText.setTextColor(Color.RED);
                holder.matchText.setText(t.getTeamName() + t.getSp() + "✓");
            } else {
                holder.matchText.setTextColor(Color.BLACK);
                holder.matchText.setText(t.getTeamName() + t.getSp());
            }
            String lotRes = t.getLotResCn();
            // A null result is shown as empty text.
            holder.resultText.setText(lotRes == null ? "" : lotRes);
            if (t.getTeamName().equals(lotRes)) {
                holder.resultText.setTextColor(Color.RED);
            } else {
                holder.resultText.setTextColor(Color.BLACK);
            }
        }

        return convertView;
    }

    /**
     * Two types: 0 for the header and 1 for team rows, matching getItemViewType.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

}
