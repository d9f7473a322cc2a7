/*
 * Click handler for one match row that flips the row's selection in the adapter's helper. It
 * records the match's team code with the new state, redraws the row through setRowState and then
 * forwards the click to the adapter's item click listener.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;

import com.netease.caipiao.jjc.types.CGJMatchInfo;

class MatchCheckListener implements View.OnClickListener {
    /**
     * Outer class instance.
     */
    final FinalistsAdapter adapter;

    /**
     * Match's position in list
     */
    final int position;

    /**
     * Match data
     */
    final CGJMatchInfo info;

    /**
     * Match row view holder.
     */
    final CheckRowHolder holder;

    MatchCheckListener(final FinalistsAdapter adapter, int position,
                       CGJMatchInfo info, CheckRowHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position and match data are fixed when the listener is built, so each listener acts
        // on exactly one row. The helper is updated before the row is redrawn and before the outer
        // listener runs, so both see the new state.
        boolean toBeChecked = !adapter.helper.isSelected(position);
        adapter.helper.setSelected(position, info.getTeamCode(), toBeChecked);
        adapter.setRowState(holder, toBeChecked);
        adapter.itemClickListener.onItemClick(null, v, position, 0L);
    }

}
