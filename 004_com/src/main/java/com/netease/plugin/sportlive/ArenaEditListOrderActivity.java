/*
 * Lets the user reorder a list of leagues and saves the new order to the default SharedPreferences
 * under "league_order". The value is a comma-separated list of name_code entries, and defaultOrder
 * is used when nothing has been stored yet. onCreate splits that value into a code-to-name map.
 * applyTitle loads the entries into leagueNames, and ensureTitleView builds the list rows from
 * them, placing a header row at index 0. onOrderChanged permutes leagueNames, and pressing finish
 * joins them back into the preference.
 */
package com.netease.plugin.sportlive;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.netease.plugin.sportlive.widget.EditableList;
import com.netease.plugin.sportlive.widget.EditableListOrderListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ArenaEditListOrderActivity extends BaseActivity implements
		OnClickListener, EditableListOrderListener {
	private EditableList categoryList;

	private Button finishButton;
	private String[] leagueNames;
	private SharedPreferences preferences;
	/**
	 * Each entry is a display name followed by an underscore and a code, and entries are separated
	 * by commas.
	 */
	private String defaultOrder = "英超_4,意甲_1,西甲_2,德甲_3,法甲_5,欧冠_10,亚冠杯_328,欧联杯_11";
	/**
	 * Keyed by league code, with the display name as the value. It is filled in onCreate and read
	 * when row labels are set.
	 */
	private HashMap<String , String> leagueNameMap = new HashMap<String, String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sportlive_edit_list_order_activity);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String preferenceOrder = preferences.getString("league_order", defaultOrder);
		// parseOrder flattens the string into alternating name and code tokens. For example,
		// "A_4,B_1" becomes [A, 4, B, 1], and the loop below maps 4 to A and 1 to B.
		ArrayList<String> leagueCodes = parseOrder(preferenceOrder);
		leagueNameMap.clear();
		for(int i = 0 ; i < leagueCodes.size()/2;i++) {
			leagueNameMap.put(leagueCodes.get(2*i +1) , leagueCodes.get(2*i));
		}
		// applyTitle has to run first, because ensureTitleView sizes and labels its rows from
		// leagueNames.
		applyTitle();
		ensureTitleView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * indexMapping has one slot per list row, with slot 0 for the header. For each league row i,
	 * it gives that row's new position, offset by one for the header. For example, with
	 * leagueNames [A, B] and mapping [0, 2, 1], A moves to newNames[1] and B to newNames[0],
	 * giving [B, A].
	 */
	@Override
	public void onOrderChanged(EditableList list,
			ArrayList<Integer> indexMapping) {

		String[] newNames = new String[leagueNames.length];
		for (int i = 1; i < indexMapping.size(); i++) {
			newNames[indexMapping.get(i) - 1] = leagueNames[i - 1];
		}
		leagueNames = newNames;
	}

	public void ensureTitleView() {
		setTitle("编辑列表");
		finishButton = getRightButton();
		finishButton.setVisibility(View.VISIBLE);
		finishButton.setText(R.string.finish);
		finishButton.setOnClickListener(this);
		getTitleDivider().setVisibility(View.VISIBLE);

		categoryList = (EditableList) findViewById(R.id.category_list);
		categoryList.setOnEditListener(this);

		// The array has one more slot than there are leagues, because row 0 is a header that is
		// marked as not selected. The league rows follow at indices 1 onward and are marked as
		// selected.
		View[] items = new View[leagueNames.length + 1];
		boolean[] selections = new boolean[leagueNames.length + 1];
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < items.length; i++) {
			View v;
			if (i == 0) {
				v = inflater.inflate(R.layout.nav_bar, null);
				TextView tv = (TextView) v.findViewById(R.id.nav_name);
				tv.setText(R.string.arena_league_order);
				selections[i] = false;
			} else {
				v = inflater.inflate(R.layout.editable_nav_item, null);
				TextView tv = (TextView) v.findViewById(R.id.category_name);
				// The row label is the part of the entry after the underscore, looked up in
				// leagueNameMap to get its display name.
				tv.setText(leagueNameMap.get(leagueNames[i - 1].split("_")[1]));
				selections[i] = true;
			}
			items[i] = v;
		}
		categoryList.setItems(items, selections);
		showBackButton();
	}

	public void applyTitle() {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		String order = pref.getString("league_order", defaultOrder);
		if (order != null) {
			String[] names = order.split(",");
			leagueNames = names;
		}
	}

	/**
	 * Joins leagueNames with commas and no trailing separator, back into the same format that was
	 * read. commit writes synchronously before the activity finishes.
	 */
	private void saveOrder() {
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = pref.edit();
		String order = "";
		for (int i = 0; i < leagueNames.length; i++) {
			order += leagueNames[i];
			if (i != leagueNames.length - 1) {
				order += ",";
			}
		}
		edit.putString("league_order", order);
		edit.commit();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(finishButton)) {
			saveOrder();
			setResult(RESULT_OK);
			finish();
		}
	}
	/**
	 * Returns null for a null or empty string. Otherwise it returns all underscore-separated
	 * tokens from every comma-separated entry, in order.
	 */
	private ArrayList<String> parseOrder(String str){
		if(TextUtils.isEmpty(str))return null;
		ArrayList<String> result = new ArrayList<String>();
		String[] bigSplit = str.split(",");
		for(int i = 0;i <bigSplit.length;i++)
		{
			String[] smallSplit = bigSplit[i].split("_");
			for(int j = 0;j < smallSplit.length;j++){
				result.add(smallSplit[j]);
			}
		}
		return result;
	}
}
