/*
 * Base for the app's plain activities. It logs analytics events at each lifecycle step, applies
 * the theme and an orientation preference, and manages an optional custom title bar. Subclasses
 * choose the title mode, theme and title layout through protected fields that onCreate reads
 * before the window is set up, so they must hold their values before super.onCreate runs.
 * ensureTitleView installs the title view lazily, on the first accessor or title call, and caches
 * it; every accessor goes through it and gets null in mode 0. Title text and color are kept in
 * fields so that onStart can reapply them through updateTitle.
 */
package com.netease.caipiao.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.tech.analysis.SessionInfo;

/**
 * 所有Activity派生类的基类，提供两种不同标题的Action Bar: 带Optionmenu和带按钮的。使用 titleBarMode设置
 */
public class BaseActivity extends Activity {
    /**
     * Read in onCreate before super.onCreate, so a subclass must assign it earlier, for example in
     * a field initializer.
     */
    protected int themeResId = R.style.AppTheme;
    // 标题栏的模式(带操作菜单OR带左右两个按钮):0-Option Menu模式 1-左右按钮模式
    protected int titleBarMode = 1;
    // 自定义标题布局资源ID
    protected int titleLayoutResId = R.layout.custom_title_view;

    /**
     * Holds the last title given. In mode 1, onCreate seeds it from getTitle(), and updateTitle
     * pushes it into the title text view.
     */
    private CharSequence title;
    /**
     * 0 means no color set; updateTitle reapplies any other value.
     */
    private int titleColor = 0;
    /**
     * Cached root of the custom title layout. It stays null in mode 0, and until ensureTitleView
     * first installs the layout.
     */
    protected View titleView;

    PopupWindow popupWindow;

    /**
     * Order matters here: the theme and the window feature are set before any content is added,
     * and both happen before super.onCreate, so a subclass that calls setContentView after super
     * finds them already in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 埋点(创建)
        MobileAnalysis.getInstance().addPageCreateEvent(getClass().getSimpleName());

        // 设置主题
        setTheme(themeResId);

        // 方向
        applyOrientation();

        // 隐藏默认标题栏，使用自定义
        if (titleBarMode == 0) {
            // Mode 0 removes the title bar entirely, so titleView is never created and every title
            // accessor returns null.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        else {
            // 删除此句话以使用默认标题栏
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            // Captures the activity label now so that updateTitle can show it in the custom title
            // once that layout is installed.
            title = getTitle();
        }
        // 埋点
        MobileAnalysis.getInstance().addEvent(buildAnalysisEvent("pl"));

        super.onCreate(savedInstanceState);
    }

    /**
     * 创建埋点事件
     */
    protected SessionInfo buildAnalysisEvent(String type) {
        // Tags each event with its type code, the runtime class's simple name and the key from
        // getPageKey, so each subclass reports under its own name.
        return EventTracker.buildAnalysisEvent(type, getClass().getSimpleName(), getPageKey());
    }

    /**
     * Returns no key by default; subclasses override it to attach a page key to every lifecycle
     * event.
     */
    protected String getPageKey() {
        return null;
    }

    /**
     * Installs the custom title at once instead of at the first title accessor.
     */
    protected void initTitleBar() {
        ensureTitleView();
    }

    /**
     * Installs titleLayoutResId as the custom title and caches its root. If the title_view lookup
     * yields null, the next call repeats the install.
     */
    private void ensureTitleView() {
        if (titleBarMode == 0) {
            return;
        }
        if (titleView == null) {
            // This only takes effect because onCreate requested FEATURE_CUSTOM_TITLE; the early
            // return above keeps it from running in mode 0.
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, titleLayoutResId);
            titleView = findViewById(R.id.title_view);
        }
    }

    /**
     * 设置title文字居左还是居中
     *
     * @param gravity
     */
    public void setTitleGravity(int gravity) {
        ensureTitleView();
        if (titleView != null) {
            ((TextView) titleView.findViewById(R.id.title_text)).setGravity(gravity);
        }
    }

    /**
     * 获得左侧按钮
     */
    public Button getLeftButton() {
        ensureTitleView();
        // Like the other accessors, this returns null in mode 0 instead of throwing.
        return titleView != null ? (Button) titleView.findViewById(R.id.btn_left) : null;
    }

    /**
     * 获得左侧分割线
     */
    public View getLeftDivider() {
        ensureTitleView();
        return titleView != null ? titleView.findViewById(R.id.left_divider) : null;
    }

    /**
     * 获得右侧按钮
     */
    public Button getRightButton() {
        ensureTitleView();
        return titleView != null ? (Button) titleView.findViewById(R.id.btn_right) : null;
    }

    /**
     * 获得关闭文字
     */
    public TextView getCloseTextView() {
        ensureTitleView();
        return titleView != null ? (TextView) titleView.findViewById(R.id.tv_close) : null;
    }

    /**
     * 左侧按钮设置为返回按钮，点击退回上个页面
     */
    public void showBackButton() {
        // Uses getLeftButton and getLeftDivider without null checks, so the activity must be in
        // mode 1, where both return views.
        getLeftButton().setVisibility(View.VISIBLE);
        getLeftDivider().setVisibility(View.VISIBLE);
        getLeftButton().setOnClickListener(new BaseActivityBackClickListener(this));
    }

    /**
     * 获得标题分隔线控件
     */
    public View getTitleDivider() {
        ensureTitleView();
        return titleView != null ? titleView.findViewById(R.id.title_divider1) : null;
    }

    /**
     * 更新标题
     */
    private void updateTitle() {
        // Reapplies the stored title and color. A null title or a color of 0 leaves the view's
        // current value as it is.
        ensureTitleView();
        if (titleView != null) { 
            TextView text = (TextView) titleView.findViewById(R.id.title_text); 
            if (title != null) {
                text.setText(title);
            }
            if (titleColor != 0) {
                text.setTextColor(titleColor);
            }
        }
    }

    /**
     * 显示进度条
     */
    public void showProgress() {
        ensureTitleView();
        if (titleView != null) {
            ((ProgressBar) titleView.findViewById(R.id.progress_bar)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏进度条
     */
    public void hideProgress() {
        ensureTitleView();
        if (titleView != null) {
            ((ProgressBar) titleView.findViewById(R.id.progress_bar)).setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        ensureTitleView();
        if (titleView != null) {
            // Stores a String copy of the text. In mode 0 the whole call does nothing, and
            // Activity's own setTitle is never reached.
            this.title = title != null ? title.toString() : null;
            TextView text = (TextView) titleView.findViewById(R.id.title_text); 
            if (title != null) {
                text.setText(title);
            }
        }
    }

    @Override
    public void setTitle(final int pageResourceId) {
        ensureTitleView();
        if (titleView != null) {
            // The title is resolved through getString, so it is set from the resource text on
            // every call that reaches here.
            this.title = getString(pageResourceId) ;
            TextView text = (TextView) titleView.findViewById(R.id.title_text);
            if (title != null) {
                text.setText(title);
            }
        }

    }

    @Override
    public void setTitleColor(final int color) {
        ensureTitleView();
        if (titleView != null) {
            // The color is saved only when the title view exists. It is applied at once only if a
            // title is stored; otherwise updateTitle applies it in onStart. For example, a color
            // set while title is null stays in titleColor until the next start.
            this.titleColor = color;
            TextView text = (TextView) titleView.findViewById(R.id.title_text); 
            if (title != null) {
                text.setTextColor(titleColor);
            }
        }
    }

    @Override
    protected void onStart() {
        // Re-reads the orientation preference on every start, so a changed setting takes effect
        // when the activity comes back to the foreground.
        applyOrientation();
        super.onStart();

        // Runs after super.onStart, when the content and title layout set up during onCreate are
        // in place.
        updateTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 埋点（显示）
        MobileAnalysis.getInstance().addEvent(buildAnalysisEvent("pr"));
        // Hands this activity to AppState on every resume, so the most recently resumed activity
        // is the one held there.
        AppState.getInstance().setContext(this);
        MobileAnalysis.getInstance().addPageResumeEvent(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 埋点（不可见）
        MobileAnalysis.getInstance().addEvent(buildAnalysisEvent("pp"));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 埋点（销毁）
        MobileAnalysis.getInstance().addEvent(buildAnalysisEvent("pd"));
        // The destroy event is logged before super.onDestroy runs.
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds two fixed items whose ids, 20001 and 20002, are matched in onOptionsItemSelected;
        // returning true lets the menu show.
        menu.add(Menu.NONE, 20001, 0, R.string.change_account).setIcon(
                R.drawable.icon_change_account);
        menu.add(Menu.NONE, 20002, 0, R.string.exit).setIcon(R.drawable.icon_exit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = false;
        switch (item.getItemId()) {
        case 20001: {
            processed = true;
            AppState.getInstance().getDataHelper()
                    .addEvent("account", getString(R.string.change_account));

            // When the session state is 1, the logged-out broadcast goes out first, limited to
            // this app's package by setPackage. The login screen then opens in either case, with
            // pop_keyboard set to true.
            if (AppState.getInstance().getUserSession().getState() == 1) {
                Intent intent = new Intent();
                intent.setAction(NotificationHelper.loggedOutAction);
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }

            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("pop_keyboard", true);
            startActivity(intent);
            break;
        }
        case 20002: {
            processed = true;
            // Exit starts MainActivity with the exit action and finishes this activity.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setAction(NotificationHelper.exitAction);
            startActivity(intent);
            finish();
            break;
        }
        }
        // Ids other than the two handled above fall through to the framework's handling.
        if (!processed) {
            processed = super.onOptionsItemSelected(item);
        }
        return processed;
    }

    protected void applyOrientation() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing "setting_support_landscape" counts as true, which lets the user's orientation
        // apply; false locks the activity to portrait.
        boolean isLandscape = preferences.getBoolean("setting_support_landscape", true);
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
