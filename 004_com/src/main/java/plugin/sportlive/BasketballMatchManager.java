/*
 * Holds the basketball match lists behind one shared instance and fills them from two requests,
 * live and favorites, which both report to onLotteryRequestCompleted. That method tells the
 * replies apart by response type. A live reply is flattened into allMatches, split into live and
 * finished lists and flagged against FavoriteManager's basketball ids. A favorites reply replaces
 * favoriteMatches. Each outcome goes to the MatchesCallback with a code: 1 for live success, 2 for
 * a favorites result or any failed reply, and -1 for a null reply. markFavorite and unmarkFavorite
 * change the flags locally and pass the change to FavoriteManager.
 */
package plugin.sportlive;

import com.netease.plugin.sportlive.request.response.ArenaBasketballLiveMatchInfoResponse;
import com.netease.plugin.sportlive.request.response.BasketballFavJsonResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaBasketballLiveData;
import com.netease.plugin.sportlive.type.BasketballMatchInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BasketballMatchManager implements RequestListener {

	private ArrayList<BasketballMatchInfo> favoriteList = new ArrayList<BasketballMatchInfo>();

	private ArrayList<BasketballMatchInfo> liveMatches = new ArrayList<BasketballMatchInfo>();

	private ArrayList<BasketballMatchInfo> finishedMatches = new ArrayList<BasketballMatchInfo>();

	private ArrayList<BasketballMatchInfo> favoriteMatches = new ArrayList<BasketballMatchInfo>();

	private  List<BasketballMatchInfo> allMatches;

	private LiveJclqRequest liveRequest;

	private LiveMatchesByIdsJclqRequest favRequest;

	/**
	 * Holds the last outcome of the live request. It is package-visible and is set only in
	 * onLotteryRequestCompleted.
	 */
	RequestStatus liveRequestState = RequestStatus.CPArenaLqServiceRequestInitialValue;

	RequestStatus favRequestState = RequestStatus.CPArenaLqServiceRequestInitialValue;

	/**
	 * Must be set through setCallback before a reply arrives, because onLotteryRequestCompleted
	 * calls it without a null check.
	 */
	private MatchesCallback callback;

	private static volatile BasketballMatchManager instance = null;

	private BasketballMatchManager() {
	}

	public ArrayList<BasketballMatchInfo> getLiveMatches() {
		return liveMatches;
	}

	public ArrayList<BasketballMatchInfo> getFinishedMatches() {
		return finishedMatches;
	}

	public ArrayList<BasketballMatchInfo> getFavoriteMatches() {
		return favoriteMatches;
	}

	public List<BasketballMatchInfo> getMatchList() {
		return allMatches;
	}

	public void setCallback(MatchesCallback cb) {
		callback = cb;
	}

	/**
	 * Double-checked creation on the volatile instance field. The lock taken is
	 * FavoriteManager.class, the same monitor that FavoriteManager.getInstance uses.
	 */
	public static BasketballMatchManager getInstance() {
		if (instance == null) {
			synchronized (FavoriteManager.class) {
				if (instance == null) {
					instance = new BasketballMatchManager();
				}
			}
		}

		return instance;
	}

	/**
	 * cancelRequests hands both the old live request and the old favorites request to
	 * LotteryRequest.releaseRequest before a new live request is built and loaded.
	 */
	public void requestLiveMatches(boolean showErrorToast) {
		cancelRequests();
		liveRequest = new LiveJclqRequest();
		liveRequest.setListener(this);
		liveRequest.setShowErrorToast(showErrorToast);
		liveRequest.load();
	}

	/**
	 * Only status "2" counts here, although splitByStatus also files status "1" under liveMatches;
	 * for example, statuses 1 and 3 give false.
	 */
	public boolean hasLiveMatch() {
		boolean result = false;
		if (liveMatches != null) {
			for (BasketballMatchInfo info : liveMatches) {
				if (info.getMatchStatus().equals(Integer.toString(2))) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Sends FavoriteManager's in-memory basketball set as it is at call time; an empty set is
	 * passed on as is.
	 */
	public void requestFavMatches(boolean showErrorToast) {
		cancelRequests();
		favRequest = new LiveMatchesByIdsJclqRequest();
		favRequest.setListener(this);
		favRequest.setShowErrorToast(showErrorToast);
		favRequest.loadLiveByIds(FavoriteManager.getInstance().getFavIds("basketball"));
	}

	/**
	 * Flags every entry with this id in the live and finished lists but leaves favoriteMatches
	 * unchanged until the next favorites reply. FavoriteManager then records the id and queues the
	 * add.
	 */
	public void markFavorite(String matchId) {
		for(BasketballMatchInfo tmp : liveMatches) {
			if(tmp.getMatchId().equals(matchId))
			{
				tmp.setFav(true);
			}
		}
		for(BasketballMatchInfo tmp : finishedMatches) {
			if(tmp.getMatchId().equals(matchId))
			{
				tmp.setFav(true);
			}
		}

		FavoriteManager.getInstance().addFavorite(matchId, "basketball");
	}

	/**
	 * Clears the flag in the live and finished lists and also drops the match from
	 * favoriteMatches. FavoriteManager then removes the id and queues the removal if the id was
	 * held.
	 */
	public void unmarkFavorite(String matchId) {
		for(BasketballMatchInfo tmp : liveMatches) {
			if(tmp.getMatchId().equals(matchId))
			{
				tmp.setFav(false);
			}
		}
		for(BasketballMatchInfo tmp : finishedMatches) {
			if(tmp.getMatchId().equals(matchId))
			{
				tmp.setFav(false);
			}
		}

		// Iterator.remove drops entries during the loop without a ConcurrentModificationException,
		// so every entry with this id is removed.
		Iterator<BasketballMatchInfo> it = favoriteMatches.iterator();
		while (it.hasNext()) {
			BasketballMatchInfo tmp = it.next();
			if(tmp.getMatchId().equals(matchId)) {
				it.remove();
				tmp.setFav(false);
			}
		}
		FavoriteManager.getInstance().removeFavorite(matchId, "basketball");
	}

	private void cancelRequests() {
		LotteryRequest.releaseRequest(liveRequest);
		LotteryRequest.releaseRequest(favRequest);
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		if (response == null || !response.isSuccessful()) {
			if (response == null) {
				// A null reply can't be tied to either request, so neither state field changes and
				// code -1 is sent.
				callback.getMatchesCompleted(-1, RequestStatus.CPArenaLqServiceRequestNoNet);
			} else {
				// A failed live reply also reports code 2; the RequestStatus value is what carries
				// the failure.
				if (response instanceof ArenaBasketballLiveMatchInfoResponse) {
					liveRequestState = RequestStatus.CPArenaLqServiceRequestFailed;
					callback.getMatchesCompleted(2, liveRequestState);
				} else if (response instanceof BasketballFavJsonResponse) {
					favRequestState = RequestStatus.CPArenaLqServiceRequestFailed;
					callback.getMatchesCompleted(2, favRequestState);
				}
			}
		} else {
			if (response instanceof ArenaBasketballLiveMatchInfoResponse) {
				liveRequestState = RequestStatus.CPArenaLqServiceRequestSuccess;
				// flattenMatches never returns null, so allMatches is a new list after each
				// successful live reply.
				allMatches = flattenMatches(((ArenaBasketballLiveMatchInfoResponse) response).getData());
				if (allMatches != null && allMatches.size() >= 0) {
					// splitByStatus puts these same objects into liveMatches and finishedMatches,
					// so the setFav calls below also show up in those lists.
					splitByStatus(allMatches);
					int index = 0, count = allMatches.size();
					// The loop stops at once when there are no basketball favorites; for example,
					// 30 matches and an empty set cause no isFavorite lookups.
					while (index < count && FavoriteManager.getInstance().getFavIds("basketball").size() > 0) {
						if (FavoriteManager.getInstance().isFavorite(allMatches.get(index).getMatchId(), "basketball")) {
							allMatches.get(index).setFav(true);
						}
						index++;
					}
				}
				callback.getMatchesCompleted(1, liveRequestState);
			} else if (response instanceof BasketballFavJsonResponse) {
				favRequestState = RequestStatus.CPArenaLqServiceRequestSuccess;
				List<BasketballMatchInfo> tmpList = ((BasketballFavJsonResponse) response).getData();

				// A new list is built each time, and setFavoriteList copies it into the existing
				// favoriteMatches. A list obtained from getFavoriteMatches therefore stays the one
				// that is updated.
				favoriteList = new ArrayList<BasketballMatchInfo>();
				if (tmpList != null && tmpList.size()>=0) {
					favoriteList.addAll(tmpList);
				}

				if(favoriteList != null && favoriteList.size()>0) {
					// Each returned match is flagged as a favorite before the copy.
					for (int index = favoriteList.size() - 1; index >= 0; --index) {
						favoriteList.get(index).setFav(true);
					}
					setFavoriteList(favoriteList);
				}
				else
				{
					setFavoriteList(favoriteList);
				}

				callback.getMatchesCompleted(2, favRequestState);

			}
		}
	}

	/**
	 * Joins the matchInfo lists of the championships in their given order; a null data list gives
	 * an empty result.
	 */
	private ArrayList<BasketballMatchInfo> flattenMatches(List<ArenaBasketballLiveData> data) {
		ArrayList<BasketballMatchInfo> matches = new ArrayList<BasketballMatchInfo>();
		if (data != null) {
			for (ArenaBasketballLiveData championship : data) {
				for (BasketballMatchInfo info : championship.getMatchInfo()) {
					matches.add(info);
				}
			}
		}
		return matches;
	}

	/**
	 * Clears and refills the field's list in place instead of replacing it.
	 */
	private void setFavoriteList(List<BasketballMatchInfo> favoriteList) {
		ArrayList<BasketballMatchInfo> favoriteMatches = this.favoriteMatches;
		favoriteMatches.clear();
		favoriteMatches.addAll(favoriteList);
	}

	/**
	 * Statuses "1" and "2" go to liveMatches, while "3", "4" and any other value go to
	 * finishedMatches, so list is never null at the check. Both lists are cleared first and
	 * refilled in place.
	 */
	private void splitByStatus(List<BasketballMatchInfo> matches) {
		liveMatches.clear();
		finishedMatches.clear();

		ArrayList<BasketballMatchInfo>  list = null;
		for (BasketballMatchInfo info : matches) {
			list = null;
			if (info.getMatchStatus().equals(Integer.toString(1))) {
				list = liveMatches;
			} else if (info.getMatchStatus().equals(Integer.toString(2))) {
				list = liveMatches;
			} else if (info.getMatchStatus().equals(Integer.toString(3))) {
				list = finishedMatches;
			} else if (info.getMatchStatus().equals(Integer.toString(4))) {
				list = finishedMatches;
			}
			else
			{
				list = finishedMatches;
			}
			if (list != null)
				list.add(info);
		}
	}
}
