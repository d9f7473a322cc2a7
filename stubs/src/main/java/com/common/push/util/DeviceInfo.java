// Stand-in for the push SDK's device info (com.common.push.util.DeviceInfo): the device id is the
// Android id, or a random id kept in the push preferences where there is none.
package com.common.push.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public synchronized String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() > 0) {
            return id;
        }
        id = PushPrefs.load(context, "ntes_tech_deviceid");
        if (id.length() == 0) {
            id = UUID.randomUUID().toString().replace("-", "");
            PushPrefs.save(context, "ntes_tech_deviceid", id);
        }
        return id;
    }
}
