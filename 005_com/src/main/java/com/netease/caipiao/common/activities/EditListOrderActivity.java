/*
 * Lets the user reorder the home tabs. updateTitle loads the saved comma-separated order, or the
 * default keys, into tabOrder. ensureTitleView needs tabOrder, so onCreate calls the two in that
 * order. ensureTitleView builds a fixed header row plus one row per tab and moves the "more" row
 * to list position 4. onSelectionChanged rewrites tabOrder after each reorder; the finish button
 * saves it and returns RESULT_OK, while back returns RESULT_CANCELED without saving.
 */
package com.netease.caipiao.common.activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.widget.EditableList;
import com.netease.caipiao.common.widget.EditableListSelectionListener;

import java.util.ArrayList;
import java.util.HashMap;

public class EditListOrderActivity extends BaseActivity implements
		View.OnClickListener, EditableListSelectionListener {
	
	/**
	 * Default order. Each key is also paired with the title at the same index of
	 * R.array.expert_tabs, so that array needs at least as many entries, in matching order.
	 */
	private final static String[] tabKeys = {
		"ssq", "dlt", "sfcForecast_HomePage", "more", "welfare",
		"expert", "football", "sports", "competitive", "basketball", "jqcForecast_HomePage", "league"
	};
	
	private EditableList tabList;
	private String[] tabOrder;
	private Button finishButton;
	private HashMap<String, String> tabTitles = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_list_order_activity);
		CharSequence[] keys = getResources().getTextArray(R.array.expert_tabs);
		tabTitles.clear();
		for (int i=0; i<tabKeys.length; i++) {
			tabTitles.put(tabKeys[i], keys[i].toString());
		}
		updateTitle();
		ensureTitleView();
	}
	
	@Override
	protected void onStart() {
        super.onStart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

	/**
	 * Row 0 is the header, so the loop starts at 1. The tab that was at row i moves to row
	 * positions.get(i), which is tabOrder index positions.get(i) - 1. With positions [0, 2, 1,
	 * ...], the first two tabs swap.
	 */
	@Override
	public void onSelectionChanged(EditableList list,
			ArrayList<Integer> positions) {
		String[] orders = new String[tabOrder.length];
		for (int i=1; i<positions.size(); i++) {
			orders[positions.get(i) - 1] = tabOrder[i - 1];
		}
		tabOrder = orders;
	}

	public void ensureTitleView() {
		setTitle("编辑列表");
		finishButton = getRightButton();
		finishButton.setVisibility(View.VISIBLE);
		finishButton.setText(R.string.finish);
		finishButton.setOnClickListener(this);
		getTitleDivider().setVisibility(View.VISIBLE);
		tabList = (EditableList) findViewById(R.id.category_list);
		tabList.setOrderChangeListener(this);
		View[] categories = new View[tabOrder.length + 1];
		boolean[] editable = new boolean[tabOrder.length + 1];
		// Holds the row of the "more" entry. tabOrder must contain "more", because the index -1
		// would fail below.
		int nv = -1;
		for (int i=0; i<categories.length; i++) {
			View v;
			if (i == 0) {
				v = View.inflate(this, R.layout.nav_bar, null);
				((TextView)v.findViewById(R.id.nav_name)).setText(R.string.nav);
				editable[i] = false;
			} else if (tabOrder[i-1].equals("more")) {
				v = View.inflate(this, R.layout.nav_bar, null);
				((TextView)v.findViewById(R.id.nav_name)).setText(tabTitles.get(tabOrder[i - 1]));
				editable[i] = true;
				nv = i;
			} else {
				v = View.inflate(this, R.layout.editable_nav_item, null);
				((TextView)v.findViewById(R.id.category_name)).setText(tabTitles.get(tabOrder[i-1]));
				editable[i] = true;
			}
			categories[i] = v;
		}
		// Move the "more" entry to position 4
		View more = categories[nv];
		String moreKey = tabOrder[nv - 1];
		// Shifts rows and keys by one so that "more" lands at row 4, which is tabOrder index 3.
		// With nv 2, rows 3 and 4 move up to 2 and 3 and "more" goes to row 4. In the default
		// order "more" is already at row 4, so nothing moves.
		if (nv < 4) {
			while (nv < 4) {
				categories[nv] = categories[nv + 1];
				tabOrder[nv - 1] = tabOrder[nv];
				nv += 1;
			}
			categories[4] = more;
			tabOrder[3] = moreKey;
		} else if (nv > 4) {
			while (nv > 4) {
				categories[nv] = categories[nv - 1];
				tabOrder[nv - 1] = tabOrder[nv - 2];
				nv -= 1;
			}
			categories[4] = more;
			tabOrder[3] = moreKey;
		}
		tabList.setItems(categories, editable);
		showBackButton();
	}

	public void updateTitle() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String tabStrings = prefs.getString("expert_tabs", null);
		if (tabStrings != null) {
			tabOrder = tabStrings.split(",");
		} else {
			tabOrder = tabKeys.clone();
		}
	}
	
	/**
	 * Joins the keys with commas, the same format updateTitle splits, so keys must not contain
	 * commas.
	 */
	private void saveTabOrder() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		String tabStrings = "";
		for (int i=0; i<tabOrder.length; i++) {
			tabStrings += tabOrder[i];
			if (i != tabOrder.length - 1) {
				tabStrings += ",";
			}
		}
		editor.putString("expert_tabs", tabStrings);
		editor.commit();
	}


	@Override
    public void onClick(View v) {
		if (v.equals(finishButton)) {
			saveTabOrder();
			setResult(RESULT_OK);
			finish();
		}
    }

	/**
	 * Leaves without saving, so any reordering done in this session is discarded.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}
}
