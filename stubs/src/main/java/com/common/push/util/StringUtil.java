// Stand-in for the push SDK's string helper (com.common.push.util.StringUtil).
package com.common.push.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
