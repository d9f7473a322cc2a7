/*
 * Carries the user's collections in a public MyCollections that starts as a new instance; only
 * result 1 counts as success.
 */
package com.netease.caipiao.responses;

import com.netease.caipiao.common.types.MyCollections;

public class CollectionListResponse extends LotteryResponse {
    
    public MyCollections myCollections = new MyCollections();
    
    public CollectionListResponse() {
        super(RESPONSE_COLLECTION_LIST);
    }
    
    @Override
    public boolean isSuccessful() {
        return result == 1;
    }
}
