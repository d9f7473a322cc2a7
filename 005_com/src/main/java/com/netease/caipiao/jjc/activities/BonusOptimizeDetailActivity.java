/*
 * Loads the bonus-optimization detail of one order and shows it in a list with a header row.
 * onCreate reads the order extras and builds the list, then updateTitle shows a loading footer and
 * sends the request with the activity as listener. onLotteryRequestCompleted removes both footers.
 * On success it fills the adapter, with a separator entry added. On failure it shows an error
 * footer, and clicking it calls updateTitle again.
 */
package com.netease.caipiao.jjc.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.BaseActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.widget.NetErrorEmptyView;
import com.netease.caipiao.jjc.adapter.BonusOptimizeAdapter;
import com.netease.caipiao.jjc.response.BonusOptimizeResponse;
import com.netease.caipiao.jjc.loader.BonusOptDetailRequest;
import com.netease.caipiao.jjc.types.BonusOptimizeParserJson;
import com.netease.caipiao.jjc.types.BonusOptimizeParserJson.BonusOptimizeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BonusOptimizeDetailActivity extends BaseActivity implements RequestCallback ,View.OnClickListener{


	private View headerView;
	private ListView optimizeListView;
	private NetErrorEmptyView loadMoreFooter;
	private String orderId;
	private View loadingView;
	private BonusOptimizeAdapter optimizeAdapter;
	private List<BonusOptimizeParserJson.BonusOptimizeInfo>  optimizeInfos = new ArrayList<BonusOptimizeParserJson.BonusOptimizeInfo>();
	private String userInfo;
	private String gameName;
	private String prizeOptimize;
	private boolean oneInTwo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bonus_optimize);
		userInfo = AppState.getInstance().getUserSession().getUser();
		Bundle datas = getIntent().getExtras();
		// Every extra is read with no null check on the bundle, so the intent must carry extras.
		orderId = datas.getString("orderid");
		gameName = datas.getString("gameEn");
		prizeOptimize = datas.getString("prizeOptimize");
		oneInTwo = datas.getBoolean("oneInTwo");
	    ensureTitleView();
	    updateTitle();
	    showBackButton();
	}
	private void ensureTitleView() {
		optimizeListView = (ListView) findViewById(R.id.optimize_detail);
		headerView = this.getLayoutInflater().inflate(R.layout.bonus_optimize_header,optimizeListView,false);
		optimizeAdapter = new BonusOptimizeAdapter(this);
		loadMoreFooter = new NetErrorEmptyView(this);
		// Android keeps only the last listener set, so footer clicks reach the
		// BonusOptimizeClickListener set below, not this activity.
		loadMoreFooter.setOnClickListener(this);
		// Adding a footer before setAdapter lets the ListView wrap its adapter for header and
		// footer views, so the footer can be added again on failure; it is removed right after
		// setAdapter to stay hidden until then.
		optimizeListView.addFooterView(loadMoreFooter);
		loadMoreFooter.setOnClickListener(new BonusOptimizeClickListener(this));
		optimizeListView.addHeaderView(headerView);
		// The header stays hidden until a successful response arrives.
		headerView.setVisibility(View.GONE);
		optimizeListView.setAdapter(optimizeAdapter);
	    optimizeListView.removeFooterView(loadMoreFooter);
		
	}
	final void updateTitle() {
		// The null check in showLoadingFooter keeps repeated retries from stacking loading rows.
		showLoadingFooter(optimizeListView);
		BonusOptDetailRequest optDetailRequest = new BonusOptDetailRequest();
		optDetailRequest .setCacheEnabled(false);
		optDetailRequest .setListener(this);
		optDetailRequest.requestBonusOptDetail(userInfo, orderId , prizeOptimize);
	}
	@Override
	public void showBackButton() {
		getLeftButton().setVisibility(View.VISIBLE);
		getLeftDivider().setVisibility(View.VISIBLE);
		getLeftButton().setOnClickListener(new FinishClickListener(this));
	}
	@Override
	public void onClick(View v) {
		if(v instanceof NetErrorEmptyView){
			updateTitle();
		}
	}
	
	private void showLoadingFooter(ListView listView) {
		if (loadingView == null) {
			loadingView = View.inflate(this, R.layout.loading_item, null);
			loadingView.setDrawingCacheEnabled(false);
			listView.addFooterView(loadingView);
		}
	}

	private void hideLoadingFooter(ListView listView){
		if (loadingView != null) {
			listView.removeFooterView(loadingView);
			// Clearing the field lets the next showLoadingFooter call inflate and add a fresh
			// loading row.
			loadingView = null;
		}
	}
	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		hideLoadingFooter(optimizeListView);
		// Removing a footer that is not attached does nothing, so this is harmless on the first
		// load.
		optimizeListView.removeFooterView(loadMoreFooter);
		if(response.isSuccessful()){
			headerView.setVisibility(View.VISIBLE);
			BonusOptimizeResponse optResponse = (BonusOptimizeResponse)response;
			optimizeInfos.clear();
			Collections.addAll(optimizeInfos, optResponse.getBonusOptimize().getData());
			// insert a separator item before the first entry whose times is zero
			int i = 0;
			// The loop stops at the first entry with zero times. For example, with times 3, 2, 0,
			// 0 it stops at 2 and the separator goes at index 2, making five entries. If no entry
			// has zero times, or the list is empty, i ends equal to the size and nothing is added.
			for(i = 0 ; i < optimizeInfos.size() ; i ++){
				if(optimizeInfos.get(i).getTimes() == 0){
					break;
				}
			}
			
			if(i != optimizeInfos.size()){
				BonusOptimizeInfo info = new BonusOptimizeInfo();
				info.setItemType(1);
				optimizeInfos.add(i, info);
			}
			
			// The play type is passed after the items on every successful load.
			optimizeAdapter.setItems(optimizeInfos);
			optimizeAdapter.setPlayType(gameName , oneInTwo);
			
		}else{
			headerView.setVisibility(View.GONE);
			loadMoreFooter.showError(true);
			optimizeListView.addFooterView(loadMoreFooter);
		}
		
	}
	
	
}
