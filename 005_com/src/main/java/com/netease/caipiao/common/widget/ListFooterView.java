package com.netease.caipiao.common.widget;

import android.content.Context;

/**
 * List footer shown when a paged list has no rows: the network error prompt after a failed load,
 * the plain empty hint otherwise. A click listener set by the list's screen retries the load.
 */
public class ListFooterView extends NetErrorEmptyView {

    public ListFooterView(Context context) {
        super(context);
    }

    public void setNetworkError(boolean networkError) {
        showError(networkError);
    }
}
