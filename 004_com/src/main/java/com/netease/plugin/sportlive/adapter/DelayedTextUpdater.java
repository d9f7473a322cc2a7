/*
 * Runnable that rewrites a TextView's text as a plain string two seconds after a score cell is
 * highlighted, which drops the big, bold styling.
 */
package com.netease.plugin.sportlive.adapter;

import android.widget.TextView;

class DelayedTextUpdater implements Runnable {
    LiveStatsAdapter owner;
    TextView view;

    public DelayedTextUpdater(LiveStatsAdapter owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        if (view == null || view.getText() == null) {
            return;
        }

        // Calling toString on styled text keeps only the characters, so setting it back removes
        // the HTML spans.
        String text = view.getText().toString();
        view.setText(text);
    }
}
