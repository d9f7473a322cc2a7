package com.netease.caipiao.common.activities;

import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.UserSession;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in user's pages: user info and identity (kept by the server), an Alipay recharge (the
 * Alipay client answers unpaid), the coupon list and the lucky coupon of the day.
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

    /** Fills the real-name form (name, identity number, mobile) and submits it with the SMS code (null: asks for one). */
    static void fillUserInfo(UserInfoActivity info, String smsCode) throws Exception {
        ((TextView) info.findViewById(R.id.real_name)).setText("张三");
        ((TextView) info.findViewById(R.id.personal_id)).setText("110101199001011234");
        ((TextView) info.findViewById(R.id.mobile)).setText("13800000000");
        if (smsCode == null) {
            info.findViewById(R.id.verify_code_btn).performClick();
            AppStart.idle();
            smsCode = LotteryServer.sentSmsCode("13800000000");
        }
        ((TextView) info.findViewById(R.id.verify_code)).setText(smsCode);
        info.findViewById(R.id.ok).performClick();
        AppStart.idle();
    }

    @Test
    public void userInfoAndNicknameAreKeptByTheServerAndShownAfterTheNextSignIn() throws Exception {
        UserInfoActivity info = MyAccountTest.start(UserInfoActivity.class, MyAccountTest.open("ntescaipiao://myUserInfo"));
        AppStart.idle();
        assertEquals(info.getString(R.string.user_info_edit_msg), text(info, R.id.tv_info)); // nothing on record yet
        info.findViewById(R.id.verify_code_btn).performClick();
        AppStart.idle();
        fillUserInfo(info, "0000");
        assertEquals("验证码错误", LoginTest.toast());
        fillUserInfo(info, LotteryServer.sentSmsCode("13800000000"));
        assertTrue(info.isFinishing());

        MyIdentityActivity identity = MyAccountTest.start(MyIdentityActivity.class, MyAccountTest.open("ntescaipiao://myIdentity"));
        AppStart.idle();
        assertEquals(identity.getString(R.string.to_be_completed), text(identity, R.id.tv_nickname));
        identity.findViewById(R.id.rl_nick_name).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.nickname_edit)).setText("幸运星");
        dialog.findViewById(R.id.positiveButton).performClick();
        AppStart.idle();
        assertEquals("幸运星", text(identity, R.id.tv_nickname));

        // a new sign-in fetches what the server keeps
        AppState.getInstance().setUserSession(new UserSession());
        AccountTestSupport.signIn("tester@mail.example", "secret1");
        identity = MyAccountTest.start(MyIdentityActivity.class, MyAccountTest.open("ntescaipiao://myIdentity"));
        assertEquals("幸运星", text(identity, R.id.tv_nickname));
        info = MyAccountTest.start(UserInfoActivity.class, MyAccountTest.open("ntescaipiao://myUserInfo"));
        assertEquals("张三 110101199001011234 13800000000", text(info, R.id.real_name) + " "
                + text(info, R.id.personal_id) + " " + text(info, R.id.mobile));
        assertFalse(info.findViewById(R.id.real_name).isEnabled());
        assertEquals(info.getString(R.string.user_info_msg), text(info, R.id.tv_info));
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
    public void theCouponListShowsNoneThenTheLuckyCouponOfTheDay() throws Exception {
        CouponActivity coupons = MyAccountTest.start(CouponActivity.class, MyAccountTest.open("ntescaipiao://couponList"));
        AppStart.idle();
        assertEquals(View.VISIBLE, coupons.emptyViews[0].getVisibility());
        CouponBuyActivity buy = MyAccountTest.start(CouponBuyActivity.class, MyAccountTest.open("ntescaipiao://couponBuy"));
        AppStart.idle();
        buy.findViewById(R.id.tv_get_luck_coupon).performClick();
        AppStart.idle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // the coupon drawn
        buy = MyAccountTest.start(CouponBuyActivity.class, MyAccountTest.open("ntescaipiao://couponBuy"));
        AppStart.idle();
        assertFalse(buy.findViewById(R.id.tv_get_luck_coupon).isShown()); // one a day
        coupons = MyAccountTest.start(CouponActivity.class, MyAccountTest.open("ntescaipiao://couponList"));
        AppStart.idle();
        assertEquals(1, coupons.adapters[0].getCount());
        assertEquals("幸运红包", coupons.adapters[0].getItem(0).getName());
    }
}
