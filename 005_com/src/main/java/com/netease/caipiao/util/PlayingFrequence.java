/*
 * Counts how often each game code is played and orders a fixed list of game codes by those counts,
 * most-played first. Codes with no recorded count sort as zero.
 */
package com.netease.caipiao.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class PlayingFrequence {

    private String[] games = { "ssq", "dlt", "d11", "ssc", "jxssc", "kl8",
            "x3d", "qlc", "qxc", "pl3", "pl5" };

    /**
     * getFrequence returns this live map and setFrequence replaces it with the caller's map, so
     * both sides share one object.
     */
    private HashMap<String, Long> frequence;

    public HashMap<String, Long> getFrequence() {
        return frequence;
    }

    public PlayingFrequence() {
        frequence = new HashMap<String, Long>();
    }

    public void addCount(String game) {
        // A game seen for the first time starts from 0, so its first addCount stores 1.
        long n = 0;
        if (frequence.containsKey(game)) {
            n = frequence.get(game).longValue();
        }
        n++;
        frequence.put(game, n);
    }

    public void setFrequence(HashMap<String, Long> frequence) {
        if (frequence != null) {
            this.frequence = frequence;
        }
    }

    public ArrayList<String> sortGames() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < games.length; i++) {
            list.add(games[i]);
        }
        Collections.sort(list, new Comparator<String>() {

            @Override
            public int compare(String game1, String game2) {
                Long count1 = 0L;
                Long count2 = 0L;
                if (frequence.containsKey(game1)) {
                    count1 = frequence.get(game1);
                }
                if (frequence.containsKey(game2)) {
                    count2 = frequence.get(game2);
                }
                // Negated to sort in descending order. Collections.sort is stable, so tied games
                // keep their order in games; for example, unplayed games stay in their listed
                // order.
                return -(count1.compareTo(count2));
            }
        });
        return list;
    }
}
