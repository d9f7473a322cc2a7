/*
 * Drives a lucky-number betting screen. The user picks a lucky type, a game and a bet count
 * through three wheel popups, then generates that many random bets, which a results dialog lists
 * and can pass on to a bet confirmation screen. Types 0 and 1 use a spinning plate whose selected
 * index picks a constellation or zodiac name. Types 2 to 5 show a panel for birthday, names or
 * location. Location arrives through the Observer callback, which starts a geocoding request whose
 * completion fills the location text. The views are assigned in onCreateView, so every handler and
 * static selector assumes that method has already run.
 */
package com.netease.caipiao.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.image.cache.ImageCache;
import com.netease.caipiao.R;
import com.netease.caipiao.activities.BetConfirmActivity;
import com.netease.caipiao.requests.GeoCodingTask;
import com.netease.caipiao.requests.LotteryRequest;
import com.netease.caipiao.requests.LotteryRequestListener;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

/**
 * Implements four callback roles. Clicks come from the selectors and the results dialog. Request
 * completion handles geocoding. Plate start and generate events come from the turn plate. Observer
 * updates deliver new Location values.
 */
public class LuckBettingFragment extends Fragment implements View.OnClickListener, LotteryRequestListener, LuckyPlateListener, Observer {

    /**
     * Holds the last used birthday under birthdayKey as "year:month:day". generateLuckyBets writes
     * it and selectType reads it back for type 2.
     */
    SharedPreferences prefs;
    private final String birthdayKey = "lucky_birthday";

    // selector views
    Button typeButton;
    Button gameButton;
    Button countButton;

    SelectorView typeWheel;
    SelectorView gameWheel;
    SelectorView countWheel;

    /**
     * typeIndex chooses the input branch (0 to 5) in generateLuckyBets and selectType; gameIndex
     * indexes both games and gameNames; countIndex is one less than the number of bets to
     * generate.
     */
    int typeIndex;
    int gameIndex;
    int countIndex;
    CharSequence[] typeNames;
    CharSequence[] gameNames;
    CharSequence[] countNames;

    /**
     * BetItem objects from the latest generation. showLuckyResults lists them, and the bet button
     * serializes them into the confirmation Intent.
     */
    private ArrayList bets = new ArrayList();

    //result views
    private CustomDialog resultsDialog; // dialog which displays last lucky results.
    private Button resultsButton; // show last lucky results dialog.
    private LinearLayout resultsList;
    /**
     * URL of the ad image currently applied as the background. onResume compares against it so the
     * same image is not applied again.
     */
    private String bgImageUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starting from null means the first onResume that finds a cached ad bitmap applies it.
        bgImageUrl = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View luckyView= inflater.inflate(R.layout.lucky_betting_fragment, container, false);
        // results views
        resultsButton = (Button) luckyView.findViewById(R.id.lucky_results);
        resultsButton.setOnClickListener(this);

        // selector views
        LuckyButton selectors = (LuckyButton) luckyView.findViewById(R.id.lucky_buttons);
        typeButton = selectors.getTypeButton();
        typeButton.setOnClickListener(this);
        gameButton = selectors.getGameButton();
        gameButton.setOnClickListener(this);
        countButton = selectors.getCountButton();
        countButton.setOnClickListener(this);

        // Each selector starts at its first entry. Type 0 is the constellation plate branch.
        typeIndex = 0;
        typeNames = getResources().getTextArray(R.array.lucky_betting_types);
        typeButton.setText(typeNames[typeIndex]);

        gameIndex = 0;
        // Builds the list of offerable game codes from LotteryType.games. It skips "kuai2" unless
        // the config enables it, and always skips the three listed codes.
        String[] games = LotteryType.games;
        for (int i = 0; i < games.length; i++) {
            if ("kuai2".equals(games[i])
                    && !AppContext.getInstance().getConfig().isKuai2Enabled() ) {
                continue;
            }
            // games not offered for lucky betting
            if ("football_dcspf".equals(games[i])) {
                continue;
            }
            if ("jczq".equals(games[i])) {
                continue;
            }
            if ("jclq".equals(games[i])) {
                continue;
            }
            this.games.add(games[i]);
        }
        // gameNames runs parallel to games, so one gameIndex addresses the code and its display
        // name.
        gameNames = new CharSequence[this.games.size()];
        for (int i = 0; i < this.games.size(); i++) {
            gameNames[i] = LotteryType.getGameStrByGameEn(getActivity(), (String)this.games.get(i));
        }
        // Reading entry 0 requires at least one game to survive the filtering above.
        gameButton.setText(gameNames[gameIndex]);

        countIndex = 0;
        countNames = getResources().getTextArray(R.array.lucky_betting_counts);
        countButton.setText(countNames[countIndex]);

        // plate controller
        luckyPlate = (LuckyTurnPlateView) luckyView.findViewById(R.id.lucky_plate);
        luckyPlate.setListener(this);

        titleImage = (ImageView) luckyView.findViewById(R.id.title);
        birthdayView = (DateView) luckyView.findViewById(R.id.birthday);
        logoImage = (ImageView) luckyView.findViewById(R.id.logo);
        nameInput = (EditText) luckyView.findViewById(R.id.name);
        loverInput = (EditText) luckyView.findViewById(R.id.lover);
        locationText = (TextView) luckyView.findViewById(R.id.location);

        // Gives the location text the pixel width of the text background bitmap, so it matches the
        // width of the input backgrounds.
        Resources res = getResources();
        BitmapDrawable drawable = (BitmapDrawable) res.getDrawable(R.drawable.luck_text_bg);
        locationText.setWidth(drawable.getBitmap().getWidth());

        return luckyView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the plate's bitmaps when the fragment is destroyed. It assumes onCreateView has
        // assigned luckyPlate.
        luckyPlate.recycleBitmaps();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Created only while null, so at most one such request object exists at a time for this
     * fragment.
     */
    LotteryRequest ssqRequest;

    @Override
    public final void onPlateStart(LuckyTurnPlateView view) {
        String gameEn = (String)games.get(gameIndex);
        if (!StringUtil.isEmpty(LotteryUtil.getCurrentPeriod(gameEn))) {
            if ("ssq".equals(gameEn) && ssqRequest == null) {
                ssqRequest = new LotteryRequest();
                ssqRequest.setShowProgress(false);
                ssqRequest.setListener(new SsqRequestListener(this));
                ssqRequest.request("ssq");
            }
        } else {
            ToastUtil.show(getActivity(), gameNames[gameIndex] + getString(R.string.lottery_is_expiring));
            view.stopSpin();
        }
    }

    // used for generate bets in callback interface.
    ArrayList ssqBets = new ArrayList();

    @Override
    public final void onGenerate() {
        generateLuckyBets();
    }

    ArrayList games = new ArrayList();
    /**
     * Builds a pipe-separated string, a random bet list and the results dialog. The string has the
     * form input|gameName|year:month:day|accountId|period|count, for example "name|G|Y:M:D|id|P|3"
     * for type 3 with countIndex 2. Invalid input for types 3 to 5 shows a toast and returns
     * before any bets change.
     */
    private void generateLuckyBets() {
        String requestStr = "";
        // type
        if (typeIndex == 2) {
            // The birthday is saved on every generation, so selectType can restore it the next
            // time type 2 is chosen.
            requestStr = birthdayView.getYear() + ":" + birthdayView.getMonth() + ":" + birthdayView.getDay();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(birthdayKey, requestStr);
            editor.commit();
        } else if (typeIndex == 3) {
            requestStr = nameInput.getText().toString().trim();
            if (StringUtil.isEmpty(requestStr)) {
                ToastUtil.show(getActivity(), getString(R.string.input_your_name));
                return;
            }
        } else if (typeIndex == 4) {
            // Both names must be non-empty. The first empty one decides which hint toast is shown.
            String guyName = nameInput.getText().toString().trim();
            String guyLover = loverInput.getText().toString().trim();
            if (StringUtil.isEmpty(guyName)) {
                ToastUtil.show(getActivity(), getString(R.string.input_guy_name));
                return;
            } else if (StringUtil.isEmpty(guyLover)) {
                ToastUtil.show(getActivity(), getString(R.string.input_girl_name));
                return;
            } else {
                requestStr = guyName + ":" + loverInput.getText().toString().trim();
            }
        } else if (typeIndex == 5) {
            // No location has arrived through update yet, so type 5 cannot build its input.
            if (location == null) {
                ToastUtil.show(getActivity(), getString(R.string.no_current_location));
                return;
            }
            requestStr = StringUtil.formatCoordinate(location.getLatitude()) + ":" + StringUtil.formatCoordinate(location.getLongitude());
        } else if (typeIndex == 0) { // constellation
            // The plate's selected index picks an entry from the matching string array, so the
            // plate order must match the array order.
            requestStr = this.getResources().getTextArray(R.array.constallations)[luckyPlate.getSelectedIndex()].toString();
        } else if (typeIndex == 1) {    // zodiac
            requestStr = this.getResources().getTextArray(R.array.chinese_zodiac)[luckyPlate.getSelectedIndex()].toString();
        }

        requestStr = requestStr + "|" + gameNames[gameIndex];

        Calendar cDate = Calendar.getInstance();
        cDate.setTimeInMillis(System.currentTimeMillis());
        // Calendar.MONTH is zero-based, so 1 is added to give months 1 to 12.
        requestStr = requestStr + "|" + cDate.get(Calendar.YEAR) + ":" + (cDate.get(Calendar.MONTH) + 1) + ":" + cDate.get(Calendar.DAY_OF_MONTH);
        requestStr = requestStr + "|" + AppContext.getInstance().getAccount().getId();

        String gameEn = (String)games.get(gameIndex);
        String strProductionPeriod = LotteryUtil.getCurrentPeriod(gameEn);
        // warn the user when no period is on sale.
        if (StringUtil.isEmpty(strProductionPeriod)) {
            ToastUtil.show(getActivity(), gameNames[gameIndex] + getString(R.string.lottery_is_expiring));
        } else {
            requestStr = requestStr + "|" + strProductionPeriod;

            // Clears the previous results so the list holds only this run's countIndex + 1 bets.
            bets.clear();
            requestStr = requestStr + "|" + (countIndex + 1);

            // One base time serves for the whole run. Bet i receives time + i * 1000, so with
            // countIndex 2 the three bets get time, time + 1000 and time + 2000.
            long time = System.currentTimeMillis();
            for (int i = 0; i < countIndex + 1; i++) {
                BetItem bet = null;
                // Each named game code or family gets a fixed second argument to BetItem.create.
                // Codes not listed fall back to the one-argument form.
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
                } else if (LotteryType.isKuai3(gameEn)) {
                    bet = BetItem.create(gameEn, 0);
                } else if ("kuai2".equals(gameEn)) {
                    bet = BetItem.create(gameEn, 0);
                } else {
                    bet = BetItem.create(gameEn);
                }
                bet.randomBet(time + i * 1000, null);
                bets.add(bet);
            }

            // For "ssq" the random bets are replaced only when enough entries were collected. For
            // example, count 5 with 3 collected keeps the random bets.
            if ("ssq".equals(gameEn)) {
                if (ssqBets.size() >= (countIndex + 1)) {
                    bets.clear();
                    for (int i = 0; i < countIndex + 1; i++) {
                        bets.add(ssqBets.get(i));
                    }
                }
                ssqBets.clear();
            }

            showLuckyResults();
        }
    }

    /**
     * Builds the results dialog once and reuses it, then rebuilds its list every time. There are
     * always 10 rows: row i shows bets[i] when it exists, otherwise it stays cleared. With 3 bets,
     * rows 3 to 9 are empty, and row 9 always hides its separator.
     */
    private void showLuckyResults() {
        if (resultsDialog == null) {
            View resultsView = View.inflate(getActivity(), R.layout.dialog_lucky_results, null);
            // Close and bet are wired to this fragment, so onClick handles them by view id.
            resultsView.findViewById(R.id.lucky_close).setOnClickListener(this);
            resultsView.findViewById(R.id.bet).setOnClickListener(this);
            resultsList = (LinearLayout) resultsView.findViewById(R.id.lucky_results_list);

            resultsDialog = new AlertDialogBuilder(getActivity()).setView(resultsView).create();
            resultsDialog.setBackground(R.drawable.lucky_results_bg);
        }

        resultsList.removeAllViews();
        for (int i = 0; i < 10; i++) {
            View resultView = View.inflate(getActivity(), R.layout.lucky_result_item, null);
            BetNumbersView container = (BetNumbersView) resultView.findViewById(R.id.result);
            container.clear();
            container.setClickable(false);

            if (i < bets.size()) {
                container.showNumbers();
                container.setBetItem((BetItem) bets.get(i));
            }

            if (i == 9) {
                resultView.findViewById(R.id.separator).setVisibility(View.INVISIBLE);
            }

            resultsList.addView(resultView);
        }

        resultsDialog.show();
    }

    /**
     * Selector buttons are matched by identity and open popups 1 to 3. The results button
     * regenerates bets. The close and bet ids come from the results dialog's views.
     */
    @Override
    public void onClick(View v) {
        if (v == typeButton) {
            createPopup(1).show();
        } else if (v == gameButton) {
            createPopup(2).show();
        } else if (v == countButton) {
            createPopup(3).show();
        } else if (v == resultsButton) { // result button

            generateLuckyBets();

        } else if (v.getId() == R.id.lucky_close) { // results dialog

            resultsDialog.dismiss();

        } else if (v.getId() == R.id.bet) {

            // The period is read again at bet time because it can close while the dialog is open.
            // In that case the dialog stays open and only a toast is shown.
            String gameEn = (String)games.get(gameIndex);
            String strPeriod = LotteryUtil.getCurrentPeriod(gameEn);
            if (StringUtil.isEmpty(strPeriod)) {
                ToastUtil.show(getActivity(), gameNames[gameIndex] + getString(R.string.lottery_is_expiring));
            } else {
                resultsDialog.dismiss();

                Intent intent = new Intent(getActivity(), BetConfirmActivity.class);
                intent.putExtra("gameEn", gameEn);
                // The bets travel as JSON together with game code, period and a lucky flag, so the
                // confirmation screen gets a full snapshot.
                intent.putExtra("bets", JsonParser.getInstance().toJson(bets));
                intent.putExtra("period", strPeriod);
                intent.putExtra("lucky", true);

                startActivity(intent);

            }

        }
    }

    CustomDialog typeDialog = null;
    CustomDialog gameDialog = null;
    CustomDialog countDialog = null;

    /**
     * Returns the popup for id 1 (type), 2 (game) or 3 (count), inflating each dialog only on
     * first use. Any other id returns null, and onClick only passes 1 to 3.
     */
    private Dialog createPopup(int id) {
        Dialog dialog = null;
        View view;
        // An 8 dp offset converted to pixels for the dialog position.
        int offset = StringUtil.dipToPx(getActivity(), 8);

        switch (id) {
            case 1:
                if (typeDialog == null) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_selector_layout, null);
                    typeWheel = (SelectorView) view.findViewById(R.id.wheel);
                    typeWheel.setMarkDrawable(R.drawable.bet_selector_mark_bar);
                    typeWheel.setItems(typeNames);
                    typeWheel.refresh();

                    view.findViewById(R.id.ok).setOnClickListener(new TypeSelectedListener(this));
                    view.findViewById(R.id.cancel).setOnClickListener(new TypeCancelListener(this));

                    typeDialog = new AlertDialogBuilder(getActivity()).setView(view).create();
                    typeDialog.setBackground(R.drawable.transparent);
                    typeDialog.setOffset(offset, offset);

                }
                // The wheel is reset to the stored index every time it opens, so a choice left
                // after cancelling is not shown as current.
                typeWheel.setSelection(typeIndex);
                dialog = typeDialog;
                break;
            case 2:
                if (gameDialog == null) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_selector_layout, null);
                    gameWheel = (SelectorView) view.findViewById(R.id.wheel);
                    gameWheel.setItems(gameNames);
                    gameWheel.setMarkDrawable(R.drawable.bet_selector_mark_bar);

                    view.findViewById(R.id.ok).setOnClickListener(new GameSelectedListener(this));
                    view.findViewById(R.id.cancel).setOnClickListener(new GameCancelListener(this));

                    gameDialog = new AlertDialogBuilder(getActivity()).setView(view).create();
                    gameDialog.setBackground(R.drawable.transparent);
                    gameDialog.setOffset(offset, offset);
                }

                gameWheel.setSelection(gameIndex);
                dialog = gameDialog;

                break;
            case 3:
                if (countDialog == null) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_selector_layout, null);
                    countWheel = (SelectorView) view.findViewById(R.id.wheel);
                    countWheel.setItems(countNames);
                    countWheel.setMarkDrawable(R.drawable.bet_selector_mark_bar);
                    countWheel.setSelection(countIndex);

                    view.findViewById(R.id.ok).setOnClickListener(new CountSelectedListener(this));
                    view.findViewById(R.id.cancel).setOnClickListener(new CountCancelListener(this));

                    countDialog = new AlertDialogBuilder(getActivity()).setView(view).create();
                    countDialog.setBackground(R.drawable.transparent);
                    countDialog.setOffset(offset, offset);

                }
                countWheel.setSelection(countIndex);
                dialog = countDialog;
                break;
        }
        return dialog;
    }

    // switches the input panel to the chosen lucky type
    static void selectType(LuckBettingFragment fragment, int index) {
        fragment.typeIndex = index;
        fragment.typeButton.setText(fragment.typeNames[fragment.typeIndex]);
        fragment.luckyPlate.setVisibility(View.GONE);
        fragment.luckyPlate.stopSpin();
        fragment.getActivity().findViewById(R.id.lucky_panel).setVisibility(View.GONE);
        fragment.nameInput.setVisibility(View.GONE);
        fragment.loverInput.setVisibility(View.GONE);
        fragment.locationText.setVisibility(View.GONE);
        fragment.birthdayView.setVisibility(View.GONE);

        if (index == 0) {
            fragment.luckyPlate.setVisibility(View.VISIBLE);
            fragment.luckyPlate.setPlateType(LuckyTurnPlateView.CONSTELLATION);
        } else if (index == 1) {
            fragment.luckyPlate.setVisibility(View.VISIBLE);
            fragment.luckyPlate.setPlateType(LuckyTurnPlateView.ZODIAC);
        } else {
            fragment.getActivity().findViewById(R.id.lucky_panel).setVisibility(View.VISIBLE);
            if (index == 2) {
                fragment.birthdayView.setVisibility(View.VISIBLE);
                fragment.titleImage.setImageResource(R.drawable.luck_title_birthday);
                fragment.logoImage.setImageResource(R.drawable.logo_birthday);
                // Restores the birthday saved by generateLuckyBets. The string must hold three
                // integer parts separated by colons, or the parsing here fails.
                String birthday = fragment.prefs.getString(fragment.birthdayKey, null);
                if (!StringUtil.isEmpty(birthday)) {
                    String[] parts = birthday.split(":");
                    fragment.birthdayView.setDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                }
            } else if (index == 4) {
                fragment.loverInput.setVisibility(View.VISIBLE);
                fragment.nameInput.setVisibility(View.VISIBLE);
                fragment.nameInput.setBackgroundResource(R.drawable.luck_text_short_bg);
                fragment.nameInput.setHint(R.string.gay);
                // Both fields are emptied whenever this type is chosen again.
                fragment.nameInput.setText("");
                fragment.loverInput.setText("");
                fragment.loverInput.setBackgroundResource(R.drawable.luck_text_short_bg);
                fragment.loverInput.setHint(R.string.girl);
                fragment.logoImage.setImageResource(R.drawable.logo_lovers);
                fragment.titleImage.setImageResource(R.drawable.luck_title_lover);
            } else if (index == 3) {
                fragment.nameInput.setVisibility(View.VISIBLE);
                fragment.nameInput.setBackgroundResource(R.drawable.luck_text_bg);
                fragment.nameInput.setHint(R.string.name);
                fragment.nameInput.setText("");
                fragment.titleImage.setImageResource(R.drawable.luck_title_name);
                fragment.logoImage.setImageResource(R.drawable.logo_name);
            } else if (index == 5) {
                fragment.locationText.setVisibility(View.VISIBLE);
                fragment.logoImage.setImageResource(R.drawable.logo_location);
                fragment.titleImage.setImageResource(R.drawable.luck_title_location);
                // Shows the geocoded address once known, otherwise a waiting message until
                // onLotteryRequestCompleted sets the text.
                if (!StringUtil.isEmpty(fragment.address)) {
                    fragment.locationText.setText(fragment.address);
                } else {
                    fragment.locationText.setText(R.string.getting_current_location);
                }
            }
        }
    }

    /**
     * Stores the count choice and stops any spin still running.
     */
    static void selectCount(LuckBettingFragment fragment, int index) {
        fragment.countIndex = index;
        fragment.countButton.setText(fragment.countNames[index]);
        fragment.luckyPlate.stopSpin();
    }

    /**
     * Stores the game choice and stops the spin. When the game has no current period, the toast
     * uses the game's sale notice if one exists, otherwise the expiring notice.
     */
    static void selectGame(LuckBettingFragment fragment, int index) {
        fragment.gameIndex = index;
        fragment.gameButton.setText(fragment.gameNames[fragment.gameIndex]);
        fragment.luckyPlate.stopSpin();
        String gameEn = (String) fragment.games.get(fragment.gameIndex);
        if (StringUtil.isEmpty(LotteryUtil.getCurrentPeriod(gameEn))) {
            String notice = AppContext.getInstance().getSaleNotice(gameEn);
            if (!StringUtil.isEmpty(notice)) {
                ToastUtil.show(fragment.getActivity(), fragment.gameNames[fragment.gameIndex] + " " + notice);
            } else {
                ToastUtil.show(fragment.getActivity(),
                        fragment.gameNames[fragment.gameIndex] + fragment.getString(R.string.lottery_is_expiring));
            }
        }
    }


    ImageView titleImage;
    DateView birthdayView;
    ImageView logoImage;
    EditText nameInput;
    EditText loverInput;
    TextView locationText;

    /**
     * Latest location taken from update. It stays null until the first Location arrives, which
     * blocks type 5 generation.
     */
    private Location location = null;
    LuckyTurnPlateView luckyPlate;


    /**
     * Geocoded address with the R.string.china text removed. selectType shows it for type 5.
     */
    String address = null;

    /**
     * Completion of the geocoding request. A successful response with a non-empty address shows
     * that address. Any other outcome shows the coordinates as "lat,lon" when a location is known,
     * or leaves the text empty.
     */
    @Override
    public void onLotteryRequestCompleted(LotteryResponse response) {
        locationText.setText("");
        if (response.isSuccessful()) {
            GeoCodingResponse result = (GeoCodingResponse) response;
            if (!StringUtil.isEmpty(result.address)) {
                address = result.address;
                String text = getString(R.string.china);
                // replaceAll treats the resource text as a regular expression and removes every
                // match.
                address = address.replaceAll(text, "");
                locationText.setText(address);
                return;
            }
        }
        if (null != location) {
           double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String locationString = StringUtil.formatCoordinate(latitude)+","+StringUtil.formatCoordinate(longitude);
            locationText.setText(locationString);
        }
    }

    /**
     * Applies the data manager's spot ad image as the background. This happens only when the ad is
     * valid, its URL differs from the one applied and the bitmap is already cached.
     */
    @Override
    public void onResume() {
        super.onResume();

        Lottery lcontext = (Lottery) getActivity().getApplication();
        SpotAdView imageInput = lcontext.getDataManager().getSpotAd();
        if (imageInput != null) {
            if (imageInput.ifAvalid() && null != imageInput.getImgUrl() && !imageInput.getImgUrl().equals(bgImageUrl)) {
                Bitmap bitmap = ImageCache.getBitmap(StringUtil.toFileName(imageInput.getImgUrl()));
                if (bitmap != null) {
                    // bgImageUrl is set only once a bitmap is found, so a later resume retries an
                    // image that was not yet cached.
                    bgImageUrl = imageInput.getImgUrl();
                    View view = getActivity().findViewById(R.id.bg);
                    if (bitmap != null) {
                        view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (arg != null && arg instanceof Location) {
            if (location == null
                    || Math.floor(((Location) arg).getLatitude()*1000) != Math.floor(location
                            .getLatitude()*1000)
                    || Math.floor(((Location) arg).getLongitude()*1000) != Math.floor(location
                            .getLongitude()*1000)) {

                // location is replaced only inside this branch, so small moves keep the older
                // coordinates used for type 5 and for the fallback text.
                location = (Location) arg;
                Location loc = location;
                GeoCodingTask task = new GeoCodingTask();
                task.setShowProgress(false);
                task.request(loc.getLatitude(), loc.getLongitude());
                task.setListener(this);

            }

        }

    }
}
