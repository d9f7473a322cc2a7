/*
 * A builder fills these plain public fields, then apply pushes them onto one dialog in a fixed
 * order: key listener, background, title area, message and custom view, cancel behaviour, buttons,
 * and last the item list. The inflater uses the same framework-or-APK context choice as
 * AlertDialogBuilder, so outside the framework the list layout comes from the plugin's resources.
 */
package com.netease.plugin.sportlive.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.adapter.ListDialogAdapter;
import com.netease.plugin.sportlive.framework.ServiceHub;

/**
 * Holds dialog settings until apply copies them onto a CustomAlertDialog.
 */
public class AlertParams {
    public final Context context;
    public final LayoutInflater inflater;

    public Drawable icon;
    public CharSequence title;
    public boolean cancelable = true;
    public CharSequence message;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemListener;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnKeyListener keyListener;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
    public View customView;
    /**
     * -1 means no background; apply passes on only values of zero or more.
     */
    public int backgroundRes = -1;

    public AlertParams(Context context) {
        this.context = context;

        cancelable = true;

        Context inflateContext;

        if (ServiceHub.getInstance().isInFramework()) {
            inflateContext = context;
        } else {
            inflateContext = ServiceHub.getInstance().getBundleContext().getAPKContext();
        }

        inflater = LayoutInflater.from(inflateContext);
    }

    public void apply(CustomAlertDialog dialog) {
        // Only a null key listener is skipped; icon, title, message, custom view and cancel
        // listener are passed on even when null.
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }

        if (backgroundRes >= 0) {
            dialog.setBackgroundRes(backgroundRes);
        }

        dialog.setIcon(icon);
        dialog.setTitle(title);

        dialog.setMessage(message);
        dialog.setCustomView(customView);

        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);

        // A button is configured only when its text is set, so a listener without text is dropped.
        if (positiveText != null) {
            dialog.setPositiveButton(positiveText, positiveListener);
        }

        if (negativeText != null) {
            dialog.setNegativeButton(negativeText, negativeListener);
        }

        if (neutralText != null) {
            dialog.setNeutralButton(neutralText, neutralListener);
        }

        if (items != null) {
            buildListView(dialog);
        }
    }

    /**
     * Inflates the list and stores the list and its adapter on the dialog's package fields. The
     * dialog attaches the adapter itself while building its content, and only when no message is
     * set.
     */
    private void buildListView(CustomAlertDialog dialog) {
        ListView listView = (ListView) inflater.inflate(R.layout.alert_dialog_listview, null);

        ListDialogAdapter dialogAdapter = new ListDialogAdapter(context, items, dialog);
        dialog.adapter = dialogAdapter;

        dialogAdapter.setOnItemClickListener(itemListener);
        dialog.listView = listView;
    }
}
