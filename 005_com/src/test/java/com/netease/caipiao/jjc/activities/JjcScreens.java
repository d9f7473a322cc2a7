package com.netease.caipiao.jjc.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.netease.caipiao.AppStart;
import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.HallNewActivity;
import com.netease.caipiao.common.services.HallCardConfigManager;
import com.netease.caipiao.common.types.HallCardType;
import com.netease.caipiao.common.widget.ClassifiedListView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper for the sports screens: the hall card of a game, and the rows of a bet list. */
public class JjcScreens {

    /** Launches the app, clicks the hall card of gameEn and opens the screen it starts. */
    static Activity openFromHall(String gameEn, Class<? extends Activity> expected) throws Exception {
        HallNewActivity hall = (HallNewActivity) AppStart.openCurrentTab(AppStart.launch());
        AppStart.idle();
        for (HallCardType card : HallCardConfigManager.getInstance().getCardTypes()) {
            if (gameEn.equals(card.getAttribute().getGameEn())) {
                hall.onCardClick(card.getId());
            }
        }
        return startNext(hall, expected);
    }

    /** Opens the screen that from started last (it must be of the expected class). */
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, next).setup().get();
        AppStart.idle();
        return screen;
    }

    /** Taps the bet screen's title (a finger on the play's name) and gives the play types of the menu it opens. */
    public static List<ToggleButton> playMenu(Activity bet) throws InterruptedException {
        AppStart.tap(bet.findViewById(R.id.game));
        List<ToggleButton> types = new ArrayList<ToggleButton>();
        toggles(shadowOf(bet.getApplication()).getLatestPopupWindow().getContentView(), types);
        return types;
    }

    /** The toggle buttons under view, in layout order. */
    public static void toggles(View view, List<ToggleButton> into) {
        if (view instanceof ToggleButton) {
            into.add((ToggleButton) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                toggles(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The match rows of the list on the bet screen's first page (or its only list), built as the list builds them. */
    public static List<View> rows(Activity bet) {
        return rows(bet, R.id.left);
    }

    /** The rows of the bet screen's first page that hold the choice view choiceId. */
    public static List<View> rows(Activity bet, int choiceId) {
        ViewGroup pager = (ViewGroup) bet.findViewById(R.id.pager);
        // the single-match and 14-match games show one list, outside the pager
        View page = pager.getChildCount() > 0 ? pager.getChildAt(0) : bet.getWindow().getDecorView();
        ClassifiedListView list = (ClassifiedListView) page.findViewById(R.id.match_list);
        ListView listView = list.getListView();
        ListAdapter adapter = listView.getAdapter();
        List<View> rows = new ArrayList<View>();
        for (int p = 0; p < adapter.getCount(); p++) {
            View row = adapter.getView(p, null, listView);
            if (row.findViewById(choiceId) != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The prize that a confirm screen shows after 预计奖金(元)： (the app drops a trailing zero: 13.6 for 13.60). */
    public static float shownPrize(String shown) {
        Matcher m = Pattern.compile("预计奖金\\(元\\)：([0-9.]+)").matcher(shown);
        assertTrue(shown, m.find());
        return Float.parseFloat(m.group(1));
    }
}
