// Stand-in for the QQ open SDK's sign-in object (com.tencent.connect.auth.QQAuth). A sign-in leaves
// the calling screen for the client stand-in (QQClientActivity), which answers it as cancelled by the
// user, so no session is ever valid.
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.tauth.IUiListener;

public class QQAuth {
    private final QQToken token;

    private QQAuth(String appId) {
        token = new QQToken(appId);
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        QQClientActivity.listener = listener;
        activity.startActivity(new Intent(activity, QQClientActivity.class));
        return 0;
    }

    public void logout(Context context) {
    }

    public boolean isSessionValid() {
        return false;
    }

    public QQToken getQQToken() {
        return token;
    }
}
