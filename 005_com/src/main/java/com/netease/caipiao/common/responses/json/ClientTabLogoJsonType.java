/*
 * Holds a result code, its description and a list of ClientTabLogo items, all package-private with
 * plain accessors; the list has no initial value, so getData returns null until setData is called.
 */
package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.types.ClientTabLogo;

import java.util.ArrayList;

public class ClientTabLogoJsonType {

	String resultDesc;
    int result;
    ArrayList<ClientTabLogo> data;

    public ArrayList<ClientTabLogo> getData() {
        return data;
    }

    public void setData(ArrayList<ClientTabLogo> data) {
        this.data = data;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

}
