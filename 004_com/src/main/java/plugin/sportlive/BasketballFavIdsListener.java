/*
 * Takes the server's list of basketball favorite match ids and makes it FavoriteManager's
 * basketball set, then notifies the registered basketball FavIdsCallback.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.request.response.QueryBasketballAttentionMatcheIdsResponse;

class BasketballFavIdsListener implements RequestListener {
	final FavoriteManager manager;

	BasketballFavIdsListener(FavoriteManager manager) {
		this.manager = manager;
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		if (response != null && response.isSuccessful()) {
			// The set is cleared before the ids are read, so a successful reply with no ids
			// empties it. A failed or null reply leaves the set untouched and fires no callback.
			manager.favIds.get("basketball").clear();
			QueryBasketballAttentionMatcheIdsResponse jclqz = (QueryBasketballAttentionMatcheIdsResponse) response;
			if (jclqz.getMatchId() != null && jclqz.getMatchId().size() > 0) {
				for (String matchId : jclqz.getMatchId()) {
					manager.favIds.get("basketball").add(matchId);
				}
			}
			if (manager.listeners.get("basketball") != null)
				manager.listeners.get("basketball").getFavMatchIdsCompleted();
		}
	}
}
