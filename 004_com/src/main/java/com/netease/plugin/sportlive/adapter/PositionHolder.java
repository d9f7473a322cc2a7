/*
 * Pairs a row and column with the BasketballMatchAdapter passed at construction.
 */
package com.netease.plugin.sportlive.adapter;

class PositionHolder {
    int row;
    int column;

    final BasketballMatchAdapter adapter;

    PositionHolder(BasketballMatchAdapter outer) {
        this.adapter = outer;
    }
}
