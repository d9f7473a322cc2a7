/*
 * Raw Comparator over game codes, given as Strings, that orders games by their card count in
 * HallCardFrequence, highest first.
 */
package com.netease.caipiao.common.activities;

import com.netease.caipiao.common.types.HallCardFrequence;

import java.util.Comparator;

class CardCountComparator implements Comparator{

    final CouponActivity activity;
    final HallCardFrequence frequence;
    CardCountComparator(CouponActivity activity, HallCardFrequence  frequence){
        this.activity = activity;
        this.frequence = frequence;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Any element that is not a String throws ClassCastException here.
        return compareCardCount((String) lhs, (String) rhs);
    }

    public int compareCardCount(String gameEn1, String gameEn2){
        // Negating compareTo reverses the natural order: counts 5 and 2 give a negative result, so
        // the game with 5 sorts first. getCardCount must return non-null for both codes.
        return -frequence.getCardCount(gameEn1).compareTo(frequence.getCardCount(gameEn2));
    }

}
