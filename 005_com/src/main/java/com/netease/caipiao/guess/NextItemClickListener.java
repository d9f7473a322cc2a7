/*
 * Advances GuessYouLikeView to the next item and wraps back to the first: with three items, index
 * 2 becomes 0. It then shows that item and logs an event.
 */
package com.netease.caipiao.guess;

import android.view.View;

class NextItemClickListener implements View.OnClickListener {

    final GuessYouLikeView guessView;

    NextItemClickListener(GuessYouLikeView view) {
        guessView = view;
    }

    @Override
    public void onClick(View v) {
        guessView.currentIndex = (guessView.currentIndex + 1) % guessView.items.size();
        guessView.showItem(guessView.currentIndex);
        guessView.eventTracker.addEvent("hall_v4", "\u6362\u4E00\u4E2A");
    }
}
