/*
 * Supplies the rows of a list dialog from an array of CharSequence labels, one row per label. Each
 * bound row gets a new DialogItemClickListener, which reads this adapter's package-private
 * itemClickListener and dialog fields, reports the choice and then dismisses the dialog. Rows
 * reuse a ChoiceItemHolder tag. The text view's original background is saved at inflation, so
 * middle rows can get it back after a recycled row held a top or bottom background.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.caipiao.R;

public class ChoiceDialogAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    private CharSequence[] items;

    private int layoutResId;

    /**
     * Optional; when it is null, tapping a row only dismisses the dialog.
     */
    DialogInterface.OnClickListener itemClickListener = null;

    DialogInterface dialog;

    public ChoiceDialogAdapter(Context context, CharSequence[] items, DialogInterface dialog, int layoutResId) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
        this.dialog = dialog;
        this.layoutResId = layoutResId;
    }

    public ChoiceDialogAdapter(Context context, CharSequence[] items, DialogInterface dialog) {
        // Uses the default list item layout, which needs a view with id text for getView to work.
        this(context, items, dialog, R.layout.alert_dialog_list_item);
    }

    public void setItemClickListener(DialogInterface.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.length;
    }

    @Override
    public Object getItem(int position) {
        // Only a null array yields null here; a position outside the array throws
        // ArrayIndexOutOfBoundsException.
        return this.items == null ? null : this.items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoiceItemHolder holder = null;
        // A null array or an out-of-range position returns no view at all.
        if (this.items == null || position < 0 || position >= this.items.length) {
            return null;
        }
        if (convertView == null || !(convertView.getTag() instanceof ChoiceItemHolder)) {
            convertView = inflater.inflate(this.layoutResId, null);
            View inflatedText = convertView.findViewById(R.id.text);
            // The layout's own background is kept under the tag key R.id.text, apart from the
            // plain tag, so it survives later background changes.
            inflatedText.setTag(R.id.text, inflatedText.getBackground());
            holder = new ChoiceItemHolder(this);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceItemHolder) convertView.getTag();
        }
        holder.text = this.items[position];
        holder.position = position;

        TextView textView = (TextView) convertView.findViewById(R.id.text);
        textView.setText(holder.text);
        // The first and last rows get their own background, other rows keep the layout's one; a
        // single item gets the top one.
        if (position == 0) {
            textView.setBackgroundResource(R.drawable.alert_dialog_list_item_top_bg);
        } else if (position == items.length - 1) {
            textView.setBackgroundResource(R.drawable.alert_dialog_list_item_bottom_bg);
        } else {
            // Restores the background saved at inflation, undoing a top or bottom background left
            // over from an earlier bind of this recycled row.
            textView.setBackgroundDrawable((Drawable) textView.getTag(R.id.text));
        }
        textView.setOnClickListener(new DialogItemClickListener(this));

        return convertView;
    }

}
