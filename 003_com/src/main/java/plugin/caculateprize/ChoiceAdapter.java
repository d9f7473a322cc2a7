package plugin.caculateprize;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.plugin.calculate.prize.R;

/**
 * An adapter class for an alert dialog chooser.
 */
public class ChoiceAdapter extends BaseAdapter {

  /**
   * Shows each item as a text row. A click goes to itemClickListener with the position, then the
   * dialog is dismissed.
   */
  private final Context context;
  private final LayoutInflater inflater;
  /**
   * Layout ID of list item.
   */
  private final int itemLayout;
  /**
   * Texts of the list items.
   */
  private final CharSequence[] items;


  /**
   * Instance of the dialog object.
   */
  final DialogInterface dialog;

  /**
   * User defined item click listener.
   */
  DialogInterface.OnClickListener itemClickListener = null;

  /**
   * Instantiates a new list adapter instance.
   *
   * @param context the context (activity) to show the the dialog
   * @param items the items of the list
   * @param dialog instance of the dialog object
   */
  public ChoiceAdapter(Context context, CharSequence[] items, DialogInterface dialog) {
    // Uses the default list row layout. The row must contain a TextView with id text.
    this(context, items, dialog, R.layout.alert_dialog_list_item);
  }

  /**
   * Internal constructor.
   *
   * @param context the context (activity) to show the dialog
   * @param items the items of the list
   * @param dialog instance of the dialog object
   * @param itemLayout layout ID of list item
   */
  public ChoiceAdapter(Context context, CharSequence[] items, DialogInterface dialog, int itemLayout) {
    super();
    this.context = context;
    this.items = items;
    this.inflater = LayoutInflater.from(context).cloneInContext(context);
    this.dialog = dialog;
    this.itemLayout = itemLayout;
  }

  public void setItemClickListener(DialogInterface.OnClickListener l) {
    itemClickListener = l;
  }

  @Override
  public int getCount() {
    // A null items array shows as an empty list.
    return (items == null) ? 0 : items.length;
  }

  @Override
  public Object getItem(int position) {
    // The position is not range-checked here. An out-of-range index throws.
    return (items == null) ? null : items[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }


  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    // A null items array or an out-of-range position returns a null view.
    if (items != null && position >= 0 && position < items.length) {
      ViewHolder holder;
      // convertView is reused only when it carries a ViewHolder tag. Otherwise a fresh row is
      // inflated and tagged.
      if (convertView != null && convertView.getTag() instanceof ViewHolder
          && (isEdgeRow(position) || !isEdgeRow(((ViewHolder) convertView.getTag()).position))) {
        holder = (ViewHolder) convertView.getTag();
        view = convertView;
        holder.text = items[position];
        holder.position = position;
      } else {
        view = inflater.inflate(itemLayout, null);
        holder = new ViewHolder(this);
        holder.text = items[position];
        view.setTag(holder);
        holder.position = position;
      }
      final TextView text = (TextView) view.findViewById(R.id.text);
      text.setText(holder.text);
      // The first row gets the top background and the last row the bottom one. With a single item
      // only the top background applies.
      if(position == 0){
        text.setBackgroundResource(R.drawable.alert_dialog_list_item_top_bg);
      }else if(position == items.length-1){
        text.setBackgroundResource(R.drawable.alert_dialog_list_item_bottom_bg);
      }
      // A new click listener is attached on every bind.
      text.setOnClickListener(new ItemClickListener(this));
    }
    return view;
  }

  private boolean isEdgeRow(int position) {
    return position == 0 || position == items.length - 1;
  }

}
