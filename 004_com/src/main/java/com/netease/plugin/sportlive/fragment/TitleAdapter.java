/*
 * Supplies one ToggleButton per league title and checks the one whose position equals the
 * fragment's currentCategory. Each button's width comes from its title length. Each button gets a
 * TitleClickListener that holds its position and the parent container, and that listener uses the
 * container to uncheck the other buttons. A new view is inflated on every call; convertView is
 * never reused.
 */
package com.netease.plugin.sportlive.fragment;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;

import java.util.ArrayList;

/*package*/ class TitleAdapter extends BaseAdapter {
    private ArrayList<String> titles;
    final ArenaStoreFragment fragment;

    @SuppressWarnings("unchecked")
    public TitleAdapter(ArenaStoreFragment fragment, ArrayList data) {
        this.fragment = fragment;
        this.titles = data;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int i) {
        // Items and ids aren't exposed: getItem is always null and getItemId always 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View result;
        // Without an attached activity no view can be inflated, so null is returned.
        if (fragment.getActivity() == null) result = null;
        else {
            result = LayoutInflater.from(fragment.getActivity())
                    .inflate(R.layout.arena_store_title, parent, false);
            ToggleButton toggleButton = (ToggleButton) result;
            // Buttons at other positions keep whatever checked state the layout gives them.
            if (position == fragment.currentCategory) {
                toggleButton.setChecked(true);
            }
            toggleButton.setText(titles.get(position));
            // All three texts are set to the title so the label stays the same whether the button
            // is on or off.
            toggleButton.setTextOn(titles.get(position));
            toggleButton.setTextOff(titles.get(position));
            toggleButton.setSingleLine();
            DisplayMetrics metric = new DisplayMetrics();
            fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            float density = metric.density;
            // Width is characters × 50dp converted to pixels. For example, a 4-character title at
            // density 2.0 gets 4 × 50 × 2 = 400 px.
            toggleButton.setWidth((int) (titles.get(position).length() * 50 * density));    // 50dp per character
            toggleButton.setPadding(0, 0, 0, 5);
            toggleButton.setGravity(Gravity.CENTER);
            toggleButton.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.worldcup_title_bt));
            toggleButton.setOnClickListener(new TitleClickListener(this, position, parent));

        }
        return result;
    }
}
