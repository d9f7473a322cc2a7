/*
 * Shows how many saved items each lottery game has. A cached copy of the collections is read from
 * preferences on start, and fresh data comes through pull-to-refresh or the menu. onCreate shows
 * the cache when it has a sync time and otherwise starts a refresh; onRefresh sends a
 * CollectionsRequest, and onLotteryRequestCompleted stamps the result with the current time,
 * stores it in AppContext and redraws. onStart redraws when any row's count differs from
 * AppContext's collections. onDestroy writes those collections back to preferences only after a
 * successful fetch in this activity.
 */
package com.netease.caipiao.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.requests.CollectionsRequest;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.responses.CollectionsResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.MyCollections;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.widget.RefreshListener;
import com.netease.caipiao.widget.RefreshableView;

public class MyCollectionsActivity extends BaseActivity implements LotteryRequestListener, RefreshListener {

	/** 下拉刷新 */
	private RefreshableView refreshView;

	/** 游戏分类列表 */
	private LinearLayout gameList;

	private SharedPreferences preferences;

	/**
	 * Becomes true only after a successful fetch, and onDestroy saves the collections only when it
	 * is true.
	 */
	private boolean synced = false;

	/**
	 * Fixed game order for the rows; showCollections keeps this order both among rows with items
	 * and among empty rows.
	 */
	private String[] gameCodes = new String[] { "ssq", "dlt", "d11", "ssc", "kl8", "x3d", "qlc", "qxc", "pl3", "pl5" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collections_activiy);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		refreshView = (RefreshableView) findViewById(R.id.root);
		refreshView.setRefreshListener(this);
		refreshView.setRefreshEnabled(true);
		gameList = (LinearLayout) findViewById(R.id.game_list);
		// Reads the JSON that onDestroy saves under the same key.
		String json = preferences.getString("lottery_collection", null);
		if (!StringUtil.isEmpty(json)) {
			MyCollections myCollections = (MyCollections) JsonParser.getInstance().fromJson(json, MyCollections.class);
			AppContext.getInstance().setMyCollections(myCollections);
			// A cache without a sync time is treated as absent and falls through to a refresh.
			if (((MyCollections) myCollections).getSyncTime() != null) {
				refreshView.setLastUpdateTime(myCollections.getSyncTime());
				showCollections(myCollections);
				return;
			}
		}
		// Reached when there is no cache or the cache has no sync time.
		refreshView.startRefresh();

	}

	/**
	 * 显示各彩种的收藏数，有收藏的彩种排在前面
	 */
	private void showCollections(MyCollections myCollections) {
		gameList.removeAllViews();
		// i counts the rows that have items and is the insert position for the next such row, so
		// they stay ahead of empty rows. Example: ssq 0, dlt 1, d11 2 gives ssq appended, dlt
		// inserted at 0 and d11 inserted at 1, so the order is dlt, d11, ssq.
		int i = 0;
		for (String code : gameCodes) {

			View convertView = LayoutInflater.from(this).inflate(R.layout.collection_root_item, null);
			int count = myCollections.getCollections(code).size();
			CollectionTag collectionTag = new CollectionTag();
			collectionTag.count = count;
			collectionTag.gameEn = code;

			convertView.setTag(collectionTag);
			TextView gameEn = (TextView) convertView.findViewById(R.id.gameEn);
			TextView catesize = (TextView) convertView.findViewById(R.id.cate_size);
			gameEn.setText(LotteryType.getGameStrByGameEn(this, code));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each row overlaps the one above by 2 dp; after the loop the first row's margin is
			// reset to 0.
			params.topMargin = StringUtil.dipToPx(this, -2);
			convertView.setLayoutParams(params);
			convertView.setOnClickListener(new CategoryClickListener(this, code));
			if (count > 0) {
				convertView.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
				catesize.setText(count + getString(R.string.collection_categories));
				gameList.addView(convertView, i);

				i++;
			} else {
				catesize.setText(R.string.no_collections);
				// Empty rows keep a click listener but are made unclickable and show no arrow.
				convertView.setClickable(false);
				gameList.addView(convertView);

			}

		}
		View last = gameList.getChildAt(gameList.getChildCount() - 1);
		// gameCodes has ten entries and each adds a row, so a first child always exists here.
		View first = gameList.getChildAt(0);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) first.getLayoutParams();
		layoutParams.topMargin = 0;
		first.setLayoutParams(layoutParams);
	}

	@Override
	protected void onStart() {
		super.onStart();
		MyCollections myCollections = AppContext.getInstance().getMyCollections();
		boolean refreshList = false;
		int i = 0;
		for (i = 0; i < gameList.getChildCount(); i++) {
			View child = gameList.getChildAt(i);

			if (child.getTag() != null && child.getTag() instanceof CollectionTag) {
				CollectionTag collectionTag = (CollectionTag) child.getTag();

				// Only rows built by showCollections carry a CollectionTag. The first count that
				// differs from AppContext's collections is enough to rebuild every row.
				if (myCollections.getCollections(collectionTag.gameEn).size() != collectionTag.count) {
					refreshList = true;
					break;
				}

			}
		}
		if (refreshList) {
			showCollections(myCollections);
		}
	}

	/**
	 * 重置我的收藏
	 */
	private void resetMyCollections() {
		showProgressBar();
		CollectionsRequest request = new CollectionsRequest();
		request.setParams(null);
		request.send(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyCollections collections = AppContext.getInstance().getMyCollections();
		// The collections are saved only when they have a sync time and came from a fetch in this
		// activity, so a cache that was only read is not written again.
		if (((MyCollections) collections).getSyncTime() != null && synced) {
			SharedPreferences.Editor editor = preferences.edit();
			String json = JsonParser.getInstance().toJson(collections);
			editor.putString("lottery_collection", json);
			editor.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 2 is the one onOptionsItemSelected handles to start a refresh.
		MenuItem item = menu.add(0, 2, 0, R.string.refresh);
		item.setIcon(R.drawable.icon_refresh);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2: {
			refreshView.startRefresh();
			break;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		// The refresh indicator and the progress bar are cleared whatever the result; on failure
		// the rows already shown stay as they were.
		refreshView.finishRefresh();
		hideProgressBar();
		if (!response.isSuccessful()) {
		} else {
			synced = true;
			CollectionsResponse myResponse = (CollectionsResponse) response;
			// The device's current time becomes the sync time that is shown, stored in the
			// collections and later saved.
			Long lastUpdateTime = System.currentTimeMillis();
			refreshView.setLastUpdateTime(lastUpdateTime);
			myResponse.collections.setSyncTime(lastUpdateTime);
			AppContext.getInstance().setMyCollections(myResponse.collections);
			showCollections(myResponse.collections);
		}
	}

	@Override
	public final void onRefresh() {
		resetMyCollections();
	}

}
