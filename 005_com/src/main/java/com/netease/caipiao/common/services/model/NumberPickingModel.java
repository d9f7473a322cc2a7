/*
 * Holds one pick as four strings (play type, times, number and extra), each read and written
 * through a plain getter and setter.
 */
package com.netease.caipiao.common.services.model;

public class NumberPickingModel {

    private String playType;

    private String times;

    private String number;

    private String extra;

    public String getPlayType() {
        return playType;
    }

    /**
     * @param playType
     *            要设置的 playType
     */
    public void setPlayType(String playType) {
        this.playType = playType;
    }

    /**
     * times is a String, not a number, so callers must parse it and handle null or non-numeric
     * text themselves.
     */
    public String getTimes() {
        return times;
    }

    /**
     * @param times
     *            要设置的 times
     */
    public void setTimes(String times) {
        this.times = times;
    }

    public String getNumber() {
        return number;
    }

    /**
     * @param number
     *            要设置的 number
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Returns null when setExtra has never run.
     */
    public String getExtra() {
        return extra;
    }

    /**
     * @param extra
     *            要设置的 extra
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

}
