package com.netease.plugin.calculate.prize.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-choice list of texts (the period picker's wheel). A tap selects an item; getSelection
 * gives its position, -1 when nothing is selected.
 */
public class SelectorView extends ListView {
    private final ArrayList<CharSequence> items = new ArrayList<CharSequence>();
    private final ArrayAdapter<CharSequence> adapter;

    public SelectorView(Context context) {
        this(context, null);
    }

    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_single_choice, items);
        setAdapter(adapter);
    }

    /**
     * The texts are copied, so later changes of the caller's list need another call.
     */
    public void setItems(List<CharSequence> texts) {
        items.clear();
        items.addAll(texts);
        adapter.notifyDataSetChanged();
    }

    /**
     * The drawable that marks the pressed item.
     */
    public void setMarkRes(int resId) {
        setSelector(resId);
    }

    /**
     * Selects and shows the item; -1 clears the selection.
     */
    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < items.size()) {
            setItemChecked(position, true);
            super.setSelection(position);
        } else {
            clearChoices();
        }
    }

    public int getSelection() {
        return getCheckedItemPosition();
    }
}
