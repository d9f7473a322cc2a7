/*
 * Wraps an array of GameSummary entries together with an int result, a result description and a
 * version string, each with a plain getter and setter.
 */
package com.netease.caipiao.common.services.model;

public class GameSummaryListJsonType {

    private int result;

    private String resultDesc;

    private String version;

    private GameSummary[] gameList;

    public int getResult() {
        return result;
    }

    /**
     * @param result
     *            要设置的 result
     */
    public void setResult(int result) {
        this.result = result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    /**
     * @param resultDesc
     *            要设置的 resultDesc
     */
    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public String getVersion() {
        return version;
    }

    /**
     * @param version
     *            要设置的 version
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the stored array itself, not a copy, so changes to its elements are seen by every
     * holder. It is null until setGameList runs.
     */
    public GameSummary[] getGameList() {
        return gameList;
    }

    /**
     * @param gameList
     *            要设置的 gameList
     */
    public void setGameList(GameSummary[] gameList) {
        this.gameList = gameList;
    }

}
