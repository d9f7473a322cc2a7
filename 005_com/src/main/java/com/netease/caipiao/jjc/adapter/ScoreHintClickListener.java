/*
 * Click listener showing a help dialog chosen by the view's Integer tag. Tag 0 gives the concede
 * score explanation and 1 the preset score explanation. Any other integer, or a non-Integer tag,
 * shows nothing.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.widget.AlertBuilder;

class ScoreHintClickListener implements View.OnClickListener {

    final SportsMatchAdapter adapter;

    ScoreHintClickListener(SportsMatchAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public void onClick(View view) {
        if (view.getTag() instanceof Integer) {
            int title;
            int message;
            switch ((Integer) view.getTag()) {
                case 0:
                    title = R.string.concede_score_desc;
                    message = R.string.concede_score_hint;
                    break;
                case 1:
                    title = R.string.preset_score_desc;
                    message = R.string.pre_score_hint;
                    break;
                default:
                    // -1 marks tags with no dialog and makes the check below return before any
                    // builder is created.
                    title = -1;
                    message = -1;
                    break;
            }
            if (title == -1 || message == -1) {
                return;
            }
            (new AlertBuilder(adapter.context)).setTitle(title)
                    .setMessage(message)
                    .setNeutralButton(R.string.i_known, null)
                    .create()
                    .show();
        }
    }
}
