/*
 * Loads pages of ticket messages and collects them into one list. A request is sent only while the
 * requested offset is below total. total starts at 1, so offset 0 can always be fetched, and is
 * then set from the response page number. Results go to the listener with the response result
 * code, plus the description when the response fails.
 */
package com.netease.caipiao.common.services;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.request.DigitalTicketDetailRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.TicketMessageListResponse;
import com.netease.caipiao.common.services.model.TicketMessageModel;

import java.util.List;

public class TicketMessageService implements RequestCallback {
	private int offset;
	private int total = 1;
	private List<TicketMessageModel> tickets;
	private TicketMessageListener listener;

	public int getTotal() {
		return total;
	}

	public List<TicketMessageModel> getTickets() {
		return tickets;
	}

	public void loadTickets(String prizeId, int from) {
		loadTicketsWithCallback(prizeId, from, this);
	}

	public void loadTicketsWithCallback(String prizeId, int from,
			RequestCallback callback) {
		offset = from;
		// Past the last page, nothing is requested and the listener is not called.
		if (offset < total) {
			DigitalTicketDetailRequest req = new DigitalTicketDetailRequest();
			req.setListener(callback);
			req.setShowErrorToast(false);
			req.loadTicketDetail(prizeId, from);
		}
	}

	@Override
	public void onLotteryRequestCompleted(BaseResponse response) {
		if (response != null) {
			if (response.isSuccessful()) {
				TicketMessageListResponse resp = (TicketMessageListResponse) response;

				// An empty message list changes nothing and sends no callback.
				if (resp.getMessages() != null && resp.getMessages().size() > 0) {
					if (AppState.getInstance().getAppConfig().isDebugMode()) {
						resp.setTotalCount(offset);
					}
					// Offset 0 replaces the list and a later offset appends to it, each only when
					// the response total count equals the offset. In debug mode the total count is
					// first set to the offset, so this always matches.
					if (offset == 0 && offset == resp.getTotalCount()) {
						tickets = resp.getMessages();
					} else if (offset > 0 && offset == resp.getTotalCount()) {
						tickets.addAll(resp.getMessages());
					}

					total = resp.getPageNum();

					if (listener != null)
						listener.onResult(response.getResult(), null);
				}
			} else {
				if (listener != null) {
					listener.onResult(response.getResult(),
							response.getResultDesc());
				}
			}
		}
	}

	public void setListener(TicketMessageListener listener) {
		this.listener = listener;
	}

}
