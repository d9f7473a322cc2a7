/*
 * When a row's details cell is tapped, reads the row holder from the view's tag and maps its list
 * position back to an item: position 1 is item 0, since row 0 is the header. It stores that item's
 * details on the adapter, then starts DgpDetailActivity with the ticket type plus the full match
 * list and the details as JSON strings.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Intent;
import android.view.View;

import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.jjc.activities.DgpDetailActivity;

class GuessOrderDetailClickListener implements View.OnClickListener {

    final GuessOrderAdapter adapter;

    GuessOrderDetailClickListener(GuessOrderAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        GuessOrderHolder holder = (GuessOrderHolder)view.getTag();
        adapter.details = adapter.items.get(-1 + holder.position).getDetails();
        Intent intent = new Intent();
        intent.setClass(adapter.context, DgpDetailActivity.class);
        intent.putExtra("ticketStutas", adapter.ticketType);
        intent.putExtra("matchs", JsonMapper.getInstance().toJson(adapter.matchList));
        intent.putExtra("detail", JsonMapper.getInstance().toJson(adapter.details));
        adapter.context.startActivity(intent);
    }
}
