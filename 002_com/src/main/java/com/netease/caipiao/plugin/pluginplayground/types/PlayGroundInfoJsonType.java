package com.netease.caipiao.plugin.pluginplayground.types;

/**
 * The play-ground info JSON: {"result":100,"data":[{gameEn, awards[], awardUsers[]}]}.
 */
public class PlayGroundInfoJsonType {
    private int result;
    private PlayGroundInfo[] data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public PlayGroundInfo[] getData() {
        return data;
    }

    public void setData(PlayGroundInfo[] data) {
        this.data = data;
    }
}
