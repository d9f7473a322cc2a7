/*
 * List adapter that shows the SimpleListItem entries added through AddItem, each as an inflated
 * row with an image and a text. A row is built once per position and kept in views, so convertView
 * is ignored and a cached row keeps its first content. The row background is chosen on every call
 * from the row's position: top, bottom or middle.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.util.Tools;

import java.util.Hashtable;
import java.util.Vector;

public class IphoneAdapter extends BaseAdapter {

	Vector<SimpleListItem> items = new Vector<SimpleListItem>();
	Hashtable<Integer, View> views = new Hashtable<Integer, View>();
	Context iContext;

	public IphoneAdapter(Context context) {
		iContext = context;
	}

	public void AddItem(SimpleListItem si) {
		items.add(si);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.elementAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View iView = null;
		// The cache is keyed by position only, so a row that was already built is not rebuilt
		// later.
		iView = views.get(new Integer(position));
		if (iView == null) {
			iView = View.inflate(iContext, R.layout.iphone_list_item, null);
			ImageView iImg = (ImageView) iView.findViewById(R.id.ImageView01);
			iImg.setBackgroundDrawable(items.elementAt(position).img);
			TextView iText = (TextView) iView.findViewById(R.id.TextView01);
			iText.setText(items.elementAt(position).text);

			// Minimum height is the text size in pixels plus 32 dip, e.g. 24 px text at density
			// 1.5 gives 24 + 48 = 72 px.
			int heightPixel = (int) iText.getTextSize()
					+ Tools.getPixelByDip(iContext, 32);
			iView.setMinimumHeight(heightPixel);
			views.put(new Integer(position), iView);
		}
		// The background is recomputed on each call because the last position moves as items are
		// added. With a single item, position 0 takes the top colour because that test comes
		// first.
		if (position == 0) {
			iView.setBackgroundResource(R.color.list_top_background);
		} else if (position == items.size() - 1) {
			iView.setBackgroundResource(R.color.list_bottom_background);
		} else {
			iView.setBackgroundResource(R.color.list_item_background);
		}
		// Padding is set after the background because setting a background can replace the view's
		// padding; the values are raw pixels, not dip.
		iView.setPadding(10, 10, 10, 10);
		return iView;
	}

}
