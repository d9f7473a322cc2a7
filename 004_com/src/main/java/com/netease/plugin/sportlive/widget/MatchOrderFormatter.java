package com.netease.plugin.sportlive.widget;

/**
 * Turns a match order such as "3001" (weekday digit, then the number of the match that day) into
 * the shown form "周三001". Other orders are shown as they are.
 */
public class MatchOrderFormatter {
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static String format(String matchOrder) {
        if (matchOrder != null && matchOrder.length() == 4 && matchOrder.charAt(0) >= '1'
                && matchOrder.charAt(0) <= '7') {
            for (int i = 1; i < 4; i++) {
                if (!Character.isDigit(matchOrder.charAt(i))) {
                    return matchOrder;
                }
            }
            return WEEKDAYS[matchOrder.charAt(0) - '1'] + matchOrder.substring(1);
        }
        return matchOrder;
    }
}
