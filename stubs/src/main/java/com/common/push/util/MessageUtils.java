// Stand-in for the push SDK's message helper (com.common.push.util.MessageUtils): shows a message.
package com.common.push.util;

import android.content.Context;
import android.widget.Toast;

public class MessageUtils {
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
