/*
 * Holds the state the CGJ adapters share: the matches array, the selection helper and an
 * item-click listener. The listener is obtained by casting the context, so the context given to
 * the constructor must implement AdapterView.OnItemClickListener, or construction throws
 * ClassCastException. Subclasses supply the views and counts.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.netease.caipiao.common.util.MatchSelectionState;
import com.netease.caipiao.jjc.types.CGJMatchInfo;

/**
 * Base Adapter for CGJ page
 */

public abstract class CgjMatchBaseAdapter extends BaseAdapter {

    public void setMatches(CGJMatchInfo[] matches) {
        this.matches = matches;
    }

    protected Context            context;
    protected CGJMatchInfo[]     matches;
    protected MatchSelectionState helper;
    protected AdapterView.OnItemClickListener itemClickListener;

    public void setHelper(MatchSelectionState helper) {
        this.helper = helper;
    }

    public CgjMatchBaseAdapter(Context context, CGJMatchInfo[] match) {
        this.context = context;
        this.itemClickListener = (AdapterView.OnItemClickListener) context;
        this.matches = match;
    }
}
