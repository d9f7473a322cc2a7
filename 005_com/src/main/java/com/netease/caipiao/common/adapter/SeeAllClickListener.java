/*
 * Opens AllStakeNumberActivity for one ticket row when its see-all hint is tapped. It passes the
 * row's stake id and status plus the owning TicketDetailAdapter's award number, game type and
 * order id.
 */
package com.netease.caipiao.common.adapter;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.common.activities.AllStakeNumberActivity;

class SeeAllClickListener implements View.OnClickListener {

    final TicketDetailAdapter owner;
    final String lottStakeId;
    final int status;

    SeeAllClickListener(TicketDetailAdapter ticketDetailAdapter, String lottStakeId,
                        int status) {
        owner = ticketDetailAdapter;
        this.lottStakeId = lottStakeId;
        this.status = status;
    }

    @Override
    public void onClick(View v) {
        // Owner fields are read at click time, so an award number set after binding is still
        // passed.
        Intent intent = new Intent(owner.context, AllStakeNumberActivity.class);
        intent.putExtra("awardNumber", owner.awardNumber);
        intent.putExtra("gameEn", owner.gameType);
        intent.putExtra("lottStakeId", lottStakeId);
        intent.putExtra("orderid", owner.orderId);
        intent.putExtra("status", status);
        owner.context.startActivity(intent);
    }

}
