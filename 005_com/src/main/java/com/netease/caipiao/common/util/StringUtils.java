package com.netease.caipiao.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * The app's one string, number and display helper: emptiness tests, lenient number parsing, money,
 * odds and period formatting, dip conversion, random ball picks and bet counting.
 */
public class StringUtils {

    // ---- emptiness -------------------------------------------------------------------------

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String orEmpty(String s) {
        return nullToEmpty(s);
    }

    public static String textOf(CharSequence s) {
        return s == null ? "" : s.toString();
    }

    // ---- lenient parsing ---------------------------------------------------------------------

    public static int toInt(String s) {
        return toInt(s, 0);
    }

    /** Whole number of the text (a fraction is cut off), or def when it is no number. */
    public static int toInt(String s, int def) {
        if (s == null) {
            return def;
        }
        String t = s.trim();
        try {
            return Integer.parseInt(t);
        } catch (NumberFormatException e) {
            try {
                return new BigDecimal(t).intValue();
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public static int parseInt(String s) {
        return toInt(s, 0);
    }

    public static int parseInt(String s, int def) {
        return toInt(s, def);
    }

    public static int parseIntOrDefault(String s, int def) {
        return toInt(s, def);
    }

    public static int parseIntWithDefault(String s, int def) {
        return toInt(s, def);
    }

    public static int toIntOrDefault(String s, int def) {
        return toInt(s, def);
    }

    public static int parseIntOrZero(String s) {
        return toInt(s, 0);
    }

    public static int parseNumber(String s) {
        return toInt(s, 0);
    }

    public static int toNumber(String s) {
        return toInt(s, 0);
    }

    public static long parseLong(String s, long def) {
        if (s == null) {
            return def;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static float toFloat(String s) {
        return parseFloat(s, 0f);
    }

    public static float toFloat(String s, float def) {
        return parseFloat(s, def);
    }

    public static float parseFloat(String s) {
        return parseFloat(s, 0f);
    }

    public static float parseFloat(String s, float def) {
        if (s == null) {
            return def;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static float parseFloatOr(String s, float def) {
        return parseFloat(s, def);
    }

    public static double parseDouble(String s) {
        if (s == null) {
            return 0d;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static double toDouble(String s) {
        return parseDouble(s);
    }

    /** Amount in whole yuan of a money text, 0 when it is no number. */
    public static int parseAmount(String s) {
        return (int) parseDouble(s);
    }

    /** Handicap points ("tp") of a match; 0 when absent. */
    public static float parseTp(String s) {
        return parseFloat(s, 0f);
    }

    /** The "ifTop" flag: 1 for a match pinned to the top, else 0. */
    public static int parseIfTop(String s) {
        return "1".equals(s == null ? null : s.trim()) || "true".equalsIgnoreCase(s == null ? null : s.trim()) ? 1 : 0;
    }

    public static boolean isInteger(float f) {
        return f == (int) f;
    }

    public static int compare(int a, int b) {
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    public static int compareInt(int a, int b) {
        return compare(a, b);
    }

    /** Rounds to two decimals, half up. */
    public static float round(float f) {
        return new BigDecimal(Float.toString(f)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static double roundPrize(double d) {
        return new BigDecimal(Double.toString(d)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd"); the epoch when the text is neither. */
    public static Date parseDate(String s) {
        Long time = DateUtil.parseDate(s, "yyyy-MM-dd HH:mm:ss");
        if (time == null) {
            time = DateUtil.parseDate(s, "yyyy-MM-dd");
        }
        return new Date(time == null ? 0L : time);
    }

    // ---- number and money formatting -------------------------------------------------------

    /** Two decimals, half up: 12.5 gives "12.50". */
    private static String twoDecimals(BigDecimal d) {
        return d.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** At most two decimals with trailing zeros dropped: 12.50 gives "12.5", 80.0 gives "80". */
    private static String shortDecimals(BigDecimal d) {
        BigDecimal r = d.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return r.scale() < 0 ? r.setScale(0).toPlainString() : r.toPlainString();
    }

    private static BigDecimal decimalOf(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String formatAmount(double d) {
        return shortDecimals(new BigDecimal(Double.toString(d)));
    }

    public static String formatAmount(float f) {
        return shortDecimals(new BigDecimal(Float.toString(f)));
    }

    /** A money text with at most two decimals; the text itself when it is no number. */
    public static String formatAmount(String s) {
        BigDecimal d = decimalOf(s);
        return d == null ? nullToEmpty(s) : shortDecimals(d);
    }

    public static String formatNumber(float f) {
        return formatAmount(f);
    }

    public static String formatPrice(float f) {
        return formatAmount(f);
    }

    public static String formatFloat(float f) {
        return formatAmount(f);
    }

    public static String formatPrize(double d) {
        return formatAmount(d);
    }

    public static String formatDouble(double d) {
        return twoDecimals(new BigDecimal(Double.toString(d)));
    }

    public static String formatDecimal(float f) {
        return twoDecimals(new BigDecimal(Float.toString(f)));
    }

    public static String toDecimalString(double d) {
        return formatDouble(d);
    }

    public static String formatMoney(double d) {
        return formatDouble(d);
    }

    public static String formatMoney(BigDecimal d) {
        return twoDecimals(d);
    }

    /** A money text with two decimals; "" when it is no number. */
    public static String formatMoney(String s) {
        BigDecimal d = decimalOf(s);
        return d == null ? "" : twoDecimals(d);
    }

    /** A money text followed by the yuan sign. */
    public static String formatYuan(String s) {
        return nullToEmpty(s) + "元";
    }

    /** A sent-bonus text with its note, e.g. "已派12元(部分派奖)"; no brackets for an empty note. */
    public static String formatWithNote(String text, String note) {
        return isEmpty(note) ? nullToEmpty(text) + "元" : nullToEmpty(text) + "元(" + note + ")";
    }

    public static String joinParts(String text, String note) {
        return formatWithNote(text, note);
    }

    public static String formatSentBonus(String text, String note) {
        return formatWithNote(text, note);
    }

    /** The award pool in whole yuan with thousands separators; "" when there is none. */
    public static String formatAwardPool(String pool) {
        BigDecimal d = decimalOf(pool);
        return d == null ? "" : new DecimalFormat("#,##0").format(d.setScale(0, BigDecimal.ROUND_DOWN));
    }

    /** The award pool in whole yuan; "" when there is none. */
    public static String trimAwardPool(String pool) {
        BigDecimal d = decimalOf(pool);
        return d == null ? "" : d.setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
    }

    public static String normalize(String pool) {
        return trimAwardPool(pool);
    }

    /** Splits a bonus total in yuan into its yi (10^8) and wan (10^4) parts. */
    public static int[] splitBonusAmount(String total) {
        BigDecimal d = decimalOf(total);
        long yuan = d == null ? 0L : d.longValue();
        return new int[] { (int) (yuan / 100000000L), (int) (yuan % 100000000L / 10000L) };
    }

    public static String formatCount(int n) {
        return new DecimalFormat("#,##0").format(n);
    }

    /** Odds (sp) with two decimals; "" for none, the text itself when it is no number. */
    public static String formatOdds(String s) {
        if (isEmpty(s)) {
            return "";
        }
        BigDecimal d = decimalOf(s);
        return d == null ? s : twoDecimals(d);
    }

    public static String formatSp(CharSequence s) {
        return formatOdds(s == null ? null : s.toString());
    }

    /** A handicap with its sign: "1" gives "+1", "-1" stays. */
    public static String formatSigned(String s) {
        BigDecimal d = decimalOf(s);
        return d != null && d.signum() > 0 && !s.trim().startsWith("+") ? "+" + s.trim() : nullToEmpty(s);
    }

    public static String format(String concede) {
        return formatSigned(concede);
    }

    // ---- periods ---------------------------------------------------------------------------

    /**
     * Short display form of a period: the last 2 characters for 11-of-5, kuai3, klpk and jxssc,
     * kl8 in full, the last 3 otherwise.
     */
    public static String formatPeriod(String gameEn, String period) {
        if (isEmpty(period)) {
            return "";
        }
        int keep;
        if (LotteryType.isY11(gameEn) || LotteryType.isKuai3(gameEn) || LotteryType.isKLPK(gameEn)
                || "jxssc".equals(gameEn)) {
            keep = 2;
        } else if ("kl8".equals(gameEn)) {
            return period;
        } else {
            keep = 3;
        }
        return period.length() <= keep ? period : period.substring(period.length() - keep);
    }

    public static String formatPeriodName(String gameEn, String period) {
        return formatPeriod(gameEn, period);
    }

    public static String getShortPeriod(String gameEn, String period) {
        return formatPeriod(gameEn, period);
    }

    public static String getShortPeriodName(String gameEn, String period) {
        return formatPeriod(gameEn, period);
    }

    /** Number of the period within its day, at least two digits: "15010108" gives "08". */
    public static String getPeriodOfDay(String gameEn, String period) {
        String shortPeriod = formatPeriod(gameEn, period);
        int n = toInt(shortPeriod, -1);
        return n < 0 ? shortPeriod : String.format(Locale.US, "%02d", n);
    }

    /** The name of the game's current period; null when there is none. */
    public static String getCurrentPeriod(String gameEn) {
        LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
        return game == null || game.getCurPeriod() == null ? null : game.getCurPeriod().getPeroidName();
    }

    // ---- dates -----------------------------------------------------------------------------

    /** Time left until expire, e.g. "3天后过期", "5小时后过期". */
    public static String formatExpireTime(Context context, Long expire) {
        if (expire == null) {
            return null;
        }
        long left = expire - System.currentTimeMillis();
        long hour = 3600 * 1000L;
        if (left >= 24 * hour) {
            return (left + 24 * hour - 1) / (24 * hour) + "天后过期";
        } else if (left >= hour) {
            return left / hour + "小时后过期";
        }
        return Math.max(1, left / 60000L) + "分钟后过期";
    }

    public static String formatUpdateTime(Context context, Long time) {
        return time == null ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    public static String formatTime(Context context, Long time) {
        return formatUpdateTime(context, time);
    }

    // ---- display ---------------------------------------------------------------------------

    public static int dipToPx(Context context, float dip) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dip * dm.density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dipToPx(context, dip);
    }

    public static int dpToPx(Context context, float dip) {
        return dipToPx(context, dip);
    }

    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isXLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /** A screen of xhdpi or more. */
    public static boolean isHighResolution(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH;
    }

    /**
     * Draws a group-buy record: record[0] golden crowns, [1..3] golden stars (large to small),
     * [4] silver crowns, [5..7] silver stars, one disc per unit. Null for an empty record.
     */
    public static Bitmap getRecordBitmap(Context context, int[] record) {
        if (record == null) {
            return null;
        }
        int count = 0;
        for (int n : record) {
            count += Math.max(0, n);
        }
        if (count == 0) {
            return null;
        }
        int cell = dipToPx(context, 12);
        Bitmap bitmap = Bitmap.createBitmap(cell * count, cell, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int x = 0;
        for (int i = 0; i < record.length; i++) {
            paint.setColor(i < 4 ? 0xFFE8B923 : 0xFFB0B7BF);
            float radius = cell / 2f * (1f - (i % 4) * 0.15f);
            for (int j = 0; j < record[i]; j++) {
                canvas.drawCircle(x + cell / 2f, cell / 2f, radius, paint);
                x += cell;
            }
        }
        return bitmap;
    }

    public static Bitmap decodeRecordBitmap(Context context, int[] record) {
        return getRecordBitmap(context, record);
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }

    // ---- system ----------------------------------------------------------------------------

    /** Opens the SMS editor with the body filled in; a null address leaves the receiver empty. */
    public static void sendSms(Activity activity, Uri smsToUri, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri != null ? smsToUri : Uri.parse("smsto:"));
        intent.putExtra("sms_body", body);
        activity.startActivity(intent);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 1 when the package is installed, else 0. */
    public static int getConfigValue(Context context, String packageName) {
        return isAppInstalled(context, packageName) ? 1 : 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The channel written in the assets file "channel"; null when there is none. */
    public static String readChannel(Context context) {
        try {
            InputStream in = context.getAssets().open("channel");
            try {
                return new String(readBytes(in), "UTF-8").trim();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** The whole stream; null when it cannot be read. */
    public static byte[] readBytes(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /** MD5 of the password as lower-case hex, as the server takes it. */
    public static String encodePassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** The web mail address of the mail box's domain: "a@163.com" gives "http://mail.163.com". */
    public static String getMailUrl(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        return at < 0 ? "" : "http://mail." + email.substring(at + 1);
    }

    // ---- collections and query strings -----------------------------------------------------

    public static <T> ArrayList<T> arrayToList(T[] array) {
        return array == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
    }

    public static <T> ArrayList<T> toArrayList(T[] array) {
        return arrayToList(array);
    }

    public static <T> ArrayList<T> toList(T[] array) {
        return arrayToList(array);
    }

    /** Comma-separated text to a list; empty for none. */
    public static ArrayList<String> splitToList(String s) {
        ArrayList<String> list = new ArrayList<String>();
        if (!isEmpty(s)) {
            list.addAll(Arrays.asList(s.split(",")));
        }
        return list;
    }

    public static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list != null && i < list.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /** "a=1&b=2" to a map, values URL-decoded. */
    public static HashMap<String, String> parseParams(String query) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (isEmpty(query)) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : Uri.decode(pair.substring(eq + 1));
            if (!isEmpty(key)) {
                map.put(key, value);
            }
        }
        return map;
    }

    public static HashMap<String, String> parseQuery(Uri uri) {
        return parseParams(uri == null ? null : uri.getEncodedQuery());
    }

    public static HashMap<String, String> parseQueryParams(Uri uri) {
        return parseQuery(uri);
    }

    public static HashMap<String, String> parseUriParams(Uri uri) {
        return parseQuery(uri);
    }

    /** Consecutive matches of one day (getMatchDay) form one group. */
    public static List<List<MatchInfo>> groupByDay(List<MatchInfo> matches) {
        List<List<MatchInfo>> groups = new ArrayList<List<MatchInfo>>();
        String day = null;
        for (MatchInfo match : matches) {
            if (groups.isEmpty() || !nullToEmpty(match.getMatchDay()).equals(day)) {
                groups.add(new ArrayList<MatchInfo>());
                day = nullToEmpty(match.getMatchDay());
            }
            groups.get(groups.size() - 1).add(match);
        }
        return groups;
    }

    /** The pinned matches (ifTop 1) first as one group, the others grouped by day. */
    public static List<List<MatchInfo>> groupByDayTopFirst(List<MatchInfo> matches) {
        List<MatchInfo> top = new ArrayList<MatchInfo>();
        List<MatchInfo> rest = new ArrayList<MatchInfo>();
        for (MatchInfo match : matches) {
            (match.getIfTop() == 1 ? top : rest).add(match);
        }
        List<List<MatchInfo>> groups = new ArrayList<List<MatchInfo>>();
        if (!top.isEmpty()) {
            groups.add(top);
        }
        groups.addAll(groupByDay(rest));
        return groups;
    }

    public static List<List<MatchInfo>> groupMatches(List<MatchInfo> matches) {
        return groupByDay(matches);
    }

    public static List<List<MatchInfo>> groupResults(List<MatchInfo> matches) {
        return groupByDay(matches);
    }

    // ---- bet counting and random picks -----------------------------------------------------

    /** C(n, r): the ways to choose r of n; 0 when r is negative or more than n. */
    public static long combination(int r, int n) {
        if (r < 0 || n < 0 || r > n) {
            return 0;
        }
        long result = 1;
        for (int i = 1; i <= r; i++) {
            result = result * (n - r + i) / i;
        }
        return result;
    }

    /** count distinct numbers of 0..n-1 in random order; seeded when seed is not null. */
    public static ArrayList<Integer> randomNumbers(Long seed, int n, int count) {
        ArrayList<Integer> pool = new ArrayList<Integer>();
        for (int i = 0; i < n; i++) {
            pool.add(i);
        }
        return randomPick(seed, pool, count, true);
    }

    public static ArrayList<Integer> randomNumbers(int n, int count) {
        return randomNumbers(null, n, count);
    }

    public static ArrayList<Integer> randomBalls(Long seed, int n, int count) {
        return randomNumbers(seed, n, count);
    }

    public static ArrayList<Integer> randomBalls(int n, int count) {
        return randomNumbers(null, n, count);
    }

    public static ArrayList<Integer> randomSample(int n, int count) {
        return randomNumbers(null, n, count);
    }

    public static ArrayList<Integer> randomPositions(Long seed, int n, int count) {
        return randomNumbers(seed, n, count);
    }

    public static ArrayList<Integer> pickRandomNumbers(Long seed, int n, int count) {
        return randomNumbers(seed, n, count);
    }

    public static ArrayList<Integer> pickRandomIndices(Long seed, int n, int count) {
        return randomNumbers(seed, n, count);
    }

    /**
     * count values of pool in random order; distinct picks when unique, else each drawn
     * independently.
     */
    public static ArrayList<Integer> randomPick(Long seed, ArrayList<Integer> pool, int count, boolean unique) {
        Random random = seed == null ? new Random() : new Random(seed);
        ArrayList<Integer> result = new ArrayList<Integer>();
        if (unique) {
            ArrayList<Integer> copy = new ArrayList<Integer>(pool);
            Collections.shuffle(copy, random);
            result.addAll(copy.subList(0, Math.min(count, copy.size())));
        } else {
            for (int i = 0; i < count && !pool.isEmpty(); i++) {
                result.add(pool.get(random.nextInt(pool.size())));
            }
        }
        return result;
    }
}
