package com.netease.caipiao.common.responses;

import com.netease.caipiao.common.types.StakeNumber;

import java.util.ArrayList;

/**
 * One page of the stake numbers of an order. totalItems is the count of stake numbers over all
 * pages; its readers name it totalStakeNumbers, totalStakeCount or totalStakeNum.
 */
public class GroupBuyDetailResponse extends BaseResponse {

    private ArrayList<StakeNumber> stakeNumbers = new ArrayList<StakeNumber>();

    private int totalItems;

    private int pageNo;

    private int totalPage;

    public GroupBuyDetailResponse() {
        super(RESPONSE_STAKE_NUMBER_GET);
    }

    public ArrayList<StakeNumber> getStakeNumbers() {
        return stakeNumbers;
    }

    public int getTotalStakeNumbers() {
        return totalItems;
    }

    public int getTotalStakeCount() {
        return totalItems;
    }

    public int getTotalStakeNum() {
        return totalItems;
    }

    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
