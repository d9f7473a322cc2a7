package plugin.caculateprize;

import android.util.Log;

/**
 * Debug logging of the plug-in.
 */
public class Logger {

  public static void debugException(String tag, String message, Throwable e) {
    Log.d(tag, message, e);
  }
}
