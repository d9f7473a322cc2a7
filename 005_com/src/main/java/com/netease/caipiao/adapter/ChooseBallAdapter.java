/*
 * Renders a set of selectable balls, where each Boolean in the group is one ball's checked state.
 * The ball type picks a red or blue background drawable once, in the constructor, and every row
 * uses that drawable.
 */
package com.netease.caipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.netease.caipiao.R;

import java.util.ArrayList;

public class ChooseBallAdapter extends BaseGroupAdapter<Boolean> {
    public static final int BALL_RED = 1;
    public static final int BALL_BLUE = 2;

    private int backgroundId;

    public int[] getChoosenBall() {
        return null;
    }

    public ChooseBallAdapter(Context context, int type) {
        super(context);
        layoutResId = R.layout.choosable_ball_item;
        // Any type other than BALL_BLUE, including unknown values, falls back to the red drawable.
        backgroundId = getBackgroundId(type);
    }

    public ChooseBallAdapter(Context context, int type, ArrayList<Boolean> list) {
        this(context, type);
        setGroup(list);
    }

    private int getBackgroundId(int type) {
        switch (type) {
            case BALL_RED:
                return R.drawable.choosable_ball_red;
            case BALL_BLUE:
                return R.drawable.choosable_ball_blue;
            default:
                return R.drawable.choosable_ball_red;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paret) {
        CheckBox checkBox;
        if (group != null && position < group.size()) {
            if (convertView == null)
                convertView = inflater.inflate(layoutResId, null);
            Boolean state = getItem(position);
            // A null entry in the group is shown as unchecked.
            if (state == null)
                state = false;
            convertView.setBackgroundResource(backgroundId);
            checkBox = (CheckBox) convertView;
            checkBox.setChecked(state);
        } else {
            convertView = null;
        }

        return convertView;
    }

}
