package com.netease.caipiao.common.types;

/**
 * The A/B test switches the server hands out.
 */
public class ABTestData {
    private int d11IndexTestValue;
    private boolean d11IndexTestOpen;
    private boolean hygFootPopTestOpen;
    private boolean hygLayOutTestOpen;

    public int getD11IndexTestValue() {
        return d11IndexTestValue;
    }

    public void setD11IndexTestValue(int d11IndexTestValue) {
        this.d11IndexTestValue = d11IndexTestValue;
    }

    public boolean isD11IndexTestOpen() {
        return d11IndexTestOpen;
    }

    public void setD11IndexTestOpen(boolean d11IndexTestOpen) {
        this.d11IndexTestOpen = d11IndexTestOpen;
    }

    public boolean isHygFootPopTestOpen() {
        return hygFootPopTestOpen;
    }

    public void setHygFootPopTestOpen(boolean hygFootPopTestOpen) {
        this.hygFootPopTestOpen = hygFootPopTestOpen;
    }

    public boolean isHygLayOutTestOpen() {
        return hygLayOutTestOpen;
    }

    public void setHygLayOutTestOpen(boolean hygLayOutTestOpen) {
        this.hygLayOutTestOpen = hygLayOutTestOpen;
    }
}
