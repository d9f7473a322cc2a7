/*
 * Holds a push-time settings reply: an int result code with its description, an allTimeSwitch
 * flag, and a manual window with its own switch. It only stores values; nothing ties the switches
 * together or checks the time strings.
 */
package com.netease.plugin.sportlive.type;

public class PushTimeData {
    private int result;
    private String resultDesc;
    private boolean allTimeSwitch;
    /**
     * Start and end times are kept as raw strings in whatever format the producer supplies.
     */
    private String manualStartTime;
    private boolean manualTimeSwitch;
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
