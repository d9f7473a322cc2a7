/*
 * Lists red envelopes as rows of name, remaining amount and expiry, with every row disabled so
 * that none can be clicked. Rows are recycled through a ViewHolder kept in the view tag, like the
 * other adapters in this package.
 */
package com.netease.caipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.types.RedEnv;

import java.util.ArrayList;

public class RedEnvListAdapter extends BaseGroupAdapter<RedEnv> {

    /**
     * Caches the three text views of one row; it is stored as the row's tag.
     */
    static class ViewHolder {
        TextView name;
        TextView remainAmount;
        TextView expire;
    }

    /**
     * Chains to the one-argument constructor first, so the layout is set before the data is
     * attached.
     */
    public RedEnvListAdapter(Context context, ArrayList<RedEnv> data) {
        this(context);
        setGroup(data);
    }

    public RedEnvListAdapter(Context context) {
        super(context);
        layoutResId = R.layout.red_evn_item;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returns false for every position, so no row reacts to clicks, lastItem included.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only position == size gets lastItem; any other position, valid or not, goes to getItem.
        if (group == null || position == group.size()) return lastItem;

        ViewHolder holder = null;
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = inflater.inflate(layoutResId, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.remainAmount = (TextView) convertView.findViewById(R.id.remainAmount);
            holder.expire = (TextView) convertView.findViewById(R.id.expire);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RedEnv redenv = getItem(position);

        holder.name.setText(redenv.getName());
        // The amount is followed directly by the yuan suffix, and the expiry by its suffix, with
        // no separator.
        holder.remainAmount.setText(redenv.getRemainAmount()+context.getString(R.string.yuan));
        holder.expire.setText(redenv.getExpire()+context.getString(R.string.expire));

        return convertView;
    }
}
