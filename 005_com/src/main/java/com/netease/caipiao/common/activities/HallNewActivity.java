/*
 * Runs the lottery hall screen: a pull-to-refresh list of game cards, with a header holding a
 * picture gallery and the visible hall modules, and a footer holding the hidden modules and an
 * expand/collapse toggle. onCreate registers with PeriodManager and a connectivity receiver, then
 * initViews builds the header and footer, attaches the adapter, starts a one-second loop that
 * rewrites card subtitles, and calls updateTitle to fill everything. updateTitle gathers the
 * modules' ViewFlippers, which onResume starts and onPause stops. A card click raises usage counts
 * and then either opens a betting screen through openGame or passes a jump URL to the UI bus.
 * onDestroy removes the registrations and saves the usage counts.
 */
package com.netease.caipiao.common.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.HallCardAdapter;
import com.netease.caipiao.common.adapter.OnCardClickListener;
import com.netease.caipiao.common.adapter.OnChildExpandListener;
import com.netease.caipiao.common.adapter.PictureGalleryAdapter;
import com.netease.caipiao.common.anim.AnimationHelper;
import com.netease.caipiao.common.context.AppPreferences;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.context.PeriodListener;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.OpenAwardGateRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.services.HallCardConfigManager;
import com.netease.caipiao.common.services.HallService;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.types.HallCardLayoutType;
import com.netease.caipiao.common.types.HallCardType;
import com.netease.caipiao.common.types.HallModuleBean;
import com.netease.caipiao.common.types.JiaJiangPrompt;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PictureHrefInfo;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.JiajiangPromptManager;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.util.UrlUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.PictureGalleryView;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.caipiao.guess.GuessYouLikeView;
import com.netease.caipiao.guess.HallModuleView;
import com.netease.caipiao.jjc.activities.GuessChampionActivity;
import com.netease.caipiao.jjc.activities.MatchBetActivity;
import com.netease.caipiao.jjc.types.LotteryCGJGame;
import com.netease.caipiao.szc.activities.BettingActivity;
import com.netease.image.loader.ImageLoadCallback;
import com.netease.image.loader.ImageLoader;
import com.netease.share.gif.GifCache;
import com.netease.tech.baseservice.GlobalCacheService;
import com.netease.tech.plugin.core.ServiceLocator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * The activity is its own click, card-click, child-expand, period and refresh listener, so this
 * one instance is handed to PeriodManager, the card adapter and the RefreshableView.
 */
public class HallNewActivity extends BaseFragActivity implements View.OnClickListener, OnCardClickListener,
        OnChildExpandListener, PeriodListener, OnRefreshListener {

    private LinearLayout footerContainer;
    private LinearLayout headerContainer;
    private View footerView;
    private View expandGamesView;
    private TextView expandGamesText;
    /**
     * Mirrors the stored "hall_card_up_down" setting, where 0 means collapsed; read in initViews,
     * flipped and saved in onClick, and read again by updateCardList.
     */
    private boolean isExpanded;

    /**
     * When true, the next onResume opens the activity center if the user is logged in, and clears
     * the flag whether or not they are.
     */
    boolean pendingSessionCheck;
    RefreshableView refreshView;
    ListView gameList;
    private View bannerView;
    private HallCardAdapter adapter;
    /**
     * When non-null, each onResume shows its dialog, but only if JiajiangPromptManager allows it.
     */
    JiaJiangPrompt jiaJiangPrompt;
    /**
     * Makes onResume start the pull-to-refresh animation on the first resume only.
     */
    private boolean firstResume = true;

    /**
     * Set in onDestroy; schedulePictureFlip and scheduleCardRefresh check it and stop posting new
     * callbacks once it is true.
     */
    private boolean destroyed;

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private HallConnectivityReceiver refreshTask;


    /**
     * Set by showCoupon(); a tap on the message button opens CouponActivity only while this is
     * true and then clears it, so each showing opens the coupon screen once.
     */
    private boolean showCoupon;

    private Button message;

    /**
     * Released and nulled in onDestroy when non-null.
     */
    private SoundPool soundPool;

    private EventTracker eventReporter;

    PictureGalleryView pictureGallery;
    private PictureGalleryAdapter pictureAdapter;

    /**
     * Read once in onCreate and passed to the picture gallery as its "udid" stat parameter.
     */
    private String androidId;

    /**
     * Loaded from R.array.event_tag_hall; onCardClick logs index 0 and onRefresh logs index 5, so
     * the array needs at least six entries.
     */
    private CharSequence[] eventTags;

    private SharedPreferences settings;

    /**
     * Filled by HallModuleView.collectFlippers while the header and footer are built, and cleared
     * at the start of updateTitle so flippers of removed module views are dropped.
     */
    private List<ViewFlipper> viewFlippers = new ArrayList<ViewFlipper>();

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        titleBarMode = 0;
        super.onCreate(savedInstanceState);
        settings = PreferenceManager.getDefaultSharedPreferences(this);
        // Loaded before any event can be logged.
        eventTags = getResources().getTextArray(R.array.event_tag_hall);

        setContentView(R.layout.hall_activity_new);

        // The listener added here is removed, and the manager stopped, in onDestroy; keep the two
        // sets of calls balanced.
        PeriodManager.getInstance().initialize(this);
        PeriodManager.getInstance().addPeriodListener(this);
        PeriodManager.getInstance().start();

        setTitle(R.string.hall);
        // Must be read before initViews, which puts it into the gallery's stat parameters.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Needs settings (for the stored refresh time) and androidId from the lines above, so it
        // stays after them.
        initViews();

        // Posts a HallRefreshTask on the refresh view's queue to run five seconds after creation.
        refreshView.postDelayed(new HallRefreshTask(this), 5000);

        refreshTask = new HallConnectivityReceiver(this);
        refreshTask.register();

        eventReporter = AppState.getInstance().getDataHelper();
    }

    /**
     * Called with true after a rebuild and on resume, and with false on pause, so the module
     * flippers only animate while the screen is in front.
     */
    private void setFlippersRunning(boolean running) {
        if (viewFlippers.size() > 0) {
            for (ViewFlipper flipper : viewFlippers) {
                if (running) flipper.startFlipping();
                else flipper.stopFlipping();
            }
        }
    }

    /**
     * Rebuilds the hall content rather than any title. The flipper list is cleared first because
     * both module builders append to it; gallery, cards, header and footer are rebuilt next, and
     * only then are the freshly collected flippers started.
     */
    final void updateTitle() {
    	viewFlippers.clear();
        showPictureGallery();
        updateCardList();
        populateHeaderModules();
        populateFooterModules();
        setFlippersRunning(true);
    }

    /**
     * Builds one view per visible module: guess-you-like modules get a GuessYouLikeView, the
     * others a HallModuleView that also gives its flippers to viewFlippers. Only modules after the
     * first get the shared params with a 20 dp top margin, so with three modules the second and
     * third are spaced and the first keeps its own layout params.
     */
    private synchronized void populateHeaderModules() {
        headerContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = StringUtils.dipToPx(this, 20);

        // Counts modules so that the first one (i == 0) is left without the top margin.
        int i = 0;
        for (HallModuleBean modele : HallService.getInstance().getVisibleModules()) {
            if (modele.isGuessYouLike()) {
                GuessYouLikeView view = new GuessYouLikeView(this);
				LinearLayout layout = view.createView();
                if (i != 0)
                    layout.setLayoutParams(params);
                headerContainer.addView(layout);
            } else {
            	HallModuleView moduleView = new HallModuleView(this, modele);
				LinearLayout layout = moduleView.getView();
				// Adds this module's flippers to the shared list that setFlippersRunning starts
				// and stops.
				moduleView.collectFlippers(viewFlippers);
                if (i != 0)
                    layout.setLayoutParams(params);
                headerContainer.addView(layout);
            }
            ++i;
        }
    }

    /**
     * Same build as the header, for hidden modules, but every module, the first included, gets the
     * 20 dp top margin.
     */
    private synchronized void populateFooterModules() {
        footerContainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = StringUtils.dipToPx(this, 20);
		for (HallModuleBean modele : HallService.getInstance().getHiddenModules()) {
			if (modele.isGuessYouLike()) {
				GuessYouLikeView view = new GuessYouLikeView(this);
				LinearLayout layout = view.createView();
				layout.setLayoutParams(params);
				footerContainer.addView(layout);
			} else {
				HallModuleView moduleView = new HallModuleView(this, modele);
				LinearLayout layout = moduleView.getView();
				moduleView.collectFlippers(viewFlippers);
				layout.setLayoutParams(params);
				footerContainer.addView(layout);
			}
		}
    }

    /**
     * Fills the adapter with cards sorted by click frequency plus the full list of card types.
     * Cards sit two per line, so a positive showlines value caps the collapsed list at showlines ×
     * 2. Example: showlines "3" and 10 games gives 6 < 10, so the toggle shows and the collapsed
     * list holds games 0–5; with 6 or fewer games, or showlines 0, the toggle hides and all games
     * show.
     */
    private void updateCardList() {
        ArrayList<HallCardLayoutType> games = HallCardConfigManager.getInstance().getFrequence().sortGamesEx();
        // Resets every card so an expanded child row is collapsed after each rebuild.
        for (HallCardLayoutType bean : games)
            bean.setShowChildView(false);
        ArrayList<HallCardType> beans = new ArrayList<HallCardType>();
        for (HallCardType card : HallCardConfigManager.getInstance().getCardTypes())
            beans.add(card);

        // With no games the two dividers around the card list are hidden.
        if (games.size() == 0) {
            findViewById(R.id.card_list_divider1).setVisibility(View.GONE);
            findViewById(R.id.card_list_divider2).setVisibility(View.GONE);
        } else {
            findViewById(R.id.card_list_divider1).setVisibility(View.VISIBLE);
            findViewById(R.id.card_list_divider2).setVisibility(View.VISIBLE);
        }
        // Parsed with a default of 0, so a missing or non-numeric value turns the toggle off.
        int expandline = StringUtils.toInt(HallCardConfigManager.getInstance().getConfig().getShowlines(), 0);
        if (expandline > 0 && expandline * 2 < games.size()) {
            expandGamesText.setVisibility(View.VISIBLE);
            if (isExpanded) {
                adapter.setCards(games, beans);
                // The label and the arrow drawable switch together: the up arrow while expanded,
                // the down arrow while collapsed.
                expandGamesText.setText("收起彩种");
                expandGamesText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                        .getDrawable(R.drawable.triangle_double_up), null);
            } else {
                // subList is a view over games, holding the first expandline × 2 entries.
                adapter.setCards(games.subList(0, expandline * 2), beans);
                expandGamesText.setText("更多彩种");
                expandGamesText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                        R.drawable.triangle_double_down), null);
            }
        } else {
            expandGamesText.setVisibility(View.GONE);
            adapter.setCards(games, beans);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Locks the screen to portrait each time the activity starts.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected String getPageKey() {
        return "@1";
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public void onExpand(final int position) {
        // smoothScrollToPosition exists from API 8 (FROYO), hence the version check; the scroll
        // runs 200 ms after the expand callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            gameList.postDelayed(new Runnable() {

                @Override
                public void run() {
                    gameList.smoothScrollToPosition(position);
                }
            }, 200);
        }
    }

    @Override
    protected void onResume () {
        super.onResume();
        // Later resumes skip this, so returning to the screen does not start a new
        // pull-to-refresh.
        if (firstResume) {
            refreshView.startRefresh();
            firstResume = false;
        }

        if (jiaJiangPrompt != null) {
            if (JiajiangPromptManager.getInstance().shouldShowPrompt())
                showJiaJiangDialog(jiaJiangPrompt);
        }
        // showCoupon clears the combine-loaded flag, so the coupon banner is set up once per load
        // rather than on every resume.
        if (AppState.getInstance().isCombineLoaded()) {
            showCoupon();
        }

        if (pendingSessionCheck) {
            if (AppState.getInstance().getUserSession().isLoggedIn()) {
                openActivityCenter();
            }
            pendingSessionCheck = false;
        }
        animateActivityIcon();
        // Restarts the flippers that onPause stopped.
        setFlippersRunning(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing stops the flippers, empties the GIF cache and pauses image loads tagged
        // "HallNewActivity".
        setFlippersRunning(false);
        GifCache.getInstance().clear();
        ImageLoader.pauseTag("HallNewActivity");
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        // Undoes the PeriodManager and receiver registrations from onCreate.
        PeriodManager.getInstance().removePeriodListener(this);
        PeriodManager.getInstance().stop();
        refreshTask.unregister();
        // From here on schedulePictureFlip and scheduleCardRefresh no longer post callbacks.
        destroyed = true;
        // Saves the click counts that onCardClick raised, which updateCardList uses to sort the
        // cards.
        HallCardConfigManager.getInstance().saveFrequence();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        Lottery application = (Lottery) getApplication();
        application.onEnterBackground();
    }



    /**
     * Wires the views in a fixed order: the refresh view and its stored time, the inflated footer
     * and banner, the gallery, then the list with its header, footer and adapter. The expanded
     * state has to be read before updateTitle, because updateCardList uses it.
     */
    private void initViews() {

        ImageView activityImg = (ImageView) findViewById(R.id.img_activity);
        activityImg.setOnClickListener(new HallActivityClickListener(this, activityImg));

        refreshView = (RefreshableView) findViewById(R.id.refresh_root);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this);

        // Same key that ensureTitleView writes; 0 when no refresh has been saved yet.
        Long lastUpdateTime = settings.getLong("refresh_time_period_info", 0);
        refreshView.setLastUpdateTime(lastUpdateTime);

        // The footer holds the container for hidden modules and the "more games" toggle, whose
        // clicks come back to onClick.
        footerView = getLayoutInflater().inflate(R.layout.hall_list_footer, gameList, false);
        footerContainer = (LinearLayout) footerView.findViewById(R.id.footer_container);
        expandGamesView = footerView.findViewById(R.id.up_expand_games_ll);
        expandGamesView.setOnClickListener(this);
        expandGamesText = (TextView) footerView.findViewById(R.id.up_expand_games_tv);

        // The banner is the list header, with the message button, the module container and the
        // picture gallery.
        bannerView = getLayoutInflater().inflate(R.layout.hall_banner_new, gameList, false);
        message = (Button) bannerView.findViewById(R.id.message);
        headerContainer = (LinearLayout) bannerView.findViewById(R.id.header_container);

        pictureGallery = (PictureGalleryView) bannerView.findViewById(R.id.picture_gallery);
        pictureAdapter = new PictureGalleryAdapter(this, R.drawable.hall_picture_default);
        pictureGallery.setPictureAdapter(pictureAdapter);
        pictureGallery.setFromFlag(2);
        String appVersion = AppInfo.getVersion();
        HashMap<String, String> statParams = new HashMap<String, String>();
        statParams.put("ver", appVersion);
        statParams.put("udid", androidId);
        // The gallery is given the app version and device id as "ver" and "udid".
        pictureGallery.setStatParams(statParams);

        gameList = (ListView) findViewById(R.id.hall_game_list);
        // Header and footer are added before setAdapter, which older Android releases require.
        gameList.addHeaderView(bannerView);
        gameList.addFooterView(footerView);
        gameList.setScrollingCacheEnabled(false);
        gameList.setAnimationCacheEnabled(false);

        adapter = new HallCardAdapter(this,this);
        adapter.setOnCardClickListener(this);
        gameList.setAdapter(adapter);

        // Any non-zero stored value means expanded.
        isExpanded = ((Lottery) getApplication()).getSettings().getInt("hall_card_up_down", 0) == 0 ? false : true;
		// Starts the one-second subtitle loop; the list has no children yet, so this first pass
		// updates nothing.
		scheduleCardRefresh();
		updateTitle();
    }

    /**
     * Builds the activity-center page URL with "udid" (only when the device id is non-empty) and
     * "ver", appends the session, and opens it through the UI bus with a title extra.
     */
    final void openActivityCenter() {
        Bundle extras = new Bundle();
        extras.putString("title", "活动中心");
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(android_id))
            params.put("udid", android_id);
        params.put("ver", AppInfo.getVersion());
        String targetUrl = UrlUtils.appendQueryParams("http://lottery.example/m/activity/userActivity.html", params);
        targetUrl = UrlUtils.appendSession(targetUrl);
        AppState.getInstance().getUiBus().openUri(targetUrl, extras);
    }
    final void showFirstLaunchPrompt() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The first run is detected by the first award-push key being absent from the default
        // preferences.
        boolean firstRun = !prefs.contains(AppPreferences.awardPushKeys[0]);

        if (firstRun) {
            // Requests the award gate for "ssq" with error toasts off; FirstRunFlagCallback gets
            // the preferences to handle the result.
            OpenAwardGateRequest request = new OpenAwardGateRequest(1);
            request.setListener(new FirstRunFlagCallback(this, prefs));
            request.setShowErrorToast(false);
            request.loadOpenAwardGate("ssq");
        }
    }

    /**
     * Turns the message button into a coupon-expiry banner that slides in. Its click goes to
     * onClick under R.id.message, and the combine-loaded flag is cleared so onResume does not set
     * it up again until it is set once more.
     */
    final void showCoupon() {
        showCoupon = true;
        message.setBackgroundResource(R.drawable.coupon_button);
        message.setTextColor(0xFF946418);
        message.setVisibility(View.VISIBLE);
        message.setPadding(StringUtils.dipToPx(this, 60), 0, 0, 0);
        message.setGravity(Gravity.CENTER_VERTICAL);
        message.setText(getResources().getString(R.string.coupon_will_out_of_date));
        message.setAnimation(AnimationHelper.createSlideInAnimation(this, message));
        message.setTag("couponExpire");
        message.setOnClickListener(this);
        AppState.getInstance().setCombineLoaded(false);
    }

    /**
     * Builds the prompt dialog: it can be dismissed with back but not by touching outside, the
     * close view dismisses it, and a tap on the layout follows the prompt's link. show() is not
     * called here; the dialog and image view go to HallJiaJiangImageCallback along with the loaded
     * image.
     */
    void showJiaJiangDialog (final JiaJiangPrompt jiajiangPromptRequestResult) {
        final Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View layout = View.inflate(this, R.layout.jiajiang_prompt_dialog, null);
        ImageView img = (ImageView) layout.findViewById(R.id.img_jiajiang);
        View close = layout.findViewById(R.id.close_dialog);
        close.setOnClickListener(new DialogDismissClickListener(this, dialog, layout));
        layout.setOnClickListener(new PromptLinkClickListener(this, jiajiangPromptRequestResult, dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(new HallDismissListener(this));

        final Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        
        HallJiaJiangImageCallback callback = new HallJiaJiangImageCallback(this, jiajiangPromptRequestResult.getImgUrl(), img,
				jiajiangPromptRequestResult, dialog);
        // The callback is kept in promptTargets under its image URL, so the activity holds it
        // while the load runs; a prompt with the same URL replaces the earlier entry.
        promptTargets.put(jiajiangPromptRequestResult.getImgUrl(), callback);
        ImageLoader.load(this, jiajiangPromptRequestResult.getImgUrl()).into(callback);
    }

    final HashMap<String, ImageLoadCallback> promptTargets = new HashMap<String, ImageLoadCallback>();

    /**
     * Sizes the image to three quarters of the screen width and keeps the bitmap's aspect ratio.
     * Example: screen width 1080 and a 720×960 bitmap give scale = 3240 / 2880 = 1.125, so the
     * view becomes 810×1080.
     */
    void scaleImageToScreen(ImageView img, Bitmap bm) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int bmpWidth = bm.getWidth();
        int bmpHeight = bm.getHeight();
        float scale = (float) (screenWidth * 3) / (float) (bmpWidth * 4);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        params.width = screenWidth * 3 / 4;
        params.height = (int) (bmpHeight * scale);
        img.setLayoutParams(params);
        img.setImageBitmap(bm);
    }

    @Override
    public void onRequestCompleted(String pageKey, BaseResponse response) {
        // Ends the refresh animation on every response; the adapter is refreshed only on success
        // with a null page key.
        refreshView.finishRefresh();
        if (response.isSuccessful() && pageKey == null) {
            adapter.refresh();
        }
    }

    /**
     * Despite the name, stamps the current time as the last update time on the refresh view and
     * saves it synchronously with commit under the key initViews reads.
     */
    public void ensureTitleView() {
        Long refreshTime = System.currentTimeMillis();
        refreshView.setLastUpdateTime(refreshTime);
        settings.edit().putLong("refresh_time_period_info",refreshTime).commit();
    }

    @Override
    public void onRefresh(RefreshableView view) {
        // Logs event tag 5, stamps the refresh time, then reloads all periods and the hall
        // configuration and checks the activity icon again.
        eventReporter.addEvent("hall_v4", eventTags[5]);
        ensureTitleView();
        PeriodManager.getInstance().refreshAll();
        HallService.getInstance().requestFromServer();
        animateActivityIcon();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message:
                // The message button hides on any tap; CouponActivity opens only while showCoupon
                // is set.
                message.setVisibility(View.GONE);
                if (showCoupon) {
                    showCoupon = false;
                    Intent intent = new Intent(this,CouponActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.up_expand_games_ll:
                // Flips the state, saves it as 0 (collapsed) or 1 (expanded), and rebuilds only
                // the card list; the modules stay as they are.
                isExpanded = !isExpanded;
                ((Lottery) getApplication()).getSettings().putInt2("hall_card_up_down", !isExpanded ? 0 : 1);
                updateCardList();
                break;
        }
    }

    /**
     * An unknown id does nothing except log the event. A known card raises its hall click count
     * and, when it has a gameEn, its playing count; a normal card then opens its game, and a
     * standby or jump-URL card sets "sourceId" in the global cache when that service exists and
     * opens the card's jump URL.
     */
    public void onCardClick(String gameEn) {
        HallCardType card = HallCardConfigManager.getInstance().findCardById(gameEn);
        if(card != null){
            HallCardConfigManager.getInstance().getFrequence().addCount(gameEn);
            if(!TextUtils.isEmpty(card.getAttribute().getGameEn()))
                PeriodManager.getInstance().getLotteryInfo().getPlayingFrequence().addCount(card.getAttribute().getGameEn());
            if (card.isNormalGameEn()) {
                if (!TextUtils.isEmpty(card.getAttribute().getGameEn()))
                    openGame(card.getAttribute().getGameEn());
            } else if (card.isStandbyGameEn() || card.isJumpUrl()) {
                String targetUrl = card.getAttribute().getJumpUrl();
                GlobalCacheService cache = (GlobalCacheService) ServiceLocator.getService(GlobalCacheService.class.getName());
                if (cache != null)
                    cache.put("sourceId", "cp_hallLst");
                AppState.getInstance().getUiBus().openUri(card.getAttribute().getJumpUrl(), null);
            }
        }
        // Logged for every click, unknown ids included.
        eventReporter.addEvent("hall_v4", eventTags[0]);
    }

    /**
     * Status 2 leads to the stop-sale dialog, using the game's own stop text or the default. Any
     * other non-zero status shows a toast and still goes on. Cached bets for the game open
     * BetConfirmActivity; otherwise "jcgj" opens GuessChampionActivity, sports games open
     * MatchBetActivity, and the rest open BettingActivity.
     */
    private void openGame(String gameEn) {
        Integer gamestatus = PeriodManager.getInstance().getGameStatus(gameEn);
        LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
        if (gamestatus != null && gamestatus.intValue() == 2) {
            if (game != null && !StringUtils.isEmpty(game.getStopDes())) {
                showStopSaleDialog(game.getStopDes());
            } else {
                showStopSaleDialog(getString(R.string.stop_desc_default));
            }
        } else {
            if (gamestatus != null && gamestatus.intValue() != 0) {
                ToastUtils.showToast(this, PeriodManager.getInstance().getStatusMessages().get(gamestatus));
            }
            String period = null;
            // The period is only looked up for games that need one; otherwise the "period" extra
            // stays null.
            if(LotteryGame.needPeriod(gameEn)){
                period = AwardDisplayUtil.getPeriodName(gameEn);  
            }
            
            ArrayList<BetItem> bets = AwardDisplayUtil.getCachedBetItems(gameEn);
            if (bets == null) {
                Intent intent;
                if("jcgj".equals(gameEn)){
                    // Casts on the basis that the info for "jcgj" is a LotteryCGJGame; when it has
                    // a stop text the toast shows and no screen opens.
                    LotteryCGJGame gameInfo = (LotteryCGJGame) PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
                    if (gameInfo != null && !TextUtils.isEmpty(gameInfo.getCyjStopDes())) {
                        ToastUtils.showToast(this, gameInfo.getCyjStopDes());
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    intent = new Intent(this, GuessChampionActivity.class);
                }else if(LotteryGame.isSportsGame(gameEn)) {
                    intent = new Intent(this, MatchBetActivity.class);
                } else {
                    intent = new Intent(this, BettingActivity.class);
                }
                intent.putExtra("gameEn", gameEn);
                intent.putExtra("period", period);

                // Sets the current period to "1" before either betting screen opens.
                AppState.getInstance().setCurrentPeriod(String.valueOf(1));
                startActivity(intent);
            } else {

                // The cached bets are removed before launch, so a cached selection goes to the
                // confirm screen only once.
                AwardDisplayUtil.removeCachedBetItems(gameEn);

                Intent intent = new Intent(this, BetConfirmActivity.class);
                intent.putExtra("gameEn", gameEn);
                // Bets are passed as JSON, together with flags for a warning and a cache alert.
                intent.putExtra("bets", JsonMapper.getInstance().toJson(bets));
                intent.putExtra("period", period);
                intent.putExtra("warning", true);
                intent.putExtra("alert_cahce", true);

                AppState.getInstance().setCurrentPeriod(String.valueOf(1));
                startActivity(intent);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A single OK button whose listener is HallEmptyClickListener.
     */
    private void showStopSaleDialog(String msg) {
        new AlertBuilder(this).setTitle(R.string.stop_sale_note).setIcon(R.drawable.alert_dialog_icon).setMessage(msg)
                .setPositiveButton(R.string.ok, new HallEmptyClickListener(this))
                .create().show();
    }

    final void showPictureGallery() {
        PictureHrefInfo[] pictures = HallService.getInstance().getPictures();
        // With no pictures the gallery's visibility is left as it was and no flip is scheduled.
        if (pictures != null && pictures.length > 0) {
            pictureGallery.setVisibility(View.VISIBLE);
            pictureGallery.setGroup(pictures);
            schedulePictureFlip();
        }
    }

    /**
     * Both handlers are created when the activity is constructed, so their callbacks run on the
     * main thread.
     */
    Handler galleryHandler = new Handler();
    Runnable galleryFlipper = new BannerAutoScrollTask(this);

    /**
     * Removing before posting keeps at most one flip pending, five seconds out.
     */
    final void schedulePictureFlip() {
        if (!destroyed) {
            galleryHandler.removeCallbacks(galleryFlipper);
            galleryHandler.postDelayed(galleryFlipper, 5000L);
        }
    }

    Handler refreshHandler = new Handler();
    private final Runnable cardUpdateTask = new HallUpdateTask(this);

    /**
     * Rewrites the visible subtitles at once, then posts HallUpdateTask one second later;
     * removeCallbacks keeps only one pending.
     */
    final void scheduleCardRefresh() {
        updateVisibleCardDescs();
        gameList.invalidate();
        if (!destroyed) {
            refreshHandler.removeCallbacks(cardUpdateTask);
            refreshHandler.postDelayed(cardUpdateTask, 1000L);
        }
    }

    /**
     * Visits only the rows the list currently has as children, skipping the header and footer.
     * Each row has two card slots whose tags hold the id passed to findCardById; rows with a
     * visible expanded child layout also get the cards inside it updated.
     */
    private void updateVisibleCardDescs() {
        for (int i = 0; i < gameList.getChildCount(); ++i) {
            View child = gameList.getChildAt(i);
            if (child == bannerView || child == footerView)
                continue;
            View card1View = child.findViewById(R.id.card1_view);
            View card2View = child.findViewById(R.id.card2_view);
            View childrenLayout = child.findViewById(R.id.children_layout);
            String updateUrl = (String) card1View.getTag();
            // An empty or missing tag leaves that slot alone.
            if (!TextUtils.isEmpty(updateUrl)) {
                HallCardType card1 = HallCardConfigManager.getInstance().findCardById(updateUrl);
                if (card1 != null)
                    setCardDesc(HallCardConfigManager.getInstance().findCardById(updateUrl),
                            (TextView) card1View.findViewById(R.id.card_desc));
            }
            updateUrl = (String) card2View.getTag();
            if (!TextUtils.isEmpty(updateUrl)) {
                HallCardType card2 = HallCardConfigManager.getInstance().findCardById(updateUrl);
                if(card2 != null)
                    setCardDesc(HallCardConfigManager.getInstance().findCardById(updateUrl),
                        (TextView) card2View.findViewById(R.id.card_desc));
            }
            // Child cards are only updated while their layout is actually shown.
            if (childrenLayout != null && (childrenLayout instanceof LinearLayout) && childrenLayout.isShown()) {
                LinearLayout childrenLayoutTmp = (LinearLayout) childrenLayout;
                if (childrenLayoutTmp.getChildCount() > 0) {
                    for (int j = 0; j < childrenLayoutTmp.getChildCount(); j++) {
                        View extendChild = childrenLayoutTmp.getChildAt(j);
                        View extendCard1View = extendChild.findViewById(R.id.card1_view);
                        if (extendCard1View != null && extendCard1View.getTag() != null
                                && extendCard1View.getTag() instanceof String) {
                            String extendUpdateUrl = (String) extendCard1View.getTag();
                            setCardDesc(HallCardConfigManager.getInstance().findCardById(extendUpdateUrl),
                                    (TextView) extendCard1View.findViewById(R.id.card_desc));
                        }
                        View extendCardView2 = extendChild.findViewById(R.id.card2_view);
                        if (extendCardView2 != null && extendCardView2.getTag() != null
                                && extendCardView2.getTag() instanceof String) {
                            String extendUpdateUrl = (String) extendCardView2.getTag();
                            setCardDesc(HallCardConfigManager.getInstance().findCardById(extendUpdateUrl),
                                    (TextView) extendCardView2.findViewById(R.id.card_desc));
                        }

                    }

                }
            }
        }
    }

    /**
     * Rules, checked in order: a normal game with status 2 shows the no-match text for sports or
     * the status message and stops; activity text shows as a coloured tag; a normal game tries
     * countdown, then award pool, then game description; any other card shows its card
     * description, or a standby card's game description. Style and text are reset first, so a
     * reused row does not keep the previous card's tag or colour.
     */
    private void setCardDesc(HallCardType card, TextView desc) {
        if (card == null)
            return;
        desc.setPadding(0, 0, 0, 0);
        desc.setBackgroundResource(R.drawable.transparent);
        desc.setTextColor(getResources().getColor(R.color.card_desc_gray));
        desc.setText("");
        if (card.isNormalGameEn()) {
            String gameEn = card.getAttribute().getGameEn();
            Integer status = PeriodManager.getInstance().getGameStatus(gameEn);
            Hashtable<Integer, String> statusMessages = PeriodManager.getInstance().getStatusMessages();
            if (status != null) {
                if (status.intValue() == 2) {
                    if(LotteryGame.isSportsGame(gameEn)){
                        desc.setText(getString(R.string.no_period_match_hall));
                    }else{
                        desc.setText(statusMessages.get(status));
                    }
                    return;
                }
            }
        }
        if (!TextUtils.isEmpty(card.getAttribute().getActivityText())) {
            // "red", "yellow" and "clear" pick their own backgrounds; any other value, null
            // included, gets the blue tag.
            if ("red".equals(card.getAttribute().getActivityColor()))
                desc.setBackgroundResource(R.drawable.tag_red_new);
            else if ("yellow".equals(card.getAttribute().getActivityColor()))
                desc.setBackgroundResource(R.drawable.tag_yellow_new);
            else if ("clear".equals(card.getAttribute().getActivityColor()))
                desc.setBackgroundResource(R.drawable.transparent);
            else
                desc.setBackgroundResource(R.drawable.tag_blue_new);
            desc.setText(card.getAttribute().getActivityText());
            // A custom text colour is parsed with Color.parseColor; without one the text is white.
            if (!TextUtils.isEmpty(card.getAttribute().getActivityTextColor()))
                desc.setTextColor(Color.parseColor(card.getAttribute().getActivityTextColor()));
            else
                desc.setTextColor(getResources().getColor(R.color.white));
        } else {
            boolean displayed = false;
            if (card.isNormalGameEn()) {
                String gameEn = card.getAttribute().getGameEn();
                if (LotteryType.isDapancai(gameEn) || LotteryType.isGaopincai(gameEn)) {
                    // setCountdownText returns true whenever the game has a status, so in that
                    // case the pool and description fallbacks are skipped.
                    displayed = setCountdownText(gameEn, desc);
                }
                if (!displayed && ("ssq".equals(gameEn) || "dlt".equals(gameEn)))
                    displayed = setAwardPoolText(gameEn, desc);
                if (!displayed) {
                    if (!TextUtils.isEmpty(card.getAttribute().getGameDesc()))
                        desc.setText(card.getAttribute().getGameDesc());
                }
            } else {
                if (!TextUtils.isEmpty(card.getAttribute().getCardDesc()))
                    desc.setText(card.getAttribute().getCardDesc());
                else {
                    if (card.isStandbyGameEn() && !TextUtils.isEmpty(card.getAttribute().getGameDesc())) {
                        desc.setText(card.getAttribute().getGameDesc());
                    }
                }

            }
        }
    }

    /**
     * Returns true only when a positive pool was written. Pools of 200,000,000 or more show the
     * whole number of hundred-millions in red, e.g. 356,000,000 becomes 3; smaller pools show the
     * formatted amount.
     */
    private boolean setAwardPoolText(String gameEn, TextView desc) {
        LotteryGame lgame = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
        if (lgame != null) {
            String poolstr = lgame.getAwardPool();
            if (!StringUtils.isEmpty(poolstr)) {
                double pool = Double.valueOf(poolstr.trim());
                if (pool > 0) {
                    if (pool >= 200000000) {
                        int hundredMillion = (int) (pool / 100000000);
                        desc.setText(getString(R.string.hall_award_exceed) + hundredMillion
                                + getString(R.string.hundred_million));
                        desc.setTextColor(getResources().getColor(R.color.pool_red));
                    } else {
                        desc.setText(getString(R.string.hall_award_pool) + StringUtils.formatMoney(poolstr));
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false when there is no status, and also when a Dapancai game is more than 1200
     * seconds from its deadline. Otherwise it returns true: a non-zero status other than 4 writes
     * its message when one exists, and a current period with a non-negative remaining time or
     * next-period time replaces the text with a countdown.
     */
    private boolean setCountdownText(String gameEn, TextView desc) {
        boolean displayed = false;
        Integer status = PeriodManager.getInstance().getGameStatus(gameEn);
        if (status != null) {
            Hashtable<Integer, String> statusMessages = PeriodManager.getInstance().getStatusMessages();
            if (status.intValue() != 0
                    && status.intValue() != 4) {
                if (statusMessages.containsKey(status))
                    desc.setText(statusMessages.get(status));
            }

            LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
            if (game != null && game.getCurPeriod() != null
                    && (game.getCurPeriod().getSecsRemaining() >= 0 || game.getCurPeriod().getNextPeriodTime() >= 0)) {
                int timeremaining = game.getCurPeriod().getSecsRemaining();
                // 大盘彩距截止超过1200秒时不显示倒计时
                if (LotteryType.isDapancai(gameEn)
                        && timeremaining != 0
                        && timeremaining > 1200) {
                    // Returning false lets setCardDesc try the award pool text for "ssq" and
                    // "dlt".
                    return false;
                }
                int nextPeriodTime = game.getCurPeriod().getNextPeriodTime();
                StringBuffer buffer = new StringBuffer();
                // Counts down to the deadline when time remains, prefixed only when the period has
                // a name; otherwise counts to the next period's start; otherwise shows zero
                // seconds.
                if (timeremaining > 0) {
                    if (game.getCurPeriod().getPeroidName() != null) {
                        buffer.append(getString(R.string.to_stop));
                    }
                } else if (nextPeriodTime > 0) {
                    buffer.append(getString(R.string.to_start));
                    timeremaining = nextPeriodTime;
                } else {
                    timeremaining = 0;
                }
                int units = 0;
                int days = timeremaining / 86400;
                if (days > 0) {
                    buffer.append(days);
                    buffer.append(getString(R.string.day));
                    ++units;
                }
                timeremaining = timeremaining % 86400;
                int hours = timeremaining / 3600;
                if (hours > 0) {
                    buffer.append(hours);
                    buffer.append(getString(R.string.hour));
                    ++units;
                }
                // At most two units are shown. Example: 86465 s gives 1 day and 0 hours (one
                // unit), then 1 minute makes two, so seconds are dropped; 125 s gives 2 minutes
                // and 5 seconds.
                if (units < 2) {
                    timeremaining = timeremaining % 3600;
                    int minutes = timeremaining / 60;
                    if (minutes > 0) {
                        buffer.append(minutes);
                        buffer.append(getString(R.string.minute));
                        ++units;
                    }
                    if (units < 2) {
                        timeremaining = timeremaining % 60;
                        int seconds = timeremaining;
                        buffer.append(seconds);
                        buffer.append(getString(R.string.second));
                    }
                }
                desc.setText(buffer.toString());

                return true;
            }
            // Reached when there is a status but no usable period, so any status message already
            // written stays on the card.
            displayed = true;
        }
        return displayed;
    }

    private boolean hasNewActivity() {
        String activityTime = AppState.getInstance().getActivityBeginEndTime();
        // Without a begin-end time there is never a new-activity badge. Otherwise the activity
        // counts as new until the stored time matches the current one.
        if (TextUtils.isEmpty(activityTime))
            return false;
        if (!activityTime.equals(((Lottery) getApplication()).getSettings().getString("hasNewActivity")))
            return true;
        return false;
    }

    /**
     * Called from onResume and onRefresh; when an activity counts as new, AnimationStartTask runs
     * on the icon after 500 ms.
     */
    @SuppressLint("InlinedApi")
    private void animateActivityIcon() {
        if (hasNewActivity()) {
            final ImageView iconView = (ImageView) findViewById(R.id.img_activity);
            iconView.postDelayed(new AnimationStartTask(this, iconView), 500);
        }
    }

}
