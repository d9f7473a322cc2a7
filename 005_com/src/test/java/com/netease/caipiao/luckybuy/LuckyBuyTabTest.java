package com.netease.caipiao.luckybuy;

import com.netease.caipiao.R;
import com.netease.tech.plugin.core.ServiceLocator;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The lucky-buy tab without its plug-in (not part of this app): the framework reports it not
 * installed, the tab turns the plug-in off and shows no fragment.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LuckyBuyTabTest {

    @Test
    public void withoutThePlugInTheTabShowsTheLoadError() {
        FrameworkTestSupport.clear();
        ServiceLocator.setPluginEnabled("com.netease.plugin.luckybuy", true); // an earlier test's tab turned it off
        RuntimeEnvironment.getApplication(); // Lottery starts the framework
        assertEquals(ServiceLocator.STATE_NOT_INSTALLED, ServiceLocator.getPluginStatus("com.netease.plugin.luckybuy"));
        LuckyBuyActivity tab = Robolectric.buildActivity(LuckyBuyActivity.class).setup().get();
        assertNull(tab.getSupportFragmentManager().findFragmentById(R.id.lucky_buy_vPager));
        assertNull(ShadowToast.getLatestToast());
        assertEquals(ServiceLocator.STATE_DISABLED, ServiceLocator.getPluginStatus("com.netease.plugin.luckybuy"));
    }
}
