package com.netease.plugin.calculate.prize.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.netease.plugin.calculate.prize.R;
import plugin.caculateprize.ChoiceAdapter;

/**
 * Definition of the parameters used for dialog presentation.
 */
public class AlertParams {

  /**
   * Holds the settings for one CustomAlertDialog. apply copies them onto the dialog and builds the item
   * list when items is set.
   */
  public final Context context;
  public final LayoutInflater inflater;

  public Drawable icon;
  public CharSequence title;
  public View view;

  public CharSequence message;
  public CharSequence positiveText;
  public CharSequence negativeText;
  public CharSequence neutralText;
  public boolean cancelable = true;
  public DialogInterface.OnCancelListener cancelListener;
  public DialogInterface.OnKeyListener keyListener;
  public DialogInterface.OnClickListener positiveListener;
  public DialogInterface.OnClickListener negativeListener;
  public DialogInterface.OnClickListener neutralListener;
  public DialogInterface.OnClickListener itemsListener;


  public CharSequence[] items;
  /**
   * -1 means no item is checked. apply forwards only values of 0 or more.
   */
  public int checkedItem = -1;

  public AlertParams(Context context) {
    this.context = context;
    cancelable = true;
    // The inflater is cloned for this context, so inflated views use that context's theme and
    // resources.
    inflater = LayoutInflater.from(context).cloneInContext(context);
  }

  /**
   * Apply the parameters to the alert dialog.
   *
   * @param dialog the alert dialog
   */
  public void apply(final CustomAlertDialog dialog) {

    // set the event handlers
    if (keyListener != null) dialog.setOnKeyListener(keyListener);

    // set the checked item
    if (checkedItem >= 0) {
      dialog.setCheckedItem(checkedItem);
    }
    // Icon, title, message, custom view and cancel listener are passed on even when null.
    dialog.setIcon(icon);
    // add the title
    dialog.setTitle(title);
    // add the message
    dialog.setMessage(message);
    dialog.setCustomView(view);
    dialog.setCancelable(cancelable);
    dialog.setOnCancelListener(cancelListener);

    // add the positive button
    if (positiveText != null) {
      // A button is added only when its text is non-null. A listener set without its text is
      // ignored.
      dialog.setPositiveButton(positiveText, positiveListener);
    }

    // add the negative button
    if (negativeText != null) {
      dialog.setNegativeButton(negativeText, negativeListener);
    }

    // add the neutral button
    if (neutralText != null) {
      dialog.setNeutralButton(neutralText, neutralListener);
    }


    // An empty items array still gets a list view. Only a null array skips it.
    if (items != null) {
      createListView(dialog);
    }
  }

  /**
   * Helper function to create a list view with list items to choose one.
   *
   * @param dialog the dialog to attach the list view
   */
  private void createListView(final CustomAlertDialog dialog) {
    ListView listView = (ListView) inflater.inflate(R.layout.alert_dialog_listview, null);

    ChoiceAdapter adapter = new ChoiceAdapter(context, items, dialog);
    // Stores the adapter and the list view on the dialog. Item clicks reach itemsListener through
    // the adapter.
    dialog.adapter = adapter;
    adapter.setItemClickListener(itemsListener);
    // set the member variables of the dialog
    dialog.listView = listView;
  }

}
