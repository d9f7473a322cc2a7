package com.netease.caipiao.plugin.pluginplayground.widgt;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain alert dialog: optional title, message, content view and up to three buttons. A button
 * calls its listener (if any) with its DialogInterface.BUTTON_* value, then closes the dialog.
 */
public class BaseDialog extends Dialog {
    private final LinearLayout root;
    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout contentView;
    private final LinearLayout buttonBar;
    private final Button positiveButton;
    private final Button neutralButton;
    private final Button negativeButton;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setPadding(24, 24, 24, 8);
        titleView.setVisibility(View.GONE);
        messageView = new TextView(context);
        messageView.setPadding(24, 8, 24, 16);
        messageView.setVisibility(View.GONE);
        contentView = new FrameLayout(context);
        buttonBar = new LinearLayout(context);
        buttonBar.setVisibility(View.GONE);
        negativeButton = addButton(context);
        neutralButton = addButton(context);
        positiveButton = addButton(context);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(contentView);
        root.addView(buttonBar);
        setContentView(root);
    }

    private Button addButton(Context context) {
        Button button = new Button(context);
        button.setVisibility(View.GONE);
        buttonBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setIcon(int iconRes) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the view between the message and the buttons.
     */
    public void setContentLayout(View view) {
        contentView.removeAllViews();
        contentView.addView(view);
    }

    public void setBackgroundResource(int resId) {
        root.setBackgroundResource(resId);
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        bindButton(positiveButton, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        bindButton(negativeButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    public void setButton(CharSequence text, DialogInterface.OnClickListener listener) {
        bindButton(neutralButton, text, listener, DialogInterface.BUTTON_NEUTRAL);
    }

    private void bindButton(Button button, CharSequence text, final DialogInterface.OnClickListener listener,
                            final int which) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        buttonBar.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(BaseDialog.this, which);
                }
                dismiss();
            }
        });
    }
}
