package com.netease.caipiao.szc.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Game logo view holder
 */
class GameViewHolder {
  /**
   * Cached row views, so recycled rows skip findViewById.
   */
  ImageView icon;
  TextView name;
}
