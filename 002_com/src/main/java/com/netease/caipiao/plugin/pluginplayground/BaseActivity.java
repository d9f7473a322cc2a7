/*
 * Base activity that sets a theme, picks between no title bar and a custom title layout, and
 * records creation and destruction events with an event watcher service taken from ServiceHub. The
 * custom title view is looked up lazily by ensureTitleView, which each title method calls first.
 * Title text and color are kept in fields and pushed into the title view again in onStart, after
 * super.onStart.
 */
package com.netease.caipiao.plugin.pluginplayground;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.tech.baseservice.EventWatcherService;

public class BaseActivity extends Activity {

    PopupWindow popupWindow;

    protected int theme = R.style.cc_AppTheme;
    // 0 hides the title bar, any other value uses the custom title layout
    protected int titleFeature = 1;
    protected int titleLayout = R.layout.custom_title_view;
    private CharSequence title;
    private int titleColor = 0;
    private View titleView;

    private EventWatcherService eventService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and window features are set before super.onCreate, because requesting a window
        // feature after content has been added throws an AndroidRuntimeException.
        setTheme(theme);
        initView();

        if (titleFeature == 0) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            // Captures the activity's current title so that applyTitle can show it in the custom
            // title text view later.
            title = getTitle();
        }

        // The hub may return no service, in which case no creation or destruction events are
        // recorded.
        eventService = ServiceHub.getInstance().getEventWatcherService();
        if (eventService != null)
            eventService.addEvent("pl", getClass().getSimpleName());

        super.onCreate(savedInstanceState);
    }

    private void ensureTitleView() {
        // Runs the lookup at most once per activity. With titleFeature 0 the view stays null, so
        // the getters return null and the setters leave their fields unchanged.
        if (titleFeature != 0 && titleView == null) {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, titleLayout);
            titleView = findViewById(R.id.title_view);
        }
    }

    public Button getLeftButton() {
        ensureTitleView();
        return titleView != null ? (Button) titleView.findViewById(R.id.btn_left) : null;
    }

    public View getLeftDivider() {
        ensureTitleView();
        return titleView != null ? titleView.findViewById(R.id.left_divider) : null;
    }

    /**
     * Shows the left button and its divider and attaches a DismissAndFinishListener built with
     * this activity to the button.
     */
    public void showBackButton() {
        getLeftButton().setVisibility(View.VISIBLE);
        getLeftDivider().setVisibility(View.VISIBLE);
        getLeftButton().setOnClickListener(new DismissAndFinishListener(this));
    }

    private void applyTitle() {
        ensureTitleView();
        if (titleView != null) {
            final TextView titleTextView = (TextView) titleView.findViewById(R.id.title_text);
            if (title != null) {
                titleTextView.setText(title);
            }

            // 0 marks that no color was set; any other value is applied.
            if (titleColor != 0) {
                titleTextView.setTextColor(titleColor);
            }
        }
    }

    @Override
    public void setTitle(CharSequence topTitle) {
        ensureTitleView();
        if (titleView != null) {
            // Keeps a String copy of the title. Passing null clears the stored title, but the text
            // view keeps whatever text it already shows.
            title = topTitle != null ? topTitle.toString() : null;
            final TextView titleTextView = (TextView) titleView.findViewById(R.id.title_text);
            if (topTitle != null) {
                titleTextView.setText(topTitle);
            }
        }
    }

    @Override
    public void setTitle(int titleId) {
        ensureTitleView();
        if (titleView != null) {
            // Resolves the string resource, so the stored title is the text itself and not the id.
            title = getString(titleId);
            final TextView titleTextView = (TextView) titleView.findViewById(R.id.title_text);
            if (title != null) {
                titleTextView.setText(title);
            }
        }
    }

    @Override
    public void setTitleColor(int textColor) {
        ensureTitleView();
        if (titleView != null) {
            // The color is stored even when no title is set yet. For example,
            // setTitleColor(0xFFFF0000) before any title skips the immediate call, and applyTitle
            // applies it on the next onStart.
            titleColor = textColor;
            final TextView titleTextView = (TextView) titleView.findViewById(R.id.title_text);
            if (title != null) {
                titleTextView.setTextColor(titleColor);
            }
        }
    }

    @Override
    protected void onStart() {
        // initView also runs in onCreate, so a subclass override runs on every start as well.
        initView();
        super.onStart();
        applyTitle();
    }

    protected void initView() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventService != null)
            eventService.addEvent("pd", getClass().getSimpleName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu ids 20001 and 20002 report true. Every other id uses the result of the superclass
        // handler.
        boolean handled = true;
        switch (item.getItemId()) {
            // these menu items are consumed here without further action
            case 20001:
            case 20002:
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
