/*
 * A Dialog with its own layout that holds its content in fields until onCreate. onCreate sets the
 * layout and then fills the title, content, button and custom panels from those fields, so the
 * setters take effect only if called before the dialog is first created; AlertParams.apply calls
 * them. All button clicks go through one onClick, which calls the matching listener and then
 * dismisses.
 */
package com.netease.plugin.sportlive.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;

import plugin.sportlive.SportUtils;

public class CustomAlertDialog extends Dialog implements android.view.View.OnClickListener {
    private Window window;
    /**
     * -1 keeps the layout's own background; applyViews applies only values of zero or more.
     */
    private int backgroundRes = -1;
    private Drawable icon;
    private CharSequence title;
    /**
     * Applied to the window on every show.
     */
    private int gravity = Gravity.CENTER;
    private View customView;
    private Button negativeButton;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private Button positiveButton;
    private CharSequence positiveText;
    private DialogInterface.OnClickListener positiveListener;
    private CharSequence message;
    private Button neutralButton;
    private CharSequence neutralText;
    private DialogInterface.OnClickListener neutralListener;
    /**
     * Only the negative button gets a text colour, and nothing in this class changes it from
     * black.
     */
    private int negativeTextColor = Color.BLACK;

    /**
     * Set directly by AlertParams.buildListView through package access.
     */
    BaseAdapter adapter;
    ListView listView;

    public CustomAlertDialog(Context context) {
        super(context, R.style.AlertDialogStyle);

        // The window is cached here and used by show, onCreate and the populate methods.
        initWindow();
    }

    public void initWindow() {
        window = getWindow();
    }

    public void show() {
        // Gravity is set before showing; exceptions from showing are printed and not rethrown.
        try {
            window.setGravity(gravity);

            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Exceptions from dismissing are dropped without a trace.
        try {
            super.dismiss();
        } catch (Exception e) {
            //ignore
        }

    }

    public void setIcon(Drawable drawable) {
        this.icon = drawable;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setBackgroundRes(int id) {
        this.backgroundRes = id;
    }

    public void setCustomView(View view) {
        this.customView = view;
    }

    @Override
    public void setTitle(int titleId) {
        // Resolved through the dialog's own context, then stored like the CharSequence version.
        setTitle(this.getContext().getString(titleId));
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // Null text leaves any earlier text and listener in place.
        if (text != null) {
            negativeText = text;
            negativeListener = listener;
        }
    }

    public void setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (text != null) {
            neutralText = text;
            neutralListener = listener;
        }
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (text != null) {
            positiveText = text;
            positiveListener = listener;
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before applyViews, which looks up each panel in the window.
        window.setContentView(R.layout.alert_dialog);

        applyViews();
    }

    /**
     * A message wins over a list: the list branch runs only when message is null.
     */
    private void populateMessage(LinearLayout view) {
        if (message != null) {
            TextView messageText = (TextView) view.findViewById(R.id.message);

            messageText.setText(message);
            view.setVisibility(View.VISIBLE);
        } else if (listView != null) {
            view.setVisibility(View.VISIBLE);

            // The scroll view that holds the message is hidden and then removed, and the list
            // takes its place, filling the content panel.
            View scrollView = window.findViewById(R.id.scrollView);
            scrollView.setVisibility(View.GONE);

            View decorView = window.getDecorView();
            // The left and right decor padding comes from 50 dp converted by SportUtils.dpToPx;
            // top and bottom padding are zero.
            int paddingDp = 50;
            int padding = SportUtils.dpToPx(getContext(), paddingDp);
            decorView.setPadding(padding, 0, padding, 0);

            view.removeView(scrollView);
            view.addView(listView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // Height 0 with weight 1 lets the panel take its parent's leftover space by weight,
            // when that parent is a vertical LinearLayout.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

            if (adapter != null) {
                listView.setAdapter(adapter);
            }
        }
    }

    /**
     * The custom view goes into the inner custom frame and fills it, and the panel is made
     * visible. With no custom view, the panel keeps its layout-defined state.
     */
    private void populateCustom(FrameLayout view) {
        if (customView != null) {
            FrameLayout custom = (FrameLayout) view.findViewById(R.id.custom);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);

            custom.addView(customView, params);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each button that has text is filled in, wired to onClick and shown, and the panel becomes
     * visible if any button is. Buttons without text keep the layout's visibility.
     */
    private void populateButtons(LinearLayout view) {
        if (positiveText != null) {
            positiveButton = (Button) view.findViewById(R.id.positiveButton);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(this);
            positiveButton.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }

        if (negativeText != null) {
            negativeButton = (Button) view.findViewById(R.id.negativeButton);
            negativeButton.setText(negativeText);
            negativeButton.setTextColor(negativeTextColor);
            negativeButton.setOnClickListener(this);
            negativeButton.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }

        if (neutralText != null) {
            neutralButton = (Button) view.findViewById(R.id.neutralButton);
            neutralButton.setText(neutralText);
            neutralButton.setOnClickListener(this);
            neutralButton.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Icon and title are filled in separately; the panel is shown if either one exists.
     */
    private void populateTitle(LinearLayout view) {
        if (icon != null) {
            ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(icon);
            view.setVisibility(View.VISIBLE);
        }

        if (title != null) {
            ((TextView) view.findViewById(R.id.title)).setText(title);
            view.setVisibility(View.VISIBLE);
        }
    }

    private void applyViews() {
        // Same -1 convention as AlertParams: only ids of zero or more are applied.
        if (backgroundRes >= 0) {
            View parentPanel = window.findViewById(R.id.parentPanel);

            parentPanel.setBackgroundResource(backgroundRes);
        }

        LinearLayout titleLayout = (LinearLayout) window.findViewById(R.id.title_panel);
        populateTitle(titleLayout);

        LinearLayout contentLayout = (LinearLayout) window.findViewById(R.id.contentPanel);
        populateMessage(contentLayout);

        LinearLayout buttonLayout = (LinearLayout) window.findViewById(R.id.buttonPanel);
        populateButtons(buttonLayout);

        FrameLayout customLayout = (FrameLayout) window.findViewById(R.id.customPanel);
        populateCustom(customLayout);
    }

    /**
     * Read only in show, so a change takes effect on the next show.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id; the listener receives this dialog and the matching
        // DialogInterface button constant.
        if (v.getId() == R.id.positiveButton) {
            if (positiveListener != null) {
                positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (v.getId() == R.id.negativeButton) {
            if (negativeListener != null) {
                negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        } else if (v.getId() == R.id.neutralButton) {
            if (neutralListener != null) {
                neutralListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
            }
        }
        // Runs after every click, including clicks on a button with no listener.
        this.dismiss();
    }
}
