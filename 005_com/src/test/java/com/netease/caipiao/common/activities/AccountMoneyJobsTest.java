package com.netease.caipiao.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.cs50.CS50HomeActivity;
import com.netease.caipiao.common.cs50.CS50SMSActivity;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.caipiao.wxapi.WXPayEntryActivity;
import com.netease.tech.analysis.TagInfo;
import com.netease.tech.plugin.core.ServiceLocator;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in user's money jobs beside AccountJobsTest: the new-user activity (cs50) that the
 * pay plug-in's screen asks the host for; a WeChat recharge (the WeChat client answers not paid);
 * buying a coupon (an order that stays unpaid) and redeeming a code once the phone is verified by SMS.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountMoneyJobsTest {

    /** The pay plug-in's screen (not part of this app), in front when it asks for the activity window. */
    public static class HYGPayActivity extends Activity {
    }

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

    /** The next screen started, once the stand-in's answers have arrived. */
    static Intent nextStarted() throws Exception {
        for (int i = 0; i < 20; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            AppStart.idle();
        }
        return null;
    }

    @Test
    public void theNewUserActivityVerifiesAPhoneBySmsThenOpensItsUnpaidOrder() throws Exception {
        Robolectric.buildActivity(HYGPayActivity.class).setup();
        ((LotteryService) ServiceLocator.getService(LotteryService.class.getName())).showCS50Window();
        CS50HomeActivity home = MyAccountTest.start(CS50HomeActivity.class, nextStarted());
        home.findViewById(R.id.btn_pay).performClick();
        // a new user with no phone verified yet: the SMS step
        CS50SMSActivity sms = MyAccountTest.start(CS50SMSActivity.class, shadowOf(home).getNextStartedActivity());
        ((TextView) sms.findViewById(R.id.mobile)).setText("13800000000");
        sms.findViewById(R.id.btn_get_code).performClick();
        AppStart.idle();
        assertEquals(View.VISIBLE, sms.findViewById(R.id.verify_panel).getVisibility());
        ((TextView) sms.findViewById(R.id.sms_code)).setText("0000");
        sms.findViewById(R.id.btn_verify_code).performClick();
        AppStart.idle();
        assertEquals("验证码错误", LoginTest.toast());
        ((TextView) sms.findViewById(R.id.sms_code)).setText(LotteryServer.sentSmsCode("13800000000"));
        sms.findViewById(R.id.btn_verify_code).performClick();
        AppStart.idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the order is asked for 200 ms after the bind
        Intent pay = nextStarted();
        assertNotNull(pay);
        assertTrue(pay.getStringExtra("url"), pay.getStringExtra("url").startsWith("http://epay.example/pay?orderId=A30000001&"));
        assertTrue(sms.isFinishing());
    }

    @Test
    public void aWeChatRechargeEndsUnpaid() throws Exception {
        TagInfo weixinPay = new TagInfo(); // the server's switch, as the config update hands it on
        weixinPay.name = "pay_entry_weixin";
        weixinPay.value = "1";
        AppState.getInstance().getNetworkCache().setConfigParams(Collections.singletonList(weixinPay));
        MyAccountActivity account = MyAccountTest.start(MyAccountActivity.class, MyAccountTest.open("ntescaipiao://myAccount"));
        account.findViewById(R.id.recharge_mobile).performClick();
        RechargeChooseActivity recharge = MyAccountTest.start(RechargeChooseActivity.class, shadowOf(account).getNextStartedActivity());
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.weixin_pay).getVisibility());
        recharge.findViewById(R.id.weixin_pay).performClick();
        recharge.findViewById(R.id.weixin_do_pay).performClick();
        WXPayEntryActivity answer = MyAccountTest.start(WXPayEntryActivity.class, nextStarted());
        assertEquals(recharge.getString(R.string.pay_uncomplete), LoginTest.toast());
        assertTrue(answer.isFinishing());
        assertTrue(recharge.findViewById(R.id.weixin_pay).isEnabled());
    }

    @Test
    public void buyingACouponMakesAnUnpaidCouponOrder() throws Exception {
        CouponBuyActivity buy = MyAccountTest.start(CouponBuyActivity.class, MyAccountTest.open("ntescaipiao://couponBuy"));
        AppStart.idle();
        assertEquals(View.VISIBLE, buy.findViewById(R.id.coupon_notice_view).getVisibility());
        buy.findViewById(R.id.tv_default_num_2).performClick(); // the sale's third amount
        buy.findViewById(R.id.button_buy).performClick();
        com.netease.caipiao.pay.PayUnitedActivity pay = MyAccountTest.start(com.netease.caipiao.pay.PayUnitedActivity.class, nextStarted());
        pay.findViewById(R.id.pay).performClick();
        AppStart.idle();
        // no real name on record: the form first
        AccountJobsTest.fillUserInfo(MyAccountTest.start(UserInfoActivity.class, nextStarted()), null);
        pay.findViewById(R.id.pay).performClick();
        AppStart.idle();
        // the coupon order is paid on the e-pay page, which leaves it unpaid
        String url = nextStarted().getStringExtra("url");
        assertTrue(url, url.startsWith("http://epay.example/pay?orderId=") && url.endsWith("&status=unpaid"));
    }

    @Test
    public void redeemingACodeAsksForThePhonesSmsCodeThenTheCouponIsTheUsers() throws Exception {
        LotteryServer.addCouponCode("AB12CD", 5);
        CouponActivity coupons = MyAccountTest.start(CouponActivity.class, MyAccountTest.open("ntescaipiao://couponList"));
        coupons.findViewById(R.id.btn_left_coupon).performClick();
        RedeemCouponActivity redeem = MyAccountTest.start(RedeemCouponActivity.class, shadowOf(coupons).getNextStartedActivity());
        redeem.findViewById(R.id.button_redeem).performClick();
        assertEquals("兑换码不能为空", LoginTest.toast());
        ((TextView) redeem.findViewById(R.id.coupon)).setText("ab12cd");
        redeem.findViewById(R.id.button_redeem).performClick();
        AppStart.idle();
        // no phone verified yet: the SMS check
        CouponValidateActivity validate = MyAccountTest.start(CouponValidateActivity.class, shadowOf(redeem).getNextStartedActivity());
        ((TextView) validate.findViewById(R.id.mobile)).setText("13800000000");
        validate.findViewById(R.id.get_sms_code).performClick();
        assertFalse(validate.findViewById(R.id.get_sms_code).isEnabled());
        AppStart.idle();
        ((TextView) validate.findViewById(R.id.sms_code)).setText("0000");
        validate.findViewById(R.id.exchange).performClick();
        AppStart.idle();
        assertEquals("验证码错误", LoginTest.toast());
        assertTrue(validate.findViewById(R.id.get_sms_code).isEnabled()); // may ask again
        validate.findViewById(R.id.get_sms_code).performClick();
        AppStart.idle();
        ((TextView) validate.findViewById(R.id.sms_code)).setText(LotteryServer.sentSmsCode("13800000000"));
        validate.findViewById(R.id.exchange).performClick();
        AppStart.idle();
        assertEquals("兑换成功", LoginTest.toast());
        assertTrue(validate.isFinishing());
        assertEquals(View.VISIBLE, redeem.findViewById(R.id.redeem_succeed_container).getVisibility());
        coupons = MyAccountTest.start(CouponActivity.class, MyAccountTest.open("ntescaipiao://couponList"));
        AppStart.idle();
        assertEquals("5元兑换红包", coupons.adapters[0].getItem(0).getName());
    }
}
