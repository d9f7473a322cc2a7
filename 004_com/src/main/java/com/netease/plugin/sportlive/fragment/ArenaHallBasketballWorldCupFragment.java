/*
 * Same web page fragment as its football parent, except that loadUrl posts a LoadUrlRunnable;
 * nothing loads when ExtraInfo or its url is missing or empty.
 */
package com.netease.plugin.sportlive.fragment;

import android.text.TextUtils;

import com.netease.plugin.sportlive.context.PluginState;
import com.netease.plugin.sportlive.publicservice.ExtraInfo;

public class ArenaHallBasketballWorldCupFragment extends ArenaHallFootballWorldCupFragment
{

    public ArenaHallBasketballWorldCupFragment()
    {
    }

    @Override
    protected void loadUrl()
    {
        ExtraInfo extraInfo = PluginState.getInstance().getExtraInfo();
        if (extraInfo != null && !TextUtils.isEmpty(extraInfo.getUrl()))
        {
            String url = extraInfo.getUrl();
            webView.post(new LoadUrlRunnable(this, url));
        }
    }
}
