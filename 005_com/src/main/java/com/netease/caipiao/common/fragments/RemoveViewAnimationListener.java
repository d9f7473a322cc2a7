/*
 * Completion hook for the fade-out started by CounterAnimationListener. It reaches the fragment
 * through that listener and removes the "added" label from the content FrameLayout inside the
 * fragment's root view.
 */
package com.netease.caipiao.common.fragments;

import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.netease.caipiao.R;

class RemoveViewAnimationListener implements Animation.AnimationListener {

    final CounterAnimationListener listener;

    RemoveViewAnimationListener(CounterAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The cast requires the view with id content in rootView to be a FrameLayout, and the
        // label is removed from that layout.
        FrameLayout contentLayout = (FrameLayout) listener.fragment.rootView.findViewById(R.id.content);
        contentLayout.removeView(listener.fragment.couponAddedText);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
