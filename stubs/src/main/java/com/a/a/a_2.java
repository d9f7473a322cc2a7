// Stand-in for the crash-report SDK's crash kit, by the obfuscated name Lottery and ActivityPath use:
// a(key, value) attaches a value to later reports. Nothing is recorded or sent.
package com.a.a;

public class a_2 {
    public static void a(String key, String value) {
    }
}
