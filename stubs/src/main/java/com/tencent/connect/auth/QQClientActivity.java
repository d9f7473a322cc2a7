// Stand-in for the QQ client's sign-in screen (no QQ app here): the user leaves it at once, so it
// closes and answers the waiting sign-in as cancelled; the calling screen then resumes.
package com.tencent.connect.auth;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;

public class QQClientActivity extends Activity {
    /** The listener of the sign-in that opened this screen. */
    static IUiListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IUiListener answer = listener;
        listener = null;
        finish();
        if (answer != null) {
            answer.onCancel();
        }
    }
}
