/*
 * Keeps the user's favorite match ids per sport in memory and mirrors changes to the server.
 * addFavorite and removeFavorite change the local set at once and queue an
 * UpdateAttentionMatchesInfo with status "1" or "0". flushUpdates sends one sport's queue as a
 * single URL-encoded JSON batch, and the syncing set holds back further sends for that sport until
 * onLotteryRequestCompleted sees the reply and flushes what queued in the meantime. fetchFavIds
 * asks for the full id list, which a per-sport listener writes into favIds before notifying the
 * registered FavIdsCallback.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.request.response.UpdateAttentionMatchesResponse;
import com.netease.plugin.sportlive.request.response.UpdateBasketballAttentionMatchesResponse;
import com.netease.plugin.sportlive.type.UpdateAttentionMatchesInfo;
import com.netease.tech.baseservice.AccountInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FavoriteManager implements RequestListener {
	/**
	 * Package-visible so the id listeners can replace a sport's set. Only "football" and
	 * "basketball" get a set, so any other key maps to null.
	 */
	Map<String, Set<String>> favIds = new HashMap<String, Set<String>>();

	private UserAttentionMatchesUpdate footballRequest;
	private JclqUserAttentionMatchesUpdate basketballRequest;

	private Map<String, List<UpdateAttentionMatchesInfo>> pendingUpdates = new HashMap<String, List<UpdateAttentionMatchesInfo>>();

	private static volatile FavoriteManager instance = null;

	/**
	 * Sports with an update request in flight; queueUpdate sends only when its sport is absent.
	 */
	private Set<String> syncing = new HashSet<String>();

	/**
	 * Holds one callback per sport; registering again replaces the earlier one.
	 */
	Map<String, FavIdsCallback> listeners = new HashMap<String, FavIdsCallback>();

	private String[] sportTypes = {"football", "basketball"};

	private FavoriteManager() {
		for (String sportType : sportTypes) {
			favIds.put(sportType, new HashSet<String>());
			pendingUpdates.put(sportType, new ArrayList<UpdateAttentionMatchesInfo>());
		}
	}

	public void registerListener(FavIdsCallback list, String sportType) {
		listeners.put(sportType, list);
	}

	public static FavoriteManager getInstance() {
		if (instance == null) {
			synchronized (FavoriteManager.class) {
				if (instance == null) {
					instance = new FavoriteManager();
				}
			}
		}

		return instance;
	}

	private void queueUpdate(UpdateAttentionMatchesInfo info, String sportType) {
		if (pendingUpdates.get(sportType) == null) {
			pendingUpdates.put(sportType, new ArrayList<UpdateAttentionMatchesInfo>());
		}
		// For example, addFavorite then removeFavorite for match "7" while a request is in flight:
		// the queued "1" entry is removed and the "0" entry is not added, so nothing is sent for
		// "7". A repeated add with the same status is simply dropped.
		if (!replaceExisting(info, sportType)) {
			pendingUpdates.get(sportType).add(info);
		}
		if (!syncing.contains(sportType)) {
			flushUpdates(sportType);
		}
	}

	/**
	 * Returns true when an entry for the same match is already queued; if the statuses differ, the
	 * two cancel and the queued entry is removed. The removal inside the for-each is followed at
	 * once by break, so the loop does not continue after it.
	 */
	private boolean replaceExisting(UpdateAttentionMatchesInfo info, String sportType) {
		boolean replaced = false;
		for (UpdateAttentionMatchesInfo info1 : pendingUpdates.get(sportType)) {
			if (info1.getMatchid().equals(info.getMatchid())) {
				replaced = true;
				if (!info1.getStatus().equals(info.getStatus()))
					pendingUpdates.get(sportType).remove(info1);
				break;
			}
		}
		return replaced;
	}

	/**
	 * Queries with the account's user name, or with null when SportUtils has no account. A new
	 * per-sport listener handles the reply instead of this manager, and any other sport type sends
	 * nothing.
	 */
	public void fetchFavIds(String sportType) {
		if (sportType.equals("football")) {
			UserAttentionMatchesQuery query = new UserAttentionMatchesQuery();
			query.setListener(new FootballFavIdsListener(this));
			query.setShowErrorToast(false);
			AccountInfo info = SportUtils.getAccountInfo();
			if (info != null)
				query.queryUserAttentionMatches(info.getUserName());
			else
				query.queryUserAttentionMatches(null);
		} else if (sportType.equals("basketball")) {
			JclqUserAttentionMatchesQuery query = new JclqUserAttentionMatchesQuery();
			query.setListener(new BasketballFavIdsListener(this));
			query.setShowErrorToast(false);
			AccountInfo info = SportUtils.getAccountInfo();
			if (info != null)
				query.queryJclqUserAttentionMatches(info.getUserName());
			else
				query.queryJclqUserAttentionMatches(null);
		}
	}

	public void addFavorite(String matchId, String sportType) {
		// The update is queued even if the id was already held; replaceExisting drops it only when
		// an identical entry is still pending.
		favIds.get(sportType).add(matchId);
		queueUpdate(new UpdateAttentionMatchesInfo(matchId, "1"), sportType);
	}

	public boolean isFavorite(String matchId, String sportType) {
		return favIds.get(sportType).contains(matchId);
	}

	public void removeFavorite(String matchId, String sportType) {
		// Only an id that is held queues a removal, so unknown ids send nothing.
		if (favIds.get(sportType).contains(matchId)) {
			favIds.get(sportType).remove(matchId);
			queueUpdate(new UpdateAttentionMatchesInfo(matchId, "0"), sportType);
		}
	}

	/**
	 * Returns the stored set itself, so callers see later changes and can modify it.
	 */
	public Set<String> getFavIds(String sportType) {
		return favIds.get(sportType);
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		// Any reply, successful or not, ends the sport's in-flight state and sends what queued in
		// the meantime. The basketball type is tested first.
		if (response instanceof UpdateBasketballAttentionMatchesResponse) {
			syncing.remove("basketball");
			flushUpdates("basketball");
		} else if (response instanceof UpdateAttentionMatchesResponse) {
			syncing.remove("football");
			flushUpdates("football");
		}
	}

	private void flushUpdates(String sportType) {
		if (pendingUpdates.get(sportType).size() > 0) {
			syncing.add(sportType);
			// The queue is serialized and then URL-encoded as UTF-8, which every Java platform
			// supports. It is cleared before sending, so entries added later start the next batch.
			String json = JsonMapper.getInstance().toJson(pendingUpdates.get(sportType));
			String jsonMatches = "";
			try {
				jsonMatches = URLEncoder.encode(json, "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			pendingUpdates.get(sportType).clear();
			if (sportType.equals("football")) {
				footballRequest = new UserAttentionMatchesUpdate();
				// This manager is the listener, so the reply comes back to
				// onLotteryRequestCompleted and releases the sport.
				footballRequest.setListener(this);
				footballRequest.setShowErrorToast(false);
				footballRequest.updateUserAttentionMatches(jsonMatches);
			} else if (sportType.equals("basketball")) {
				basketballRequest = new JclqUserAttentionMatchesUpdate();
				basketballRequest.setListener(this);
				basketballRequest.setShowErrorToast(false);
				basketballRequest.updateJclqUserAttentionMatches(jsonMatches);
			}
		}
	}

}
