/*
 * Shows each game code from a fixed array as a list row, using the display name that LotteryType
 * resolves for that code. Each row's text view is looked up once, when the row is inflated, and
 * kept in a GameNameViewHolder stored as the view's tag. Recycled rows reuse that holder.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.LotteryType;

public class GameNameAdapter extends BaseAdapter {

    private Context context;

    private String[] games;

    /**
     * Keeps the array by reference, so changing its elements changes what later getView calls
     * show.
     */
    public GameNameAdapter(Context context, String[] games) {
        this.context = context;
        this.games = games;
    }

    @Override
    public int getCount() {
        return games.length;
    }

    @Override
    public Object getItem(int index) {
        return games[index];
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        GameNameViewHolder holder = null;
        if (convertView == null) {
            // Inflates with no parent, so the row is not attached here; the list attaches it after
            // getView returns.
            convertView = LayoutInflater.from(context).inflate(R.layout.groupbuy_launch_item, null);
            holder = new GameNameViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.lottery_item);
            convertView.setTag(holder);
        } else {
            holder = (GameNameViewHolder) convertView.getTag();
        }
        // Passes the raw code to LotteryType, which gives back the text shown in the row.
        holder.nameView.setText(LotteryType.getGameStrByGameEn(context, games[index]));
        return convertView;
    }

}
