package com.netease.caipiao.pay;

import android.content.Intent;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.AccountTestSupport;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.caipiao.stub.server.LotteryServer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Paying a bet through the pay service after its period closed at the server: refused, and no payment page opens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PayOrderTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
    }

    @Test
    public void aBetWhosePeriodClosedMeanwhileIsRefused() throws Exception {
        AppStart.launch();
        AccountTestSupport.signIn("tester@mail.example", "secret1");
        PayParamsBean bean = new PayParamsBean();
        bean.setPath("betFromPCNew.html");
        bean.setOrderTitle("双色球");
        bean.setCouponUsable(false);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("amount", "2");
        params.put("gameEn", "ssq");
        String period = LotteryServer.currentPeriod("ssq");
        params.put("period", period);
        params.put("stakeNumber", "01 02 03 04 05 06:07");
        params.put("betTimes", "1");
        bean.setParams(params);
        PayUtils.startPay(RuntimeEnvironment.getApplication(), bean);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PayUnitedActivity pay = Robolectric.buildActivity(PayUnitedActivity.class, next).setup().get();
        // a week later at the server, while the app still shows the period
        LotteryServer.setClockOffset(7 * 24 * 3600 * 1000L);
        pay.findViewById(R.id.pay).performClick();
        AppStart.idle();
        assertEquals(period + "期已截止", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
