/*
 * Lets the user reorder the expert page's tabs and saves the new order. onCreate reads the
 * comma-separated key order from the "expert_tabs" preference and builds one row per key behind a
 * fixed header row. It then moves the "more" row so that three keys come before it, and hands the
 * rows to EditableList. EditableList reports each reorder through onOrderChanged, which rewrites
 * tabOrder. The finish button joins tabOrder back into the same preference and returns RESULT_OK,
 * while back returns RESULT_CANCELED and saves nothing.
 */
package com.netease.caipiao.activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.widget.EditListListener;
import com.netease.caipiao.widget.EditableList;

import java.util.ArrayList;
import java.util.HashMap;

public class EditListOrderActivity extends BaseActivity implements View.OnClickListener, EditListListener {
	private static final String[] tabKeys = { "ssq", "dlt", "sfcForecast_HomePage",
		"more", "welfare", "expert", "football", "sports", "competitive",
		"basketball", "jqcForecast_HomePage", "league"};
	//若修改此顺序，须同步修改 res/values/arrays.xml 文件里的“expert_tabs”
	private String[] tabOrder;
	/**
	 * Maps each key to its display title; filled in onCreate by index from the expert_tabs array.
	 */
	private HashMap tabTitles = new HashMap();
	private EditableList editableList;
	private Button finishButton;

	/**
	 * Entry 0 of order is the header and is skipped; for i ≥ 1, order.get(i) is the new 1-based
	 * position of the key that was at row i. Example: tabOrder {a,b,c} with order [0,2,1,3] sets
	 * newOrder[1]=a, newOrder[0]=b, newOrder[2]=c, giving {b,a,c}.
	 */
	@Override
	public final void onOrderChanged(ArrayList order) {
		String[] newOrder = new String[tabOrder.length];
		for (int i = 1; i < order.size(); i++) {
			newOrder[((Integer) order.get(i)).intValue() - 1] = tabOrder[i - 1];
		}
		tabOrder = newOrder;
	}

	/**
	 * Leaves the preference unchanged, so the caller keeps its previous order.
	 */
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void onClick(View v) {
		if (v.equals(finishButton)) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor edit = prefs.edit();
			// Joins the keys with commas and no trailing comma, e.g. {ssq,dlt,more} becomes
			// "ssq,dlt,more".
			String order = "";
			for (int i = 0; i < tabOrder.length; i++) {
				order += tabOrder[i];
				if (i != tabOrder.length - 1) {
					order += ",";
				}
			}
			edit.putString("expert_tabs", order);
			// commit writes synchronously before RESULT_OK, so ExpertRecommendActivity reads the
			// new order when it handles the result.
			edit.commit();
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_list_order_activity);

		CharSequence[] tabs = getResources().getTextArray(R.array.expert_tabs);
		tabTitles.clear();
		for (int i = 0; i < tabKeys.length; i++) {
			tabTitles.put(tabKeys[i], tabs[i].toString());
		}

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		String order = prefs.getString("expert_tabs", null);
		// ExpertRecommendActivity writes the current order to this preference just before it
		// starts this screen.
		if (order != null) {
			tabOrder = order.split(",");
		}

		setTitle("编辑列表");
		finishButton = getRightButton();
		finishButton.setVisibility(View.VISIBLE);
		finishButton.setText(R.string.finish);
		finishButton.setOnClickListener(this);
		getTitleDivider().setVisibility(View.VISIBLE);

		editableList = (EditableList) findViewById(R.id.category_list);
		editableList.setOrderListener(this);
		int more = -1;
		// Row 0 is the header and row i shows tabOrder[i-1]; ids is false only for the header.
		View[] items = new View[tabOrder.length + 1];
		boolean[] ids = new boolean[tabOrder.length + 1];
		for (int i = 0; i < items.length; i++) {
			if (i == 0) {
				items[i] = View.inflate(this, R.layout.nav_bar, null);
				((TextView) items[i].findViewById(R.id.nav_name)).setText(R.string.nav);
				ids[i] = false;
			} else {
				// The "more" row uses the header's nav_bar layout, and its row index is kept for
				// the move below.
				if (tabOrder[i - 1].equals("more")) {
					items[i] = View.inflate(this, R.layout.nav_bar, null);
					((TextView) items[i].findViewById(R.id.nav_name)).setText((CharSequence) tabTitles.get(tabOrder[i - 1]));
					more = i;
				} else {
					items[i] = View.inflate(this, R.layout.editable_nav_item, null);
					((TextView) items[i].findViewById(R.id.category_name)).setText((CharSequence) tabTitles.get(tabOrder[i - 1]));
				}
				ids[i] = true;
			}
		}

		// Moves "more" to row 4 (tabOrder index 3) by shifting the rows between. Example: tabOrder
		// {a,more,b,c,d} has more at row 2; rows 2 and 3 take b and c, row 4 takes more, and
		// tabOrder becomes {a,b,c,more,d}.
		View tmp = items[more];
		String tmpKey = tabOrder[more - 1];
		if (more < 4) {
			for (int i = more; i < 4; i++) {
				items[i] = items[i + 1];
				tabOrder[i - 1] = tabOrder[i];
			}
			items[4] = tmp;
			tabOrder[3] = tmpKey;
		} else if (more > 4) {
			for (int i = more; i > 4; i--) {
				items[i] = items[i - 1];
				tabOrder[i - 1] = tabOrder[i - 2];
			}
			items[4] = tmp;
			tabOrder[3] = tmpKey;
		}

		editableList.setItems(items, ids);

		showLeftButton();
	}

	protected void onStart() {
		super.onStart();
		// Locks the screen to portrait each time the activity starts.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
