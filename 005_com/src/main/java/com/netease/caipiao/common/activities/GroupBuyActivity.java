/*
 * Shows the group-buy hall: two tabs, one sorted by progress (sort type 2) and one by piece (sort
 * type 6), each with its own list view, adapter, footer and request. Sort buttons and ViewPager
 * swipes set sortType, from which ensureTitleView picks the tab. loadPage fetches the next page
 * through GroupBuyHomeRequest, reloadPage refetches from page 1, and results come back through
 * GroupBuyListCallback. The filter popup and the game dialog change selectedIndex into gameEns,
 * after which resetList clears both tabs and the cache and loads the progress tab again.
 * initGameNames must run before initViews, because the title bar reads gameEns.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.GameNameAdapter;
import com.netease.caipiao.common.adapter.GroupBuyAdapter;
import com.netease.caipiao.common.adapter.TitleGridAdapter;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.popup.GridPopup;
import com.netease.caipiao.common.popup.PopupDialog;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.common.request.GroupBuyHomeRequest;
import com.netease.caipiao.common.services.HallCardConfigManager;
import com.netease.caipiao.common.types.GroupBuyInfo;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.common.widget.ListViewEx;
import com.netease.caipiao.common.widget.NetErrorEmptyView;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.jjc.activities.MatchBetActivity;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 合买大厅
 */
public class GroupBuyActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, OnRefreshListener {

	/**
	 * Game codes without the leading "all" entry; the game dialog grid lists these, so grid
	 * position i matches gameEns[i + 1].
	 */
	String[] gameEnList;

	/**
	 * 所有的彩种， 第一项是"全部彩种"
	 */
	private String[] gameEns;

	/**
	 * 上边过滤按钮span里的文字
	 */
	private String[] gameNames;

	/**
	 * 上边的过滤按钮
	 */
	Button filterButton;

	/**
	 * 按排序类型记录各自的升降序状态
	 */
	int[] sortStates = new int[7];

	/**
	 * 分别记录两个tab的页码
	 */
	int[] pageNumbers = new int[2];

	/**
	 * 每页读取的条数
	 */
	int pageSize = 20;

	/**
	 * 分别记录合买列表是否正在读取
	 */
	boolean[] pageLoading = new boolean[] { false, false };

	/**
	 * 缓存, 用int型值保存分类: 十位表示升降序, 个位表示排序类型
	 */
	HashMap<Integer, GroupBuyListCache> pageCache = new HashMap<Integer, GroupBuyListCache>();

	/**
	 * 记录两个tab里的listadapter
	 */
	GroupBuyAdapter[] listAdapters = new GroupBuyAdapter[2];

	/**
	 * 记录两个tab里的listview
	 */
	ListViewEx[] listViews = new ListViewEx[2];

	/**
	 * 记录ViewPager里的子View
	 */
	private LinearLayout[] pageLayouts = new LinearLayout[2];

	/**
	 * One request per tab; each load or reload cancels the tab's earlier request before replacing
	 * it.
	 */
	private GroupBuyHomeRequest[] pageLoaders = new GroupBuyHomeRequest[2];

	/**
	 * 目前的排序类型: 2 对应 sort_progress, 6 对应 sort_piece
	 */
	int sortType = 2;

	/**
	 * 目前选中的tab
	 */
	int currentPage = 0;

	/**
	 * 表示目前的彩种
	 */
	int selectedIndex;

	/**
	 * 合买还是代购
	 */
	boolean groupBuyFlag = true;

	/**
	 * Game code passed in the starting intent; initViews looks it up in gameEns once and then
	 * clears it.
	 */
	String gameEn;

	View titleView2;

	/**
	 * "Loading" rows used as list footers; ViewUtils.hasLoadingItem on a list drives paging in
	 * onScroll and onScrollStateChanged.
	 */
	View[] footerViews = new View[2];

	RefreshableView[] refreshViews = new RefreshableView[2];

	/**
	 * 合买大厅事件信息收集
	 */
	EventTracker eventTracker;

	private final static int MENU_REFRESH = Menu.FIRST + 1;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives as long as the activity.
	 */
	private GroupBuyActivityReceiver loadTask = null;

	/**
	 * Set by loadPage; initTitleBar shows the progress bar when it is true.
	 */
	boolean loading = false;

	private ImageView triangleImage;

	public PopupDialog referencePopup;

	Dialog filterDialog;

	private GridView gridView;

	private GameNameAdapter gridAdapter;

	/**
	 * Per-tab "no data" footers; the tag holds the tab index, so a tap retries loading that tab in
	 * onClick.
	 */
	NetErrorEmptyView[] emptyViews = new NetErrorEmptyView[2];

	/**
	 * Footers must be inflated before initViews, which adds them to the lists, and titleBarMode is
	 * set before super.onCreate runs.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		titleBarMode = 0;
		super.onCreate(savedInstanceState);
		gameEn = getIntent().getStringExtra("gameEn");
		setContentView(R.layout.group_buy_activity);
		eventTracker = AppState.getInstance().getEventTracker();
		eventTags = getResources().getTextArray(R.array.event_tag_group_buy);
		// Fills gameEns and gameNames; initTitleBar inside initViews reads gameEns[selectedIndex],
		// so this call has to come first.
		initGameNames();
		int pressIndex;
		for (pressIndex = 0; pressIndex < 2; pressIndex++) {
			footerViews[pressIndex] = View.inflate(this, R.layout.loading_item, null);
			footerViews[pressIndex].setDrawingCacheEnabled(false);
		}
		initViews();
		loadTask = new GroupBuyActivityReceiver(this);
		loadTask.register();
	}

	protected void onDestroy() {
		super.onDestroy();
		if (loadTask != null)
			loadTask.unregister();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
		// Hides the title-bar progress indicator whenever the activity leaves the foreground.
		hideProgress();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_REFRESH, 0, R.string.refresh).setIcon(R.drawable.icon_refresh);
		super.onCreateOptionsMenu(menu);
		return true;
	}

	/**
	 * 根据排序类型返回当前tab的index
	 */
	public int ensureTitleView() {
		// Any sortType other than 6 maps to tab 0, so only the piece sort selects the second tab.
		int hitPage = 0;
		if (sortType == 6) {
			hitPage = 1;
		} else if (sortType == 2) {
			hitPage = 0;
		}

		return hitPage;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case MENU_REFRESH:
			eventTracker.addEvent("group_buy", eventTags[0]);
			// The listener is taken off while startRefresh runs and put back afterwards, so the
			// only reload here is the explicit reloadPage call.
			refreshViews[ensureTitleView()].setRefreshListener(null);
			refreshViews[ensureTitleView()].startRefresh();
			refreshViews[ensureTitleView()].setRefreshListener(GroupBuyActivity.this);
			reloadPage(ensureTitleView());

			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;

	}

	/**
	 * Refetches a tab from page 1, asking for as many rows as it already shows, so that pulling to
	 * refresh keeps the list length. Example: with 45 items loaded the request is page 1 with size
	 * 45; with 3 items it is page 1 with size 20.
	 */
	private void reloadPage(int page) {
		if (pageLoaders[page] != null)
			BaseLotteryRequest.cancel(pageLoaders[page]);
		showProgress();
		pageLoaders[page] = new GroupBuyHomeRequest();
		pageLoaders[page].setListener(new GroupBuyListCallback(this, page));
		int needLoad = listAdapters[page].getItems().size();
		if (needLoad < pageSize)
			needLoad = pageSize;
		// The loading footer and the empty view are removed before the request; the callback
		// decides what to show afterwards.
		if (listViews[page].indexOfChild(footerViews[page]) >= 0)
			listViews[page].removeFooterView(footerViews[page]);

		pageLoading[page] = true;
		if (listViews[page].indexOfChild(emptyViews[page]) >= 0)
			listViews[page].removeFooterView(emptyViews[page]);
		int sortChoice;
		// The sort key follows the tab, not sortType: tab 0 always uses 2 and tab 1 uses 6, each
		// with its own order flag in sortStates.
		if (page == 0) {
			sortChoice = 2;
		}
		else {
			sortChoice = 6;
		}
		// Index 0 is "all": no game code is passed and the final flag is true, so results cover
		// every game.
		if (selectedIndex == 0) {
			pageLoaders[page].loadGroupBuyHome(null, null, 1, needLoad, sortChoice, sortStates[sortChoice], true, "");
		} else {
			pageLoaders[page].loadGroupBuyHome(gameEns[selectedIndex], null, 1, needLoad, sortChoice, sortStates[sortChoice],
					false, "");
		}
	}

	/**
	 * Read by GroupBuyPageChangeListener's constructor; pageOffset keeps its default 0, so with
	 * pageBase 0 the listener's steps start as 0.
	 */
	int pageOffset;
	int pageBase = 0;

	/**
	 * Builds two identical tab pages from one layout, each with a refresh view, list, adapter and
	 * footer, tagging the list and the empty view with the tab index. It then starts the first
	 * load and sets up the pager.
	 */
	private void initViews() {

		titleView2 = findViewById(R.id.group_title_view);

		initTitleBar();

		pageLayouts[0] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.group_buy_listview, null);

		pageLayouts[1] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.group_buy_listview, null);

		for (int i = 0; i < 2; i++) {
			refreshViews[i] = (RefreshableView) pageLayouts[i].findViewById(R.id.refresh_root);
			refreshViews[i].setRefreshEnabled(true);
			refreshViews[i].setRefreshListener(GroupBuyActivity.this);

			listViews[i] = (ListViewEx) pageLayouts[i].findViewById(R.id.group_buy_list);

			listViews[i].setOnItemClickListener(this);

			listAdapters[i] = new GroupBuyAdapter(this);

			listViews[i].addFooterView(footerViews[i]);

			listViews[i].setAdapter(listAdapters[i]);

			listViews[i].setTag(i);

			listViews[i].setOnScrollListener(this);

			emptyViews[i] = new NetErrorEmptyView(this);

			emptyViews[i].setEmptyHint(R.drawable.icon_empty1, "暂无相关数据");

			emptyViews[i].setTag(i);

			emptyViews[i].setOnClickListener(this);

		}

		triangleImage = (ImageView) titleView2.findViewById(R.id.img_title_triangle);

		sortProgressButton = (Button) findViewById(R.id.sort_progress);
		sortPieceButton = (Button) findViewById(R.id.sort_piece);

		sortProgressButton.setOnTouchListener(this);
		sortPieceButton.setOnTouchListener(this);

		updateSortButtons();

		// The first page is requested before the pager exists; the list views and adapters it
		// needs were created in the loop above.
		loadPage(ensureTitleView());
		initViewPager();
		// A gameEn that is not in gameEns leaves selectedIndex at 0 ("all"), and resetList still
		// runs and reloads tab 0.
		if (!TextUtils.isEmpty(gameEn) && gameEns != null) {
			int pressIndex = 0;
			selectedIndex = pressIndex;
			for (int i = 0; i < gameEns.length; i++) {
				if (gameEn.equals(gameEns[i])) {
					selectedIndex = i;
					break;
				}
			}
			// Cleared so the preselection from the intent is applied only once.
			gameEn = "";
			resetList();
		}
	}

	/**
	 * Sets up the custom red title bar: back button, a filter button showing the selected game's
	 * title, and the reference button. A delayed guide is posted until the
	 * "ever_show_groupbuy_search" setting is true.
	 */
	protected void initTitleBar() {

		titleView2.findViewById(R.id.img_activity).setVisibility(View.GONE);
		titleView2.setVisibility(View.VISIBLE);

		titleView2.findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
		titleView2.findViewById(R.id.btn_left).setOnClickListener(this);

		titleView2.findViewById(R.id.left_divider).setVisibility(View.VISIBLE);
		titleView2.findViewById(R.id.img_activity).setVisibility(View.GONE);
		titleView2.findViewById(R.id.ll_title_msg).setVisibility(View.GONE);

		titleView2.findViewById(R.id.custom_title_panel).setBackgroundColor(
				getResources().getColor(R.color.title_bar_red));

		titleView2.findViewById(R.id.title_text).setVisibility(View.GONE);

		if (filterButton == null)
			filterButton = (Button) titleView2.findViewById(R.id.title_filter);

		((View) filterButton.getParent()).setVisibility(View.VISIBLE);
		// Needs gameEns already filled by initGameNames; selectedIndex is 0 at this point, so the
		// text is the "all" title.
		filterButton.setText(gameTitle(gameEns[selectedIndex], true));
		((View) filterButton.getParent()).setOnClickListener(this);

		View reButton = findViewById(R.id.reference_button);

		reButton.setOnClickListener(this);

		// The guide runnable is posted 500 ms later, after the button has been laid out.
		if (!((Lottery) getApplication()).getSettings().getBoolean("ever_show_groupbuy_search", false)) {
			reButton.postDelayed(new GroupBuyGuideRunnable(this), 500);
		}

		if (loading)
			showProgress();

	}

	/**
	 * Builds the parallel arrays gameEns and gameNames, with "all" prepended at index 0, and
	 * resets selectedIndex to 0.
	 */
	private void initGameNames() {

		gameEnList = buildGameList();

		// One slot more than the game list for the "all" entry; with 17 fixed codes and n hall
		// games the size is 18 + n.
		int size = gameEnList.length + 1;

		gameEns = new String[size];
		gameEns[0] = "all";
		for (int i = 1; i < size; i++)
			gameEns[i] = gameEnList[i - 1];

		selectedIndex = 0;

		gameNames = new String[size];

		for (int i = 0; i < size; i++)
			gameNames[i] = gameTitle(gameEns[i], false);
	}

	/**
	 * 构造彩种列表
	 */
	private String[] buildGameList() {
		List<String> gameList = new ArrayList<String>();
		gameList.add("ssq");
		gameList.add("dlt");
		gameList.add("jczq");
		gameList.add("football_dcspf");
		gameList.add("football_9");
		gameList.add("football_sfc");
		gameList.add("football_dcsfgg");
		gameList.add("jclq");
		gameList.add("qxc");
		gameList.add("qlc");
		gameList.add("x3d");
		gameList.add("pl3");
		gameList.add("pl5");
		// Game codes from the hall card configuration are inserted between the fixed lists, so
		// their count and order depend on that configuration.
		gameList.addAll(HallCardConfigManager.getInstance().getHallGameEns());
		gameList.add("jxssc");
		gameList.add("ssc");
		gameList.add("klpk");
		gameList.add("klc");
		return gameList.toArray(new String[0]);
	}

	private Button sortProgressButton;
	private Button sortPieceButton;
	private CharSequence[] eventTags;

	/**
	 * Flips the order flag of the active sort type between 0 and 1; it starts at 0 and 1 - x keeps
	 * it in that range.
	 */
	private void toggleSortOrder() {
		eventTracker.addEvent("group_buy", eventTags[4]);
		sortStates[sortType] = 1 - sortStates[sortType];
	}

	/**
	 * Highlights the button of the active sort and sets its arrow from the order flag: sort_up
	 * when the flag is 1, otherwise sort_down. The other button gets sort_null.
	 */
	final void updateSortButtons() {
		Button sort0;
		Button sort1;
		if (sortType == 6) {
			sort0 = sortPieceButton;
			sort1 = sortProgressButton;
		} else if (sortType == 2) {
			sort0 = sortProgressButton;
			sort1 = sortPieceButton;
		} else {
			// A sortType other than 2 or 6 leaves both buttons untouched.
			sort0 = sort1 = null;
		}

		if (sort0 != null) {
			sort0.requestFocus();
			sort0.setBackgroundResource(R.drawable.sort_bg_selected);
			sort1.setBackgroundResource(R.drawable.sort_bg_normal);

			Drawable downdraw = getResources().getDrawable(R.drawable.sort_down);
			Drawable updraw = sortStates[sortType] == 1 ? getResources().getDrawable(R.drawable.sort_up) : downdraw;
			sort0.setCompoundDrawablesWithIntrinsicBounds(null, null, updraw, null);
			sort0.setCompoundDrawablePadding(StringUtils.dip2px(this, 8));
			sort1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sort_null),
					null);
		}
	}

	/**
	 * Requests the next page for a tab with the tab's fixed sort key. A partly filled last page is
	 * requested again instead of moving on. Example: 40 items with pageNumbers 2 asks for page 3;
	 * 35 items asks for page 2 again; an empty tab with pageNumbers 0 asks for page 1.
	 */
	public void loadPage(int page) {
		if (pageLoaders[page] != null) {
			BaseLotteryRequest.cancel(pageLoaders[page]);
		}
		pageLoading[page] = true;
		loading = true;
		showProgress();
		pageLoaders[page] = new GroupBuyHomeRequest();
		pageLoaders[page].setListener(new GroupBuyListCallback(this, page));
		int needLoad = listAdapters[page].getItems().size();
		int next = pageNumbers[page] + 1;
		if (needLoad % pageSize != 0) {
			next = pageNumbers[page];
		}
		int sortChoice;
		if (page == 0) {
			sortChoice = 2;
		}
		else {
			sortChoice = 6;
		}

		// Index 0 ("all") sends no game code and sets the final flag to true, as in reloadPage.
		if (selectedIndex == 0) {
			pageLoaders[page].loadGroupBuyHome(null, null, next, pageSize, sortChoice, sortStates[sortChoice], true, "");
		} else {
			pageLoaders[page].loadGroupBuyHome(gameEns[selectedIndex], null, next, pageSize, sortChoice, sortStates[sortChoice],
					false, "");
		}
	}

	/**
	 * Switches a tab to the active sort. A cached result for the current sort type and order is
	 * shown without a network call; otherwise the list is cleared and loaded from page 1.
	 */
	public void switchTab(int page) {

		// The tens digit is the order flag and the units digit the sort type, e.g. piece sort (6)
		// with flag 1 gives key 16 and progress sort (2) with flag 0 gives key 2.
		int dkey = sortStates[sortType] * 10 + sortType;

		if (pageCache.containsKey(dkey)) {
			// A pending request is cancelled so it cannot overwrite the cached items, and the
			// pull-to-refresh header is closed.
			if (pageLoaders[page] != null) {
				refreshViews[page].finishRefresh();
				BaseLotteryRequest.cancel(pageLoaders[page]);
			}
			pageLoading[page] = false;
			listAdapters[page].setItems(pageCache.get(dkey).groupBuys);
			pageNumbers[page] = pageCache.get(dkey).pageCount;

			listViews[page].removeFooterView(emptyViews[page]);

			// An empty cached list gets the empty-view footer, and the adapter is set again after
			// the footer is added.
			if (listAdapters[page].getCount() == 0) {
				emptyViews[page].showError(false);
				listViews[page].addFooterView(emptyViews[page]);
				listViews[page].setAdapter(listAdapters[page]);
			}
		} else {
			pageNumbers[page] = 0;
			listAdapters[page].clearItems();
			loadPage(page);
		}
		viewPager.setCurrentItem(page);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Loads more only when the loading footer is visible, no load is running for that list,
		// and the list belongs to the current tab, so a hidden tab does not fetch.
		if (ViewUtils.hasLoadingItem(view) && !pageLoading[(Integer) view.getTag()]
				&& (currentPage == (Integer) view.getTag()))
			loadPage((Integer) view.getTag());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Unlike onScroll this does not check the current tab, so any list that comes to rest
			// with its footer visible can load.
			if (ViewUtils.hasLoadingItem(view) && !pageLoading[(Integer) view.getTag()])
				loadPage((Integer) view.getTag());
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Acts on ACTION_DOWN. Pressing the active sort button flips its order; pressing the other
		// button switches sort type and tab, and both cases then call switchTab.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.sort_progress:
				if (sortType == 2) {
					toggleSortOrder();
				} else {
					eventTracker.addEvent("group_buy", eventTags[3]);
					sortType = 2;
				}
				updateSortButtons();
				switchTab(0);
				break;
			case R.id.sort_piece:
				if (sortType == 6) {
					toggleSortOrder();
					currentPage = 1;
				} else {
					eventTracker.addEvent("group_buy", eventTags[2]);
					sortType = 6;
					currentPage = 1;
				}
				updateSortButtons();
				switchTab(1);
				break;
			}
			// Returning true for the press consumes the touch sequence for the button.
			return true;
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Finds which tab's list was tapped and opens the detail screen for that row, passing the
		// selected game code and the row serialized as JSON.
		for (int i = 0; i < listViews.length; i++) {
			ListView listView = (ListView) parent;
			if (listViews[i] == listView) {
				GroupBuyInfo cur = listAdapters[i].getItem(position);
				if (cur != null) {
					Intent intent = new Intent(GroupBuyActivity.this, GroupBuyDetailActivity.class);
					intent.putExtra("gameEn", gameEns[selectedIndex]);
					intent.putExtra("groupBuyInfo", JsonMapper.getInstance().toJson(cur));
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * Opens the reference menu with search, initiate and help entries. The search entry and its
	 * divider show only when the network cache reports search as enabled.
	 */
	final void showReferencePopup() {
		referencePopup = new PopupDialog(this);
		referencePopup.setBackground(getResources().getDrawable(R.drawable.transparent));
		referencePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		View v = View.inflate(this, R.layout.reference_groupbuy_popup, null);
		TextView searchText = (TextView) v.findViewById(R.id.search_tv);
		TextView initiateText = (TextView) v.findViewById(R.id.initiate_tv);
		TextView helpText = (TextView) v.findViewById(R.id.help_tv);
		if (AppState.getInstance().getNetworkCache().isSearchEnabled()) {
			searchText.setVisibility(View.VISIBLE);
			v.findViewById(R.id.search_divider).setVisibility(View.VISIBLE);
		} else {
			searchText.setVisibility(View.GONE);
			v.findViewById(R.id.search_divider).setVisibility(View.GONE);
		}
		searchText.setOnClickListener(new GroupBuySearchClickListener(this));
		initiateText.setOnClickListener(new GroupBuyInitiateClickListener(this));
		helpText.setOnClickListener(new GroupBuyHelpClickListener(this));

		View button = findViewById(R.id.reference_button);
		referencePopup.setAnchorView(v);
		Rect rect = ViewUtils.getScreenRect(button);
		referencePopup.setFocusable(true);
		// Drawn at the button's screen left, 12 dp above its bottom edge, so the popup slightly
		// overlaps the button.
		referencePopup.showAtLocation(button, Gravity.NO_GRAVITY, rect.left, rect.top + button.getHeight()
				- StringUtils.dip2px(this, 12));
	}

	/**
	 * Only dismisses the reference popup, if one was opened; it changes no title text.
	 */
	public void updateTitle() {
		if (referencePopup != null)
			referencePopup.dismiss();
	}

	/**
	 * 进入投注页, 未选彩种时弹出彩种选择
	 */
	final void openBetting() {
		// With "all" selected there is no game to bet on, so the game dialog opens instead.
		if (selectedIndex != 0) {
			String gameName = gameEns[selectedIndex];
			Integer gameStatus = PeriodManager.getInstance().getGameStatuses().get(gameName);
			// Game status 2 or 3 blocks betting with a toast; a game missing from the status map
			// is let through.
			if (gameStatus != null && (gameStatus == 2 || gameStatus == 3)) {
				Toast.makeText(GroupBuyActivity.this, "抱歉，该彩种暂停销售", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(GroupBuyActivity.this, BettingActivity.class);
			// Sports games open MatchBetActivity and all others BettingActivity; both get the game
			// code and the group-buy flag.
			if (LotteryGame.isSportsGame(gameName)) {
				intent = new Intent(GroupBuyActivity.this, MatchBetActivity.class);
				intent.putExtra("groupbuy", groupBuyFlag);
			}
			intent.putExtra("gameEn", gameName);
			intent.putExtra("groupbuy", groupBuyFlag);
			startActivity(intent);

		} else {
			showGameDialog();
		}
	}

	@Override
	public void onClick(View v) {
		// Empty-view taps come first and retry loading the tab stored in the view's tag.
		if (v == emptyViews[0] || v == emptyViews[1]) {
			loadPage((Integer) v.getTag());
			return;
		}
		switch (v.getId()) {
		case R.id.reference_button:
			showReferencePopup();
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.title_filter:
		// Both the filter button and its container open the game grid, with the current selection
		// checked.
		case R.id.ll_filter:
			filterButton.setSelected(true);
			setFilterArrow(false);
			((View) filterButton.getParent()).setSelected(true);
			GridPopup popup = new GridPopup(this);
			TitleGridAdapter adapter = new TitleGridAdapter(this);
			adapter.setTitles(gameNames);
			popup.setTextSize(16.0F);
			popup.setCheckedIndex(selectedIndex);
			popup.setDataSource(adapter);
			popup.setBackgroundRes(R.drawable.popup_bg);
			popup.show((View) filterButton.getParent());
			// Picks go to GroupBuyTabListener and dismissal to GroupBuyCallback, which receive
			// this activity.
			popup.setItemClickListener(new GroupBuyTabListener(this));
			popup.setDismissCallback(new GroupBuyCallback(this));
			break;
		}
	}

	/**
	 * Rotates the title triangle 180 degrees about the centre of the triangle_yellow1 drawable
	 * over 250 ms; it does nothing if the image is missing or not visible.
	 */
	void setFilterArrow(Boolean up) {
		if (triangleImage != null && triangleImage.getVisibility() == View.VISIBLE) {

			int light = R.drawable.triangle_yellow1;

			int anchorHeight = getResources().getDrawable(light).getMinimumHeight();

			int anchorWidth = getResources().getDrawable(light).getMinimumWidth();

			triangleImage.clearAnimation();

			RotateAnimation ra;
			if (up) {
				ra = new RotateAnimation(180, 0, anchorWidth / 2, anchorHeight / 2);
			} else {
				ra = new RotateAnimation(0, 180, anchorWidth / 2, anchorHeight / 2);
			}
			// setFillAfter keeps the arrow in its rotated position once the animation ends.
			ra.setFillAfter(true);
			ra.setFillEnabled(true);
			ra.setDuration(250);
			triangleImage.startAnimation(ra);
		}
	}

	/**
	 * 显示None下的彩种选择Dialog
	 */
	public void showGameDialog() {
		// Shows a centred dialog listing gameEnList, 90% of the screen width and wrap-content
		// height, which closes on an outside touch.
		Display display = getWindowManager().getDefaultDisplay();
		filterDialog = new Dialog(this, R.style.AlertDialogStyle);
		filterDialog.setContentView(R.layout.group_buy_dialog);
		gridView = (GridView) filterDialog.findViewById(R.id.gridview);
		// Lists gameEnList without "all", so grid position i is gameEns[i + 1].
		gridAdapter = new GameNameAdapter(this, gameEnList);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		filterDialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = filterDialog.getWindow().getAttributes();
		lp.width = (int) (display.getWidth() * 0.9);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		filterDialog.getWindow().setAttributes(lp);
		filterDialog.setCanceledOnTouchOutside(true);
		filterDialog.show();
		bindGridListener();
	}

	protected void bindGridListener() {
		// Replaces the activity listener set in showGameDialog, so grid taps go to
		// GroupBuyLotteryItemListener.
		gridView.setOnItemClickListener(new GroupBuyLotteryItemListener(this));
	}

	/**
	 * Applies a new game selection: empties the cache and both lists, resets page counters and the
	 * sort to progress on tab 0, loads tab 0 and updates the filter title.
	 */
	final void resetList() {

		pageCache.clear();

		listAdapters[0].clearItems();

		listAdapters[1].clearItems();

		// Each row shows its game name only when all games are listed together.
		if (selectedIndex == 0) {
			listAdapters[0].setShowGameName(true);
			listAdapters[1].setShowGameName(true);
		} else {
			listAdapters[0].setShowGameName(false);
			listAdapters[1].setShowGameName(false);
		}

		pageNumbers[0] = 0;

		pageNumbers[1] = 0;

		sortType = 2;
		currentPage = 0;
		updateSortButtons();

		loadPage(0);

		viewPager.setCurrentItem(0);

		filterButton.setText(gameTitle(gameEns[selectedIndex], true));
	}

	/**
	 * "all" maps to fixed labels; any other code to its localized name, with "合买" appended when
	 * forHomePage is true.
	 */
	public String gameTitle(String gameEn, boolean forHomePage) {
		if (gameEn.equals("all"))
			return forHomePage ? "全部合买" : "全部彩种";
		else
			return forHomePage ? LotteryType.getGameStrByGameEn(this, gameEn) + "合买" : LotteryType.getGameStrByGameEn(
					this, gameEn);
	}

	/**
	 * Stamps the tab's refresh view with the current time in milliseconds.
	 */
	public void refreshTab(int page) {
		Long currentTime = System.currentTimeMillis();
		refreshViews[page].setLastUpdateTime(currentTime);
	}

	private ViewPager viewPager;

	private List<View> pageViews;

	/**
	 * Pull-to-refresh reloads the tab that matches the current sort type.
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		eventTracker.addEvent("group_buy", eventTags[7]);
		reloadPage(ensureTitleView());
	}

	/**
	 * Both pages are the layouts built in initViews; the page-change listener keeps sortType and
	 * currentPage in step with swipes.
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.vPager_expert);
		pageViews = new ArrayList<View>();
		pageViews.add(pageLayouts[0]);
		pageViews.add(pageLayouts[1]);
		viewPager.setAdapter(new GroupBuyPagerAdapter(this, pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new GroupBuyPageChangeListener(this));
	}

	@Override
	public final void showProgress() {
		// Null until initViews sets titleView2, so calls before that are ignored.
		if (titleView2 != null) {
			ProgressBar progressBar = (ProgressBar) titleView2.findViewById(R.id.progress_bar);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideProgress() {
		if (titleView2 != null) {
			ProgressBar progressBar = (ProgressBar) titleView2.findViewById(R.id.progress_bar);
			progressBar.setVisibility(View.GONE);
		}
	}

}
