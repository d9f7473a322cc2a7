/*
 * Shows a scrollable list of the games on the "d11" hall card, one inflated row per game, and
 * keeps each row's countdown, odd/even award strip and rotating winner line current. Award data
 * arrives in onLotteryRequestCompleted, is stored in the shared PlayGroundContext map, and is
 * rebound into rows by bindGameItem. refreshCountdowns runs as a loop: it reposts refreshRunnable
 * on handler one second later while the activity is not paused. Through updateCountdown it also
 * requests new awards once a period's countdown reaches the game's delay time. Tapping a row opens
 * the betting screen or a stop-sale dialog, and a currency change reported back from betting
 * rebuilds the list.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.caipiao.plugin.pluginplayground.context.PlayGroundContext;
import com.netease.caipiao.plugin.pluginplayground.types.LotteryType;
import com.netease.caipiao.plugin.pluginplayground.types.PeriodInfo;
import com.netease.caipiao.plugin.pluginplayground.types.PlayGroundAwardInfo;
import com.netease.caipiao.plugin.pluginplayground.types.PlayGroundAwardUserInfo;
import com.netease.caipiao.plugin.pluginplayground.types.PlayGroundInfo;
import com.netease.caipiao.plugin.pluginplayground.types.bet.BetItem;
import com.netease.caipiao.plugin.pluginplayground.types.bet.BetItemFactory;
import com.netease.caipiao.plugin.pluginplayground.types.json.IfSign;
import com.netease.caipiao.plugin.pluginplayground.widgt.AlertDialogBuilder;
import com.netease.caipiao.plugin.pluginplayground.widgt.RefreshListener;
import com.netease.caipiao.plugin.pluginplayground.widgt.RefreshableView;
import com.netease.caipiao.publicservice.GameInfo;
import com.netease.caipiao.publicservice.GameSummaryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import plugin.playground.AppUtils;
import plugin.playground.BaseResponse;
import plugin.playground.BitmapCache;
import plugin.playground.GameInfoUtil;
import plugin.playground.LotteryRequestListener;
import plugin.playground.PlayGroundInfoResponse;
import plugin.playground.PlaygroundFactory;

/**
 * Acts as the row click listener, the pull-to-refresh listener and the award-request listener, so
 * all three paths feed the same row-binding code.
 */
public class PlayGroundListActivity extends BaseActivity implements View.OnClickListener
        ,RefreshListener, LotteryRequestListener{

    TextView coinNumView;
    LinearLayout listLayout;
    RefreshableView refreshView;
    ScrollView scrollView;
	
    /**
     * Keyed by game code. initContent and each successful response replace it with the map held by
     * PlayGroundContext, so rows read the same data the context holds.
     */
    HashMap<String, PlayGroundInfo> playGroundInfos = new HashMap<String,PlayGroundInfo>();

    /**
     * Seconds between repeated award requests once a countdown has passed the game's delay time.
     * With 10 and a delay of 540, checks happen at 530, 520 and so on remaining.
     */
    int periodStep = 10;

    /**
     * Game codes shown as rows, in list order. Each row's tag holds its code, so click and refresh
     * code can find the game again.
     */
    private List<String> gameEns = new ArrayList<String>();

    Dialog alertDialog;
    Dialog signPairDialog;
    
    /**
     * Ten paired slots. For an odd award number the dan view is shown, for an even one the shuang
     * view. showAwardDigits fills index 9 first and then moves left, so the tenth id holds the
     * first award.
     */
    int[] danIds = new int[] { R.id.dan_1, R.id.dan_2, R.id.dan_3, R.id.dan_4, R.id.dan_5, R.id.dan_6, R.id.dan_7, R.id.dan_8, R.id.dan_9, R.id.dan_10 };
    int[] shuangIds = new int[] { R.id.shuang_1, R.id.shuang_2, R.id.shuang_3, R.id.shuang_4, R.id.shuang_5,R.id.shuang_6, R.id.shuang_7, R.id.shuang_8, R.id.shuang_9,R.id.shuang_10 };
    /**
     * Game code to bundled logo drawable. Codes missing here fall back to a logo loaded from a
     * URL.
     */
    HashMap<String, Integer> gameLogoIds = new HashMap<String, Integer>();
    /**
     * Created once in initContent and released in onDestroy. It plays the row click sound.
     */
    SoundPool soundPool = null;
    private int clickSoundId;
    /**
     * Re-read from AudioManager before each click. The click sound plays only while this is
     * RINGER_MODE_NORMAL.
     */
    private int ringerMode = AudioManager.RINGER_MODE_NORMAL;

    private BaseJsonHttpResponseHandler<IfSign> signHandler = new SignResponseHandler(
            this);
    /**
     * Set in onPause and onDestroy. While true, refreshCountdowns stops rescheduling itself, so
     * the once-per-second loop ends.
     */
    private boolean paused = false;
    /**
     * Time in ms when the winner line was last rotated. 0 means never, which makes the first
     * refreshCountdowns call rotate at once.
     */
    long lastRefreshTime = 0;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper. It carries
     * only refreshRunnable.
     */
    Handler handler = new Handler();
    Runnable refreshRunnable = new ReloadRunnable(this);
    
    /**
     * Config from PlaygroundFactory.loadConfig, reloaded after a currency change. Its labels give
     * the button verb and the award unit.
     */
    PlaygroundFactory playGroundManager;
    
    /**
     * Registered in initContent and unregistered in onDestroy; the two calls must stay paired.
     */
    private LoginStateReceiver awardTicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The layout must be set before initContent, which looks up all its views by id.
		super.setContentView(R.layout.playground_list_layout);
		
		showBackButton();
        initContent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Locks portrait orientation on every start.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
		paused = true;
		// Removing the pending tick, together with setting paused, stops the per-second refresh
		// while the screen is hidden.
		handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
		paused = false;
		// Restarts the loop: rows update now, and the next tick is posted because paused is false.
		refreshCountdowns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
		// Set first, so no refreshCountdowns call during teardown posts another tick.
		paused = true;
        if (alertDialog != null) {
			alertDialog.dismiss();
        }

        if (signPairDialog != null) {
			signPairDialog.dismiss();
        }
        
        if(awardTicker != null){
        	awardTicker.unregister();
        }

        if (soundPool != null) {
			soundPool.release();
			soundPool = null;
        }
    }

    /**
     * Restyles the shared title bar. It applies the playground background and hides the divider.
     * The right button becomes a transparent help button whose clicks reach onClick, and the left
     * button is made transparent.
     */
    private void initTitleBar() {
        View titleView = findViewById(R.id.title_view);
        View v = titleView.findViewById(R.id.custom_title_panel);
        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.playground_background));
        final View topDiv = titleView.findViewById(R.id.title_divider1);
        topDiv.setVisibility(View.GONE);
        Button rightBtn = (Button) titleView.findViewById(R.id.btn_right);
        rightBtn.setBackgroundResource(R.drawable.transparent);
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.help_mark_pg),null, null, null);
        rightBtn.setText("帮助");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        Button leftBtn = (Button) titleView.findViewById(R.id.btn_left);
        leftBtn.setBackgroundResource(R.drawable.transparent);
	}
	
    @SuppressWarnings("deprecation")
	private void initContent() {
        initTitleBar();
        setTitle(getString(R.string.app_name));
        
        playGroundManager = PlaygroundFactory.loadConfig();
        
        // Only games on the "d11" hall card become rows; an empty list leaves the screen with no
        // rows.
        gameEns = ServiceHub.getInstance().getGameSummaryInfoService().getGameEnsInHallCard("d11");
        
        coinNumView = (TextView) findViewById(R.id.coinnum_tv);
        listLayout = (LinearLayout) findViewById(R.id.list_layout);
        refreshView = (RefreshableView)findViewById(R.id.refresh1);
		refreshView.setRefreshEnabled(true);
		// A pull gesture on this view calls onRefresh.
		refreshView.setRefreshListener(this);
		scrollView = (ScrollView)findViewById(R.id.scroll_view);
		
		TextView refreshHintTV = (TextView)refreshView.findViewById(R.id.refresh_hint);
        TextView refreshTimeTV = (TextView)refreshView.findViewById(R.id.refresh_time);
		refreshHintTV.setTextColor(getResources().getColor(R.color.playground_refresh));
		refreshTimeTV.setTextColor(getResources().getColor(R.color.playground_refresh));
		
        initGameLogoIds();
        
        playGroundInfos = PlayGroundContext.getInstance().getPlayGroundInfos();
        
        refreshGameList();
		
        // Passes a null game code, as onRefresh and onActivityResult also do, whereas
        // updateCountdown passes one game's code.
        requestAwards((String) null);

        if (soundPool == null) {
            // Allows up to 8 simultaneous streams on the music stream. The click sample is loaded
            // once and its id is kept for onClick.
            soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 100);
            clickSoundId = soundPool.load(this, R.raw.button, 1);
        }
        AudioManager am = (AudioManager) this
                .getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // The ringer mode is read here and again before the click sound plays.
            ringerMode = am.getRingerMode();
        }
        
        awardTicker = new LoginStateReceiver(this);
        awardTicker.register();
        
        fetchSignInfo();
        
        // The same sign fetch and coin-view call are repeated by onRefresh.
        playGroundManager.getHandler().unbindTextView(coinNumView);
    }

    /**
     * Attaches signHandler to the manager's handler only when the network is connected. Offline,
     * nothing is attached until a later pull-to-refresh calls this again.
     */
    final void fetchSignInfo(){
        if (AppUtils.isNetworkConnected(this)) {
            playGroundManager.getHandler().setResponseHandler(signHandler);
        }
    }

	/**
	 * Builds the sign dialog once and keeps it in signPairDialog so onDestroy can dismiss it; this
	 * method does not show it. Because it is not cancelable, back does not close it, and the
	 * fine_img listener is its way out.
	 */
	final void createSignPairDialog() {
        if (signPairDialog == null) {
			LayoutInflater inflater = LayoutInflater.from(this)
					.cloneInContext(this);
			View dialogView = inflater.inflate(R.layout.sign_pair_dialog, null);
            signPairDialog = new Dialog(this, R.style.AlertDialogStyle);
            signPairDialog.setCancelable(false);
			final ImageView okImg = (ImageView) dialogView
					.findViewById(R.id.fine_img);
            okImg.setOnClickListener(new DismissFinishClickListener(this));
            signPairDialog.setContentView(dialogView);
        }
    }

    final void requestSignResult() {
        // Hands a SignResultCallback bound to this activity to the manager's handler.
        playGroundManager.getHandler().setCallback(new SignResultCallback(this));
    }
	
    private void initGameLogoIds() {
        gameLogoIds.put("d11", R.drawable.pg_d11_logo);
        gameLogoIds.put("gdd11", R.drawable.pg_gdd11_logo);
        gameLogoIds.put("jxd11", R.drawable.pg_jxd11_logo);
        gameLogoIds.put("hljd11", R.drawable.pg_hljd11_logo);
        gameLogoIds.put("zjd11", R.drawable.pg_zjd11_logo);
        gameLogoIds.put("cqd11", R.drawable.pg_cqd11_logo);
        gameLogoIds.put("lnd11", R.drawable.pg_lnd11_logo);
    }
	
	//初始化游戏列表
    private void refreshGameList() {
        // Old rows are cleared first so a rebuild after a currency change does not duplicate them.
        listLayout.removeAllViews();
        for(String gameEn : gameEns)
        {
            View view = LayoutInflater.from(this).cloneInContext(this).inflate(R.layout.playground_list_item, null);
            // refreshItems, refreshCountdowns and onClick read this tag back and skip rows whose
            // tag is not a String.
            view.setTag(gameEn);
            view.setOnClickListener(PlayGroundListActivity.this);
            // Each row spans the list width.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lParams.gravity = Gravity.CENTER;
            listLayout.addView(view, lParams);
            bindGameItem(view, gameEn);
        }
    }

	/**
	 * Rebinds existing rows in place instead of inflating new ones. Rows with no PlayGroundInfo
	 * for their code are skipped and keep whatever they showed before, such as the network error
	 * view.
	 */
	private void refreshItems() {
		if (listLayout == null || listLayout.getChildCount() <= 0) {
			return;
		}
		for (int i = 0; i < listLayout.getChildCount(); i++) {
			View childAt = listLayout.getChildAt(i);
			if (!(childAt.getTag() instanceof String)) {
				continue;
			}
			final String gameEn = (String) childAt.getTag();
			if (TextUtils.isEmpty(gameEn)
					|| playGroundInfos.get(gameEn) == null) {
				continue;
			}
			bindGameItem(childAt, gameEn);
		}
	}
    
    //绑定单个游戏控件
    private void bindGameItem(View view, String gameEn)
    {
        // 游戏名
        TextView gameNameTV = (TextView)view.findViewById(R.id.game_name_tv);
        gameNameTV.setText(LotteryType.getGameStrByGameEn(this, gameEn)+getString(R.string.qian_yi));

        // 游戏logo
        ImageView gameLogoImg = (ImageView)view.findViewById(R.id.game_logo);
        gameLogoImg.setVisibility(View.VISIBLE);
        // -1 marks no bundled logo. Resource ids are positive, so the > 0 test picks the bundled
        // image and anything else takes the download path.
        int gameLogoResId = -1;
        if (gameLogoIds.containsKey(gameEn)) {
			gameLogoResId = gameLogoIds.get(gameEn);
        }
		
        if (gameLogoResId > 0) {
			gameLogoImg.setImageResource(gameLogoResId);
        } else {
			// 图片缓存
			GameSummaryInfo gameInfo = ServiceHub.getInstance()
					.getGameSummaryInfoService().getGameSummary(gameEn);
			if (gameInfo != null && !AppUtils.isEmpty(gameInfo.getPlaygroundLogo())) {
				String logoUrl = gameInfo.getPlaygroundLogo();
				// A cached bitmap is used at once. Otherwise the load runs through BitmapCache,
				// which is handed an ImageLoadCallback holding this ImageView.
				Bitmap cached = BitmapCache.getCached(logoUrl);
				if (cached != null) {
					gameLogoImg.setImageBitmap(cached);
				} else {
					BitmapCache
							.load(logoUrl, new ImageLoadCallback(this, gameLogoImg));
				}
			} else {
				// With no summary or no logo URL, the logo is hidden rather than left blank.
				gameLogoImg.setVisibility(View.GONE);
			}
        }

        // 立即参与
        TextView playBtn = (TextView)view.findViewById(R.id.bet_button);
        playBtn.setText("立即"+playGroundManager.getLabels().getTitle()+">");
        
		GameInfo gameInfo = ServiceHub.getInstance().getLotteryService()
				.getGameInfo(gameEn);
		// An unknown game or status 2 shows the stop-sell panel and hides the timer, awards,
		// button and error view. The same test appears in onClick and refreshCountdowns, so change
		// all three together.
		if (gameInfo == null
				|| gameInfo.getStatus() == 2) { // 停售状态
			view.findViewById(R.id.timer_tv).setVisibility(View.GONE);
			view.findViewById(R.id.recent_des_tv).setVisibility(View.GONE);
			view.findViewById(R.id.recent_award_view).setVisibility(
					View.GONE);
			((TextView) view.findViewById(R.id.bet_button))
					.setVisibility(View.GONE);
			view.findViewById(R.id.stop_sell_view)
					.setVisibility(View.VISIBLE);
			view.findViewById(R.id.net_error_view).setVisibility(View.GONE);
			view.findViewById(R.id.user_award_tv)
					.setVisibility(View.INVISIBLE);
		} else {// 销售状态
			// The game is selling but has no award data yet. The bet button stays, and the network
			// error view takes the place of the award strip.
			if (playGroundInfos == null
					|| playGroundInfos.get(gameEn) == null
					|| playGroundInfos.get(gameEn).getAwards() == null
					|| playGroundInfos.get(gameEn).getAwards().length <= 0) {
				view.findViewById(R.id.timer_tv).setVisibility(View.GONE);
				view.findViewById(R.id.recent_des_tv).setVisibility(
						View.GONE);
				view.findViewById(R.id.recent_award_view).setVisibility(
						View.GONE);
				((TextView) view.findViewById(R.id.bet_button))
						.setVisibility(View.VISIBLE);
				view.findViewById(R.id.stop_sell_view).setVisibility(
						View.GONE);
				view.findViewById(R.id.net_error_view).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.user_award_tv).setVisibility(
						View.INVISIBLE);
			} else {
				PlayGroundInfo playgroundInfo = playGroundInfos.get(gameEn);
				view.findViewById(R.id.timer_tv)
						.setVisibility(View.VISIBLE);
				view.findViewById(R.id.recent_des_tv).setVisibility(
						View.VISIBLE);
				view.findViewById(R.id.recent_award_view).setVisibility(
						View.VISIBLE);
				((TextView) view.findViewById(R.id.bet_button))
						.setVisibility(View.VISIBLE);
				view.findViewById(R.id.stop_sell_view).setVisibility(
						View.GONE);
				view.findViewById(R.id.net_error_view).setVisibility(
						View.GONE);
				view.findViewById(R.id.user_award_tv).setVisibility(
						View.VISIBLE);

				// Only the odd/even strip is filled here; the winner line is rotated later by
				// refreshCountdowns.
				showAwardDigits(playgroundInfo, view);
			}
		}

	}
	
    /**
     * Marks up to ten awards as odd or even. Empty award strings are skipped without taking a
     * slot, so i counts only filled awards. Example: awards "03", "", "08" give slot 9 dan (3 % 2
     * == 1) and slot 8 shuang (8 is even); slots 0 to 7 keep whatever they showed from an earlier
     * binding.
     */
    private void showAwardDigits(PlayGroundInfo playgroundInfo, View view)
    {
        if (playgroundInfo == null || view == null) {
            return;
        }
        if (playgroundInfo.getAwards() != null && playgroundInfo.getAwards().length > 0) {
            PlayGroundAwardInfo[] awards = playgroundInfo.getAwards();
            int i = 0;
            for (PlayGroundAwardInfo award : awards) {
				if (i >= 10) {
					break;
				}
                if(!TextUtils.isEmpty(award.getAward()))
                {
                    if ((AppUtils.parseInt(award.getAward()) % 2) == 1)
                    {
                        View dan = view.findViewById(danIds[9-i]);
                        dan.setVisibility(View.VISIBLE);
                        View shuang = view.findViewById(shuangIds[9-i]);
                        shuang.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        View dan = view.findViewById(danIds[9-i]);
                        dan.setVisibility(View.INVISIBLE);
                        View shuang = view.findViewById(shuangIds[9-i]);
                        shuang.setVisibility(View.VISIBLE);
                    }
                    i++;
                }
            }
        }
    }
    
    /**
     * Shows the next winner on each call. The index lives in the tag of user_award_tv, advances by
     * one and wraps to 0 after the last. Example with three winners: tags go 0, 1, 2, 0. With no
     * winners the text is left unchanged.
     */
    private void showAwardUser(PlayGroundInfo playgroundInfo, View view) {
		if (playgroundInfo == null || view == null) {
			return;
		}

		if (playgroundInfo.getAwardUsers() == null
				|| playgroundInfo.getAwardUsers().length <= 0) {
			return;
		}
		TextView tv1 = (TextView) view.findViewById(R.id.user_award_tv);
		TextView tv2 = (TextView) view.findViewById(R.id.user_award_tv2);
		int index = 0;
		if (tv1.getTag() != null && tv1.getTag() instanceof Integer) {
			index = (Integer) tv1.getTag();
			if (playgroundInfo.getAwardUsers().length > index + 1) {
				index++;
			} else {
				index = 0;
			}
		} else {
			index = 0;
		}

		tv1.setTag(index);
		PlayGroundAwardUserInfo auinfo = playgroundInfo.getAwardUsers()[index];
		StringBuffer buf = new StringBuffer(getString(R.string.just_now));
		String uname = auinfo.getUserName();
		// Names longer than two characters keep only their first two before the *** mask. Shorter
		// names are kept whole in front of the ***.
		if (!TextUtils.isEmpty(uname) && uname.length() > 2) {
			buf.append(uname.substring(0, 2) + "***");
		} else {
			buf.append(uname + "***");
		}

		String awardText = playGroundManager.getLabels().getUnit();
		// The bonus and unit are wrapped in a font tag, so the text is HTML markup and has to be
		// rendered as such.
		buf.append(getString(R.string.win_award)+ "<font color='#E8E865'>"
						+ (auinfo.getAwardBonus() + awardText) + "</font>");
		animateAwardText(tv1, tv2, buf.toString());
	}

    /**
     * Fades tv1 out over 500 ms and gives TextSwitchAnimationListener both views and the new text.
     * Clearing both views' animations first stops an earlier switch from overlapping this one.
     */
    private void animateAwardText(final TextView tv1, final TextView tv2, final String text) {
        tv1.clearAnimation();
        tv2.clearAnimation();
		AlphaAnimation aa = new AlphaAnimation(1f, 0f);
		aa.setDuration(500);
		aa.setAnimationListener(new TextSwitchAnimationListener(this, tv2, text,
				tv1));
		tv1.startAnimation(aa);
	}
	
    /** 请求开奖数据 */
    private void requestAwards(String number) {
        // This activity is passed as the listener, so results arrive in onLotteryRequestCompleted.
        playGroundManager.getHandler().placeSingleBet(number, this);
    }

	@Override
	public void onLotteryRequestCompleted(BaseResponse response)
	{

		// The pull-to-refresh header is closed and time-stamped even when the request fails, so it
		// never stays in the refreshing state.
		refreshView.onRefreshComplete();
		refreshView.setRefreshTime(System.currentTimeMillis());
		if (response != null && response.isSuccess()) {
			PlayGroundInfoResponse lotteryResponse = (PlayGroundInfoResponse) response;
			if (lotteryResponse.getPlayGrounds() != null
					&& lotteryResponse.getPlayGrounds().size() > 0) {
				for (PlayGroundInfo info : lotteryResponse.getPlayGrounds()) {
					// Entries without a game code are dropped because the code is the map key.
					if (!TextUtils.isEmpty(info.getGameEn()))
						PlayGroundContext.getInstance().putPlayGroundInfo(
								info.getGameEn(), info);
				}
			}

			// Re-read from the context so this activity and the context share one map.
			playGroundInfos = PlayGroundContext.getInstance()
					.getPlayGroundInfos();
			// Only the rows are rebound here; countdowns pick up the new data on the next tick.
			refreshItems();
		}
	}

    @Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_right:
			playGroundManager.getHandler().openHelpPage(this);
			break;
		case R.id.playground_list_item:
                AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (am != null) {
                    ringerMode = am.getRingerMode();
                }
                if (ringerMode == AudioManager.RINGER_MODE_NORMAL
                        && PlayGroundContext.getInstance().getVoiceOff() == 0) {
                    // Full volume on both channels, priority 0, no loop, normal rate.
                    soundPool.play(clickSoundId, 1, 1, 0, 0, 1);
                }
                // This check comes after the sound, so a tap on a row without a code still clicks
                // but does nothing else.
                if (!(v.getTag() instanceof String)) {
                    break;
                }
                final String gameEn = (String) v.getTag();
                GameInfo gameInfo = ServiceHub.getInstance()
						.getLotteryService().getGameInfo(gameEn);
                if (gameInfo == null
                        || gameInfo.getStatus() == 2) { // 游戏停售
                    showStopSaleDialog(getString(R.string.stop_desc_default));
                } else {
                    Intent intent = new Intent(this,
							PlayGroundBettingActivity.class);

                    intent.putExtra("gameEn", gameEn);
                    // Request code 1. onActivityResult ignores the code and looks only at the
                    // currency_change extra.
                    startActivityForResult(intent, 1);
                }
                break;
            default:
                break;
        }

    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && data.getBooleanExtra("currency_change", false)) {
			// 投注会返回此界面，有可能在投注界面进行了币种的切换，需要更新相关界面。
			playGroundManager = PlaygroundFactory.loadConfig();
			refreshGameList();
			requestAwards((String) null);
		}

	}

	/**
	 * Shows an alert with only an OK button, whose listener is a NoOpDialogClickListener.
	 */
	private void showStopSaleDialog(String info) {
		new AlertDialogBuilder(this).setTitle(R.string.stop_sale_note)
				.setIcon(R.drawable.alert_dialog_icon).setMessage(info)
				.setPositiveButton(R.string.ok, new NoOpDialogClickListener(this)).create().show();
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// Repeats the tail of initContent: awards for the null code, the sign fetch and the
		// coin-view call.
		requestAwards((String) null);
		fetchSignInfo();
		playGroundManager.getHandler().unbindTextView(coinNumView);

	}

	/**
	 * Runs once per tick. For each row with data, it either hides the timer and winner lines for a
	 * stopped game or updates the countdown. It also rotates the winner line at most once every
	 * six seconds. It reposts refreshRunnable one second later unless paused, even when the list
	 * or the data is empty.
	 */
	final void refreshCountdowns() {
        if (listLayout != null
				&& listLayout.getChildCount() > 0
				&& playGroundInfos != null && playGroundInfos.size() > 0) {
            String gameEn;
            boolean needRefreshAwardUser = false; 
			long timeNow = System.currentTimeMillis();
			if (lastRefreshTime == 0) {
				lastRefreshTime = timeNow;
				needRefreshAwardUser = true;
			}
			else if (((timeNow - lastRefreshTime) / 1000) > 5) {
				lastRefreshTime = timeNow;
				needRefreshAwardUser = true;
			}
			
            for (int i = 0; i < listLayout.getChildCount(); i++) {
                View childAt = listLayout.getChildAt(i);
                if (childAt.getTag() instanceof String) {
                    gameEn = (String) childAt.getTag();
                    if (!TextUtils.isEmpty(gameEn) && playGroundInfos.get(gameEn) != null) {
                        
                        GameInfo gameInfo = ServiceHub.getInstance().getLotteryService().getGameInfo(gameEn);
                        if (gameInfo == null || gameInfo.getStatus() == 2) {// 停售状态
                            
                            childAt.findViewById(R.id.timer_tv).setVisibility(View.GONE);
                            childAt.findViewById(R.id.timer_flash_view).setVisibility(View.GONE);

							childAt.findViewById(R.id.user_award_tv)
									.setVisibility(View.INVISIBLE);
							childAt.findViewById(R.id.user_award_tv2)
									.setVisibility(View.INVISIBLE);
						} else {// 销售状态
							updateCountdown(gameEn, childAt);
							if (needRefreshAwardUser) {
								showAwardUser(playGroundInfos.get(gameEn),
										childAt);
							}
						}
					}
				}
			}
		}
		if (!paused) {
			// Removing before posting keeps at most one tick pending.
			handler.removeCallbacks(refreshRunnable);
			handler.postDelayed(refreshRunnable, 1000);
		}
	}

	/**
	 * Turns the remaining seconds into colored HTML, decides whether to request awards, and plays
	 * attention animations near the deadline. It does nothing unless the game info, the timer view
	 * and the row's PlayGroundInfo all exist.
	 */
	private void updateCountdown(String gameEn, View view) {

		TextView timerTV = (TextView) view.findViewById(R.id.timer_tv);
		ImageView timerFlashView = (ImageView) view
				.findViewById(R.id.timer_flash_view);
		GameInfo gi = GameInfoUtil.getGameInfo(gameEn);
		PlayGroundInfo playgroundInfo = playGroundInfos.get(gameEn);
		TextView user_award_tv = (TextView) view
				.findViewById(R.id.user_award_tv);

		if (gi != null && timerTV != null && playgroundInfo != null) {

			String currentPeriodName = gi.getPeriodName();
			String timerString = "";
			// At 600 s and above, hours appear only when non-zero. Example: 3725 s gives hour 1,
			// minute 2, second 5, shown as 01:02:05; 725 s gives 12:05.
			if (gi.getSecsRemaining() >= 600) //10分钟之前 小时:分钟:秒
			{
				int remaining = gi.getSecsRemaining();
				int hour = remaining / 3600;
				int minute = (remaining % 3600) / 60;
				String minuteString = minute + "";
				if (hour > 0) {
					String hourString = hour + "";
					if (hour < 10) {
						hourString = "0" + hour;
					}

					if (minute < 10) {
						minuteString = "0" + minute;
					}
					if ((remaining % 60) < 10) {
						timerString = "<font color='#EEFFF4'>" + hourString
								+ ":" + minuteString + ":" + "0"
								+ (remaining % 60) + "</font>";
					} else {
						timerString = "<font color='#EEFFF4'>" + hourString
								+ ":" + minuteString + ":" + (remaining % 60)
								+ "</font>";
					}
				} else {
					if (minute < 10) {
						minuteString = "0" + minute;
					}

					if ((remaining % 60) < 10) {
						timerString = "<font color='#EEFFF4'>" + minuteString
								+ ":" + "0" + (remaining % 60) + "</font>";
					} else {
						timerString = "</font><font color='#EEFFF4'>"
								+ minuteString + ":" + (remaining % 60)
								+ "</font>";
					}
				}
			} else if (gi.getSecsRemaining() > 60 && gi.getSecsRemaining() < 600)//1到10分钟之前  分钟:秒
			{
				// From 61 to 599 s the minutes are at most 9, so a fixed leading 0 gives two
				// digits: 125 s is shown as 02:05.
				int remaining = gi.getSecsRemaining();
				if (remaining % 60 < 10) {
					timerString = "<font color='#EEFFF4'>" + "0"
							+ (remaining / 60) + "" + ":" + "0"
							+ (remaining % 60) + "</font>";
				} else {
					timerString = "<font color='#EEFFF4'>" + "0"
							+ (remaining / 60) + ":" + (remaining % 60)
							+ "</font>";
				}

			} else if (gi.getSecsRemaining() > 0)//1分钟之内    分钟:秒   黄色字
			{
				// From 1 to 60 s the text is yellow, and exactly 60 s shows 01:00. Zero or less
				// leaves timerString empty, which hides the timer below.
				int remaining = gi.getSecsRemaining();
				if (remaining % 60 < 10) {
					timerString = "<font color='#FFF112'>" + "0"
							+ (remaining / 60) + "" + ":" + "0"
							+ (remaining % 60) + "</font>";
				} else {
					timerString = "<font color='#FFF112'>" + "0"
							+ (remaining / 60) + ":" + (remaining % 60)
							+ "</font>";
				}
			}

			int remain = 0;
			remain = gi.getSecsRemaining();

			int delayTime = getDelayTime(gameEn);
			// Awards are requested once when the remaining time equals the delay, then every
			// periodStep seconds below it while the newest award is not for the expected period.
			// Example with delay 540: a request at 540, then checks at 530, 520 and so on; 535 is
			// skipped because 5 % 10 != 0.
			if (remain == delayTime) {
				requestAwards(gameEn);
			} else if (remain < delayTime
					&& ((delayTime - remain) % periodStep) == 0) {
				if (!hasAwardForPeriod(gameEn, currentPeriodName)) {
					// 期号末两位为01时不请求开奖数据
					if (AppUtils.parseInt(AppUtils.lastTwoChars(gameEn,
							currentPeriodName)) != 1) {
						requestAwards(gameEn);
					}
				}
			}

			if (!TextUtils.isEmpty(timerString)) {
				timerTV.setText(Html.fromHtml(timerString));
				timerTV.setVisibility(View.VISIBLE);
				if (remain == 60) {// 剩余60秒动画
					playRiseAnimation(timerTV);
					timerFlashView.setVisibility(View.GONE);
				} else if (remain <= 30 && remain > 0) {// 剩余30秒动画

					// From 30 s down to 1 s the flash view stays visible. At 30 the timer shakes;
					// at every other second the flash view fades in again.
					timerFlashView.setVisibility(View.VISIBLE);
					if (remain == 30) {
						playShakeAnimation(timerTV);
					} else {
						playFadeAnimation(timerFlashView);
					}
				} else {
					timerFlashView.setVisibility(View.GONE);
				}
			} else {
				timerFlashView.setVisibility(View.GONE);
				timerTV.setVisibility(View.GONE);
			}

		}

	}
	/**
	 * Plays shine, magnify and shake together in a set that does not share an interpolator. It is
	 * skipped unless the view lies fully inside the scroll view.
	 */
	private void playRiseAnimation(View target) {
        target.clearAnimation();
        if (isVisibleInScroll(target)) {
			AnimationSet set = new AnimationSet(false);
	         Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.shake_x);
	         Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.magnify_anim);
	         Animation animation3 = AnimationUtils.loadAnimation(this, R.anim.shine_anim);
	         set.addAnimation(animation3);
	         set.addAnimation(animation2);
	         set.addAnimation(animation1);
	         
	         target.startAnimation(set);
		}
	}

    private void playShakeAnimation(View target) {
        target.clearAnimation();
        if (isVisibleInScroll(target)) {
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
            target.startAnimation(anim);
        }
    }

    private void playFadeAnimation(View target) {
        target.clearAnimation();
        if (isVisibleInScroll(target)) {
			AlphaAnimation anim = new AlphaAnimation(0f, 1f);
            anim.setDuration(800);
            target.startAnimation(anim);
        }
    }

    /**
     * Compares screen rectangles with strict bounds, so a view touching the scroll view's top or
     * bottom edge counts as not visible and gets no animation.
     */
    private boolean isVisibleInScroll(View view) {
		Rect windowRect = new Rect();
		Rect parentRect = new Rect();
        view.getGlobalVisibleRect(windowRect);
		scrollView.getGlobalVisibleRect(parentRect);
		return windowRect.top > parentRect.top
				&& windowRect.bottom < parentRect.bottom;
    }
	/**
	 * Returns false, which lets updateCountdown request awards, only when the newest award entry
	 * exists and either fails PeriodInfo.checkLastPeriod for the current period or has no number.
	 * Missing game data or an empty award list returns true, so those games are not polled.
	 */
	private boolean hasAwardForPeriod(String gameEn, String currentPeriodName) {
        if (TextUtils.isEmpty(gameEn) || playGroundInfos.get(gameEn) == null) {
            return true;
        }
        PlayGroundInfo playgroundInfo = playGroundInfos.get(gameEn);
        if (playgroundInfo.getAwards() != null && playgroundInfo.getAwards().length > 0 && playgroundInfo.getAwards()[0] != null) {
            String period = playgroundInfo.getAwards()[0].getPeriod();
            String award = playgroundInfo.getAwards()[0].getAward();
            if (!PeriodInfo.checkLastPeriod(gameEn, currentPeriodName, period) || TextUtils.isEmpty(award)) {
                return false;
            }
        }
        return true;
    }
    /**
     * Gives the remaining-seconds value at which updateCountdown first requests awards. The
     * default is 540 when BetItemFactory has no item for the game.
     */
    private int getDelayTime(String gameEn) {
        BetItem viewItem = BetItemFactory.getInstance().create(gameEn);
        if (viewItem == null) {
            return 540;
        } else {
            return viewItem.getDelayTime();
        }
    }

}
