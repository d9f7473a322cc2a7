/*
 * FragmentActivity base with the same lifecycle analytics, theme, orientation, custom title bar
 * and two-item options menu as BaseActivity. onCreate reads the subclass-set fields for theme and
 * title mode, requests the window feature, and marks the activity as created before the
 * framework's onCreate. A private title view is installed lazily through ensureTitleView and
 * cached; the accessors and title setters all route through it, and updateTitle in onStart
 * reapplies the stored text and color.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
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

public class BaseFragActivity extends FragmentActivity {
    /**
     * Set to true in onCreate just before super.onCreate and never cleared in this class, so
     * subclasses can check that this onCreate ran.
     */
    protected boolean created;
    /**
     * Read in onCreate before super.onCreate, so a subclass must set it before that call, for
     * example in a field initializer.
     */
    protected int themeResId = R.style.AppTheme;
    //标题栏的模式(带操作菜单OR带左右两个按钮):0-Option Menu模式 1-左右按钮模式
    protected int titleBarMode = 1;
    //自定义标题布局资源ID
    protected int titleLayoutResId = R.layout.custom_title_view;

    /**
     * Seeded from the activity label in mode 1, replaced by setTitle, and reapplied by
     * updateTitle.
     */
    private CharSequence title;
    /**
     * 0 means no color set; updateTitle reapplies any other value.
     */
    private int titleColor = 0;
    /**
     * Null in mode 0, and until the first call to ensureTitleView.
     */
    private View titleView;

    PopupWindow popupWindow;

    /**
     * The theme and window feature are settled before super.onCreate, so content set afterwards by
     * a subclass already uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MobileAnalysis.getInstance().addPageCreateEvent(getClass().getSimpleName());

        //设置主题
        setTheme(themeResId);
        
        //方向
        applyOrientation();
        
        //隐藏默认标题栏，使用自定义
        if (titleBarMode == 0) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            //删除此句话以使用默认标题栏
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
            // Keeps the label so that updateTitle can show it once the custom title layout exists.
            title = getTitle();
        }
        MobileAnalysis.getInstance().addEvent(buildAnalysisEvent("pl"));
        // Set before super.onCreate, so the flag is already true while any fragment restoration
        // runs inside it.
        created = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * 创建埋点事件
     */
    protected SessionInfo buildAnalysisEvent(String type) {
        // The event carries its type code, the runtime class's simple name and the optional page
        // key.
        return EventTracker.buildAnalysisEvent(type, getClass().getSimpleName(), getPageKey());
    }

    /**
     * No key by default; subclasses override it to tag their events.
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
     * Mode 0 returns at once and leaves titleView null. Otherwise the custom title layout is
     * installed once; the install repeats only if title_view was not found.
     */
    private void ensureTitleView() {
        if (titleBarMode == 0) {
            return;
        }
        if (titleView == null) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, titleLayoutResId);
            titleView = findViewById(R.id.title_view);
        }
    }

    /**
     * 获得左侧按钮
     */
    public Button getLeftButton() {
        ensureTitleView();
        // Returns null in mode 0; callers must check before use.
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
     * 左侧按钮设置为返回按钮，点击退回上个页面
     */
    public void showBackButton() {
        // Assumes mode 1; in mode 0 both lookups return null.
        getLeftButton().setVisibility(View.VISIBLE);
        getLeftDivider().setVisibility(View.VISIBLE);
        getLeftButton().setOnClickListener(new BaseFragActivityBackClickListener(this));
    }

    /**
     * 更新标题
     */
    private void updateTitle() {
        // Skips the text when title is null and the color when it is 0, keeping whatever the view
        // already shows.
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
            // In mode 0 nothing is stored and Activity's setTitle is not called.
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
            // getString supplies the text, which is written straight to the view.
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
            // Stored only when the title view exists, and applied immediately only if a title is
            // set; otherwise the next onStart applies it.
            this.titleColor = color;
            TextView text = (TextView) titleView.findViewById(R.id.title_text); 
            if (title != null) {
                text.setTextColor(titleColor);
            }
        }
    }

    @Override
    protected void onStart() {
        // Re-reading the preference on each start picks up a setting changed while the activity
        // was stopped.
        applyOrientation();
        super.onStart();
        
        // Called after super.onStart, so the layouts set up in onCreate are present.
        updateTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobileAnalysis.getInstance().addEvent(buildAnalysisEvent("pr"));
        // Records this activity in AppState on every resume, so it tracks the latest resumed
        // activity.
        AppState.getInstance().setContext(this);
        MobileAnalysis.getInstance().addPageResumeEvent(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobileAnalysis.getInstance().addEvent(buildAnalysisEvent("pp"));
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        MobileAnalysis.getInstance().addEvent(buildAnalysisEvent("pd"));
        // The destroy event is logged before super.onDestroy.
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Ids 20001 and 20002 must match the cases in onOptionsItemSelected.
        menu.add(Menu.NONE, 20001, 0, R.string.change_account).setIcon(
        		R.drawable.icon_change_account);
        menu.add(Menu.NONE, 20002, 0, R.string.exit).setIcon(R.drawable.icon_exit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        boolean processed = false;
        switch (item.getItemId()) {
            case 20001: {
                processed = true;
                AppState.getInstance().getDataHelper().addEvent("account", getString(R.string.change_account)); 
                
                // A session state of 1 triggers a logged-out broadcast restricted to this package,
                // then the login screen opens with pop_keyboard set to true.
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
                // Starts MainActivity with the exit action, then finishes this activity.
                Intent intent = new Intent(this, MainActivity.class);
                intent.setAction(NotificationHelper.exitAction);
                startActivity(intent);
                finish();
                break;
            }
        }
        // Any id not handled above goes to the framework.
        if (!processed) {
            processed = super.onOptionsItemSelected(item);
        }
        return processed;
    }
    
    protected void applyOrientation() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key defaults to true, meaning the user's orientation is allowed; false forces
        // portrait.
        boolean isLandscape = preferences.getBoolean("setting_support_landscape", true);
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
