/*
 * Response carrying an ArrayList of ArenaMatchOddsForJJC with a fixed code passed to
 * LotteryResponse; the list is null until setData runs.
 */
package com.netease.plugin.sportlive.request.response;

import com.netease.plugin.sportlive.type.ArenaMatchOddsForJJC;

import java.util.ArrayList;

public class ArenaMatchOddsResponse extends LotteryResponse {
    private ArrayList<ArenaMatchOddsForJJC> data;

    public ArenaMatchOddsResponse() {
        super(104);
    }

    public ArrayList<ArenaMatchOddsForJJC> getData() {
        return data;
    }

    public void setData(ArrayList<ArenaMatchOddsForJJC> data) {
        this.data = data;
    }
}
