package com.netease.pushcenter.host;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.push.util.DeviceInfo;
import com.common.push.util.PushHelper;
import com.common.push.util.PushUtils;
import com.netease.pushcenter.host.model.PushItem;
import com.netease.pushcenter.xiaomi.XiaomiDeviceChecker;
import com.netease.pushcenter.xiaomi.XiaomiRegisterRequest;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class PushCenter {

    private static PushCenter instance = null;

    private String alias;

    PushHelper helper = null;
	
	private PushCenter() {
	}
	
	public static PushCenter getInstance() {
		if (null == instance) {
			instance = new PushCenter();
		}
		
		return instance;
	}

    /**
     * Checks if push is supported in the current environment.
     *
     * @return true means support
     */
    public boolean isPushSupported() {
        // Only XiaomiDeviceChecker decides this; when it is false, unregister and scheduleStart
        // make no d calls.
        return XiaomiDeviceChecker.isXiaomiDevice();
    }

    public void unregister(Context context, String pacName, String packageToken) {
        Intent intent = new Intent();
        intent.setAction("com.netease.tech.pushcenter.ACTION_BOOT");
        intent.putExtra("com.netease.tech.pushcenter.action", "unregister");
        intent.putExtra("package_name", pacName);
        // A failure to send is ignored so the step below still runs.
        try {
            PushUtils.sendIntent(context, intent);
        } catch (Exception e) {
        }

        if (isPushSupported()) {
            String regId = MiPushClient.getRegId(context);
            // With a null regId, neither the request nor unregisterPush runs.
            if (regId != null) {
                XiaomiRegisterRequest request = new XiaomiRegisterRequest();
                request.unregister(getPackageToken(context), regId, packageToken);
                request.send(null);
                MiPushClient.unregisterPush(context);
            }
        }
    }

    public String getDeviceId(Context context) {
        return DeviceInfo.getInstance().getDeviceId(context);
    }

    public String getOrCreateAppToken(Context context, String packageName) {
        String key = "ntes_tech_push" + PushUtils.encodeName(packageName);
        String token = PushUtils.getPreference(context, key, false);

        // The token is made once per package and stored; later calls return it unchanged.
        if (TextUtils.isEmpty(token)) {
            String sum = DeviceInfo.getInstance().getDeviceId(context) + packageName;

            // The current time makes each fresh token different, so the stored one must be reused.
            token = PushUtils.digest(sum + System.currentTimeMillis()) + PushUtils.tokenSuffix();
            PushUtils.putPreference(context, key, token, false);
        }

        return token;
    }

    public String getPackageToken(Context context) {
        String pacName = context.getPackageName();
        return getOrCreateAppToken(context, pacName);
    }

    public String getAlias() {
        return alias;
    }

    /**
     * register package for push center
     * @param context
     *            the context used for starting the push service
     *
     * @param packageName
     *            the package name of application which wants to register for push
     *
     * @param mid
     *            the user mid of application that uses for pushcenter package alias
     *
     * @param xmAppId
     *            the xiaomi app id
     *
     * @param xmAppKey
     *            the xiaomi app token or key
     */
    public void scheduleStart(Context context,
                              String packageName,
                              String mid,
                              String xmAppId,
                              String xmAppKey) {
        PushItem app = new PushItem();
        String appToken = getOrCreateAppToken(context, packageName);

        // This is set before sending, so getAlias returns this mid even if sending fails.
        alias = mid;

        app.setAppToken(appToken);
        app.setAlias(alias);
        app.setPackageName(packageName);
        Intent intent = new Intent();
        intent.setAction("com.netease.tech.pushcenter.ACTION_BOOT");
        String data = app.serialize();
        intent.putExtra("com.netease.tech.pushcenter.action", "schedule_start");
        intent.putExtra("appitem", data);

        try {
            PushUtils.sendIntent(context, intent);
        } catch (Exception e) {
        }

        if (isPushSupported()) {
            String regId = MiPushClient.getRegId(context);
            // Without a regId, registerPush gets the app id and key; otherwise setAlias is called
            // only when appToken is not already in the list.
            if (regId == null) {
                MiPushClient.registerPush(context, xmAppId, xmAppKey);
            } else {
                List<String> allAlias = MiPushClient.getAllAlias(context);
                // A null list is treated as not containing the token.
                if (allAlias == null || !allAlias.contains(appToken)) {
                    MiPushClient.setAlias(context, appToken, null);
                }
            }
        }
    }
}
