/*
 * Flat list of matches, one row each, using the agenda row layout: time, host and visiting logos
 * and names, and "VS" or the score. setMatches supplies the array. When the array is null or
 * empty, getCount is 0, and getView would only produce a hidden no-data row.
 */
package com.netease.plugin.sportlive.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.type.ArenaStoreAgendaTeaminfo;

import plugin.sportlive.PicassoHelper;

public class AgendaListAdapter extends BaseAdapter {

    /**
     * Null until setMatches gets a non-null array; getMatch indexes it directly.
     */
    private ArenaStoreAgendaTeaminfo[] matches;
    private Context context;

    public AgendaListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean isEmpty() {
        return matches == null || matches.length == 0;
    }

    @Override
    public int getCount() {
        return matches == null ? 0 : matches.length;
    }

    @Override
    public Object getItem(int i) {
        return getMatch(i);
    }

    public ArenaStoreAgendaTeaminfo getMatch(int i) {
        // No null or range check; callers must stay below getCount.
        return matches[i];
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View view;
        // If called while empty, returns a no-data text row set to GONE, so it takes up no space.
        if (isEmpty()) {
            view = LayoutInflater.from(context).inflate(R.layout.no_data_row,
                    parent, false);
            ((TextView) view).setText(R.string.no_grades);
            view.setVisibility(View.GONE);
        } else {
            view = buildRow(i, convertView, parent);
        }
        return view;
    }

    @SuppressLint("ResourceAsColor")
    private View buildRow(int position, View convertView, ViewGroup parent) {
        View view;
        // Inflated with attachToRoot false, so it gets the parent's layout params without being
        // added to it. A new row is built on every call, and convertView is not reused.
        view = LayoutInflater.from(context).inflate(R.layout.arena_agenda_row,
                parent, false);
        ArenaStoreAgendaTeaminfo team = matches[position];
        ((TextView) ((ViewGroup) view).getChildAt(0)).setText(team.getMatchTime());
        PicassoHelper.loadImage(context, team.getHostLogoUrl(), "logo_default")
                .into((ImageView) view.findViewById(R.id.hostImg));
        ((TextView) view.findViewById(R.id.hostName)).setText(team.getHostName());
        ((TextView) ((ViewGroup) view).getChildAt(2)).setText("VS");
        // A non-empty score replaces "VS" and is drawn red and fake-bold; otherwise "VS" stays.
        if (!TextUtils.isEmpty(team.getScore())) {
            ((TextView) ((ViewGroup) view).getChildAt(2)).setText(team.getScore());
            ((TextView) ((ViewGroup) view).getChildAt(2)).setTextColor(context.getResources().getColor(R.color.arena_red));
            ((TextView) ((ViewGroup) view).getChildAt(2)).getPaint().setFakeBoldText(true);
        }
        PicassoHelper.loadImage(context, team.getVisitLogoUrl(), "logo_default")
                .into((ImageView) view.findViewById(R.id.visitImg));
        ((TextView) view.findViewById(R.id.visitName)).setText(team.getVisitName());
        return view;
    }

    public void setMatches(ArenaStoreAgendaTeaminfo[] m) {
        // Null is ignored and the previous matches stay. The adapter does not call
        // notifyDataSetChanged itself.
        if (m != null) {
            matches = m;
        }
    }

}
