/*
 * Contract that returns a support-library Fragment chosen by an integer type for a Context.
 */
package com.netease.plugin.luckybuy.service;

import android.content.Context;
import android.support.v4.app.Fragment;

public interface LuckyBuyFragmentService {

    public Fragment getFragment(Context context, int type);

}
