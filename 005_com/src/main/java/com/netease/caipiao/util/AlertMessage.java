/*
 * Shows a short toast that uses a custom styled label in place of the stock toast view. One
 * TextView is cached through a weak reference, so it is styled once and reused while it stays
 * alive. Its text is replaced on each call, and any exception is swallowed.
 */
package com.netease.caipiao.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.caipiao.R;

import java.lang.ref.WeakReference;

public class AlertMessage {
    /**
     * Held weakly so the cached label does not keep its creating Context alive; once it is
     * collected, show builds and styles a new one.
     */
    private static WeakReference<TextView> view;

    public static void show(Context context, String message){
        try {
            TextView messageView;
            if (view != null && view.get() != null) {
                messageView = view.get();
            } else {
                messageView = new TextView(context);
                // Padding is 15 dip left and right and 8 dip top and bottom, converted to pixels
                // for the screen density.
                int p = Tools.getPixelByDip(context, 8);
                int p1 = Tools.getPixelByDip(context, 15);
                messageView.setPadding(p1, p, p1, p);
                messageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                messageView.setBackgroundResource(R.color.alert_message_bg);
                messageView.setMinHeight(Tools.getPixelByDip(context, 30));
                messageView.setText(message);
                messageView.setTextColor(context.getResources().getColor(R.color.red));
                view = new WeakReference<TextView>(messageView);
            }
            Toast toast = new Toast(context);
            // Set again here because a reused view still shows the previous message.
            messageView.setText(message);
            toast.setView(messageView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
        }
    }
}
