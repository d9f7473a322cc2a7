/*
 * Makes CompoundButtons act as a radio group. It listens to each added button, unchecks the others
 * when one becomes checked and reports that button with its add-order index. It also re-checks a
 * button whose unchecking would leave none checked.
 */
package com.netease.caipiao.common.widget;

import android.widget.Checkable;
import android.widget.CompoundButton;

import java.util.ArrayList;

public class CheckableGroup implements CompoundButton.OnCheckedChangeListener {

    private ArrayList<Checkable> checkables = new ArrayList<Checkable>();
    private CheckGroupListener listener;

    public void addButton(CompoundButton btn) {
        // Duplicates aren't added twice, but a checked button still clears the others.
        if (!checkables.contains(btn)) {
            checkables.add(btn);
            btn.setOnCheckedChangeListener(this);
        }
        if (btn.isChecked()) {
        	uncheckOthers(btn);
        }
    }

    public void uncheckOthers(Checkable current) {
        for (Checkable b : checkables) {
            if (current != b) {
                b.setChecked(false);
            }
        }
    }

    public boolean hasChecked() {
        boolean hasChecked = false;
        for (Checkable b : checkables) {
            if (b.isChecked()) {
                hasChecked = true;
                break;
            }
        }
        return hasChecked;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkables.contains(buttonView)) {
            if (isChecked) {
                uncheckOthers(buttonView);
                if (listener != null) {
                    listener.onChecked(this, buttonView, checkables.indexOf(buttonView));
                }
            } else {
                // Unchecking the only checked button is undone, so the user can't leave the group
                // empty.
                if (!hasChecked())
                    ((CompoundButton) buttonView).setChecked(true);
            }
        }

    }

    public void setOnCheckedListener(CheckGroupListener listener) {
        this.listener = listener;
    }

}
