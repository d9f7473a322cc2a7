/*
 * Starts one of two recommend requests and passes every reply from either one, unchanged, to a
 * single MatchRequestListener, which must tell them apart by response type. With a null listener,
 * replies are dropped.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LotteryResponse;

public class MatchRequestDispatcher implements RequestListener {
	MatchRequestListener listener;

	public MatchRequestDispatcher(MatchRequestListener listener) {
		this.listener = listener;
	}

	/**
	 * Each call builds a new request, so repeated calls can leave several in flight.
	 */
	public void requestPrimary() {
		JczqRecommendRequest jczqRecommendRequest = new JczqRecommendRequest();
		jczqRecommendRequest.setListener(this);

		jczqRecommendRequest.load();
	}

	public void requestSecondary() {
		JclqRecommendRequest jclqRecommendRequest = new JclqRecommendRequest();
		jclqRecommendRequest.setListener(this);

		jclqRecommendRequest.load();
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		if (listener != null) {
			listener.matchRequestHandle(response);
		}
	}
}
