/*
 * Holds a hall card's id, its type code and a GameSummary of attributes, from which
 * HallCardFrequence reads the rankMin and rankMax limits.
 */
package com.netease.caipiao.common.types;

import com.netease.caipiao.common.services.model.GameSummary;

public class HallCardType {

    String id;

    String type;

    GameSummary attribute;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public GameSummary getAttribute() {
        return attribute;
    }

    public void setAttribute(GameSummary attribute) {
        this.attribute = attribute;
    }

    /**
     * The type code is compared as text against "1" through "4", one per predicate. Any other
     * value, including null, makes all four return false.
     */
    public boolean isNormalGameEn() {
        return "1".equals(type);
    }

    public boolean isCategory(){
        return "2".equals(type);
    }

    public boolean isJumpUrl() {
        return "3".equals(type);
    }

    public boolean isStandbyGameEn() {
        return "4".equals(type);
    }
}
