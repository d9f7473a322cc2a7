package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.R;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.stub.server.LotteryServer;
import com.netease.urs.account.AccountManager;
import com.netease.urs.callback.DetailedCallback;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: signs a user in as the app does. The URS password login runs for real at the
 * sign-in stand-in; the host's loginNew is encrypted and can't succeed here, so its handler's
 * session save (state 1, saved in the settings and in AppState) is done as LoginActivity does it.
 */
public class AccountTestSupport {

    public static void signIn(String user, String password) throws Exception {
        LotteryServer.addAccount(user, password);
        final String[] answer = new String[1];
        AccountManager.getInstance().loginWithPassword(user, StringUtils.encodePassword(password), new DetailedCallback() {
            @Override
            public void onSuccess(String token, String userId, String cookie) {
                answer[0] = "ok";
            }

            @Override
            public void onError(int code, String message) {
                answer[0] = "error " + code;
            }
        });
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("ok", answer[0]);
        UserSession session = new UserSession();
        session.setId("ssn-" + user);
        session.setUser(user);
        session.setAccount(user);
        session.setState(1);
        ((Lottery) RuntimeEnvironment.getApplication()).getSettings().saveUserSession(session);
        AppState.getInstance().setUserSession(session);
    }

    /** Clicks the button of the latest dialog that shows the text (AlertParams puts each button in its own slot). */
    public static void clickDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[] {R.id.positiveButton, R.id.negativeButton, R.id.neutralButton}) {
            TextView button = (TextView) dialog.findViewById(id);
            if (button.getVisibility() == View.VISIBLE && text.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        fail("no button " + text);
    }
}
