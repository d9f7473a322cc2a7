/*
 * Contract that returns a support-library Fragment built from a Context, with no type selector.
 */
package com.netease.plugin.luckybuy.service;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 抢购插件的Home Fragment收取接口.
 */
public interface LuckyBuyHomeFragmentService {

    public Fragment getHomeFragment(Context context);

}
