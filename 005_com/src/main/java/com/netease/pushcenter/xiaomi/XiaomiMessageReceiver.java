/*
 * Handles MiPush callbacks and chains two steps on Xiaomi devices. After a successful register
 * command it sets the MiPush alias to this package's token from PushCenter. After a successful
 * set-alias it sends a XiaomiRegisterRequest with that token, the MiPush regId and PushCenter's
 * alias. Pass-through messages are only logged.
 */
package com.netease.pushcenter.xiaomi;

import android.content.Context;

import com.common.push.log.DebugLogger;
import com.netease.pushcenter.host.PushCenter;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaomiMessageReceiver extends PushMessageReceiver {
    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        DebugLogger.log("", "onReceiveMessage is called. " + message.toString());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        // Command results are ignored entirely on devices XiaomiDeviceChecker does not recognise.
        if (XiaomiDeviceChecker.isXiaomiDevice()) {
            String command = message.getCommand();
            List<String> arguments = message.getCommandArguments();
            String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
            String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
            if ("register".equals(command)) {
                // Result code 0 means success; the alias set here comes back as the set-alias
                // command handled below.
                if (message.getResultCode() == 0) {
                    //注册成功之后需要对Aliase进行修改
                    String tokenId = PushCenter.getInstance().getPackageToken(context);
                    DebugLogger.trace("push", "pushxm=" + context.getPackageName());
                    MiPushClient.setAlias(context, tokenId, null);
                }
            } else if ("set-alias".equals(command)) {
                if (message.getResultCode() == 0) {
                    String tokenId = PushCenter.getInstance().getPackageToken(context);
                    String regId = MiPushClient.getRegId(context);//是一个小米的regId
                    // Without a regId the server registration is skipped.
                    if (regId != null) {
                        XiaomiRegisterRequest request = new XiaomiRegisterRequest();
                        // PushCenter's alias fills the product parameter, and send gets no
                        // listener, so the reply is not acted on here.
                        request.register(tokenId, regId, PushCenter.getInstance().getAlias());
                        request.send(null);
                        //进行自己的注册
                    }
                }
            }
        }
    }
}
