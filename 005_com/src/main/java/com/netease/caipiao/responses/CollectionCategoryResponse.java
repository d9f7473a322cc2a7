/*
 * Carries one Collection in a public field that is null until assigned, and counts only result 1
 * as success.
 */
package com.netease.caipiao.responses;

import com.netease.caipiao.common.types.Collection;

public class CollectionCategoryResponse extends LotteryResponse {
    
    public Collection collection;
    
    public CollectionCategoryResponse() {
        super(RESPONSE_COLLECTION_CATEGORY);
    }
    
    @Override
    public boolean isSuccessful() {
        return result == 1;
    }
}
