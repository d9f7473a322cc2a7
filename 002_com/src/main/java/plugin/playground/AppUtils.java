/*
 * Static helpers for the playground plugin: stream reading, lenient number parsing, MD5 hashing,
 * relative-time and number formatting, binomial counts, connectivity checks, dp conversion and
 * seeded random picking. The methods work on their arguments and platform services; none of them
 * reads the bitmap field. A few build on each other: parseInt delegates to parseIntOr,
 * combinations calls factorial, randomPick fills an index list for randomPickFrom, and
 * readStoredImei hashes with md5Bytes before Base64 decoding and AES decryption.
 */
package plugin.playground;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.netease.caipiao.plugin.pluginplayground.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class AppUtils {

  public static final String TAG = AppUtils.class.getName();
  private static Bitmap bitmap = null;

  /**
   * Reads in 512-byte chunks until read returns 0 or -1 and returns all bytes read; a null stream
   * gives null. An IOException before any byte arrives gives null, but after partial data the
   * bytes read so far are returned. The stream is not closed here.
   */
  public static byte[] readAll(InputStream ins) {

    byte[] res = null;
    if (ins != null) {

      int bufferLen = 512;
      int readLen;
      byte[] buffer = new byte[bufferLen];
      long total = 0;
      ByteArrayOutputStream baoStream = new ByteArrayOutputStream();
      try {
        while ((readLen = ins.read(buffer, 0, bufferLen)) > 0) {
          baoStream.write(buffer, 0, readLen);
          total += readLen;
        }
      } catch (IOException e) {
        if (total == 0) {
          return res;
        }
      }

      res = baoStream.toByteArray();
    }

    return res;
  }

  /**
   * 表示空字符串或者null字符串
   */
  public static boolean isEmpty(CharSequence str) {
    return str == null || str.length() == 0;
  }

  public static int parseInt(String intStr) {
    return parseIntOr(intStr, -1);
  }

  /**
   * Cuts from the first '.' before parsing, so "12.7" gives 12 and "-3.9" gives -3; a leading dot
   * (".5") is not cut because index 0 fails the check, so parsing fails and deft comes back, as
   * for null, empty or non-numeric text.
   */
  public static int parseIntOr(String intStr, int deft) {
    int res = deft;
    if (isEmpty(intStr)) {
      return res;
    }
    String number = intStr;

    int index = number.indexOf(".");

    if (index > 0) {
      number = intStr.substring(0, index);
    }
    try {
      res = Integer.parseInt(number);
    } catch (NumberFormatException ex) {
    }
    return res;
  }

  public static float parseFloat(String floatStr) {
    // Null, empty or unparsable text all return -1.0f, the same as a real -1.
    float ret = -1.0f;
    if (isEmpty(floatStr)) {
      return ret;
    } else {
      try {
        ret = Float.parseFloat(floatStr);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
    return ret;
  }

  private static String toHex(byte[] bytes) {
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes) {
      // Masking with 0xFF turns a negative byte such as -1 into 255, printed "ff"; the loop pads
      // one digit, so 10 becomes "0a", giving two characters per byte.
      String hs = Integer.toHexString(b & 0xFF);
      while (hs.length() < 2) {
        hs = "0" + hs;
      }
      sb.append(hs);
    }
    return sb.toString();
  }

  /**
   * Hashes the default-charset bytes of str into 32 lowercase hex characters; if anything throws,
   * including for a null str, the input itself is returned.
   */
  public static String md5Hex(String str) {
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.reset();
      digest.update(str.getBytes());
      byte[] hash = digest.digest();
      return toHex(hash);
    } catch (Exception e) {
    }
    return str;

  }

  /**
   * Same digest as md5Hex, but returns the raw 16 bytes, or null on failure.
   */
  public static byte[] md5Bytes(String str) {
    byte[] hash = null;
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.reset();
      digest.update(str.getBytes());
      hash = digest.digest();// 128
    } catch (Exception e) {
    }
    return hash;
  }

  public static String formatTimeAgo(Context context, Long time) {

    String timeString = null;
    long currentTime = System.currentTimeMillis();
    // Null, zero or future times map to the never string. Otherwise the elapsed millis go to the
    // first bucket they are below, months counted as 30 days and years as 365, and the count is
    // truncated: 90 minutes is 5,400,000 ms, under a day, so 5,400,000 / 3,600,000 = 1 plus the
    // hours suffix.
    if (time == null || time == 0 || (currentTime - time) < 0) {
      timeString = context.getString(R.string.never);
    } else {
      long current = currentTime - time;

      long minute = 60 * 1000;
      long hour = minute * 60;
      long day = hour * 24;
      long month = day * 30;
      long year = day * 365;
      if (current < minute) {// 刚刚
        timeString = context.getString(R.string.just_now);
      } else if (current < hour) {// 分钟
        timeString = current / minute + context.getString(R.string.before_minute);
      } else if (current < day) {// 小时
        timeString = current / hour + context.getString(R.string.before_hour);
      } else if (current < month) {// 天
        timeString = current / day + context.getString(R.string.before_day);
      } else if (current < year) {// 月
        timeString = current / month + context.getString(R.string.before_month);
      } else {// 年
        timeString = current / year + context.getString(R.string.before_year);
      }
    }
    return timeString;
  }

  /**
   * n!
   */
  public static long factorial(int n) {
    // Multiplies 1..n in a long; n of 0 or less skips the loop and returns 1.
    long result = 1;
    for (int i = 1; i <= n; i++) {
      result = result * i;
      System.out.println(System.currentTimeMillis() + result);
    }
    return result;
  }

  /**
   * C(n,m)
   */
  public static long combinations(int m, int n) {
    // Computes C(n, m) with m passed first; n < m gives 0. It multiplies n down to just above the
    // larger of m and n - m, then divides by the factorial of the smaller: m=2, n=5 gives inner 3
    // and outer 2, the loop makes 5*4 = 20, and 20 / 2! = 10.
    if (n < m) {
      return 0;
    }
    int inner, outer;
    if (m > n - m) {
      inner = m;
      outer = n - m;
    } else {
      inner = n - m;
      outer = m;
    }

    // C(n,m)= n!/(m!(n-m)!)

    // n!/max(m, n-m)!
    long result = 1;
    for (int i = n; i > inner; i--) {
      result *= i;
      System.out.println(System.currentTimeMillis() + result);
    }

    // n!/(m!(n-m)!)
    long fz = factorial(outer);
    return result / fz;
  }

  /**
   * Checks if the device is connected to a mobile or Wi-Fi network
   */
  public static boolean isNetworkConnected(Context context) {
    final ConnectivityManager cm = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // An active network must exist first; then only a mobile or Wi-Fi entry in CONNECTED state
    // gives true, so other network types give false.
    if (cm != null && cm.getActiveNetworkInfo() != null) {
      NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      if (isConnected(networkInfo)) {
        return true;
      }
      networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      if (isConnected(networkInfo)) {
        return true;
      }
      return false;
    } else {
      return false;
    }
  }

  private static boolean isConnected(final NetworkInfo networkInfo) {
    return networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED;
  }

  @SuppressLint("NewApi")
  public static String formatNumber(float f) {
    String res = null;
    // Whole values print with no decimals (3.0 gives "3"); others get two decimals, cut toward
    // zero on API 9 and up, so 3.456 gives "3.45".
    if (f - (int) (f) != 0) {
      DecimalFormat decimalFormat = new DecimalFormat("##0.00");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
      }
      res = decimalFormat.format(f);
    } else {
      res = (int) f + "";
    }
    return res;
  }

  public static int dp2px(Context context, int dp) {
    float densityMultiplier = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds positive values to nearest: 3 dp at density 1.5 is 4.5
    // + 0.5 = 5 px.
    return (int) (dp * densityMultiplier + 0.5f);
  }

  public static int dp2px(Context context, float dp) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dp * scale + 0.5f);
  }

  public static String lastTwoChars(String fullStr, String toCut) {
    // Only toCut is read; its last two characters are returned, and a one-character string makes
    // substring throw, which yields "".
    if (isEmpty(toCut)) {
      return "";
    }
    String result = "";
    try {
      result = toCut.substring(toCut.length() - 2);
    } catch (Exception e) {
    }
    return result;
  }

  /**
   * Picks pickSize distinct values from 0..size-1 in shuffled, unsorted order.
   */
  public static ArrayList<Integer> randomPick(Long seed, int size, int pickSize) {
    ArrayList<Integer> candidates = new ArrayList<Integer>();
    for (int i = 0; i < size; i++) {
      candidates.add(i);
    }
    return randomPickFrom(seed, candidates, pickSize, false);
  }

  public static String readStoredImei(Context context) {
    // The AES key is md5Bytes of the same settings name; a missing setting, or any failure in
    // decoding or decryption, returns null, and the decrypted bytes become text in the default
    // charset.
    String imeiCryptBase64 = Settings.System.getString(context.getContentResolver(), "ntes_tech_imei");
    if(TextUtils.isEmpty(imeiCryptBase64)) {
      return null;
    }
    try {
      byte[] key = AppUtils.md5Bytes("ntes_tech_imei");
      byte[] base64Decode = Base64Decoder.decode(imeiCryptBase64);
      byte[] imeiCrypted =  AesDecryptor.decryptAes(key, base64Decode);
      return new String(imeiCrypted);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static ArrayList<Integer> randomPickFrom(Long seed, ArrayList<Integer> candidates, int pickSize, boolean needSort) {

    ArrayList<Integer> pickedElements = new ArrayList<Integer>();
    // A null list gives an empty result; a pickSize above the list size returns the candidates
    // list object itself, and a negative pickSize gives an empty list.
    if (candidates == null) {
      // do nothing
    } else if (pickSize > candidates.size()) {
      pickedElements = candidates;
    } else {
      Integer[] indexes = new Integer[candidates.size()];
      for (int i = 0; i < indexes.length; i++) {
        indexes[i] = i;
      }

      int end = indexes.length;
      // A non-null seed makes the pick repeatable for the same list and size.
      Random random = seed == null ? new Random() : new Random(seed);
      // Fisher-Yates shuffle of positions: each step swaps slot i with a random slot in i..end-1,
      // so the first pickSize slots name distinct candidates; for 3 candidates nextInt draws from
      // 3, then 2, then 1.
      for (int i = 0; i < end; i++) {
        int randomIndex = random.nextInt(end - i);
        int tmp = indexes[i + randomIndex];
        indexes[randomIndex + i] = indexes[i];
        indexes[i] = tmp;
      }
      for (int i = 0; i < pickSize; i++) {
        pickedElements.add(candidates.get(indexes[i]));
      }
      if (needSort) {
        // Sorts ascending by int value; a null element would fail here.
        Collections.sort(pickedElements, new IntegerComparator());
      }
    }

    return pickedElements;
  }
}
