/*
 * Holds the fields of one activity-info reply on top of BaseResponse: plain getter and setter
 * pairs for image and link URLs, time values, status codes and flags. The only logic is in the
 * constructor, which fixes the base value and zeroes result, and in isWapMode(), which turns the
 * integer flag into a boolean. Nothing here checks or links the fields, so each holds whatever the
 * caller or deserializer put there.
 */
package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.responses.BaseResponse;

public class ActivityInfoResponse extends BaseResponse {

    /**
     * Kept as an int so the raw value is preserved; isWapMode() reads it as a boolean and
     * getIsWapMode() returns it unchanged.
     */
    private int isWapMode;
    private int remainTime;
    private int localTime;
    private String popImgUrl;
    private String couponImgUrl;
    private String rechargeImgUrl;
    private String linkUrl;

    public int getHasNewActivity() {
        return hasNewActivity;
    }

    public void setHasNewActivity(int hasNewActivity) {
        this.hasNewActivity = hasNewActivity;
    }

    private int hasNewActivity;

    public String getBeginEndTime() {
        return beginEndTime;
    }

    public void setBeginEndTime(String beginEndTime) {
        this.beginEndTime = beginEndTime;
    }

    private String beginEndTime;


    private int userStatus;

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    private int bindStatus;

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    private String mobileBuyRate;

    public String getMobileBuyRate() {
        return mobileBuyRate;
    }

    public void setMobileBuyRate(String mobileBuyRate) {
        this.mobileBuyRate = mobileBuyRate;
    }

    private String epayUrl;

    public String getEpayUrl() {
        return epayUrl;
    }

    public void setEpayUrl(String epayUrl) {
        this.epayUrl = epayUrl;
    }

    private boolean needIndentifyId;

    public boolean isNeedIndentifyId() {
        return needIndentifyId;
    }

    public void setNeedIndentifyId(boolean needIndentifyId) {
        this.needIndentifyId = needIndentifyId;
    }

    /**
     * Passes the fixed value 78 to BaseResponse; among the response classes here, each passes a
     * different value.
     */
    public ActivityInfoResponse() {
        super(78);
        // result is inherited from BaseResponse and is reset here, so a new instance always starts
        // with result 0 whatever the base constructor left there.
        this.result = 0;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public int getLocalTime() {
        return localTime;
    }

    public void setLocalTime(int localTime) {
        this.localTime = localTime;
    }

    public String getRetdesc() {
        return retdesc;
    }

    public void setRetdesc(String retdesc) {
        this.retdesc = retdesc;
    }

    private String retdesc;

    public int getIsWapMode() {
        return isWapMode;
    }

    /**
     * True only for exactly 1, so a flag of 0, 2 or -1 all give false.
     */
    public boolean isWapMode() {
        return isWapMode == 1;
    }
    public void setIsWapMode(int isWapMode) {
        this.isWapMode = isWapMode;
    }

    public String getPopImgUrl() {
        return popImgUrl;
    }

    public void setPopImgUrl(String popImgUrl) {
        this.popImgUrl = popImgUrl;
    }

    public String getCouponImgUrl() {
        return couponImgUrl;
    }

    public void setCouponImgUrl(String couponImgUrl) {
        this.couponImgUrl = couponImgUrl;
    }

    public String getRechargeImgUrl() {
        return rechargeImgUrl;
    }

    public void setRechargeImgUrl(String rechargeImgUrl) {
        this.rechargeImgUrl = rechargeImgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
