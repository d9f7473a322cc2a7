/*
 * Shows the numbers of one stake as a list that loads page by page through NumberPickingService,
 * with this activity as the service's listener. requestPage sets the loading flag, shows a loading
 * footer and asks the service for a page. onStatusChanged receives the result, clears the flag and
 * footer, then either shows the service's models and advances pageIndex, or shows an error.
 * Scrolling onto the footer asks for the next page, while retry and pull-to-refresh restart from
 * page 0.
 */
package com.netease.caipiao.common.activities;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.services.NumberPickingListener;
import com.netease.caipiao.common.services.NumberPickingService;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;

public class AllStakeNumberActivity extends BaseActivity implements OnClickListener, AbsListView.OnScrollListener,
		NumberPickingListener, OnRefreshListener {

	private GroupBuyNumberAdapter adapter;
	private NumberPickingService stakeService;
	private String stakeId;
	private String gameEn;
	private int status;

	private Button retryButton;
	private int pageIndex;
	private boolean loading;

	private View footerView;
	private View emptyHint;
	private ListView numberList;

	private String awardNumber; // 开奖号码

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.all_stake_number_activity);
		setTitle(getString(R.string.all_number_title));
		showBackButton();
		stakeService = new NumberPickingService();
		stakeService.setListener(this);

		ensureTitleView();
	}

	private void ensureTitleView() {
		Bundle bundle = this.getIntent().getExtras();
		status = bundle.getInt("status");
		// Status -2 reads the id from the "orderid" extra and any other status from "lottStakeId";
		// the intent must carry extras.
		if (status == -2) {
			stakeId = bundle.getString("orderid");
		} else {
			stakeId = bundle.getString("lottStakeId");
		}
		awardNumber = bundle.getString("awardNumber");
		gameEn = bundle.getString("gameEn");

		// 显示列表
		numberList = (ListView) findViewById(R.id.choose_number_list);
		numberList.setOnScrollListener(this);
		adapter = new GroupBuyNumberAdapter(this, gameEn, awardNumber);
		// The footer is attached before setAdapter so the list wraps its adapter with footer
		// support, then removed until a request needs it.
		addFooter(numberList);
		numberList.setAdapter(adapter);
		removeFooter(numberList);

		emptyHint = findViewById(R.id.empty_hint);
		emptyHint.setClickable(true);
		retryButton = (Button) findViewById(R.id.try_again_btn);
		retryButton.setOnClickListener(this);

		// pageIndex starts at 0, so this loads the first page.
		requestPage(pageIndex);
	}

	private void requestPage(int pageIndex) {
		// The flag stops the scroll handler from sending a second request while one is pending.
		loading = true;
		addFooter(numberList);
		stakeService.loadPage(stakeId, pageIndex, status);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		switch (state) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// The next page is requested only when ViewUtils reports the loading item in view and
			// no request is in flight.
			if (ViewUtils.hasLoadingItem(view)) {
				if (!loading) {
					requestPage(pageIndex);
				}
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Puts the footer back while unloaded pages remain; addFooter does nothing if it is
		// already attached.
		if (pageIndex < stakeService.getPageCount()) {
			addFooter(numberList);
		}
	}

	/**
	 * Restarts paging: page 0 is requested again and its result replaces the adapter items.
	 */
	private void updateTitle() {
		pageIndex = 0;
		requestPage(pageIndex);
	}

	@Override
	public void onRefresh(RefreshableView refreshableView) {
		updateTitle();
	}

	private void addFooter(ListView listView) {
		// A null footerView means no footer is attached, which keeps repeated calls from adding
		// duplicates.
		if (footerView == null) {
			footerView = getLayoutInflater().inflate(R.layout.loading_item, listView, false);
			footerView.setDrawingCacheEnabled(false);
			listView.addFooterView(footerView);
		}

	}

	private void removeFooter(ListView listView) {
		if (footerView != null && listView.getFooterViewsCount() > 0) {
			listView.removeFooterView(footerView);
			footerView = null;
		}
	}

	@Override
	public void onStatusChanged(int status) {
		loading = false;
		removeFooter(numberList);
		// Status 1 is a loaded page and 3 is a failure; any other value only clears the loading
		// state.
		switch (status) {
		case 1:
			numberList.setVisibility(View.VISIBLE);
			emptyHint.setVisibility(View.GONE);
			adapter.setItems(stakeService.getModels());
			adapter.notifyDataSetChanged();
			// pageIndex counts loaded pages; for example, after the first success it is 1, and
			// with a page count of 3 the footer stays for page 1.
			pageIndex++;
			if (pageIndex < stakeService.getPageCount()) {
				addFooter(numberList);
			}
			break;

		case 3:
			// A failure on the first page swaps the list for the empty hint with its retry button,
			// while later failures only show a toast.
			if (pageIndex == 0) {
				numberList.setVisibility(View.GONE);
				emptyHint.setVisibility(View.VISIBLE);
			} else {
				ToastUtils.showToast(this, "加载失败，请重试");
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {
		numberList.setVisibility(View.VISIBLE);
		emptyHint.setVisibility(View.GONE);
		updateTitle();
	}
}
