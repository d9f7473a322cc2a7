/*
 * Holds the date label of a period header row for reuse.
 */
package com.netease.caipiao.szc.adapter;

import android.widget.TextView;

/**
 * PeriodHolder
 */
class PeriodHolder {
  TextView dateView;
}
