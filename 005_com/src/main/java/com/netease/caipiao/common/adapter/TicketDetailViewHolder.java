/*
 * Caches a ticket row's status, prize, number container and see-all hint views.
 */
package com.netease.caipiao.common.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class TicketDetailViewHolder {
    public TextView statusText;
    public TextView winningText;
    public LinearLayout numbersLayout;
    public TextView seeAllHint;
}
