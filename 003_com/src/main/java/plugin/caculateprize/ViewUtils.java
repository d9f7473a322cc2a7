/*
 * Returns a view's on-screen bounds as a Rect, built from its screen location plus its current
 * width and height.
 */
package plugin.caculateprize;

import android.graphics.Rect;
import android.view.View;

/**
 * 布局相关的工具方法
 */
public class ViewUtils {

  /**
   * 获取view在整个屏幕内容的位置
   */
  public static Rect getScreenRect(View v){
    int[] location = new int[2];
    v.getLocationOnScreen(location);
    return new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
  }
}
