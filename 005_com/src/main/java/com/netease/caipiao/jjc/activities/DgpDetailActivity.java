/*
 * Shows the matches and pairing details of an order, both decoded from JSON strings in the intent
 * extras. onCreate reads the ticket status and decodes the two lists. ensureTitleView then binds
 * the list view to a PairDetailAdapter that gets the matches, the status as its mode, and the
 * details as its items.
 */
package com.netease.caipiao.jjc.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseActivity;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.jjc.adapter.PairDetailAdapter;
import com.netease.caipiao.jjc.types.DGPInfo;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.List;

public class DgpDetailActivity extends BaseActivity{

	private ListView pairListView;
	private PairDetailAdapter pairAdapter;
	private ArrayList<MatchInfo> matches = new ArrayList<MatchInfo>();
	private ArrayList<DGPInfo.Detail> details = new ArrayList<DGPInfo.Detail>();
	private int ticketStatus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_pair_detail);
		Bundle bundle = getIntent().getExtras();
		// The key spelling must match what the sender puts in the intent. An absent key yields 0.
		ticketStatus = bundle.getInt("ticketStutas");
		String matchStr = bundle.getString("matchs");
		if(!TextUtils.isEmpty(matchStr)){
			// When an extra is missing or empty, the field keeps its initial empty list.
			matches = (ArrayList<MatchInfo>) JsonMapper.getInstance().fromJsonCollection(matchStr, ArrayList.class, MatchInfo.class);
		}
		String pairDetailStr = bundle.getString("detail");
		if(!TextUtils.isEmpty(pairDetailStr)){
			details = (ArrayList<DGPInfo.Detail>) JsonMapper.getInstance().fromJsonCollection(pairDetailStr, ArrayList.class, DGPInfo.Detail.class);
		}
		ensureTitleView();
		showBackButton();
	}
	
	private void ensureTitleView(){
		pairListView = (ListView) findViewById(R.id.pair_detail);
		View footerView =getLayoutInflater().inflate(R.layout.guess_one_footer, pairListView ,false);
		// The footer is added before setAdapter so that the ListView wraps the adapter for it.
		pairListView.addFooterView(footerView);
		pairAdapter = new PairDetailAdapter(this);
		pairListView.setAdapter(pairAdapter);
		pairAdapter.setMatchList(matches);
		pairAdapter.setMode(ticketStatus);
		pairAdapter.setItems((List) details);
	}
	
}
