/*
 * Handles a chooser row click by passing the row's position to the adapter's item listener, then
 * dismissing the dialog 300 milliseconds later.
 */
package plugin.caculateprize;

import android.os.Handler;
import android.view.View;

/**
 * Helper class to handle item click events.
 */
class ItemClickListener implements View.OnClickListener {
  final ChoiceAdapter adapter;

  ItemClickListener(ChoiceAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    int position = 0;
    if (v.getTag() != null) {
      position = ((ViewHolder) v.getTag()).position;
    }

    if (adapter.itemClickListener != null) {
      adapter.itemClickListener.onClick(adapter.dialog, position);
    }

    // Handler() needs a looper on the calling thread, as the UI thread has.
    Handler handler = new Handler();
    handler.postDelayed(new DismissRunnable(this), 300);
  }
}
