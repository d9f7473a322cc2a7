/*
 * Small helpers for Android views: checks on list and scroll position, visibility switching, text
 * fallbacks, toggle labels and screen bounds.
 */
package plugin.sportlive;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.plugin.sportlive.R;

public class ViewUtils {
    /**
     * Looks only at the children currently attached to the list, so a loading row that has
     * scrolled out of view is not found.
     */
    public static boolean hasLoadingItem(AbsListView lv) {
        boolean ret = false;
        for (int i = 0, size = lv.getChildCount(); i < size; i++) {
            final View v = lv.getChildAt(i);
            if (v.getId() == R.id.loading_item) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static void setToggleText(ToggleButton tb, CharSequence text) {
        // Setting the on and off texts as well keeps the label the same when the checked state
        // flips.
        tb.setText(text);
        tb.setTextOn(text);
        tb.setTextOff(text);
    }

    /**
     * Uses the view's screen position and its current width and height, so an unmeasured view
     * gives a zero-size rect.
     */
    public static Rect getScreenRect(View view) {
        final int location[] = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1]
                + view.getHeight());
    }

    // returns whether the view is visible now
    public static boolean toggleVisibility(View v) {
        boolean ret;

        // INVISIBLE also counts as hidden and becomes VISIBLE; a visible view becomes GONE, not
        // INVISIBLE.
        if (v.getVisibility() == View.VISIBLE) {
            ret = false;
            v.setVisibility(View.GONE);
        } else {
            ret = true;
            v.setVisibility(View.VISIBLE);
        }

        return ret;
    }

    /**
     * invisible is the state applied when visible is false, such as View.GONE or View.INVISIBLE.
     */
    public static void setVisibleOrGone(View target, boolean visible, int invisible) {
        if (visible) {
            target.setVisibility(View.VISIBLE);
        } else {
            target.setVisibility(invisible);
        }
    }

    public static void setTextOrDefault(TextView tv, String t, String defo) {
        if (TextUtils.isEmpty(t)) {
            tv.setText(defo);
        } else {
            tv.setText(t);
        }
    }

    public static boolean isListAtTop(ListView lv) {
        // An empty list counts as being at the top; otherwise row 0 must be the first visible row
        // and its top must be exactly 0.
        return (lv.getChildCount() == 0)
                || ((lv.getFirstVisiblePosition() == 0) && (lv.getChildAt(0).getTop() == 0));
    }

    public static boolean isScrollAtTop(ScrollView sv) {
        return (sv.getChildCount() == 0)
                || ((sv.getScrollY() <= 0) && (sv.getChildAt(0).getTop() == 0));
    }
}
