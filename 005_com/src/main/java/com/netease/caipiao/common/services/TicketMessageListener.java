/*
 * Callback for TicketMessageService carrying the response result code and, on failure, its
 * description.
 */
package com.netease.caipiao.common.services;

public interface TicketMessageListener {

	void onResult(int result, String resultDesc);
	
}
