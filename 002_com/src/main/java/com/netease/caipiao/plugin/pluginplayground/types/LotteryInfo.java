package com.netease.caipiao.plugin.pluginplayground.types;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The games of one period response, in arrival order and by gameEn.
 */
public class LotteryInfo {
    private final ArrayList<LotteryGame> games = new ArrayList<LotteryGame>();
    private final HashMap<String, LotteryGame> gameByEn = new HashMap<String, LotteryGame>();

    /**
     * Games without a gameEn are dropped.
     */
    public void addGame(LotteryGame game) {
        if (game == null || TextUtils.isEmpty(game.getGameEn())) {
            return;
        }
        games.remove(game);
        games.add(game);
        gameByEn.put(game.getGameEn(), game);
    }

    /**
     * Replaces the game with the same gameEn in place, or appends it. Null is ignored.
     */
    public void updateCurPeriod(LotteryGame game) {
        if (game == null) {
            return;
        }
        for (int i = 0; i < games.size(); i++) {
            if (games.get(i).getGameEn().equals(game.getGameEn())) {
                games.set(i, game);
                gameByEn.put(game.getGameEn(), game);
                return;
            }
        }
        games.add(game);
        gameByEn.put(game.getGameEn(), game);
    }

    public LotteryGame getGameInfoByGameEn(String gameEn) {
        return gameByEn.get(gameEn);
    }

    public ArrayList<LotteryGame> getGames() {
        return games;
    }
}
