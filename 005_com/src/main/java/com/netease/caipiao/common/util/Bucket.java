/*
 * Counter record holding size, hits, misses and a ratio, bound to one SpannableTextBuilder owner.
 */
package com.netease.caipiao.common.util;

class Bucket {
    int size;
    int hits;
    int misses;
    float ratio;
    
    final SpannableTextBuilder owner;
    
    Bucket(SpannableTextBuilder owner) {        
        this.owner = owner;
    }
}
