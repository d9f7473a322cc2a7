/*
 * Carries a list of DiscoverConfigureBean items on top of BaseResponse and passes 127 to the base
 * constructor.
 */
package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.DiscoverConfigureBean;

import java.util.ArrayList;
import java.util.List;

public class DiscoverConfigureResponse extends BaseResponse {


    /**
     * Starts as an empty list, so getBackUpItems returns an empty list rather than null unless
     * setBackUpItems is later given null.
     */
    private List<DiscoverConfigureBean> backUpItems = new ArrayList<>();

    public DiscoverConfigureResponse() {
        super(127);
    }

    public List<DiscoverConfigureBean> getBackUpItems() {
        return backUpItems;
    }

    public void setBackUpItems(List<DiscoverConfigureBean> backUpItems) {
        this.backUpItems = backUpItems;
    }
}
