package com.netease.plugin.calculate.prize.context;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import plugin.caculateprize.Period;

/**
 * The plug-in's context (set when the bundle starts) and the periods loaded per game, which the
 * picker fills and the result screen reads.
 */
public class AppContextHolder {
    private static AppContextHolder instance = new AppContextHolder();

    private Context context;
    private final HashMap<String, ArrayList<Period>> periods = new HashMap<String, ArrayList<Period>>();

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * An empty list when none are loaded for the game.
     */
    public ArrayList<Period> getPeriods(String gameEn) {
        ArrayList<Period> items = periods.get(gameEn);
        return items != null ? items : new ArrayList<Period>();
    }

    public void savePeriods(String gameEn, ArrayList<Period> items) {
        periods.put(gameEn, items);
    }
}
