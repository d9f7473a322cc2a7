package com.netease.caipiao.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.common.widget.GroupBuyProgressView;

/**
 * Caches the row's views so a recycled group-buy row is bound without repeating findViewById
 * calls.
 */
class GroupBuyViewHolder {
    TextView amountView;

    TextView createrView;

    GroupBuyProgressView progressView;

    TextView amountPerPieceView;

    TextView remainingView;

    ImageView recordImage;

    TextView descriptionView;
}
