/*
 * Loads a page of stake numbers for one stake, filtered by status, and parses them with
 * NumPickingParser.
 */
package com.netease.caipiao.common.request;

import android.text.TextUtils;

import com.netease.caipiao.common.parser.NumPickingParser;
import com.netease.caipiao.common.parser.XmlResponseParser;

/**
 * 查询投注号码详情
 */
public class StakeNumberDetailRequest extends BaseLotteryRequest {

    @Override
    protected XmlResponseParser createHandler() {
        return new NumPickingParser();
    }

    public void loadStakeNumberDetail(String lottStakeId, int snPageNum, int status) {
        action = "digitalticket_stakeNumberDetail.html";

        // An empty stake id is omitted, while the page number and status are always sent.
        if (!TextUtils.isEmpty(lottStakeId)) {
            params.put("lottStakeId", lottStakeId);
        }
        params.put("snPageNum", snPageNum + "");
        params.put("status", status + "");

        execute();
    }

}
