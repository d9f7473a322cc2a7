/*
 * Data class for push settings: a result code and description, an all-day switch, and a manual
 * switch with start and end times kept as plain strings.
 */
package com.netease.caipiao.common.types;

/**
 * 自定义推送信息，包括是否允许推送和推送时间
 */
public class PushTimeData {
    /**
     * result and resultDesc hold the status returned with the settings, stored as given.
     */
    private int result;
    private String resultDesc;

    /**
     * The two switches are independent fields; nothing here stops both from being true or checks
     * that the manual times are set or well formed.
     */
    private boolean allTimeSwitch;
    private boolean manualTimeSwitch;
    private String manualStartTime;
    private String manualEndTime;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public boolean isAllTimeSwitch() {
        return allTimeSwitch;
    }

    public void setAllTimeSwitch(boolean allTimeSwitch) {
        this.allTimeSwitch = allTimeSwitch;
    }

    public String getManualStartTime() {
        return manualStartTime;
    }

    public void setManualStartTime(String manualStartTime) {
        this.manualStartTime = manualStartTime;
    }

    public boolean isManualTimeSwitch() {
        return manualTimeSwitch;
    }

    public void setManualTimeSwitch(boolean manualTimeSwitch) {
        this.manualTimeSwitch = manualTimeSwitch;
    }

    public String getManualEndTime() {
        return manualEndTime;
    }

    public void setManualEndTime(String manualEndTime) {
        this.manualEndTime = manualEndTime;
    }
}
