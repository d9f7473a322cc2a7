/*
 * Supplies one ToggleButton per title string for the fragment's title row, with position 0
 * checked. Each button gets a RecommendTitleClickListener that knows the parent container and its
 * own position.
 */
package com.netease.plugin.sportlive.fragment;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;

import java.util.ArrayList;

class RecommendTitleAdapter extends BaseAdapter {

    final ArenaFootBallRecommendFragment fragment;

    private ArrayList<String> titles;

    /**
     * titles is a raw ArrayList and must hold Strings, because getView reads each element as one.
     */
    public RecommendTitleAdapter(ArenaFootBallRecommendFragment fragment,
            ArrayList titles) {
        this.fragment = fragment;
        this.titles = titles;
    }

    public int getCount() {
        return titles.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so titles can't be looked
     * up through the adapter.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        android.app.Activity activity = fragment.getActivity();
        // convertView is discarded and a new button is inflated on every call, so each rebuild
        // resets the checked state to position 0. When the fragment is detached the method returns
        // null.
        convertView = null;
        if (activity != null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.arena_recommendation_title, parent, false);
            ToggleButton titleButton = (ToggleButton) convertView;
            titleButton.setChecked(position == 0);
            titleButton.setText(titles.get(position));
            titleButton.setTextOn(titles.get(position));
            titleButton.setTextOff(titles.get(position));
            titleButton.setSingleLine();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float density = displayMetrics.density;
            // The width is 50 dp per character: a 4-character title at density 2.0 is 4 × 50 × 2 =
            // 400 pixels.
            titleButton.setWidth((int) (titles.get(position).length() * 50F * density));
            titleButton.setOnClickListener(new RecommendTitleClickListener(this, parent, position));
        }
        return convertView;
    }

}
