/*
 * Builds a six-page football betting ViewPager: CLC, CYC, CBF, CDX and CDS panels plus a page of
 * links to other games, all drawn from one ArenaJCZQRecommendInfo fetched through
 * MatchRequestDispatcher. A pull to refresh requests data, and matchRequestHandle keeps a
 * successful result and rebuilds every page, restoring each panel's shown match by match code.
 * Each panel keeps a match index, a match code and a map from match code to chosen option indices,
 * which toggles and arrows edit before the panel's price method redraws prize text and buy button.
 * Buy taps copy that state into shared pay fields and hand them to BetUtils.doPay.
 */
package com.netease.plugin.sportlive.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.netease.caipiao.publicservice.GameInfo;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.plugin.sportlive.ArenaAwardsOptimizationDetailActivity;
import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.adapter.PictureGalleryAdapter;
import com.netease.plugin.sportlive.context.PluginState;
import com.netease.plugin.sportlive.publicservice.ArenaIniter;
import com.netease.plugin.sportlive.request.response.ArenaJCZQRecommendInfoResponse;
import com.netease.plugin.sportlive.request.response.LotteryResponse;
import com.netease.plugin.sportlive.type.ArenaFootBallCBFInfo;
import com.netease.plugin.sportlive.type.ArenaFootBallCDGInfo;
import com.netease.plugin.sportlive.type.ArenaFootBallCDXInfo;
import com.netease.plugin.sportlive.type.ArenaFootBallCLCInfo;
import com.netease.plugin.sportlive.type.ArenaFootBallCYCInfo;
import com.netease.plugin.sportlive.type.ArenaFootBallCYCShowInfo;
import com.netease.plugin.sportlive.type.ArenaJCZQRecommendInfo;
import com.netease.plugin.sportlive.type.PrizeOptimizationBetItem;
import com.netease.plugin.sportlive.type.base.JCZQBetItem;
import com.netease.plugin.sportlive.widget.PictureGalleryView;
import com.netease.plugin.sportlive.widget.RefreshListener;
import com.netease.plugin.sportlive.widget.RefreshableView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import plugin.sportlive.BetUtils;
import plugin.sportlive.JsonMapper;
import plugin.sportlive.MatchRequestDispatcher;
import plugin.sportlive.MatchRequestListener;
import plugin.sportlive.PicassoHelper;
import plugin.sportlive.SportUtils;
import plugin.sportlive.ToastUtils;

/**
 * 竞技场足球
 */
public class ArenaFootBallRecommendFragment extends Fragment implements
		View.OnClickListener, View.OnFocusChangeListener, ArenaIniter, RefreshListener, MatchRequestListener {

	/**
	 * Page positions in pagerViews and the ViewPager, in the same order as the titles added in
	 * initTitle. CLC is page 0 and is shown first, and MROE_GAMES (5) is the links page, which has
	 * no betting panel.
	 */
	private static final int CLC_TAB = 0;
	private static final int CYC_TAB = 1;
	private static final int CBF_TAB = 2;
	private static final int CDX_TAB = 3;
	private static final int CDS_TAB = 4;
	private static final int MROE_GAMES = 5;
	
	/**
	 * Tags that setHindText puts on the turn_left and turn_right arrows; onClick reads them back
	 * to pick which match gallery to slide. They are numbered apart from the page constants, so
	 * CYC_TAG is 0 while CYC_TAB is 1. CLC_1_TAG and CLC_2_TAG also serve as the side number
	 * passed to setClcMatchView and setClcChoose.
	 */
	static final int CYC_TAG = 0;
	static final int CLC_1_TAG = 1;
	static final int CLC_2_TAG = 2;
	static final int CBF_TAG = 3;
	static final int CDX_TAG = 4;
	static final int CDS_TAG = 5;
	/**
	 * Must equal the number of pages inflated in onActivate, indices 0 to MROE_GAMES.
	 */
	private static final int PAGER_VIEWS_SIZE = 6;
	
	/**
	 * Preinflated root of each page, indexed by the page constants. Nearly every view lookup in
	 * this class goes through findViewById on one of these, so they must be filled before
	 * refreshAllPager runs.
	 */
	View[] pagerViews = new View[PAGER_VIEWS_SIZE];
	MyPagerAdapter myPagerAdapter;
	/**
	 * Banner gallery of each betting page, indexed by page constant 0 to 4; the links page has
	 * none. Each fill method looks its gallery up again and gives it galleryAdapter and the
	 * activity list from recommendInfo.
	 */
	PictureGalleryView[] gallery = new PictureGalleryView[5];

	CharSequence[] pagerEvents;
	
	/** 标题tab */
	GridView gridLabels;
	private HorizontalScrollView hsvLabels;
	private RecommendTitleAdapter sAdapter;
	/**
	 * Set to true by getRecommendInfo and back to false by matchRequestHandle. While it is true,
	 * each fill method hides the error view, the empty view, the content view and the banner of
	 * its page.
	 */
	boolean isRequesting = false;		//是否正在请求
	
	/**
	 * The nine CBF outcome buttons. A button's position in this array is the value stored in
	 * cbfChoose, the tag fillCBFView puts on the button, and the row of bfChoiseItem that
	 * splitChoise expands it to.
	 */
	int[] bfBtIds = new int[] { R.id.host_win1, R.id.host_win2,
			R.id.host_win3, R.id.host_win_other, R.id.visit_win1,
			R.id.visit_win2, R.id.visit_win3, R.id.visit_win_other,
			R.id.bf_draw_bt };

	/**
	 * Selected page, changed only in onPageSelected. repeatTouch and collapseSoftInputMethod use
	 * it to find the times field to act on, and arenaInit uses it to choose which default choice
	 * to reapply.
	 */
	int curTab = CLC_TAB;
	/**
	 * Index into the panel's match array of the match currently shown. The CLC page shows two
	 * matches at once, curClcTab1 in gallery 1 and curClcTab2 in gallery 2, and the CLC code keeps
	 * the two indices different.
	 */
	int curCycTab = 0;
	int curClcTab1 = 0;
	int curClcTab2 = 0;
	int curCbfTab = 0;
	int curCdxTab = 0;
	int curCdsTab = 0;
	
	/**
	 * Expands each CBF button into the score option indices it covers, and splitChoise merges the
	 * rows of all chosen buttons. Example: buttons 0 and 1 give {0,2,5,12} and {1,4,8,12}, which
	 * merge to [0,2,5,12,1,4,8] because 12 is added only once. These numbers index both
	 * cbfInfo.getSp() in refreshCbfPrice and JCZQBetItem.SCORE in setCBFPayParam.
	 */
	int[][] bfChoiseItem = new int[][] { { 0, 2, 5, 12 }, { 1, 4, 8, 12 },
			{ 3, 7, 11, 12 }, { 6, 9, 10, 12 }, { 18, 20, 23, 30 },
			{ 19, 22, 26, 30 }, { 21, 25, 29, 30 },
			{ 24, 27, 28, 30 }, { 13, 14, 15, 16, 17 } };

	CharSequence[] clickEvents;
	// 服务器获取数据
	ArenaJCZQRecommendInfo recommendInfo;

	/**
	 * Money limits checked by the set...PayParam methods. A bet above its limit shows a toast and
	 * leaves totalPrice null, so onClick does not pay. spfMaxPrice applies to CYC, bfMaxPrice to
	 * the DG, CLC and CBF bets, dxMaxPrice to CDX and dsMaxPrice to CDS.
	 */
	long spfMaxPrice = 500000L;
	long bfMaxPrice = 2000000L;
	long dxMaxPrice = 2000000L;
	long dsMaxPrice = 2000000L;
	
	/**
	 * Chosen options per match code, one map per panel. Values are option indices: 0 to 2 for the
	 * three-way toggles, 0 or 1 for CDX and CDS, and button positions for CBF. Each page change
	 * clears the whole map, so the refresh methods read the current list before calling the match
	 * view setter and put it back afterwards.
	 */
	HashMap<String, ArrayList<Integer>> cycChoose = new HashMap<String, ArrayList<Integer>>();
	HashMap<String, ArrayList<Integer>> clcChoose1 = new HashMap<String, ArrayList<Integer>>();
	HashMap<String, ArrayList<Integer>> clcChoose2 = new HashMap<String, ArrayList<Integer>>();
	HashMap<String, ArrayList<Integer>> cbfChoose = new HashMap<String, ArrayList<Integer>>();
	HashMap<String, ArrayList<Integer>> cdxChoose = new HashMap<String, ArrayList<Integer>>();
	HashMap<String, ArrayList<Integer>> cdsChoose = new HashMap<String, ArrayList<Integer>>();

	/**
	 * Code of the match shown in each panel. After a reload the refresh methods search for this
	 * code to keep the same match on screen, and fall back to the first match when it is gone.
	 */
	String cycCurMatchCode;
	String clcCurMatchCode1;
	String clcCurMatchCode2;
	/**
	 * True until setCycDefaultChoice or setClcDefaultChoice first succeeds. The fill methods apply
	 * the default lowest-odds choice only while these flags are true.
	 */
	private boolean cycFirst = true;
	private boolean clcFirst = true;
	String cbfCurMatchCode;
	String cdxCurMatchCode;
	String cdsCurMatchCode;
	
	// 奖金优化参数
	List<PrizeOptimizationBetItem> cdxPrizeOptimizationBetList = new ArrayList<PrizeOptimizationBetItem>();
	/**
	 * The CDX list above and this CDS list hold the bet entries that setCDXPayParam and
	 * setCDSPayParam turn into stake strings. The award optimize taps also pass them as JSON to
	 * ArenaAwardsOptimizationDetailActivity.
	 */
	List<PrizeOptimizationBetItem> cdsPrizeOptimizationBetList = new ArrayList<PrizeOptimizationBetItem>();
	/**
	 * The prize task last started for each panel. refreshCdxPrice and refreshCdsPrice cancel the
	 * old task before starting a new one; a cancelled AsyncTask skips onPostExecute, so a late
	 * result for an older selection is not delivered there.
	 */
	private AsyncTask<Void, Void, Integer> cdxPrizeTask;
	private AsyncTask<Void, Void, Integer> cdsPrizeTask;
	/**
	 * Registered in onActivate and unregistered in onDestroyView.
	 */
	ArenaRefreshReceiver eventReceiver;
	/**
	 * Created with this fragment as its listener, so answers to requestPrimary come back through
	 * matchRequestHandle.
	 */
	MatchRequestDispatcher arenaService;
	/**
	 * One listener object per panel is kept and reused, so repeated fills set the same instance on
	 * the buttons instead of creating new ones.
	 */
	View.OnClickListener cycToggleBtOnClickListener = new CycChooseClickListener(this);
	private View.OnClickListener clcToggleBtOnClickListener = new ClcChooseClickListener(this);
	private View.OnClickListener cbfToggleBtOnClickListener = new CbfOptionClickListener(this);
	private View.OnClickListener cdxToggleBtOnClickListener = new CdxOptionClickListener(this);
	private View.OnClickListener cdsToggleBtOnClickListener = new CdsOptionClickListener(this);

	/**
	 * repeatStep is the step of a held multiple button, and delay is the current repeat interval in ms.
	 * Both are changed by repeatTouch.
	 */
	int repeatStep = 0;
	/**
	 * Each repeat lowers the delay by 100 until it reaches 100, so a held button speeds up: 500,
	 * 400, 300, 200, then 100 ms per step.
	 */
	int delay = 500;
	/**
	 * Current multiple of each panel; repeatTouch adds repeatStep to this value. CYC starts at 5,
	 * the least the CYC buy path accepts. cbfTimesToBuy stays 0 until fillCBFView sets it from the
	 * first match.
	 */
	int cycTimesToBuy = 5;
	int clcTimesToBuy = 1;
	int cbfTimesToBuy;
	int cdxTimesToBuy = 1;
	int cdsTimesToBuy = 1;
	
	/**
	 * One shared touch listener is put on the plus and minus buttons of every panel.
	 */
	TimeButtonTouchListener timeTouchListener = new TimeButtonTouchListener(this);

	/**
	 * Builds the whole fragment synchronously before returning the view. onActivate does nothing
	 * when no activity is attached.
	 */
	public View onCreateView(final LayoutInflater inflater,
							 final ViewGroup container,
							 final Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.arena_football_recommend_layout, container, false);
		onActivate(rootView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered on every resume so PluginState holds this fragment as its ArenaIniter and can
		// call arenaInit.
		PluginState.getInstance().setArenaIniter(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with register in onActivate so the receiver does not outlive the views.
		eventReceiver.unregister();
	}

	/**
	 * Field initializers run when the fragment is constructed. max is the highest multiple for the
	 * "jczq" game and falls back to 1 when no game info is found; in that case repeatTouch stops
	 * any increase above 1.
	 */
	GameInfo gameInfo = SportUtils.getGameInfo("jczq");
	int max = gameInfo != null ? gameInfo.getMaxTimes() : 1;
	/**
	 * Shared pay state. A set...PayParam method writes these fields, and startPayActivity or
	 * startOptimizationPayActivity reads them. Each setter that succeeds writes every one of these
	 * fields, so values from an earlier bet are not carried into the next request.
	 */
	String primaryStakeNumber, pdStakeNumber;
	String times, primaryBetTimes, primarySchemeAmount;
	String totalPrice, gameEn, stakeNum, gameExtra;
	/**
	 * Watcher last added to each panel's times field, kept so the next fill can remove it before
	 * adding a fresh one. Without this, each refresh would stack another watcher on the same
	 * field.
	 */
	TimesTextWatcher[] timesWatchers = new TimesTextWatcher[5];

	/**
	 * Holds the six pages; its current item sets curTab through MyOnPageChangeListener.
	 */
	ViewPager gameViewPager;

	/**
	 * Order matters here. The receiver and request dispatcher are set up first, then the title
	 * grid, the pages and their adapter, and only then refreshAllPager, which needs pagerViews and
	 * galleryAdapter to exist.
	 */
	private void onActivate(final View rootView) {
		if (getActivity() != null) {
			eventReceiver = new ArenaRefreshReceiver(this);
			eventReceiver.register();

			pagerEvents = getActivity().getResources().getTextArray(
					R.array.jjc_football_click_events);
			clickEvents = getActivity().getResources().getTextArray(
					R.array.jjc_page_events);
			arenaService = new MatchRequestDispatcher(this);

			initTitle(rootView);
			gameViewPager = (ViewPager) rootView
					.findViewById(R.id.football_recommend_match_gallery);

			// Pages are inflated without a parent; MyPagerAdapter attaches each one to the pager
			// when it is instantiated.
			pagerViews[CYC_TAB] = View.inflate(getActivity(),
					R.layout.arena_football_cyc_panel, null);
			pagerViews[CLC_TAB] = View.inflate(getActivity(),
					R.layout.arena_football_clc_panel, null);
			pagerViews[CBF_TAB] = View.inflate(getActivity(),
					R.layout.arena_football_cbf_panel, null);
			pagerViews[CDX_TAB] = View.inflate(getActivity(),
					R.layout.arena_football_cdx_panel, null);
			pagerViews[CDS_TAB] = View.inflate(getActivity(),
					R.layout.arena_football_cds_panel, null);
			pagerViews[MROE_GAMES] = View.inflate(getActivity(),
					R.layout.arena_football_moregame_panel, null);

			// Must exist before refreshAllPager, because every fill method gives it to its banner
			// gallery.
			galleryAdapter = new PictureGalleryAdapter(getActivity());
			// The adapter gets its own list copied from the array, and the array order fixes the
			// page order.
			ArrayList<View> pagerList = new ArrayList<View>(
					Arrays.asList(pagerViews));
			myPagerAdapter = new MyPagerAdapter(pagerList);
			gameViewPager.setAdapter(myPagerAdapter);
			gameViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
			
			// Sets up the CLC page's pull to refresh, so its refresh listener is already this
			// fragment when startRefresh is called below.
			initPagerView(pagerViews[CLC_TAB]);

			// Shows CLC first. curTab already starts at CLC_TAB, so the two agree without a page
			// change event.
			gameViewPager.setCurrentItem(CLC_TAB);
			hsvLabels = (HorizontalScrollView) rootView
					.findViewById(R.id.hsv_labels);
			
			((RefreshableView) pagerViews[CLC_TAB].findViewById(R.id.refresh1)).startRefresh();

			// Draws every page from the current state. Before any response recommendInfo is null,
			// so each page shows either the loading state or the net error view, depending on
			// isRequesting.
			refreshAllPager();
		}
	}
	
	/** 标题栏 */
	private void initTitle(final View rootView) {
		// The title row is a one-row GridView inside hsvLabels; FootballItemClickListener handles
		// taps on it.
		gridLabels = (GridView) rootView.findViewById(R.id.grid_labels);
		gridLabels.setOnItemClickListener(new FootballItemClickListener(this));

		ArrayList<CharSequence> titles = new ArrayList<CharSequence>();

		titles.add("猜两场");
		titles.add("猜一场");
		titles.add("猜比分");
		titles.add("猜大小");
		titles.add("猜单双");
		titles.add("更多玩法");

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int width = dm.widthPixels;
		ViewGroup.LayoutParams params = gridLabels.getLayoutParams();

		// Each title is 90dp wide and the grid is six titles wide. At density 2.0, for example,
		// columns are 180 px and the grid is 1080 px. NO_STRETCH keeps that width so hsvLabels can
		// scroll it sideways. The 6 here must match the number of titles.
		int titleWidth = (int) (90.f * density);
		int gridWidth = titleWidth * 6;

		params.width = gridWidth;
		gridLabels.setStretchMode(GridView.NO_STRETCH);
		gridLabels.setNumColumns(titles.size());
		gridLabels.setColumnWidth(titleWidth);
		gridLabels.setLayoutParams(params);
		gridLabels.setHorizontalScrollBarEnabled(false);
		gridLabels.setVerticalScrollBarEnabled(false);

		// onPageSelected calls notifyDataSetChanged on this adapter after curTab changes.
		sAdapter = new RecommendTitleAdapter(this, titles);
		gridLabels.setAdapter(sAdapter);
	}

	/**设置默认的竞足胜平负的选项。*/
	final void setCycDefaultChoice(int checkIndex) {
		// Builds display rows from the CYC matches, or from the DG matches when there are no CYC
		// matches. refreshCycMatchView and setCycMatchView make the same choice, so indices agree
		// across all three.
		ArrayList<ArenaFootBallCYCShowInfo> matchList = new ArrayList<ArenaFootBallCYCShowInfo>();
		if (recommendInfo != null) {
			if (recommendInfo.getCycMatchInfo() != null
					&& recommendInfo.getCycMatchInfo().length > 0) {
				for (ArenaFootBallCYCInfo info : recommendInfo.getCycMatchInfo()) {
					ArenaFootBallCYCShowInfo showInfo = new ArenaFootBallCYCShowInfo(
							info);
					matchList.add(showInfo);
				}
			} else if (recommendInfo.getDgMatchInfo() != null
					&& recommendInfo.getDgMatchInfo().length > 0) {
				for (ArenaFootBallCDGInfo info : recommendInfo.getDgMatchInfo()) {
					ArenaFootBallCYCShowInfo showInfo = new ArenaFootBallCYCShowInfo(
							info);
					matchList.add(showInfo);
				}
			}
			// An out-of-range index does nothing and leaves cycFirst true, so the next fill tries
			// again.
			if (checkIndex < matchList.size()) {
				cycCurMatchCode = matchList.get(checkIndex).getMatchCode();
				// Read before setCycMatchView, which clears cycChoose through cycPageChangerlean.
				ArrayList<Integer> preItem = cycChoose.get(cycCurMatchCode);

				setCycMatchView(checkIndex);
				// Keeps an earlier non-empty choice; otherwise it picks the lowest-odds outcome
				// from findMinSp.
				if (preItem == null || preItem.size() == 0) {
					preItem = new ArrayList<Integer>();
					preItem.add(findMinSp(matchList.get(checkIndex)));
				}

				// Put back after the clear. The toggles are then checked and the price redrawn
				// with the controls enabled.
				cycChoose.put(cycCurMatchCode, preItem);
				setCycChoose();
				refreshCycPrice(false);
				cycFirst = false;
			}
		}
	}
	
	/**设置默认的竞足胜平负的选项。*/
	final void setClcDefaultChoice(int checkIndex1, int checkIndex2) {
		// Both indices must be inside the CLC array; otherwise nothing changes and clcFirst stays
		// true. The two indices are not compared here; refreshClcMatchView is what keeps them
		// apart.
		if (recommendInfo != null && recommendInfo.getClcMatchInfo() != null
				&& checkIndex1 < recommendInfo.getClcMatchInfo().length
				&& checkIndex2 < recommendInfo.getClcMatchInfo().length) {
			clcCurMatchCode1 = recommendInfo.getClcMatchInfo()[checkIndex1].getMatchCode();
			// Read before setClcMatchView, whose call to clcPageChangeClean empties clcChoose1.
			// Side 2 below works the same way with clcChoose2.
			ArrayList<Integer> preItem1 = clcChoose1.get(clcCurMatchCode1);
			setClcMatchView(1, checkIndex1);
			
			if (preItem1 == null || preItem1.size() == 0) {
				preItem1 = new ArrayList<Integer>();
				preItem1.add(findMinSp(recommendInfo.getClcMatchInfo()[checkIndex1]));
			}
			clcChoose1.put(clcCurMatchCode1, preItem1);
			setClcChoose(preItem1, 1, checkIndex1);
			
			clcCurMatchCode2 = recommendInfo.getClcMatchInfo()[checkIndex2].getMatchCode();
			ArrayList<Integer> preItem2 = clcChoose2.get(clcCurMatchCode2);
			setClcMatchView(2, checkIndex2);

			if (preItem2 == null || preItem2.size() == 0) {
				preItem2 = new ArrayList<Integer>();
				preItem2.add(findMinSp(recommendInfo.getClcMatchInfo()[checkIndex2]));
			}
			clcChoose2.put(clcCurMatchCode2, preItem2);
			setClcChoose(preItem2, 2, checkIndex2);
		
			// Arrow visibility is set only after both sides are placed, because it depends on both
			// indices.
			refreshClcLeftRightView();
			refreshClcPrice(false);
			clcFirst = false;
		}
	}
	
	/**刷新所有界面，包括设置为默认第一项为选择项*/
	private void refreshAllPager() {
		if (getActivity() != null) {
			// Resets the indices to the first match. The fill methods then search for the saved
			// match codes and replace these values when the codes are still present.
			curCycTab = 0;
			curClcTab1 = 0;
			curClcTab2 = 0;
			curCbfTab = 0;
			curCdxTab = 0;
			curCdsTab = 0;

			fillCYCView();
			fillCLCView();
			fillCBFView();
			fillCDXView();
			fillCDSView();
			fillMoreGamesView();
			// Restarts the five-second banner timer.
			scrollBanner();
		}
	}
	
	/**
	 * One adapter shared by every banner gallery.
	 */
	PictureGalleryAdapter galleryAdapter;

	/**
	 * Sets the off and on texts of the three CLC toggles from sp[0..2] through getBtText, and
	 * wires the toggles to the CLC listener. The sp array needs at least three entries.
	 */
	private void setClcPageNameView(ArenaFootBallCLCInfo clcInfo, View pageView) {
		((ToggleButton) pageView.findViewById(R.id.clc_win))
				.setTextOff(Html.fromHtml(getBtText(clcInfo.getHostName(),
						clcInfo.getVisitName(), clcInfo.getSp()[0], false, 0, false)));
		((ToggleButton) pageView.findViewById(R.id.clc_draw))
				.setTextOff(Html.fromHtml(getBtText(clcInfo.getHostName(),
						clcInfo.getVisitName(), clcInfo.getSp()[1], false, 1, false)));
		((ToggleButton) pageView.findViewById(R.id.clc_lose))
				.setTextOff(Html.fromHtml(getBtText(clcInfo.getHostName(),
						clcInfo.getVisitName(), clcInfo.getSp()[2], false, 2, false)));
		
		((ToggleButton) pageView.findViewById(R.id.clc_win))
				.setTextOn(Html.fromHtml(getBtText(clcInfo.getHostName(),
						clcInfo.getVisitName(), clcInfo.getSp()[0], true, 0, false)));
		((ToggleButton) pageView.findViewById(R.id.clc_draw))
				.setTextOn(Html.fromHtml(getBtText(clcInfo.getHostName(),
						clcInfo.getVisitName(), clcInfo.getSp()[1], true, 1, false)));
		((ToggleButton) pageView.findViewById(R.id.clc_lose))
				.setTextOn(Html.fromHtml(getBtText(clcInfo.getHostName(),
						clcInfo.getVisitName(), clcInfo.getSp()[2], true, 2, false)));
		((ToggleButton) pageView.findViewById(R.id.clc_win))
				.setOnClickListener(clcToggleBtOnClickListener);
		((ToggleButton) pageView.findViewById(R.id.clc_draw))
				.setOnClickListener(clcToggleBtOnClickListener);
		((ToggleButton) pageView.findViewById(R.id.clc_lose))
				.setOnClickListener(clcToggleBtOnClickListener);
	}

	/** 页面变化，底部信息相应出现变化 */
	private void refreshCycMatchView() {
		// Keeps the shown match if its code is still in the list; otherwise it moves to match 0.
		// In both cases a missing choice list is seeded with the lowest-odds outcome. Then the
		// times field is reset to the first match's default and the price is redrawn.
		if (recommendInfo != null && getActivity() != null) {
			ArrayList<ArenaFootBallCYCShowInfo> matchList = new ArrayList<ArenaFootBallCYCShowInfo>();
			if (recommendInfo.getCycMatchInfo() != null
					&& recommendInfo.getCycMatchInfo().length > 0) {
				for (ArenaFootBallCYCInfo info : recommendInfo.getCycMatchInfo()) {
					ArenaFootBallCYCShowInfo showInfo = new ArenaFootBallCYCShowInfo(
							info);
					matchList.add(showInfo);
				}
			} else if (recommendInfo.getDgMatchInfo() != null
					&& recommendInfo.getDgMatchInfo().length > 0) {
				for (ArenaFootBallCDGInfo info : recommendInfo.getDgMatchInfo()) {
					ArenaFootBallCYCShowInfo showInfo = new ArenaFootBallCYCShowInfo(
							info);
					matchList.add(showInfo);
				}
			}

			// With no matches, nothing is changed.
			if (matchList.size() > 0) {
				// 设置请求完的比赛。
				if (!TextUtils.isEmpty(cycCurMatchCode)
						&& getCycIndexByMatchCode(cycCurMatchCode) >= 0) {
					// The search runs twice; the first call only tests whether the code is
					// present.
					curCycTab = getCycIndexByMatchCode(cycCurMatchCode);
					ArrayList<Integer> preItem = cycChoose.get(cycCurMatchCode);
					setCycMatchView(curCycTab);
					// Unlike setCycDefaultChoice, only a missing list is seeded; an empty list
					// that is put back stays empty.
					if (preItem == null) {
						preItem = new ArrayList<Integer>();
						preItem.add(findMinSp(matchList.get(curCycTab)));
					}
					cycChoose.put(cycCurMatchCode, preItem);
					setCycChoose();
				} else {
					curCycTab = 0;
					cycCurMatchCode = matchList.get(curCycTab).getMatchCode();
					ArrayList<Integer> preItem = cycChoose.get(cycCurMatchCode);
					setCycMatchView(curCycTab);
					if (preItem == null) {
						preItem = new ArrayList<Integer>();
						preItem.add(findMinSp(matchList.get(curCycTab)));
					}
					cycChoose.put(cycCurMatchCode, preItem);
					setCycChoose();
				}

				((EditText) pagerViews[CYC_TAB].findViewById(R.id.cyc_times_view))
						.setText("" + matchList.get(0).getDefualtBetTimes());
				// Uses match 0's default even when another match is shown, and keeps the field
				// text and cycTimesToBuy equal.
				cycTimesToBuy = matchList.get(0).getDefualtBetTimes();
				refreshCycPrice(false);
			}
		}
	}

	/**返回最小赔率索引*/
	private Integer findMinSp(ArenaFootBallCYCShowInfo showInfo) {
		// Returns the index of the lowest of sps[0..2], with ties going to the lower index.
		// Example, sps {"2.5","3.1","2.2"}: 3.1 is not below 2.5, so the pick is 0 with min 2.5;
		// then 2.2 is below that, so 2 is returned. The starting value 1 is always replaced.
		Integer selectItem = 1;
		String[] sps = showInfo.getSps();
		float minSp = SportUtils.parseFloat(sps[0]);
		if (SportUtils.parseFloat(sps[1]) < minSp) {
			minSp = SportUtils.parseFloat(sps[1]);
			selectItem = 1;
		} else {
			selectItem = 0;
		}
		if (SportUtils.parseFloat(sps[2]) < minSp) {
			selectItem = 2;
		}
		return selectItem;
	}
	
	/**返回最小赔率索引*/
	private Integer findMinSp(ArenaFootBallCLCInfo showInfo) {
		// Same rule as the CYC version, applied to a CLC match's getSp().
		Integer selectItem = 1;
		String[] sps = showInfo.getSp();
		float minSp = SportUtils.parseFloat(sps[0]);
		if (SportUtils.parseFloat(sps[1]) < minSp) {
			minSp = SportUtils.parseFloat(sps[1]);
			selectItem = 1;
		} else {
			selectItem = 0;
		}
		
		if (SportUtils.parseFloat(sps[2]) < minSp) {
			selectItem = 2;
		}
		return selectItem;
	}
	
	/**
	 * Redraws the CYC match area for index: hint, deadline and arrows through setHindText, the
	 * logos, the hidden name row and the disabled times field. It then calls cycPageChangerlean,
	 * which clears cycChoose and resets the toggles. recommendInfo must be non-null and index must
	 * be inside the list.
	 */
	private void setCycMatchView(int index) {
		//选择投注项
		ArrayList<ArenaFootBallCYCShowInfo> matchList = new ArrayList<ArenaFootBallCYCShowInfo>();
		if (recommendInfo.getCycMatchInfo() != null
				&& recommendInfo.getCycMatchInfo().length > 0) {
			for (ArenaFootBallCYCInfo info : recommendInfo.getCycMatchInfo()) {
				ArenaFootBallCYCShowInfo showInfo = new ArenaFootBallCYCShowInfo(
						info);
				matchList.add(showInfo);
			}
		} else if (recommendInfo.getDgMatchInfo() != null
				&& recommendInfo.getDgMatchInfo().length > 0) {
			for (ArenaFootBallCDGInfo info : recommendInfo.getDgMatchInfo()) {
				ArenaFootBallCYCShowInfo showInfo = new ArenaFootBallCYCShowInfo(
						info);
				matchList.add(showInfo);
			}
		}
		ArenaFootBallCYCShowInfo info = matchList.get(index);
		View view = pagerViews[CYC_TAB];
		// CYC_TAG on the arrows routes their taps back to the CYC gallery in onClick.
		setHindText(view, info.getHint(), info.getDeadLine(), index, matchList.size(), CYC_TAG);
		
		ImageView hostLogo = (ImageView) view.findViewById(R.id.host_logo);
		// Each logo gets its own click listener: CycToggleClickListener on the host side and
		// CycLoseToggleClickListener on the visit side.
		hostLogo.setOnClickListener(new CycToggleClickListener(this));
		PicassoHelper.loadImage(getActivity(), info.getHostLogo(), "logo_default").into(hostLogo);

		ImageView visitLogo = (ImageView) view.findViewById(R.id.visit_logo);
		visitLogo.setOnClickListener(new CycLoseToggleClickListener(this));
		PicassoHelper.loadImage(getActivity(), info.getVisitLogo(), "logo_default").into(visitLogo);
		
		// For CYC the team names are inside the toggle texts, so the separate name row is hidden.
		// The CBF, CDX and CDS panels show it.
		view.findViewById(R.id.name_view).setVisibility(View.GONE);
		// Disabled until a choice exists; refreshCycPrice(false) enables it.
		pagerViews[CYC_TAB].findViewById(R.id.cyc_times_view).setEnabled(false);
		cycCurMatchCode = info.getMatchCode();
		cycPageChangerlean(index);
	}

	/** 页面变化的时候，清除所有选项 */
	final void cycPageChangerlean(int clickIndex) {
		// Clears every CYC choice, not only this match's, then resets the toggles with
		// cleanCycBetView. It uses the CYC array when that array's length covers clickIndex, and
		// otherwise the DG array when its length does.
		if (getActivity() != null && recommendInfo != null) {
			cycChoose.clear();
			curCycTab = clickIndex;
			if (recommendInfo.getCycMatchInfo() != null
					&& recommendInfo.getCycMatchInfo().length > clickIndex) {
				cycCurMatchCode = recommendInfo.getCycMatchInfo()[clickIndex]
						.getMatchCode();
				cleanCycBetView(new ArenaFootBallCYCShowInfo(
						recommendInfo.getCycMatchInfo()[clickIndex]));
			} else if (recommendInfo.getDgMatchInfo() != null
					&& recommendInfo.getDgMatchInfo().length > clickIndex) {
				cycCurMatchCode = recommendInfo.getDgMatchInfo()[clickIndex]
						.getMatchCode();
				cleanCycBetView(new ArenaFootBallCYCShowInfo(
						recommendInfo.getDgMatchInfo()[clickIndex]));
			}
		}
	}
	
	/**
	 * Linear search by match code over the same array the other CYC methods use; returns -1 when
	 * the code is absent. matchCode must be non-null, which callers ensure with TextUtils.isEmpty.
	 */
	private int getCycIndexByMatchCode(String matchCode) {
		if (recommendInfo.getCycMatchInfo() != null
				&& recommendInfo.getCycMatchInfo().length > 0) {
			for (int index = 0; index < recommendInfo.getCycMatchInfo().length; index++) {
				if (matchCode.equals(recommendInfo.getCycMatchInfo()[index]
						.getMatchCode())) {
					return index;
				}
			}
		} else if (recommendInfo.getDgMatchInfo() != null
				&& recommendInfo.getDgMatchInfo().length > 0) {
			for (int index = 0; index < recommendInfo.getDgMatchInfo().length; index++) {
				if (matchCode.equals(recommendInfo.getDgMatchInfo()[index]
						.getMatchCode())) {
					return index;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Only checks toggles. It relies on cleanCycBetView having unchecked all three first, and
	 * ignores values other than 0, 1 and 2.
	 */
	private void setCycChoose() {
		ArrayList<Integer> prevItem = cycChoose
				.get(cycCurMatchCode);
		if (prevItem != null && prevItem.size() > 0) {
			for (Integer item : prevItem) {
				switch (item) {
				case 0:
					((ToggleButton) pagerViews[CYC_TAB].findViewById(R.id.cyc_win))
							.setChecked(true);
					break;
				case 1:
					((ToggleButton) pagerViews[CYC_TAB].findViewById(R.id.cyc_draw))
							.setChecked(true);
					break;
				case 2:
					((ToggleButton) pagerViews[CYC_TAB].findViewById(R.id.cyc_lose))
							.setChecked(true);
					break;
				}
			}
		}
	}

	/**
	 * Shared by every panel. The left arrow is hidden at index 0 and the right one at count - 1,
	 * so a single match hides both; for example, count 3 and index 2 shows the left arrow only.
	 * Both arrows get buttonTag, which onClick uses to pick the gallery. The hint is wrapped in
	 * quotation marks and hidden when empty; the deadline gets the deadline suffix or is hidden.
	 */
	private void setHindText(View pageView, String matchHindText,
			String deadline, int index, int count, int buttonTag) {
		pageView.findViewById(R.id.turn_left).setOnClickListener(this);
		pageView.findViewById(R.id.turn_right).setOnClickListener(this);
		pageView.findViewById(R.id.turn_left).setTag(buttonTag);
		pageView.findViewById(R.id.turn_right).setTag(buttonTag);
		if (index == 0) {
			pageView.findViewById(R.id.turn_left).setVisibility(View.INVISIBLE);
		} else {
			pageView.findViewById(R.id.turn_left).setVisibility(View.VISIBLE);
		}

		if (index == count - 1) {
			pageView.findViewById(R.id.turn_right).setVisibility(
					View.INVISIBLE);
		} else {
			pageView.findViewById(R.id.turn_right).setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(matchHindText)) {
			((TextView) pageView.findViewById(R.id.match_hind_text))
					.setText("“" + matchHindText + "”");
			pageView.findViewById(R.id.match_hind_text).setVisibility(
					View.VISIBLE);
		} else {
			pageView.findViewById(R.id.match_hind_text).setVisibility(
					View.GONE);
		}
		if (TextUtils.isEmpty(deadline)) {
			pageView.findViewById(R.id.match_time).setVisibility(View.GONE);
		} else {
			((TextView) pageView.findViewById(R.id.match_time)).setText(deadline
					+ getString(R.string.deadline));
			pageView.findViewById(R.id.match_time).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns the CYC panel to its no-choice state for showInfo. It sets the toggle texts,
	 * unchecks the toggles, shows the win, draw and lose rates and hides the prize text. It also
	 * tags edit_view and the buy button "0" and disables the times controls.
	 */
	private void cleanCycBetView(ArenaFootBallCYCShowInfo showInfo) {
		((ToggleButton) pagerViews[CYC_TAB].findViewById(R.id.cyc_win))
				.setTextOff(Html.fromHtml(getBtText(showInfo.getHostName(),
						showInfo.getVisitName(), showInfo.getSps()[0], false, 0, true)));
		((ToggleButton) pagerViews[CYC_TAB].findViewById(R.id.cyc_draw))
				.setTextOff(Html.fromHtml(getBtText(showInfo.getHostName(),
						showInfo.getVisitName(), showInfo.getSps()[1], false, 1, true)));
		((ToggleButton) pagerViews[CYC_TAB].findViewById(R.id.cyc_lose))
				.setTextOff(Html.fromHtml(getBtText(showInfo.getHostName(),
						showInfo.getVisitName(), showInfo.getSps()[2], false, 2, true)));
		
		((ToggleButton) pagerViews[CYC_TAB].findViewById(R.id.cyc_win))
				.setTextOn(Html.fromHtml(getBtText(showInfo.getHostName(),
						showInfo.getVisitName(), showInfo.getSps()[0], true, 0, true)));
		((ToggleButton) pagerViews[CYC_TAB].findViewById(R.id.cyc_draw))
				.setTextOn(Html.fromHtml(getBtText(showInfo.getHostName(),
						showInfo.getVisitName(), showInfo.getSps()[1], true, 1, true)));
		((ToggleButton) pagerViews[CYC_TAB].findViewById(R.id.cyc_lose))
				.setTextOn(Html.fromHtml(getBtText(showInfo.getHostName(),
						showInfo.getVisitName(), showInfo.getSps()[2], true, 2, true)));
		
		((ToggleButton) pagerViews[CYC_TAB].findViewById(R.id.cyc_win))
				.setChecked(false);
		((ToggleButton) pagerViews[CYC_TAB].findViewById(R.id.cyc_draw))
				.setChecked(false);
		((ToggleButton) pagerViews[CYC_TAB].findViewById(R.id.cyc_lose))
				.setChecked(false);

		((TextView) pagerViews[CYC_TAB].findViewById(R.id.cyc_win_percent)).setText(Html
				.fromHtml(String.format(getString(R.string.bet_win_rate),
                        showInfo.getWinRate() + "%")));
		((TextView) pagerViews[CYC_TAB].findViewById(R.id.cyc_draw_percent)).setText(Html
				.fromHtml(String.format(getString(R.string.bet_draw_rate),
                        showInfo.getDrawRate() + "%")));
		((TextView) pagerViews[CYC_TAB].findViewById(R.id.cyc_lose_percent)).setText(Html
				.fromHtml(String.format(getString(R.string.bet_lose_rate),
                        showInfo.getLostRate() + "%")));
		((TextView) pagerViews[CYC_TAB].findViewById(R.id.cyc_predict_award_tv)).setVisibility(View.GONE);

		// Tag "0" makes taps on edit_view and on the buy button show a hint instead of buying.
		pagerViews[CYC_TAB].findViewById(R.id.edit_view).setTag("0");
		pagerViews[CYC_TAB].findViewById(R.id.cyc_times_view).setEnabled(false);
		pagerViews[CYC_TAB].findViewById(R.id.subtract_time).setEnabled(false);
		pagerViews[CYC_TAB].findViewById(R.id.plus_time).setEnabled(false);
		((Button)pagerViews[CYC_TAB].findViewById(R.id.cyc_buy_bt)).setText(getString(R.string.please_choose_match));
		((Button)pagerViews[CYC_TAB].findViewById(R.id.cyc_buy_bt)).setTag("0");
		pagerViews[CYC_TAB].findViewById(R.id.cyc_des_tv).setVisibility(View.GONE);
		// The plus and minus buttons get the shared touch listener here, but they stay disabled
		// until refreshCycPrice(false) enables them.
		pagerViews[CYC_TAB].findViewById(R.id.subtract_time).setOnTouchListener(timeTouchListener);
		pagerViews[CYC_TAB].findViewById(R.id.plus_time).setOnTouchListener(timeTouchListener);
		
		pagerViews[CYC_TAB].findViewById(R.id.edit_view).setOnClickListener(this);
		pagerViews[CYC_TAB].findViewById(R.id.cyc_buy_bt).setOnClickListener(this);
		
		
		// Uses the same CYC-or-DG test as refreshCycPrice, so the description matches the prize
		// rule in use.
		if (recommendInfo.getCycMatchInfo() != null
				&& recommendInfo.getCycMatchInfo().length > 0) {
			((TextView) pagerViews[CYC_TAB].findViewById(R.id.cyc_des_tv)).setText(getString(R.string.football_cyc_des));
		} else {
			((TextView) pagerViews[CYC_TAB].findViewById(R.id.cyc_des_tv)).setText(getString(R.string.football_cdg_des));
		}
		// Only refreshCycPrice shows this again, when the stake reaches the lowest prize.
		pagerViews[CYC_TAB].findViewById(R.id.bouns_lessthan_amount_tv).setVisibility(View.GONE);
	}

	/**
	 * Builds HTML for a result toggle. The first line is the host team for 0, "VS" for 1 or the
	 * visit team for 2; the second line is the result word and the odds. The off text colours and
	 * enlarges the first line, while the on text only enlarges it. An unknown playno gives no
	 * first line, only a space followed by sp.
	 */
	private String getBtText(String playName, String visitName, String sp, boolean on,
			int playno, boolean sell) {
		String yi, ming;
		switch (playno) {
		case 0:
			yi = playName;
			ming = getString(R.string.win);
			break;
		case 1:
			yi = "VS";
			ming = getString(R.string.draw);
			break;
		case 2:
			yi = visitName;
			ming = getString(R.string.win);
			break;
		default:
			yi = "";
			ming = "";
			break;
		}
		StringBuffer sb = new StringBuffer();
		if (!on) {
			if (!TextUtils.isEmpty(yi)) {
				sb.append("<font color='#ffffff'><big>");
				sb.append(yi);
				sb.append("</big></font>");
				sb.append("<br/>");
			}
			sb.append(ming + " " + sp);
		} else {
			if (!TextUtils.isEmpty(yi)) {
				sb.append("<big>" + yi + "</big>");
				sb.append("<br/>");
			}
			sb.append(ming + " " + sp);
		}
		return sb.toString();
	}
	
	/**
	 * Redraws the CYC prize text and buy button from the current choice; DG matches are used only
	 * when there are no CYC matches. Money is options × 2 × multiple, so two outcomes at 5 times
	 * cost 20. With computePrice false it also enables the times controls, shows the description
	 * and scrolls to the buy button; with true it only updates the text. With no choice it resets
	 * the panel through cleanCycBetView.
	 */
	final void refreshCycPrice(boolean computePrice) {
		if (recommendInfo != null
				&& ((recommendInfo.getDgMatchInfo() != null && recommendInfo
						.getDgMatchInfo().length != 0) || (recommendInfo
						.getCycMatchInfo() != null && recommendInfo
						.getCycMatchInfo().length != 0))) {
			ArrayList<Integer> curCorrect = cycChoose.get(cycCurMatchCode);
			if (curCorrect != null && curCorrect.size() > 0) {
				float prize[] = new float[] { 0, 0 };
				String sp = "";
				// Starts from the match default and uses the typed multiple only when it parses to
				// a positive number.
				int times = 1;
				int money = 0;
				boolean single = false;
				ArenaFootBallCDGInfo dgInfo = null;
				ArenaFootBallCYCInfo cycInfo = null;
				if ((recommendInfo.getCycMatchInfo() == null || recommendInfo.getCycMatchInfo().length == 0)
						&& recommendInfo.getDgMatchInfo() != null && recommendInfo.getDgMatchInfo().length > curCycTab) {
					dgInfo = recommendInfo.getDgMatchInfo()[curCycTab];
					times = dgInfo.getDefualtBetTimes();
					String inputTime = ((EditText) pagerViews[CYC_TAB]
							.findViewById(R.id.cyc_times_view)).getText().toString();
					if (SportUtils.parseInt(inputTime) > 0) {
						times = SportUtils.parseInt(inputTime);
					}
					prize = computeDgPrice(curCorrect, dgInfo, times);
					money = curCorrect.size() * 2 * times;
					// A single DG pick shows the formula 2 × odds × multiple = prize; otherwise a
					// range or a single value is shown.
					if (curCorrect.size() == 1) {
						sp = dgInfo.getSp()[curCorrect.get(0)];
						single = true;
					}
				} else if (recommendInfo.getCycMatchInfo() != null && recommendInfo.getCycMatchInfo().length > curCycTab) {
					cycInfo = recommendInfo.getCycMatchInfo()[curCycTab];
					times = cycInfo.getDefualtBetTimes();
					String inputTime = ((EditText) pagerViews[CYC_TAB]
							.findViewById(R.id.cyc_times_view)).getText().toString();
					if (SportUtils.parseInt(inputTime) > 0) {
						times = SportUtils.parseInt(inputTime);
					}
					prize = computeCycPrice(curCorrect, cycInfo, times);
					money = curCorrect.size() * 2 * times;
					// Shown when the stake is at least the lowest prize, held in prize[1].
					if (money >= prize[1]) {
						pagerViews[CYC_TAB].findViewById(R.id.bouns_lessthan_amount_tv).setVisibility(View.VISIBLE);
					} else {
						pagerViews[CYC_TAB].findViewById(R.id.bouns_lessthan_amount_tv).setVisibility(View.GONE);
					}
				}

				TextView bounsTV = ((TextView) pagerViews[CYC_TAB]
						.findViewById(R.id.cyc_predict_award_tv));
				bounsTV.setVisibility(View.VISIBLE);
				if (single && curCorrect.size() == 1) {
					bounsTV.setText(getString(R.string.adward_pending)
							+ getString(R.string.towyuan) + "*" + sp + "*"
							+ times + getString(R.string.times) + "="
							+ SportUtils.formatDecimal(prize[0])
							+ getString(R.string.yuan));
				} else {
					if (SportUtils.formatDecimal(prize[0]) == SportUtils
							.formatDecimal(prize[1])) {
						bounsTV.setText(getString(R.string.adward_pending)
								+ SportUtils.formatDecimal(prize[0])
								+ getString(R.string.yuan));
					} else {
                        bounsTV.setText(
                                getString(R.string.adward_pending) + SportUtils.formatDecimal(prize[1])
                                + "-" + SportUtils.formatDecimal(prize[0]) + getString(R.string.yuan));
                    }
				}
				StringBuffer sb = new StringBuffer();
				sb.append("<small>" + getString(R.string.jjc_sum) + money
						+ getString(R.string.yuan) + "</small>&nbsp "
						+ getString(R.string.buy_rightnow));
				((Button) pagerViews[CYC_TAB].findViewById(R.id.cyc_buy_bt))
						.setText(Html.fromHtml(sb.toString()));
				// Tag "1" lets onClick go on to buying.
				pagerViews[CYC_TAB].findViewById(R.id.edit_view).setTag("1");
				((Button)pagerViews[CYC_TAB].findViewById(R.id.cyc_buy_bt)).setTag("1");
				if (!computePrice) {
					pagerViews[CYC_TAB].findViewById(R.id.cyc_times_view).setEnabled(true);
					pagerViews[CYC_TAB].findViewById(R.id.cyc_des_tv).setVisibility(View.VISIBLE);
					pagerViews[CYC_TAB].findViewById(R.id.subtract_time).setEnabled(true);
					pagerViews[CYC_TAB].findViewById(R.id.plus_time).setEnabled(true);
					scrollShowBuyButton((ScrollView) pagerViews[CYC_TAB]
						.findViewById(R.id.scrollview));
				}
			} else {
				// With no choice, resets the panel for the shown match, using the same array the
				// branch above would use.
				if ((recommendInfo.getCycMatchInfo() == null || recommendInfo.getCycMatchInfo().length == 0)
						&& recommendInfo.getDgMatchInfo() != null && recommendInfo.getDgMatchInfo().length > curCycTab) {
					cleanCycBetView(new ArenaFootBallCYCShowInfo(
							recommendInfo.getDgMatchInfo()[curCycTab]));
				} else if (recommendInfo.getCycMatchInfo() != null && recommendInfo.getCycMatchInfo().length > curCycTab) {
					cleanCycBetView(new ArenaFootBallCYCShowInfo(
							recommendInfo.getCycMatchInfo()[curCycTab]));
				}
			}
		}
	}
	
	/** 计算奖金 */
	private float[] computeCycPrice(ArrayList<Integer> preItem,
			ArenaFootBallCYCInfo cycInfo, int times) {
		// Two-bet prize. Each pick's odds are combined with both auto-choice odds, and
		// computeTimes splits the multiple between the two bets; the result is {max, min} over all
		// picks. Example: pick odds 2.0, auto odds {1.5, 3.0}, times 5. computeTimes gives 3, so
		// firstR = 6.0 × 3 = 18 and lastR = 12.0 × 2 = 24, giving {24, 18}.
		float[] priceSet = new float[] { 0, 0 };
		float[] picks = new float[preItem.size()];
		
		String[] autoSps = cycInfo.getAutoChooseSp();
		for (int index = 0; index < preItem.size(); index++) {
			if (preItem.get(index) < cycInfo.getSp().length) {
				picks[index] = SportUtils.parseFloat(cycInfo.getSp()[preItem.get(index)]);
			}
		}
		float[] forSps;
		forSps = new float[autoSps.length];
		for (int index = 0; index < autoSps.length; index++) {
			forSps[index] = SportUtils.parseFloat(autoSps[index]);
		}
		// Without exactly two positive auto odds, no prize is computed and {0, 0} is returned.
		if (!(forSps.length == 2 && forSps[0] > 0 && forSps[1] > 0)) {
			return priceSet;
		}
		for (float sp : picks) {
			// The split depends only on cycInfo and times, so every pick gets the same split.
			int firstTimes = computeTimes(cycInfo, times);
			float firstR = SportUtils.roundFloatHalfUp(sp * forSps[0] * 2)
					* firstTimes;
			float lastR = SportUtils.roundFloatHalfUp(sp * forSps[1] * 2)
					* (times - firstTimes);
 
			float min = 0, max = 0;
			if (firstR < lastR) {
				min = firstR;
				max = lastR;
			} else {
				min = lastR;
				max = firstR;
			}
			if (priceSet[0] < max) {
				priceSet[0] = max;
			}
			// A 0 in priceSet[1] is treated as not yet set, so the first pick always seeds the
			// minimum.
			if (priceSet[1] > min || priceSet[1] == 0) {
				priceSet[1] = min;
			}
		}
		return priceSet;
	}
	
	/**
	 * Chooses one of four states for the CYC page: loading while isRequesting; net error with no
	 * data yet; the no-data view plus banner when neither CYC nor DG matches exist; or the full
	 * panel. The full panel wires the toggles, banner and times watcher, restores the match
	 * through refreshCycMatchView and applies the default choice on the first fill.
	 */
	private void fillCYCView() {
		if (getActivity() != null && pagerViews[CYC_TAB] != null) {
			initPagerView(pagerViews[CYC_TAB]);
			if (isRequesting) {
				pagerViews[CYC_TAB].findViewById(R.id.net_error_view).setVisibility(
						View.GONE);
				pagerViews[CYC_TAB].findViewById(R.id.no_data_view).setVisibility(
						View.GONE);
				pagerViews[CYC_TAB].findViewById(R.id.cyc_panel).setVisibility(
						View.GONE);
				
				pagerViews[CYC_TAB].findViewById(R.id.cyc_gallery1).setVisibility(
						View.GONE);
				
			} else {
				if (recommendInfo == null) {
					pagerViews[CYC_TAB].findViewById(R.id.net_error_view).setVisibility(
							View.VISIBLE);
					pagerViews[CYC_TAB].findViewById(R.id.no_data_view).setVisibility(
							View.GONE);
					pagerViews[CYC_TAB].findViewById(R.id.cyc_panel).setVisibility(
							View.GONE);
					pagerViews[CYC_TAB].findViewById(R.id.cyc_gallery1).setVisibility(
							View.GONE);
				} else if ((recommendInfo.getCycMatchInfo() == null || recommendInfo
						.getCycMatchInfo().length == 0)
						&& (recommendInfo.getDgMatchInfo() == null || recommendInfo
								.getDgMatchInfo().length == 0)) {

					pagerViews[CYC_TAB].findViewById(R.id.net_error_view).setVisibility(
							View.GONE);
					pagerViews[CYC_TAB].findViewById(R.id.no_data_view).setVisibility(
							View.VISIBLE);
					pagerViews[CYC_TAB].findViewById(R.id.cyc_panel).setVisibility(
							View.GONE);

					
					gallery[CYC_TAB] = (PictureGalleryView) pagerViews[CYC_TAB]
							.findViewById(R.id.cyc_gallery1);
					gallery[CYC_TAB].setPagerAdapter(galleryAdapter);
					if (recommendInfo.getActivityInfo() != null
							&& recommendInfo.getActivityInfo().length > 0) {
						gallery[CYC_TAB].setVisibility(View.VISIBLE);
						gallery[CYC_TAB].setGroup(recommendInfo.getActivityInfo());
					} else {
						gallery[CYC_TAB].setVisibility(View.GONE);
					}
				} else {
					pagerViews[CYC_TAB].findViewById(R.id.net_error_view).setVisibility(
							View.GONE);
					pagerViews[CYC_TAB].findViewById(R.id.no_data_view).setVisibility(
							View.GONE);
					pagerViews[CYC_TAB].findViewById(R.id.cyc_panel).setVisibility(
							View.VISIBLE);
					pagerViews[CYC_TAB].findViewById(R.id.cyc_win).setOnClickListener(
							cycToggleBtOnClickListener);
					pagerViews[CYC_TAB].findViewById(R.id.cyc_draw).setOnClickListener(
							cycToggleBtOnClickListener);
					pagerViews[CYC_TAB].findViewById(R.id.cyc_lose).setOnClickListener(
							cycToggleBtOnClickListener);

					gallery[CYC_TAB] = (PictureGalleryView) pagerViews[CYC_TAB]
							.findViewById(R.id.cyc_gallery1);
					gallery[CYC_TAB].setPagerAdapter(galleryAdapter);
					if (recommendInfo.getActivityInfo() != null
							&& recommendInfo.getActivityInfo().length > 0) {
						gallery[CYC_TAB].setVisibility(View.VISIBLE);
						gallery[CYC_TAB].setGroup(recommendInfo.getActivityInfo());
					} else {
						gallery[CYC_TAB].setVisibility(View.GONE);
					}

					EditText timesView = ((EditText) pagerViews[CYC_TAB]
							.findViewById(R.id.cyc_times_view));
					// Removes the previous watcher before adding the new one, so refills do not
					// stack watchers.
					timesView.removeTextChangedListener(timesWatchers[CYC_TAB]);
					timesView.addTextChangedListener(timesWatchers[CYC_TAB] = new TimesTextWatcher(this,
							(EditText) pagerViews[CYC_TAB]
									.findViewById(R.id.cyc_times_view)));
					((EditText) pagerViews[CYC_TAB].findViewById(R.id.cyc_times_view))
							.setOnFocusChangeListener(this);

					// Must run before the default choice, which builds on the match it shows.
					refreshCycMatchView();
					if (cycFirst) {
						setCycDefaultChoice(curCycTab);
					}
				}
			}
		}
	}
	
	/**
	 * Same four states as fillCYCView, for the CLC page. The panel needs at least two CLC matches
	 * because it shows two different ones; with fewer, the no-data view is shown. The times field
	 * starts from match 0's default.
	 */
	private void fillCLCView() {
		if (getActivity() != null && pagerViews[CLC_TAB] != null) {
			initPagerView(pagerViews[CLC_TAB]);
			if (isRequesting) {
				pagerViews[CLC_TAB].findViewById(R.id.net_error_view).setVisibility(
						View.GONE);
				pagerViews[CLC_TAB].findViewById(R.id.no_data_view).setVisibility(
						View.GONE);
				pagerViews[CLC_TAB].findViewById(R.id.clc_panel).setVisibility(
						View.GONE);
				
				pagerViews[CLC_TAB].findViewById(R.id.clc_gallery1).setVisibility(
						View.GONE);

			} else {
				if (recommendInfo == null) {
					pagerViews[CLC_TAB].findViewById(R.id.net_error_view).setVisibility(
							View.VISIBLE);
					pagerViews[CLC_TAB].findViewById(R.id.no_data_view).setVisibility(
							View.GONE);
					pagerViews[CLC_TAB].findViewById(R.id.clc_panel).setVisibility(
							View.GONE);
					
					pagerViews[CLC_TAB].findViewById(R.id.clc_gallery1).setVisibility(
							View.GONE);

				} else if (recommendInfo.getClcMatchInfo() == null
						|| recommendInfo.getClcMatchInfo().length < 2) {

					pagerViews[CLC_TAB].findViewById(R.id.net_error_view).setVisibility(
							View.GONE);
					pagerViews[CLC_TAB].findViewById(R.id.no_data_view).setVisibility(
							View.VISIBLE);
					pagerViews[CLC_TAB].findViewById(R.id.clc_panel).setVisibility(
							View.GONE);

					
					gallery[0] = (PictureGalleryView) pagerViews[CLC_TAB]
							.findViewById(R.id.clc_gallery1);
					gallery[0].setPagerAdapter(galleryAdapter);
					if (recommendInfo.getActivityInfo() != null
							&& recommendInfo.getActivityInfo().length > 0) {
						gallery[0].setVisibility(View.VISIBLE);
						gallery[0].setGroup(recommendInfo
								.getActivityInfo());
					} else {
						gallery[0].setVisibility(View.GONE);
					}

				} else {
					pagerViews[CLC_TAB].findViewById(R.id.net_error_view).setVisibility(
							View.GONE);
					pagerViews[CLC_TAB].findViewById(R.id.no_data_view).setVisibility(
							View.GONE);
					pagerViews[CLC_TAB].findViewById(R.id.clc_panel).setVisibility(
							View.VISIBLE);

					gallery[0] = (PictureGalleryView) pagerViews[CLC_TAB]
							.findViewById(R.id.clc_gallery1);
					gallery[0].setPagerAdapter(galleryAdapter);
					if (recommendInfo.getActivityInfo() != null
							&& recommendInfo.getActivityInfo().length > 0) {
						gallery[0].setVisibility(View.VISIBLE);
						gallery[0].setGroup(recommendInfo
								.getActivityInfo());
					} else {
						gallery[0].setVisibility(View.GONE);
					}

					((TextView) pagerViews[CLC_TAB]
							.findViewById(R.id.clc_predict_award_tv)).setVisibility(View.GONE);
					
					((EditText) pagerViews[CLC_TAB].findViewById(R.id.clc_times_view))
							.setText("" + recommendInfo.getClcMatchInfo()[0]
									.getDefualtBetTimes());
					// The field text and clcTimesToBuy are set to the same value.
					clcTimesToBuy = recommendInfo.getClcMatchInfo()[0].getDefualtBetTimes();
					EditText timesView = ((EditText) pagerViews[CLC_TAB]
							.findViewById(R.id.clc_times_view));
					timesView.removeTextChangedListener(timesWatchers[CLC_TAB]);
					timesView.addTextChangedListener(timesWatchers[CLC_TAB] = new TimesTextWatcher(this,
							(EditText) pagerViews[CLC_TAB]
									.findViewById(R.id.clc_times_view)));
					((EditText) pagerViews[CLC_TAB].findViewById(R.id.clc_times_view))
							.setOnFocusChangeListener(this);
					((Button) pagerViews[CLC_TAB].findViewById(R.id.clc_buy_bt)).setText(getString(R.string.please_choose_match));
					((Button) pagerViews[CLC_TAB].findViewById(R.id.clc_buy_bt)).setTag("0");
					
					pagerViews[CLC_TAB].findViewById(R.id.edit_view).setTag("0");
					pagerViews[CLC_TAB].findViewById(R.id.subtract_time).setOnTouchListener(timeTouchListener);
					pagerViews[CLC_TAB].findViewById(R.id.plus_time).setOnTouchListener(timeTouchListener);
					pagerViews[CLC_TAB].findViewById(R.id.clc_buy_bt).setOnClickListener(this);
					pagerViews[CLC_TAB].findViewById(R.id.edit_view).setOnClickListener(this);

					// Restores both matches first; the default lowest-odds choice is then applied
					// on the first fill only.
					refreshClcMatchView();
					if (clcFirst) {
						setClcDefaultChoice(curClcTab1, curClcTab2);
					}
				}
			}
		}
	}
	
	/** 页面变化，底部信息相应出现变化 */
	private void refreshClcMatchView() {
		// Places both CLC galleries after a reload. Side 1 keeps its match when the code is still
		// listed, otherwise it goes to match 0. Side 2 keeps its match unless the code is gone or
		// equals side 1; then it moves to 0, or to 1 when side 1 is at 0. Missing choice lists are
		// seeded with the lowest-odds outcome. It ends by setting the arrows and redrawing the
		// price.
		if (recommendInfo != null && recommendInfo.getClcMatchInfo() != null && getActivity() != null) {
			//设置请求完的比赛。
			if (!TextUtils.isEmpty(clcCurMatchCode1)
					&& getClcIndexByMatchCode(clcCurMatchCode1) >= 0) {
				curClcTab1 = getClcIndexByMatchCode(clcCurMatchCode1);
				// Read before setClcMatchView, whose call to clcPageChangeClean empties
				// clcChoose1.
				ArrayList<Integer> preItem = clcChoose1.get(clcCurMatchCode1);
				
				setClcMatchView(CLC_1_TAG, curClcTab1);
				
				if (preItem == null) {
					preItem = new ArrayList<Integer>();
					preItem.add(findMinSp(recommendInfo.getClcMatchInfo()[curClcTab1]));
				}
				clcChoose1.put(clcCurMatchCode1, preItem);
				setClcChoose(preItem, 1, curClcTab1);
			} else {
				// Clearing here drops any choices kept for a match that is no longer shown.
				clcChoose1.clear();
				curClcTab1 = 0;
				clcCurMatchCode1 = recommendInfo.getClcMatchInfo()[curClcTab1].getMatchCode();
				ArrayList<Integer> preItem = clcChoose1.get(clcCurMatchCode1);
				
				setClcMatchView(CLC_1_TAG, curClcTab1);
				
				if (preItem == null) {
					preItem = new ArrayList<Integer>();
					preItem.add(findMinSp(recommendInfo.getClcMatchInfo()[curClcTab1]));
				}

				clcChoose1.put(clcCurMatchCode1, preItem);
				setClcChoose(preItem, 1, curClcTab1);
			}
			
			if (!TextUtils.isEmpty(clcCurMatchCode2)
					&& getClcIndexByMatchCode(clcCurMatchCode2) >= 0) {
				curClcTab2 = getClcIndexByMatchCode(clcCurMatchCode2);
				// The two sides may not show the same match. Example: side 1 at 3 and side 2 at 3
				// moves side 2 to 0; side 1 at 0 would move it to 1 instead.
				if (curClcTab2 == curClcTab1) {
					clcChoose2.clear();
					if (curClcTab1 != 0) {
						curClcTab2 = 0;
					} else {
						curClcTab2 = 1;
					}
					clcCurMatchCode2 = recommendInfo.getClcMatchInfo()[curClcTab2].getMatchCode();
					ArrayList<Integer> preItem = clcChoose2.get(clcCurMatchCode2);

					setClcMatchView(CLC_2_TAG, curClcTab2);
					
					if (preItem == null) {
						preItem = new ArrayList<Integer>();
						preItem.add(findMinSp(recommendInfo.getClcMatchInfo()[curClcTab2]));
					}

					clcChoose2.put(clcCurMatchCode2, preItem);
					setClcChoose(preItem, 2, curClcTab2);
				} else {
					ArrayList<Integer> preItem = clcChoose2.get(clcCurMatchCode2);
					//设置页面
					setClcMatchView(CLC_2_TAG, curClcTab2);
					
					if (preItem == null) {
						preItem = new ArrayList<Integer>();
						preItem.add(findMinSp(recommendInfo.getClcMatchInfo()[curClcTab2]));
					}

					clcChoose2.put(clcCurMatchCode2, preItem);
					setClcChoose(preItem, 2, curClcTab2);
				}
			} else {
				clcChoose2.clear();
				
				// Same rule for picking a side-2 match that differs from side 1.
				if (curClcTab1 != 0) {
					curClcTab2 = 0;
				} else {
					curClcTab2 = 1;
				}
				clcCurMatchCode2 = recommendInfo.getClcMatchInfo()[curClcTab2].getMatchCode();
				ArrayList<Integer> preItem = clcChoose2.get(clcCurMatchCode2);

				setClcMatchView(CLC_2_TAG, curClcTab2);
				
				if (preItem == null) {
					preItem = new ArrayList<Integer>();
					preItem.add(findMinSp(recommendInfo.getClcMatchInfo()[curClcTab2]));
				}

				clcChoose2.put(clcCurMatchCode2, preItem);
				setClcChoose(preItem, 2, curClcTab2);
			}

			// Called after both sides are placed, since arrow visibility depends on both.
			refreshClcLeftRightView();

			refreshClcPrice(false);
		}
	}

	/** 页面变化的时候，清除所有选项 */
	final void clcPageChangeClean(int galleryIndex, int selectIndex) {
		// Resets one CLC side: galleryIndex 1 means gallery 1, and any other value means gallery
		// 2. It first resets the shared prize, buy and times controls, then clears that side's
		// choice map, sets its index and match code and unchecks its toggles. Needs at least two
		// CLC matches.
		if (getActivity() != null && recommendInfo != null && recommendInfo.getClcMatchInfo() != null
				&& recommendInfo.getClcMatchInfo().length > 1) {
			cleanClcBetView(recommendInfo.getClcMatchInfo()[selectIndex]);
			if (galleryIndex == 1) {
				clcChoose1.clear();
				curClcTab1 = selectIndex;
				clcCurMatchCode1 = recommendInfo.getClcMatchInfo()[selectIndex]
						.getMatchCode();
				View view = pagerViews[CLC_TAB].findViewById(R.id.clc_recommend_match_gallery1);
				((ToggleButton) view.findViewById(R.id.clc_win)).setChecked(false);
				((ToggleButton) view.findViewById(R.id.clc_draw)).setChecked(false);
				((ToggleButton) view.findViewById(R.id.clc_lose)).setChecked(false);
			} else {
				clcChoose2.clear();
				curClcTab2 = selectIndex;
				clcCurMatchCode2 = recommendInfo.getClcMatchInfo()[selectIndex]
						.getMatchCode();
				View view = pagerViews[CLC_TAB].findViewById(R.id.clc_recommend_match_gallery2);
				((ToggleButton) view.findViewById(R.id.clc_win)).setChecked(false);
				((ToggleButton) view.findViewById(R.id.clc_draw)).setChecked(false);
				((ToggleButton) view.findViewById(R.id.clc_lose)).setChecked(false);
			}
		}
	}
	
	private void refreshClcLeftRightView() {
		if (recommendInfo != null && recommendInfo.getClcMatchInfo() != null && recommendInfo.getClcMatchInfo().length > 1 && getActivity() != null) {
			// setHindText has already set each side's arrows from its own index. This method adds
			// one rule: an arrow is hidden when the only match in that direction is held by the
			// other side.
			int count = recommendInfo.getClcMatchInfo().length;
			if (curClcTab1 != 0) {
				pagerViews[CLC_TAB]
						.findViewById(R.id.clc_recommend_match_gallery1)
						.findViewById(R.id.turn_left)
						.setVisibility(View.VISIBLE);
			}
			if (curClcTab2 != 0) {
				pagerViews[CLC_TAB]
						.findViewById(R.id.clc_recommend_match_gallery2)
						.findViewById(R.id.turn_left)
						.setVisibility(View.VISIBLE);
			}
			if (curClcTab1 != count - 1) {
				pagerViews[CLC_TAB]
						.findViewById(R.id.clc_recommend_match_gallery1)
						.findViewById(R.id.turn_right)
						.setVisibility(View.VISIBLE);
			}
			if (curClcTab2 != count - 1) {
				pagerViews[CLC_TAB]
						.findViewById(R.id.clc_recommend_match_gallery2)
						.findViewById(R.id.turn_right)
						.setVisibility(View.VISIBLE);
			}
			// The two sides hold matches 0 and 1, so neither can move left. Example: side 1 at 1
			// and side 2 at 0 hides both left arrows.
			if ((curClcTab2 == 0 && curClcTab1 == 1) || (curClcTab1 == 0 && curClcTab2 == 1)) {
				pagerViews[CLC_TAB]
						.findViewById(R.id.clc_recommend_match_gallery1)
						.findViewById(R.id.turn_left).setVisibility(View.INVISIBLE);
				pagerViews[CLC_TAB]
						.findViewById(R.id.clc_recommend_match_gallery2)
						.findViewById(R.id.turn_left).setVisibility(View.INVISIBLE);
			}
			// Mirror case at the end: the two sides hold the last two matches, so neither can move
			// right.
			if ((curClcTab2 == count - 1 && curClcTab1 == count - 2) || (curClcTab1 == count - 1 && curClcTab2 == count - 2)) {
				pagerViews[CLC_TAB]
						.findViewById(R.id.clc_recommend_match_gallery1)
						.findViewById(R.id.turn_right).setVisibility(View.INVISIBLE);
				pagerViews[CLC_TAB]
						.findViewById(R.id.clc_recommend_match_gallery2)
						.findViewById(R.id.turn_right).setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Linear search over the CLC matches; returns -1 when absent. Needs a non-null array and a
	 * non-null matchCode.
	 */
	private int getClcIndexByMatchCode(String matchCode) {
		for (int index = 0; index < recommendInfo.getClcMatchInfo().length; index++) {
			if (matchCode.equals(recommendInfo.getClcMatchInfo()[index].getMatchCode())) {
				return index;
			}
		}
		return -1;
	}
	
	/**
	 * Shows match index in gallery 2 when tag is 2, otherwise in gallery 1, and records it as that
	 * side's index and match code. The toggles get the tag as their own tag, then new texts and
	 * unchecked state. A final clean through clcPageChangeClean also empties that side's choice
	 * map.
	 */
	private void setClcMatchView(int tag, int index) {
		ArenaFootBallCLCInfo clcInfo = recommendInfo.getClcMatchInfo()[index];
		View view = pagerViews[CLC_TAB].findViewById(R.id.clc_recommend_match_gallery1);
		if (tag == 2) {
			view = pagerViews[CLC_TAB].findViewById(R.id.clc_recommend_match_gallery2);
			curClcTab2 = index;
			clcCurMatchCode2 = recommendInfo.getClcMatchInfo()[curClcTab2].getMatchCode();
		} else {
			curClcTab1 = index;
			clcCurMatchCode1 = recommendInfo.getClcMatchInfo()[curClcTab1].getMatchCode();
		}
		
		setHindText(view, clcInfo.getHint(), clcInfo.getDeadLine(), index,
				recommendInfo.getClcMatchInfo().length, tag);
		view.findViewById(R.id.clc_win).setTag(tag);
		view.findViewById(R.id.clc_draw).setTag(tag);
		view.findViewById(R.id.clc_lose).setTag(tag);

		setClcPageNameView(clcInfo, view);
		((ToggleButton) view.findViewById(R.id.clc_win)).setChecked(false);
		((ToggleButton) view.findViewById(R.id.clc_draw)).setChecked(false);
		((ToggleButton) view.findViewById(R.id.clc_lose)).setChecked(false);
		clcPageChangeClean(tag, index);

	}
	
	/**
	 * Checks the toggles of one side for the stored picks. It never unchecks, so the caller resets
	 * the toggles first.
	 */
	private void setClcChoose(ArrayList<Integer> prevItem, int tag, int index) {
		View view = pagerViews[CLC_TAB].findViewById(R.id.clc_recommend_match_gallery1);
		if (tag == 2) {
			view = pagerViews[CLC_TAB].findViewById(R.id.clc_recommend_match_gallery2);
		}
		if (prevItem != null && prevItem.size() > 0) {

			for (Integer p : prevItem) {
				switch (p) {
				case 0:
					((ToggleButton) view.findViewById(R.id.clc_win))
					.setChecked(true);
					break;
				case 1:
					((ToggleButton) view.findViewById(R.id.clc_draw))
					.setChecked(true);
					break;
				case 2:
					((ToggleButton) view.findViewById(R.id.clc_lose))
					.setChecked(true);
					break;
				}
			}
		}
	}
	
	/**
	 * Resets the bottom controls that both CLC sides share: the prize text is hidden, the buy
	 * button and edit_view are tagged "0", and the times controls are disabled.
	 */
	private void cleanClcBetView(ArenaFootBallCLCInfo clcInfo) {
		((TextView) pagerViews[CLC_TAB].findViewById(R.id.clc_predict_award_tv)).setVisibility(View.GONE);
		((Button)pagerViews[CLC_TAB].findViewById(R.id.clc_buy_bt)).setText(getString(R.string.please_choose_match));
		((Button)pagerViews[CLC_TAB].findViewById(R.id.clc_buy_bt)).setTag("0");
		pagerViews[CLC_TAB].findViewById(R.id.edit_view).setTag("0");
		
		pagerViews[CLC_TAB].findViewById(R.id.clc_times_view).setEnabled(false);
		pagerViews[CLC_TAB].findViewById(R.id.subtract_time).setEnabled(false);
		pagerViews[CLC_TAB].findViewById(R.id.plus_time).setEnabled(false);
	}
	
	/**
	 * Redraws the CLC prize and buy button. A price needs a pick on both sides and two different
	 * matches; otherwise the shared controls are reset. Money is picks1 × picks2 × 2 × multiple,
	 * so two picks and one pick at 3 times cost 12. The default multiple comes from side 1's
	 * match.
	 */
	final void refreshClcPrice(boolean computePrice) {
		if (recommendInfo != null && recommendInfo.getClcMatchInfo() != null && recommendInfo.getClcMatchInfo().length > 1) {
			ArrayList<Integer> curCorrect1 = clcChoose1
					.get(clcCurMatchCode1);
			ArrayList<Integer> curCorrect2 = clcChoose2
					.get(clcCurMatchCode2);
			if (curCorrect1 != null && curCorrect1.size() > 0 && curCorrect2 != null && curCorrect2.size() > 0 && curClcTab1 != curClcTab2) {
				TextView bounsTV = ((TextView) pagerViews[CLC_TAB]
						.findViewById(R.id.clc_predict_award_tv));
				ArenaFootBallCLCInfo matchInfo1 = recommendInfo.getClcMatchInfo()[curClcTab1];
				ArenaFootBallCLCInfo matchInfo2 = recommendInfo.getClcMatchInfo()[curClcTab2];
				int times = matchInfo1.getDefualtBetTimes();
				String[] sps1 = matchInfo1.getSp();
				String[] sps2 = matchInfo2.getSp();
				String editTimes = ((EditText) pagerViews[CLC_TAB].findViewById(R.id.clc_times_view)).getText().toString();
				if (SportUtils.parseInt(editTimes) > 0) {
					times = SportUtils.parseInt(editTimes);
				}
				// prizes[0] is the highest possible prize and prizes[1] the lowest.
				float[] prizes = computeClcBouns(curCorrect1,curCorrect2, times, sps1, sps2);
				bounsTV.setVisibility(View.VISIBLE);
				if (prizes[0] == prizes[1]) {
					bounsTV.setText(getString(R.string.adward_pending)
							+ SportUtils.formatDecimal(prizes[0]) + getString(R.string.yuan));
				} else {
					bounsTV.setText(getString(R.string.adward_pending)
							+ SportUtils.formatDecimal(prizes[1]) + "-"
							+ SportUtils.formatDecimal(prizes[0]) + getString(R.string.yuan));
				}
				
				StringBuffer sb = new StringBuffer();
				int money = curCorrect1.size() * curCorrect2.size() * 2 * times;
				sb.append("<small>" + getString(R.string.jjc_sum) + money
						+ "</small>" + getString(R.string.yuan) + "&nbsp "
						+ getString(R.string.buy_rightnow));
				((Button) pagerViews[CLC_TAB].findViewById(R.id.clc_buy_bt))
						.setText(Html.fromHtml(sb.toString()));
				
				((Button)pagerViews[CLC_TAB].findViewById(R.id.clc_buy_bt)).setTag("1");
				pagerViews[CLC_TAB].findViewById(R.id.edit_view).setTag("1");

				// As for CYC, false also enables the times controls and scrolls to the buy button.
				if (!computePrice) {
					pagerViews[CLC_TAB].findViewById(R.id.clc_times_view).setEnabled(true);
					pagerViews[CLC_TAB].findViewById(R.id.subtract_time).setEnabled(true);
					pagerViews[CLC_TAB].findViewById(R.id.plus_time).setEnabled(true);
					scrollShowBuyButton((ScrollView) pagerViews[CLC_TAB]
							.findViewById(R.id.scrollview));
				}
			} else {
				cleanClcBetView(recommendInfo.getClcMatchInfo()[0]);
			}
		}
	}
	
	/** 计算奖金 */
	private float[] computeClcBouns(ArrayList<Integer> preItem1, ArrayList<Integer> preItem2,
			int times, String[] sps1, String[] sps2) {
		// Two-match prize: finds the highest and lowest picked odds on each side and multiplies
		// the sides together. Example: side 1 odds {"1.5","3.0","4.0"} with picks [0,2], one
		// side-2 pick at odds 2.0, times 1. Then max1 is 4.0 and min1 is 1.5, giving {16, 6}.
		// Indices outside the odds array are skipped.
		float[] priceSet = new float[] { 0, 0 };
		float maxSp1 = 0, maxSp2 = 0;
		float minSp1 = 0, minSp2 = 0;
		for (Integer index : preItem1) {
			if (index < sps1.length && index >= 0) {
				float sp = SportUtils.parseFloat(sps1[index]);
				// Both values zero means no odds have been seen yet, so the first valid pick seeds
				// max and min.
				if (maxSp1 == 0 && minSp1 == 0) {
					maxSp1 = sp;
					minSp1 = sp;
				} else if (maxSp1 < sp) {
					maxSp1 = sp;
				} else if (minSp1 > sp) {
					minSp1 = sp;
				}
			}
		}
		
		for (Integer index : preItem2) {
			if (index < sps2.length && index >= 0) {
				float sp = SportUtils.parseFloat(sps2[index]);
				if (maxSp2 == 0 && minSp2 == 0) {
					maxSp2 = sp;
					minSp2 = sp;
				} else if (maxSp2 < sp) {
					maxSp2 = sp;
				} else if (minSp2 > sp) {
					minSp2 = sp;
				}
			}
		}

		// A side with no usable pick gives {0, 0}.
		if (maxSp1 == 0 || maxSp2 == 0 || minSp1 == 0 || minSp2 == 0) {
			return priceSet;
		}
		priceSet[0] = SportUtils.roundFloatHalfUp(maxSp1 * maxSp2 * 2) * times;
		priceSet[1] = SportUtils.roundFloatHalfUp(minSp1 * minSp2 * 2) * times;
		return priceSet;
	}

	/**
	 * Same four states as the other panels, for CBF, keyed on the CBF match array. The full panel
	 * tags each of the nine buttons with its position in bfBtIds, wires and unchecks them, sets
	 * the times field from match 0 and wires the help text. It then restores the match through
	 * refreshCbfMatchView; CBF gets no default choice.
	 */
	private void fillCBFView() {
		if (getActivity() != null && pagerViews[CBF_TAB] != null) {
			initPagerView(pagerViews[CBF_TAB]);
			if (isRequesting) {
				pagerViews[CBF_TAB].findViewById(R.id.net_error_view).setVisibility(
						View.GONE);
				pagerViews[CBF_TAB].findViewById(R.id.no_data_view).setVisibility(
						View.GONE);
				pagerViews[CBF_TAB].findViewById(R.id.cbf_panel).setVisibility(
						View.GONE);
				
				pagerViews[CBF_TAB].findViewById(R.id.cbf_gallery1).setVisibility(
						View.GONE);
				
			} else {
				if (recommendInfo == null) {
					pagerViews[CBF_TAB].findViewById(R.id.net_error_view).setVisibility(
							View.VISIBLE);
					pagerViews[CBF_TAB].findViewById(R.id.no_data_view).setVisibility(
							View.GONE);
					pagerViews[CBF_TAB].findViewById(R.id.cbf_panel).setVisibility(
							View.GONE);
					pagerViews[CBF_TAB].findViewById(R.id.cbf_gallery1).setVisibility(
							View.GONE);
				} else if (recommendInfo.getCbfMatchInfo() == null
						|| recommendInfo.getCbfMatchInfo().length <= 0) {

					pagerViews[CBF_TAB].findViewById(R.id.net_error_view).setVisibility(
							View.GONE);
					pagerViews[CBF_TAB].findViewById(R.id.no_data_view).setVisibility(
							View.VISIBLE);
					pagerViews[CBF_TAB].findViewById(R.id.cbf_panel).setVisibility(
							View.GONE);
					
					
					gallery[CBF_TAB] = (PictureGalleryView) pagerViews[CBF_TAB]
							.findViewById(R.id.cbf_gallery1);
					gallery[CBF_TAB].setPagerAdapter(galleryAdapter);
					if (recommendInfo.getActivityInfo() != null
							&& recommendInfo.getActivityInfo().length > 0) {
						gallery[CBF_TAB].setVisibility(View.VISIBLE);
						gallery[CBF_TAB].setGroup(
								recommendInfo.getActivityInfo());
					} else {
						gallery[CBF_TAB].setVisibility(View.GONE);
					}
				} else {
					pagerViews[CBF_TAB].findViewById(R.id.net_error_view).setVisibility(
							View.GONE);
					pagerViews[CBF_TAB].findViewById(R.id.no_data_view).setVisibility(
							View.GONE);
					pagerViews[CBF_TAB].findViewById(R.id.cbf_panel).setVisibility(
							View.VISIBLE);
					
					gallery[CBF_TAB] = (PictureGalleryView) pagerViews[CBF_TAB]
							.findViewById(R.id.cbf_gallery1);
					gallery[CBF_TAB].setPagerAdapter(galleryAdapter);
					if (recommendInfo.getActivityInfo() != null
							&& recommendInfo.getActivityInfo().length > 0) {
						gallery[CBF_TAB].setVisibility(View.VISIBLE);
						gallery[CBF_TAB].setGroup(
								recommendInfo.getActivityInfo());
					} else {
						gallery[CBF_TAB].setVisibility(View.GONE);
					}

					// The tag set here is the position later stored in cbfChoose.
					for (int i = 0; i < bfBtIds.length; i++) {
						pagerViews[CBF_TAB].findViewById(bfBtIds[i]).setTag(i);
						pagerViews[CBF_TAB].findViewById(bfBtIds[i])
								.setOnClickListener(cbfToggleBtOnClickListener);
						((ToggleButton) pagerViews[CBF_TAB].findViewById(bfBtIds[i]))
								.setChecked(false);
					}
					((TextView) pagerViews[CBF_TAB].findViewById(R.id.cbf_predict_award_tv)).setVisibility(View.GONE);
					((EditText) pagerViews[CBF_TAB].findViewById(R.id.cbf_times_view))
							.setText("" + recommendInfo.getCbfMatchInfo()[0]
									.getDefualtBetTimes());
					cbfTimesToBuy = recommendInfo.getCbfMatchInfo()[0].getDefualtBetTimes();

					EditText timesView = ((EditText) pagerViews[CBF_TAB]
							.findViewById(R.id.cbf_times_view));
					timesView.removeTextChangedListener(timesWatchers[CBF_TAB]);
					timesView.addTextChangedListener(timesWatchers[CBF_TAB] = new TimesTextWatcher(this,
							(EditText) pagerViews[CBF_TAB]
									.findViewById(R.id.cbf_times_view)));
					((EditText) pagerViews[CBF_TAB].findViewById(R.id.cbf_times_view))
							.setOnFocusChangeListener(this);
					pagerViews[CBF_TAB].findViewById(R.id.cbf_times_view).setEnabled(true);
					((Button) pagerViews[CBF_TAB].findViewById(R.id.cbf_buy_bt)).setText(getString(R.string.please_choose_match));
					((Button) pagerViews[CBF_TAB].findViewById(R.id.cbf_buy_bt)).setTag("0");
					
					pagerViews[CBF_TAB].findViewById(R.id.edit_view).setTag("0");
					pagerViews[CBF_TAB].findViewById(R.id.edit_view).setOnClickListener(this);
					pagerViews[CBF_TAB].findViewById(R.id.subtract_time).setOnTouchListener(timeTouchListener);
					pagerViews[CBF_TAB].findViewById(R.id.plus_time).setOnTouchListener(timeTouchListener);
					pagerViews[CBF_TAB].findViewById(R.id.cbf_buy_bt).setOnClickListener(this);
					
					// Opens the CBF help dialog through onClick.
					pagerViews[CBF_TAB].findViewById(R.id.cbf_des_tv).setOnClickListener(this);
					refreshCbfMatchView();
				}
			}
		}
	}
	
	private void refreshCbfMatchView() {
		if (recommendInfo != null && recommendInfo.getCbfMatchInfo() != null && getActivity() != null) {
			if (!TextUtils.isEmpty(cbfCurMatchCode)
					&& getCbfIndexByMatchCode(cbfCurMatchCode) >= 0) {
				// Keeps the shown match when its code is still listed, and restores its saved
				// picks, which are read before setCbfMatchView clears cbfChoose. Otherwise it
				// shows match 0 with no picks.
				curCbfTab = getCbfIndexByMatchCode(cbfCurMatchCode);
				ArrayList<Integer> preItem = cbfChoose.get(cbfCurMatchCode);
				setCbfMatchView(curCbfTab);
				cbfChoose.put(cbfCurMatchCode, preItem);
				setCbfChoose();
			} else {
				curCbfTab = 0;
				setCbfMatchView(curCbfTab);
				cbfCurMatchCode = recommendInfo.getCbfMatchInfo()[0].getMatchCode();
			}
			// Redraws the price state for whichever branch ran.
			refreshCbfPrice(false);
		}
	}
	
	/** 页面变化，底部信息相应出现变化 */
	final void setCbfMatchView(int index) {
		// Cleans first, so the choice map and buttons are reset before the new match is drawn.
		cbfPageChangeClean(index);
		ArenaFootBallCBFInfo showInfo = recommendInfo.getCbfMatchInfo()[index];

		View view = pagerViews[CBF_TAB].findViewById(R.id.cbf_recommend_match_gallery);
		setHindText(view, showInfo.getHint(), showInfo.getDeadLine(), index,
				recommendInfo.getCbfMatchInfo().length, CBF_TAG);

		ImageView hostLogo = (ImageView) view.findViewById(R.id.host_logo);
		PicassoHelper.loadImage(getActivity(), showInfo.getHostLogo(), "logo_default").into(hostLogo);

		ImageView visitLogo = (ImageView) view.findViewById(R.id.visit_logo);
		PicassoHelper.loadImage(getActivity(), showInfo.getVisitLogo(), "logo_default").into(visitLogo);
		view.findViewById(R.id.name_view).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.host_name_tv)).setText(showInfo
				.getHostName());
		((TextView) view.findViewById(R.id.visit_name_tv)).setText(showInfo
				.getVisitName());
	}

	/** 页面变化的时候，清除所有选项 */
	final void cbfPageChangeClean(int clickIndex) {
		// Resets the CBF panel to match clickIndex with no picks: clears cbfChoose, unchecks all
		// nine buttons, hides the prize, tags the buy button "0" and disables the times controls.
		if (getActivity() != null && recommendInfo != null && recommendInfo.getCbfMatchInfo() != null && recommendInfo.getCbfMatchInfo().length > 0) {
			curCbfTab = clickIndex;
			cbfCurMatchCode = recommendInfo.getCbfMatchInfo()[clickIndex]
					.getMatchCode();
			cbfChoose.clear();
			for (int bfBtn : bfBtIds) {
				((ToggleButton) pagerViews[CBF_TAB].findViewById(bfBtn))
						.setChecked(false);
			}
			((TextView) pagerViews[CBF_TAB].findViewById(R.id.cbf_predict_award_tv)).setVisibility(View.GONE);
			
			((Button)pagerViews[CBF_TAB].findViewById(R.id.cbf_buy_bt)).setText(getString(R.string.please_choose_match));
			((Button)pagerViews[CBF_TAB].findViewById(R.id.cbf_buy_bt)).setTag("0");

			pagerViews[CBF_TAB].findViewById(R.id.cbf_times_view).setEnabled(false);
			pagerViews[CBF_TAB].findViewById(R.id.subtract_time).setEnabled(false);
			pagerViews[CBF_TAB].findViewById(R.id.plus_time).setEnabled(false);
		}
	}

	/**
	 * Linear search over the CBF matches; returns -1 when absent.
	 */
	private int getCbfIndexByMatchCode(String matchCode) {
		for (int index = 0; index < recommendInfo.getCbfMatchInfo().length; index++) {
			if (matchCode.equals(recommendInfo.getCbfMatchInfo()[index].getMatchCode())) {
				return index;
			}
		}
		return -1;
	}
	
	private void setCbfChoose() {
		ArrayList<Integer> prevItem = cbfChoose.get(cbfCurMatchCode);
		if (prevItem != null && prevItem.size() > 0){
			// Each stored value is a position in bfBtIds and must lie in 0..8.
			for (int p : prevItem) {
				((ToggleButton) pagerViews[CBF_TAB].findViewById(bfBtIds[p])).setChecked(true);
			}
		}
	}

	/**
	 * Redraws the CBF prize and buy button. splitChoise expands the picks to score options. The
	 * prize range runs from 2 × lowest odds to 2 × highest odds, each rounded and multiplied by
	 * the multiple. Money is options × 2 × multiple: button 8 expands to five options, so at 2
	 * times it costs 20. With no picks, every button is unchecked and the panel is reset.
	 */
	final void refreshCbfPrice(boolean computePrice) {
		if (recommendInfo != null && recommendInfo.getCbfMatchInfo() != null
				&& recommendInfo.getCbfMatchInfo().length != 0) {
			ArrayList<Integer> curCorrect = cbfChoose
					.get(cbfCurMatchCode);
			if (curCorrect != null && curCorrect.size() > 0) {

				if (recommendInfo.getCbfMatchInfo() != null
						&& recommendInfo.getCbfMatchInfo().length > curCbfTab) {

					ArenaFootBallCBFInfo cbfInfo = recommendInfo.getCbfMatchInfo()[curCbfTab];

					TextView bounsTV = ((TextView) pagerViews[CBF_TAB]
							.findViewById(R.id.cbf_predict_award_tv));
					int times = cbfInfo.getDefualtBetTimes();
					String editTimes = ((EditText) pagerViews[CBF_TAB]
							.findViewById(R.id.cbf_times_view)).getText().toString();
					if (SportUtils.parseInt(editTimes) > 0) {
						times = SportUtils.parseInt(editTimes);
					}
					
					// From here on curCorrect holds score option indices, not button positions;
					// cbfChoose itself is unchanged.
					curCorrect = splitChoise(curCorrect);
					
					String sps[] = cbfInfo.getSp();
					float max = 0, min = 0;
					float maxSp = 0, minSp = 0;
					// A 0 in minSp is taken as unset.
					for (int n : curCorrect) {
						float sp = SportUtils.parseFloat(sps[n]);
						if (sp < minSp || minSp == 0) {
							minSp = sp;
						}
						if (sp > maxSp) {
							maxSp = sp;
						}
					}
					max = 2 * maxSp;
					min = 2 * minSp;

					max = SportUtils.roundFloatHalfUp(max) * times;
					min = SportUtils.roundFloatHalfUp(min) * times;
					// If either end of the range is zero, the prize text is hidden.
					if (min > 0 && max > 0) {
						bounsTV.setVisibility(View.VISIBLE);
						if (SportUtils.floatEquals(max, min)) {
							bounsTV.setText(getString(R.string.adward_pending)
									+ SportUtils.formatDecimal(min) + getString(R.string.yuan));
						} else {
							bounsTV.setText(getString(R.string.adward_pending)
									+ SportUtils.formatDecimal(min) + "-"
									+ SportUtils.formatDecimal(max) + getString(R.string.yuan));
						}
					} else {
						bounsTV.setText("");
						bounsTV.setVisibility(View.GONE);
					}
					StringBuffer sb = new StringBuffer();
					// Counts distinct score options, so overlapping buttons are not charged twice.
					int money = curCorrect.size() * 2 * times;
					sb.append("<small>" + getString(R.string.jjc_sum) + money
							+ getString(R.string.yuan) + "</small>"
							+ "&nbsp "
							+ getString(R.string.buy_rightnow));
					((Button) pagerViews[CBF_TAB].findViewById(R.id.cbf_buy_bt))
							.setText(Html.fromHtml(sb.toString()));
					((Button)pagerViews[CBF_TAB].findViewById(R.id.cbf_buy_bt)).setTag("1");
					pagerViews[CBF_TAB].findViewById(R.id.edit_view).setTag("1");
					if (!computePrice) {
						pagerViews[CBF_TAB].findViewById(R.id.cbf_times_view).setEnabled(true);
						pagerViews[CBF_TAB].findViewById(R.id.subtract_time).setEnabled(true);
						pagerViews[CBF_TAB].findViewById(R.id.plus_time).setEnabled(true);
						scrollShowBuyButton((ScrollView) pagerViews[CBF_TAB]
							.findViewById(R.id.scrollview));
					}
				}
			} else {
				for (int i = 0; i < bfBtIds.length; i++) {
					((ToggleButton) pagerViews[CBF_TAB].findViewById(bfBtIds[i])).setChecked(false);
				}
				((TextView) pagerViews[CBF_TAB].findViewById(R.id.cbf_predict_award_tv)).setVisibility(View.GONE);
				((Button)pagerViews[CBF_TAB].findViewById(R.id.cbf_buy_bt)).setText(getString(R.string.please_choose_match));
				((Button)pagerViews[CBF_TAB].findViewById(R.id.cbf_buy_bt)).setTag("0");
				
				pagerViews[CBF_TAB].findViewById(R.id.edit_view).setTag("0");
				pagerViews[CBF_TAB].findViewById(R.id.cbf_times_view).setEnabled(false);
				pagerViews[CBF_TAB].findViewById(R.id.subtract_time).setEnabled(false);
				pagerViews[CBF_TAB].findViewById(R.id.plus_time).setEnabled(false);
			}
		}
	}

	/**
	 * Same four states, for CDX, keyed on the DXDS match array, which the CDS page uses as well.
	 * The panel wires the two toggles and the optimize link, sets the times field and restores the
	 * match through refreshCdxMatchView. Like CBF, it gets no default choice.
	 */
	private void fillCDXView() {
		if (getActivity() != null && pagerViews[CDX_TAB] != null) {
			initPagerView(pagerViews[CDX_TAB]);
			if (isRequesting) {
				pagerViews[CDX_TAB].findViewById(R.id.net_error_view).setVisibility(
						View.GONE);
				pagerViews[CDX_TAB].findViewById(R.id.no_data_view).setVisibility(
						View.GONE);
				pagerViews[CDX_TAB].findViewById(R.id.cdx_panel).setVisibility(
						View.GONE);
				
				pagerViews[CDX_TAB].findViewById(R.id.cdx_gallery1).setVisibility(
						View.GONE);
				
			} else {
				if (recommendInfo == null) {
					pagerViews[CDX_TAB].findViewById(R.id.net_error_view).setVisibility(
							View.VISIBLE);
					pagerViews[CDX_TAB].findViewById(R.id.no_data_view).setVisibility(
							View.GONE);
					pagerViews[CDX_TAB].findViewById(R.id.cdx_panel).setVisibility(
							View.GONE);
					pagerViews[CDX_TAB].findViewById(R.id.cdx_gallery1).setVisibility(
							View.GONE);
				} else if (recommendInfo.getDxdsMatchInfo() == null
						|| recommendInfo.getDxdsMatchInfo().length <= 0) {

					pagerViews[CDX_TAB].findViewById(R.id.net_error_view).setVisibility(
							View.GONE);
					pagerViews[CDX_TAB].findViewById(R.id.no_data_view).setVisibility(
							View.VISIBLE);
					pagerViews[CDX_TAB].findViewById(R.id.cdx_panel).setVisibility(
							View.GONE);
					
					gallery[CDX_TAB] = (PictureGalleryView) pagerViews[CDX_TAB]
							.findViewById(R.id.cdx_gallery1);
					gallery[CDX_TAB].setPagerAdapter(galleryAdapter);
					if (recommendInfo.getActivityInfo() != null
							&& recommendInfo.getActivityInfo().length > 0) {
						gallery[CDX_TAB].setVisibility(View.VISIBLE);
						gallery[CDX_TAB].setGroup(
								recommendInfo.getActivityInfo());
					} else {
						gallery[CDX_TAB].setVisibility(View.GONE);
					}
				} else {
					pagerViews[CDX_TAB].findViewById(R.id.net_error_view).setVisibility(
							View.GONE);
					pagerViews[CDX_TAB].findViewById(R.id.no_data_view).setVisibility(
							View.GONE);
					pagerViews[CDX_TAB].findViewById(R.id.cdx_panel).setVisibility(
							View.VISIBLE);

					gallery[CDX_TAB] = (PictureGalleryView) pagerViews[CDX_TAB]
							.findViewById(R.id.cdx_gallery1);
					gallery[CDX_TAB].setPagerAdapter(galleryAdapter);
					if (recommendInfo.getActivityInfo() != null
							&& recommendInfo.getActivityInfo().length > 0) {
						gallery[CDX_TAB].setVisibility(View.VISIBLE);
						gallery[CDX_TAB].setGroup(
								recommendInfo.getActivityInfo());
					} else {
						gallery[CDX_TAB].setVisibility(View.GONE);
					}

					pagerViews[CDX_TAB].findViewById(R.id.cdx_win).setOnClickListener(
							cdxToggleBtOnClickListener);
					pagerViews[CDX_TAB].findViewById(R.id.cdx_lose).setOnClickListener(
							cdxToggleBtOnClickListener);
					((ToggleButton) pagerViews[CDX_TAB].findViewById(R.id.cdx_win))
							.setChecked(false);
					((ToggleButton) pagerViews[CDX_TAB].findViewById(R.id.cdx_lose))
							.setChecked(false);
					((TextView) pagerViews[CDX_TAB].findViewById(R.id.cdx_predict_award_tv)).setVisibility(View.GONE);
					((TextView) pagerViews[CDX_TAB].findViewById(R.id.cdx_award_optimize_tv)).setVisibility(View.GONE);
					((TextView) pagerViews[CDX_TAB].findViewById(R.id.cdx_award_optimize_tv)).setOnClickListener(this);
					((EditText) pagerViews[CDX_TAB].findViewById(R.id.cdx_times_view))
							.setText("" + (recommendInfo.getDxdsMatchInfo()[0]
									.getDefualtBetTimes() >= 10 ? recommendInfo.getDxdsMatchInfo()[0]
									.getDefualtBetTimes() : 10));
					// The starting multiple is the first match's default but at least 10: a
					// default of 4 becomes 10 and 15 stays 15. The buy path in onClick also
					// requires 10.
					cdxTimesToBuy = (recommendInfo.getDxdsMatchInfo()[0]
							.getDefualtBetTimes() >= 10 ? recommendInfo
							.getDxdsMatchInfo()[0].getDefualtBetTimes() : 10);
					
					EditText timesView = ((EditText) pagerViews[CDX_TAB]
							.findViewById(R.id.cdx_times_view));
					timesView.removeTextChangedListener(timesWatchers[CDX_TAB]);
					timesView.addTextChangedListener(timesWatchers[CDX_TAB] = new TimesTextWatcher(this,
							(EditText) pagerViews[CDX_TAB]
									.findViewById(R.id.cdx_times_view)));
					((EditText) pagerViews[CDX_TAB].findViewById(R.id.cdx_times_view))
							.setOnFocusChangeListener(this);
					pagerViews[CDX_TAB].findViewById(R.id.cdx_times_view).setEnabled(true);

					((Button) pagerViews[CDX_TAB].findViewById(R.id.cdx_buy_bt)).setText(getString(R.string.please_choose_match));
					((Button) pagerViews[CDX_TAB].findViewById(R.id.cdx_buy_bt)).setTag("0");
					
					pagerViews[CDX_TAB].findViewById(R.id.edit_view).setTag("0");
					pagerViews[CDX_TAB].findViewById(R.id.subtract_time).setOnTouchListener(timeTouchListener);
					pagerViews[CDX_TAB].findViewById(R.id.plus_time).setOnTouchListener(timeTouchListener);
					
					pagerViews[CDX_TAB].findViewById(R.id.cdx_buy_bt).setOnClickListener(this);
					pagerViews[CDX_TAB].findViewById(R.id.cdx_des_tv).setOnClickListener(this);
					pagerViews[CDX_TAB].findViewById(R.id.edit_view).setOnClickListener(this);
					refreshCdxMatchView();
					
				}
			}
		}
	}
	
	private void refreshCdxMatchView() {
		if (recommendInfo != null && recommendInfo.getDxdsMatchInfo() != null && getActivity() != null) {
			if (!TextUtils.isEmpty(cdxCurMatchCode)
					&& getCdxIndexByMatchCode(cdxCurMatchCode) >= 0) {
				// As for CBF: restores the shown match and its picks (read before the clear), or
				// falls back to match 0 with none.
				curCdxTab = getCdxIndexByMatchCode(cdxCurMatchCode);
				ArrayList<Integer> preItem = cdxChoose.get(cdxCurMatchCode);
				setCdxMatchView(curCdxTab);
				cdxChoose.put(cdxCurMatchCode, preItem);
				setCdxChoose();
			} else {
				curCdxTab = 0;
				setCdxMatchView(curCdxTab);
				cdxCurMatchCode = recommendInfo.getDxdsMatchInfo()[0].getMatchCode();
			}
			refreshCdxPrice(false);
		}
	}
	
	/**
	 * Linear search over the DXDS matches for CDX; returns -1 when absent.
	 */
	private int getCdxIndexByMatchCode(String matchCode) {
		for (int index = 0; index < recommendInfo.getDxdsMatchInfo().length; index++) {
			if (matchCode.equals(recommendInfo.getDxdsMatchInfo()[index].getMatchCode())) {
				return index;
			}
		}
		return -1;
	}
	
	final void setCdxMatchView(int index) {
		// Clears picks and controls before drawing the new match.
		cdxPageChangeClean(index);
		ArenaFootBallCDXInfo showInfo = recommendInfo.getDxdsMatchInfo()[index];

		View view = pagerViews[CDX_TAB].findViewById(R.id.cdx_recommend_match_gallery);
		setHindText(view, showInfo.getHint(), showInfo.getDeadLine(), index,
				recommendInfo.getDxdsMatchInfo().length, CDX_TAG);

		ImageView hostLogo = (ImageView) view.findViewById(R.id.host_logo);
		PicassoHelper.loadImage(getActivity(), showInfo.getHostLogo(), "logo_default").into(hostLogo);

		ImageView visitLogo = (ImageView) view.findViewById(R.id.visit_logo);
		PicassoHelper.loadImage(getActivity(), showInfo.getVisitLogo(), "logo_default").into(visitLogo);
		view.findViewById(R.id.name_view).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.host_name_tv)).setText(showInfo
				.getHostName());
		((TextView) view.findViewById(R.id.visit_name_tv)).setText(showInfo
				.getVisitName());
	}
	
	private void setCdxChoose() {
		ArrayList<Integer> preItem = cdxChoose.get(cdxCurMatchCode);
		if (preItem != null && preItem.size() > 0){
			for (int p : preItem) {
				// 0 maps to cdx_win and 1 to cdx_lose; other values are ignored.
				if (p == 0) {
					((ToggleButton) pagerViews[CDX_TAB].findViewById(R.id.cdx_win)).setChecked(true);
				} else if (p == 1) {
					((ToggleButton) pagerViews[CDX_TAB].findViewById(R.id.cdx_lose)).setChecked(true);
				}
			}
		}
	}

	/** 页面变化的时候，清除所有选项 */
	final void cdxPageChangeClean(int clickIndex) {
		// Resets the CDX panel to match clickIndex with no picks. It hides both prize texts and
		// the optimize link, tags the buy button and edit_view "0" and disables the times
		// controls.
		if (getActivity() != null && recommendInfo != null && recommendInfo.getDxdsMatchInfo() != null && recommendInfo.getDxdsMatchInfo().length > 0) {
			curCdxTab = clickIndex;
			cdxCurMatchCode = recommendInfo.getDxdsMatchInfo()[clickIndex]
					.getMatchCode();
			cdxChoose.clear();
			((ToggleButton) pagerViews[CDX_TAB].findViewById(R.id.cdx_win))
					.setChecked(false);
			((ToggleButton) pagerViews[CDX_TAB].findViewById(R.id.cdx_lose))
					.setChecked(false);
			((TextView) pagerViews[CDX_TAB].findViewById(R.id.cdx_predict_award_tv)).setVisibility(View.GONE);
			((TextView) pagerViews[CDX_TAB].findViewById(R.id.cdx_award_optimize_tv)).setVisibility(View.GONE);
			((Button)pagerViews[CDX_TAB].findViewById(R.id.cdx_buy_bt)).setText(getString(R.string.please_choose_match));
			((Button)pagerViews[CDX_TAB].findViewById(R.id.cdx_buy_bt)).setTag("0");
			
			pagerViews[CDX_TAB].findViewById(R.id.edit_view).setTag("0");

			pagerViews[CDX_TAB].findViewById(R.id.cdx_times_view).setEnabled(false);
			pagerViews[CDX_TAB].findViewById(R.id.subtract_time).setEnabled(false);
			pagerViews[CDX_TAB].findViewById(R.id.plus_time).setEnabled(false);
		}

	}

	/**
	 * With a pick and cdxTimesToBuy under 10, the prize text shows the minimum-times hint and the
	 * buy label shows 2 × the typed multiple. Otherwise it shows the prize text and optimize link
	 * and starts PrizeOptimizationTask after cancelling the previous one; this branch does not set
	 * the buy button's text or tags itself. With no pick, the panel is reset.
	 */
	public void refreshCdxPrice(boolean computePrice) {
		if (recommendInfo != null && recommendInfo.getDxdsMatchInfo() != null
				&& recommendInfo.getDxdsMatchInfo().length != 0) {
			ArrayList<Integer> curCorrect = cdxChoose
					.get(cdxCurMatchCode);
			if (curCorrect != null && curCorrect.size() > 0) {
				
				if (cdxTimesToBuy < 10) {
					((TextView) pagerViews[CDX_TAB].findViewById(R.id.cdx_predict_award_tv)).setText(R.string.min_bet_time);
					((TextView) pagerViews[CDX_TAB].findViewById(R.id.cdx_award_optimize_tv)).setVisibility(View.GONE);
					pagerViews[CDX_TAB].findViewById(R.id.cdx_times_view).setEnabled(true);
					pagerViews[CDX_TAB].findViewById(R.id.subtract_time).setEnabled(true);
					pagerViews[CDX_TAB].findViewById(R.id.plus_time).setEnabled(true);
					String editTimes = ((EditText) pagerViews[CDX_TAB]
							.findViewById(R.id.cdx_times_view)).getText().toString();
					// An entry that does not parse to a positive number counts as 0, so the label
					// then shows 0.
					int times = 0;
					if (SportUtils.parseInt(editTimes) > 0) {
						times = SportUtils.parseInt(editTimes);
					}
					StringBuffer sb = new StringBuffer();
					sb.append("<small>" + getString(R.string.jjc_sum) + (2 * times)
							+ getString(R.string.yuan) + "</small>"
							+ "&nbsp "
							+ getString(R.string.buy_rightnow));
					((Button) pagerViews[CDX_TAB].findViewById(R.id.cdx_buy_bt))
							.setText(Html.fromHtml(sb.toString()));
					((Button)pagerViews[CDX_TAB].findViewById(R.id.cdx_buy_bt)).setTag("1");
					pagerViews[CDX_TAB].findViewById(R.id.edit_view).setTag("1");
					
					((TextView) pagerViews[CDX_TAB].findViewById(R.id.cdx_predict_award_tv)).setVisibility(View.VISIBLE);
					((TextView) pagerViews[CDX_TAB].findViewById(R.id.cdx_award_optimize_tv)).setVisibility(View.GONE);
				} else {
					((TextView) pagerViews[CDX_TAB].findViewById(R.id.cdx_predict_award_tv)).setVisibility(View.VISIBLE);
					((TextView) pagerViews[CDX_TAB].findViewById(R.id.cdx_award_optimize_tv)).setVisibility(View.VISIBLE);
					
					pagerViews[CDX_TAB].findViewById(R.id.cdx_times_view).setEnabled(true);
					pagerViews[CDX_TAB].findViewById(R.id.subtract_time).setEnabled(true);
					pagerViews[CDX_TAB].findViewById(R.id.plus_time).setEnabled(true);
					if (cdxPrizeTask != null) {
						cdxPrizeTask.cancel(true);
					}
					// computePrice is passed through to the task.
					cdxPrizeTask = new PrizeOptimizationTask(this, computePrice).execute();
				}
			} else {
				((ToggleButton) pagerViews[CDX_TAB].findViewById(R.id.cdx_win))
						.setChecked(false);
				((ToggleButton) pagerViews[CDX_TAB].findViewById(R.id.cdx_lose))
						.setChecked(false);
				((TextView) pagerViews[CDX_TAB].findViewById(R.id.cdx_predict_award_tv)).setVisibility(View.GONE);
				((TextView) pagerViews[CDX_TAB].findViewById(R.id.cdx_award_optimize_tv)).setVisibility(View.GONE);
				
				((Button)pagerViews[CDX_TAB].findViewById(R.id.cdx_buy_bt)).setText(getString(R.string.please_choose_match));
				((Button)pagerViews[CDX_TAB].findViewById(R.id.cdx_buy_bt)).setTag("0");
				pagerViews[CDX_TAB].findViewById(R.id.edit_view).setTag("0");

				pagerViews[CDX_TAB].findViewById(R.id.cdx_times_view).setEnabled(false);
				pagerViews[CDX_TAB].findViewById(R.id.subtract_time).setEnabled(false);
				pagerViews[CDX_TAB].findViewById(R.id.plus_time).setEnabled(false);
			}
		}
	}
	
	/**
	 * CDS copy of fillCDXView. It reads the same DXDS match array but uses its own toggles, times
	 * field, watcher and prize task.
	 */
	private void fillCDSView() {
		if (getActivity() != null && pagerViews[CDS_TAB] != null) {
			initPagerView(pagerViews[CDS_TAB]);
			if (isRequesting) {
				pagerViews[CDS_TAB].findViewById(R.id.net_error_view).setVisibility(
						View.GONE);
				pagerViews[CDS_TAB].findViewById(R.id.no_data_view).setVisibility(
						View.GONE);
				pagerViews[CDS_TAB].findViewById(R.id.cds_panel).setVisibility(
						View.GONE);
				
				pagerViews[CDS_TAB].findViewById(R.id.cds_gallery1).setVisibility(
						View.GONE);
				
			} else {
				if (recommendInfo == null) {
					pagerViews[CDS_TAB].findViewById(R.id.net_error_view).setVisibility(
							View.VISIBLE);
					pagerViews[CDS_TAB].findViewById(R.id.no_data_view).setVisibility(
							View.GONE);
					pagerViews[CDS_TAB].findViewById(R.id.cds_panel).setVisibility(
							View.GONE);
					pagerViews[CDS_TAB].findViewById(R.id.cds_gallery1).setVisibility(
							View.GONE);
				} else if (recommendInfo.getDxdsMatchInfo() == null
						|| recommendInfo.getDxdsMatchInfo().length <= 0) {

					pagerViews[CDS_TAB].findViewById(R.id.net_error_view).setVisibility(
							View.GONE);
					pagerViews[CDS_TAB].findViewById(R.id.no_data_view).setVisibility(
							View.VISIBLE);
					pagerViews[CDS_TAB].findViewById(R.id.cds_panel).setVisibility(
							View.GONE);
					
					gallery[CDS_TAB] = (PictureGalleryView) pagerViews[CDS_TAB]
							.findViewById(R.id.cds_gallery1);
					gallery[CDS_TAB].setPagerAdapter(galleryAdapter);
					if (recommendInfo.getActivityInfo() != null
							&& recommendInfo.getActivityInfo().length > 0) {
						gallery[CDS_TAB].setVisibility(View.VISIBLE);
						gallery[CDS_TAB].setGroup(recommendInfo
								.getActivityInfo());
					} else {
						gallery[CDS_TAB].setVisibility(View.GONE);
					}
				} else {
					pagerViews[CDS_TAB].findViewById(R.id.net_error_view).setVisibility(
							View.GONE);
					pagerViews[CDS_TAB].findViewById(R.id.no_data_view).setVisibility(
							View.GONE);
					pagerViews[CDS_TAB].findViewById(R.id.cds_panel).setVisibility(
							View.VISIBLE);

					gallery[CDS_TAB] = (PictureGalleryView) pagerViews[CDS_TAB]
							.findViewById(R.id.cds_gallery1);
					gallery[CDS_TAB].setPagerAdapter(galleryAdapter);
					if (recommendInfo.getActivityInfo() != null
							&& recommendInfo.getActivityInfo().length > 0) {
						gallery[CDS_TAB].setVisibility(View.VISIBLE);
						gallery[CDS_TAB].setGroup(recommendInfo
								.getActivityInfo());
					} else {
						gallery[CDS_TAB].setVisibility(View.GONE);
					}

					pagerViews[CDS_TAB].findViewById(R.id.cds_odd).setOnClickListener(
							cdsToggleBtOnClickListener);
					pagerViews[CDS_TAB].findViewById(R.id.cds_even).setOnClickListener(
							cdsToggleBtOnClickListener);
					((ToggleButton) pagerViews[CDS_TAB].findViewById(R.id.cds_odd))
							.setChecked(false);
					((ToggleButton) pagerViews[CDS_TAB].findViewById(R.id.cds_even))
							.setChecked(false);
					((TextView) pagerViews[CDS_TAB].findViewById(R.id.cds_predict_award_tv)).setVisibility(View.GONE);
					((TextView) pagerViews[CDS_TAB].findViewById(R.id.cds_award_optimize_tv)).setVisibility(View.GONE);
					((TextView) pagerViews[CDS_TAB].findViewById(R.id.cds_award_optimize_tv)).setOnClickListener(this);
					((EditText) pagerViews[CDS_TAB].findViewById(R.id.cds_times_view))
							.setText("" + (recommendInfo.getDxdsMatchInfo()[0]
									.getDefualtBetTimes() >= 10 ? recommendInfo.getDxdsMatchInfo()[0]
									.getDefualtBetTimes() : 10));
					// Same at-least-10 rule as CDX.
					cdsTimesToBuy = (recommendInfo.getDxdsMatchInfo()[0]
							.getDefualtBetTimes() >= 10 ? recommendInfo
							.getDxdsMatchInfo()[0].getDefualtBetTimes() : 10);
					
					EditText timesView = ((EditText) pagerViews[CDS_TAB]
							.findViewById(R.id.cds_times_view));
					timesView.removeTextChangedListener(timesWatchers[CDS_TAB]);
					timesView.addTextChangedListener(timesWatchers[CDS_TAB] = new TimesTextWatcher(this,
							(EditText) pagerViews[CDS_TAB]
									.findViewById(R.id.cds_times_view)));
					((EditText) pagerViews[CDS_TAB].findViewById(R.id.cds_times_view))
							.setOnFocusChangeListener(this);
					pagerViews[CDS_TAB].findViewById(R.id.cds_times_view).setEnabled(true);

					((Button) pagerViews[CDS_TAB].findViewById(R.id.cds_buy_bt)).setText(getString(R.string.please_choose_match));
					((Button) pagerViews[CDS_TAB].findViewById(R.id.cds_buy_bt)).setTag("0");
					
					pagerViews[CDS_TAB].findViewById(R.id.edit_view).setTag("0");
					pagerViews[CDS_TAB].findViewById(R.id.subtract_time).setOnTouchListener(timeTouchListener);
					pagerViews[CDS_TAB].findViewById(R.id.plus_time).setOnTouchListener(timeTouchListener);
					
					pagerViews[CDS_TAB].findViewById(R.id.cds_buy_bt).setOnClickListener(this);
					pagerViews[CDS_TAB].findViewById(R.id.cds_des_tv).setOnClickListener(this);
					pagerViews[CDS_TAB].findViewById(R.id.edit_view).setOnClickListener(this);
					refreshCdsMatchView();
					
				}
			}
		}
	}
	
	private void refreshCdsMatchView() {
		if (recommendInfo != null && recommendInfo.getDxdsMatchInfo() != null && getActivity() != null) {
			if (!TextUtils.isEmpty(cdsCurMatchCode)
					&& getCdsIndexByMatchCode(cdsCurMatchCode) >= 0) {
				// Restores the match or falls back to match 0, as in refreshCdxMatchView.
				curCdsTab = getCdsIndexByMatchCode(cdsCurMatchCode);
				ArrayList<Integer> preItem = cdsChoose.get(cdsCurMatchCode);
				setCdsMatchView(curCdsTab);
				cdsChoose.put(cdsCurMatchCode, preItem);
				setCdsChoose();
			} else {
				curCdsTab = 0;
				setCdsMatchView(curCdsTab);
				cdsCurMatchCode = recommendInfo.getDxdsMatchInfo()[0].getMatchCode();
			}
			refreshCdsPrice(false);
		}
	}
	
	/**
	 * Linear search over the DXDS matches for CDS; returns -1 when absent.
	 */
	private int getCdsIndexByMatchCode(String matchCode) {
		for (int index = 0; index < recommendInfo.getDxdsMatchInfo().length; index++) {
			if (matchCode.equals(recommendInfo.getDxdsMatchInfo()[index].getMatchCode())) {
				return index;
			}
		}
		return -1;
	}

	/** 页面变化，底部信息相应出现变化 */
	final void setCdsMatchView(int index) {
		// Cleans first, as for CDX.
		cdsPageChangeClean(index);
		ArenaFootBallCDXInfo showInfo = recommendInfo.getDxdsMatchInfo()[index];

		View view = pagerViews[CDS_TAB].findViewById(R.id.cds_recommend_match_gallery);
		setHindText(view, showInfo.getHint(), showInfo.getDeadLine(), index,
				recommendInfo.getDxdsMatchInfo().length, CDS_TAG);

		ImageView hostLogo = (ImageView) view.findViewById(R.id.host_logo);
		PicassoHelper.loadImage(getActivity(), showInfo.getHostLogo(), "logo_default").into(hostLogo);

		ImageView visitLogo = (ImageView) view.findViewById(R.id.visit_logo);
		PicassoHelper.loadImage(getActivity(), showInfo.getVisitLogo(), "logo_default").into(visitLogo);
		view.findViewById(R.id.name_view).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.host_name_tv)).setText(showInfo
				.getHostName());
		((TextView) view.findViewById(R.id.visit_name_tv)).setText(showInfo
				.getVisitName());
	}
	
	/**
	 * 0 maps to cds_odd and 1 to cds_even; other values are ignored.
	 */
	private void setCdsChoose() {
		ArrayList<Integer> preItem = cdsChoose.get(cdsCurMatchCode);
		if (preItem != null && preItem.size() > 0){
			for (int p : preItem) {
				if (p == 0) {
					((ToggleButton) pagerViews[CDS_TAB].findViewById(R.id.cds_odd)).setChecked(true);
				} else if (p == 1) {
					((ToggleButton) pagerViews[CDS_TAB].findViewById(R.id.cds_even)).setChecked(true);
				}
			}
		}
	}
	
	/**
	 * The returned task is already executing.
	 */
	private AsyncTask<Void, Void, Integer> createCdsPrizeTask(boolean computePrice) {
		return new CdsPrizeOptimizeTask(this,computePrice)
			.execute();
	}
	
	/**
	 * Same rules as refreshCdxPrice, for the CDS panel, using cdsTimesToBuy, cdsChoose and
	 * cdsPrizeTask. It also sets the edit_view background to white in both pick branches.
	 */
	final void refreshCdsPrice(boolean computePrice) {
		if (recommendInfo != null && recommendInfo.getDxdsMatchInfo() != null
				&& recommendInfo.getDxdsMatchInfo().length != 0) {
			ArrayList<Integer> curCorrect = cdsChoose.get(cdsCurMatchCode);
			if (curCorrect != null && curCorrect.size() > 0) {
				if (cdsTimesToBuy < 10) {
					((TextView) pagerViews[CDS_TAB].findViewById(R.id.cds_predict_award_tv)).setText(R.string.min_bet_time);
					((TextView) pagerViews[CDS_TAB].findViewById(R.id.cds_award_optimize_tv)).setVisibility(View.GONE);
					pagerViews[CDS_TAB].findViewById(R.id.cds_times_view).setEnabled(true);
					pagerViews[CDS_TAB].findViewById(R.id.edit_view).setBackgroundResource(R.color.white);
					pagerViews[CDS_TAB].findViewById(R.id.subtract_time).setEnabled(true);
					pagerViews[CDS_TAB].findViewById(R.id.plus_time).setEnabled(true);
					String editTimes = ((EditText) pagerViews[CDS_TAB]
							.findViewById(R.id.cds_times_view)).getText().toString();
					int times = 0;
					if (SportUtils.parseInt(editTimes) > 0) {
						times = SportUtils.parseInt(editTimes);
					}
					StringBuffer sb = new StringBuffer();
					sb.append("<small>" + getString(R.string.jjc_sum) + (2 * times)
							+ getString(R.string.yuan) + "</small>"
							+ "&nbsp "
							+ getString(R.string.buy_rightnow));
					((Button) pagerViews[CDS_TAB].findViewById(R.id.cds_buy_bt))
							.setText(Html.fromHtml(sb.toString()));
					((Button)pagerViews[CDS_TAB].findViewById(R.id.cds_buy_bt)).setTag("1");
					pagerViews[CDS_TAB].findViewById(R.id.edit_view).setTag("1");
					
					((TextView) pagerViews[CDS_TAB].findViewById(R.id.cds_predict_award_tv)).setVisibility(View.VISIBLE);
					((TextView) pagerViews[CDS_TAB].findViewById(R.id.cds_award_optimize_tv)).setVisibility(View.GONE);
				} else {
					((TextView) pagerViews[CDS_TAB].findViewById(R.id.cds_predict_award_tv)).setVisibility(View.VISIBLE);
					((TextView) pagerViews[CDS_TAB].findViewById(R.id.cds_award_optimize_tv)).setVisibility(View.VISIBLE);
					pagerViews[CDS_TAB].findViewById(R.id.cds_times_view).setEnabled(true);
					pagerViews[CDS_TAB].findViewById(R.id.edit_view).setBackgroundResource(R.color.white);
					pagerViews[CDS_TAB].findViewById(R.id.subtract_time).setEnabled(true);
					pagerViews[CDS_TAB].findViewById(R.id.plus_time).setEnabled(true);
					
					if (cdsPrizeTask != null) {
						cdsPrizeTask.cancel(true);
					}
					cdsPrizeTask = createCdsPrizeTask(computePrice);
				}
			} else {
				((ToggleButton) pagerViews[CDS_TAB].findViewById(R.id.cds_odd))
						.setChecked(false);
				((ToggleButton) pagerViews[CDS_TAB].findViewById(R.id.cds_even))
						.setChecked(false);
				((TextView) pagerViews[CDS_TAB].findViewById(R.id.cds_predict_award_tv)).setVisibility(View.GONE);
				((TextView) pagerViews[CDS_TAB].findViewById(R.id.cds_award_optimize_tv)).setVisibility(View.GONE);
				((Button)pagerViews[CDS_TAB].findViewById(R.id.cds_buy_bt)).setText(getString(R.string.please_choose_match));
				((Button)pagerViews[CDS_TAB].findViewById(R.id.cds_buy_bt)).setTag("0");
				pagerViews[CDS_TAB].findViewById(R.id.edit_view).setTag("0");
				
				pagerViews[CDS_TAB].findViewById(R.id.cds_times_view).setEnabled(false);
				pagerViews[CDS_TAB].findViewById(R.id.subtract_time).setEnabled(false);
				pagerViews[CDS_TAB].findViewById(R.id.plus_time).setEnabled(false);
			}
		}
	}
	
	/** 页面变化的时候，清除所有选项 */
	final void cdsPageChangeClean(int clickIndex) {
		// CDS counterpart of cdxPageChangeClean.
		if (getActivity() != null && recommendInfo != null && recommendInfo.getDxdsMatchInfo() != null && recommendInfo.getDxdsMatchInfo().length > 0) {
			curCdsTab = clickIndex;
			cdsCurMatchCode = recommendInfo.getDxdsMatchInfo()[clickIndex]
					.getMatchCode();
			cdsChoose.clear();
			((ToggleButton) pagerViews[CDS_TAB].findViewById(R.id.cds_odd))
					.setChecked(false);
			((ToggleButton) pagerViews[CDS_TAB].findViewById(R.id.cds_even))
					.setChecked(false);
			((TextView) pagerViews[CDS_TAB].findViewById(R.id.cds_predict_award_tv)).setVisibility(View.GONE);
			((TextView) pagerViews[CDS_TAB].findViewById(R.id.cds_award_optimize_tv)).setVisibility(View.GONE);
			((Button)pagerViews[CDS_TAB].findViewById(R.id.cds_buy_bt)).setText(getString(R.string.please_choose_match));
			((Button)pagerViews[CDS_TAB].findViewById(R.id.cds_buy_bt)).setTag("0");
			pagerViews[CDS_TAB].findViewById(R.id.edit_view).setTag("0");
			
			pagerViews[CDS_TAB].findViewById(R.id.cds_times_view).setEnabled(false);
			pagerViews[CDS_TAB].findViewById(R.id.subtract_time).setEnabled(false);
			pagerViews[CDS_TAB].findViewById(R.id.plus_time).setEnabled(false);
		}

	}

	/**删除元素*/
	final void removeArrayItem(ArrayList<Integer> item,
			int itemPick) {
		// Removes only the first element equal to itemPick and leaves a null or empty list alone.
		// Removal is by position, so the Integer value is never mistaken for an index.
		if (item == null || item.size() <= 0) {
			return;
		}
		for (int index = 0; index < item.size(); index++) {
			if (itemPick == item.get(index)) {
				item.remove(index);
				return;
			}
		}
	}

	/**
	 * All six buttons on the links page go to onClick, which opens the matching bet page through
	 * gotoMatchBet.
	 */
	private void fillMoreGamesView() {
		if (getActivity() != null && pagerViews[MROE_GAMES] != null) {
			pagerViews[MROE_GAMES].findViewById(R.id.mix_button).setOnClickListener(this);
			pagerViews[MROE_GAMES].findViewById(R.id.zjq_button).setOnClickListener(this);
			pagerViews[MROE_GAMES].findViewById(R.id.bqc_button).setOnClickListener(this);
			pagerViews[MROE_GAMES].findViewById(R.id.zqdc_button).setOnClickListener(this);
			pagerViews[MROE_GAMES].findViewById(R.id.sfc_button).setOnClickListener(this);
			pagerViews[MROE_GAMES].findViewById(R.id.f9_button).setOnClickListener(this);
		}

	}
	
	/**
	 * For a page that has refresh1, enables pull to refresh, points it at this fragment and
	 * recolours its hint and time texts. Pages without refresh1 are left alone.
	 */
	private void initPagerView(View pagerView) {
		if (getActivity() != null ) {
			if (pagerView.findViewById(R.id.refresh1) != null) {
				RefreshableView refreshView = (RefreshableView) pagerView.findViewById(R.id.refresh1);
				refreshView.setRefreshEnabled(true);
				refreshView.setRefreshListener(this);
		
				((TextView) refreshView.findViewById(R.id.refresh_hint)).setTextColor(getResources().getColor(R.color.arena_rule_title_blue));
				((TextView) refreshView.findViewById(R.id.refresh_time)).setTextColor(getResources().getColor(R.color.arena_rule_title_blue));
			}
		}
	}
	
	/** 关闭刷新 */
	private void stopRefreshView() {
		if (getActivity() != null ) {
			// Covers pages 0 to 4; each one that has refresh1 stops refreshing and records the
			// current time.
			for (int i = 0; i < 5; i++) {
				RefreshableView refreshView = (RefreshableView) pagerViews[i].findViewById(R.id.refresh1);
				if (refreshView != null) {
					refreshView.finishRefreshing();
					refreshView.setRefreshTime(System.currentTimeMillis());
				}
			}
		}
	}

	/**
	 * DG prize: each pick pays round(odds × 2) × times, and the method returns {highest, lowest}.
	 * Example: odds 1.5 and 3.0 at 5 times give 15 and 30, so {30, 15}. Picks whose index is
	 * outside the odds array stay 0.
	 */
	private float[] computeDgPrice(ArrayList<Integer> preItem,
			ArenaFootBallCDGInfo dgInfo, int times) {
		float[] priceSet = new float[] { 0, 0 };
		float[] picks = new float[preItem.size()];
		for (int index = 0; index < preItem.size(); index++) {
			if (preItem.get(index) < dgInfo.getSp().length) {
				picks[index] = SportUtils.parseFloat(dgInfo.getSp()[preItem.get(index)]);
			}
		}
		for (float sp : picks) {
			float result = SportUtils.roundFloatHalfUp(sp * 2) * times;
			// 0 is taken as unset in both slots.
			if (priceSet[0] == 0) {
				priceSet[0] = result;
			} else if (priceSet[0] < result) {
				priceSet[0] = result;
			}
			if (priceSet[1] == 0) {
				priceSet[1] = result;
			} else if (priceSet[1] > result) {
				priceSet[1] = result;
			}
		}
		return priceSet;
	}

	/** 智能选场的算法 */
	private int computeTimes(ArenaFootBallCYCInfo cycInfo, int times) {
		// Splits the multiple between the two auto-choice bets so each pays about the same: the
		// first bet gets times × lose / (win + lose), rounded. Example: times 10 with odds 1.5 and
		// 3.0 gives 10 × 3.0 / 4.5 = 6.67, rounded to 7, which leaves 3 for the second bet.
		// Returns 1 when the odds are not two positive numbers, and a result of 0 is raised to 1.
		String[] autoSps = cycInfo.getAutoChooseSp();
		float[] forSps;
		float sp_win = 0, sp_lose = 0;
		forSps = new float[autoSps.length];
		for (int i = 0; i < autoSps.length; i++) {
			forSps[i] = SportUtils.parseFloat(autoSps[i]);
		}
		if (forSps.length == 2 && forSps[0] > 0 && forSps[1] > 0) {
			sp_win = forSps[0];
			sp_lose = forSps[1];
		} else {
			return 1;
		}
		int numforhost = Math.round(times * sp_lose / (sp_win + sp_lose));
		return numforhost == 0 ? 1 : numforhost;
	}

	/**
	 * 刷新的响应函数
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		// A pull on any page requests data for all pages.
		getRecommendInfo();
	}

	/**
	 * 更新最新的竞技场的数据，请求
	 */
	private void getRecommendInfo() {
		// Set before the request, so any fill that runs during it shows the loading state.
		isRequesting = true;
		arenaService.requestPrimary();
	}

	/**-------------------------------------猜比分**************************************/
	
	private ArrayList<Integer> splitChoise(ArrayList<Integer> cbfChoose) {
		// Merges the bfChoiseItem rows of the chosen buttons, keeping first-seen order and
		// dropping repeats. Null or empty input gives an empty list, and each value must be a row
		// number 0..8.
		ArrayList<Integer> choosePrices = new ArrayList<Integer>();
		if (cbfChoose != null && cbfChoose.size() > 0) {

			for (Integer index : cbfChoose) {
				int[] unitChoose = bfChoiseItem[index];
				for (int num : unitChoose) {
					if (!choosePrices.contains(num)) {
						choosePrices.add(num);
					}
				}
			}
		}
		return choosePrices;
	}
	
	/** 滚动显示购买按钮 */
	final void scrollShowBuyButton(final ScrollView scrollView) {
		if (getActivity() != null && scrollView != null) {
			// Posted so the scroll runs after the pending layout pass.
			scrollView.post(new FootballScrollDownRunnable(this, scrollView));
		}
	}
	
	/**
	 * Routes taps from every panel. Buy buttons check their tag first: "0" means no choice and "2"
	 * means a prize is still being computed. After that come the minimum multiples, set...PayParam
	 * and payment. Arrows slide match galleries, links-page buttons open other games, help texts
	 * open dialogs and the optimize links open the detail activity.
	 */
	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.edit_view:
			// edit_view only gives feedback; tag "1" does nothing here.
			if (view.getTag() != null && ((String)view.getTag()).equals("0")) {
				ToastUtils.showToast(getActivity(), "请选择比赛结果");
			} else if (view.getTag() != null && ((String)view.getTag()).equals("2")) {
				ToastUtils.showToastRes(getActivity(), R.string.bonus_computing);
			}
			break;
		//胜平负
		case R.id.cyc_buy_bt: {
			// With tag "0", the toast repeats the button's own text, which the reset methods set
			// to the choose-a-match string.
			if (view.getTag() != null && ((String)view.getTag()).equals("0")) {
				ToastUtils.showToast(getActivity(), ((TextView)view).getText().toString());
			} else {
				String cyctimesStr = ((EditText) pagerViews[CYC_TAB]
						.findViewById(R.id.cyc_times_view)).getText().toString();
				// Cleared so that payment happens only when a setter passes its money checks.
				totalPrice = null;
				if (recommendInfo.getCycMatchInfo() != null && recommendInfo.getCycMatchInfo().length > 0) {
					// CYC bets need at least 5 times; a smaller or empty entry is reset to 5 and
					// the tap ends. The DG path has no such minimum.
					if (TextUtils.isEmpty(cyctimesStr) || SportUtils.parseInt(cyctimesStr) < 5) {
						ToastUtils.showToast(getActivity(), getString(R.string.at_least_bet_five_times));
						((EditText) pagerViews[CYC_TAB]
								.findViewById(R.id.cyc_times_view)).setText("5");
						return;
					}
					setCYCPayParam();
				} else if (recommendInfo.getDgMatchInfo().length > 0) {
					// Reached only when there are no CYC matches.
					setCDGPayParam();
				}
				if (totalPrice != null) {
					pay();
				}
			}
		}
			break;
		//胜平负
		case R.id.clc_buy_bt: {
			if (view.getTag() != null && ((String)view.getTag()).equals("0")) {
				ToastUtils.showToast(getActivity(), ((TextView)view).getText().toString());
			} else {
				totalPrice = null;
				setCLCPayParam();
				if (totalPrice != null) {
					pay();
				}
			}
		}
			break;
		//猜比分
		case R.id.cbf_buy_bt: {
			if (view.getTag() != null && ((String)view.getTag()).equals("0")) {
				ToastUtils.showToast(getActivity(), ((TextView)view).getText().toString());
			} else {
				totalPrice = null;
				setCBFPayParam();
				if (totalPrice != null) {
					pay();
				}
			}
		}
			break;
		// CDX and CDS also refuse while the tag is "2", and they require at least 10 times,
		// resetting the field to 10. They pay through optimizationPay.
		case R.id.cdx_buy_bt: {
			if (view.getTag() != null && ((String)view.getTag()).equals("0")) {
				ToastUtils.showToast(getActivity(), ((TextView)view).getText().toString());
			} else if (view.getTag() != null && ((String)view.getTag()).equals("2")) {
				ToastUtils.showToastRes(getActivity(), R.string.bonus_computing);
			} else {
				String cdxtimesStr = ((EditText) pagerViews[CDX_TAB]
						.findViewById(R.id.cdx_times_view)).getText().toString();
				if (TextUtils.isEmpty(cdxtimesStr)
						|| SportUtils.parseInt(cdxtimesStr) < 10) {
					ToastUtils.showToast(getActivity(), getString(R.string.at_least_bet_ten_times));
					((EditText) pagerViews[CDX_TAB]
							.findViewById(R.id.cdx_times_view)).setText("10");
					return;
				}
				totalPrice = null;
				setCDXPayParam();
				if (totalPrice != null) {
					optimizationPay();
				}
			}
		}
			break;
		case R.id.cds_buy_bt: {
			if (view.getTag() != null && ((String)view.getTag()).equals("0")) {
				ToastUtils.showToast(getActivity(), ((TextView)view).getText().toString());
			} else if (view.getTag() != null && ((String)view.getTag()).equals("2")) {
				ToastUtils.showToastRes(getActivity(), R.string.bonus_computing);
			} else {
				String cdstimesStr = ((EditText) pagerViews[CDS_TAB]
						.findViewById(R.id.cds_times_view)).getText().toString();
				if (TextUtils.isEmpty(cdstimesStr) || SportUtils.parseInt(cdstimesStr) < 10) {
					ToastUtils
							.showToast(getActivity(), getString(R.string.at_least_bet_ten_times));
					((EditText) pagerViews[CDS_TAB]
							.findViewById(R.id.cds_times_view)).setText("10");
					return;
				}
				totalPrice = null;
				setCDSPayParam();
				if (totalPrice != null) {
					optimizationPay();
				}
			}
		}
			break;
		// Each of the three help texts opens showHelp with its own title and content strings.
		case R.id.cdx_des_tv: {
			showHelp(getResources().getString(R.string.cdx_choose_desc), getResources().getString(R.string.cdx_choose_desc_content));
		}
			break;
		case R.id.cds_des_tv: {
			showHelp(getResources().getString(R.string.cds_choose_desc), getResources().getString(R.string.cds_choose_desc_content));
		}
			break;
		case R.id.cbf_des_tv: {
			showHelp(getResources().getString(R.string.bf_choose_desc), getResources().getString(R.string.bf_choose_desc_content));
		}
			break;
		// Hides the keyboard, then slides the gallery named by the arrow's tag one match to the
		// left. For CLC the move skips the index the other side holds. For example, side 1 at 3
		// with side 2 at 2 goes to 1, while side 1 at 1 with side 2 at 0 does not move.
		case R.id.turn_left:
			if (view.getTag() != null && view.getTag() instanceof Integer) {
				int tag = (Integer) view.getTag();
				collapseSoftInputMethod(curTab);
				switch (tag) {
				case CYC_TAG:
					if (curCycTab > 0) {
						View leftView = pagerViews[CYC_TAB]
								.findViewById(R.id.cyc_recommend_match_gallery);
						Animation.AnimationListener listener = getAnimationListener(
								CYC_TAG, curCycTab - 1);
						// turn_left passes false, which makes scrollMatchView translate the view
						// to the right.
						scrollMatchView(leftView, listener, false);
					}
					break;
				case CLC_1_TAG: {
					if (curClcTab1 - 1 != curClcTab2) {
						if (curClcTab1 > 0) {
							View leftView = pagerViews[CLC_TAB]
									.findViewById(R.id.clc_recommend_match_gallery1);
							Animation.AnimationListener listener = getAnimationListener(
									CLC_1_TAG, curClcTab1 - 1);
							scrollMatchView(leftView, listener, false);
						}
					} else {
						if (curClcTab1 - 1 > 0) {
							View leftView = pagerViews[CLC_TAB]
									.findViewById(R.id.clc_recommend_match_gallery1);
							Animation.AnimationListener listener = getAnimationListener(
									CLC_1_TAG, curClcTab1 - 2);
							scrollMatchView(leftView, listener, false);
						}
					}
				}
					break;
				case CLC_2_TAG:
					if (curClcTab2 - 1 != curClcTab1) {
						if (curClcTab2 > 0) {
							View leftView = pagerViews[CLC_TAB]
									.findViewById(R.id.clc_recommend_match_gallery2);
							Animation.AnimationListener listener = getAnimationListener(
									CLC_2_TAG, curClcTab2 - 1);
							scrollMatchView(leftView, listener, false);
						}
					} else {
						if (curClcTab2 - 1 > 0) {
							View leftView = pagerViews[CLC_TAB]
									.findViewById(R.id.clc_recommend_match_gallery2);
							Animation.AnimationListener listener = getAnimationListener(
									CLC_2_TAG, curClcTab2 - 2);
							scrollMatchView(leftView, listener, false);
						}
					}
					break;
				case CBF_TAG:
					if (curCbfTab > 0) {
						View leftView = pagerViews[CBF_TAB]
								.findViewById(R.id.cbf_recommend_match_gallery);
						Animation.AnimationListener listener = getAnimationListener(
								CBF_TAG, curCbfTab - 1);
						scrollMatchView(leftView, listener, false);
					}
					break;
				case CDX_TAG:
					if (curCdxTab > 0) {
						View leftView = pagerViews[CDX_TAB]
								.findViewById(R.id.cdx_recommend_match_gallery);
						Animation.AnimationListener listener = getAnimationListener(
								CDX_TAG, curCdxTab - 1);
						scrollMatchView(leftView, listener, false);
					}
					break;
				case CDS_TAG:
					if (curCdsTab > 0) {
						View leftView = pagerViews[CDS_TAB]
								.findViewById(R.id.cds_recommend_match_gallery);
						Animation.AnimationListener listener = getAnimationListener(
								CDS_TAG, curCdsTab - 1);
						scrollMatchView(leftView, listener, false);
					}
					break;
				default:
					break;
				}
			}
			break;
		case R.id.turn_right:
			if (view.getTag() != null && view.getTag() instanceof Integer) {
				int tag = (Integer) view.getTag();
				collapseSoftInputMethod(curTab);
				switch (tag) {
				case CYC_TAG: {
					// The count comes from the CYC array when it has matches, otherwise from the
					// DG array.
					int count = (recommendInfo.getCycMatchInfo() != null && recommendInfo
							.getCycMatchInfo().length > 0) ? recommendInfo
							.getCycMatchInfo().length : recommendInfo
							.getDgMatchInfo().length;
					if (curCycTab + 1 < count) {
						View rightView = pagerViews[CYC_TAB]
								.findViewById(R.id.cyc_recommend_match_gallery);
						Animation.AnimationListener listener = getAnimationListener(
								CYC_TAG, curCycTab + 1);
						scrollMatchView(rightView, listener, true);
					}
				}
					break;
				case CLC_1_TAG: {
					int count = recommendInfo.getClcMatchInfo().length;
					// Rightward CLC moves skip the other side's index in the same way, and stop
					// when the target would pass the end.
					if (curClcTab1 + 1 != curClcTab2) {
						if (curClcTab1 + 1 < count) {
							View rightView = pagerViews[CLC_TAB]
									.findViewById(R.id.clc_recommend_match_gallery1);
							Animation.AnimationListener listener = getAnimationListener(
									CLC_1_TAG, curClcTab1 + 1);
							scrollMatchView(rightView, listener, true);
						}
					} else {
						if (curClcTab1 + 2 < count) {
							View rightView = pagerViews[CLC_TAB]
									.findViewById(R.id.clc_recommend_match_gallery1);
							Animation.AnimationListener listener = getAnimationListener(
									CLC_1_TAG, curClcTab1 + 2);
							scrollMatchView(rightView, listener, true);
						}
					}

				}
					break;
				case CLC_2_TAG: {
					int count = recommendInfo.getClcMatchInfo().length;
					if (curClcTab2 + 1 != curClcTab1) {
						if (curClcTab2 + 1 < count) {
							View rightView = pagerViews[CLC_TAB]
									.findViewById(R.id.clc_recommend_match_gallery2);
							Animation.AnimationListener listener = getAnimationListener(
									CLC_2_TAG, curClcTab2 + 1);
							scrollMatchView(rightView, listener, true);
						}
					} else {
						if (curClcTab2 + 2 < count) {
							View rightView = pagerViews[CLC_TAB]
									.findViewById(R.id.clc_recommend_match_gallery2);
							Animation.AnimationListener listener = getAnimationListener(
									CLC_2_TAG, curClcTab2 + 2);
							scrollMatchView(rightView, listener, true);
						}
					}
				}
					break;
				case CBF_TAG: {
					int bounds = recommendInfo.getCbfMatchInfo().length;
					if (curCbfTab + 1 < bounds) {
						View rightView = pagerViews[CBF_TAB]
								.findViewById(R.id.cbf_recommend_match_gallery);

						Animation.AnimationListener listener = getAnimationListener(
								CBF_TAG, curCbfTab + 1);
						scrollMatchView(rightView, listener, true);
					}
				}
					break;
				case CDX_TAG: {
					int bounds = recommendInfo.getDxdsMatchInfo().length;
					if (curCdxTab + 1 < bounds) {
						View rightView = pagerViews[CDX_TAB]
								.findViewById(R.id.cdx_recommend_match_gallery);

						Animation.AnimationListener listener = getAnimationListener(
								CDX_TAG, curCdxTab + 1);
						scrollMatchView(rightView, listener, true);
					}
				}
					break;
				case CDS_TAG: {
					int bounds = recommendInfo.getDxdsMatchInfo().length;
					if (curCdsTab + 1 < bounds) {
						View rightView = pagerViews[CDS_TAB]
								.findViewById(R.id.cds_recommend_match_gallery);
						Animation.AnimationListener listener = getAnimationListener(
								CDS_TAG, curCdsTab + 1);
						scrollMatchView(rightView, listener, true);
					}
				}
					break;
				default:
					break;
				}
			}
			break;
		case R.id.mix_button:
			gotoMatchBet("jczq", "jczq_mix_p");
			break;
		case R.id.zjq_button:
			gotoMatchBet("jczq", "jczq_zjq_p");
			break;
		case R.id.bqc_button:
			gotoMatchBet("jczq", "jczq_bcspf_p");
			break;
		case R.id.zqdc_button:
			// The three single-game buttons pass no play name.
			gotoMatchBet("football_dcspf", null);
			break;
		case R.id.f9_button:
			gotoMatchBet("football_9", null);
			break;
		case R.id.sfc_button:
			gotoMatchBet("football_sfc", null);
			break;
		// Sends the shown CDX match and its bet list as JSON extras; the CDS case below does the
		// same with its own match and list.
		case R.id.cdx_award_optimize_tv: {
			Intent intent = new Intent(getActivity(), ArenaAwardsOptimizationDetailActivity.class);
			intent.putExtra("matchInfo", JsonMapper.getInstance().toJson(recommendInfo.getDxdsMatchInfo()[curCdxTab]));
			intent.putExtra("prizeOptimizationBetList", JsonMapper.getInstance().toJson(cdxPrizeOptimizationBetList));
			startActivity(intent);
		}
			break;
		case R.id.cds_award_optimize_tv: {
			Intent intent = new Intent(getActivity(), ArenaAwardsOptimizationDetailActivity.class);
			intent.putExtra("matchInfo", JsonMapper.getInstance().toJson(recommendInfo.getDxdsMatchInfo()[curCdsTab]));
			intent.putExtra("prizeOptimizationBetList", JsonMapper.getInstance().toJson(cdsPrizeOptimizationBetList));
			startActivity(intent);
		}
			break;
		}
	}

	/**
	 * Opens the bet page for gameEn and playEn unless the game is not on sale. Missing game info,
	 * status 2 or status 3 shows a toast instead.
	 */
	private void gotoMatchBet(String gameEn, String playEn) {
		GameInfo gameInfo = SportUtils.getGameInfo(gameEn);
		Integer gameStatus = gameInfo == null ? null :gameInfo.getStatus();
		if (getActivity() != null) {
			if (gameStatus == null
                    || gameStatus == 2
                    || gameStatus == 3) {

				Toast.makeText(getActivity(), "抱歉，该彩种暂停销售", Toast.LENGTH_SHORT).show();

			} else {
				BetUtils.openBetPage(gameEn, playEn, null);
			}
		}
	}

	/**动画效果的监听器*/
	private Animation.AnimationListener getAnimationListener(final int tag,
			final int clickIndex) {
		// Bundles the panel tag and target match index into the listener passed to
		// scrollMatchView.
		return new FootballChoiceAnimationListener(this, tag, clickIndex);
	}

	/**比赛切换的滑动动画*/
	private void scrollMatchView(final View view, final Animation.AnimationListener listener, final boolean left) {
		// Slides the view by half its width over 50 ms: to the left when left is true, to the
		// right otherwise. A 600 px view, for example, moves 300 px.
		// FootballSlideAnimationListener receives the width, the direction and the listener.
		int width = view.getWidth();
		TranslateAnimation anim = new TranslateAnimation(0, -width / 2, 0, 0);
		if (!left) {
			anim = new TranslateAnimation(0, width / 2, 0, 0);
		}
		anim.setDuration(50);
		anim.setAnimationListener(new FootballSlideAnimationListener(this, width,
				left, listener, view));

		view.startAnimation(anim);
	}
	
	@Override
	public void matchRequestHandle(LotteryResponse response) {
		// Runs on both success and failure: clears the loading flag and stops every refresh view.
		isRequesting = false;
		stopRefreshView();
		
		// A failed or null response keeps the previous recommendInfo. The pages then redraw with
		// the old data, or with the net error view when there was no data.
		if (response != null && response.isSuccessful()) {
			recommendInfo = ((ArenaJCZQRecommendInfoResponse)response)
					.getRecommendInfo();
		} 
		// Redraws every page, restoring matches by their saved codes.
		refreshAllPager();
	}
	
	/**倍数按钮的长按效果*/
	final void repeatTouch(final View timeView) {
		// repeatStep is the step per repeat; 0 means no button is held.
		if (getActivity() == null || repeatStep == 0) {
			return;
		}

		// Starts from the cached multiple of the current page, not from the field text; for
		// example, cycTimesToBuy 5 with repeatStep -1 writes "4".
		int times = 0;
		EditText timesView = null;
		if (curTab == CYC_TAB) {
			times = cycTimesToBuy;
			timesView = (EditText) pagerViews[CYC_TAB]
					.findViewById(R.id.cyc_times_view);
		} else if (curTab == CLC_TAB) {
			times = clcTimesToBuy;
			timesView = (EditText) pagerViews[CLC_TAB]
					.findViewById(R.id.clc_times_view);
		} else if (curTab == CBF_TAB) {
			times = cbfTimesToBuy;
			timesView = (EditText) pagerViews[CBF_TAB]
					.findViewById(R.id.cbf_times_view);
		} else if (curTab == CDX_TAB) {
			times = cdxTimesToBuy;
			timesView = (EditText) pagerViews[CDX_TAB]
					.findViewById(R.id.cdx_times_view);
		} else if (curTab == CDS_TAB) {
			times = cdsTimesToBuy;
			timesView = (EditText) pagerViews[CDS_TAB]
					.findViewById(R.id.cds_times_view);
		}
		// The value is held to the range 1 to max. Going past either end sets repeatStep to 0, which ends
		// the repeat. Only passing max shows a toast.
		times += repeatStep;
		if (times < 1) {
			repeatStep = 0;
		} else if (times > max) {
			repeatStep = 0;
			ToastUtils.showToast(getActivity(), getString(R.string.max_group_buy) + max
					+ getString(R.string.piece));
		} else {
			timesView.setText(times + "");
			// Each step schedules the next one through FootballRepeatTouchRunnable after the
			// current delay.
			timesView.postDelayed(new FootballRepeatTouchRunnable(this, timeView), delay);
			if (delay > 100) {
				delay -= 100;
			}
		}
	}
	
	/**
	 * Hides the soft keyboard from the times field of page curTab. The links page has no times
	 * field and returns at once; an unknown page leaves editText null, so nothing happens.
	 */
	public void collapseSoftInputMethod(int curTab) {
		View editText = null;
		switch (curTab) {
		case CYC_TAB:
			editText = (EditText) pagerViews[curTab]
					.findViewById(R.id.cyc_times_view);
			break;
		case CLC_TAB:
			editText = (EditText) pagerViews[curTab]
					.findViewById(R.id.clc_times_view);
			break;
		case CBF_TAB:
			editText = (EditText) pagerViews[curTab]
					.findViewById(R.id.cbf_times_view);
			break;
		case CDX_TAB:
			editText = (EditText) pagerViews[curTab]
					.findViewById(R.id.cdx_times_view);
			break;
		case CDS_TAB:
			editText = (EditText) pagerViews[curTab]
					.findViewById(R.id.cds_times_view);
			break;
		case MROE_GAMES:
			return;
		}
		if (editText != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(editText.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**显示猜比分、猜大小、猜单双的帮助*/
	private void showHelp(String title, String desContent) {
		// Shows a centred, wrap-content dialog with the given title and content. The close button
		// dismisses it through DialogDismissListener, and a tap outside cancels it.
		if (getActivity() == null) {
			return;
		}

		final Dialog helpDialog = new Dialog(getActivity(),
				R.style.AlertDialogStyle);
		View helpView = View.inflate(getActivity(),
				R.layout.arena_bf_help_dialog, null);

		((TextView) helpView.findViewById(R.id.help_title)).setText(title);
		((TextView) helpView.findViewById(R.id.help_content))
				.setText(desContent);
		helpView.findViewById(R.id.close_bt).setOnClickListener(
				new DialogDismissListener(this, helpDialog));

		helpDialog.setCanceledOnTouchOutside(true);
		helpDialog.setContentView(helpView);
		helpDialog.setCancelable(true);

		Window dialogWindow = helpDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow
				.getAttributes();
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);

		helpDialog.show();
	}
	
	/**
	 * Reapplies the default choice for the current page when it is CYC or CLC; other pages are
	 * left as they are. The default-choice methods keep an existing non-empty choice.
	 */
	public void arenaInit() {
		if (getActivity() != null && recommendInfo != null) {
			if (curTab == CYC_TAB) {
				setCycDefaultChoice(curCycTab);
			} else if (curTab == CLC_TAB) {
				setClcDefaultChoice(curClcTab1, curClcTab2);
			} 
		}
	}
	
	/**
	 * Runnable that scrollBanner posts; BannerAutoScrollRunnable is given this fragment.
	 */
	Runnable bannerLooper = new BannerAutoScrollRunnable(this);

	Handler handler = new Handler();
	/**
	 * While this is true, scrollBanner posts nothing.
	 */
	boolean stopRefresh = false;
	
	final void scrollBanner() {
		if (stopRefresh) {
			return;
		}
		// Removing first keeps at most one banner step pending, so repeated page changes restart
		// the five-second wait instead of queuing more steps.
		handler.removeCallbacks(bannerLooper);
		handler.postDelayed(bannerLooper, 5000);
	}

	/**
	 * CYC bet: the chosen result on the main match is paired with each auto-choice stake on the
	 * auto match. money = picks × multiple × 2, capped by spfMaxPrice. One stake entry is made for
	 * each pick and each auto stake; the first auto stake gets computeTimes' share of the multiple
	 * and the others get the remainder. Example: one pick, two auto stakes, multiple 10 and share
	 * 7 give entries with times 7 and 3.
	 */
	private void setCYCPayParam() {
		primaryBetTimes = ((EditText) pagerViews[CYC_TAB]
				.findViewById(R.id.cyc_times_view)).getText().toString();
		ArenaFootBallCYCInfo cycInfo = recommendInfo.getCycMatchInfo()[curCycTab];
		if (TextUtils.isEmpty(primaryBetTimes)) {
			primaryBetTimes = "5";
			((EditText) pagerViews[CYC_TAB]
					.findViewById(R.id.cyc_times_view)).setText(times);
		}
		// betTimes is sent as 1; the multiples travel inside the @times part of each stake entry.
		times = "1";
		ArrayList<Integer> curCorrect = cycChoose.get(cycInfo.getMatchCode());
		int money = curCorrect.size() * SportUtils.parseInt(primaryBetTimes) * 2;
		if (money > spfMaxPrice) {
			ToastUtils.showToast(getActivity(), getString(R.string.too_much_money_hint) + spfMaxPrice + "元");
		} else if (money > 0) {
			totalPrice = "" + money;
			primarySchemeAmount = totalPrice;
			gameExtra = "2_1";
			gameEn = "jczq_mix_p";
			String[] autoStakes = cycInfo.getAutoChooseMatchStake();
			String autoMatchPrefix = cycInfo.getAutoChooseMatchCode() + ":";
			// Same split that computeCycPrice uses, so the paid stakes match the prize shown.
			int firstTimes = computeTimes(cycInfo, SportUtils.parseInt(primaryBetTimes));
			String matchPrefix = cycInfo.getMatchCode() + ":";
			StringBuffer primarySb = new StringBuffer();
			StringBuffer autoSb = new StringBuffer();
			StringBuffer stakeSb = new StringBuffer();
			for (Integer item : curCorrect) {
				if (!SportUtils.isEmpty(primarySb.toString())) {
					primarySb.append(".");
				}
				primarySb.append(JCZQBetItem.SPF[item]);
				for (int index = 0; index < autoStakes.length; index++) {
					if (stakeSb.length() != 0) {
						stakeSb.append(",");
					}
					// Each entry holds the main match code, the pick and ":0 ", then the auto
					// match code, the auto stake and ":0", then the extra and times parts. Entries
					// are joined with commas.
					stakeSb.append(matchPrefix + JCZQBetItem.SPF[item] + ":0 ");
					stakeSb.append(autoMatchPrefix + autoStakes[index] + ":0");
					if (index == 0) {
						stakeSb.append("@extra:2_1@times:" + firstTimes);
					} else {
						stakeSb.append("@extra:2_1@times:"
								+ (SportUtils.parseInt(primaryBetTimes) - firstTimes));
					}
				}
			}
			for (String stake : autoStakes) {
				if (!SportUtils.isEmpty(autoSb.toString())) {
					autoSb.append(".");
				}
				autoSb.append(stake);
			}
			stakeNum = stakeSb.toString();
			// primaryStakeNumber lists the main match picks joined by "."; pdStakeNumber adds the
			// auto match stakes after a space. A non-empty pdStakeNumber makes the pay request
			// send extraBetType 6.
			primaryStakeNumber = matchPrefix + primarySb.toString() + ":0";
			pdStakeNumber = primaryStakeNumber + " " + autoMatchPrefix + autoSb.toString() + ":0";
		}
	}

	/**
	 * DG single bet: the stake is "matchCode:picks:0" with the picks joined by ".". Money = picks
	 * × 2 × multiple, capped by bfMaxPrice. An empty multiple becomes "1" in both the field and
	 * times.
	 */
	private void setCDGPayParam() {
		times = ((EditText) pagerViews[CYC_TAB]
				.findViewById(R.id.cyc_times_view)).getText().toString();
		if (TextUtils.isEmpty(times)) {
			times = "1";
			((EditText) pagerViews[CYC_TAB]
					.findViewById(R.id.cyc_times_view)).setText(times);
		}
		ArenaFootBallCDGInfo dgInfo = recommendInfo.getDgMatchInfo()[curCycTab];
		ArrayList<Integer> curCorrect = cycChoose.get(dgInfo.getMatchCode());
		int money = curCorrect.size() * 2 * SportUtils.parseInt(times);
		if (money > bfMaxPrice) {
			ToastUtils.showToast(getActivity(), getString(R.string.too_much_money_hint) + bfMaxPrice + "元");
		} else if (money > 0) {
			totalPrice = "" + money;
			gameExtra = "1_1";
			gameEn = "jczq_spf_s";
			// The primary fields are emptied so startPayActivity leaves them out.
			primaryStakeNumber = "";
			pdStakeNumber = "";
			primarySchemeAmount = "";
			primaryBetTimes = "";
			StringBuffer sb = new StringBuffer(dgInfo.getMatchCode() + ":");
			StringBuffer itemSb = new StringBuffer();
			for (Integer item : curCorrect) {
				if (!SportUtils.isEmpty(itemSb.toString())) {
					itemSb.append(".");
				}
				itemSb.append(JCZQBetItem.SPF[item]);
			}
			stakeNum = sb.append(itemSb.toString()).append(":0").toString();
		}
	}

	/**
	 * CLC two-match bet: "code1:picks1:0 code2:picks2:0". Money is picks1 × picks2 × 2 × multiple,
	 * capped by bfMaxPrice.
	 */
	private void setCLCPayParam() {
		times = ((EditText) pagerViews[CLC_TAB]
				.findViewById(R.id.clc_times_view)).getText().toString();
		if (TextUtils.isEmpty(times)) {
			times = "1";
			((EditText) pagerViews[CLC_TAB]
					.findViewById(R.id.clc_times_view)).setText(times);
		}
		ArenaFootBallCLCInfo matchInfo1 = recommendInfo.getClcMatchInfo()[curClcTab1];
		ArenaFootBallCLCInfo matchInfo2 = recommendInfo.getClcMatchInfo()[curClcTab2];
		ArrayList<Integer> curCorrect1 = clcChoose1.get(matchInfo1.getMatchCode());
		ArrayList<Integer> curCorrect2 = clcChoose2.get(matchInfo2.getMatchCode());
		int money = curCorrect1.size() * curCorrect2.size() * 2 * SportUtils.parseInt(times);
		if (money > bfMaxPrice) {
			ToastUtils.showToast(getActivity(), getString(R.string.too_much_money_hint) + bfMaxPrice + "元");
		} else if (money > 0) {
			totalPrice = "" + money;
			gameExtra = "2_1";
			gameEn = "jczq_spf_p";
			primaryStakeNumber = "";
			pdStakeNumber = "";
			primarySchemeAmount = "";
			primaryBetTimes = "";
			StringBuffer sb = new StringBuffer(matchInfo1.getMatchCode() + ":");
			StringBuffer itemSb1 = new StringBuffer();
			for (Integer item : curCorrect1) {
				if (!SportUtils.isEmpty(itemSb1.toString())) {
					itemSb1.append(".");
				}
				itemSb1.append(JCZQBetItem.SPF[item]);
			}
			sb.append(itemSb1.toString()).append(":0")
					.append(" " + matchInfo2.getMatchCode() + ":");
			StringBuffer itemSb2 = new StringBuffer();
			for (Integer item : curCorrect2) {
				if (!SportUtils.isEmpty(itemSb2.toString())) {
					itemSb2.append(".");
				}
				itemSb2.append(JCZQBetItem.SPF[item]);
			}
			stakeNum = sb.append(itemSb2.toString()).append(":0").toString();
		}
	}

	/**
	 * CBF bet: splitChoise expands the button picks, and each score option from JCZQBetItem.SCORE
	 * is written into "matchCode:s1.s2...:0". Money is options × 2 × multiple, capped by
	 * bfMaxPrice.
	 */
	private void setCBFPayParam() {
		times = ((EditText) pagerViews[CBF_TAB]
				.findViewById(R.id.cbf_times_view)).getText().toString();
		if (TextUtils.isEmpty(times)) {
			times = "1";
			((EditText) pagerViews[CBF_TAB]
					.findViewById(R.id.cbf_times_view)).setText(times);
		}
		ArenaFootBallCBFInfo cbfInfo = recommendInfo.getCbfMatchInfo()[curCbfTab];
		ArrayList<Integer> curCorrect = splitChoise(cbfChoose.get(cbfInfo.getMatchCode()));
		int money = curCorrect.size() * 2 * SportUtils.parseInt(times);
		if (money > bfMaxPrice) {
			ToastUtils.showToast(getActivity(), getString(R.string.too_much_money_hint) + bfMaxPrice + "元");
		} else if (money > 0) {
			totalPrice = "" + money;
			gameExtra = "1_1";
			gameEn = "jczq_bf_p";
			primaryStakeNumber = "";
			pdStakeNumber = "";
			primarySchemeAmount = "";
			primaryBetTimes = "";
			StringBuffer sb = new StringBuffer(cbfInfo.getMatchCode() + ":");
			StringBuffer itemSb = new StringBuffer();
			for (Integer item : curCorrect) {
				if (!SportUtils.isEmpty(itemSb.toString())) {
					itemSb.append(".");
				}
				itemSb.append(JCZQBetItem.SCORE[item]);
			}
			stakeNum = sb.append(itemSb.toString()).append(":0").toString();
		}
	}

	/**
	 * CDX bet: money is multiple × 2 only, capped by dxMaxPrice. The stake lists each optimization
	 * entry as "matchCode:scheme:0@extra:1_1@times:count", comma-joined, and primaryStakeNumber
	 * lists the schemes joined by ".". The stake text comes entirely from
	 * cdxPrizeOptimizationBetList as it stands when buy is tapped.
	 */
	private void setCDXPayParam() {
		times = ((EditText) pagerViews[CDX_TAB]
				.findViewById(R.id.cdx_times_view)).getText().toString();
		if (TextUtils.isEmpty(times)) {
			times = "1";
			((EditText) pagerViews[CDX_TAB]
					.findViewById(R.id.cdx_times_view)).setText(times);
		}
		ArenaFootBallCDXInfo cdxInfo = recommendInfo.getDxdsMatchInfo()[curCdxTab];
		int money = SportUtils.parseInt(times) * 2;
		if (money > dxMaxPrice) {
			ToastUtils.showToast(getActivity(), getString(R.string.too_much_money_hint) + dxMaxPrice + "元");
		} else if (money > 0) {
			totalPrice = "" + money;
			gameExtra = "";
			gameEn = "jczq_zjq_s";
			primaryStakeNumber = "";
			pdStakeNumber = "";
			primarySchemeAmount = "";
			primaryBetTimes = "";
			StringBuffer primarySb = new StringBuffer(cdxInfo.getMatchCode() + ":");
			StringBuffer stakeSb = new StringBuffer();
			for (int index = 0; index < cdxPrizeOptimizationBetList.size(); index++) {
				if (!SportUtils.isEmpty(stakeSb.toString())) {
					stakeSb.append(",");
					primarySb.append(".");
				}
				stakeSb.append(cdxInfo.getMatchCode() + ":");
				// Only the first scheme of each entry is used.
				stakeSb.append(String.valueOf(cdxPrizeOptimizationBetList.get(index).getBettingSchemeList().get(0))
						+ ":0@extra:1_1@times:" + cdxPrizeOptimizationBetList.get(index).getCount());
				primarySb.append(cdxPrizeOptimizationBetList.get(index).getBettingSchemeList().get(0));
			}
			primaryStakeNumber = primarySb.append(":0").toString();
			stakeNum = stakeSb.toString();
		}
	}

	/**
	 * CDS counterpart of setCDXPayParam, using cdsPrizeOptimizationBetList and dsMaxPrice.
	 */
	private void setCDSPayParam() {
		times = ((EditText) pagerViews[CDS_TAB]
				.findViewById(R.id.cds_times_view)).getText().toString();
		if (TextUtils.isEmpty(times)) {
			times = "1";
			((EditText) pagerViews[CDS_TAB]
					.findViewById(R.id.cds_times_view)).setText(times);
		}
		ArenaFootBallCDXInfo cdsInfo = recommendInfo.getDxdsMatchInfo()[curCdsTab];
		int money = SportUtils.parseInt(times) * 2;
		if (money > dsMaxPrice) {
			ToastUtils.showToast(getActivity(), getString(R.string.too_much_money_hint) + dsMaxPrice + "元");
		} else if (money > 0) {
			totalPrice = "" + money;
			gameExtra = "";
			gameEn = "jczq_zjq_s";
			primaryStakeNumber = "";
			pdStakeNumber = "";
			primarySchemeAmount = "";
			primaryBetTimes = "";
			StringBuffer primarySb = new StringBuffer(cdsInfo.getMatchCode() + ":");
			StringBuffer stakeSb = new StringBuffer();
			for (int index = 0; index < cdsPrizeOptimizationBetList.size(); index++) {
				if (!SportUtils.isEmpty(stakeSb.toString())) {
					stakeSb.append(",");
					primarySb.append(".");
				}
				stakeSb.append(cdsInfo.getMatchCode() + ":");
				stakeSb.append(String.valueOf(cdsPrizeOptimizationBetList.get(index).getBettingSchemeList().get(0))
						+ ":0@extra:1_1@times:" + cdsPrizeOptimizationBetList.get(index).getCount());
				primarySb.append(cdsPrizeOptimizationBetList.get(index).getBettingSchemeList().get(0));
			}
			primaryStakeNumber = primarySb.append(":0").toString();
			stakeNum = stakeSb.toString();
		}
	}

	/** 未登录时先登录，否则进入支付 */
	private void pay() {
		// Without an account, this only starts the auto login and the tap does not go on to
		// payment; payment needs another tap after login.
		if (SportUtils.getAccountInfo() == null) {
			SportUtils.autoLogin();
		} else {
			startPayActivity();
		}
	}

	/**
	 * Passes the shared pay fields to BetUtils.doPay. Optional keys are added only when their
	 * field is non-empty, and a non-empty pdStakeNumber also adds extraBetType 6. The order title
	 * is the game name when one is found.
	 */
	private void startPayActivity() {
		HashMap params = new HashMap();
		params.put("amount", "" + totalPrice);
		params.put("gameEn", gameEn);
		params.put("betTimes", "" + times);
		params.put("followMode", "0");
		params.put("followTimes", "1");
		params.put("isWebPay", "1");
		if (!TextUtils.isEmpty(gameExtra)) {
			params.put("gameExtra", gameExtra);
		}
		params.put("stakeNumber", stakeNum);
		if (!TextUtils.isEmpty(primaryStakeNumber)) {
			params.put("primaryStakeNumber", primaryStakeNumber);
		}
		if (!TextUtils.isEmpty(pdStakeNumber)) {
			params.put("pdStakeNumber", pdStakeNumber);
			params.put("extraBetType", "6");
		}
		if (!SportUtils.isEmpty(primaryBetTimes)) {
			params.put("primaryBetTimes", primaryBetTimes);
		}
		if (!SportUtils.isEmpty(primarySchemeAmount)) {
			params.put("primarySchemeAmount", primarySchemeAmount);
		}
		params.put("source", "2");
		PayParamsBean payParams = new PayParamsBean();
		String orderTitle = SportUtils.getGameName(gameEn);
		if (!TextUtils.isEmpty(orderTitle)) {
			payParams.setOrderTitle(orderTitle);
		}
		payParams.setCouponType(1);
		payParams.setPath("betFromPCNew.html");
		payParams.setParams(params);
		BetUtils.doPay(payParams, null);
	}

	/** 未登录时先登录，否则进入奖金优化支付 */
	private void optimizationPay() {
		// Same login gate as pay, used for the optimized CDX and CDS bets.
		if (SportUtils.getAccountInfo() == null) {
			SportUtils.autoLogin();
		} else {
			startOptimizationPayActivity();
		}
	}

	/**
	 * Optimized payment: betTimes and primaryBetTimes are "1", and the typed multiple goes into
	 * totalAmount and primarySchemeAmount. The CDX and CDS setters empty primarySchemeAmount,
	 * primaryBetTimes and pdStakeNumber, so the later checks leave those values and extraBetType 1
	 * in place.
	 */
	private void startOptimizationPayActivity() {
		HashMap params = new HashMap();
		params.put("amount", "" + totalPrice);
		params.put("gameEn", gameEn);
		params.put("betTimes", "1");
		params.put("isWebPay", "1");
		params.put("totalAmount", times);
		params.put("primaryBetTimes", "1");
		params.put("primaryGameExtra", "1_1");
		params.put("primaryIsSupportPassWay", "1");
		params.put("primarySchemeAmount", times);
		params.put("extraBetType", String.valueOf(1));
		if (!TextUtils.isEmpty(gameExtra)) {
			params.put("gameExtra", gameExtra);
		}
		params.put("stakeNumber", stakeNum);
		if (!TextUtils.isEmpty(primaryStakeNumber)) {
			params.put("primaryStakeNumber", primaryStakeNumber);
		}
		params.put("optimizeType", String.valueOf(1));
		if (!TextUtils.isEmpty(pdStakeNumber)) {
			params.put("pdStakeNumber", pdStakeNumber);
			params.put("extraBetType", "6");
		}
		if (!SportUtils.isEmpty(primaryBetTimes)) {
			params.put("primaryBetTimes", primaryBetTimes);
		}
		if (!SportUtils.isEmpty(primarySchemeAmount)) {
			params.put("primarySchemeAmount", primarySchemeAmount);
		}
		params.put("source", "2");
		PayParamsBean payParams = new PayParamsBean();
		String orderTitle = SportUtils.getGameName(gameEn);
		if (!TextUtils.isEmpty(orderTitle)) {
			payParams.setOrderTitle(orderTitle);
		}
		payParams.setCouponType(1);
		payParams.setPath("betFromPCNew.html");
		payParams.setParams(params);
		BetUtils.doPay(payParams, null);
	}

	/** 自动滚动的方法 */
	public void autoScroll(final int offset, final int position) {
		// Scrolls the title row for curTab by fixed dp offsets. For offset > 0, tabs 1 and 2 use
		// tab × 50 − 15 and tabs 3 to 5 use tab × 50 + 25. Otherwise tabs 0 and 1 scroll to 0, tab
		// 2 uses −15 and tabs 3 and 4 use +25. Example: tab 3 at density 2 gives 175 × 2 = 350 px.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		if (offset > 0) {
			if (curTab == 1) {
				hsvLabels.scrollTo((int) ((curTab * 50 - 15) * density), 0);
			}
			if (curTab == 2) {
				hsvLabels.scrollTo((int) ((curTab * 50 - 15) * density), 0);
			}
			if (curTab == 3) {
				hsvLabels.scrollTo((int) ((curTab * 50 + 25) * density), 0);
			}
			if (curTab == 4) {
				hsvLabels.scrollTo((int) ((curTab * 50 + 25) * density), 0);
			}
			if (curTab == 5) {
				hsvLabels.scrollTo((int) ((curTab * 50 + 25) * density), 0);
			}
		} else {
			if (curTab == 0) {
				hsvLabels.scrollTo(0, 0);
			}
			if (curTab == 1) {
				hsvLabels.scrollTo(0, 0);
			}
			if (curTab == 2) {
				hsvLabels.scrollTo((int) ((curTab * 50 - 15) * density), 0);
			}
			if (curTab == 3) {
				hsvLabels.scrollTo((int) ((curTab * 50 + 25) * density), 0);
			}
			if (curTab == 4) {
				hsvLabels.scrollTo((int) ((curTab * 50 + 25) * density), 0);
			}
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Hides the keyboard when a times field loses focus.
		if (!v.hasFocus() && getActivity() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	
	/**
	 * Serves the six prebuilt pages. instantiateItem adds the same view each time and destroyItem
	 * only detaches it, so page contents and state survive swipes.
	 */
	class MyPagerAdapter extends PagerAdapter {
		ArrayList<View> pagers = null;

		public MyPagerAdapter(ArrayList<View> pagers) {
			this.pagers = pagers;
		}

		@Override
		public int getCount() {
			return pagers.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = pagers.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = pagers.get(position);
			container.removeView(view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page view itself serves as the key object.
			return view == object;
		}
	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int state) {

		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
			if (getActivity() == null) {
				return;
			}
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			float density = dm.density;

			// Hides the keyboard of the page being left, before curTab moves.
			collapseSoftInputMethod(curTab);
			curTab = position;
			// 更新GridView tab
			sAdapter.notifyDataSetChanged();
			// and scroll to the item
			if (curTab > 1 && curTab < MROE_GAMES) {
				// Title row offsets in dp: pages 2 to 4 scroll to page × 50 + 25, page 0 scrolls
				// to 0, and pages 1 and 5 scroll to page × 50 − 15. Example: page 5 at density 3
				// gives 235 × 3 = 705 px. Every branch restarts the banner timer.
				hsvLabels.scrollTo((int) (density * (curTab * 50 + 25)), 0);
				scrollBanner();
			} else if (curTab == 0) {
				hsvLabels.scrollTo(0, 0);
				scrollBanner();
			} else if (curTab == 1 || curTab == MROE_GAMES) {
				hsvLabels.scrollTo((int) (density * (curTab * 50 - 15)), 0);
				scrollBanner();
			}
		}
	}
}
