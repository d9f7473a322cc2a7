package com.netease.caipiao.common.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.caipiao.wxapi.WXEntryActivity;
import com.netease.urs.account.AccountManager;
import com.tencent.connect.auth.QQClientActivity;

import org.elteria.apkplug.framework.FrameworkTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in from the mine tab: the URS account login at the sign-in stand-in, then the host's
 * encrypted loginNew, which turns the URS token into a server session; the form's checks and the URS errors;
 * logging out; the QQ and WeChat logins, whose client stand-ins answer as cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        FrameworkTestSupport.clear();
        LotteryServer.useAsProxy(LotteryServer.start(0));
        LotteryServer.addAccount("tester@mail.example", "secret1");
        RuntimeEnvironment.getApplication(); // Lottery starts
        AppState.getInstance().setUserSession(new UserSession()); // logged out, as a new process starts
    }

    @After
    public void tearDown() {
        if (login != null) {
            login.pause().stop().destroy(); // the login screen marks itself open until destroyed
            login = null;
        }
        LotteryServer.stop();
    }

    static ActivityController<LoginActivity> login;
    static MainActivity main;

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The mine tab's login button opens the login screen, as a logged-out user sees it. */
    static LoginActivity openLoginFromMineTab() throws Exception {
        main = AppStart.launch();
        main.tabIcons[4].performClick();
        Activity mine = AppStart.openCurrentTab(main);
        AppStart.idle();
        mine.findViewById(R.id.login_btn).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        return login.get();
    }

    static void submit(LoginActivity login, String account, String password) throws Exception {
        ((TextView) login.findViewById(R.id.user_account)).setText(account);
        ((TextView) login.findViewById(R.id.user_password)).setText(password);
        login.findViewById(R.id.login).performClick();
        for (int i = 0; i < 5; i++) {
            AppStart.idle();
        }
    }

    @Test
    public void aWrongPasswordIsRefusedThenTheRightOneSignsInWithAServerSession() throws Exception {
        LoginActivity login = openLoginFromMineTab();
        submit(login, "tester", "wrong-one");
        assertEquals("密码错误", toast());
        submit(login, "tester", "secret1");
        UserSession session = AppState.getInstance().getUserSession();
        assertEquals(1, session.getState());
        assertEquals("tester@mail.example", session.getUser());
        assertFalse(session.getId().isEmpty());
        assertEquals(session.getId(), ((Lottery) login.getApplication()).getSettings().getUserSession().getId());
        Activity mine = AppStart.openCurrentTab(main);
        AppStart.idle();
        // the mine tab now shows the account and its wallet (no money)
        assertTrue(((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString().startsWith("tester"));
        assertEquals("0元", ((TextView) mine.findViewById(R.id.balance)).getText().toString());
    }

    @Test
    public void loginNewRefusesATokenThatTheSignInServiceNoLongerKnows() throws Exception {
        LoginActivity login = openLoginFromMineTab();
        submit(login, "tester", "secret1");
        LotteryServer.expireSession("tester@mail.example"); // the sign-in ends at the server
        login.findViewById(R.id.login).performClick(); // the stored token is tried again
        for (int i = 0; i < 5; i++) {
            AppStart.idle();
        }
        assertEquals(login.getString(R.string.login_failed) + ":(2,1000)", toast());
    }

    @Test
    public void emptyFieldsAndWrongCredentialsShowTheCodesMessages() throws Exception {
        LoginActivity login = openLoginFromMineTab();
        submit(login, "", "secret1");
        assertEquals(login.getString(R.string.user_empty), toast());
        submit(login, "tester", "");
        assertEquals(login.getString(R.string.password_empty), toast());
        submit(login, "tester", "wrong-one");
        assertEquals("密码错误", toast());
        submit(login, "nobody", "secret1");
        assertEquals("该账号不存在", toast());
        assertEquals("", AccountManager.getInstance().getToken());
    }

    @Test
    public void logOutFromMoreEndsTheSessionAndTheAccountNeedsALoginAgain() throws Exception {
        AppStart.launch();
        AccountTestSupport.signIn("tester@mail.example", "secret1");
        ActivityController<MoreActivity> moreScreen = Robolectric.buildActivity(MoreActivity.class).setup();
        MoreActivity more = moreScreen.get();
        more.findViewById(R.id.login).performClick();
        AccountTestSupport.clickDialogButton(more.getString(R.string.ok));
        AppStart.idle();
        assertEquals(0, AppState.getInstance().getUserSession().getState());
        assertEquals("", AccountManager.getInstance().getToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppState.getInstance().getUiBus().openUri("ntescaipiao://myAccount", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(more.getApplication()).getNextStartedActivity().getComponent().getClassName());
        moreScreen.pause().resume(); // back on the settings screen, logged out
        assertEquals(View.GONE, more.findViewById(R.id.cur_user_info).getVisibility());
        AccountTestSupport.signIn("tester@mail.example", "secret1");
        moreScreen.pause().resume(); // back again once signed in: the account shows
        assertEquals(View.VISIBLE, more.findViewById(R.id.cur_user_info).getVisibility());
        assertEquals("当前登录账号: tester@mail.example", ((TextView) more.findViewById(R.id.cur_user_info)).getText().toString());
    }

    @Test
    public void qqAndWeChatLoginsReachTheirClientsAndShowTheCancelledLogin() throws Exception {
        LoginActivity login = openLoginFromMineTab();
        assertEquals(View.VISIBLE, login.findViewById(R.id.qq_login_ll).getVisibility());
        login.findViewById(R.id.qq_login_ll).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Intent client = shadowOf(login).getNextStartedActivity();
        assertEquals(QQClientActivity.class.getName(), client.getComponent().getClassName());
        LoginTest.login.pause(); // the QQ client comes up over the login screen, which returns on the cancel
        Robolectric.buildActivity(QQClientActivity.class, client).setup();
        LoginTest.login.resume();
        assertEquals("用户取消登录 ", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        login.findViewById(R.id.wx_login_ll).performClick();
        Intent answer = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppState.getInstance().getUserSession().getState());
    }
}
