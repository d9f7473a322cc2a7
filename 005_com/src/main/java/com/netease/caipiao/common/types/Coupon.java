package com.netease.caipiao.common.types;

/**
 * A red-packet coupon of the user's account: amounts in yuan as the server writes them, times as text.
 */
public class Coupon {
    private String id;
    private String name;
    private String amount;
    private String remainAmount;
    private String usableAmount;
    private int type;
    private int status;
    private String statusDesc;
    private java.math.BigDecimal threshold;
    private String relatedGame;
    private String relatedOrderType;
    private String ruleDesc;
    private String createTime;
    private String activateTime;
    private String expireTime;
    private boolean notSuit;
    private int notSuitCounts;
    private int position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public String getUsableAmount() {
        return usableAmount;
    }

    public void setUsableAmount(String usableAmount) {
        this.usableAmount = usableAmount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public java.math.BigDecimal getThreshold() {
        return threshold;
    }

    public void setThreshold(java.math.BigDecimal threshold) {
        this.threshold = threshold;
    }

    public String getRelatedGame() {
        return relatedGame;
    }

    public void setRelatedGame(String relatedGame) {
        this.relatedGame = relatedGame;
    }

    public String getRelatedOrderType() {
        return relatedOrderType;
    }

    public void setRelatedOrderType(String relatedOrderType) {
        this.relatedOrderType = relatedOrderType;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getActivateTime() {
        return activateTime;
    }

    public void setActivateTime(String activateTime) {
        this.activateTime = activateTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public boolean isNotSuit() {
        return notSuit;
    }

    public void setNotSuit(boolean notSuit) {
        this.notSuit = notSuit;
    }

    public int getNotSuitCounts() {
        return notSuitCounts;
    }

    public void setNotSuitCounts(int notSuitCounts) {
        this.notSuitCounts = notSuitCounts;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
