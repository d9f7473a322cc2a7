// Stand-in for the Xiaomi push client (com.xiaomi.mipush.sdk.MiPushClient). No Xiaomi
// push service here: registration, alias and unregistration are taken as no-ops, so no reg id is
// ever given out and no alias is set.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {

    /** Registers the app with its Xiaomi app id and key. */
    public static void registerPush(Context context, String appId, String appKey) {
    }

    /** The reg id given at registration; null while not registered. */
    public static String getRegId(Context context) {
        return null;
    }

    /** The aliases set for this app. */
    public static List<String> getAllAlias(Context context) {
        return new ArrayList<String>();
    }

    /** Sets an alias. */
    public static void setAlias(Context context, String alias, String category) {
    }

    /** Unregisters the app. */
    public static void unregisterPush(Context context) {
    }
}
