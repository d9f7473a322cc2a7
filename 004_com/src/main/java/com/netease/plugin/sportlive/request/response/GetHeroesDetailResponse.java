/*
 * Response carrying one HeroesDetailListType with a fixed code passed to LotteryResponse; the
 * package-private field is null until set.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.HeroesDetailListType;

public class GetHeroesDetailResponse extends LotteryResponse {
    HeroesDetailListType heroesList;

    public GetHeroesDetailResponse() {
        super(150);
    }

    public HeroesDetailListType getHeroesList() {
        return heroesList;
    }

    public void setHeroesList(HeroesDetailListType heroesList) {
        this.heroesList = heroesList;
    }
}
