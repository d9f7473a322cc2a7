/*
 * Receives every reply that MatchRequestDispatcher passes on from its two requests.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LotteryResponse;

public interface MatchRequestListener {
	void matchRequestHandle(LotteryResponse response);
}
