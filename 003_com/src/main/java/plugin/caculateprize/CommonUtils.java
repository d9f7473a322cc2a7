package plugin.caculateprize;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class CommonUtils {

  public static final String TAG = CommonUtils.class.getName();

  private static Bitmap placeholderBitmap = null;

  /**
   * Whether the screen has at most 240 dpi and its shorter side has at least 720 pixels.
   *
   * @param context
   * @return
   */
  public static boolean isLowDensityLargeScreen(Context context){
    Resources r = context.getResources();
    int w = r.getDisplayMetrics().widthPixels;
    int h = r.getDisplayMetrics().heightPixels;

    int dpi = context.getResources().getDisplayMetrics().densityDpi;

    int min = w < h ? w : h;
    // For example, 720x1280 at 240 dpi gives true. The same size at 320 dpi gives false.
    if (dpi <= 240 && min >= 720){
      return true;
    } else {
      return false;
    }

  }

  /**
   * 判断是否为大屏机
   *
   * @param context
   * @return
   */
  public static boolean isLargeScreen(Context context) {
    Resources r = context.getResources();
    int w = r.getDisplayMetrics().widthPixels;
    int h = r.getDisplayMetrics().heightPixels;
    int min = w > h ? h : w;
    int dpi = context.getResources().getDisplayMetrics().densityDpi;
    int LargeDpi = 600;
    // Shorter side in dp is px * 160 / dpi, with integer division. For example, 1200 px at 320 dpi
    // is 600 dp, which counts as large.
    if (min * 160 / dpi >= LargeDpi) {
      return true;
    }
    return false;
  }


  public static int dipToPx(Context context, int dip) {
    float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 rounds to the nearest pixel. For example, 3 dip at density 1.5 is 4.5 + 0.5,
    // giving 5.
    return (int) (dip * scale + 0.5f);
  }

  public static boolean isEmpty(CharSequence str) {
    boolean ret = false;
    // True for null or a zero-length sequence.
    if (str == null) {ret = true; }
    else {
      if (str.length() == 0) {ret = true; }
    }
    return ret;
  }

  /**
   * Formats a price as an integer with thousands separators.
   *
   * @param price the input price
   * @return the formatted number string, "0" if the price is not positive
   */

  public static String formatPrice(double price) {
    String priceTxt = "0";
    // Zero, negative and NaN give "0". DecimalFormat rounds half-even, so 1234567.5 becomes
    // "1234568" and then "1,234,568".
    if (price > 0){
      priceTxt = new DecimalFormat("#0").format(price);
      if (!"0".equals(priceTxt)) priceTxt = CommonUtils.addThousandsSeparators(priceTxt);
    }
    return priceTxt;
  }


  /**
   * Returns null when in is null, or when an IOException happens before any byte is read. A later
   * IOException returns the bytes read so far. The stream is not closed.
   */
  public static byte[] readAllBytes(InputStream in) {
    byte[] bytes = null;
    if (in != null) {
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      byte[] tmpbuf = new byte[512];

      long readedBytes = 0;
      try {
        int c = 0;
        // The loop ends when read returns 0 or -1.
        while ((c = in.read(tmpbuf, 0, tmpbuf.length)) > 0) {
          buffer.write(tmpbuf, 0, c);
          readedBytes += c;
        }
      } catch (IOException e) {
        if (readedBytes == 0) {
          return null;
        }
      }
      bytes = buffer.toByteArray();
    }
    return bytes;
  }

  /**
   * Formats a number without decimal digits.
   *
   * @param price the input price
   * @return the number string without decimal digits
   */

  public static String formatIntegerString(double price) {
    // Rounds half-even to a whole number. For example, 2.5 gives "2" and -3.7 gives "-4".
    final DecimalFormat priceFormat = new DecimalFormat("#0");
    return priceFormat.format(price);
  }
  public static String addThousandsSeparators(String price) {
    String ret = "";
    if (isEmpty(price)) {
      ret = ret;
    } else if (Double.valueOf(price.trim()) < 1) {
      ret = ret;
    } else {
      String intPrice = price;
      int index = intPrice.indexOf(".");
      // Everything from the first '.' onward is dropped, so "1234.99" is grouped as "1234".
      if (index > 0) intPrice = intPrice.substring(0, index);
      StringBuffer sb = new StringBuffer();
      int count = 0;
      int len = intPrice.length();
      // Walks from the right and puts a comma before every third digit except the first. "123456"
      // becomes "123,456" and "1234567" becomes "1,234,567".
      for (int i = len - 1; i >= 0; i--) {
        sb.insert(0, intPrice.charAt(i));
        count++;
        if (count == 3) {
          if (i != 0) sb.insert(0, ",");
          count = 0;
        }
      }
      ret = sb.toString();
    }
    return ret;
  }

  /**
   * A prize amount as formatPrice shows it.
   */
  public static String formatPrize(float prize) {
    return formatPrice(prize);
  }

  /**
   * The fixed part of a total that also holds floating prizes, shown after their labels.
   */
  public static String formatExtraPrize(float prize) {
    return formatPrize(prize);
  }

  /**
   * 0 for null, empty or unparsable text, so a missing prize reads as a floating one.
   */
  public static float parseFloat(String value) {
    float result = parseFloatOrNegative(value);
    return result < 0 ? 0f : result;
  }

  public static float parseFloatOrNegative(String value){
    // -1 is returned for null, empty or unparsable text, so it cannot be told apart from a parsed
    // -1.
    float result = -1;
    if (!isEmpty(value)){
      try{
        result = Float.parseFloat(value);
      }catch (NumberFormatException e){
        e.printStackTrace();
      }
    }
    return result;
  }

  // Function to return the factorial
  // of a positive integer
  public static long factorial(int N)
  {
    // N of 0 or less gives 1. Results above 20! overflow long.
    long result = 1;
    for (int i = 1; i <= N; i++) {
      result = result * i;
      System.out.println(System.currentTimeMillis() + result);
    }

    return result;
  }

  // Function to return the Combination
  // of given r out of n
  public static long combinations(int r,
                                  int n)
  {
    long rValue=0;
    // Returns 0 when r is greater than n.
    if(n < r){
      return rValue;
    }
    long res = 1;
    int max;
    // Since C(n, r) = C(n, n-r),
    // dividing by the factorial of the minimum of r and n-r
    if (r > n - r) {
      // Reduces r to min(r, n - r). For C(5,3), max is 3 and r is 2, so 5*4 = 20 and 20 / 2! = 10.
      max = r;
      r = n - r;
    }
    else {
      max = n - r;
    }
    // Finding the value of n*(n-1)*(n-2)...(max + 1)
    for (int i = n; i > max; i--) {
      // The running product overflows long for large n, even when the final result would fit.
      res = res * i;
      System.out.println(System.currentTimeMillis() + res);
    }
    rValue = res / factorial(r);
    // returning the Combination
    return rValue;
  }

  /**
   * Picks size elements without repetition, using a shuffle of indices. The same seed gives the
   * same picks. If size exceeds the list, the input list itself is returned.
   */
  public static ArrayList<Integer> randomSample(Long seed, ArrayList<Integer> defaultItems, int size, boolean asc) {
    ArrayList<Integer> items = null;
    if (defaultItems != null){
      items = defaultItems;
    }else{
      // A null input is treated as an empty list.
      items = new ArrayList<Integer>();
    }
    if(items == null||size > items.size()){
      return items;
    }

    Integer[] numbers = new Integer[items.size()];
    for(int i=0; i < numbers.length; i++){
      numbers[i] = i;
    }
    int n = numbers.length;
    Random rand = null;
    if(seed != null)
      rand = new Random(seed);
    else
      rand = new Random();
    for(int i=0; i < n; i++){
      // r lies in [i, n-1]. Swapping it into slot i fixes a uniform random element there.
      int r = rand.nextInt(n-i) + i;
      Integer s = numbers[r];
      numbers[r] = numbers[i];
      numbers[i] = s;
    }
    ArrayList<Integer> subItems = new ArrayList<Integer>();
    for(int j=0; j < size; j++){
      Integer itemIndex = numbers[j];
      subItems.add(items.get(itemIndex));
    }
    // When asc is false, elements keep their shuffled order.
    if (asc){
      Collections.sort(subItems, new IntegerComparator());
    }

    return subItems;
  }
}
