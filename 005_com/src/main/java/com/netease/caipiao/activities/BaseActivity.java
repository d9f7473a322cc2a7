/*
 * Base screen for the app's activities. In onCreate it applies a theme and the orientation
 * preference, then either hides the window title or asks for a custom title layout. initTitleView
 * looks up that title view lazily on first use, and every title helper (buttons, divider, progress
 * bar, text, colour) goes through it. Those helpers return null or do nothing when titleStyle is
 * 0. When pageName is non-empty, onCreate and onDestroy log open and close analysis events, and
 * the class also adds an options menu for switching account and exiting and reports foreground and
 * background changes to the Application.
 */
package com.netease.caipiao.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.StringUtil;
import com.netease.tech.analysis.AnalysisEvent;
import com.netease.tech.analysis.MobileAnalysis;

public class BaseActivity extends Activity {
    /**
     * Cached custom title view: null until initTitleView runs with a non-zero titleStyle, then
     * reused by every title helper.
     */
    private View titleView;
    PopupWindow popupWindow;
    /**
     * Read in onCreate before super.onCreate, so a subclass must set this, and titleStyle, before
     * that point, for example in a field initializer.
     */
    protected int themeResId = R.style.AppTheme;
    // 0: no title bar, otherwise the custom title layout is used
    protected int titleStyle = 1;
    private int titleLayoutId = R.layout.custom_title_view;
    /**
     * Remembered so onStart can write it back into the title view each time the activity becomes
     * visible.
     */
    private CharSequence titleText = null;
    private int titleColor = android.graphics.Color.WHITE;
    /**
     * An empty value turns off the open and close analysis events in onCreate and onDestroy.
     */
    protected String pageName = "";
    private int sessionTimeout = 10000;

    /**
     * Relies on onCreate having requested FEATURE_CUSTOM_TITLE; the null check makes the layout
     * install and lookup happen only once.
     */
    private void initTitleView() {
        if (titleStyle != 0) {
            if (titleView == null) {
                getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                        titleLayoutId);
                titleView = findViewById(R.id.title_view);
            }
        }
    }

    /**
     * Hook for subclasses; its value becomes the name of each analysis event, null by default.
     */
    protected String getAnalysisName() {
        return null;
    }

    /**
     * Builds one page event: type "po" when isResume is true (used from onCreate), "pc" otherwise
     * (used from onDestroy), stamped with the current time in milliseconds and pageName.
     */
    protected final AnalysisEvent buildAnalysisInfo(
            boolean isResume) {
        AnalysisEvent analysisInfo = new AnalysisEvent();
        analysisInfo.type = isResume ? "po" : "pc";
        analysisInfo.time = System.currentTimeMillis();
        analysisInfo.page = pageName;
        analysisInfo.name = getAnalysisName();
        return analysisInfo;
    }

    public final void centerTitleText() {
        initTitleView();
        if (titleView != null) {
            TextView textView = (TextView) titleView
                    .findViewById(R.id.title_text);
            textView.setGravity(Gravity.CENTER_HORIZONTAL
                    | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Returns null when there is no custom title bar, so callers must check before use;
     * getRightButton follows the same rule.
     */
    public final Button getLeftButton() {
        initTitleView();
        if (titleView != null) {
            return (Button) titleView.findViewById(R.id.btn_left);
        } else {
            return null;
        }
    }

    public final Button getRightButton() {
        initTitleView();
        if (titleView != null) {
            return (Button) titleView.findViewById(R.id.btn_right);
        } else {
            return null;
        }
    }

    /**
     * Needs the custom title bar, since the button and divider are used without a null check; the
     * left button is made visible and wired as a back action through BackClickListener.
     */
    public final void showLeftButton() {
        getLeftButton().setVisibility(View.VISIBLE);
        initTitleView();
        View divider = null;
        if (titleView != null) {
            divider = titleView.findViewById(R.id.left_divider);
        }
        divider.setVisibility(View.VISIBLE);
        getLeftButton().setOnClickListener(new BackClickListener(this));
    }

    public final View getTitleDivider() {
        initTitleView();
        if (titleView != null) {
            return titleView.findViewById(R.id.title_divider1);
        } else {
            return null;
        }
    }

    public final void showProgressBar() {
        initTitleView();
        if (titleView != null) {
            ProgressBar progressBar = (ProgressBar) titleView
                    .findViewById(R.id.progress_bar);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void hideProgressBar() {
        initTitleView();
        if (titleView != null) {
            ProgressBar progressBar = (ProgressBar) titleView
                    .findViewById(R.id.progress_bar);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The preference defaults to true, giving the user-chosen orientation; false locks portrait.
     * Called from both onCreate and onStart so a changed setting takes effect when the screen
     * returns.
     */
    protected final void applyOrientation() {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        boolean supportLandscape = preferences.getBoolean(
                "setting_support_landscape", true);
        if (supportLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and window features are set before super.onCreate because requestWindowFeature
        // must come before any content is set.
        setTheme(themeResId);
        applyOrientation();
        if (titleStyle == 0) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            // Starts the custom title text from the activity's own title (its label unless
            // changed).
            titleText = this.getTitle();
        }

        if (!StringUtil.isEmpty((CharSequence) pageName)) {
            MobileAnalysis.getInstance().addEvent(buildAnalysisInfo(true));
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item ids 20001 and 20002 are the ones handled in onOptionsItemSelected.
        menu.add(0, 20001, 0, R.string.change_account).setIcon(
                R.drawable.icon_change_account);
        menu.add(0, 20002, 0, R.string.exit).setIcon(R.drawable.icon_exit);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (!StringUtil.isEmpty((CharSequence) pageName)) {
            MobileAnalysis.getInstance().addEvent(buildAnalysisInfo(false));
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
        // Switch account: logs the tap, broadcasts a logout only when the session state is 1, then
        // opens the login screen with the keyboard flag set.
        case 20001:
            AppContext.getInstance().getAnalytics().onEvent("account", getString(R.string.change_account));
            if(AppContext.getInstance().getSession().getState() == 1){
                Intent broadcastIntent = new Intent();
                broadcastIntent.setAction(BroadcastActions.ACTION_LOGOUT);
                this.sendBroadcast(broadcastIntent);
            }
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("pop_keyboard", true);
            startActivity(intent);
            result = true;
            break;
        case 20002:
            // Exit: starts MainActivity with the exit action and finishes this screen.
            Intent newIntent = new Intent(this,MainActivity.class);
            newIntent.setAction(BroadcastActions.ACTION_EXIT);
            startActivity(newIntent);
            finish();
            result = true;
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((Lottery) getApplication()).onForeground();
        AppContext.getInstance().setCurrentActivity(
                this);
    }

    @Override
    protected void onStart() {
        // Orientation is re-applied on every start; after super.onStart the stored title text and
        // colour are pushed into the title view.
        applyOrientation();
        super.onStart();

        initTitleView();
        if (titleView != null) {
            TextView textView = (TextView) titleView
                    .findViewById(R.id.title_text);
            if (titleText != null) {
                textView.setText(titleText);
            }
            if (titleColor > 0) {
                textView.setTextColor(titleColor);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        ((Lottery) getApplication()).onAppBackground();
    }

    @Override
    public void setTitle(int resId) {
        initTitleView();
        if (titleView != null) {
            titleText = this.getString(resId);
            TextView textView = (TextView) titleView
                    .findViewById(R.id.title_text);
            if (titleText != null) {
                textView.setText(titleText);
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        initTitleView();
        if (titleView != null) {
            // Stores a String copy, or null; a null title leaves the shown text unchanged.
            titleText = title != null ? title.toString() : null;
            TextView textView = (TextView) titleView
                    .findViewById(R.id.title_text);
            if (title != null) {
                textView.setText(title);
            }
        }
    }

    @Override
    public void setTitleColor(int textColor) {
        initTitleView();
        if (titleView != null) {
            titleColor = textColor;
            TextView textView = (TextView) titleView
                    .findViewById(R.id.title_text);
            if (titleText != null) {
                textView.setTextColor(titleColor);
            }
        }
    }

}
