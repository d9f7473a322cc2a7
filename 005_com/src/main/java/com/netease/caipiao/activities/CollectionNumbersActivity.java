/*
 * Shows the stake numbers of one saved category, received as JSON from CollectionCategoryActivity
 * under COLLECTION_KEY together with the game under GAME_EN_KEY. A StakeNumbersAdapter turns them
 * into bet items for the list, and the bet button sends those items with the current period to
 * BetConfirmActivity.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.adapters.StakeNumbersAdapter;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.types.Collection;
import com.netease.caipiao.util.LotteryUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;

public class CollectionNumbersActivity extends BaseActivity implements View.OnClickListener {

	@SuppressWarnings("rawtypes")
    private ListView numbersList;
	private StakeNumbersAdapter numbersAdapter;
	private Collection collection;
	private String gameEn;
	/**
	 * Public keys shared with CollectionCategoryActivity, which fills both extras before starting
	 * this screen.
	 */
	public static String COLLECTION_KEY = "collection";
	public static String GAME_EN_KEY = "gameEn";
	@Override
	public void onClick(View v) {
		// An empty period means no draw is open, so the user gets a toast and the screen stays.
		String period = LotteryUtil.getCurrentPeriod(gameEn); 
		if(!StringUtil.isEmpty((CharSequence) period)){
			Intent intent = new Intent(CollectionNumbersActivity.this, BetConfirmActivity.class);
			intent.putExtra("gameEn", gameEn);
			intent.putExtra("bets", JsonParser.getInstance().toJson(numbersAdapter.getBetItems()));
			intent.putExtra("period", period);
			startActivity(intent);
			finish();
		}else{
			ToastUtil.show(this, getString(R.string.lottery_is_expiring));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_numbers_activity);
		Bundle extras = getIntent().getExtras();
		gameEn = extras.getString(GAME_EN_KEY);
		String collectionJson = extras.getString(COLLECTION_KEY);
		collection = (Collection) JsonParser.getInstance().fromJson(collectionJson, Collection.class);
		numbersList = (ListView) findViewById(R.id.numbers_list);
		numbersAdapter = new StakeNumbersAdapter(this, gameEn);
		numbersAdapter.setStakeNumbers(collection.getStakeNumbers());
		numbersList.setAdapter(numbersAdapter);
		// With no convertible bet items the bet button is disabled and never gets a click
		// listener.
		if(numbersAdapter.getBetItems().size() == 0){
			findViewById(R.id.bet).setEnabled(false);
		}else{
			findViewById(R.id.bet).setOnClickListener(this);
		}
	}

}
