// Stand-in for the analytics agent (com.analytics.agent.StatisticsAgent). It records and sends
// nothing.
package com.analytics.agent;

public class StatisticsAgent {
    public static void setAccount(String account) {
    }

    public static void setProperty(String key, String value) {
    }
}
