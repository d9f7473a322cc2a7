/*
 * Hosts the luckybuy plugin's home fragment. On creation it registers a BundleInstallReceiver and
 * checks the plugin status through ServiceLocator, then either shows the fragment, disables the
 * plugin, or does both. ensureTitleView is the single place where the fragment is (re)placed, and
 * both onCreate and the receiver's update broadcast reach it.
 */
package com.netease.caipiao.luckybuy;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseFragActivity;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.plugin.luckybuy.service.LuckyBuyHomeFragmentService;
import com.netease.tech.plugin.core.ServiceLocator;

public class LuckyBuyActivity extends BaseFragActivity {

    private FragmentManager fragmentManager;
    BundleInstallReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleBarMode = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lucky_buy_activity);
        // The receiver is registered before the status check, so an update broadcast arriving
        // later can still fill in the fragment.
        receiver = new BundleInstallReceiver(this);
        receiver.register();

        fragmentManager = getSupportFragmentManager();

        int luckybuyPluginStatus = ServiceLocator.getPluginStatus("com.netease.plugin.luckybuy");
        // Statuses 2, 5 and 3 disable the plugin, and of these only 3 still shows the fragment.
        // For example, 5 leaves the container empty, 3 disables and then shows, and any other
        // value such as 1 shows without disabling.
        if ((luckybuyPluginStatus != 2) && (luckybuyPluginStatus != 5) && (luckybuyPluginStatus != 3)) {
            ensureTitleView();
        } else {
            ServiceLocator.setPluginEnabled("com.netease.plugin.luckybuy", false);
            if (luckybuyPluginStatus == 3) {
                ensureTitleView();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super writes into a throwaway Bundle, so no fragment manager state reaches outState and
        // fragments are not restored from it on recreation.
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            receiver.unregister();
        }
    }

    @Override
    protected String getPageKey() {
        return "@1";
    }

    /**
     * Synchronized because it is called from both onCreate and the broadcast receiver. Each call
     * replaces whatever fragment is in lucky_buy_vPager, and a missing plugin service only shows a
     * toast before the lookup of the fragment service continues.
     */
    final synchronized void ensureTitleView() {
        if(fragmentManager != null){
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Object testService = ServiceLocator.getService("com.netease.plugin.luckybuy", false);
            if (testService == null) {
                ToastUtils.showToastRes(this, R.string.load_bundle_error);
            }
            LuckyBuyHomeFragmentService luckyBuyService = (LuckyBuyHomeFragmentService) ServiceLocator.getService(LuckyBuyHomeFragmentService.class.getName());
            if (luckyBuyService != null) {
                transaction.replace(R.id.lucky_buy_vPager, luckyBuyService.getHomeFragment(this.getApplicationContext()));
                // Allowing state loss lets a broadcast that arrives after the state is saved still
                // swap the fragment without throwing.
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
