/*
 * Hosts the missed-number betting screen for one game, swapping a combine fragment or a number
 * fragment into one container according to a rule index. onCreate reads the game, period, rule and
 * optional prefilled numbers from the intent and normalises the rule with setRuleIndex. setupViews
 * then shows the fragment, and refreshGameTitle labels the title button. Indices below 12 select
 * the combine fragment with that rule; indices of 12 and up select the number fragment with the
 * index minus 12. Tapping the title opens a two-row rule grid, and Back asks for confirmation only
 * when the current fragment holds a selection.
 */
package com.netease.caipiao.szc.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.CategoryGridAdapter;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.popup.NumberGridPopup;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.BetItemFactory;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.szc.fragment.CombineMissBetttingFragment;
import com.netease.caipiao.szc.fragment.NumberMissBettingFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MissBettingNewActivity extends FragmentActivity implements View.OnClickListener {

    public Button gameButton;
    public EventTracker eventLogger;
    /**
     * Event labels read from resources: onCreate logs entry 0 for a plain open and entry 5 when a
     * searched number was passed in.
     */
    public CharSequence[] missBetNames;
    CombineMissBetttingFragment combineFragment;
    NumberMissBettingFragment numberFragment;
    private String gameEn;
    private String period;
    private FragmentManager fragmentManager;
    /**
     * Loaded through the application context; refreshGameTitle indexes it by ruleIndex, or by
     * ruleIndex - 12 for number views.
     */
    private CharSequence[] ruleNames;
    /**
     * rule keeps the raw intent value, while ruleIndex is the current position: below 12 for
     * combine views, 12 or above for number views.
     */
    private int rule = 0;
    int ruleIndex = 0;
    /**
     * combineNumber and searchedNumber are one-shot: showFragment forwards them to the first
     * combine fragment it builds and then clears them.
     */
    private String combineNumber = null;
    private String searchedNumber;
    private boolean fromSearchNumber;
    /**
     * Both maps are keyed by the rule index as a string. showFragment forwards a non-empty chosen
     * list as JSON and any stored tab index to the new fragment.
     */
    HashMap<String, ArrayList<String>> chosenNumbers = new HashMap<String, ArrayList<String>>();
    HashMap<String, Integer> tabIndices = new HashMap<String, Integer>();
    private BetItem betItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.miss_betting_new_activity);
        Bundle bundle = getIntent().getExtras();
        gameEn = bundle.getString("gameEn");
        period = bundle.getString("period");
        rule = bundle.getInt("rule");
        period = bundle.getString("period");
        combineNumber = bundle.getString("combinnumber");
        searchedNumber = bundle.getString("searched_number");
        fromSearchNumber = bundle.getBoolean("from_search_number", false);

        eventLogger = AppState.getInstance().getDataHelper();
        missBetNames = getResources().getTextArray(
                R.array.miss_bet_new);
        ruleNames = AppState.getInstance().getAppContext().getResources().getTextArray(R.array.y11_rules_normal);
        // Must run before setupViews, whose showFragment reads ruleIndex; fragmentManager is
        // assigned next for the same reason.
        setRuleIndex(rule);
        fragmentManager = getSupportFragmentManager();
        setupViews();
        refreshGameTitle();

        // Created after the first fragment is already shown. A null result ends the activity, and
        // getMoreAwardRules later calls into this object.
        betItem = BetItemFactory.getInstance().create(gameEn);
        if (betItem == null) {
            this.finish();
        } else if (TextUtils.isEmpty(searchedNumber)) {
            eventLogger.addEvent("miss_bet_new", missBetNames[0]);
        } else {
            eventLogger.addEvent("miss_bet_new", missBetNames[5]);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Maps incoming codes 12 to 18 onto 0 to 6, 19 onto 9 and 20 onto 11; values below 12 and any
     * other value pass through unchanged. Example: rule 14 yields ruleIndex 2, so the combine
     * fragment opens with rule 2.
     */
    private void setRuleIndex(int index) {
        if (index >= 12) {
            switch (index) {
                case 12:
                    index = 0;
                    break;
                case 13:
                    index = 1;
                    break;
                case 14:
                    index = 2;
                    break;
                case 15:
                    index = 3;
                    break;
                case 16:
                    index = 4;
                    break;
                case 17:
                    index = 5;
                    break;
                case 18:
                    index = 6;
                    break;
                case 19:
                    index = 9;
                    break;
                case 20:
                    index = 11;
                    break;
                default:
                    break;
            }
        }
        ruleIndex = index;
    }

    private void setupViews() {
        findViewById(R.id.btn_back).setOnClickListener(new MissBettingClickListener(this));

        findViewById(R.id.help_button).setOnClickListener(this);
        gameButton = (Button) findViewById(R.id.game);
        findViewById(R.id.ll_game).setOnClickListener(this);
        gameButton.setOnClickListener(this);

        showFragment(ruleIndex);
    }

    public void refreshGameTitle() {
        String title;
        // For an index of 12 or above, the name is read at index - 12 and labelled as a number
        // view; for example, 15 reads ruleNames[3].
        if (ruleIndex < 12) {
            title = ruleNames[ruleIndex] + "-" + getString(R.string.combine_missnumber);
        } else {
            title = ruleNames[ruleIndex - 12] + "-" + getString(R.string.number_missnumber);
        }
        gameButton.setText(title);
    }

    /**
     * Each call builds a new fragment that replaces whatever the container held, so the new
     * fragment gets its state only from the bundle built here. commitAllowingStateLoss lets the
     * commit go through even after the activity state is saved.
     */
    final void showFragment(int ruleCode) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ruleIndex = ruleCode;
        LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
        // Uses the game's current period from PeriodManager when it has a name; otherwise the
        // period last stored in the field is kept.
        if (game != null && game.getCurPeriod() != null
                && !TextUtils.isEmpty(game.getCurPeriod().getPeroidName())) {
            this.period = game.getCurPeriod().getPeroidName();
        }
        if (ruleCode < 12) {
            combineFragment = new CombineMissBetttingFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("ruleCode", ruleCode);
            bundle.putString("gameEn", this.gameEn);
            bundle.putString("period", this.period);
            bundle.putBoolean("from_search_number", fromSearchNumber);
            if (!TextUtils.isEmpty(combineNumber)) {
                bundle.putString("combinnumber", combineNumber);
                combineNumber = null;

            }
            if (!TextUtils.isEmpty(searchedNumber)) {
                bundle.putString("searched_number", searchedNumber);
                searchedNumber = null;

            }
            // chosenNumbers is keyed by the full ruleCode, for example "15", even though the
            // number fragment receives ruleCode - 12.
            if (chosenNumbers.get("" + ruleCode) != null && chosenNumbers.get("" + ruleCode).size() > 0) {
                bundle.putString("choosed_number", JsonMapper.getInstance().toJson(chosenNumbers.get("" + ruleCode)));
            }
            if (tabIndices.get("" + ruleCode) != null) {
                bundle.putInt("tab_index", tabIndices.get("" + ruleCode));
            }
            combineFragment.setArguments(bundle);
            ft.replace(R.id.miss_number_vPager, combineFragment);
            ft.commitAllowingStateLoss();
        } else {
            numberFragment = new NumberMissBettingFragment();
            Bundle bundle = new Bundle();
            // The number fragment is given the rule without the offset of 12.
            bundle.putInt("ruleCode", ruleCode - 12);
            bundle.putString("gameEn", gameEn);
            bundle.putString("period", this.period);
            if (chosenNumbers.get("" + ruleCode) != null && chosenNumbers.get("" + ruleCode).size() > 0) {
                bundle.putString("choosed_number", JsonMapper.getInstance().toJson(chosenNumbers.get("" + ruleCode)));
            }
            numberFragment.setArguments(bundle);
            ft.replace(R.id.miss_number_vPager, numberFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game:
            case R.id.ll_game:
                showRulePopup(findViewById(R.id.title_panel));
                break;
            case R.id.help_button:
                Bundle bundle = new Bundle();
                bundle.putString("title", this.getString(R.string.miss_bet_desc));
                AppState.getInstance()
                        .getUiBus()
                        .openUri(
                                "http://pimg1.126.net/swdp/game_rule/yiloutouzhu.html",
                                bundle);
                break;
        }

    }

    /**
     * Builds the rule grid each time it opens, with combine rules in row 0 and number rules in row
     * 1, and preselects the current rule. Example: if row 0 holds 12 names, ruleIndex 15
     * preselects row 1, item 3, and ruleIndex 4 preselects row 0, item 4.
     */
    private void showRulePopup(View downPlace) {
        // false turns the title arrow from 0 to 180 degrees.
        rotateTriangle(false);
        eventLogger.addEvent("switch_betway", gameEn);
        ((View) gameButton.getParent()).setSelected(true);
        gameButton.setSelected(true);
        NumberGridPopup spinner = new NumberGridPopup(this);
        CategoryGridAdapter adapter = new CategoryGridAdapter(this);

        List<CharSequence[]> ruleGroups = getRuleGroups();
        String[] ruleGroupNames = getRuleTitles();

        adapter.setData(ruleGroups, ruleGroupNames);

        // these ruleCode should be highlighted
        List<Integer> moreAwardRules = getMoreAwardRules();
        // Highlights are set only when the game has bonus rules.
        if (moreAwardRules.size() > 0) {
            adapter.setHighlightIndices(moreAwardRules);
        }
        // set size and spinner data set
        int rowIndex, itemIndex;
        itemIndex = ruleIndex;
        if (itemIndex < ruleGroups.get(0).length) {
            rowIndex = 0;
        } else {
            itemIndex -= ruleGroups.get(0).length;
            rowIndex = 1;
        }
        spinner.setPreselected(rowIndex, itemIndex);
        spinner.setTextSize(14.0f);
        spinner.setDataSource(adapter);
        spinner.setBackground(R.drawable.popup_bg);
        spinner.show(downPlace);
        // The item and dismiss listeners are attached after show().
        spinner.setItemListener(new MissBettingPeriodListener(this, adapter));
        spinner.setDismissListener(new MissBettingResetListener(this));
    }

    /**
     * true turns the arrow from 180 back to 0 degrees and false from 0 to 180, pivoting on half
     * the drawable's minimum size, and setFillAfter keeps the final angle. Returns early when the
     * arrow view is absent or not visible.
     */
    protected void rotateTriangle(Boolean direction) {
        // rotate title icon
        ImageView imgButton = (ImageView) findViewById(R.id.img_title_triangle);
        if (imgButton == null || imgButton.getVisibility() != View.VISIBLE) {
            return;
        }

        int height = getResources().getDrawable(R.drawable.triangle_yellow1).getMinimumHeight();
        int width = getResources().getDrawable(R.drawable.triangle_yellow1).getMinimumWidth();
        imgButton.clearAnimation();
        RotateAnimation animation = direction ? new RotateAnimation(180.0f, 0.0f, width / 2, height / 2)
                : new RotateAnimation(0.0f, 180.0f, width / 2, height / 2);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setDuration(250);
        imgButton.startAnimation(animation);
    }

    /**
     * Each bonus rule that betItem maps to a non-negative code yields two entries, the combine
     * index and that index + 12 for the number row; a code of 3 adds 3 and 15. Returns an empty
     * list when the game or its bonus list is missing.
     */
    public List<Integer> getMoreAwardRules() {
        List<Integer> moreAwardRules = new ArrayList<Integer>();
        String[] moreAwards = null;
        if (PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn) != null
                && PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn).getMoreAwards() != null) {
            moreAwards = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn).getMoreAwards();
        }
        if (moreAwards == null || moreAwards.length <= 0) {
            return moreAwardRules;
        }
        for (int i = 0; i < moreAwards.length; i++) {
            int ruleCode = betItem.getRuleByJiajiangRule(moreAwards[i]);
            if (ruleCode >= 0) {
                moreAwardRules.add(ruleCode);
                int miss = ruleCode + 12;
                moreAwardRules.add(miss);
            }
        }
        return moreAwardRules;
    }

    /**
     * Both rows are built from the same rule-name array, so the two rows list the same names in
     * the same order.
     */
    public List<CharSequence[]> getRuleGroups() {
        List<CharSequence[]> ruleGroups = new ArrayList<CharSequence[]>();
        // combos
        CharSequence[] normals = getResources().getTextArray(
                R.array.y11_rules_normal);
        ruleGroups.add(normals);
        CharSequence[] misses = getResources().getTextArray(
                R.array.y11_rules_normal);
        ruleGroups.add(misses);
        return ruleGroups;
    }

    public String[] getRuleTitles() {
        return new String[]{
                getString(R.string.combine_missnumber),
                getString(R.string.number_missnumber)};
    }

    /**
     * Asks for confirmation only when the fragment for the current index exists and reports a
     * selection; in every other case it finishes at once.
     */
    final void handleBack() {
        if (ruleIndex < 12 && combineFragment != null && !combineFragment.isChoiceEmpty()) {
            showExitConfirm();
        } else if (ruleIndex >= 12 && numberFragment != null && !numberFragment.isNothingSelected()) {
            showExitConfirm();
        } else {
            finish();
        }
    }

    private void showExitConfirm() {
        new AlertBuilder(MissBettingNewActivity.this).setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.exit_bet_confirm_hint))
                .setNeutralButton(getString(R.string.canceled), new DismissDialogListener(this))
                .setPositiveButton(getString(R.string.ok), new ExitConfirmListener(this)).create().show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down Back press is intercepted, so the key-up event cannot call handleBack
        // a second time; all other keys keep their default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
