/*
 * Holds one shared table of per-game bonus arrays: built-in JSON defaults are parsed once at
 * construction, and server responses can later replace them. The constructor fills both game2Bonus
 * (current values) and localBonus (defaults) for each category and for every game the summary
 * service lists under it. updateBonus fetches newer values at most once per ten minutes per game
 * and falls back to the default when the server sends none. getBonus and getJiajiangBonusString
 * read the shared table for Y11 games.
 */
package com.netease.caipiao.plugin.pluginplayground.types.bet;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.caipiao.plugin.pluginplayground.types.LotteryType;
import com.netease.caipiao.publicservice.GameSummaryInfo;

import java.util.HashMap;
import java.util.Map;

import plugin.playground.BonusResponse;
import plugin.playground.AppUtils;
import plugin.playground.BaseResponse;
import plugin.playground.LotteryRequestListener;
import plugin.playground.SingleBonusRequest;

public class DynamicBonus {
    /**
     * Called with the requested game key, and only after a server bonus has been stored.
     */
    public interface BonusChangedListener {
        public void onBounsChanged(String gameEn);
    }

    /**
     * isLoading is true from sending a request until its callback runs; lastUpdateTime is set only
     * on success and stays 0 until then.
     */
    class RequestState {
        boolean isLoading;
        long lastUpdateTime;
    }

    /**
     * Current values; entries may be replaced by server responses or addGameBonus.
     */
    HashMap<String, GameBonus> game2Bonus = new HashMap<String, GameBonus>();
    HashMap<String, RequestState> game2State = new HashMap<String, RequestState>();
    /**
     * Built-in defaults; nothing in this class changes them after construction.
     */
    HashMap<String, GameBonus> localBonus = new HashMap<String, GameBonus>();
    private static DynamicBonus instance = new DynamicBonus();
    private HashMap<String, String> game2Bonusjson = new HashMap<String, String>();


    private DynamicBonus() {

        initGame2Bonusjson();

        for (Map.Entry<String, String> item : game2Bonusjson.entrySet()) {
            String category = item.getKey();

            GameBonus b = new GameBonus();
            b.init(game2Bonusjson.get(category));
            // Overrides the gameEn read from the JSON so the entry's name matches its map key.
            b.gameEn = category;
            game2Bonus.put(category, b);
            localBonus.put(category, b);

            Map<String, GameSummaryInfo> infoSet =
                    ServiceHub.getInstance().getGameSummaryInfoService()
                            .getGameCategorySummarys(category);
            for (Map.Entry<String, GameSummaryInfo> entry : infoSet.entrySet()) {
                GameSummaryInfo info = entry.getValue();
                // Each game gets its own parsed instance, but game2Bonus and localBonus share it
                // until a server response replaces the game2Bonus entry.
                GameBonus gameBonus = initGameBonus(info.getGameEn());
                game2Bonus.put(info.getGameEn(), gameBonus);
                localBonus.put(info.getGameEn(), gameBonus);
            }


        }
    }

    private void initGame2Bonusjson() {
        game2Bonusjson
                .put(
                        "d11",
                        "{\"gameEn\":\"d11\",\"bonus\":[6,19,78,540,90,26,9,13,130,65,1170,195]}");
    }

    /**
     * Returns an empty GameBonus, with no rules and a null gameEn, when the game has no summary or
     * no category.
     */
    private GameBonus initGameBonus(String currentGame) {
        GameBonus b = new GameBonus();

        GameSummaryInfo info = ServiceHub.getInstance().getGameSummaryInfoService()
                .getGameSummary(currentGame);
        if (info != null && !AppUtils.isEmpty(info.getCategory())) {
            b.init(game2Bonusjson.get(info.getCategory()));
            b.gameEn = currentGame;
        }
        return b;
    }

    public static DynamicBonus getInstance() {
        return instance;
    }

    public GameBonus getGameBonus(String game) {
        return game2Bonus.get(game);
    }

    public void updateBonus(final String gameEn, final BonusChangedListener listener) {

        long now = System.currentTimeMillis();
        RequestState state = game2State.get(gameEn);
        // A request starts only for a game never requested, or one not loading whose last success
        // is at least 600,000 ms (ten minutes) old. Because failures leave lastUpdateTime
        // unchanged, a first request that fails is retried on the next call.
        if (state == null || (state != null
                && (!state.isLoading)
                && ((now - state.lastUpdateTime) >= 1000 * 60 * 10))) {
            if (state == null) {
                state = new RequestState();
                game2State.put(gameEn, state);
            }
            state.isLoading = true;
            SingleBonusRequest request = new SingleBonusRequest();
            request.setShowErrorToast(false);
            request.setListener(new LotteryRequestListener() {
                @Override
                public void onLotteryRequestCompleted(BaseResponse r) {
                    // Recreates the state if it is missing, so the flag is always cleared.
                    RequestState state = game2State.get(gameEn);
                    if (state == null) {
                        state = new RequestState();
                        game2State.put(gameEn, state);
                    }
                    state.isLoading = false;

                    if (r instanceof BonusResponse && r.getResultCode() == BaseResponse.STATUS_SUCCESS) {
                        state.lastUpdateTime = System.currentTimeMillis();
                        BonusResponse resp = (BonusResponse) r;
                        if (resp.bonus != null) {
                            // Stored under the response's own gameEn, which may differ from the
                            // requested key.
                            game2Bonus.put(resp.bonus.gameEn, resp.bonus);
                            if (listener != null) {
                                listener.onBounsChanged(gameEn);
                            }
                        } else {
                            // A success without a bonus restores the default, and the listener is
                            // not notified.
                            if (localBonus.get(gameEn) != null) {
                                game2Bonus.put(gameEn, localBonus.get(gameEn));
                            }
                        }
                    }
                }
            });
            request.requestSingleBonus(gameEn);
        }
    }

    /**
     * Ignores null input and input without a game key; otherwise replaces any existing entry.
     */
    public void addGameBonus(GameBonus gameBonus) {
        if (gameBonus == null || gameBonus.gameEn == null) {
            return;
        }

        game2Bonus.put(gameBonus.gameEn, gameBonus);
    }

    /**
     * Returns the stored "bonus" array for Y11 games, and null for all others.
     */
    public float[] getDirectBonus(String gameEn) {
        if (LotteryType.isY11(gameEn)) {
            GameBonus gameBonus = game2Bonus.get(gameEn);
            return gameBonus.rule2Bonus.get("bonus");
        }

        return null;
    }

    /**
     * Ids outside 0 to 19, non-Y11 games, and any exception (no entry, no array, or a short array)
     * all yield 0. For example, id 14 reads bonus[2].
     */
    public float getBonus(String game, int id) {
        try {

            if (LotteryType.isY11(game)) {
                GameBonus gameBonus = game2Bonus.get(game);
                float bonus[] = gameBonus.rule2Bonus.get("bonus");
                // ids 12-17 reuse the first six entries; 18 and 19 map to entries 9 and 11
                if ((id >= 0 && id <= 11)) {
                    return bonus[id];
                } else {
                    if ((id >= 12 && id <= 17)) {
                        return bonus[id - 12];
                    } else if (id == 18) {
                        return bonus[9];
                    } else if (id == 19) {
                        return bonus[11];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Always returns 0, whatever the count.
     */
    public float getBonus(String game, int id, int count) {
        return 0;
    }

    /**
     * Compares the built-in default, parsed afresh from the local JSON, with the current value. If
     * current is higher it shows "base+extra"; for example, a base of 6 and a current of 8 give
     * the formatted 6, "+", then the formatted 2. Otherwise it shows only the current value.
     * Non-Y11 games give an empty string.
     */
    public String getJiajiangBonusString(String game, int id) {
        String gametext = "";

        if (LotteryType.isY11(game)) {
            GameBonus gameBonusTemp = initGameBonus(game);

            float tempbonus = 0;
            float bonus[] = gameBonusTemp.rule2Bonus.get("bonus");
            if ((id >= 0 && id <= 11)) {
                tempbonus = bonus[id];
            } else {
                if ((id >= 12 && id <= 17)) {
                    tempbonus = bonus[id - 12];
                } else if (id == 18) {
                    tempbonus = bonus[9];
                } else if (id == 19) {
                    tempbonus = bonus[11];
                }
            }

            float current = getBonus(game, id);
            if (current > tempbonus) {
                gametext = AppUtils.formatNumber(tempbonus) + "+"
                        + AppUtils.formatNumber(current - tempbonus);
            } else {
                gametext = AppUtils.formatNumber(current);
            }
        }
        return gametext;
    }

    /**
     * Returns the live map, not a copy, so callers see and can change the defaults.
     */
    public HashMap<String, GameBonus> getLocalBonus() {
        return localBonus;
    }
}
