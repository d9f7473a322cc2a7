package com.netease.caipiao.award;

/**
 * Content of a push of type 3: a lucky-buy auto participation of an account, read from JSON.
 */
public class LuckyBuyAutoPartiInfo {
    private String accountId;
    private String payOrderId;
    private String title;
    private int status;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
