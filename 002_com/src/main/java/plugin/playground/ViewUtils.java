/*
 * View helpers: one gives a view's bounds in screen coordinates, the other checks whether a list
 * is showing its loading row.
 */
package plugin.playground;

import android.graphics.Rect;
import android.view.View;
import android.widget.AbsListView;

import com.netease.caipiao.plugin.pluginplayground.R;

public class ViewUtils {

  public static Rect getScreenRect(View view) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    // Width and height are zero before layout, giving an empty rect at the view's screen position.
    Rect rect = new Rect(location[0], location[1],
                 location[0] + view.getWidth(),
                 location[1] + view.getHeight());
    return rect;
  }

  public static boolean hasLoadingItem(AbsListView listView) {
    int count = listView.getChildCount();
    // Only attached child views are checked, so a loading item scrolled off screen is not found.
    for (int index = 0; index < count; index++) {
      View itemView = listView.getChildAt(index);
      if (itemView.getId() == R.id.loading_item) {
        return true;
      }
    }

    return false;
  }

}
