/*
 * Pairs a weight string with a list of GuessYouLikeBean slides.
 */
package com.netease.caipiao.common.responses.json;

import android.text.TextUtils;

import com.netease.caipiao.common.types.GuessYouLikeBean;

import java.util.ArrayList;
import java.util.List;

public class GuessYouLikeType {

    private String weight;
    private List<GuessYouLikeBean> slides = new ArrayList<>();

    public String getWeight() {
        // TextUtils.isEmpty covers both null and "", and the default "1" is written back to the
        // field, so later reads see it too.
        if (TextUtils.isEmpty(weight)) {
            weight = "1";
        }
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public List<GuessYouLikeBean> getSlides() {
        return slides;
    }

    public void setSlides(List<GuessYouLikeBean> slides) {
        this.slides = slides;
    }
}
