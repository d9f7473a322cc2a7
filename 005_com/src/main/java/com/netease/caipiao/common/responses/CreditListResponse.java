/*
 * Holds one page of CreditInfo entries plus public paging fields for total, current page and page
 * size; the list starts empty and is filled through its getter.
 */
package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.CreditInfo;

import java.util.ArrayList;

public class CreditListResponse extends BaseResponse {

    public int totalCount;
    public int currentPage;
    public int pageSize;

    private ArrayList<CreditInfo> creditInfos = new ArrayList<CreditInfo>();

    public CreditListResponse() {
        super(39);
    }

    public ArrayList<CreditInfo> getCreditInfos() {
        return creditInfos;
    }
}
