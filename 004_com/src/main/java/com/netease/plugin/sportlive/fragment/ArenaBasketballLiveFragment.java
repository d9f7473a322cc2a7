/*
 * Shows basketball matches in three tabs (unfinished, finished and favourites), each with its own
 * adapter in the adapter array, and currentTabIndex picks which one the ClassifiedListView shows.
 * Loads go through the BasketballMatchManager singleton with this fragment set as its callback.
 * Results arrive in getMatchesCompleted, which fills the current tab's adapter and adds an
 * empty-state footer when there is nothing to show. FavoriteManager reports favourite ids through
 * getFavMatchIdsCompleted, and those ids set each match's fav flag. A Handler reposts
 * listAutoRefreshRunnable every 15 seconds until onPause, onStop or onDestroy sets stopRefresh.
 */
package com.netease.plugin.sportlive.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.LQLiveScoreDetailActivity;
import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.adapter.BasketballMatchAdapter;
import com.netease.plugin.sportlive.context.PluginState;
import com.netease.plugin.sportlive.type.BasketballMatchInfo;
import com.netease.plugin.sportlive.type.LiveMatchInfo;
import com.netease.plugin.sportlive.widget.CPRefreshableView;
import com.netease.plugin.sportlive.widget.ClassifiedItemClickListener;
import com.netease.plugin.sportlive.widget.ClassifiedListView;
import com.netease.plugin.sportlive.widget.NetErrorView;
import com.netease.plugin.sportlive.widget.RefreshListener;
import com.netease.plugin.sportlive.widget.RefreshableView;

import java.util.ArrayList;
import java.util.List;

import plugin.sportlive.BasketballMatchManager;
import plugin.sportlive.FavIdsCallback;
import plugin.sportlive.FavoriteManager;
import plugin.sportlive.JsonMapper;
import plugin.sportlive.MatchesCallback;
import plugin.sportlive.RequestStatus;

public class ArenaBasketballLiveFragment extends Fragment implements
		View.OnClickListener, RefreshListener, ClassifiedItemClickListener,
		MatchesCallback, FavIdsCallback {

	/**
	 * Tab indexes; they also index the adapter and matchCategorys arrays, so their values must
	 * stay 0 to 2.
	 */
	public static final int TAB_UNFINISHED = 0;
	public static final int TAB_FINISHED = 1;
	public static final int TAB_FAV = 2;
	public static final String INTENT_PARAM_FROM_CIRCLE = "fromcircle";

	public static final int MATCH_NOT_OPEN = 1;
	public static final int MATCH_LIVE = 2;
	public static final int MATCH_CANCEL = 3;
	public static final int MATCH_FINISHED = 4;
	public static final int MATCH_OTHER = 5;

	private Handler mHandler;
	/**
	 * When true, listAutorefresh stops reposting itself; a run already posted still executes once.
	 */
	private boolean stopRefresh = false;

	private View coreView;
	ClassifiedListView liveListView;
	ImageView congratuImg;
	/**
	 * Replaced by the manager's favourite matches on each successful favourites load.
	 */
	private ArrayList<BasketballMatchInfo> allFavMatchInfos = new ArrayList<BasketballMatchInfo>();
	/**
	 * Last live or finished list taken from the manager; null until the first successful
	 * non-favourite load, and read again by getFavMatchIdsCompleted and by the failure branch of
	 * getMatchesCompleted.
	 */
	private List<BasketballMatchInfo> allMatchInfos;
	final BasketballMatchAdapter[] adapter = new BasketballMatchAdapter[3];
	private ToggleButton matchCategorys[];

	private View loadingView;
	private NetErrorView emptyView;
	/**
	 * Empty-state footer for the favourites tab; emptyView serves the unfinished and finished
	 * tabs.
	 */
	NetErrorView emptyView1;
	int currentTabIndex;

	private CPRefreshableView refreshView0;
	private boolean fromCircle;
	/**
	 * Stays 0 until the first successful response, which lets getMatchesCompleted switch to the
	 * finished tab at most once.
	 */
	private int isFirst;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// coreView and mHandler must exist before onActivate, because it looks up child views in
		// coreView and onResume posts to mHandler.
		coreView = inflater.inflate(R.layout.arena_basketball_live_layout,
				container, false);
		mHandler = new Handler();
		// Read from the host activity's intent; false when the extra is absent.
		fromCircle = getActivity().getIntent().getBooleanExtra(
				INTENT_PARAM_FROM_CIRCLE, false);
		onActivate();
		return coreView;
	}

	/**
	 * Takes the tapped match from the current tab's adapter, turns it into a LiveMatchInfo and
	 * passes it as JSON in the "data" extra; toWhichTab is added only when the screen was opened
	 * from the circle. No activity starts when getChild returns null.
	 */
	@Override
	public void onClassifiedItemClick(int groupPosition, int childPosition) {
		BasketballMatchInfo clickData;
		LiveMatchInfo clickData1;
		clickData = adapter[currentTabIndex].getChild(groupPosition,
				childPosition);
		clickData1 = BasketballMatchInfo.toLiveMatchInfo(clickData);
		if (clickData != null) {
			Intent intent = new Intent(getActivity(),
					LQLiveScoreDetailActivity.class);
			intent.putExtra("data",
					JsonMapper.getInstance().toJson(clickData1));
			intent.putExtra("fromWhere", 1);
			if (fromCircle) {
				intent.putExtra("toWhichTab", 1);
			}
			startActivity(intent);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		stopRefresh = true;
	}

	/**
	 * Registering and then fetching favourite ids makes getFavMatchIdsCompleted run with fresh ids
	 * on every resume. removeCallbacks before postDelayed keeps a single pending refresh, so
	 * repeated resumes never stack timers.
	 */
	@Override
	public void onResume() {
		super.onResume();

		FavoriteManager.getInstance().registerListener(this, "basketball");
		FavoriteManager.getInstance().fetchFavIds("basketball");
		stopRefresh = false;
		if (!stopRefresh) {
			mHandler.removeCallbacks(listAutoRefreshRunnable);
			mHandler.postDelayed(listAutoRefreshRunnable, 15 * 1000);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopRefresh = true;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		stopRefresh = true;
		super.onStop();
	}

	/**
	 * Builds the two empty-state footers, wires the three tab toggles, prepares the flying
	 * favourite icon and creates one adapter per tab before the first load.
	 */
	private void onActivate() {
		// Add refresh view.
		refreshView0 = (CPRefreshableView) coreView
				.findViewById(R.id.refresh1);
		refreshView0.setRefreshEnabled(true);
		refreshView0.setRefreshListener(this);

		emptyView = new NetErrorView(getActivity());
		emptyView.setFallbackContent(R.drawable.icon_empty4,
				getString(R.string.no_bet_matches));
		emptyView.setOnClickListener(this);
		emptyView1 = new NetErrorView(getActivity());
		emptyView1.setFallbackContent(R.drawable.icon_empty3,
				getString(R.string.arena_no_fav_match));
		emptyView1.setOnClickListener(this);
		liveListView = (ClassifiedListView) coreView
				.findViewById(R.id.arena_basketball_live_list);
		matchCategorys = new ToggleButton[3];
		matchCategorys[0] = (ToggleButton) coreView
				.findViewById(R.id.unFinishedMatch);
		matchCategorys[0].setOnClickListener(this);
		matchCategorys[1] = (ToggleButton) coreView
				.findViewById(R.id.finishedMatch);
		matchCategorys[1].setOnClickListener(this);
		matchCategorys[2] = (ToggleButton) coreView
				.findViewById(R.id.favourite);
		matchCategorys[2].setOnClickListener(this);

		loadingView = coreView.findViewById(R.id.loading_view);
		congratuImg = new ImageView(getActivity());
		congratuImg.setImageResource(R.drawable.btn_fav_pressed);
		// The bitmap is decoded only to size congratuImg's layout params, then recycled; the icon
		// itself comes from setImageResource.
		Bitmap b = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_fav_pressed);
		getActivity().addContentView(congratuImg, new LinearLayout.LayoutParams(b.getWidth(),
				b.getHeight()));
		if (b != null && !b.isRecycled()) {
			b.recycle();
		}
		congratuImg.setVisibility(View.GONE);

		for (int i =0 ; i< 3;i++) {
			// Only the unfinished tab gets expand true: i=0 gives true, while i=1 and i=2 give
			// false.
			boolean expand = (i != TAB_FINISHED && i != TAB_FAV);
			adapter[i] = new BasketballFavAdapter(this, getActivity(), expand);
		}
		// Adding a footer before the first setAdapter and removing it straight away lets later
		// addFooterView calls take effect, since older ListView releases accept footers only if
		// one was present when the adapter was set.
		liveListView.getListView().addFooterView(emptyView);
		liveListView.setAdapter(adapter[currentTabIndex]);
		liveListView.getListView().removeFooterView(emptyView);
		matchCategorys[0].setChecked(true);
		initFragmentInfo();
	}

	/**
	 * The adapters are still empty on the first call, so the loading view shows, and refreshView
	 * then starts the request for the current tab.
	 */
	private void initFragmentInfo() {
		liveListView.setOnItemClickListener(this);

		if (adapter[TAB_UNFINISHED].getItemCount() <= 1) {
			loadingView.setVisibility(View.VISIBLE);
		}

		refreshView();
	}

	/**
	 * Each case unchecks the other two toggles so exactly one stays checked, and reloads only when
	 * the tab actually changes. The favourites tab always fetches through loadMyFavMatches, while
	 * the other two can reuse cached data in goToTab.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.unFinishedMatch: {
			// 进行中
			matchCategorys[1].setChecked(false);
			matchCategorys[0].setChecked(true);
			matchCategorys[2].setChecked(false);
			if (currentTabIndex != TAB_UNFINISHED) {
				currentTabIndex = TAB_UNFINISHED;
				goToTab(currentTabIndex);
			}

			break;
		}
		case R.id.finishedMatch: {
			// 已完成
			matchCategorys[1].setChecked(true);
			matchCategorys[0].setChecked(false);
			matchCategorys[2].setChecked(false);
			if (currentTabIndex != TAB_FINISHED) {
				currentTabIndex = TAB_FINISHED;
				goToTab(currentTabIndex);
			}

			break;
		}
		case R.id.favourite: {
			// 我的关注
			matchCategorys[1].setChecked(false);
			matchCategorys[0].setChecked(false);
			matchCategorys[2].setChecked(true);
			if (currentTabIndex != TAB_FAV) {
				currentTabIndex = TAB_FAV;
				loadMyFavMatches();
			}
			break;
		}
		}

	}

	/**
	 * Clears all three adapters, then shows the manager's cached live or finished list without a
	 * new request if one exists; otherwise it falls back to refreshView. Removing the footer first
	 * prevents a second copy from being added below.
	 */
	private void goToTab(int tabIndex) {
		liveListView.getListView().removeFooterView(emptyView);
		for (BasketballMatchAdapter matchadapter : adapter)
			matchadapter.clear();

		if (BasketballMatchManager.getInstance().getMatchList() != null) {

			stopLoading();

			if (tabIndex == 0) {
				adapter[tabIndex].setMatches(BasketballMatchManager
						.getInstance().getLiveMatches());
			} else if (tabIndex == 1) {
				adapter[tabIndex].setMatches(BasketballMatchManager
						.getInstance().getFinishedMatches());
			}
			int lenPlaying = BasketballMatchManager.getInstance()
					.getMatchList().size();

			// With no saved ids, every match is reset to non-favourite, so stale flags cannot
			// survive.
			if (FavoriteManager.getInstance().getFavIds("basketball")
					.size() > 0) {

				for (int i = 0; i < lenPlaying; i++) {
					if (FavoriteManager.getInstance().isFavorite(
							BasketballMatchManager.getInstance()
									.getMatchList().get(i).getMatchId(),
							"basketball")) {
						BasketballMatchManager.getInstance().getMatchList()
								.get(i).setFav(true);
					} else {
						BasketballMatchManager.getInstance().getMatchList()
								.get(i).setFav(false);
					}
				}
			} else {
				for (int i = 0; i < lenPlaying; i++) {
					BasketballMatchManager.getInstance().getMatchList().get(i)
							.setFav(false);
				}
			}

			// After addFooterView the adapter is set again so the list picks up the new footer.
			liveListView.setAdapter(adapter[tabIndex]);
			if (tabIndex == 0
					&& BasketballMatchManager.getInstance().getLiveMatches()
							.size() == 0) {
				emptyView.setServiceErrorMode(false);
				liveListView.getListView().addFooterView(emptyView);
				liveListView.setAdapter(adapter[tabIndex]);
			} else if (tabIndex == 1
					&& BasketballMatchManager.getInstance()
							.getFinishedMatches().size() == 0) {
				emptyView.setServiceErrorMode(false);
				liveListView.getListView().addFooterView(emptyView);
				liveListView.setAdapter(adapter[tabIndex]);
			}

		} else {
			refreshView();
		}
	}

	/**
	 * Pull-to-refresh requests a full reload without the loading view, because the refresh view
	 * shows its own progress until stopLoading finishes it.
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		if (currentTabIndex == TAB_FAV) {
			loadMyFavMatches(true);
		} else {
			getBasketballMatchInfo(true);
		}
	}

	/**
	 * Shows the loading view and requests a full reload for the current tab.
	 */
	public void refreshView() {
		if (currentTabIndex == TAB_FAV) {
			loadMyFavMatches();
		} else {
			getBasketballMatchInfo();
		}
	}

	/**
	 * Same split as refreshView, but with refreshAll false and no loading view.
	 */
	public void autoRefreshView() {
		if (currentTabIndex == TAB_FAV) {
			loadMyFavMatches(false);
		} else {
			getBasketballMatchInfo(false);
		}
	}

	final View.OnClickListener itemFavOnClickListener = new BasketballFavToggleClickListener(this);
	private final Runnable listAutoRefreshRunnable = new Runnable() {
		@Override
		public void run() {
			listAutorefresh();
		}
	};

	/**
	 * Flies congratuImg from (x, y) to the favourite tab over 1000 ms. For a button at (300, 800)
	 * sized 100×40, the target is x = 300+50 = 350 and y = 800−20 = 780; TabAnimationListener
	 * reacts to the animation's events.
	 */
	final void showAnim(final int x, final int y) {
		if (PluginState.getInstance().getAppContext() != null) {

			congratuImg.setVisibility(View.VISIBLE);

			View startIcon = coreView.findViewById(R.id.favourite);
			int[] endLocation = new int[2];
			startIcon.getLocationOnScreen(endLocation);
			TranslateAnimation translate = new TranslateAnimation(x,
					(endLocation[0] + (startIcon.getWidth() / 2)), y,
					(endLocation[1] - (startIcon.getHeight() / 2)));
			Animation.AnimationListener aniListener = new TabAnimationListener(this);
			translate.setAnimationListener(aniListener);

			translate.setDuration(1000);
			if (congratuImg != null) {
				congratuImg.startAnimation(translate);
			}
		}
	}

	private void startLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * Detaches both empty footers and ends pull-to-refresh with the current time, so each result
	 * handler starts from a bare list.
	 */
	private void stopLoading() {
		loadingView.setVisibility(View.GONE);
		liveListView.getListView().removeFooterView(emptyView);
		liveListView.getListView().removeFooterView(emptyView1);
		refreshView0.finishRefreshing();
		refreshView0.setRefreshTime(System.currentTimeMillis());

	}

	private void loadMyFavMatches() {
		startLoading();
		loadMyFavMatches(true);
	}

	/**
	 * The callback is set again before every request so the result always reaches this fragment's
	 * getMatchesCompleted.
	 */
	private void loadMyFavMatches(boolean refreshAll) {
		BasketballMatchManager.getInstance().setCallback(this);
		BasketballMatchManager.getInstance().requestFavMatches(refreshAll);
	}

	private void getBasketballMatchInfo() {
		startLoading();
		getBasketballMatchInfo(true);
	}

	private void getBasketballMatchInfo(boolean refreshAll) {
		BasketballMatchManager.getInstance().setCallback(this);
		BasketballMatchManager.getInstance().requestLiveMatches(refreshAll);
	}

	public static final String PREFERENCE_KEY_MY_FAV_MATCH = "my_fav_matches";
	public static final String PREFERENCE_KEY_REMOVE_FAV_MATCH = "remove_matches";
	public static final String LIVESCORE_GAMEEN = "live_score_gameEn";

	/**
	 * Only the unfinished and favourites tabs are polled; the finished tab still keeps the timer
	 * alive so polling resumes after a tab switch.
	 */
	final void listAutorefresh() {
		if (currentTabIndex == TAB_UNFINISHED) {
			getBasketballMatchInfo(false);
		} else if (currentTabIndex == TAB_FAV) {
			loadMyFavMatches(false);
		}

		if (!stopRefresh) {
			mHandler.removeCallbacks(listAutoRefreshRunnable);
			mHandler.postDelayed(listAutoRefreshRunnable, 15 * 1000);
		}

	}

	/**
	 * On the favourites tab, reloads the favourite matches. Otherwise it only sets fav to true on
	 * matches whose ids are favourites and never clears a flag; when there are no ids, the loop
	 * exits on its first pass.
	 */
	@Override
	public void getFavMatchIdsCompleted() {
		if (currentTabIndex == TAB_FAV) {
			loadMyFavMatches();
		} else {
			if (allMatchInfos != null && allMatchInfos.size() > 0) {
				int lenPlaying = allMatchInfos.size();
				for (int i = 0; i < lenPlaying; i++) {
					if (FavoriteManager.getInstance().getFavIds(
							"basketball").size() > 0) {
						if (FavoriteManager.getInstance().isFavorite(
								allMatchInfos.get(i).getMatchId(),
								"basketball")) {
							allMatchInfos.get(i).setFav(true);
						}
					} else {
						break;
					}
				}
				adapter[currentTabIndex].notifyDataChanged();
			}
		}

	}

	/**
	 * Each response first clears the loading state and footers. On success, failureType 1 on a
	 * non-favourite tab fills the live or finished list, and failureType 2 fills the favourites.
	 * On failure, a non-favourite tab keeps any list already shown, while the favourites tab
	 * always empties and shows emptyView1 in error mode.
	 */
	@Override
	public void getMatchesCompleted(int failureType, RequestStatus status) {
		stopLoading();

		liveListView.setAdapter(adapter[currentTabIndex]);

		if (status != null
				&& status == RequestStatus.CPArenaLqServiceRequestSuccess) {
			if (failureType == 1 && currentTabIndex != TAB_FAV) {
				if (currentTabIndex == 0) {
					allMatchInfos = BasketballMatchManager.getInstance()
							.getLiveMatches();
				} else if (currentTabIndex == 1) {
					allMatchInfos = BasketballMatchManager.getInstance()
							.getFinishedMatches();
				}
				if (allMatchInfos != null && allMatchInfos.size() >= 0) {

					adapter[currentTabIndex].setMatches(allMatchInfos);

					int lenPlaying = allMatchInfos.size();
					for (int i = 0; i < lenPlaying; i++) {
						if (FavoriteManager.getInstance().getFavIds(
								"basketball").size() > 0) {
							if (FavoriteManager.getInstance().isFavorite(
									allMatchInfos.get(i).getMatchId(),
									"basketball")) {
								allMatchInfos.get(i).setFav(true);
							}
						} else {
							break;
						}
					}
				} 

				liveListView.setAdapter(adapter[currentTabIndex]);
				if (allMatchInfos.size() == 0) {
					emptyView.setServiceErrorMode(false);
					liveListView.getListView().addFooterView(emptyView);
					liveListView.setAdapter(adapter[currentTabIndex]);

				}

				// On the first successful load, if the unfinished tab is showing and the manager
				// reports no live match, it switches to the finished tab as if the user had tapped
				// it.
				if (this.isFirst == 0 && currentTabIndex == 0
						&& !BasketballMatchManager.getInstance().hasLiveMatch()) {
					onClick(this.matchCategorys[1]);
				}

			} else {
				if (failureType == 2) {

					allFavMatchInfos = BasketballMatchManager.getInstance()
							.getFavoriteMatches();

					if (allFavMatchInfos != null && allFavMatchInfos.size() > 0) {

						adapter[currentTabIndex].setMatches(allFavMatchInfos);
					} else {
						adapter[currentTabIndex].setMatches(new ArrayList<BasketballMatchInfo>());
						emptyView1.setServiceErrorMode(false);
						liveListView.getListView().addFooterView(emptyView1);
						liveListView.setAdapter(adapter[currentTabIndex]);
					}
				}

			}

			// Set after any first success, even one on another tab, so the automatic switch can no
			// longer happen.
			this.isFirst = 1;
		} else if (currentTabIndex != TAB_FAV) {
			// An error footer appears only when nothing was loaded before; otherwise the earlier
			// list stays on screen.
			if (allMatchInfos == null || allMatchInfos.size() == 0) {
				adapter[currentTabIndex].setMatches(new ArrayList<BasketballMatchInfo>());
				emptyView.setServiceErrorMode(true);
				liveListView.getListView().addFooterView(emptyView);
				liveListView.setAdapter(adapter[currentTabIndex]);
			}
		} else {
			adapter[currentTabIndex].setMatches(new ArrayList<BasketballMatchInfo>());
			emptyView1.setServiceErrorMode(true);
			liveListView.getListView().addFooterView(emptyView1);
			liveListView.setAdapter(adapter[currentTabIndex]);
		}

	}

}
