/*
 * A generic BaseAdapter backed by an items list; counts, item lookups and emptiness all read that
 * list. setItems swaps the list and notifies observers, and subclasses supply the row views.
 */
package plugin.playground;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> items = new ArrayList<T>();
	protected int rowLayoutId;
	protected LayoutInflater inflater;
	
	public BaseListAdapter(Context context) {
		this.context = context;
		// Clones the inflater for this adapter's context so subclasses can inflate rows with it.
		inflater = LayoutInflater.from(context).cloneInContext(context);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		// Returns null for out-of-range positions such as -1 or size() instead of throwing.
		return (position >= 0 && position < items.size()? items.get(position): null);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so an item's id changes when items shift.
		return position;
	}

	@Override
	public boolean isEmpty() {
		return this.items.isEmpty();
	}

	/**
	 * Ignores a null list and keeps the old items. Otherwise it stores the given list itself, not
	 * a copy, so later changes to that list show after the next refresh.
	 */
	public void setItems(List<T> data) {
		if(data != null) {
			this.items = data;
			notifyDataSetChanged();
		}
	}
	
	public List<T> getItems() {
		return this.items;
	}
	
	public final void refresh() {
		notifyDataSetChanged();
	}

}
