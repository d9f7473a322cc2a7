/*
 * Two-column key/value table. addItem either appends a new row, with the key right-aligned in
 * column 0 and the value left-aligned in column 1, or, for a key seen before, replaces only that
 * row's value text. The items map from key to value view is what lets repeated keys update in
 * place, and rows are never removed. Column 1 is shrinkable so long values shrink instead of
 * widening the table.
 */
package com.netease.caipiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.util.Tools;

import java.util.HashMap;

public class RoundedTableView extends TableLayout {
	
	private HashMap<String,TextView> items;
	
	public RoundedTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidget();
	}

	public RoundedTableView(Context context) {
		super(context);
		initWidget();
	}
	
	private void initWidget()
	{
		setColumnShrinkable(1, true);
		setOrientation(VERTICAL);
		items = new HashMap<String, TextView>();
	}
	
	public void addItem(String key, CharSequence value)
	{
		// A null key is ignored, and a null value is shown as an empty string.
		if (key == null)
			return;
		if (value == null)
			value = "";
		if(items.containsKey(key))
		{
			TextView valueText = items.get(key);
			valueText.setText(value);
		}
		else{
			if (items.size() >= 1) {
			}
			TableRow row = new TableRow(getContext());
			addView(row, new LayoutParams());

			TextView keyText = new TextView(getContext());
			int padding = getPixel(2);
			keyText.setPadding(0, padding, 0, padding);
			keyText.setText(key);
			keyText.setTextColor(getContext().getResources().getColor(R.color.text_on_white));
			keyText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			// TableRow.LayoutParams(0) places the key in column 0; the value below uses column 1,
			// the shrinkable one.
			row.addView(keyText, new TableRow.LayoutParams(0));

			TextView valueText = new TextView(getContext());
			valueText.setTextColor(getContext().getResources().getColor(R.color.text_on_white));
			valueText.setText(value);
			valueText.setPadding(0, padding, 0, padding);
			valueText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			row.addView(valueText, new TableRow.LayoutParams(1));

			items.put(key, valueText);
		}
		
	}
	
	private int getPixel(int Dip)
	{
		return Tools.getPixelByDip(getContext(), Dip);
	}

}
