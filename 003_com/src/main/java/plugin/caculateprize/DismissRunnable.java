/*
 * Runnable that dismisses the dialog held by the click listener's adapter when it runs.
 */
package plugin.caculateprize;

class DismissRunnable implements Runnable {
  final ItemClickListener clickListener;

  DismissRunnable(ItemClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override public void run() {
    clickListener.adapter.dialog.dismiss();
  }
}
