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

/** Paying an order through the pay service: the encrypted pay request fails here and no payment page opens. */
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
    public void payingAnOrderShowsTheFailedPayAndOpensNoPayment() throws Exception {
        AppStart.launch();
        AccountTestSupport.signIn("tester@mail.example", "secret1");
        PayParamsBean bean = new PayParamsBean();
        bean.setPath("betFromPCNew.html");
        bean.setOrderTitle("双色球");
        bean.setCouponUsable(false);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("amount", "2");
        params.put("gameEn", "ssq");
        params.put("period", LotteryServer.currentPeriod("ssq"));
        bean.setParams(params);
        PayUtils.startPay(RuntimeEnvironment.getApplication(), bean);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PayUnitedActivity pay = Robolectric.buildActivity(PayUnitedActivity.class, next).setup().get();
        pay.findViewById(R.id.pay).performClick();
        AppStart.idle();
        assertEquals("请求数据解密失败", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
