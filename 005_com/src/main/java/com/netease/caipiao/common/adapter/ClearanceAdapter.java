/*
 * Lists the clearance options of one SportsBetItem as toggle rows and writes each toggle through
 * to the bet item. setBetItem loads either the composite or the plain clearances, as chosen by the
 * constructor flag, and onClick sends row clicks to toggleGroup (composite) or toggleSingle. Every
 * change goes through toggleClearance, which maps the row to an index in the bet item's list,
 * calls checkClearance and logs the change in checkedMap. cancelSelection later hands those
 * pending changes back to the bet item. The listener hears each click with the row position and
 * its new state.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.jjc.types.Clearance;

import java.util.ArrayList;
import java.util.HashMap;

public class ClearanceAdapter extends BaseListAdapter<Clearance> implements
        View.OnClickListener {
    /**
     * Pending changes keyed by index in the bet item's list, with the new checked state as value.
     * Toggling the same index twice removes its entry, so only net changes remain: checking index
     * 2 stores {2=true}, and unchecking it again leaves {}.
     */
    private HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
    /**
     * Selects the composite or the plain clearance list for loading, index lookup and every
     * checkClearance and cancelClearances call.
     */
    private boolean composite;
    private OnClearanceCheckListener listener;
    private SportsBetItem betItem;

    public ClearanceAdapter(Context context, boolean composite) {
        super(context);
        this.composite = composite;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClearanceViewHolder holder;
        // A recycled view is reused only when its tag is a ClearanceViewHolder; any other view is
        // replaced by a fresh inflate.
        if (convertView == null
                || !(convertView.getTag() instanceof ClearanceViewHolder)) {
            convertView = View.inflate(context, R.layout.clearance_item, null);
            holder = new ClearanceViewHolder();
            holder.toggle = (ToggleButton) convertView.findViewById(R.id.button);
            convertView.setOnClickListener(this);
            convertView.setTag(holder);
            // The toggle is sized from the grid_bg drawable: twice its minimum width by its
            // minimum height.
            int width = context.getResources()
                    .getDrawable(R.drawable.grid_bg).getMinimumWidth() * 2;
            int height = context.getResources()
                    .getDrawable(R.drawable.grid_bg).getMinimumHeight();
            holder.toggle.setWidth(width);
            holder.toggle.setHeight(height);
        } else {
            holder = (ClearanceViewHolder) convertView.getTag();
        }
        // Rebound on every call so onClick acts on the row's current position, not the one the
        // view was created for.
        holder.position = position;
        Clearance clearance = getItem(position);
        String name = FootballBetUtils.getClearanceName(context, clearance);
        holder.toggle.setTextOn(name);
        holder.toggle.setTextOff(name);
        // The button mirrors the Clearance's own flag; clicks change that flag through
        // toggleClearance.
        holder.toggle.setChecked(clearance.isChecked());
        setRowEnabled(convertView, holder, true);
        return convertView;
    }

    private void setRowEnabled(View v, ClearanceViewHolder holder,
            boolean enabled) {
        v.setEnabled(enabled);
        holder.toggle.setEnabled(enabled);
    }

    /**
     * Does nothing without a bet item or with no pending changes. Otherwise it passes the log to
     * cancelClearances and empties it so the same changes are not passed twice.
     */
    public void cancelSelection() {
        if (betItem != null) {
            if (checkedMap.size() > 0) {
                betItem.cancelClearances(checkedMap, composite);
                checkedMap.clear();
            }
        }
    }

    /**
     * Null is ignored. A new bet item drops the pending log, and its clearances are copied into a
     * new list, so the adapter's list and the bet item's list are separate lists holding the same
     * Clearance objects.
     */
    public void setBetItem(SportsBetItem betItem) {
        if (betItem != null) {
            checkedMap.clear();
            this.betItem = betItem;
            if (composite) {
                ArrayList<Clearance> clearances = new ArrayList<Clearance>();
                for (Clearance c : betItem.getCompositeClearances()) {
                    clearances.add(c);
                }
                setItems(clearances);
            } else {
                ArrayList<Clearance> clearances = new ArrayList<Clearance>();
                for (Clearance c : betItem.getClearances()) {
                    clearances.add(c);
                }
            	setItems(clearances);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before setBetItem are ignored, since toggleClearance needs the bet item.
        if (betItem == null) {
            return;
        }
        Object tag = v.getTag();
        if (!(tag instanceof ClearanceViewHolder)) {
            return;
        }
        ClearanceViewHolder holder = (ClearanceViewHolder) tag;
        int position = holder.position;
        if (composite) {
            toggleGroup(holder.toggle, position);
        } else {
            toggleSingle(holder.toggle, position);
        }
    }

    /**
     * Toggles every row whose isChecked is true and refreshes only if at least one was toggled;
     * toggled stays true only while no row has been toggled.
     */
    public void clearChecked() {
        boolean toggled = true;
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isChecked()) {
                toggled = false;
                toggleClearance(i);
            }
        }
        if (!toggled) {
            refresh();
        }
    }

    /**
     * Returns null unless the first item's getMatch() is 1 and headerCheckUsed is set. At position
     * 0 it unchecks each other checked row and gathers its name. At any other position it acts
     * only when row 0 is checked: it unchecks row 0, then gathers the names of checked rows 1
     * onward. Names are joined with "、" and the trailing separator is cut, so rows named A and C
     * give "A、C"; with none gathered the result is "".
     */
    public String buildSelectedText(int position, boolean headerCheckUsed) {
        StringBuilder builder = new StringBuilder();
        boolean toggled = true;
        String selectedName = null;
        // Reads item 0 directly, so the list must be non-empty here.
        if (getItem(0).getMatch() == 1 && headerCheckUsed) {
            if (position == 0) {
                for (int i = 1; i < getCount(); i++) {
                    Clearance c = getItem(i);
                    if (c.isChecked()) {
                        toggled = false;
                        toggleClearance(i);
                        builder.append(FootballBetUtils.getClearanceName(
                                context, c));
                        builder.append("、");
                    }
                }
            } else {
                if (getItem(0).isChecked()) {
                    toggled = false;
                    toggleClearance(0);
                    for (int i = 1; i < getCount(); i++) {
                        Clearance c = getItem(i);
                        if (c.isChecked()) {
                            builder.append(FootballBetUtils.getClearanceName(
                                    context, c));
                            builder.append("、");
                        }
                    }
                }
            }
            if (!toggled) {
                refresh();
            }
            selectedName = (builder.length() > 0) ? builder
                    .substring(0, builder.length() - 1) : builder.toString();
        }
        return selectedName;
    }

    /**
     * Flips the clicked button and its clearance, then toggles each other row whose isChecked is
     * true. It refreshes the whole list because those rows' buttons are not updated directly, and
     * the listener gets the clicked row's new state.
     */
    private void toggleGroup(ToggleButton toggle, int position) {
        boolean checked = toggle.isChecked();
        toggle.setChecked(!checked);
        toggleClearance(position);
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isChecked() && i != position) {
                toggleClearance(i);
            }
        }
        refresh();
        if (listener != null) {
            listener.onCheckChanged(position, !checked);
        }
    }

    /**
     * Only the clicked button and its clearance change here, so no list refresh is made.
     */
    private void toggleSingle(ToggleButton toggle, int position) {
        boolean checked = toggle.isChecked();
        toggle.setChecked(!checked);
        toggleClearance(position);
        if (listener != null) {
            listener.onCheckChanged(position, !checked);
        }
    }

    /**
     * Returns the first entry in the active bet-item list with equal join and match values; if
     * none matches it falls back to the adapter position.
     */
    private int findClearanceIndex(int position) {
        Clearance clearance = getItem(position);
        if (composite) {
            for (int i = 0; i < betItem.getCompositeClearances().size(); i++) {
                Clearance c = betItem.getCompositeClearances().get(i);
                if (clearance.getJoin() == c.getJoin()
                        && clearance.getMatch() == c.getMatch()) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < betItem.getClearances().size(); i++) {
                Clearance c = betItem.getClearances().get(i);
                if (clearance.getJoin() == c.getJoin()
                        && clearance.getMatch() == c.getMatch()) {
                    return i;
                }
            }
        }
        return position;
    }

    /**
     * Reads the state before flipping and sends the opposite to checkClearance. The log entry for
     * the index is added if absent and removed if present.
     */
    private void toggleClearance(int position) {
        int index = findClearanceIndex(position);
        boolean checked = getItem(position).isChecked();
        if (checkedMap.get(index) == null) {
            checkedMap.put(index, !checked);
        } else {
            checkedMap.remove(index);
        }
        betItem.checkClearance(index, !checked, composite);
    }

    public void setListener(OnClearanceCheckListener listener) {
        this.listener = listener;
    }
}
