package com.netease.plugin.calculate.prize.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import plugin.caculateprize.ChoiceAdapter;

/**
 * A dialog without the system frame: title, message, a custom view or a list of items, and up to
 * three buttons, laid out one under another when shown. A button press calls its listener and
 * closes the dialog.
 */
public class CustomAlertDialog extends Dialog {

    ChoiceAdapter adapter;
    ListView listView;

    private Drawable icon;
    private CharSequence title;
    private CharSequence message;
    private View customView;
    private int checkedItem = -1;
    private int backgroundRes;
    private int[] padding;
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];

    public CustomAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setCustomView(View view) {
        this.customView = view;
    }

    public void setCheckedItem(int position) {
        this.checkedItem = position;
    }

    /**
     * The window's background; 0 keeps the theme's.
     */
    public void setBackgroundResource(int resId) {
        this.backgroundRes = resId;
    }

    /**
     * Space between the window's edges and the content.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        this.padding = new int[] {left, top, right, bottom};
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(0, text, listener);
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(1, text, listener);
    }

    public void setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(2, text, listener);
    }

    private void setButton(int index, CharSequence text, DialogInterface.OnClickListener listener) {
        buttonTexts[index] = text;
        buttonListeners[index] = listener;
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            content.addView(titleView);
        }
        if (message != null) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            content.addView(messageView);
        }
        if (customView != null) {
            FrameLayout container = new FrameLayout(context);
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            container.addView(customView);
            content.addView(container);
        }
        if (listView != null) {
            listView.setAdapter(adapter);
            if (checkedItem >= 0) {
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setItemChecked(checkedItem, true);
            }
            content.addView(listView);
        }
        LinearLayout buttons = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            if (buttonTexts[i] != null) {
                Button button = new Button(context);
                button.setText(buttonTexts[i]);
                button.setOnClickListener(new ButtonClickListener(this, buttonListeners[i], -1 - i));
                buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        if (buttons.getChildCount() > 0) {
            content.addView(buttons);
        }
        setContentView(content);
        if (backgroundRes != 0) {
            getWindow().setBackgroundDrawableResource(backgroundRes);
        }
        if (padding != null) {
            getWindow().getDecorView().setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
    }

    /**
     * Calls the button's listener with its DialogInterface.BUTTON_* value, then closes the dialog.
     */
    static class ButtonClickListener implements View.OnClickListener {
        final CustomAlertDialog dialog;
        final DialogInterface.OnClickListener listener;
        final int which;

        ButtonClickListener(CustomAlertDialog dialog, DialogInterface.OnClickListener listener, int which) {
            this.dialog = dialog;
            this.listener = listener;
            this.which = which;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onClick(dialog, which);
            }
            dialog.dismiss();
        }
    }
}
