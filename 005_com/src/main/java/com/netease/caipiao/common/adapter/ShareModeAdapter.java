/*
 * Lists share targets, each row showing a logo and a name taken from one HashMap item, and
 * recycles rows through a ShareModeViewHolder tag.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.R;

import java.util.HashMap;

public class ShareModeAdapter extends BaseListAdapter<HashMap<String, Object>> {

    public ShareModeAdapter(Context context) {
        super(context);
        layoutId = R.layout.share_mode_item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Out-of-range positions return convertView unchanged, which may be null.
        if (position >= 0 && position < items.size()) {
            ShareModeViewHolder holder;
            // Only a view tagged by this adapter is reused; anything else is inflated fresh.
            if (convertView != null && convertView.getTag() instanceof ShareModeViewHolder) {
                holder = (ShareModeViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(layoutId, null);
                holder = new ShareModeViewHolder();
                holder.logoImage = (ImageView) convertView.findViewById(R.id.image_logo);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            }
            HashMap<String, Object> item = getItem(position);

            // Each map must hold an Integer drawable id under share_drawable and a String under
            // share_name, since the casts and unboxing depend on it.
            holder.logoImage.setBackgroundResource(((Integer) item.get("share_drawable")).intValue());
            holder.nameText.setText((String) item.get("share_name"));
        }
        return convertView;
    }

}
