/*
 * Plain string pair; AwardNotifier.addRecord stores productId as the key and period as the value.
 */
package com.netease.caipiao.award;

public class AwardRecord {
    String key;
    String value;

    public AwardRecord(String key, String value) {
        this.value = value;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
