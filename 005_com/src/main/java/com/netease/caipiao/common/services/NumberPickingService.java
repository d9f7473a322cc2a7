/*
 * Loads pages of number picking data and collects them into one list. A page is requested only
 * while its index is below the page count from the last response. That count starts at 1, so page
 * 0 can always be fetched, and each successful response sets it again. The listener gets 0 when no
 * more pages exist, 1 after a page is stored and 3 on a failed response.
 */
package com.netease.caipiao.common.services;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.StakeNumberDetailRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.NumberPickingResponse;
import com.netease.caipiao.common.services.model.NumberPickingModel;

import java.util.List;

public class NumberPickingService implements RequestCallback {
	private int offset;
	private int pageCount = 1;
	private NumberPickingListener listener;
	private List<NumberPickingModel> models;

	public void loadPage(String prizeCode, int from, int count) {
		loadPageWithCallback(prizeCode, from, count, this);
	}

	public void loadPageWithCallback(String prizeCode, int from, int count,
			RequestCallback callback) {
		// Stored so the response can be matched to the page that was asked for; for example, with
		// pageCount 3, a from of 3 skips the request and reports 0.
		offset = from;
		if (offset < pageCount) {
			StakeNumberDetailRequest req = new StakeNumberDetailRequest();
			req.setListener(callback);
			req.setShowErrorToast(false);
			req.loadStakeNumberDetail(prizeCode, from, count);
		} else {
			if (listener != null) {
				listener.onStatusChanged(0);
			}
		}
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		if (response != null) {
			if (response.isSuccessful()) {
				NumberPickingResponse resp = (NumberPickingResponse) response;

				if (resp.getNumberPickingList() != null
						&& resp.getNumberPickingList().size() > 0) {
					// In debug mode the response's page index is set to the requested offset, so
					// the match below succeeds.
					if (AppState.getInstance().getAppConfig().isDebugMode()) {
						resp.setPageIndex(offset);
					}
					// Page 0 replaces the list, and a later page is appended only when its index
					// matches the offset and a list already exists. A non-empty response that
					// matches neither case still updates pageCount and reports 1.
					if (offset == 0 && offset == resp.getPageIndex()) {
						models = resp.getNumberPickingList();
					} else if (offset > 0 && offset == resp.getPageIndex() && models != null) {
						models.addAll(resp.getNumberPickingList());
					}

					pageCount = resp.getPageCount();

					if (listener != null)
						listener.onStatusChanged(1);
				}
			} else {
				if (listener != null) {
					listener.onStatusChanged(3);
				}
			}
		}
	}

	public void setListener(NumberPickingListener listener) {
		this.listener = listener;
	}

	public List<NumberPickingModel> getModels() {
		return models;
	}

	public int getPageCount() {
		return pageCount;
	}
}
