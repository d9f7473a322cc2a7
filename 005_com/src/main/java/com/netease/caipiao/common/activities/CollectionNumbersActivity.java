/*
 * Shows the numbers stored in a saved collection and lets the user bet them all at once. onCreate
 * parses the collection from the intent's JSON extra and fills the list through
 * CollectionNumbersAdapter. A click sends the adapter's bet items as JSON, with the game and the
 * current period, to BetConfirmActivity and closes this screen.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.CollectionNumbersAdapter;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.Collection;
import com.netease.caipiao.common.util.ToastUtils;

public class CollectionNumbersActivity extends BaseActivity implements
		View.OnClickListener {

	private String gameCode;
	private Collection collection;

	private ListView numbersList;
	private CollectionNumbersAdapter numbersAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_numbers_activity);

		Bundle extras = getIntent().getExtras();
		gameCode = extras.getString("gameEn");
		String collectionStr = extras.getString("collection");
		JsonMapper m = JsonMapper.getInstance();
		collection = m.fromJson(collectionStr, Collection.class);

		ensureTitleView();
	}

	private void ensureTitleView() {
		numbersList = (ListView) findViewById(R.id.numbers_list);
		numbersAdapter = new CollectionNumbersAdapter(this, gameCode);
		numbersAdapter.setItems(collection.getStakeNumbers());
		numbersList.setAdapter(numbersAdapter);
		// With no bet items the button is disabled and gets no listener, so onClick runs only when
		// there are items to send.
		if (numbersAdapter.getBetItems().size() == 0) {
			findViewById(R.id.bet).setEnabled(false);
		} else {
			findViewById(R.id.bet).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		String period = com.netease.caipiao.common.util.StringUtils.getCurrentPeriod(gameCode);
		// Without a current period, only a toast is shown and this screen stays open.
		if (!com.netease.caipiao.common.util.StringUtils.isEmpty(period)) {
			Intent intent = new Intent(this, BetConfirmActivity.class);
			intent.putExtra("gameEn", gameCode);
			intent.putExtra("bets", JsonMapper.getInstance().toJson(
					numbersAdapter.getBetItems()));
			intent.putExtra("period", period);
			startActivity(intent);
			finish();
		} else {
			ToastUtils.showToast(this, getString(R.string.lottery_is_expiring));
		}
	}
}
