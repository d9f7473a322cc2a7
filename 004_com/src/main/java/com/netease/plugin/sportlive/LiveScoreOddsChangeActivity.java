/*
 * Odds-change screen that reads its company list from the "data" bundle of the launching intent.
 * The companyCnNamesWithId JSON is parsed into CompanyWithId objects and shown with the entry at
 * selectPos selected; a negative position finishes the activity.
 */
package com.netease.plugin.sportlive;

import android.content.Intent;
import android.os.Bundle;

import com.netease.plugin.sportlive.type.CompanyWithId;

import java.util.ArrayList;

import plugin.sportlive.JsonMapper;

public class LiveScoreOddsChangeActivity extends OddsChangeBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentData(this.getIntent());
	}

	@Override
	protected void readIntentData(Intent intent) {
		super.readIntentData(intent);
		// getExtras returns null for an intent with no extras, so this requires the launcher to
		// supply extras.
		Bundle bundle = intent.getExtras().getBundle("data");
		// With no "data" bundle the base class has finished the activity.
		if (bundle == null) {
			return;
		}
		String companiesWithIdJSON = bundle.getString("companyCnNamesWithId");
		ArrayList<CompanyWithId> companies = (ArrayList<CompanyWithId>) JsonMapper.getInstance().fromJsonCollection(
				companiesWithIdJSON, ArrayList.class, CompanyWithId.class);
		// Bundle.getInt returns 0 when the key is absent, so a missing selectPos selects the first
		// company.
		int selectedIndex = bundle.getInt("selectPos");
		if (selectedIndex < 0) {
			this.finish();
			return;
		}
		this.showCompanies(companies, selectedIndex);
	}
}
