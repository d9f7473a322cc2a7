/*
 * When a button is checked or unchecked, shows or hides the matching missnumber_desc in the
 * fragment's footViews. On check, it also scrolls each non-empty number list to its last item.
 */
package com.netease.caipiao.szc.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.netease.caipiao.R;

class NumberMissCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final NumberMissBettingFragment fragment;

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The button's tag must hold an Integer index into footViews.
        int i = ((Integer)button.getTag()).intValue();
        fragment.footViews[i].findViewById(R.id.missnumber_desc).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        if (isChecked) {
            // Lists with a null or empty adapter are skipped, so setSelection is never passed -1.
            for (int j = 0; j < fragment.numberListViews.length; j++)
                if (fragment.numberAdapters[j] != null && fragment.numberAdapters[j].getCount() > 0)
                    fragment.numberListViews[j].setSelection(fragment.numberAdapters[j].getCount() - 1);

        }
    }

    NumberMissCheckedListener(NumberMissBettingFragment fragment) {
        this.fragment = fragment;
    }
}
