/*
 * Groups the hall screen's version, banner ads, module list, guess-you-like block and card block
 * into one BaseResponse, and passes 156 to the base constructor.
 */
package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.HallBannerData;
import com.netease.caipiao.common.types.HallModuleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩票大厅模块数据
 */
public class HallModuleResponse extends BaseResponse {

    private String version;             // 版本号
    /**
     * adInfo and module both start as empty lists, but only getModule replaces a later null;
     * getAdInfo returns null if setAdInfo was given null.
     */
    private List<HallBannerData> adInfo = new ArrayList<>();     // 广告数据
    private List<HallModuleBean> module = new ArrayList<>();     // 大厅数据
    /**
     * These two nested objects have no default and stay null when the payload leaves them out.
     */
    private GuessYouLikeType guessYouLike;      // 猜你喜欢
    private HallCardJsonType card;              // 卡片数据

    public HallModuleResponse() {
        super(156);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<HallBannerData> getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(List<HallBannerData> adInfo) {
        this.adInfo = adInfo;
    }

    public List<HallModuleBean> getModule() {
        // Replaces a null list with a new empty one and stores it, so callers can iterate or add
        // without a null check.
        if (module == null) {
            module = new ArrayList<>();
        }
        return module;
    }

    public void setModule(List<HallModuleBean> module) {
        this.module = module;
    }

    public GuessYouLikeType getGuessYouLike() {
        return guessYouLike;
    }

    public void setGuessYouLike(GuessYouLikeType guessYouLike) {
        this.guessYouLike = guessYouLike;
    }

    public HallCardJsonType getCard() {
        return card;
    }

    public void setCard(HallCardJsonType card) {
        this.card = card;
    }
}
