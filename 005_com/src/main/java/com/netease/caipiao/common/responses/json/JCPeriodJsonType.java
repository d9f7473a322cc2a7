/*
 * Pairs an integer result code with a JCGameJsonType, which in turn holds the jczq and jclq games.
 */
package com.netease.caipiao.common.responses.json;

public class JCPeriodJsonType {

    private int result;

    private JCGameJsonType game;


    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public JCGameJsonType getGame() {
        return game;
    }

    public void setGame(JCGameJsonType game) {
        this.game = game;
    }

}
