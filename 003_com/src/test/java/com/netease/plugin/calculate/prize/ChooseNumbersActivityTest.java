package com.netease.plugin.calculate.prize;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.calculate.prize.bet.panel.BetView;
import com.netease.plugin.calculate.prize.widget.SelectorView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseNumbersActivityTest {
    private DrawServer server;
    private Application app;
    private ChooseNumbersActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new DrawServer();
        server.addDraw("ssq", "15058", "03 09 14 21 27 33:07", "2015-05-21 21:30:00");
        server.addDraw("ssq", "15057", "01 05 11 16 22 30:12", "2015-05-19 21:30:00");
        app = TestSupport.startPlugin(server);
        Intent intent = new Intent(app, ChooseNumbersActivity.class).putExtra("gameEn", "ssq");
        activity = Robolectric.buildActivity(ChooseNumbersActivity.class, intent).setup().get();
        final TextView periodInfo = (TextView) activity.findViewById(R.id.period_info_tv);
        TestSupport.await(new Callable<Boolean>() {
            public Boolean call() {
                return periodInfo.getText().length() > 0;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void periodsLoadAndThePickerChangesThePeriod() {
        TextView periodInfo = (TextView) activity.findViewById(R.id.period_info_tv);
        assertEquals("第15058期", periodInfo.getText().toString());
        assertEquals("ssq", server.requests.get(0).get("gameEn"));

        activity.getPeriodsButton().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SelectorView wheel = (SelectorView) dialog.findViewById(R.id.wheel);
        wheel.performItemClick(null, 1, 1);
        dialog.findViewById(R.id.ok).performClick();

        assertEquals("第15057期", periodInfo.getText().toString());
    }

    @Test
    public void anEmptyChoiceShowsTheHintInsteadOfQuerying() {
        activity.findViewById(R.id.query_btn).performClick();

        assertEquals(app.getString(R.string.no_bet_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void chosenBallsAreCountedAndSentToTheResultScreen() {
        TestSupport.settle();
        ArrayList<BetView> panels = new ArrayList<BetView>();
        for (View panel : activity.betPanel.panels) {
            panels.add((BetView) panel.findViewById(R.id.choose_panel));
        }
        for (int ball = 0; ball < 7; ball++) {
            tap(panels.get(0), ball);
        }
        tap(panels.get(1), 6);

        TextView betCount = (TextView) activity.findViewById(R.id.bet_count_tv);
        assertEquals("共7注,14元", betCount.getText().toString());

        activity.findViewById(R.id.query_btn).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PrizeResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ssq", started.getStringExtra("gameEn"));
        assertEquals("15058", started.getStringExtra("period"));
    }

    /** A finger lifted on the ball, as BetView reads touches. */
    private static void tap(BetView view, int ball) {
        ToggleButton button = findBall(view, ball, new int[] {0});
        int[] viewAt = new int[2];
        int[] ballAt = new int[2];
        view.getLocationInWindow(viewAt);
        button.getLocationInWindow(ballAt);
        float x = ballAt[0] - viewAt[0] + button.getWidth() / 2f;
        float y = ballAt[1] - viewAt[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static ToggleButton findBall(View view, int ball, int[] seen) {
        if (view instanceof ToggleButton) {
            return seen[0]++ == ball ? (ToggleButton) view : null;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ToggleButton found = findBall(group.getChildAt(i), ball, seen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
