package com.netease.caipiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.netease.caipiao.common.activities.GuideActivity;
import com.netease.caipiao.common.activities.GuideExActivity;
import com.netease.caipiao.common.activities.MainActivity;
import com.netease.caipiao.common.activities.SplashActivity;
import com.netease.caipiao.stub.server.LotteryServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README "Start"): the server stand-in, then the Lottery Application from the
 * manifest, the launcher SplashActivity and the screens it leads to; prints what the screen shows.
 * Run with: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {

    @Test
    public void start() throws Exception {
        LotteryServer.useAsProxy(LotteryServer.start(0));
        MainActivity main = launch();
        openCurrentTab(main);
        idle();
        print(main);
        LotteryServer.stop();
    }

    /** Creates the Application (the manifest's Lottery) and goes from the launcher to MainActivity as a user does. */
    public static MainActivity launch() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper(2700, TimeUnit.MILLISECONDS); // past the splash's 1.6 s (2.6 s with an ad)
        while (!(screen instanceof MainActivity)) {
            screen = start(shadowOf(screen).getNextStartedActivity(), null);
            System.out.println("-> " + screen.getClass().getSimpleName());
            idle();
            if (screen instanceof GuideActivity) {
                ((GuideActivity) screen).onClose(null); // the user closes the guide
            } else if (screen instanceof GuideExActivity) {
                ((GuideExActivity) screen).onClick(null); // the start button on its last page
            }
        }
        return (MainActivity) screen;
    }

    /**
     * Robolectric's TabHost only records its tabs: this opens the current tab's activity inside
     * MainActivity as the platform's TabHost does (the activity's parent is MainActivity).
     */
    public static Activity openCurrentTab(MainActivity main) throws Exception {
        TabHost tabHost = main.getTabHost();
        ShadowTabHost.ShadowTabSpec spec = Shadow.extract(((ShadowTabHost) Shadow.extract(tabHost)).getCurrentTabSpec());
        Activity tab = start(spec.getContentAsIntent(), main);
        tabHost.getTabContentView().removeAllViews();
        tabHost.getTabContentView().addView(tab.getWindow().getDecorView());
        return tab;
    }

    /** Creates, starts and resumes the activity that the intent names; with a parent, its window stays off screen. */
    static Activity start(Intent intent, Activity parent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        if (parent == null) {
            return controller.setup().get();
        }
        shadowOf(controller.get()).setParent(parent);
        return controller.create().start().postCreate(null).resume().get();
    }

    /** Lets the server stand-in's answers arrive and runs what they post to the main thread. */
    public static void idle() throws InterruptedException {
        // a second at least; on a slow machine, on until no request has been under way for a while (15 s at most)
        for (int i = 0, quiet = 0; i < 10 || (quiet < 3 && i < 150); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            quiet = requestRunning() ? 0 : quiet + 1;
        }
    }

    /** Whether another thread runs the app's code, as a request does on its way; a held push poll doesn't count. */
    private static boolean requestRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            boolean app = false, push = false;
            for (StackTraceElement frame : thread.getValue()) {
                app |= frame.getClassName().startsWith("com.netease.");
                push |= frame.getClassName().toLowerCase(Locale.US).contains("push");
            }
            if (app && !push && thread.getKey() != Thread.currentThread()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A finger's tap at the centre of the laid-out view: down and up through its window's decor view, then idle.
     * As the platform hands a touch to a window: raw coordinates on the screen, x and y in the window.
     */
    public static void tap(View view) throws InterruptedException {
        int[] at = new int[2], screen = new int[2];
        view.getLocationInWindow(at);
        view.getLocationOnScreen(screen);
        float x = screen[0] + view.getWidth() / 2f, y = screen[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(t, action == MotionEvent.ACTION_UP ? t + 50 : t, action, x, y, 0);
            touch.offsetLocation(at[0] - screen[0], at[1] - screen[1]);
            view.getRootView().dispatchTouchEvent(touch);
        }
        idle();
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        walk(activity.getWindow().getDecorView(), "");
    }

    private static void walk(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
