/*
 * Keeps sale-period fields and turns a remaining-seconds count into a deadline on the monotonic
 * SystemClock.elapsedRealtime clock, so getRemaining counts down on each call without further
 * updates.
 */
package com.netease.caipiao.jjc.types;

import android.os.SystemClock;

public class CGJPeriod {
    private String gameEn;
    private String period;
    private int remaining;
    private String saleEnd;
    private String saleStart;
    private int status;
    private long timestamp;

    public String getGameEn() {
        return gameEn;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * A stored -1 passes through unchanged; otherwise the seconds left are recomputed from
     * timestamp and clamped at 0. Example: setRemaining(60) at 10,000 ms gives timestamp 71,000;
     * at 20,500 ms this returns 50, because the division truncates 50.5.
     */
    public int getRemaining() {
        if (remaining == -1) {
            return -1;
        }

        int l = (int) ((timestamp - SystemClock.elapsedRealtime()) / 1000L);
        return l <= 0 ? 0 : l;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
        // One second is added before scaling by 1000L, which makes the product a long; a later
        // setTimestamp call replaces this deadline.
        this.timestamp = SystemClock.elapsedRealtime() + (remaining + 1) * 1000L;
    }

    public String getSaleEnd() {
        return saleEnd;
    }

    public void setSaleEnd(String saleEnd) {
        this.saleEnd = saleEnd;
    }

    public String getSaleStart() {
        return saleStart;
    }

    public void setSaleStart(String saleStart) {
        this.saleStart = saleStart;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
