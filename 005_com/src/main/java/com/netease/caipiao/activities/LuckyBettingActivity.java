/*
 * Runs the "lucky betting" screen, which turns a user's chosen source of luck into random lottery
 * bets and can hand them to BetConfirmActivity. Three selector dialogs set typeIndex, gameIndex
 * and countIndex, and the select* helpers switch the visible inputs to match. Either the turn
 * plate stopping (onPlateResult) or the results button leads to generateBets, which checks the
 * input and the game's current period, fills bets and shows the results dialog. Location updates
 * come in through update() as an Observer and trigger geocoding, whose reply arrives in
 * onLotteryRequestCompleted and fills currentCity. The ssq game also starts a one-time
 * LotteryRequest when the plate stops.
 */
package com.netease.caipiao.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.requests.GeoCodingTask;
import com.netease.caipiao.requests.LotteryRequest;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.AppLogger;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.location.LocationManager;
import com.netease.caipiao.json.JsonParser;
import com.netease.caipiao.responses.GeoCodingResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.SpotAdView;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.util.LotteryUtil;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.widget.AlertDialogBuilder;
import com.netease.caipiao.widget.BetNumbersView;
import com.netease.caipiao.widget.CustomDialog;
import com.netease.caipiao.widget.DateView;
import com.netease.caipiao.widget.LuckyButton;
import com.netease.caipiao.widget.LuckyPlateListener;
import com.netease.caipiao.widget.LuckyTurnPlateView;
import com.netease.caipiao.widget.SelectorView;
import com.netease.library.cache.BitmapCache;
import com.netease.tech.analysis.MobileAnalysis;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

public class LuckyBettingActivity extends BaseActivity implements View.OnClickListener,
		LotteryRequestListener, LuckyPlateListener, Observer {

	private static final String TAG = LuckyBettingActivity.class.getName();

	ImageView titleImage;

	TextView locationText;
	
	ImageView logoImage;
	
	DateView birthdayView;

	EditText nameEdit;
	
	EditText loverEdit;

	Button gameTypeButton;

	Button gameButton;

	Button countButton;

	/**
	 * Luck source index into typeNames: 0 constellation plate, 1 zodiac plate, 2 birthday, 3 name,
	 * 4 lovers, 5 location, as selectType and generateBets treat it.
	 */
	int typeIndex;

	/**
	 * Shared index into both gameEns and gameNames, which onCreate builds in the same order.
	 */
	int gameIndex;

	/**
	 * Zero-based, so the number of bets generated is countIndex + 1.
	 */
	int countIndex;

	SelectorView typeSelector;
	
	SelectorView gameSelector;
	
	SelectorView countSelector;

	CharSequence[] typeNames;

	CharSequence[] gameNames;

	CharSequence[] countNames;

	LotteryRequest ssqRequest;
	
	private String lastBgImgUrl;

	LuckyTurnPlateView plateView;

	private Button resultsButton;

	private CustomDialog resultsDialog;

	private LinearLayout resultsList;

	/**
	 * Holds the BetItem objects from the last generateBets call; these are shown in the results
	 * dialog and sent to BetConfirmActivity.
	 */
	private ArrayList bets = new ArrayList();

	SharedPreferences preferences;
	
	/**
	 * Preference key whose value is written by generateBets and read back by selectType in the
	 * form year:month:day.
	 */
	private final String birthdayKey = "lucky_birthday";
	
	/**
	 * Last location accepted by update() or taken from LocationManager; null until one arrives,
	 * and type 5 refuses to generate bets while it is null.
	 */
	Location location = null;
	/**
	 * Kept after a successful geocode so selecting type 5 again shows it at once without a new
	 * request.
	 */
	String currentCity = null;

	/**
	 * Game keys in display order, with the football and jc games left out in onCreate.
	 */
	ArrayList gameEns = new ArrayList();

	/**
	 * The three selector dialogs are built once in onCreateDialog and then reused.
	 */
	CustomDialog typeDialog = null;

	CustomDialog gameDialog = null;

	CustomDialog countDialog = null;

	/**
	 * Starts a geocoding task without a loading indicator; this activity is its listener, so the
	 * reply comes back in onLotteryRequestCompleted.
	 */
	private void requestGeocode(Location location) {
		AppLogger.debug(TAG, "do GeoCoding: " + " lat = " + location.getLatitude()
				+ ", lon = " + location.getLongitude());
		GeoCodingTask task = new GeoCodingTask();
		task.setShowLoading(false);
		task.setLocation(location.getLatitude(), location.getLongitude());
		task.start(this);
	}

	/**
	 * Applies a new luck source: it first hides the plate, the input panel and every input, and
	 * resets the plate, then shows only what the chosen type needs. Types 0 and 1 show the plate
	 * with its constellation or zodiac face; types 2 to 5 show the lucky panel with matching title
	 * and logo images.
	 */
	static void selectType(LuckyBettingActivity activity, int type) {
		activity.typeIndex = type;
		activity.gameTypeButton.setText(activity.typeNames[activity.typeIndex]);
		activity.plateView.setVisibility(View.GONE);
		activity.plateView.reset();
		activity.findViewById(R.id.lucky_panel).setVisibility(View.GONE);
		activity.nameEdit.setVisibility(View.GONE);
		activity.loverEdit.setVisibility(View.GONE);
		activity.locationText.setVisibility(View.GONE);
		activity.birthdayView.setVisibility(View.GONE);
		if (type == 0) {
			activity.plateView.setVisibility(View.VISIBLE);
			activity.plateView.setPlateType(LuckyTurnPlateView.TYPE_CONSTELLATION);
		} else if (type == 1) {
			activity.plateView.setVisibility(View.VISIBLE);
			activity.plateView.setPlateType(LuckyTurnPlateView.TYPE_ZODIAC);
		} else {
			activity.findViewById(R.id.lucky_panel).setVisibility(View.VISIBLE);
			if (type == 2) {
				activity.birthdayView.setVisibility(View.VISIBLE);
				activity.titleImage.setImageResource(R.drawable.luck_title_birthday);
				activity.logoImage.setImageResource(R.drawable.logo_birthday);
				// saved as year:month:day
				String birthday = activity.preferences.getString(activity.birthdayKey, null);
				if (!StringUtil.isEmpty(birthday)) {
					String[] parts = birthday.split(":");
					activity.birthdayView.setDate(Integer.parseInt(parts[0]),
							Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
				}
			} else if (type == 4) {
				activity.loverEdit.setVisibility(View.VISIBLE);
				activity.nameEdit.setVisibility(View.VISIBLE);
				activity.nameEdit.setBackgroundResource(R.drawable.luck_text_short_bg);
				// The two name fields are cleared and given short backgrounds so they fit side by
				// side.
				activity.nameEdit.setHint(R.string.gay);
				activity.nameEdit.setText("");
				activity.loverEdit.setText("");
				activity.loverEdit.setBackgroundResource(R.drawable.luck_text_short_bg);
				activity.loverEdit.setHint(R.string.girl);
				activity.logoImage.setImageResource(R.drawable.logo_lovers);
				activity.titleImage.setImageResource(R.drawable.luck_title_lover);
			} else if (type == 3) {
				activity.nameEdit.setVisibility(View.VISIBLE);
				activity.nameEdit.setBackgroundResource(R.drawable.luck_text_bg);
				activity.nameEdit.setHint(R.string.name);
				activity.nameEdit.setText("");
				activity.titleImage.setImageResource(R.drawable.luck_title_name);
				activity.logoImage.setImageResource(R.drawable.logo_name);
			} else if (type == 5) {
				activity.locationText.setVisibility(View.VISIBLE);
				activity.logoImage.setImageResource(R.drawable.logo_location);
				activity.titleImage.setImageResource(R.drawable.luck_title_location);
				// Without a cached city, the text shows a "getting location" message; if
				// LocationManager has no last location either, it stays that way until update()
				// receives one.
				if (!StringUtil.isEmpty(activity.currentCity)) {
					activity.locationText.setText(activity.currentCity);
				} else {
					activity.locationText.setText(R.string.getting_current_location);
					activity.location = LocationManager.getInstance().getLastLocation();
					if (activity.location != null) {
						activity.requestGeocode(activity.location);
					}
				}
			}
		}
	}

	/**
	 * Changing the count resets the plate so that a plate result always matches the current count.
	 */
	static void selectCount(LuckyBettingActivity activity, int count) {
		activity.countIndex = count;
		activity.countButton.setText(activity.countNames[count]);
		activity.plateView.reset();
	}

	static void selectGame(LuckyBettingActivity activity, int game) {
		activity.gameIndex = game;
		activity.gameButton.setText(activity.gameNames[activity.gameIndex]);
		activity.plateView.reset();
		String gameEn = (String) activity.gameEns.get(activity.gameIndex);
		// An empty current period means the game can't be bet now. The user is only warned, using
		// the game's sale status hint if there is one and otherwise the generic expiring message,
		// and the selection still stands.
		if (StringUtil.isEmpty(LotteryUtil.getCurrentPeriod(gameEn))) {
			String statusHint = AppContext.getInstance().getSaleStatusHint(gameEn);
			if (!StringUtil.isEmpty(statusHint)) {
				ToastUtil.show(activity, activity.gameNames[activity.gameIndex] + " " + statusHint);
			} else {
				ToastUtil.show(activity, activity.gameNames[activity.gameIndex]
						+ activity.getString(R.string.lottery_is_expiring));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place when the base class's
		// onCreate runs.
		this.titleStyle = 0;
		super.onCreate(savedInstanceState);
		pageName = "lucky";
		
		lastBgImgUrl=null;
		setContentView(R.layout.lucky_betting_activity);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setTitle(R.string.lucky_betting);

		this.resultsButton = (Button)findViewById(R.id.lucky_results);
		this.resultsButton.setOnClickListener(this);
		
		LuckyButton buttons = (LuckyButton) findViewById(R.id.lucky_buttons);
		gameTypeButton = buttons.getTypeButton();
		gameTypeButton.setOnClickListener(this);
		gameButton = buttons.getGameButton();
		gameButton.setOnClickListener(this);
		countButton = buttons.getCountButton();
		countButton.setOnClickListener(this);

		typeIndex = 0;
		typeNames = getResources().getTextArray(
				R.array.lucky_betting_types);
		gameTypeButton.setText(typeNames[typeIndex]);

		gameIndex = 0;
		// Copies every game except football_dcspf, jczq and jclq, keeping order, so gameNames[i]
		// is the display name of gameEns.get(i).
		String[] games = LotteryType.games;
		for (int i = 0; i < games.length; ++i) {
			if ("football_dcspf".equals(games[i])
					|| "jczq".equals(games[i])
					|| "jclq".equals(games[i]))
				continue;
			gameEns.add(games[i]);
		}
		gameNames = new CharSequence[gameEns.size()];
		for (int i = 0; i < gameEns.size(); ++i) {
			gameNames[i] = LotteryType.getGameStrByGameEn(this,
					(String) gameEns.get(i));
		}
		gameButton.setText(gameNames[gameIndex]);

		countIndex = 0;
		countNames = getResources().getTextArray(
				R.array.lucky_betting_counts);
		countButton.setText(countNames[countIndex]);

		plateView = (LuckyTurnPlateView) findViewById(R.id.lucky_plate);
		plateView.setLuckyPlateListener(this);

		titleImage = (ImageView) findViewById(R.id.title);
		birthdayView = (DateView)findViewById(R.id.birthday);
		logoImage = (ImageView)findViewById(R.id.logo);
		nameEdit = (EditText)findViewById(R.id.name);
		loverEdit = (EditText)findViewById(R.id.lover);
		locationText = (TextView)findViewById(R.id.location);
		// Sizes the location text to the width of the name field background bitmap so both inputs
		// line up.
		BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(R.drawable.luck_text_bg);
		locationText.setWidth(drawable.getBitmap().getWidth());
		
		// Registers this activity as an Observer, so location changes arrive in update().
		LocationManager.getInstance().register(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Forces portrait each time the activity starts.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The title bar widgets belong to the parent activity, so they are looked up through
		// getParent() and adjusted on every resume.
		MobileAnalysis.getInstance().trackPage(this.showRules(true));

		View mainView = getParent().findViewById(R.id.ll_title_msg);
		mainView.setVisibility(View.GONE);
		
	
		TextView titleText = (TextView)getParent().findViewById(R.id.title_text);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(R.string.lucky_betting);
		titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		
		getParent().findViewById(R.id.btn_right).setVisibility(View.GONE);
		getParent().findViewById(R.id.img_activity).setVisibility(View.GONE);
		getParent().findViewById(R.id.title_divider1).setVisibility(View.GONE);
		
		// The background is replaced only when the ad is valid, its URL differs from the one last
		// applied and its bitmap is already in BitmapCache. lastBgImgUrl changes only when the
		// bitmap is found, so a cache miss is tried again on the next resume.
		SpotAdView spotAdView = ((Lottery) this.getApplication()).getDataManager().getSpotAdView();
		if(spotAdView!=null){
			if (spotAdView.ifAvalid()&&spotAdView.getImgUrl()!=null&&(!spotAdView.getImgUrl().equals(lastBgImgUrl))) {
				Bitmap bitmap = BitmapCache.getBitmap(StringUtil.toCacheKey(spotAdView.getImgUrl()));
				if (bitmap != null) {
					lastBgImgUrl = spotAdView.getImgUrl();
					View mainView1 = findViewById(R.id.bg);
					if (bitmap != null)
						mainView1.setBackgroundDrawable(new BitmapDrawable(
								bitmap));
				
				}
			}
		}

	}
	
	@Override
	public final void onPlateResult() {
		generateBets();
	}

	@Override
	public void onPlateStop(LuckyTurnPlateView plateView) {
		// If the game has no current period, the plate is reset and nothing else happens.
		String gameEn = (String) gameEns.get(gameIndex);
		String period = LotteryUtil.getCurrentPeriod(gameEn);
		if (StringUtil.isEmpty(period)) {
			String hint = gameNames[gameIndex]
					+ getString(R.string.lottery_is_expiring);
			ToastUtil.show(this, hint);
			plateView.reset();
			return;
		}
		if ("ssq".equals(gameEn)) {
			// The ssq request is created and loaded only the first time ssqRequest is null; later
			// plate stops reuse the existing request and start no new load.
			if (ssqRequest == null) {
				ssqRequest = new LotteryRequest();
				ssqRequest.setShowLoading(false);
				ssqRequest
						.setListener(new SsqDataListener(this));
				ssqRequest.load("ssq");
			}
		}
	}

	/**
	 * Bets that may stand in for the random ones when the game is ssq; generateBets empties this
	 * list after each ssq generation.
	 */
	ArrayList ssqCachedBets = new ArrayList();

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		// Only the geocoding task is started with this activity as listener, so the response is
		// cast to GeoCodingResponse. The text is cleared first so that a failure with no location
		// leaves it blank.
		locationText.setText("");
		if (response.isSuccessful()) {
			GeoCodingResponse geoResponse = (GeoCodingResponse) response;
			if (!StringUtil.isEmpty(geoResponse.a)) {
				currentCity = geoResponse.a;
				String topLevel = getString(R.string.china);
				// Removes the R.string.china text from the result; replaceAll reads it as a
				// regular expression.
				currentCity = currentCity.replaceAll(topLevel, "");
				locationText.setText(currentCity);
				return;
			}
		}
		// Fallback when geocoding fails or gives nothing: shows the coordinates as "lat,lon"
		// through StringUtil.formatDouble.
		if (location != null) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			String value = StringUtil.formatDouble(latitude) + ","
					+ StringUtil.formatDouble(longitude);
			locationText.setText(value);
		}
	}

	/**
	 * Checks the input for the current type and returns with a toast when a name is blank or there
	 * is no location. It then requires a current period for the game, replaces bets with
	 * countIndex + 1 random bets and shows the results dialog. Types 0 and 1 take their text from
	 * the plate's selected index.
	 */
	private void generateBets() {
		String params = "";
		if (typeIndex == 2) {
			// The birthday is saved here as year:month:day so selectType can restore it the next
			// time type 2 is chosen.
			params = birthdayView.getYear() + ":" + birthdayView.getMonth() + ":" + birthdayView.getDay();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(birthdayKey, params);
			editor.commit();
		} else if (typeIndex == 3) {
			String name = nameEdit.getText().toString().trim();
			if (StringUtil.isEmpty(name)) {
				ToastUtil.show(this, getString(R.string.input_your_name));
				return;
			}
			params = name;
		} else if (typeIndex == 4) {
			String name1 = nameEdit.getText().toString().trim();
			if (StringUtil.isEmpty(name1)) {
				ToastUtil.show(this, getString(R.string.input_guy_name));
				return;
			} else {
				String name2 = loverEdit.getText().toString().trim();
				if (StringUtil.isEmpty(name2)) {
					ToastUtil.show(this, getString(R.string.input_girl_name));
					return;
				}
			}
			params = name1 + ":" + loverEdit.getText().toString().trim();
		} else if (typeIndex == 5) {
			if (location == null) {
				ToastUtil
						.show(this, getString(R.string.no_current_location));
				return;
			}
			params = StringUtil.formatDouble(location.getLatitude()) + ":"
					+ StringUtil.formatDouble(location.getLongitude());
		} else if (typeIndex == 0) {
			CharSequence[] items = getResources().getTextArray(
					R.array.constallations);
			params = items[plateView.getSelectedIndex()].toString();
		} else if (typeIndex == 1) {
			CharSequence[] items = getResources().getTextArray(
					R.array.chinese_zodiac);
			params = items[plateView.getSelectedIndex()].toString();
		}

		params += "|" + this.gameNames[this.gameIndex];
		int counts = this.countIndex + 1;

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Calendar.MONTH is zero-based, so 1 is added.
		params += "|" + calendar.get(Calendar.YEAR) + ":"
				+ (calendar.get(Calendar.MONTH) + 1) + ":"
				+ (calendar.get(Calendar.DAY_OF_MONTH));
		params += "|" + AppContext.getInstance().getDeviceInfo().getDeviceId();
		String gameEn = (String) this.gameEns.get(this.gameIndex);
		String period = LotteryUtil.getCurrentPeriod(gameEn);
		// Checked again because the period may have closed since the game was selected; on an
		// empty period, bets keep their previous content.
		if (StringUtil.isEmpty(period)) {
			String hint = gameNames[gameIndex]
					+ getString(R.string.lottery_is_expiring);
			ToastUtil.show(this, hint);
			return;
		}
		params += "|" + period;
		this.bets.clear();
		params += "|" + counts;
		long time = System.currentTimeMillis();
		// Each game sets the second argument to BetItem.create; any game not listed uses the
		// one-argument factory. Each bet gets its own time value: with counts 3 they are time,
		// time + 1000 and time + 2000.
		for (int i = 0; i < counts; ++i) {
			BetItem bet;
			if ("x3d".equals(gameEn)) {
				bet = BetItem.create(gameEn, 0);
			} else if ("pl3".equals(gameEn)) {
				bet = BetItem.create(gameEn, 0);
			} else if (LotteryType.isY11(gameEn)) {
				bet = BetItem.create(gameEn, 3);
			} else if ("jxssc".equals(gameEn)) {
				bet = BetItem.create(gameEn, 9);
			} else if ("kl8".equals(gameEn)) {
				bet = BetItem.create(gameEn, 4);
			} else if ("ssc".equals(gameEn)) {
				bet = BetItem.create(gameEn, 8);
			} else if ("qlc".equals(gameEn)) {
				bet = BetItem.create(gameEn, 0);
			} else if ("ssq".equals(gameEn)) {
				bet = BetItem.create(gameEn, 0);
			} else if ("dlt".equals(gameEn)) {
				bet = BetItem.create(gameEn, 0);
			} else if ("kuai3".equals(gameEn) || "gxkuai3".equals(gameEn) || "oldkuai3".equals(gameEn) ) {
				bet = BetItem.create(gameEn, 0);
			} else {
				bet = BetItem.create(gameEn);
			}
			bet.randomBet(Long.valueOf(time + i * 1000), null);
			this.bets.add(bet);
		}

		// use the cached ssq bets when there are enough of them
		if ("ssq".equals(gameEn)) {
			// The cache takes over only when it holds at least counts bets, and then only its
			// first counts entries are used. For example, with counts 3 and 5 cached, bets become
			// cached items 0 to 2. The cache is cleared either way, so each cached batch is used
			// at most once.
			if (this.ssqCachedBets.size() >= counts) {
				this.bets.clear();
				for (int i = 0; i < counts; ++i) {
					this.bets.add(ssqCachedBets.get(i));
				}
			}
			ssqCachedBets.clear();
		}

		showResultsDialog();
	}

	@Override
	public void onClick(View v) {
		// Ids 1, 2 and 3 go to onCreateDialog for the type, game and count selectors. The close
		// and bet ids belong to views inside the results dialog, which is given this activity as
		// listener in showResultsDialog.
		if (v == gameTypeButton) {
			showDialog(1);
		} else if (v == gameButton) {
			showDialog(2);
		} else if (v == countButton) {
			showDialog(3);
		} else if (v == resultsButton) {
			generateBets();
		} else if (v.getId() == R.id.lucky_close) {
			resultsDialog.dismiss();
		} else if (v.getId() == R.id.bet) {
			// The period is checked again at confirm time; only a non-empty period dismisses the
			// dialog and passes the game, the bets as JSON, the period and a lucky flag to
			// BetConfirmActivity.
			String gameEn = (String) this.gameEns.get(this.gameIndex);
			String period = LotteryUtil.getCurrentPeriod(gameEn);
			if (!StringUtil.isEmpty(period)) {
				resultsDialog.dismiss();
				Intent intent = new Intent(this, BetConfirmActivity.class);
				intent.putExtra("gameEn", gameEn);
				intent.putExtra("bets", JsonParser.getInstance().toJson(this.bets));
				intent.putExtra("period", period);
				intent.putExtra("lucky", true);
				startActivity(intent);
			} else {
				String hint = gameNames[gameIndex]
						+ getString(R.string.lottery_is_expiring);
				ToastUtil.show(this, hint);
			}
		}
	}

	/**
	 * The dialog and its list container are built once; each call clears the list and inflates
	 * exactly ten rows. Rows at positions up to bets.size() - 1 are highlighted and show a bet,
	 * the rest stay empty, and the separator is hidden on the tenth row.
	 */
	private void showResultsDialog() {
		if (resultsDialog == null) {
			View contentView = View.inflate(this, R.layout.dialog_lucky_results, null);
			contentView.findViewById(R.id.lucky_close).setOnClickListener(this);
			contentView.findViewById(R.id.bet).setOnClickListener(this);
			resultsList = (LinearLayout) contentView.findViewById(R.id.lucky_results_list);
			resultsDialog = new AlertDialogBuilder(this).setContentView(contentView).create();
			resultsDialog.setBackground(R.drawable.lucky_results_bg);
		}
		resultsList.removeAllViews();
		for (int i = 0;i < 10;++i) {
			View view = View.inflate(this, R.layout.lucky_result_item, null);
			BetNumbersView result = (BetNumbersView) view.findViewById(R.id.result);
			result.setLargeTextSize();
			result.setClickable(false);
			if (i < bets.size()) {
				result.setHighlighted();
				result.bindBetItem((BetItem) bets.get(i));
			}
			if (i == 9) {
				view.findViewById(R.id.separator).setVisibility(View.INVISIBLE);
			}
			resultsList.addView(view);
		}
		resultsDialog.show();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 1:
			// Dropping the managed dialog after it is prepared makes the next showDialog call go
			// through onCreateDialog again. That call reuses the cached dialog and moves its wheel
			// to the current index.
			removeDialog(1);
			break;
		case 2:
			removeDialog(2);
			break;
		case 3:
			removeDialog(3);
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			if (typeDialog == null) {
				View contentView = LayoutInflater.from(this).inflate(
						R.layout.popup_selector_layout, null);
				typeSelector = (SelectorView)contentView
						.findViewById(R.id.wheel);
				typeSelector.setMarkBar(R.drawable.bet_selector_mark_bar);
				typeSelector.setItems(typeNames);
				typeSelector.enableCyclic();
				contentView.findViewById(R.id.ok).setOnClickListener(
						new TypeOkListener(this));
				contentView.findViewById(R.id.cancel).setOnClickListener(
						new TypeCancelListener(this));
				typeDialog = new AlertDialogBuilder(this).setContentView(contentView).create();
				typeDialog.setBackground(R.drawable.transparent);
				int margin = StringUtil.dipToPx(this, 8);
				typeDialog.setMargins(margin, margin);
			}
			typeSelector.setSelection(typeIndex);
			dialog = typeDialog;
			break;
		case 2:
			if (gameDialog == null) {
				View contentView = LayoutInflater.from(this).inflate(
						R.layout.popup_selector_layout, null);
				gameSelector = (SelectorView)contentView
						.findViewById(R.id.wheel);
				gameSelector.setItems(gameNames);
				gameSelector.setMarkBar(R.drawable.bet_selector_mark_bar);
				contentView.findViewById(R.id.ok).setOnClickListener(
						new GameOkListener(this));
				contentView.findViewById(R.id.cancel).setOnClickListener(
						new GameCancelListener(this));
				gameDialog = new AlertDialogBuilder(this).setContentView(contentView).create();
				gameDialog.setBackground(R.drawable.transparent);
				int margin = StringUtil.dipToPx(this, 8);
				gameDialog.setMargins(margin, margin);
			}
			gameSelector.setSelection(gameIndex);
			dialog = gameDialog;
			break;
		case 3:
			if (countDialog == null) {
				View contentView = LayoutInflater.from(this).inflate(
						R.layout.popup_selector_layout, null);
				countSelector = (SelectorView)contentView
						.findViewById(R.id.wheel);
				countSelector.setItems(countNames);
				countSelector.setMarkBar(R.drawable.bet_selector_mark_bar);
				countSelector.setSelection(countIndex);
				contentView.findViewById(R.id.ok).setOnClickListener(
						new CountOkListener(this));
				contentView.findViewById(R.id.cancel).setOnClickListener(
						new CountCancelListener(this));
				countDialog = new AlertDialogBuilder(this).setContentView(contentView)
						.create();
				countDialog.setBackground(R.drawable.transparent);
				int margin = StringUtil.dipToPx(this, 8);
				countDialog.setMargins(margin, margin);
			}
			countSelector.setSelection(countIndex);
			dialog = countDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the plate's bitmaps once the activity is destroyed.
		plateView.recycleBitmaps();
	}

	@Override
	public void update(Observable observable, Object arg) {
		// Geocodes again only when there is no previous location or the coordinates differ after
		// truncation to three decimals. For example, a latitude of 30.1234 moving to 30.1239 keeps
		// floor(x * 1000) at 30123 and causes no request, while 30.1241 gives 30124 and does.
		if (arg != null && arg instanceof Location) {
			Location loc = (Location) arg;
			AppLogger.debug(TAG, "update location: lat = "
					+ loc.getLatitude() + ", lon = " + loc.getLongitude());
			// geocode again only when the position changed at the third decimal place
			if (location == null || Math.floor(loc.getLatitude() * 1000) != Math.floor(location.getLatitude() * 1000) 
					|| Math.floor(loc.getLongitude() * 1000) != Math.floor(location.getLongitude() * 1000)) {
				location = (Location) arg;
				requestGeocode(location);
			}
		}
	}

}
