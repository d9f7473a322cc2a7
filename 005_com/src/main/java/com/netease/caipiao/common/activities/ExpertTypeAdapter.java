package com.netease.caipiao.common.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.caipiao.R;

/**
 * Lists only the tabs past the first fixedCount; position 0 maps to tabNames[fixedCount].
 */
class ExpertTypeAdapter extends BaseAdapter {
    final ExpertRecommendActivity activity;
    String tabNames[];
    int fixedCount;
    LayoutInflater inflater;

    public ExpertTypeAdapter(ExpertRecommendActivity activity) {
        super();
        this.activity = activity;
        // fixedCount is taken once here; later changes to visibleTabs do not move the offset.
        fixedCount = activity.visibleTabs.length;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Copies currentTabs without the "more" entry: keys before it keep their index, keys after it
     * shift down by one. Expects exactly one "more"; with none, the last copy overruns the array.
     */
    public void buildTabs() {
        tabNames = new String[activity.currentTabs.length - 1];
        int start = -1;
        for (int i = 0; i < activity.currentTabs.length; ++i) {
            if (activity.currentTabs[i].equals("more"))
                start = i;
            else {
                if (start == -1)
                    tabNames[i] = activity.currentTabs[i];
                else
                    tabNames[i - 1] = activity.currentTabs[i];
            }
        }
        notifyDataSetChanged();
    }

    public String getDisplayTitle(int position) {
        return activity.tabTitles.get(tabNames[fixedCount + position]);
    }

    @Override
    public int getCount() {
        // Example: 6 raw keys including "more" give 5 names; with fixedCount 3 this is 2.
        return tabNames.length - fixedCount;
    }

    @Override
    public Object getItem(int position) {
        return getTabName(position);
    }

    public String getTabName(int position) {
        return tabNames[fixedCount + position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title = null;
        // The TextView is stored as the view tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.more_item, null);
            title = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(title);
        } else {
            title = (TextView) convertView.getTag();
        }
        title.setText(getDisplayTitle(position));
        return convertView;
    }

}
