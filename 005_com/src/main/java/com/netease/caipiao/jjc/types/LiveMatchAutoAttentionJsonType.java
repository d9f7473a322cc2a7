/*
 * Pairs a gameEn string with an array of id strings, both package-access fields with plain
 * accessors.
 */
package com.netease.caipiao.jjc.types;

public class LiveMatchAutoAttentionJsonType {
    String gameEn;
    String[] ids;

    public String getGameEn() {
        return gameEn;
    }

    public void setGameEn(String gameEn) {
        this.gameEn = gameEn;
    }

    public String[] getIds() {
        return ids;
    }

    public void setIds(String[] ids) {
        this.ids = ids;
    }
}
