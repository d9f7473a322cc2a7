/*
 * Builds a LotteryOrdersResponse from an order-list reply. Attributes of the orders element give
 * the paging counts. Each order, follow or group element is handed, with the same KXmlParser, to a
 * new LotteryOrderParser, and its non-null result is appended to the response's orders.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.LotteryOrdersResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.order.LotteryOrder;

import org.kxml2.io.KXmlParser;

public class LotteryOrdersParser extends LotteryResponseParser {

	private LotteryOrder order;

	@Override
	public LotteryResponse createResponse() {
		return new LotteryOrdersResponse();
	}

	protected void OnStartElement(KXmlParser parser) {
		super.OnStartElement(parser);
		// A local view of the inherited response, already cast.
		LotteryOrdersResponse response = (LotteryOrdersResponse) this.response;
		if ("orders".equals(curTag)) {
			for (int i = 0; i < parser.getAttributeCount(); i++) {
				String name = parser.getAttributeName(i);
				String value = parser.getAttributeValue(i);
				if ("totalItems".equals(name)) {
					response.setTotalItems(Integer.parseInt(value));
				} else if ("pageNo".equals(name)) {
					response.setPageNo(Integer.parseInt(value));
				} else if ("totalPage".equals(name)) {
					response.setTotalPages(Integer.parseInt(value));
				}
			}
		} else if ("order".equals(curTag) || "follow".equals(curTag)
				|| "group".equals(curTag)) {
			// A fresh LotteryOrderParser per element carries no state between orders. It reads
			// from the shared parser, so wherever it stops is where this parser resumes.
			order = new LotteryOrderParser().parse(parser);
			if (order != null) {
				response.getOrders().add(order);
			}
		}
	}

	protected void OnEndElement(KXmlParser parser) {
		super.OnEndElement(parser);
	}

	protected void OnString(KXmlParser parser) {
		super.OnString(parser);
	}
}
