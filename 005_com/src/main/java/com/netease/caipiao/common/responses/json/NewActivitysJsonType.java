package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.types.NewActivity;

/**
 * The list of new activities (newAct) with the result code.
 */
public class NewActivitysJsonType {

    private int result;
    private String resultDesc;
    private NewActivity[] newAct;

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

    public NewActivity[] getNewAct() {
        return newAct;
    }

    public void setNewAct(NewActivity[] newAct) {
        this.newAct = newAct;
    }
}
