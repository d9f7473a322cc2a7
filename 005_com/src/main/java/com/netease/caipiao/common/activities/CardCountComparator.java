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
        return compareCardCount((String) lhs, (String) rhs);
    }

    public int compareCardCount(String s1, String s2){
        return -frequence.getCardCount(s1).compareTo(frequence.getCardCount(s2));
    }

}
