// Stand-in for the crash-report SDK's crash kit (com.crashlytics.android.Crashlytics) as Lottery and
// ActivityPath use it: setString(key, value) attaches a value to later reports. Nothing is recorded or
// sent.
package com.crashlytics.android;

public class Crashlytics {
    public static void setString(String key, String value) {
    }
}
