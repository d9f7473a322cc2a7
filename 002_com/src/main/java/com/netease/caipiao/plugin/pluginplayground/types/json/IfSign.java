/*
 * Holds a sign-in check reply: a numeric result code, a today-signed value and a description. Each
 * of the three predicates tests result against one fixed code, so any other code makes all three
 * false.
 */
package com.netease.caipiao.plugin.pluginplayground.types.json;

public class IfSign {
    private int result;
    private int todaySigned;
    private String resultDesc;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getTodaySigned() {
        return todaySigned;
    }

    public void setTodaySigned(int todaySigned) {
        this.todaySigned = todaySigned;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public boolean isSuccessful() {
        return result == 100;
    }

    public boolean isRepair() {
        return result == -101;
    }

    public boolean isFailed() {
        return result == -100;
    }
}
