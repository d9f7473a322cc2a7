/*
 * Per-row state for ChoiceAdapter: the row's position, its text and the owning adapter.
 */
package plugin.caculateprize;

class ViewHolder {
  int position;
  CharSequence text;
  final ChoiceAdapter adapter;

  ViewHolder(ChoiceAdapter adapter) {
    this.adapter = adapter;
  }
}
