/*
 * Holds a RedEnv record with name, amount, remainAmount and expire, all kept as strings exactly as
 * set. There is no parsing, default or validation here; each field has a plain getter and setter.
 */
package com.netease.caipiao.common.types;

public class RedEnv {
    private String expire;
    private String remainAmount;
    private String amount;
    private String name;

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
