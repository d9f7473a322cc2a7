/*
 * Holds a result code and description plus two CouponActivityInfo objects, hongbao and hongbaoBuy,
 * read and written through plain accessors; all fields are package-private, and both objects stay
 * null until set.
 */
package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.types.CouponActivityInfo;

public class CouponActivityInfoType {

	String resultDesc;
    int result;
	CouponActivityInfo hongbao;
	CouponActivityInfo hongbaoBuy;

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

	public CouponActivityInfo getHongbao() {
		return hongbao;
	}

	public void setHongbao(CouponActivityInfo hongbao) {
		this.hongbao = hongbao;
	}

	public CouponActivityInfo getHongbaoBuy() {
		return hongbaoBuy;
	}

	public void setHongbaoBuy(CouponActivityInfo hongbaoBuy) {
		this.hongbaoBuy = hongbaoBuy;
	}
}
