/*
 * Holds every setting for a CustomAlertDialog and copies them onto one in apply. Fields are public
 * and are filled by AlertBuilder. apply calls the dialog's setters in a fixed order and builds the
 * list last when items are present. Buttons and the list appear only for non-null text or items,
 * while icon, title, message, view, cancelable and cancel listener are always passed on, null or
 * not.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.ChoiceDialogAdapter;

public class AlertParams {
    
    public final Context context;
    public final LayoutInflater inflater;
    
    public Drawable icon;
    public CharSequence title;
    public CharSequence message;
    
    public View view;
    
    /**
     * Defaults to true, so a dialog can be cancelled unless setCancelable(false) is called.
     */
    public boolean cancelable = true;
    public DialogInterface.OnCancelListener cancelListener;
    
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemsListener;
    
    public DialogInterface.OnKeyListener keyListener;
    
    /**
     * Stays -1 unless set directly; apply passes it to setBackgroundResource2 only when it is 0 or
     * more.
     */
    public int checkedItem = -1;

    public AlertParams(Context context) {
        this.context = context;
        this.cancelable = true;
        // The inflater is fetched once here and is used only by createListView.
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void apply(CustomAlertDialog dialog) {
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        if (checkedItem >= 0) {
            dialog.setBackgroundResource2(checkedItem);
        }
        dialog.setIcon(icon);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCustomView(view);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // Buttons are added neutral, then positive, then negative. Each is skipped when its text
        // is null, so a listener alone never produces a button.
        if (neutralButtonText != null) {
            dialog.setNeutralButton(neutralButtonText, neutralButtonListener);
        }
        if (positiveButtonText != null) {
            dialog.setPositiveButton(positiveButtonText, positiveButtonListener);
        }
        if (negativeButtonText != null) {
            dialog.setNegativeButton(negativeButtonText, negativeButtonListener);
        }
        if (items != null) {
            createListView(dialog);
        }
    }

    private void createListView(CustomAlertDialog dialog) {
        // Inflated with no parent. This method only stores the list view and the adapter in the
        // dialog's fields; it does not set the adapter on the list view.
        final ListView listView = (ListView)inflater.inflate(R.layout.alert_dialog_listview, null);
        ChoiceDialogAdapter adapter = new ChoiceDialogAdapter(context, items, dialog);
        dialog.adapter = adapter;
        adapter.setItemClickListener(itemsListener);
        dialog.listView = listView;
    }
}
