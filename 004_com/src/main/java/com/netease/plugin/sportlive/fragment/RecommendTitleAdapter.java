package com.netease.plugin.sportlive.fragment;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;

import java.util.ArrayList;

/**
 * Supplies the title toggle buttons; only title 0 starts checked.
 */
class RecommendTitleAdapter extends BaseAdapter {

    final ArenaFootBallRecommendFragment fragment;

    private ArrayList<String> titles;

    public RecommendTitleAdapter(ArenaFootBallRecommendFragment arenafootballrecommendfragment,
            ArrayList arraylist) {
        fragment = arenafootballrecommendfragment;
        titles = arraylist;
    }

    public int getCount() {
        return titles.size();
    }

    public Object getItem(int i) {
        // Only the count and the views are used, so the item and id are placeholders.
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        android.app.Activity activity = fragment.getActivity();
        // The convertView is ignored and a new view is inflated on every call. The result is null
        // while the fragment is detached.
        view = null;
        if (activity != null) {
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.arena_recommendation_title, viewgroup, false);
            ToggleButton titleButton = (ToggleButton) view;
            titleButton.setChecked(i == 0);
            titleButton.setText((CharSequence) titles.get(i));
            titleButton.setTextOn((CharSequence) titles.get(i));
            titleButton.setTextOff((CharSequence) titles.get(i));
            titleButton.setSingleLine();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            float density = displaymetrics.density;
            // The width is the title length times 50 dp; a 2-character title at density 2.0 gives
            // 200 px.
            titleButton.setWidth((int) ((float) ((String) titles.get(i)).length() * 50F * density));
            // The listener gets the parent so it can reach the sibling buttons by index.
            titleButton.setOnClickListener(new RecommendTitleClickListener(this, viewgroup, i));
        }
        return view;
    }

}
