/*
 * Describes one slot of the hall card layout: a card id, the ids of its child cards, and a flag
 * asking for the children to be shown.
 */
package com.netease.caipiao.common.types;

import java.util.ArrayList;

public class HallCardLayoutType {

    String cardId;

    ArrayList<String> childCardList;

    boolean showChildView;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public ArrayList<String> getChildCardList() {
        return childCardList;
    }

    public void setChildCardList(ArrayList<String> childCardList) {
        this.childCardList = childCardList;
    }

    /**
     * Returns true only when the flag is set and childCardList is non-null and non-empty, so a
     * true result guarantees there is a list to draw.
     */
    public boolean isShowChildView() {
        if (showChildView && childCardList != null && childCardList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void setShowChildView(boolean showChildView) {
        this.showChildView = showChildView;
    }

}
