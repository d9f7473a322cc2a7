/*
 * Orders hall modules by weight from highest to lowest, parsing each weight string as a float with
 * 0 passed to StringUtils.toFloat as the fallback. Example: weights "10" and "2.5" put 10 first.
 */
package com.netease.caipiao.common.services;

import com.netease.caipiao.common.types.HallModuleBean;
import com.netease.caipiao.common.util.StringUtils;

import java.util.Comparator;

class WeightComparator implements Comparator {
    final HallService hallService;

    WeightComparator(HallService hallService) {
        this.hallService = hallService;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareWeight((HallModuleBean) o1, (HallModuleBean) o2);
    }

    public int compareWeight(HallModuleBean b1, HallModuleBean b2) {
        float score1 = StringUtils.toFloat(b1.getWeight(), 0);
        float score2 = StringUtils.toFloat(b2.getWeight(), 0);
        return Float.compare(score2, score1);
    }
}
