/*
 * Creates the single AwardManager when this holder class is first loaded.
 */
package com.netease.caipiao.award;

class AwardManagerHolder {
    static AwardManager instance = new AwardManager();
}
