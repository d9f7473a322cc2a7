package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of choices (hours, minutes); one is selected at a time and the listener is
 * told the index of each new choice.
 */
public class SelectorView extends ScrollView implements View.OnClickListener {
    private final LinearLayout column;
    private final List<TextView> itemViews = new ArrayList<TextView>();
    private int selection = -1;
    private SelectorItemListener selectionListener;

    public SelectorView(Context context) {
        this(context, null);
    }

    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    public void setItems(List<CharSequence> items) {
        column.removeAllViews();
        itemViews.clear();
        selection = -1;
        for (int i = 0; i < items.size(); i++) {
            TextView item = new TextView(getContext());
            item.setText(items.get(i));
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 12, 0, 12);
            item.setTag(i);
            item.setOnClickListener(this);
            itemViews.add(item);
            column.addView(item);
        }
    }

    public void setSelection(int index) {
        if (index < 0 || index >= itemViews.size()) {
            return;
        }
        selection = index;
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).setTextColor(i == index ? Color.RED : Color.DKGRAY);
            itemViews.get(i).setSelected(i == index);
        }
        final TextView selected = itemViews.get(index);
        post(new Runnable() {
            public void run() {
                scrollTo(0, selected.getTop() - getHeight() / 2 + selected.getHeight() / 2);
            }
        });
    }

    public int getSelection() {
        return selection;
    }

    public void setSelectionListener(SelectorItemListener listener) {
        this.selectionListener = listener;
    }

    public void onClick(View v) {
        int index = (Integer) v.getTag();
        setSelection(index);
        if (selectionListener != null) {
            selectionListener.onItemSelected(this, index);
        }
    }
}
