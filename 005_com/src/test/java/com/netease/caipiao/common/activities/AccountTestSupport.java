package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.R;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.stub.server.LotteryServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: signs a user in as the user does, through the login screen's fields and button. */
public class AccountTestSupport {

    /**
     * Gives the sign-in stand-in the account (a bare name as the login screen qualifies it) and signs
     * in on LoginActivity: the URS password login, then loginNew's server session.
     */
    public static void signIn(String user, String password) throws Exception {
        LotteryServer.addAccount(user.contains("@") ? user : user + "@mail.example", password);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((TextView) login.findViewById(R.id.user_account)).setText(user);
        ((TextView) login.findViewById(R.id.user_password)).setText(password);
        login.findViewById(R.id.login).performClick();
        for (int i = 0; i < 500 && AppState.getInstance().getUserSession().getState() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 10; i++) { // the user info that the login screen asks for next
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy(); // the login screen marks itself open until destroyed
        assertEquals(1, AppState.getInstance().getUserSession().getState());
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
