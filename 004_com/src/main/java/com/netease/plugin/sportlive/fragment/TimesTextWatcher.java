/*
 * Clamps the bet times typed into one of the fragment's five times fields to a range from 1 to
 * fragment.max. The EditText being watched decides which times field receives the value and which
 * page's price is refreshed with true.
 */
package com.netease.plugin.sportlive.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.netease.plugin.sportlive.R;

import plugin.sportlive.SportUtils;

class TimesTextWatcher implements TextWatcher {
    final ArenaFootBallRecommendFragment fragment;
    EditText editText;
    /**
     * The lowest times allowed, fixed at 1 by the constructor.
     */
    int minValue;

    public TimesTextWatcher(ArenaFootBallRecommendFragment fragment, EditText editText) {
        this.fragment = fragment;
        minValue = 1;
        this.editText = editText;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable editable) {
        // Empty text changes nothing, so the last stored times stays in effect. Any parsed value
        // below 1, such as 0, becomes 1.
        if (editable != null && editable.length() > 0) {
            int parsed = SportUtils.parseInt(editable.toString());
            int times = parsed;
            if (times > fragment.max) {
                times = fragment.max;
            } else if (times < minValue) {
                times = minValue;
            }
            // Rewriting the text fires this method again, but then the value is in range and
            // equals the parsed one, so the rewrite happens only once. With max 99, typing 150
            // becomes 99 and the cursor moves to the end.
            if (times != parsed) {
                editText.setText((new StringBuilder()).append("").append(times).toString());
                editText.setSelection(editText.getText().length());
            }
            // A watcher on any other EditText id only clamps the text.
            if (editText.getId() == R.id.cyc_times_view) {
                fragment.cycTimesToBuy = times;
                fragment.refreshCycPrice(true);
            } else if (editText.getId() == R.id.clc_times_view) {
                fragment.clcTimesToBuy = times;
                fragment.refreshClcPrice(true);
            } else if (editText.getId() == R.id.cbf_times_view) {
                fragment.cbfTimesToBuy = times;
                fragment.refreshCbfPrice(true);
            } else if (editText.getId() == R.id.cdx_times_view) {
                fragment.cdxTimesToBuy = times;
                fragment.refreshCdxPrice(true);
            } else if (editText.getId() == R.id.cds_times_view) {
                fragment.cdsTimesToBuy = times;
                fragment.refreshCdsPrice(true);
            }
        }
    }
}
