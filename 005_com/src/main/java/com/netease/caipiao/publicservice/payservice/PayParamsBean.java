package com.netease.caipiao.publicservice.payservice;

import java.util.HashMap;
import java.util.Map;

/**
 * An order handed to {@link PayService}: the server path that places it, its request parameters,
 * and what the payment screen shows. Passed to the payment screen as JSON.
 */
public class PayParamsBean {

    private String path;
    private HashMap<String, String> params;
    private String orderTitle;
    private String orderSubTitle;
    private int orderType;
    private int couponType;
    private boolean couponUsable = true;
    private boolean buyCoupon;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    /** A HashMap is kept as it is (callers may still change it); another Map is copied. */
    public void setParams(Map<String, String> params) {
        this.params = params == null || params instanceof HashMap ? (HashMap<String, String>) params
                : new HashMap<String, String>(params);
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderSubTitle() {
        return orderSubTitle;
    }

    public void setOrderSubTitle(String orderSubTitle) {
        this.orderSubTitle = orderSubTitle;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public boolean isCouponUsable() {
        return couponUsable;
    }

    public void setCouponUsable(boolean couponUsable) {
        this.couponUsable = couponUsable;
    }

    public boolean isBuyCoupon() {
        return buyCoupon;
    }

    public void setBuyCoupon(boolean buyCoupon) {
        this.buyCoupon = buyCoupon;
    }
}
