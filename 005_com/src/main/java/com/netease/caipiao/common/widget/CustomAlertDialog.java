/*
 * Dialog that collects a title, icon, message or list, custom view and up to three buttons through
 * setters. These are applied to the views of its layout only in onCreate, so setters called after
 * the dialog is first created have no effect. Each panel is made visible only when something was
 * set for it. All three buttons share one onClick, which calls the matching listener with the
 * standard button constant and then dismisses. show and dismiss ignore any exception thrown.
 */
package com.netease.caipiao.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;

//dialog的三个button
public class CustomAlertDialog extends Dialog implements View.OnClickListener {

	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;

	private CharSequence positiveText;
	private CharSequence negativeText;
	private CharSequence neutralText;

	private CharSequence title;
	private View customView;
	private Drawable icon;
	/**
	 * -1 keeps the layout's own background; setupViews applies any value of 0 or more.
	 */
	private int backgroundRes = -1;
	private CharSequence message;
	private DialogInterface.OnClickListener positiveListener;
	private DialogInterface.OnClickListener negativeListener;
	private DialogInterface.OnClickListener neutralListener;
	ListView listView;
	/**
	 * Applied to the window on every show, so a setGravity call before show takes effect then.
	 */
	private int gravity = Gravity.CENTER;
	private int negativeTextColor = Color.BLACK;
	/**
	 * 0 keeps the layout's message colour.
	 */
	private int messageColor = 0;
	/**
	 * Given to listView only in list mode, that is when no message is set.
	 */
	BaseAdapter adapter;
	private Window window;

	public CustomAlertDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
		initWindow();
	}

	public CustomAlertDialog(Context context, int theme) {
		super(context, theme);
		initWindow();
	}
	
	public void initWindow() {
		this.window = this.getWindow();
	}

	@Override
	public void show() {
		try {
			// The gravity is set before super.show so the window opens in place.
			window.setGravity(gravity);
			super.show();
		} catch (Exception e) {

		}
	}

	public void setDecorPadding(int left, int top, int right, int bottom) {
		if (window != null) 
			window.getDecorView().setPadding(left, top, right, bottom);
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {

		}
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title = title;
	}

	public void setBackgroundResource2(int id) {
		this.backgroundRes = id;
	}

	public void setCustomView(View view) {
		this.customView = view;
	}

	@Override
	public void setTitle(int titleId) {
		// The resource is resolved to text and stored like a text title, to be applied in
		// onCreate.
		this.setTitle(this.getContext().getString(titleId));
	}

	public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		// A null text is ignored, leaving any earlier text and listener in place.
		if (text != null) {
			this.negativeText = text;
			this.negativeListener = listener;
		}
	}
	
	public void setNegativeButtonTextColor(int color) {
		this.negativeTextColor = color;
	}

	public void setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
		if (text != null) {
			this.neutralText = text;
			this.neutralListener = listener;
		}
	}

	public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		if (text != null) {
			this.positiveText = text;
			this.positiveListener = listener;
		}
	}
	
	public void setMessage(CharSequence message) {
		this.message = message;
	}

	public void setMessageColor(int color) {
		this.messageColor = color;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout goes on the window, and setupViews then finds every panel by id within it.
		this.window.setContentView(R.layout.alert_dialog);
		setupViews();
	}
	
	private void setupMessagePanel(LinearLayout contentPanel) {
		// A message takes precedence over a list; if both are set, only the message is shown.
		if (message != null) {
			TextView messageView = (TextView)contentPanel.findViewById(R.id.message);
			messageView.setText(message);
			// A colour of 0 leaves the layout's colour unchanged.
			if (messageColor != 0) {
				messageView.setTextColor(messageColor);
			}
			contentPanel.setVisibility(View.VISIBLE);
		} else if (this.listView != null) {
			contentPanel.setVisibility(View.VISIBLE);

			// the list replaces the message scroll view
			View scrollView = window.findViewById(R.id.scrollView);
			scrollView.setVisibility(View.GONE);

			// List mode pads the decor view with 50 dp on each side, replacing any padding from
			// setDecorPadding.
			View decorView = window.getDecorView();
			int margin = StringUtils.dip2px(getContext(), 50);
			decorView.setPadding(margin, 0, margin, 0);
			contentPanel.removeView(scrollView);
			contentPanel.addView(this.listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// A height of 0 with weight 1 lets the list take the height left over by the other
			// panels.
			contentPanel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
			if (this.adapter != null) {
				listView.setAdapter(adapter);
			}
		}
	}

	private void setupCustomPanel(FrameLayout customPanel) {
		if (this.customView != null) {
			FrameLayout container = (FrameLayout) customPanel.findViewById(R.id.custom);
			FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			container.addView(this.customView, childParams);
			customPanel.setVisibility(View.VISIBLE);
		}
	}

	private void setupButtons(LinearLayout buttonPanel) {
		// Each button with text is shown, and any one of them makes the button panel visible.
		if (this.positiveText != null) {
			this.positiveButton = (Button) buttonPanel.findViewById(R.id.positiveButton);
			this.positiveButton.setText(this.positiveText);
			this.positiveButton.setOnClickListener(this);
			this.positiveButton.setVisibility(View.VISIBLE);
			buttonPanel.setVisibility(View.VISIBLE);
		}
		if (this.negativeText != null) {
			this.negativeButton = (Button) buttonPanel.findViewById(R.id.negativeButton);
			this.negativeButton.setText(this.negativeText);
			this.negativeButton.setTextColor(this.negativeTextColor);
			this.negativeButton.setOnClickListener(this);
			this.negativeButton.setVisibility(View.VISIBLE);
			buttonPanel.setVisibility(View.VISIBLE);
		}
		if (this.neutralText != null) {
			this.neutralButton = (Button) buttonPanel.findViewById(R.id.neutralButton);
			this.neutralButton.setText(this.neutralText);
			this.neutralButton.setOnClickListener(this);
			this.neutralButton.setVisibility(View.VISIBLE);
			buttonPanel.setVisibility(View.VISIBLE);
		}
	}

	private void setupTitlePanel(LinearLayout titlePanel) {
		if (this.icon != null) {
			ImageView iconView = (ImageView) titlePanel.findViewById(R.id.icon);
			iconView.setImageDrawable(this.icon);
			titlePanel.setVisibility(View.VISIBLE);
		}
		if (this.title != null) {
			TextView titleView = (TextView)titlePanel.findViewById(R.id.title);
			titleView.setText(title);
			titlePanel.setVisibility(View.VISIBLE);
		}
	}

	private void setupViews() {
		// Optional panels are set up in the order title, content, buttons, custom; each call only
		// changes views set for it.
		if (this.backgroundRes >= 0) 
			this.window.findViewById(R.id.parentPanel).setBackgroundResource(this.backgroundRes);
		LinearLayout titlePanel = (LinearLayout) this.window.findViewById(R.id.title_panel);
		setupTitlePanel(titlePanel);
		LinearLayout contentPanel = (LinearLayout) this.window.findViewById(R.id.contentPanel);
		setupMessagePanel(contentPanel);
		LinearLayout buttonPanel = (LinearLayout) this.window.findViewById(R.id.buttonPanel);
		setupButtons(buttonPanel);
		FrameLayout customPanel = (FrameLayout) this.window.findViewById(R.id.customPanel);
		setupCustomPanel(customPanel);
	}
	
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	@Override
	public void onClick(View v) {
		// Ids are compared to route to the positive, negative or neutral listener; a button
		// without a listener only dismisses.
		if (v.getId() == R.id.positiveButton) {
			if (this.positiveListener != null)
				this.positiveListener.onClick(CustomAlertDialog.this, DialogInterface.BUTTON_POSITIVE);
		} else if (v.getId() == R.id.negativeButton) {
			if (this.negativeListener != null)
				this.negativeListener.onClick(CustomAlertDialog.this, DialogInterface.BUTTON_NEGATIVE);
		} else if (v.getId() == R.id.neutralButton)
			if (this.neutralListener != null)
				this.neutralListener.onClick(CustomAlertDialog.this, DialogInterface.BUTTON_NEUTRAL);
		// The dialog dismisses after every click handled here, including one with no listener.
		dismiss();
	}
}
