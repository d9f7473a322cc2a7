/*
 * Hosts the user's personal page as three tabs in one frame container: a login screen for
 * signed-out users, and, for signed-in users, two tabs switched by toggles in the title bar, the
 * second backed by a fragment obtained from a plugin service. After every resume,
 * onResumeFragments reads the session and the tab saved in preferences and calls selectTab, which
 * swaps the fragment, updates the title and toggles, and records currentTab. onPause writes
 * currentTab back to preferences. A receiver stays registered for the activity's lifetime, and the
 * title's message badge follows AppState's push flag.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.fragments.LogInFragment;
import com.netease.caipiao.common.fragments.MyLotteryFragment;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.plugin.luckybuy.service.LuckyBuyFragmentService;
import com.netease.tech.plugin.core.ServiceLocator;
import com.netease.tech.analysis.MobileAnalysis;

public class MyLotteryActivity extends BaseFragActivity implements View.OnClickListener {

    /**
     * Each fragment is created once in onCreate and reused. selectTab checks isAdded before
     * replacing, so the visible fragment is never replaced with itself.
     */
    LogInFragment logInFragment;
    MyLotteryFragment myLotteryFragment;
    /**
     * Stays null when the plugin service is not available; selectTab(2) and
     * refreshLuckyBuyFragment look the service up again.
     */
    Fragment luckyBuyFragment;

    private FrameLayout fragContainer;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private LotteryReceiver dataLoader;

    ToggleButton myLotteryButton;
    ToggleButton luckyBuyButton;

    /**
     * Follows the cases in selectTab: 0 is the login fragment, 1 is myLotteryFragment and 2 is
     * luckyBuyFragment.
     */
    int currentTab;
    /**
     * This field, switchContainer and dividerView are assigned only in selectTab, so they stay
     * null until its first call; setViewVisibility guards against that.
     */
    TextView titleText;
    private LinearLayout switchContainer;
    private View dividerView;

    SharedPreferences prefs;

    PopupWindow popupWindow2;

    /**
     * Receives message 1 from onResumeFragments whenever a signed-in tab is shown; onDestroy
     * removes all of its pending messages.
     */
    Handler handler = new PopupTipHandler(this);
    private ViewGroup titleMsgContainer;
    TextView newMsgView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        titleBarMode = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lottery);


        titleMsgContainer = (ViewGroup) findViewById(R.id.ll_title_msg);
        titleMsgContainer.setOnClickListener(this);
        newMsgView = (TextView) (titleMsgContainer.findViewById(R.id.new_msg));

        fragContainer = (FrameLayout) findViewById(R.id.frag_container);

        logInFragment = new LogInFragment();
        myLotteryFragment = new MyLotteryFragment();
        // Without the service, tab 2 cannot be shown until a later lookup in selectTab(2) or
        // refreshLuckyBuyFragment succeeds.
        LuckyBuyFragmentService service = (LuckyBuyFragmentService) ServiceLocator.getService(LuckyBuyFragmentService.class.getName());
        if (service != null) {
            luckyBuyFragment = service.getFragment(this, 0);
        }
        prefs = this.getSharedPreferences("my_lottery_pref", Context.MODE_PRIVATE);

        dataLoader = new LotteryReceiver(this);
        dataLoader.register();

        ensureTitleView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the push flag is set, the badge shows AppState's selectedIndex as text; otherwise
        // the badge is removed from layout.
        if (AppState.getInstance().pushEnabled) {
            newMsgView.setText(AppState.getInstance().selectedIndex + "");
            newMsgView.setVisibility(View.VISIBLE);
        } else {
            newMsgView.setVisibility(View.GONE);
        }

        titleMsgContainer.setVisibility(View.VISIBLE);

    }

    public void ensureTitleView() {
        View titleBar = findViewById(R.id.title_view);

        findViewById(R.id.img_activity).setVisibility(View.GONE);
        titleBar.findViewById(R.id.custom_title_panel).setBackgroundColor(getResources().getColor(R.color.title_bar_red));
        titleBar.findViewById(R.id.btn_right).setBackgroundDrawable(getResources().getDrawable(R.drawable.title_btn_bg));

        // This is the same btn_right view whose background was set just above.
        Button rightBtn = (Button) findViewById(R.id.btn_right);
        findViewById(R.id.title_divider1).setVisibility(View.GONE);

        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("");

        // setCompoundDrawables draws the drawable at its current bounds, so the bounds are set to
        // the minimum size first; without this the icon would have zero size.
        Drawable image = getResources().getDrawable(R.drawable.icon_more);
        image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
        rightBtn.setCompoundDrawables(image, null, null, null);

        rightBtn.setOnClickListener(this);
    }


    /**
     * support-v4 r7's FragmentActivity has no onResumeFragments, so onPostResume calls it.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        onResumeFragments();
    }

    protected void onResumeFragments() {
        UserSession userSession = AppState.getInstance().getUserSession();
        // A null session, or any session state other than 1, gets the login tab.
        if (userSession == null || userSession.getState() != 1) {
            selectTab(0);
        } else {
            // The saved tab defaults to -1, and anything at or below 0 becomes 1. If selectTab
            // leaves currentTab different from what was asked, it falls back to tab 1. Example:
            // the saved value is 2 but no lucky-buy fragment can be obtained, so selectTab(2)
            // changes nothing, currentTab differs from 2, and selectTab(1) runs.
            int tabIndex = prefs.getInt("key_last_frag", -1);
            if (tabIndex <= 0)
                tabIndex = 1;
            selectTab(tabIndex);
            if (currentTab != tabIndex)
                selectTab(1);
        }
        if (currentTab != 0) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Neither super nor anything else writes to outState, so no fragment or view state goes into
     * the bundle. After recreation the tab is rebuilt from the session and preferences in
     * onResumeFragments.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only tabs 1 and 2 are saved, so showing the login tab never overwrites the last
        // signed-in tab. commit writes synchronously before the activity is paused.
        if (currentTab > 0) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("key_last_frag", currentTab);
            editor.commit();
        }
        dismissPopup();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataLoader.unregister();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        dismissPopup();
    }

    @Override
    public void onClick(View v) {
        // A ToggleButton flips its own checked state when clicked. The highlight is therefore
        // reapplied even when the tab is already current, to restore the checked state and the
        // colours.
        switch (v.getId()) {
            case R.id.my_lottery_btn: {
                if (currentTab != 1)
                    selectTab(1);
                highlightMyLottery();
            }
            break;

            case R.id.my_luckybuy_btn: {
                if (currentTab != 2)
                    selectTab(2);
                highlightLuckyBuy();
            }
            break;

            case R.id.btn_right: {
                Intent i = new Intent(this, MoreActivity.class);
                startActivity(i);
            }
            break;

            case R.id.ll_title_msg: {
                Bundle args = new Bundle();
                // Set to true when no push message is pending.
                args.putBoolean("data_show_faq", !AppState.getInstance().pushEnabled);

                // A null result from startPlugin is treated as a load failure: an analytics event
                // is logged and a toast is shown.
                if (ServiceLocator.startPlugin("com.common.ntesfeedback", true, args) == null) {
                    AppState.getInstance().getDataHelper().addEvent("plugin_error", "feedback");
                    ToastUtils.showToastRes(this, R.string.load_bundle_error);
                }

                // The push flag and the badge are cleared whether or not the plugin started.
                AppState.getInstance().pushEnabled = false;
                newMsgView.setVisibility(View.GONE);
            }
            break;

        }
    }

    /**
     * Tabs 1 and 2 show the toggle switch; showTitleText is the reverse layout, used for tab 0.
     */
    private void updateTitle() {
        setViewVisibility(titleText, View.GONE);
        setViewVisibility(dividerView, View.GONE);

        setViewVisibility(switchContainer, View.VISIBLE);

    }

    private void showTitleText() {
        if (titleText != null)
            titleText.setText("");


        setViewVisibility(titleText, View.VISIBLE);
        setViewVisibility(dividerView, View.VISIBLE);
        setViewVisibility(switchContainer, View.GONE);
    }

    private void setViewVisibility(View v, int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }


    /**
     * The views and listeners are looked up again on each call. commitAllowingStateLoss lets this
     * run from onResumeFragments and click handlers without an exception after state is saved.
     * The shown fragment is not replaced with itself: support-v4 r7 does that as remove-then-add,
     * which clears its container id and leaves it out of frag_container.
     */
    void selectTab(int index) {
        // A transaction is begun on every call but committed only when the target fragment is not
        // already added; otherwise it is dropped unused.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        titleText = (TextView) findViewById(R.id.title_text);
        myLotteryButton = (ToggleButton) findViewById(R.id.my_lottery_btn);
        luckyBuyButton = (ToggleButton) findViewById(R.id.my_luckybuy_btn);
        switchContainer = (LinearLayout) findViewById(R.id.switch_btn_container);
        dividerView = findViewById(R.id.view1);

        myLotteryButton.setOnClickListener(this);
        luckyBuyButton.setOnClickListener(this);

        switch (index) {

            case 0:

                showTitleText();
                titleText.setText(R.string.mine);
                titleText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

                if (!logInFragment.isAdded()) ft.replace(R.id.frag_container, logInFragment).commitAllowingStateLoss();
                currentTab = 0;
                break;

            case 1: {
                updateTitle();
                // Slide animations run only between the two signed-in tabs: push_right for 2 to 1
                // and push_left for 1 to 2. Coming from tab 0 there is no animation.
                if (currentTab == 2) {
                    ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out, R.anim.push_right_in, R.anim.push_right_out);
                }

                if (!myLotteryFragment.isAdded()) ft.replace(R.id.frag_container, myLotteryFragment).commitAllowingStateLoss();

                highlightMyLottery();
                // Both toggles stop responding for 500 ms after a switch.
                disableButtonsTemporarily(500);

                currentTab = 1;
                MobileAnalysis.getInstance().addEvent("my_page", "我的彩票tab");
            }
            break;

            case 2: {

                // Looks the service up again in case it was missing in onCreate.
                if (luckyBuyFragment == null) {
                    LuckyBuyFragmentService service = (LuckyBuyFragmentService) ServiceLocator.getService(LuckyBuyFragmentService.class.getName());
                    if (service != null) {
                        luckyBuyFragment = service.getFragment(this, 0);
                    }
                }
                // With no fragment, nothing changes and currentTab keeps its old value.
                // onResumeFragments relies on this to detect the failure.
                if (luckyBuyFragment != null) {
                    updateTitle();
                    if (currentTab == 1) {
                        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_left_in, R.anim.push_left_out);
                    }
                    if (!luckyBuyFragment.isAdded()) ft.replace(R.id.frag_container, luckyBuyFragment).commitAllowingStateLoss();

                    highlightLuckyBuy();
                    disableButtonsTemporarily(500);

                    MobileAnalysis.getInstance().addEvent("my_page", "我的欢乐购tab");
                    currentTab = 2;
                }
            }
            break;
        }
    }

    private void highlightMyLottery() {
        myLotteryButton.setChecked(true);
        myLotteryButton.setTextColor(getResources().getColor(R.color.title_bar_red));
        luckyBuyButton.setChecked(false);
        luckyBuyButton.setTextColor(getResources().getColor(R.color.white));
    }

    private void highlightLuckyBuy() {
        myLotteryButton.setChecked(false);
        myLotteryButton.setTextColor(getResources().getColor(R.color.white));
        luckyBuyButton.setChecked(true);
        luckyBuyButton.setTextColor(getResources().getColor(R.color.title_bar_red));
    }

    private class EnableClickRunnable implements Runnable {

        @Override
        public void run() {
            myLotteryButton.setClickable(true);
            luckyBuyButton.setClickable(true);
        }
    }

    /**
     * The runnable is posted on myLotteryButton's queue, and EnableClickRunnable re-enables both
     * buttons when it runs.
     */
    private void disableButtonsTemporarily(int delayMillis) {
        myLotteryButton.setClickable(false);
        luckyBuyButton.setClickable(false);
        myLotteryButton.postDelayed(new EnableClickRunnable(), delayMillis);

    }

    /**
     * Loads the plugin (a toast is shown if loading fails), then replaces luckyBuyFragment with a
     * new instance from the service. The new instance is put on screen only while tab 2 is
     * current; otherwise the next selectTab(2) shows it.
     */
    final synchronized void refreshLuckyBuyFragment() {
        if (ServiceLocator.loadPlugin("com.netease.plugin.luckybuy", false) == null) {
            ToastUtils.showToastRes(this, R.string.load_bundle_error);
        }

        FragmentTransaction trs = this.getSupportFragmentManager().beginTransaction();

        LuckyBuyFragmentService service = (LuckyBuyFragmentService) ServiceLocator.getService(LuckyBuyFragmentService.class.getName());
        if (service != null) {
            luckyBuyFragment = service.getFragment(this, 0);
        }

        if (currentTab == 2 && !luckyBuyFragment.isAdded()) {
            trs.replace(R.id.frag_container, luckyBuyFragment).commitAllowingStateLoss();
        }
    }


    final void dismissPopup() {
        if (popupWindow2 != null)
            popupWindow2.dismiss();
    }
}
