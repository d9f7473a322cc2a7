/*
 * Opens the link of the JCExtraData stored as a clicked view's tag, passing its title to
 * UrlHelper.openPage.
 */
package com.netease.plugin.sportlive.fragment;

import android.text.TextUtils;
import android.view.View;

import com.netease.plugin.sportlive.type.JCExtraData;

import plugin.sportlive.UrlHelper;

class ExtraDataClickListener implements View.OnClickListener {
    final ArenaHallFootballFragment fragment;

    ExtraDataClickListener(ArenaHallFootballFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Clicks on views without such a tag, or whose link is null or empty, do nothing.
        if (v.getTag() instanceof JCExtraData) {
            JCExtraData extra = (JCExtraData) v.getTag();
            if (!TextUtils.isEmpty(extra.getLink())) {
                UrlHelper.openPage(extra.getLink(), extra.getTitle());
            }
        }
    }
}
