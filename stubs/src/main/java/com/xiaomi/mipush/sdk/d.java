// Stand-in for the Xiaomi push client, by the obfuscated name the push center code uses. No Xiaomi
// push service here: registration, alias and unregistration are taken as no-ops, so no reg id is
// ever given out and no alias is set.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class d {

    /** Registers the app with its Xiaomi app id and key. */
    public static void a(Context context, String appId, String appKey) {
    }

    /** The reg id given at registration; null while not registered. */
    public static String f(Context context) {
        return null;
    }

    /** The aliases set for this app. */
    public static List<String> b(Context context) {
        return new ArrayList<String>();
    }

    /** Sets an alias. */
    public static void b(Context context, String alias, String category) {
    }

    /** Unregisters the app. */
    public static void e(Context context) {
    }
}
