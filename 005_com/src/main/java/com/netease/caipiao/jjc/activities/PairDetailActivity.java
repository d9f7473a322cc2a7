/*
 * Screen listing paired matches. It rebuilds the MatchInfo list from the JSON in the
 * "pairedMatches" extra and hands it to a PairedMatchAdapter. The adapter also gets the pending
 * SportsBetItem taken from PendingHandoff, the "times" extra (5 when absent) and the
 * "partitionMap" extra. The left title button closes the screen and the right one opens the
 * guess-match help.
 */
package com.netease.caipiao.jjc.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseActivity;
import com.netease.caipiao.common.activities.HelpActivity;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.PendingHandoff;
import com.netease.caipiao.jjc.adapter.PairedMatchAdapter;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PairDetailActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pair_detail_activity);
		showBackButton();
		getLeftButton().setOnClickListener(this);
		setTitle(R.string.pair_detail);
		getRightButton().setVisibility(View.VISIBLE);
		getRightButton().setOnClickListener(this);
		getRightButton().setText(R.string.pair_description);

		ListView list = (ListView) findViewById(R.id.list);
		List<MatchInfo> pairedMatches = (List<MatchInfo>) JsonMapper
				.getInstance()
				.fromJsonCollection(
						getIntent().getStringExtra("pairedMatches"),
						ArrayList.class, MatchInfo.class);
		list.setAdapter(new PairedMatchAdapter(this, (SportsBetItem) PendingHandoff
				.takePending(),
				pairedMatches,
				getIntent().getIntExtra("times", 5), 
				(HashMap) getIntent()
						.getSerializableExtra("partitionMap")));
	}

	@Override
	public void onClick(View v) {
		// Both title buttons share this listener, so the view id picks the action; any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			HelpActivity.openGuessMatchHelp(this);
			break;
		}
	}
}
