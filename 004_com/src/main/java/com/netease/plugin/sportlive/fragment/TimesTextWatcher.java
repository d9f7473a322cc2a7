package com.netease.plugin.sportlive.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.netease.plugin.sportlive.R;

import plugin.sportlive.SportUtils;

/**
 * Clamps the typed times to the range minValue (1) to fragment.max, stores it in the matching
 * field and reprices with true.
 */
class TimesTextWatcher implements TextWatcher {
    final ArenaFootBallRecommendFragment fragment;
    EditText editText;
    int minValue;

    public TimesTextWatcher(ArenaFootBallRecommendFragment arenafootballrecommendfragment, EditText edittext) {
        fragment = arenafootballrecommendfragment;
        minValue = 1;
        editText = edittext;
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void afterTextChanged(Editable editable) {
        // Empty text is skipped, so the stored times and the price keep their previous values.
        if (editable != null && editable.length() > 0) {
            String s = editable.toString();
            int parsed = SportUtils.parseInt(s);
            int i = parsed;
            // With max 99, "150" becomes 99 and "0" becomes 1.
            if (i > fragment.max) {
                i = fragment.max;
            } else if (i < minValue) {
                i = minValue;
            }
            if (i != parsed) {
                // Rewriting the text calls afterTextChanged again with an in-range value, so the
                // refresh below runs in both passes.
                editText.setText((new StringBuilder()).append("").append(i).toString());
                editText.setSelection(editText.getText().length());
            }
            // The field is chosen by view id; an unknown id is clamped but nothing is stored.
            if (editText.getId() == R.id.cyc_times_view) {
                fragment.cycTimesToBuy = i;
                fragment.refreshCycPrice(true);
            } else if (editText.getId() == R.id.clc_times_view) {
                fragment.clcTimesToBuy = i;
                fragment.refreshClcPrice(true);
            } else if (editText.getId() == R.id.cbf_times_view) {
                fragment.cbfTimesToBuy = i;
                fragment.refreshCbfPrice(true);
            } else if (editText.getId() == R.id.cdx_times_view) {
                fragment.cdxTimesToBuy = i;
                fragment.refreshCdxPrice(true);
            } else if (editText.getId() == R.id.cds_times_view) {
                fragment.cdsTimesToBuy = i;
                fragment.refreshCdsPrice(true);
            }
        }
    }
}
