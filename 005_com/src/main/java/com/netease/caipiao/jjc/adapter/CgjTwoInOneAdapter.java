/*
 * Lays out the matches array as a grid with two cells per row. getCount halves the match count,
 * rounding up. getView binds cells 2p and 2p+1, and getItem returns null past the end, so an odd
 * count leaves the last right cell blank. A cell is drawn blank, eliminated (gray, overlay shown,
 * not clickable) or active. An active cell takes its selection from the shared helper, and
 * clicking it toggles that selection through CgjCellClickListener. setHelper must be called before
 * active cells bind.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.jjc.types.CGJMatchInfo;
import com.netease.image.loader.ImageLoader;

/**
 * Adapter showing two CGJ teams per row
 */

public class CgjTwoInOneAdapter extends CgjMatchBaseAdapter {

    public CgjTwoInOneAdapter(Context context, CGJMatchInfo[] matches) {
        super(context, matches);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TwoInOneViewHolder[] holders = null;

        // Only null is checked, so any recycled view is assumed to carry the two-holder array this
        // method sets as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.cgj_two_in_one_row, parent, false);
            holders = new TwoInOneViewHolder[2];

            holders[0] = new TwoInOneViewHolder(this);
            bindCellViews(holders[0], convertView.findViewById(R.id.cell_left));
            holders[1] = new TwoInOneViewHolder(this);
            bindCellViews(holders[1], convertView.findViewById(R.id.cell_right));
            convertView.setTag(holders);
        }

        holders = (TwoInOneViewHolder[]) convertView.getTag();
        // Row 2 binds cells 4 and 5. With 5 matches, index 5 yields null and that cell is blanked.
        bindCell(holders[0], position * 2);
        bindCell(holders[1], position * 2 + 1);
        return convertView;
    }

    private void bindCellViews(TwoInOneViewHolder holder, View view) {
        holder.cellView = view;
        holder.flagImage = (ImageView) view.findViewById(R.id.national_flag);
        holder.flagOverlay = view.findViewById(R.id.national_flag_overlay);
        holder.oddsText = (TextView) view.findViewById(R.id.odds);
        holder.rankText = (TextView) view.findViewById(R.id.ranking);
        holder.nameText = (TextView) view.findViewById(R.id.nation);
    }

    private void bindCell(TwoInOneViewHolder holder, final int index) {

        CGJMatchInfo m = (CGJMatchInfo) getItem(index);

        // A blank cell clears every field and its listener, because the holder may have shown a
        // team before being recycled.
        if (m == null) {
            holder.cellView.setBackgroundResource(R.drawable.grid_white_normal_bg);
            holder.oddsText.setText("");
            holder.rankText.setText("");
            holder.nameText.setText("");
            holder.flagImage.setImageBitmap(null);
            holder.cellView.setOnClickListener(null);
            holder.flagOverlay.setVisibility(View.INVISIBLE);
        } else if (m.isEliminated()) {
            setCellState(holder, false);
            holder.nameText.setText(m.getTeamName());
            if ("3".equals(m.getStatus())) {
                holder.oddsText.setText("淘汰");
            } else {
                holder.oddsText.setText("停售");
            }
            holder.rankText.setText("[" + String.valueOf(m.getRanking()) + "]");
            holder.cellView.setOnClickListener(null);
            ImageLoader.load(this.context, m.getLogoA(), R.drawable.logo_default).into(holder.flagImage);
            setNormalStyle(holder);
        } else {
            // The overlay is hidden here because a recycled cell may last have drawn an eliminated
            // team.
            holder.flagOverlay.setVisibility(View.INVISIBLE);
            holder.nameText.setText(m.getTeamName());
            // Whole odds drop the decimal, so 3.0 shows as "3" and 2.5 shows as "2.5".
            if (Math.floor(m.getSp()) == m.getSp()) {
                holder.oddsText.setText(String.valueOf((int) m.getSp()));
            } else {
                holder.oddsText.setText(String.valueOf(m.getSp()));
            }
            holder.rankText.setText("[" + String.valueOf(m.getRanking()) + "]");
            ImageLoader.load(this.context, m.getLogoA(), R.drawable.logo_default).into(holder.flagImage);
            setCellState(holder, helper.isSelected(index));
            // A new listener is made on each bind so it captures this cell's index, match and
            // holder.
            holder.cellView.setOnClickListener(new CgjCellClickListener(this, index, m, holder));
        }
    }

    private void setNormalStyle(TwoInOneViewHolder holder) {
        holder.cellView.setBackgroundResource(R.drawable.white_bg);
        holder.rankText.setTextColor(Color.GRAY);
        holder.oddsText.setTextColor(Color.GRAY);
        holder.nameText.setTextColor(Color.GRAY);
        holder.flagOverlay.setVisibility(View.VISIBLE);
    }

    /**
     * Called both while binding and from CgjCellClickListener on a click. Selected cells are red
     * with white text; unselected cells are white with black text.
     */
    void setCellState(TwoInOneViewHolder holder, boolean selected) {
        if (selected) {
            holder.cellView.setBackgroundResource(R.drawable.grid_red_normal_bg);
            holder.nameText.setTextColor(Color.WHITE);
            holder.rankText.setTextColor(Color.WHITE);
            holder.oddsText.setTextColor(Color.WHITE);
        } else {
            holder.cellView.setBackgroundResource(R.drawable.grid_white_normal_bg);
            holder.nameText.setTextColor(Color.BLACK);
            holder.rankText.setTextColor(Color.BLACK);
            holder.oddsText.setTextColor(Color.BLACK);
        }
    }

    /**
     * For example, 5 matches give (5+1)/2 = 3 rows.
     */
    @Override
    public int getCount() {
        // two cells per row, rounded up
        return (matches.length + 1) / 2;
    }

    @Override
    public Object getItem(int position) {

        return position < matches.length ? matches[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
