/*
 * Holds a single String array, showGames, stored and returned by reference with no copy or checks.
 */
package com.netease.caipiao.common.services.model;

public class ShowGamesListJsonType {

    private String[] showGames;

    public String[] getShowGames() {
        return showGames;
    }

    /**
     * @param showGames
     *            要设置的 showGames
     */
    public void setShowGames(String[] showGames) {
        this.showGames = showGames;
    }
}
