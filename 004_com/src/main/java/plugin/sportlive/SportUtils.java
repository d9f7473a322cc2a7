/*
 * Stateless static helpers for the plugin: number parsing with fallback values, rounding and
 * decimal text, relative-time labels, query-key extraction, and splitting match lists into one
 * list per day. The service helpers look up platform services through BundleServices and return
 * null or do nothing when a service is absent. To open an activity, build the intent with
 * createActivityIntent and hand it to startActivity, which resolves the package and the launcher
 * service through ServiceHub.
 */
package plugin.sportlive;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.caipiao.publicservice.GameInfo;
import com.netease.caipiao.publicservice.LotteryService;
import com.netease.plugin.sportlive.R;
import com.netease.plugin.sportlive.context.PluginState;
import com.netease.plugin.sportlive.context.PreferenceStore;
import com.netease.plugin.sportlive.framework.ServiceHub;
import com.netease.plugin.sportlive.type.ArenaStoreAgendaTeamItem;
import com.netease.plugin.sportlive.type.ArenaStoreAgendaTeaminfo;
import com.netease.plugin.sportlive.type.ArenaStoreRankTeamItem;
import com.netease.plugin.sportlive.type.ArenaStoreRankTeaminfo;
import com.netease.plugin.sportlive.type.BasketballMatchInfo;
import com.netease.plugin.sportlive.type.LiveScoreMatchInfo;
import com.netease.tech.baseservice.AccountInfo;
import com.netease.tech.baseservice.AccountInfoService;
import com.netease.tech.baseservice.AppInfoService;
import com.netease.tech.baseservice.EventWatcherService;
import com.netease.tech.uibus.UIBusService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.service.StartActivityService;

public class SportUtils {
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * Multiplies by the display density and adds 0.5 before the int cast truncates, which rounds
     * positive results to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, so 5.
     */
    public static int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Copies the stream into memory 512 bytes at a time until read returns no bytes. The stream is
     * not closed here, so the caller still owns it. A null stream gives null.
     */
    public static byte[] readStream(InputStream is) {
        byte[] content = null;
        if (is != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int count;
            long total = 0;
            try {
                while ((count = is.read(buffer, 0, 512)) > 0) {
                    os.write(buffer, 0, count);
                    total += count;
                }
            } catch (IOException e) {
                // An IOException before any byte arrives gives null; after that, the bytes read so
                // far are returned. An OutOfMemoryError always gives null.
                if(total == 0) {
                    return null;
                }
            } catch (OutOfMemoryError e) {
                return null;
            } 
            content = os.toByteArray();
        }
        return content;
    }

    /**
     * The key of the status list a match belongs in: the value of the MatchStatus whose number the
     * match carries ("0" not open, "1" live, "2" ended), or -1 when no status has it (no list).
     */
    public static int getStatusKey(String matchStatus) {
        // parseInt drops any fraction and turns empty or non-numeric text into -1, so "2.0" is
        // looked up as 2.
        int number = parseInt(matchStatus);
        for (LiveScoreMatchInfo.MatchStatus status : LiveScoreMatchInfo.MatchStatus.values()) {
            if (status.getValue() == number) {
                return status.getValue();
            }
        }
        return -1;
    }

    public static int parseInt(String s) {
        return parseIntOr(s, -1);
    }

    /**
     * Null, 0 or a time later than now give the never string. Otherwise the span since that time
     * is cut into whole units by integer division and followed by a localized suffix: a 90-minute
     * span shows 1 with before_hour.
     */
    public static String formatTimeAgo(Context context, Long time) {
        long now = System.currentTimeMillis();
        if (time == null || time == 0 || (now - time < 0)) {
            return context.getString(R.string.never);
        }
        long span = now - time;
        if (span < 60 * 1000) {
            return context.getString(R.string.just_now);
        } else if (span < 60 * 60 * 1000) {
            return span / (60 * 1000) + context.getString(R.string.before_minute);
        } else if (span < 60 * 60 * 1000 * 24) {
            return span / (60 * 60 * 1000) + context.getString(R.string.before_hour);
        } else if (span < 60L * 60 * 1000 * 24 * 30) {
            return span / (60 * 60 * 1000 * 24) + context.getString(R.string.before_day);
        } else if (span < 60L * 60 * 1000 * 24 * 365) {
            return span / (60L * 60 * 1000 * 24 * 30) + context.getString(R.string.before_month);
        } else {
            return span / (60L * 60 * 1000 * 24 * 365) + context.getString(R.string.before_year);
        }
    }

    /**
     * Gives defaultVal for null, empty, non-numeric or out-of-int-range text. Everything from the
     * first '.' is cut off when the dot is not the first character, with no rounding: "12.7" gives
     * 12 and "-3.9" gives -3. ".5" is parsed whole, fails, and gives the default.
     */
    public static int parseIntOr(String s, int defaultVal) {
        int result = defaultVal;
        if (!TextUtils.isEmpty(s)) {
            int i = s.indexOf(".");
            String temp = s;
            if (i > 0) {
                temp = s.substring(0, i);
            }
            try {
                result = Integer.parseInt(temp);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Negatives skip formatting and use the default double text, so -1.5 gives "-1.5". If d * 1000
     * rounds below 10 (d under about 0.0095), the one-decimal "0.0" comes back. Otherwise
     * DecimalFormat prints two decimals with its default half-even rounding and the default
     * locale's symbols, so 3.14159 gives "3.14".
     */
    public static String formatDecimal(double d) {
        if (d < 0) {
            return d + "";
        }
        int n = (int) Math.round(d * 1000) / 10;
        if (n == 0) {
            return "0.0";
        }
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(d);
    }

    /**
     * Bad text prints a stack trace. It, null and empty text all give -1, the same result as a
     * real "-1".
     */
    public static float parseFloat(String s) {
        float f = -1;
        if (!TextUtils.isEmpty(s)) {
            try {
                f = Float.parseFloat(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return f;
    }

    /**
     * Null, empty or bad text gives 0, silently.
     */
    public static double parseDouble(String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                return Double.parseDouble(s);
            } catch (NumberFormatException e) {
            }
        }
        return 0;
    }

    /**
     * Negatives come back unrounded. Others are scaled by 100 and rounded with Math.round, so
     * 1.006 gives 100.6, then 101, then 1.01.
     */
    public static double roundTwoDecimals(double d) {
        if (d < 0) {
            return d;
        }
        return Math.round(d * 100) / 100.0;
    }

    /**
     * Formats to three decimals with Locale.US, whose '.' separator BigDecimal can parse;
     * negatives return at that precision. The third decimal then decides the hundredths: above 5
     * rounds up, below 5 truncates, and exactly 5 rounds to the even digit. So 1.125 gives 1125,
     * then 112, which is even, so 1.12; 1.375 gives 137, which is odd, so 138 and 1.38.
     */
    public static float roundFloatHalfUp(float result) {
        BigDecimal bd = new BigDecimal(String.format(Locale.US,"%.3f", result));
        float round_three = bd.floatValue();
        float round_two = 0.00f;
        if(round_three < 0)
            return round_three;
        int temp = 0;
        long scaled = (long) (round_three * 1000);
        temp = (int) (scaled % 10);
        if(temp > 5){
            scaled = scaled / 10 + 1;
        }else if(temp < 5){
            scaled = scaled / 10;
        }else if(temp == 5){
            scaled = scaled / 10;
            temp = (int) (scaled % 10);
            if(temp % 2 != 0){
                scaled = scaled + 1;
            }
        }
        // The quotient goes through a two-decimal Locale.US string and back, giving the float
        // nearest that two-decimal text.
        round_two = scaled/100f;
        BigDecimal bg = new BigDecimal(String.format(Locale.US,"%.2f", round_two));
        round_two = bg.floatValue();
        return round_two;
    }

    /**
     * Same steps as roundFloatHalfUp in double precision: 1.875 gives 1875, then 187, which is
     * odd, so 1.88.
     */
    public static double roundDoubleHalfUp(double result) {
        BigDecimal bd = new BigDecimal(String.format(Locale.US,"%.3f", result));
        double round_three = bd.doubleValue();
        double round_two = 0.00f;
        if(round_three < 0)
            return round_three;
        int temp = 0;
        long scaled = (long) (round_three * 1000);
        temp = (int) (scaled % 10);
        if(temp > 5){
            scaled = scaled / 10 + 1;
        }else if(temp < 5){
            scaled = scaled / 10;
        }else if(temp == 5){
            scaled = scaled / 10;
            temp = (int) (scaled % 10);
            if(temp % 2 != 0){
                scaled = scaled + 1;
            }
        }
        round_two = scaled/100.0;
        BigDecimal bg = new BigDecimal(String.format(Locale.US,"%.2f", round_two));
        round_two = bg.doubleValue();
        return round_two;
    }

    /**
     * Like parseFloat, but with a caller-chosen fallback; bad text still prints a stack trace.
     */
    public static float parseFloatOr(String s, float defaultVal) {
        float f = defaultVal;
        if (!TextUtils.isEmpty(s)) {
            try {
                f = Float.parseFloat(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return f;
    }

    /**
     * A null Uri gives an empty map. Each distinct key maps to Uri.getQueryParameter, the first
     * decoded value, so "a=1&a=2" keeps only "1".
     */
    public static HashMap<String, String> getQueryParams(Uri url) {
        HashMap<String, String> params;
        if (url == null) {
            params = new HashMap<String, String>();
        } else {
            params = new HashMap<String, String>();
            Set<String> keys = getQueryKeys(url);
            for (String key : keys) {
                String value = url.getQueryParameter(key);
                params.put(key, value);
            }
        }
        return params;
    }

    /**
     * Splits the raw query on '&' and takes each piece's text before its first '=', or the whole
     * piece when it has none. It then URL-decodes that text, which also turns '+' into a space. A
     * LinkedHashSet keeps first-seen order and drops repeats: "a=1&b&a=2" gives a, then b. A null
     * Uri throws here; getQueryParams checks for null before calling.
     */
    public static Set<String> getQueryKeys(Uri url) {
        String query = url.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }

        Set<String> names = new LinkedHashSet<String>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            int separator = query.indexOf('=', start);
            // A '=' found only in a later piece, or none at all, is clamped to the end of the
            // current piece.
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            names.add(URLDecoder.decode(name));

            // Move start past the next '&'.
            start = end + 1;
        } while (start < query.length());

        return Collections.unmodifiableSet(names);
    }

    /**
     * Null unless the service exists and reports a non-empty user name, a non-empty session and a
     * state of exactly 1.
     */
    public static AccountInfo getAccountInfo() {
        AccountInfoService as = (AccountInfoService) BundleServices
                .getService(AccountInfoService.class.getName());
        AccountInfo info = null;
        if (as != null) {
            info = as.getAccountInfo();
        }

        if (info == null || TextUtils.isEmpty(info.getUserName())
                || TextUtils.isEmpty(info.getSession()) || info.getState() != 1) {
            return null;
        }

        return info;
    }

    /**
     * Reads "deviceId" from the lottery service's extra-info Bundle; null when the service, the
     * Bundle or the key is missing.
     */
    public static String getDeviceId() {
        String deviceId = null;

        LotteryService svc = (LotteryService) BundleServices.getService(LotteryService.class
                .getName());
        if (svc != null) {
            Bundle extra = svc.getExtraInfo();
            if (extra != null) {
                deviceId = extra.getString("deviceId");
            }
        }

        return deviceId;
    }

    /**
     * Same lookup as getDeviceId, under the "deviceToken" key.
     */
    public static String getDeviceToken() {
        String deviceToken = null;

        LotteryService svc = (LotteryService) BundleServices.getService(LotteryService.class
                .getName());
        if (svc != null) {
            Bundle extra = svc.getExtraInfo();
            if (extra != null) {
                deviceToken = extra.getString("deviceToken");
            }
        }

        return deviceToken;
    }

    public static String getProductName() {
        String product = null;

        AppInfoService appsvc = (AppInfoService) BundleServices
                .getService(AppInfoService.class.getName());
        if (appsvc != null) {
            product = appsvc.getProduct();
        }

        return product;
    }

    /**
     * toString runs first, so a null label throws NullPointerException even when no event service
     * is present.
     */
    public static void addEvent(String eid, CharSequence label) {
        addEvent(eid, label.toString());
    }

    public static void addEvent(String eid, String label) {
        final EventWatcherService weu = (EventWatcherService) BundleServices
                .getService(EventWatcherService.class.getName());
        if (weu != null) {
            weu.addEvent(eid, label);
        }
    }

    public static void openUri(final String uri, final Bundle args) {
        UIBusService ubs = (UIBusService) BundleServices.getService(UIBusService.class.getName());
        if (ubs != null) {
            ubs.openUri(uri, args);
        }
    }

    /**
     * Returns the preference store held by the PluginState singleton.
     */
    public static PreferenceStore getPluginContext() {
        return PluginState.getInstance().getPreferences();
    }

    public static GameInfo getGameInfo(String gameName) {
        LotteryService serv = (LotteryService) BundleServices.getService(LotteryService.class.getName());
        if (serv != null) {
            return serv.getGameInfo(gameName);
        } else {
            return null;
        }
    }

    /**
     * Converts a game code through getGameStrByGameEn; null when there is no lottery service.
     */
    public static String getGameName(String gameCode) {
        LotteryService serv = (LotteryService) BundleServices.getService(LotteryService.class.getName());
        if (serv != null) {
            return serv.getGameStrByGameEn(gameCode);
        } else {
            return null;
        }
    }

    public static void autoLogin() {
        LotteryService serv = (LotteryService) BundleServices.getService(LotteryService.class.getName());
        if (serv != null) {
            serv.autoLogin();
        }
    }

    /**
     * Names clazz inside the plugin bundle's package. FLAG_ACTIVITY_NEW_TASK lets the intent start
     * from a context that is not an Activity.
     */
    public static Intent createActivityIntent(Class<?> clazz) {
        String packageName = ServiceHub.getInstance().getBundleContext().getBundle()
                .getPackageName();
        Intent intent = new Intent();
        intent.setClassName(packageName, clazz.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Passes the plugin's package name and the intent to StartActivityService; the call is skipped
     * when that service resolves to null.
     */
    public static void startActivity(Intent intent) {
        String packageName = ServiceHub.getInstance().getBundleContext().getBundle()
                .getPackageName();
        ServiceReference serviceR = ServiceHub.getInstance().getBundleContext()
                .getServiceReference(StartActivityService.class.getName());
        StartActivityService service = (StartActivityService) ServiceHub.getInstance()
                .getBundleContext().getService(serviceR);
        if (service != null) {
            service.StartActivity(packageName, intent);
        }
    }

    /**
     * Splits matches into one list per match day and keeps input order within each day; this
     * method does not sort. Days ascend in string order when order is true and descend when false,
     * since each bucket is then inserted at index 0. Days d2, d1, d2 with order true give [[d1],
     * [d2, d2]]; with false they give [[d2, d2], [d1]]. A null list gives an empty result.
     */
    public static List<List<LiveScoreMatchInfo>> groupLiveScoreByDay(List<LiveScoreMatchInfo> list, boolean order) {
        List<List<LiveScoreMatchInfo>> lsmatches = new ArrayList<List<LiveScoreMatchInfo>>();
        Map<String, List<LiveScoreMatchInfo>> map = new TreeMap<String, List<LiveScoreMatchInfo>>();
        if (list != null) {
            List<LiveScoreMatchInfo> item;
            item = new ArrayList<LiveScoreMatchInfo>();
            for (int i = 0; i < list.size(); i++) {
                LiveScoreMatchInfo match = list.get(i);
                if (i == 0 || (!map.containsKey(match.getMatchDay()))) {
                    ArrayList<LiveScoreMatchInfo> temp = new ArrayList<LiveScoreMatchInfo>();
                    String date = match.getMatchDay();
                    temp.add(match);
                    map.put(date, temp);
                } else {
                    map.get(match.getMatchDay()).add(match);
                }

            }
        }
        if (map.size() > 0) {

            Iterator<String> keys = map.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                if (map.get(key) != null && map.get(key).size() > 0) {
                    if (order) {
                        lsmatches.add(map.get(key));
                    } else {
                        lsmatches.add(0, map.get(key));
                    }
                }

            }

        }

        return lsmatches;
    }

    /**
     * Sorts the caller's list in place with BasketballMatchComparator, then splits it by match
     * day. With order true, days and matches ascend. With order false, the list is walked from its
     * end, so both descend: sorted A1, A2, B1 gives [[B1], [A2, A1]]. A null list gives an empty
     * result.
     */
    public static List<List<BasketballMatchInfo>> groupBasketballByDay(List<BasketballMatchInfo> list,
                                                                              boolean order) {
        List<List<BasketballMatchInfo>> lsmatches = new ArrayList<List<BasketballMatchInfo>>();
        Map<String, List<BasketballMatchInfo>> map = new TreeMap<String, List<BasketballMatchInfo>>();
        if (list != null) {
            Collections.sort(list, new BasketballMatchComparator());
        }
        if (list != null) {
            List<BasketballMatchInfo> item;
            if (order) {
                item = new ArrayList<BasketballMatchInfo>();
                for (int i = 0; i < list.size(); i++) {
                    BasketballMatchInfo match = list.get(i);
                    if (i == 0 || (!map.containsKey(match.getMatchDay()))) {
                        ArrayList<BasketballMatchInfo> temp = new ArrayList<BasketballMatchInfo>();
                        String date = match.getMatchDay();
                        temp.add(match);
                        map.put(date, temp);
                    } else {
                        map.get(match.getMatchDay()).add(match);
                    }

                }
            } else {
                item = new ArrayList<BasketballMatchInfo>();
                for (int i = list.size() - 1; i >= 0; i--) {
                    BasketballMatchInfo match = list.get(i);
                    if (i == (list.size() - 1) || (!map.containsKey(match.getMatchDay()))) {
                        ArrayList<BasketballMatchInfo> temp = new ArrayList<BasketballMatchInfo>();
                        String date = match.getMatchDay();
                        temp.add(match);
                        map.put(date, temp);
                    } else {
                        map.get(match.getMatchDay()).add(match);
                    }

                }
            }
        }

        if (map.size() > 0) {

            Iterator<String> keys = map.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                if (map.get(key) != null && map.get(key).size() > 0) {
                    if (order) {
                        lsmatches.add(map.get(key));
                    } else {
                        lsmatches.add(0, map.get(key));
                    }
                }

            }

        }

        return lsmatches;
    }

    /**
     * Same steps as groupBasketballByDay, sorting in place with LiveScoreMatchComparator. Unlike
     * groupLiveScoreByDay, order false also reverses the matches within each day.
     */
    public static List<List<LiveScoreMatchInfo>> groupLiveScoreByDayReversed(List<LiveScoreMatchInfo> list,
                                                                                    boolean order) {
        List<List<LiveScoreMatchInfo>> lsmatches = new ArrayList<List<LiveScoreMatchInfo>>();
        Map<String, List<LiveScoreMatchInfo>> map = new TreeMap<String, List<LiveScoreMatchInfo>>();
        if (list != null) {
            Collections.sort(list, new LiveScoreMatchComparator());
        }
        if (list != null) {
            List<LiveScoreMatchInfo> item;
            if (order) {
                item = new ArrayList<LiveScoreMatchInfo>();
                for (int i = 0; i < list.size(); i++) {
                    LiveScoreMatchInfo match = list.get(i);
                    if (i == 0 || (!map.containsKey(match.getMatchDay()))) {
                        ArrayList<LiveScoreMatchInfo> temp = new ArrayList<LiveScoreMatchInfo>();
                        String date = match.getMatchDay();
                        temp.add(match);
                        map.put(date, temp);
                    } else {
                        map.get(match.getMatchDay()).add(match);
                    }

                }
            } else {
                item = new ArrayList<LiveScoreMatchInfo>();
                for (int i = list.size() - 1; i >= 0; i--) {
                    LiveScoreMatchInfo match = list.get(i);
                    if (i == (list.size() - 1) || (!map.containsKey(match.getMatchDay()))) {
                        ArrayList<LiveScoreMatchInfo> temp = new ArrayList<LiveScoreMatchInfo>();
                        String date = match.getMatchDay();
                        temp.add(match);
                        map.put(date, temp);
                    } else {
                        map.get(match.getMatchDay()).add(match);
                    }

                }
            }
        }

        if (map.size() > 0) {

            Iterator<String> keys = map.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                if (map.get(key) != null && map.get(key).size() > 0) {
                    if (order) {
                        lsmatches.add(map.get(key));
                    } else {
                        lsmatches.add(0, map.get(key));
                    }
                }

            }

        }

        return lsmatches;
    }

    /**
     * Adds one entry per item, its getTeamInfoArray result, in item order; null input gives an
     * empty list. getRankTeamInfos does the same for rank items.
     */
    public static List<List<ArenaStoreAgendaTeaminfo>> getAgendaTeamInfos(
            List<ArenaStoreAgendaTeamItem> teams) {
        List<List<ArenaStoreAgendaTeaminfo>> atinfos = new ArrayList<List<ArenaStoreAgendaTeaminfo>>();
        if (teams != null) {
            for (int i = 0; i < teams.size(); i++) {
                atinfos.add(teams.get(i).getTeamInfoArray());
            }
        }
        return atinfos;
    }

    public static List<List<ArenaStoreRankTeaminfo>> getRankTeamInfos(List<ArenaStoreRankTeamItem> teams) {
        List<List<ArenaStoreRankTeaminfo>> atrankinfos = new ArrayList<List<ArenaStoreRankTeaminfo>>();
        if (teams != null) {
            for (int i = 0; i < teams.size(); i++) {
                atrankinfos.add(teams.get(i).getTeamInfoArray());
            }
        }
        return atrankinfos;
    }

    /**
     * Uses a fixed absolute tolerance of 1e-7. Adjacent floats at 1.0 are about 1.19e-7 apart, so
     * values of magnitude 1 or more match only when identical.
     */
    public static boolean floatEquals(float x, float y) {
        if (Math.abs(x - y) > 1e-7f) {
            return false;
        } else {
            return true;
        }
    }
}
