/*
 * Toggles one active CGJ cell. It flips the shared helper's state for the position and records the
 * team code, restyles the cell through the holder it was built with, and then forwards the click
 * to the adapter's item listener with a null parent and id 0.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;

import com.netease.caipiao.jjc.types.CGJMatchInfo;

class CgjCellClickListener implements View.OnClickListener {

    final CgjTwoInOneAdapter owner;
    final int                position;
    final CGJMatchInfo       match;
    final TwoInOneViewHolder holder;

    CgjCellClickListener(CgjTwoInOneAdapter owner, int position, CGJMatchInfo match, TwoInOneViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.match = match;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        boolean newSelected = !owner.helper.isSelected(position);
        owner.helper.setSelected(position, match.getTeamCode(), newSelected);
        owner.setCellState(holder, newSelected);
        owner.itemClickListener.onItemClick(null, v, position, 0L);
    }
}
