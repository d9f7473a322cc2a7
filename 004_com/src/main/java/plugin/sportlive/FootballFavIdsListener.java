/*
 * Takes the server's list of football favorite match ids and makes it FavoriteManager's football
 * set, then notifies the registered football FavIdsCallback.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.request.response.QueryAttentionMatcheIdsResponse;

class FootballFavIdsListener implements RequestListener {
	final FavoriteManager manager;
	FootballFavIdsListener(FavoriteManager manager) {
		this.manager = manager;
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		if (response != null && response.isSuccessful()) {
			// Clearing comes first, so a successful reply with no ids empties the set. A failed or
			// null reply changes nothing and fires no callback.
			manager.favIds.get("football").clear();
			QueryAttentionMatcheIdsResponse jsonz = (QueryAttentionMatcheIdsResponse) response;
			if (jsonz.getMatchId() != null && jsonz.getMatchId().size() > 0) {
				for (String matchId : jsonz.getMatchId()) {
					manager.favIds.get("football").add(matchId);
				}
			}

			if (manager.listeners.get("football") != null)
				manager.listeners.get("football").getFavMatchIdsCompleted();
		}
	}
}
