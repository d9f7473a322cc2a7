// Stand-in for the push SDK's helper (com.common.push.util.PushUtils) as PushCenter calls it.
package com.common.push.util;

import android.content.Context;
import android.content.Intent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PushUtils {

    public static void sendIntent(Context context, Intent intent) {
        PushPrefs.startService(context, intent);
    }

    /** A package name as a preference key part: "com.a.b" gives "com_a_b". */
    public static String encodeName(String name) {
        return name == null ? "" : name.replace('.', '_');
    }

    public static String getPreference(Context context, String key, boolean multiProcess) {
        return PushPrefs.load(context, key);
    }

    public static void putPreference(Context context, String key, String value, boolean multiProcess) {
        PushPrefs.save(context, key, value);
    }

    /** The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. */
    public static String digest(String text) {
        try {
            byte[] sum = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(sum.length * 2);
            for (byte b : sum) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Marks a token as made on Android. */
    public static String tokenSuffix() {
        return "_android";
    }
}
