package com.netease.caipiao.common.types;

/**
 * The user's treasure-hunt (duobao) account: coins, coupons, profile.
 */
public class DuobaoInfo {
    private String duobaoUid;
    private String dbUserId;
    private String dbNickname;
    private String dbPhotoUrl;
    private String dbWhiteList;
    private int dbCoinCount;
    private int dbUsableCouponCount;
    private int dbUnActivateCouponCount;
    private int hasRechargeAwardQualification;

    public String getDuobaoUid() {
        return duobaoUid;
    }

    public void setDuobaoUid(String duobaoUid) {
        this.duobaoUid = duobaoUid;
    }

    public String getDbUserId() {
        return dbUserId;
    }

    public void setDbUserId(String dbUserId) {
        this.dbUserId = dbUserId;
    }

    public String getDbNickname() {
        return dbNickname;
    }

    public void setDbNickname(String dbNickname) {
        this.dbNickname = dbNickname;
    }

    public String getDbPhotoUrl() {
        return dbPhotoUrl;
    }

    public void setDbPhotoUrl(String dbPhotoUrl) {
        this.dbPhotoUrl = dbPhotoUrl;
    }

    public String getDbWhiteList() {
        return dbWhiteList;
    }

    public void setDbWhiteList(String dbWhiteList) {
        this.dbWhiteList = dbWhiteList;
    }

    public int getDbCoinCount() {
        return dbCoinCount;
    }

    public void setDbCoinCount(int dbCoinCount) {
        this.dbCoinCount = dbCoinCount;
    }

    public int getDbUsableCouponCount() {
        return dbUsableCouponCount;
    }

    public void setDbUsableCouponCount(int dbUsableCouponCount) {
        this.dbUsableCouponCount = dbUsableCouponCount;
    }

    public int getDbUnActivateCouponCount() {
        return dbUnActivateCouponCount;
    }

    public void setDbUnActivateCouponCount(int dbUnActivateCouponCount) {
        this.dbUnActivateCouponCount = dbUnActivateCouponCount;
    }

    public int getHasRechargeAwardQualification() {
        return hasRechargeAwardQualification;
    }

    public void setHasRechargeAwardQualification(int hasRechargeAwardQualification) {
        this.hasRechargeAwardQualification = hasRechargeAwardQualification;
    }
}
