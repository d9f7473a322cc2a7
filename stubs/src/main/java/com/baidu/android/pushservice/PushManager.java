// Stand-in for the Baidu push client (com.baidu.android.pushservice.PushManager). No Baidu push
// service here: starting work registers nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
