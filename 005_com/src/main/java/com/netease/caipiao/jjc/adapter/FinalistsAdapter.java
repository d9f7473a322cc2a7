/*
 * Shows one finalist row per match: team A, team B and the odds. A row whose team A equals the
 * "other" string resource shows only that centered label. Eliminated rows show a status label with
 * the check overlay and cannot be clicked; other rows get a MatchCheckListener. Every row then
 * takes its selected or unselected look from the shared helper.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.CGJMatchInfo;

/**
 * Adapter for the finalists page
 */
public class FinalistsAdapter extends CgjMatchBaseAdapter {

    /**
     * Holds the same context the base class stores.
     */
    private Context context6;

    public FinalistsAdapter(Context context, CGJMatchInfo[] match) {
        super(context, match);
        context6 = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CheckRowHolder holder = null;

        // Only null is checked, so a recycled view is assumed to carry a CheckRowHolder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context6).inflate(R.layout.finalists_cell, parent, false);
            holder = new CheckRowHolder();
            bindViews(holder, convertView);
            convertView.setTag(holder);
        }

        holder = (CheckRowHolder) convertView.getTag();
        bindRow(holder, position);
        return convertView;
    }

    private void bindViews(CheckRowHolder holder, View view) {
        holder.itemView = view;
        holder.detailText = (TextView) view.findViewById(R.id.odds);
        holder.numberText = (TextView) view.findViewById(R.id.nation_a);
        holder.titleText = (TextView) view.findViewById(R.id.nation_b);
        holder.arrowView = view.findViewById(R.id.plus);
        holder.checkView = view.findViewById(R.id.overlay);
    }

    private void bindRow(CheckRowHolder holder, int i) {

        CGJMatchInfo m = (CGJMatchInfo) this.getItem(i);
        holder.numberText.setText(m.getTeamA());
        holder.titleText.setText(m.getTeamB());

        // Both branches build fresh layout params and set visibility, because a recycled row may
        // have used the other layout.
        if (context6.getString(R.string.other).equals(m.getTeamA())) {
            holder.numberText.setText(R.string.other);
            holder.arrowView.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.numberText.setLayoutParams(params);
        } else {

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            // A right margin of 4dp, converted to pixels for this context, keeps team A clear of
            // the view it sits to the left of.
            params.setMargins(0, 0, StringUtils.dipToPx(context6, 4), 0);
            params.addRule(RelativeLayout.LEFT_OF, R.id.plus);
            holder.numberText.setLayoutParams(params);

            holder.arrowView.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.VISIBLE);

        }

        // Eliminated rows lose their listener and padding and show the overlay. Status "3" and any
        // other status each get their own label.
        if (m.isEliminated()) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setBackgroundResource(R.drawable.finalists_bg);
            holder.itemView.setPadding(0, 0, 0, 0);
            if ("3".equals(m.getStatus())) {
                holder.detailText.setText("淘汰");
            } else {
                holder.detailText.setText("停售");
            }
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.detailText.setText(String.valueOf(m.getSp()));
            holder.itemView.setBackgroundResource(R.drawable.finalists_bg);
            holder.itemView.setOnClickListener(new MatchCheckListener(this, i, m, holder));
            holder.checkView.setVisibility(View.INVISIBLE);
        }

        // Runs last, so it overrides the background set above; eliminated rows also take whatever
        // state the helper holds for them.
        setRowState(holder, helper.isSelected(i));
    }

    /**
     * Selected rows get the red background, white team names and gray odds. Unselected rows get
     * the plain background and black text.
     */
    void setRowState(CheckRowHolder holder, boolean isChecked) {
        if (isChecked) {
            holder.itemView.setBackgroundResource(R.drawable.finalists_red);
            holder.numberText.setTextColor(Color.WHITE);
            holder.titleText.setTextColor(Color.WHITE);
            holder.detailText.setTextColor(Color.GRAY);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.finalists_bg);
            holder.numberText.setTextColor(Color.BLACK);
            holder.titleText.setTextColor(Color.BLACK);
            holder.detailText.setTextColor(Color.BLACK);
        }
    }

    @Override
    public int getCount() {
        return matches.length;
    }

    /**
     * Unlike the two-in-one grid, there is no bounds guard here: an index past the end throws.
     */
    @Override
    public Object getItem(int position) {
        return matches[position];
    }

    @Override
    public long getItemId(int index) {
        return 0L;
    }

}
