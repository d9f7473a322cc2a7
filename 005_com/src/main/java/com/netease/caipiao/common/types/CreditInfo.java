package com.netease.caipiao.common.types;

/**
 * One change of the user's credits.
 */
public class CreditInfo {
    private String type;
    private String value;
    private String createTime;
    private Boolean out;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Boolean isOut() {
        return out;
    }

    public void setOut(Boolean out) {
        this.out = out;
    }
}
