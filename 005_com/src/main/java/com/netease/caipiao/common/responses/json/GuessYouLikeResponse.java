/*
 * Carries a list of GuessYouLikeBean slides on top of BaseResponse and passes 143 to the base
 * constructor.
 */
package com.netease.caipiao.common.responses.json;

import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.types.GuessYouLikeBean;

import java.util.ArrayList;
import java.util.List;

public class GuessYouLikeResponse extends BaseResponse {

    /**
     * Starts empty, so a payload without slides still gives an empty list; a null passed to the
     * setter is kept as null.
     */
    private List<GuessYouLikeBean> slides = new ArrayList<>();

    public GuessYouLikeResponse() {
        super(143);
    }

    public List<GuessYouLikeBean> getSlides() {
        return slides;
    }

    public void setSlides(List<GuessYouLikeBean> slides) {
        this.slides = slides;
    }
}
