/*
 * Holds one order row's view references, kept in its tag by FollowOrderAdapter.
 */
package com.netease.caipiao.szc.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * OrderViewHolder
 */
class OrderViewHolder {
  TextView gameNameView;
  TextView statusView;
  TextView detailView;
  TextView amountView;
  View prizeView;
  View layoutBg;
}
