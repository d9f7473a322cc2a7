/*
 * Holds card data: a weight, a line count as text, and lists of HallCardType and
 * HallCardLayoutType.
 */
package com.netease.caipiao.common.responses.json;

import android.text.TextUtils;

import com.netease.caipiao.common.types.HallCardLayoutType;
import com.netease.caipiao.common.types.HallCardType;

import java.util.ArrayList;

public class HallCardJsonType {

    String weight;
    String showlines;
    ArrayList<HallCardType> cardList;
    ArrayList<HallCardLayoutType> layout;

    public String getWeight() {
        // A null or empty weight becomes "0" and is stored back, so this getter never returns null
        // or an empty string.
        if (TextUtils.isEmpty(weight)) {
            weight = "0";
        }
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getShowlines() {
        // Same defaulting as getWeight: a missing showlines reads as "0" and is stored back.
        if (TextUtils.isEmpty(showlines)) {
            showlines = "0";
        }
        return showlines;
    }

    public void setShowlines(String showlines) {
        this.showlines = showlines;
    }

    /**
     * Unlike the string fields, cardList and layout get no default and return null until set.
     */
    public ArrayList<HallCardType> getCardList() {
        return cardList;
    }

    public void setCardList(ArrayList<HallCardType> cardList) {
        this.cardList = cardList;
    }

    public ArrayList<HallCardLayoutType> getLayout() {
        return layout;
    }

    public void setLayout(ArrayList<HallCardLayoutType> layout) {
        this.layout = layout;
    }
}
