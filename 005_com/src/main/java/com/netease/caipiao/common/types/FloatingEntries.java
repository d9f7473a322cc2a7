package com.netease.caipiao.common.types;

/**
 * The configured floating entries.
 */
public class FloatingEntries {
    private java.util.List<FloatingEntryInfo> entries;

    public java.util.List<FloatingEntryInfo> getEntries() {
        return entries;
    }

    public void setEntries(java.util.List<FloatingEntryInfo> entries) {
        this.entries = entries;
    }
}
