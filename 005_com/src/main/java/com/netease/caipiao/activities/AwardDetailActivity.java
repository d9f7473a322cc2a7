/*
 * Shows the award history of one lottery game as a list of periods, and opens a level-detail
 * screen when a period is tapped. onCreate reads the game key from the "gameEn" extra and sets the
 * title. onActivate then copies the cached award periods for that game from the app-wide award
 * store into the list adapter. A tap logs an analytics event and passes the tapped period as JSON
 * to AwardLevelDetailsActivity under its DATA_PERIOD key.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.adapter.PeriodListAdapter;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.event.EventWatcher;
import com.netease.caipiao.json.JsonSerializer;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.PeriodInfo;

import java.util.ArrayList;
import java.util.Vector;

public class AwardDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private PeriodListAdapter adapter;
	private ListView periodList;
	private String gameEn;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.award_detail_activity);
        // Starting this activity with no extras would throw here, since getExtras() returns null
        // in that case.
        gameEn = getIntent().getExtras().getString("gameEn");
        String strGame = LotteryType.getGameStrByGameEn(this, gameEn);
        setTitle(strGame + getString(R.string.award_info));
        onActivate();
	}
	
	private void onActivate(){
		periodList = (ListView)findViewById(R.id.period_list);
		periodList.setOnItemClickListener(this);
		adapter =  new PeriodListAdapter(this, gameEn);
		Vector<PeriodInfo> infos = AppContext.getInstance().getAwardInfoStore().GetAwardInfo(gameEn);
		// A game with no cached awards yields null; the adapter is still attached, just without a
		// group.
		if (infos != null) {
			ArrayList<PeriodInfo> temp = new ArrayList<PeriodInfo>();
			for (int i = 0; i < infos.size(); ++i) {
				temp.add(infos.elementAt(i));
			}
			adapter.setGroup(temp);
		}
		periodList.setAdapter(adapter);
	}
	/**
	 * Indices into the event_tag_lottery_history string array: row 0 logs tag 2 and any later row
	 * logs tag 3.
	 */
	private static final int EVENT_TAG_INDEX_AWARD_LEVEL_CUR = 2;
	private static final int EVENT_TAG_INDEX_AWARD_LEVEL_PRE = 3;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PeriodInfo periodInfo = adapter.getItem(position);
        if (periodInfo != null){
			EventWatcher eventWatcher = AppContext.getInstance().getEventWatcher();
			CharSequence eventTags[] = getResources().getTextArray(R.array.event_tag_lottery_history);
        	if (position == 0) {
        		eventWatcher.addEvent("lottery_history", eventTags[EVENT_TAG_INDEX_AWARD_LEVEL_CUR]);
        	} else {
        		eventWatcher.addEvent("lottery_history", eventTags[EVENT_TAG_INDEX_AWARD_LEVEL_PRE]);
        	}
            final Intent intent = new Intent(this, AwardLevelDetailsActivity.class);
            intent.putExtra(AwardLevelDetailsActivity.DATA_PERIOD, JsonSerializer.getInstance().serialize(periodInfo));
            startActivity(intent);
        }
	}

}
