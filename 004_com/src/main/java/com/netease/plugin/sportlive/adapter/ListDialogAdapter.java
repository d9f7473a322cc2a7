/*
 * Supplies the rows of a list shown inside a dialog, built from an array of texts and inflated
 * from a layout resource. The first row gets a top background and the last row a bottom
 * background. Each row's text view gets a DialogItemClickListener, which reports the row index to
 * the listener set through setOnItemClickListener and then dismisses the dialog. A null array
 * gives an empty list.
 */
package com.netease.plugin.sportlive.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;

// 带有边角定义
public class ListDialogAdapter extends BaseAdapter {
    private CharSequence[] items;
    private Context context;
    private int layoutRes;
    DialogInterface.OnClickListener itemClickListener = null;
    DialogInterface dialog;
    private LayoutInflater inflater;

    public ListDialogAdapter(Context c, CharSequence[] items, DialogInterface dialog) {
        // The row layout defaults to the standard dialog list item; any layout used must contain a
        // TextView with id text.
        this(c, items, dialog, R.layout.alert_dialog_list_item);
    }

    public ListDialogAdapter(Context c, CharSequence[] items, DialogInterface dialog, int layoutRes) {
        this.context = c;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.dialog = dialog;
        this.layoutRes = layoutRes;
    }

    public void setOnItemClickListener(DialogInterface.OnClickListener l) {
        itemClickListener = l;
    }

    /**
     * 获取数量
     */
    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    /**
     * 获取当前item
     */
    @Override
    public Object getItem(int position) {
        return items == null ? null : items[position];
    }

    /**
     * 获取id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null array or an out-of-range position returns null rather than throwing.
        if (items == null || position < 0 || position >= items.length) {
            return null;
        }

        DialogItemHolder holder;
        View v;
        // A recycled view is reused only when its tag is a DialogItemHolder; otherwise a fresh row
        // is inflated.
        if (convertView == null || !(convertView.getTag() instanceof DialogItemHolder)) {
            v = inflater.inflate(layoutRes, null);
            holder = new DialogItemHolder(this);
            holder.text = items[position];
            v.setTag(holder);
            holder.position = position;
        } else {
            v = convertView;
            holder = (DialogItemHolder) convertView.getTag();
            holder.text = items[position];
            holder.position = position;
        }

        TextView text = (TextView) v.findViewById(R.id.text);
        text.setText(holder.text);
        // With a single item, position 0 takes the first branch, so that row gets only the top
        // background.
        if (position == 0) {
            text.setBackgroundResource(R.drawable.alert_dialog_list_item_top_bg);
        } else if (position == items.length - 1) {
            text.setBackgroundResource(R.drawable.alert_dialog_list_item_bottom_bg);
        }
        // A new listener is attached on every bind; it reaches the dialog and the click listener
        // through this adapter.
        text.setOnClickListener(new DialogItemClickListener(this));

        return v;
    }

}
