/*
 * Keeps Collection lists grouped by game code, with a sync timestamp for each game and one overall
 * syncTime. getCollections(gameEn) creates and registers an empty list for an unknown game, which
 * is what lets addCollection append without checking first. setSyncTime copies the overall time to
 * every game already present in collections, so it stamps only the games added before it is
 * called. setCollections stamps the current time only when it replaces the list of a game that
 * already exists.
 */
package com.netease.caipiao.common.types;

import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class MyCollections {
    private Long syncTime;
    private HashMap<String, ArrayList<Collection>> collections = new HashMap<String, ArrayList<Collection>>();
    private HashMap<String, Long> gamesSyncTime = new HashMap<String, Long>();


    public HashMap<String, ArrayList<Collection>> getCollections() {
        return collections;
    }

    public HashMap<String, Long> getGamesSyncTime() {
        return gamesSyncTime;
    }

    public void setGamesSyncTime(HashMap<String, Long> gamesSyncTime) {
        this.gamesSyncTime = gamesSyncTime;
    }

    /**
     * Scans the keys for an equal code and returns null when none matches.
     */
    public Long getGameSyncTime(String gameEn) {
        Set<String> gameEns = gamesSyncTime.keySet();
        if (gameEns != null) {
            for (String ge : gameEns) {
                if (ge.equals(gameEn)) {
                    return gamesSyncTime.get(ge);
                }
            }
        }
        return null;
    }

    /**
     * A null time removes the game's entry, and any other value overwrites it. The loop returns
     * right after the remove, so iteration never continues over a map it has changed. For a new
     * code, only a non-null time is stored.
     */
    public void updateGameSyncTime(String gameEn, Long time) {
        Set<String> gameEns = gamesSyncTime.keySet();
        if (gameEns != null) {
            for (String ge : gameEns) {
                if (ge.equals(gameEn)) {
                    if (time == null) {
                        gamesSyncTime.remove(ge);
                    } else {
                        gamesSyncTime.put(ge, time);
                    }
                    return;
                }
            }
        }
        if (time != null)
            gamesSyncTime.put(gameEn, time);
    }

    public Long getSyncTime() {
        return syncTime;
    }

    /**
     * Games that appear only in gamesSyncTime, and not in collections, keep their old times.
     */
    public void setSyncTime(Long syncTime) {
        this.syncTime = syncTime;
        if (syncTime != null) {
            Set<String> gameEns = collections.keySet();
            if (gameEns != null) {
                for (String gameEn : gameEns) {
                    gamesSyncTime.put(gameEn, syncTime);
                }
            }
        }
    }

    /**
     * Has a side effect for unknown codes: an empty list is stored under that code and returned,
     * so later calls return the same list.
     */
    public ArrayList<Collection> getCollections(String gameEn) {
        Set<String> gameEns = collections.keySet();
        if (gameEns != null) {
            for (String ge : gameEns) {
                if (ge.equals(gameEn)) {
                    return collections.get(ge);
                }
            }
        }
        ArrayList<Collection> cs = new ArrayList<Collection>();
        collections.put(gameEn, cs);
        return cs;
    }

    /**
     * Replacing an existing game's list stamps it with System.currentTimeMillis(); a new code is
     * stored without touching gamesSyncTime.
     */
    public void setCollections(String gameEn, ArrayList<Collection> collections) {
        Set<String> gameEns = this.collections.keySet();
        if (gameEns != null) {
            for (String ge : gameEns) {
                if (ge.equals(gameEn)) {
                    this.collections.put(ge, collections);
                    updateGameSyncTime(gameEn, System.currentTimeMillis());
                    return;
                }
            }
        }
        this.collections.put(gameEn, collections);
    }

    /**
     * Collections that are null or have an empty game code are dropped without notice.
     */
    public void addCollection(Collection collection) {
        if (collection == null || StringUtils.isEmpty(collection.getGameEn()))
            return;
        getCollections(collection.getGameEn()).add(collection);
    }
}
