/*
 * A dialog that draws its own alert layout from stored settings. The setters only record values.
 * onCreate, which runs on the first show, inflates alert_dialog, and setupViews then shows each
 * panel (title, content, buttons, custom) only when it has something to display. So all settings
 * must be made before the first show. Button clicks reach this class's onClick, which calls the
 * matching listener and then dismisses the dialog.
 */
package com.netease.tech.uibusimpl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.R;
import com.netease.tech.common.util.DebugLogger;

public class CustomAlertDialog extends Dialog implements View.OnClickListener {

	/**
	 * -1 keeps the layout's own background; setupViews applies the value only when it is zero or
	 * more.
	 */
	private int parentBackgroundResId = -1;
	private int gravity = Gravity.CENTER;
	private int negativeTextColor = Color.BLACK;

	private Window window;
	private Drawable icon;
	private BaseAdapter adapter;
	private ListView listView;
	private CharSequence title;
	private CharSequence message;
	private View customView;

	private CharSequence positiveText;
	private DialogInterface.OnClickListener positiveListener;
	private Button positiveButton;

	private CharSequence negativeText;
	private DialogInterface.OnClickListener negativeListener;
	private Button negativeButton;

	private CharSequence neutralText;
	private DialogInterface.OnClickListener neutralListener;
	private Button neutralButton;

	public CustomAlertDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
		// The window is cached here because show and setupViews use it.
		initWindow();
	}

	public void initWindow() {
		window = getWindow();
	}

	@Override
	public void show() {
		// Gravity is applied just before showing. Any exception from setting gravity or showing is
		// swallowed, so a failed show leaves no trace.
		try {
			window.setGravity(gravity);
			super.show();
		} catch (Exception e) {

		}
	}

	@Override
	public void dismiss() {
		// Any exception thrown while dismissing is swallowed.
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
		// Only stores the title. setupTitlePanel shows it in the layout's own title view, not in
		// the platform dialog title.
		this.title = title;
	}

	public void setParentBackgroundResId(int parentBackgroundResId) {
		this.parentBackgroundResId = parentBackgroundResId;
	}

	/**
	 * Set the view to display in that dialog.
	 */
	public void setCustomView(View view) {
		customView = view;
	}

	@Override
	public void setTitle(int titleId) {
		// Resolves the resource id to a string and then goes through the CharSequence setter.
		setTitle(getContext().getString(titleId));
	}

	public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		// A null text leaves any earlier setting of this button in place, so passing null does not
		// remove the button. The neutral and positive setters behave the same way.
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
		// setupViews must run after the layout is set, because it finds every panel by id in the
		// window.
		window.setContentView(R.layout.alert_dialog);
		setupViews();
	}

	private void setupContentPanel(LinearLayout contentPanel) {
		// A message takes precedence; the list branch runs only when there is no message. In the
		// list branch the scroll view is swapped for the list and the window's decor view gets 50
		// dp side padding.
		if (message != null) {
			TextView textView = (TextView) contentPanel
					.findViewById(R.id.message);
			textView.setText(message);
			contentPanel.setVisibility(View.VISIBLE);
		} else if (listView != null) {
			contentPanel.setVisibility(View.VISIBLE);
			View scrollView = window.findViewById(R.id.scrollView);
			scrollView.setVisibility(View.GONE);

			View parent = window.getDecorView();
			// 50 dp is converted to pixels for the current screen density.
			int padding = DebugLogger.dipToPx(getContext(), 50);
			parent.setPadding(padding, 0, padding, 0);

			contentPanel.removeView(scrollView);
			contentPanel.addView(listView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Zero height with weight 1 lets the content panel fill the height left after the
			// title and button panels.
			contentPanel.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

			if (adapter != null) {
				listView.setAdapter(adapter);
			}
		}
	}

	private void setupCustomPanel(FrameLayout customPanel) {
		if (customView != null) {
			FrameLayout customFrame = (FrameLayout) customPanel
					.findViewById(R.id.custom);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			customFrame.addView(customView, params);
			customPanel.setVisibility(View.VISIBLE);
		}
	}

	private void setupButtonPanel(LinearLayout buttonPanel) {
		// Each button in the layout is revealed only when its text was set. The panel becomes
		// visible as soon as any one button is revealed.
		if (positiveText != null) {
			positiveButton = (Button) buttonPanel
					.findViewById(R.id.positiveButton);
			positiveButton.setText(positiveText);
			positiveButton.setOnClickListener(this);
			positiveButton.setVisibility(View.VISIBLE);
			buttonPanel.setVisibility(View.VISIBLE);
		}
		if (negativeText != null) {
			negativeButton = (Button) buttonPanel
					.findViewById(R.id.negativeButton);
			negativeButton.setText(negativeText);
			// Only the negative button gets an explicit text colour, which is black by default.
			negativeButton.setTextColor(negativeTextColor);
			negativeButton.setOnClickListener(this);
			negativeButton.setVisibility(View.VISIBLE);
			buttonPanel.setVisibility(View.VISIBLE);
		}
		if (neutralText != null) {
			neutralButton = (Button) buttonPanel
					.findViewById(R.id.neutralButton);
			neutralButton.setText(neutralText);
			neutralButton.setOnClickListener(this);
			neutralButton.setVisibility(View.VISIBLE);
			buttonPanel.setVisibility(View.VISIBLE);
		}
	}

	private void setupTitlePanel(LinearLayout titlePlate) {
		if (icon != null) {
			ImageView titleImage = (ImageView) titlePlate.findViewById(R.id.icon);
			titleImage.setImageDrawable(icon);
			titlePlate.setVisibility(View.VISIBLE);
		}
		if (title != null) {
			TextView titleText = (TextView) titlePlate.findViewById(R.id.title);
			titleText.setText(title);
			titlePlate.setVisibility(View.VISIBLE);
		}
	}

	private void setupViews() {
		// The same -1 rule as AlertParams applies: a negative value leaves the parent panel's
		// background unchanged.
		if (parentBackgroundResId >= 0) {
			View parentPanel = window.findViewById(R.id.parentPanel);
			parentPanel.setBackgroundResource(parentBackgroundResId);
		}

		LinearLayout titlePlate = (LinearLayout) window
				.findViewById(R.id.title_panel);
		setupTitlePanel(titlePlate);

		LinearLayout contentPanel = (LinearLayout) window
				.findViewById(R.id.contentPanel);
		setupContentPanel(contentPanel);

		LinearLayout buttonPanel = (LinearLayout) window
				.findViewById(R.id.buttonPanel);
		setupButtonPanel(buttonPanel);

		FrameLayout customPanel = (FrameLayout) window
				.findViewById(R.id.customPanel);
		setupCustomPanel(customPanel);
	}

	@Override
	public void onClick(View v) {
		// The button is identified by view id. Its listener receives this dialog and the matching
		// DialogInterface button constant. The dismiss after this always runs, even when no
		// listener is set.
		if (v.getId() == R.id.positiveButton) {
			if (positiveListener != null)
				positiveListener.onClick(this, BUTTON_POSITIVE);
		} else if (v.getId() == R.id.negativeButton) {
			if (negativeListener != null)
				negativeListener.onClick(this, BUTTON_NEGATIVE);
		} else if (v.getId() == R.id.neutralButton) {
			if (neutralListener != null)
				neutralListener.onClick(this, BUTTON_NEUTRAL);
		}
		dismiss();
	}
}
