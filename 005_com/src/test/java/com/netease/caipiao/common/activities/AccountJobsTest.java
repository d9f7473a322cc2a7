package com.netease.caipiao.common.activities;

import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.stub.server.LotteryServer;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in user's pages: user info and identity, an Alipay recharge (the Alipay client answers
 * unpaid) and the coupon list (encrypted, so it fails as with a wrong key).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
        AppStart.launch();
        AccountTestSupport.signIn("tester@mail.example", "secret1");
    }

    @After
    public void tearDown() {
        LotteryServer.stop();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void userInfoAndIdentityOpenForTheSignedInUser() throws Exception {
        UserInfoActivity info = MyAccountTest.start(UserInfoActivity.class, MyAccountTest.open("ntescaipiao://myUserInfo"));
        AppStart.idle();
        // no user info on record (user_info is encrypted): the form asks for it
        assertEquals(info.getString(R.string.user_info_edit_msg), text(info, R.id.tv_info));
        assertEquals(View.VISIBLE, info.findViewById(R.id.ok).getVisibility());
        MyIdentityActivity identity = MyAccountTest.start(MyIdentityActivity.class, MyAccountTest.open("ntescaipiao://myIdentity"));
        AppStart.idle();
        assertEquals(identity.getString(R.string.to_be_completed), text(identity, R.id.tv_nickname));
    }

    @Test
    public void anAlipayRechargeEndsUnpaid() throws Exception {
        MyAccountActivity account = MyAccountTest.start(MyAccountActivity.class, MyAccountTest.open("ntescaipiao://myAccount"));
        account.findViewById(R.id.recharge_mobile).performClick();
        RechargeChooseActivity recharge = MyAccountTest.start(RechargeChooseActivity.class, shadowOf(account).getNextStartedActivity());
        recharge.findViewById(R.id.alipay_pay).performClick();
        recharge.findViewById(R.id.alipay_do_pay).performClick();
        for (int i = 0; i < 20 && ShadowToast.getLatestToast() == null; i++) {
            AppStart.idle();
            Thread.sleep(50);
        }
        assertEquals("支付未完成", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void theCouponListShowsNoCouponsWhenTheRequestFails() throws Exception {
        CouponActivity coupons = MyAccountTest.start(CouponActivity.class, MyAccountTest.open("ntescaipiao://couponList"));
        AppStart.idle();
        assertEquals(View.VISIBLE, coupons.emptyViews[0].getVisibility());
    }
}
