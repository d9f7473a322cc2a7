/*
 * Decides whether games are allowed or enabled from a user-session whitelist string parsed as an
 * integer bitmask. Games in feiyuGames are tested on the bit given by their array index, other
 * games on the bit named by their GameSummary's shiftLeft value. isShiftAllowed passes games with
 * no shiftLeft, while isGameAllowed accepts only games in the two arrays or with shiftLeft set.
 * The feiyu and hnfeiyu checks also need a network-cache switch and session state 1.
 */
package com.netease.caipiao.common.util;

import android.text.TextUtils;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.services.model.GameSummary;

public class GameWhitelist {
    // 数组下标即白名单中对应的位
    private static String[] feiyuGames = {"feiyu","wxPayShow","hnfeiyu"};

    private static String[] unRmListedGames = {"hnfeiyu", "feiyu", "klpk", "kuai2", "jcgj"};

    /**
     * Example: whitelist "5" is binary 101, setting bits 0 and 2, so feiyu and hnfeiyu pass and
     * wxPayShow fails; unknown codes and non-positive masks always fail.
     */
    private static boolean isBitFlagSet(String codeEn) {
        String whiteList = AppState.getInstance().getUserSession().getWhiteList();
        if (TextUtils.isEmpty(whiteList)) {
            return false;
        }
        int hint = StringUtils.parseInt(whiteList, 0);
        int bit = -1;
        for(int i = 0; i < feiyuGames.length; i++){
            if(feiyuGames[i].equals(codeEn)){
                bit = i;
                break;
            }
        }
        return hint > 0 && bit >= 0 && (hint >> bit & 1) == 1;
    }

    public static boolean isShiftAllowed(String codeEn) {
        GameSummary gs = GameSummaryCache.getInstance().getGameSummary(codeEn);
        // Without a summary or a shiftLeft value the game is not gated.
        if (gs == null || StringUtils.isEmpty(gs.getShiftLeft())) {
            return true;
        }

        String whiteList = AppState.getInstance().getUserSession().getWhiteList();
        // Gated games need session state 1 and a whitelist; for example, shiftLeft "3" with
        // whitelist "8" passes.
        if(AppState.getInstance().getUserSession().getState() != 1 || TextUtils.isEmpty(whiteList)) {
            return false;
        }
        int hint = StringUtils.parseInt(whiteList, 0);
        int bit = StringUtils.parseInt(gs.getShiftLeft(), -1);

        return hint > 0 && bit >= 0 && (hint >> bit & 1) == 1;
    }
    
    public static boolean isFeiyuEnabled() {
        if(AppState.getInstance().getNetworkCache().isFeiyuOpen() && (AppState.getInstance().getUserSession().getState() == 1)){
            return isBitFlagSet("feiyu");
        } else {
            return false;
        }
    }

    public static boolean isHnfeiyuEnabled() {
        if(AppState.getInstance().getNetworkCache().isHnfeiyuOpen() && (AppState.getInstance().getUserSession().getState() == 1)){
            return isBitFlagSet("hnfeiyu");
        } else {
            return false;
        }
    }

    public static boolean isGameAllowed(String codeEn) {
        for(String cn : unRmListedGames) {
            // Games in either array pass without a cache lookup; the rest need a cached summary
            // with shiftLeft set.
            if(cn.equals(codeEn)) return true;
        }
        for(String cn : feiyuGames) {
            if(cn.equals(codeEn)) return true;
        }

        GameSummary gs = GameSummaryCache.getInstance().getGameSummary(codeEn);
        if (gs == null || StringUtils.isEmpty(gs.getShiftLeft())) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isGameEnabled(String codeEn) {
        if("feiyu".equals(codeEn)) {
            return isFeiyuEnabled();
        } else if("hnfeiyu".equals(codeEn)) {
            return isHnfeiyuEnabled();
        } else {
            return isShiftAllowed(codeEn);
        }
    }

    /**
     * Unlike the feiyu checks, this needs no network switch or session state.
     */
    public static boolean isWxPayShowEnabled() {
        return isBitFlagSet("wxPayShow");
    }
}
