/*
 * Counts clicks per card id in a map and uses those counts to order the hall's card layouts.
 * sortGamesEx takes the layouts from HallCardConfigManager and drops any whose card cannot be
 * found. It sorts the rest by descending click count, and a category card counts as the highest
 * count among its child cards. It then calls applyRankRules, which moves cards so each sits no
 * earlier than its rankMin and no later than its rankMax position. getCardCount turns a game code
 * into a card id before reading the map.
 */
package com.netease.caipiao.common.types;

import com.netease.caipiao.common.services.HallCardConfigManager;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class HallCardFrequence {

    /**
     * Maps card id to click count. setFrequence may replace this map with one supplied from
     * outside.
     */
    HashMap<String,Long> frequence = new HashMap<String, Long>();

    public HashMap<String, Long> getFrequence() {
        return frequence;
    }

    //累计某个游戏的点击次数
    public void addCount(String aCardId){
        long count = 0;
        if (frequence.containsKey(aCardId)) {
            // Going through String.valueOf and parseLong reads the count without casting it to
            // Long. An entry whose boxed type is not Long therefore does not throw here.
            count = Long.parseLong(String.valueOf(frequence.get(aCardId)));
        }
        // A card seen for the first time starts from zero, so its first click stores 1.
        count ++;
        frequence.put(aCardId, count);
    }


    public void setFrequence(HashMap<String, Long> frequence) {
        // A null map is ignored, and the current counts are kept.
        if (frequence != null) {
            this.frequence = frequence;
        }
    }


    public ArrayList<HallCardLayoutType> sortGamesEx() {
        ArrayList<HallCardLayoutType> types = new ArrayList<HallCardLayoutType>();
        for (HallCardLayoutType type : HallCardConfigManager.getInstance().getLayoutTypes()) {
            // Layouts whose card is unknown are left out, so the comparator below never gets a
            // null card1 or card2.
            if (HallCardConfigManager.getInstance().findCardById(type.getCardId()) != null) {
                types.add(type);
            }
        }
        Collections.sort(types, new Comparator<HallCardLayoutType>() {
            @Override
            public int compare(HallCardLayoutType layout1, HallCardLayoutType layout2) {
                // A card never clicked counts as 0.
                Long count1 = 0l, count2 = 0l;
                HallCardType card1 = HallCardConfigManager.getInstance().findCardById(layout1.getCardId());
                HallCardType card2 = HallCardConfigManager.getInstance().findCardById(layout2.getCardId());
                // A category takes the largest count among its children. For example, children
                // with 3 and 7 clicks give the category 7.
                if (card1.isCategory()) {
                    for (String cardId : layout1.childCardList) {
                        if (frequence.containsKey(cardId) && Long.parseLong(String.valueOf(frequence.get(cardId))) > count1) {
                            count1 = Long.parseLong(String.valueOf(frequence.get(cardId)));
                        }
                    }
                } else if (frequence.containsKey(layout1.getCardId())) {
                    count1 = Long.parseLong(String.valueOf(frequence.get(layout1.getCardId())));
                }

                if (card2.isCategory()) {
                    for (String cardId : layout2.childCardList) {
                        if (frequence.containsKey(cardId) && Long.parseLong(String.valueOf(frequence.get(cardId))) > count2) {
                            count2 = Long.parseLong(String.valueOf(frequence.get(cardId)));
                        }
                    }
                } else if (frequence.containsKey(layout2.getCardId())) {
                    count2 = Long.parseLong(String.valueOf(frequence.get(layout2.getCardId())));
                }
                // The minus sign puts higher counts first. Collections.sort is stable, so cards
                // with equal counts keep their configured order.
                return -count1.compareTo(count2);
            }
        });
        // Rank rules run after the click sort, so a configured position wins over popularity.
        applyRankRules(types);
        return types;
    }

    private void applyRankRules(ArrayList<HallCardLayoutType> aTypes) {
        // The shallow copy fixes the order in which cards are visited while aTypes itself is being
        // rearranged.
        ArrayList<HallCardLayoutType> originTypes = (ArrayList<HallCardLayoutType>) aTypes.clone();

        // Orders the visit list by rankMin + rankMax, reversing the order StringUtils.compareInt
        // gives. A card that cannot be found scores 0.
        Collections.sort(originTypes, new Comparator<HallCardLayoutType>() {
            @Override
            public int compare(HallCardLayoutType layout0, HallCardLayoutType layout1) {
                HallCardType type0 = HallCardConfigManager.getInstance().findCardById(layout0.getCardId());
                int priority0 = 0;
                if (type0 != null) {
                    priority0 = type0.getAttribute().getRankMin();
                    priority0 += type0.getAttribute().getRankMax();
                }

                HallCardType type1 = HallCardConfigManager.getInstance().findCardById(layout1.getCardId());
                int priority1 = 0;
                if (type1 != null) {
                    priority1 = type1.getAttribute().getRankMax();
                    priority1 += type1.getAttribute().getRankMin();
                }

                return -StringUtils.compareInt(priority0, priority1);
            }
        });

        // First pass, rankMin as a 1-based position: a card sitting earlier than it is moved down.
        // For example, rankMin 3 with the card at index 0 removes it and reinserts it at index 2.
        for (int i = 0 ; i < originTypes.size(); i++) {
            HallCardLayoutType type = originTypes.get(i);
            HallCardType t = HallCardConfigManager.getInstance().findCardById(type.getCardId());
            if (t != null) {
                int rankMin = t.getAttribute().getRankMin();
                if (rankMin > 0) {
                    int currIdx = aTypes.indexOf(type);
                    if (currIdx != -1 && currIdx < (rankMin - 1)) {
                        aTypes.remove(type);
                        // After the removal the list may be shorter than rankMin, in which case
                        // the card is appended at the end instead.
                        if (rankMin <= aTypes.size()) {
                            aTypes.add(rankMin - 1, type);
                        } else {
                            aTypes.add(aTypes.size(), type);
                        }
                    }
                }
            }
        }

        // Second pass, in reverse visit order, rankMax as a 1-based position: a card sitting later
        // than it is moved up. For example, rankMax 2 with the card at index 5 moves it to index
        // 1. Because currIdx > rankMax - 1, index rankMax - 1 still exists after the removal, so
        // this add needs no bounds check.
        for (int i = originTypes.size() - 1 ; i >= 0; i--){
            HallCardLayoutType type = originTypes.get(i);
            HallCardType t = HallCardConfigManager.getInstance().findCardById(type.getCardId());
            if (t != null) {
                int rankMax = t.getAttribute().getRankMax();
                if (rankMax > 0){
                    int currIdx = aTypes.indexOf(type);
                    if (currIdx != -1 && currIdx > (rankMax - 1)) {
                        aTypes.remove(type);
                        aTypes.add(rankMax - 1, type);
                    }
                }
            }
        }
    }


    public Long getCardCount(String gameEn){
        String cardId = HallCardConfigManager.getInstance().findCardIdByGameEn(gameEn);
        // A game with no card id, or a card never clicked, yields 0, so the result is never null.
        return frequence.containsKey(cardId) ? Long.valueOf(Long.parseLong(String.valueOf(frequence.get(cardId)))) : Long.valueOf(0L);
    }
}
