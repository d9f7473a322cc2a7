/*
 * Collects app and device details, buffers custom events, and stores and uploads session data for
 * analytics. Public calls such as init, startSession, addEvent and endSession run on the caller's
 * thread. Cache, crash-log and upload work is posted to one background HandlerThread, so those
 * tasks run one at a time in posting order. Sessions are JSON objects keyed by deviceId plus
 * session start time. They are kept in two private files whose text is passed through native
 * method1/method2 with appKey and Base64. Config parameters come back from postRequest, are
 * announced with a CONFIG_PARAMS_UPDATE broadcast, and may schedule a periodic refresh or a
 * limited retry on the main handler.
 */
package com.netease.tech.analysis;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton created in the static initializer; callers reach it through getInstance,
 * and init must run before startSession so appKey, deviceId and the header fields are filled.
 */
public class MobileAnalysis {
    /**
     * True only if the native library loaded; while false, loadCachedArray returns null and
     * saveCachedArray writes nothing, so events cannot persist across flushes.
     */
    private static boolean libraryLoaded = false;
    /**
     * Assigned at the end of the static block, after the library load attempt, so the constructor
     * always runs with libraryLoaded already settled.
     */
    private static final MobileAnalysis instance;
    public static final String CONFIG_PARAMS_UPDATE = "com.netease.mobileagent.CONFIG_PARAMS_UPDATE";

    Context appContext;
    /**
     * Read from manifest metadata and passed to the native methods when writing or reading cache
     * files, which is why a changed key clears the caches.
     */
    String appKey;
    private String appVersion;
    private String channelName;
    private String deviceModel;
    private String osVersion;
    private String networkType;
    private String simOperator;
    private String screenSize;
    /**
     * Chosen in readAppMetadata from the telephony device id, then the Wi-Fi MAC, then
     * fallbackDeviceId, and used as the first half of every session id.
     */
    String deviceId;
    private String userCode;
    private String channel;
    private long sessionEndTime;
    /**
     * Set by startSession; together with deviceId it forms the session id "s", so events flushed
     * during one session append to the same cached session.
     */
    long sessionStartTime;
    private String xData;
    private String fallbackDeviceId;

    private final int mode = 1;

    /**
     * Guarded by this object's monitor in addEvent; while true, further events only join
     * pendingEvents and no new delayed task is posted.
     */
    boolean flushScheduled;
    /**
     * Checked in postRequest so a periodic config refresh is only scheduled while a session is
     * open.
     */
    boolean inSession = false;
    /**
     * Created and registered once per session in startSession and dropped in endSession.
     */
    NetworkChangeReceiver sessionMonitor;

    /**
     * Counts consecutive config-request failures; reset by startSession and by a successful config
     * response, and compared against 2 to limit retries.
     */
    private int retryCount = 0;

    /**
     * Events waiting to be written by flushEvents; both it and addEvent are synchronized on this
     * object, so reads and writes happen under the same lock.
     */
    ArrayList<SessionInfo> pendingEvents = new ArrayList<SessionInfo>();

    /**
     * Refilled in place by parseConfigParams; getConfigParams hands out this same list, so callers
     * see later updates and the clear on the next parse.
     */
    List<TagInfo> configParams = new ArrayList<TagInfo>();

    /**
     * Bound to the "ntes_analysis" HandlerThread looper; every cache, crash and upload task is
     * posted here.
     */
    private Handler workHandler;
    /**
     * Bound to the looper of the thread that first loads the class, and used for delayed config
     * retries and refreshes.
     */
    Handler mainHandler;

    /**
     * Runs the full init with no xData or channel, then also calls the two-argument PageTracker
     * init after the five-argument one has already run.
     */
    @Deprecated
    public void init(Context appContext, String fallbackDeviceId, String usercode) {
        init(appContext, fallbackDeviceId, usercode, null, null);
        PageTracker.getInstance().init(appContext, fallbackDeviceId);
    }

    public List<TagInfo> getConfigParams(){
        return configParams;
    }

    /**
     * Does nothing when appContext is null. Otherwise it stores the application context and caller
     * values first, because readAppMetadata reads channel and fallbackDeviceId. Metadata must be
     * read before the key check, since that check compares against the freshly read appKey.
     */
    public void init(Context appContext, String fallbackDeviceId, String usercode, String xData, String channel) {
        if (appContext != null) {
            this.appContext = appContext.getApplicationContext();
            this.fallbackDeviceId = fallbackDeviceId;
            this.userCode = usercode;
            this.xData = xData;
            this.channel = channel;
            readAppMetadata(appContext);
            clearCacheIfAppKeyChanged(appContext);
            PageTracker.getInstance().init(appContext, fallbackDeviceId, xData);
        }
    }

    /**
     * Runs on first launch, when no key is stored, and whenever the manifest key differs from the
     * stored one. It deletes both cache files, which were written with the previous key, and then
     * records the current key.
     */
    private void clearCacheIfAppKeyChanged(Context context) {
        String lastAppKey = PreferenceManager.getDefaultSharedPreferences(context).getString("key_appid", null);
        if (TextUtils.isEmpty(lastAppKey) || !TextUtils.equals(appKey, lastAppKey)) {
            deleteCachedFile(context, "com_netease_tech_event");
            deleteCachedFile(context, "com_netease_tech_error");
            SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
            e.putString("key_appid", appKey);
            e.commit();
        }
    }

    public void setXData(String xData) {
        this.xData = xData;
    }

    /**
     * Creating a Handler with no looper argument needs a Looper on the current thread, so the
     * first thread to touch this class must have one, such as the main thread.
     */
    private MobileAnalysis() {
        mainHandler = new Handler();
        final HandlerThread h = new HandlerThread("ntes_analysis");
        h.start();
        workHandler = new Handler(h.getLooper());
        PageTracker.getInstance().setHandler(workHandler);
    }

    /**
     * Returns "unknown" without the network-state permission or a connectivity service. A
     * connected Wi-Fi network gives "WIFI", and a connected mobile network gives its subtype name,
     * for example "LTE". Wi-Fi is checked first, so it wins when both are connected.
     */
    public String getAccess(Context ctx) {

        if (ctx.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE", ctx.getPackageName()) != PackageManager.PERMISSION_GRANTED)
            return "unknown";
        ConnectivityManager connectivityManager = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return "unknown";
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork != null && wifiNetwork.getState() == NetworkInfo.State.CONNECTED)
            return "WIFI";
        NetworkInfo netWork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netWork != null && netWork.getState() == NetworkInfo.State.CONNECTED)
            return netWork.getSubtypeName();
        return "unknown";
    }

    public void addEvent(String eventName, String page) {
        addEvent(eventName, page, null);
    }

    /**
     * Only the first event after the flag is cleared posts a FlagResetTask 5000 ms later; events
     * added while the flag is set just accumulate in pendingEvents.
     */
    public synchronized void addEvent(SessionInfo e) {
        pendingEvents.add(e);
        if (!flushScheduled) {
            flushScheduled = true;
            workHandler.postDelayed(new FlagResetTask(this), 5*1000);
        }
    }

    /**
     * Stamps startTime with the current time; endTime stays at the SessionInfo default because it
     * is never set here.
     */
    public void addEvent(String eventName, String page, String desc) {
        SessionInfo s = new SessionInfo();
        s.name = eventName;
        s.page = page;
        s.desc = desc;
        s.startTime = System.currentTimeMillis();

        addEvent(s);
    }

    public void addPageCreateEvent(String pageName) {
        PageTracker.getInstance().addPageCreateEvent(pageName);
    }

    public void addPageResumeEvent(String pageName) {
        PageTracker.getInstance().addPageResumeEvent(pageName);
    }

    public void addUrlEvent(String url, long time, long succeeded, int status, String response) {
        PageTracker.getInstance().addUrlEvent(url, time, succeeded, status, response);
    }

    public void addLaunchStartEvent() {
        PageTracker.getInstance().addLaunchStartEvent();
    }

    public void addLaunchFinishEvent() {
        PageTracker.getInstance().addLaunchFinishEvent();
    }


    private SharedPreferences getHeaderPreferences(Context ctx) {
        return ctx.getSharedPreferences("com_netease_tech_event_header", 0);
    }

    /**
     * Rejects null and anything shorter than 10 characters, measured before trimming, and ids made
     * only of '0' and ':'. For example, "000000000000000" and "00:00:00:00:00:00" fail, while
     * "00:1a:2b:3c:4d:5e" passes at '1'.
     */
    private boolean isValidId(String id) {
        if (id == null || id.length() < 10)
            return false;
        String trimmedId = id.trim();
        for (int i = 0; i < trimmedId.length(); i++) {
            if (trimmedId.charAt(i) != '0' && trimmedId.charAt(i) != ':')
                return true;
        }
        return false;
    }

    /**
     * Its boolean result is not used by init. An early false leaves later fields such as
     * screenSize unset, and a missing package name is only logged and still returns true.
     */
    private boolean readAppMetadata(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                Logger.error("ntes_analysis", "info is null.");
                return false;
            }
            // APPBI_APPKEY takes precedence over APPKEY when it is present and non-empty.
            if (appInfo.metaData.containsKey("APPBI_APPKEY") && !TextUtils.isEmpty(appInfo.metaData.get("APPBI_APPKEY").toString())) {
                appKey = appInfo.metaData.get("APPBI_APPKEY").toString();
            } else {
                appKey = appInfo.metaData.get("APPKEY").toString();
            }
            appVersion = appInfo.metaData.get("VERSION").toString();

            // An explicit channel argument beats the manifest "Channel" entry, which beats the
            // built-in default; the stored value in the header preferences below can still
            // override all three.
            if (TextUtils.isEmpty(channel)) {
                Object channelMeta = appInfo.metaData.get("Channel");
                channelName = channelMeta != null ? channelMeta.toString() : null;
                if (channelName == null)
                    channelName = "netease";
            } else
                channelName = channel;

            TelephonyManager info = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (info == null) {
                Logger.warn("ntes_analysis", "No IMEI.");
                return false;
            }
            deviceModel = Build.MODEL;
            osVersion = Build.VERSION.RELEASE;
            networkType = getAccess(ctx);
            simOperator = info.getSimOperatorName();
            deviceId = info.getDeviceId();
            // Falls back from the telephony id to the Wi-Fi MAC and then to the caller's
            // fallbackDeviceId. Each candidate must pass isValidId, and if none does, the method
            // returns before screen size and channel storage are handled.
            if (!isValidId(deviceId)) {
                WifiManager wifiMgr = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                deviceId = wifiInfo.getMacAddress();
                if (!isValidId(deviceId)) {
                    Logger.warn("ntes_analysis", "No WIFI MAC..");
                    deviceId = this.fallbackDeviceId;
                    if (!isValidId(deviceId)) {
                        return false;
                    }
                }
            }
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            // Formatted as width*height in pixels, for example "1080*1920".
            screenSize = dm.widthPixels + "*" + dm.heightPixels;

            SharedPreferences p = getHeaderPreferences(ctx);
            if (p == null) {
                Logger.error("ntes_analysis", "header_preferences == null.");
                return false;
            }
            SharedPreferences.Editor e = p.edit();
            // The first resolved channel is saved and then wins on every later run. If the first
            // init stored "a", a later init with channel "b" still reports "a".
            String tmpCN = p.getString("channel", "");
            if (TextUtils.isEmpty(tmpCN))
                e.putString("channel", channelName);
            else
                channelName = tmpCN;
            e.commit();
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug("ntes_analysis", "NameNotFoundException", e);
        }
        ;

        return true;
    }

    /**
     * Resets the retry counter and stamps the start time before posting tasks, because posted work
     * builds the session id from sessionStartTime. The worker runs tasks in posting order: the
     * event-cache task, then the crash-log save, then the error-cache task, so the error file is
     * handled after the crash log is added. The receiver is registered only if none is held
     * already.
     */
    public void startSession(Context context) {
        PageTracker.getInstance().startSession(context);
        retryCount = 0;
        sessionStartTime = System.currentTimeMillis();
        postSessionStart();

        if (sessionMonitor == null) {
            sessionMonitor = new NetworkChangeReceiver(this);
            sessionMonitor.registerReceiver(appContext);
        }

        instance.postCacheTask(context, "com_netease_tech_event");
        saveCrashLogAsync(context);
        instance.postCacheTask(context, "com_netease_tech_error");

        inSession = true;
    }

    /**
     * inSession is cleared first so a config response arriving later schedules no refresh.
     * sessionEndTime is set before the ContextSyncTask is posted, and the event-cache task is
     * queued behind it on the same worker thread. Failures while unregistering the receiver are
     * swallowed, and sessionMonitor is then left non-null.
     */
    public void endSession(Context context) {
        PageTracker.getInstance().endSession(context);
        inSession = false;
        sessionEndTime = System.currentTimeMillis();
        saveEventsAsync(context);
        instance.postCacheTask(context, "com_netease_tech_event");

        if (sessionMonitor != null) {
            try {
                sessionMonitor.unregisterReceiver(appContext);
                sessionMonitor = null;
            } catch (Exception e) {
            }
        }
    }

    public void saveCrashLogAsync(Context appContext) {
        workHandler.post(new ContextInitTask(this, appContext));
    }

    public void saveEventsAsync(Context appContext) {
        workHandler.post(new ContextSyncTask(this, appContext));
    }

    /**
     * Does nothing with no pending events or a null context. If the last cached session has the id
     * deviceId_sessionStartTime, for example "abc1234567_1000", the pending events are appended to
     * its "e" array. Otherwise a new session with a fresh header is added. The whole array is
     * rewritten, and pendingEvents is cleared only after the save call, so a JSONException keeps
     * the events for the next flush.
     */
    final synchronized void flushEvents(Context appContext) {
        if (pendingEvents.size() == 0 || appContext == null)
            return;
        JSONArray cachedSessions = loadCachedArray(appContext, "com_netease_tech_event");
        JSONObject header = buildHeader();
        if (header == null)
            return;
        try {
            if (cachedSessions == null)
                cachedSessions = new JSONArray();
            String lastCachedSessionId = null;
            JSONObject lastCachedSession = null;
            if (cachedSessions.length() > 0) {
                // Only the last cached session is compared, so events join an older session only
                // when it is still the newest entry in the file.
                lastCachedSession = (JSONObject) cachedSessions.get(cachedSessions.length() - 1);
                if (lastCachedSession != null)
                    lastCachedSessionId = lastCachedSession.getString("s");
            }

            if ((deviceId + "_" + sessionStartTime).equals(lastCachedSessionId)) {
                JSONArray events = lastCachedSession.getJSONArray("e");
                if (events == null) {
                    events = new JSONArray();
                    lastCachedSession.put("e", events);
                }
                // Each event becomes n, st and et, plus p and d only when non-empty; the branch
                // below builds events the same way.
                for (SessionInfo se : pendingEvents) {
                    JSONObject event = new JSONObject();
                    event.put("n", se.name);
                    event.put("st", se.startTime);
                    event.put("et", se.endTime);
                    if (!TextUtils.isEmpty(se.page))
                        event.put("p", se.page);
                    if (!TextUtils.isEmpty(se.desc))
                        event.put("d", se.desc);
                    events.put(event);
                }
            } else {
                JSONObject session = new JSONObject();
                session.put("i", header);

                session.put("s", deviceId + "_" + sessionStartTime);
                JSONArray events = new JSONArray();
                for (SessionInfo se : pendingEvents) {
                    JSONObject event = new JSONObject();
                    event.put("n", se.name);
                    event.put("st", se.startTime);
                    event.put("et", se.endTime);
                    if (!TextUtils.isEmpty(se.page))
                        event.put("p", se.page);
                    if (!TextUtils.isEmpty(se.desc))
                        event.put("d", se.desc);
                    events.put(event);
                }
                session.put("e", events);
                /* add new session */
                cachedSessions.put(session);
            }

            /*save session arrays to cached file*/
            deleteCachedFile(appContext, "com_netease_tech_event");
            this.saveCachedArray(appContext, cachedSessions, "com_netease_tech_event");
            /*clear pending events*/
            pendingEvents.clear();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops the first triSize sessions and keeps the rest in order. For example, 5 sessions with
     * triSize 2 keep entries 2 to 4. If the file holds triSize sessions or fewer, or cannot be
     * read, the file is deleted.
     */
    void trimCachedEvents(Context appContext, String fileName, int triSize) {
        JSONArray cachedSessions = loadCachedArray(appContext, fileName);
        if (cachedSessions != null && cachedSessions.length() > triSize) {
            try {
                JSONArray newArray = new JSONArray();
                for (int i = 0; i < cachedSessions.length() - triSize; i++) {
                    newArray.put(cachedSessions.get(i + triSize));
                }

                /*update cached file*/
                deleteCachedFile(appContext, fileName);
                this.saveCachedArray(appContext, newArray, fileName);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            deleteCachedFile(appContext, fileName);
        }
    }

    /**
     * Returns null when the library is not loaded, the file is missing or empty, or decoding or
     * parsing fails. Callers treat null as an empty cache. The file is read in 512-byte chunks,
     * Base64-decoded, passed to method2 with appKey, and then parsed as a JSON array.
     */
    private JSONArray loadCachedArray(Context appContext, String fileName) {
        FileInputStream inp = null;
        JSONArray cachedSessions = null;
        try {
            if (MobileAnalysis.libraryLoaded) {
                inp = appContext.openFileInput(fileName);
                StringBuffer sb = new StringBuffer();
                byte[] buffer = new byte[512];
                int readBytes = 0;
                while ((readBytes = inp.read(buffer)) != -1) {
                    String tmp = new String(buffer, 0, readBytes);
                    sb.append(tmp);
                }
                if (sb.length() == 0)
                    return cachedSessions;
                String encryptMsg = sb.toString();
                byte[] dec = Base64Codec.decode(encryptMsg);
                String decMsg = MobileAnalysis.getInstance().method2(dec, appKey);
                cachedSessions = new JSONArray(decMsg);
            }
        } catch (UnsatisfiedLinkError e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e) {
            Logger.debug("ntes_analysis", "getCachedMessageBody FileNotFoundException");
        } catch (OutOfMemoryError e) {
            Logger.error("ntes_analysis", "OutOfMemoryError");
        } catch (JSONException e) {
            Logger.debug("ntes_analysis", "Fail to construct json message.");
        } catch (Exception e) {
            Logger.debug("ntes_analysis", "getCachedMessageBody Exception");
        } finally {
            if (null != inp) {
                try {
                    inp.close();
                } catch (IOException e) {
                    Logger.error("ntes_analysis", "FileInputStream close IOException");
                }
            }
        }

        return cachedSessions;
    }

    /**
     * Writes Base64 text of method1's output for the array's JSON. Mode 0 replaces any existing
     * file, and I/O and memory errors are swallowed, so callers cannot tell whether anything was
     * written.
     */
    private void saveCachedArray(Context ctx, JSONArray o, String fileName) {
        try {
            if (MobileAnalysis.libraryLoaded) {
                FileOutputStream fos = ctx.openFileOutput(fileName, 0);
                try {
                    byte[] enc = MobileAnalysis.getInstance().method1(o.toString(), appKey);
                    fos.write(Base64Codec.encode(enc).getBytes("utf-8"));
                } finally {
                    fos.close();
                }
            }
        } catch (UnsatisfiedLinkError e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } catch (OutOfMemoryError e) {
        }
    }


    /**
     * Snapshot of the current device, app and session fields; op, uc and x appear only when
     * non-empty, and the begin and end times are sent as strings.
     */
    final JSONObject buildHeader() {
        JSONObject header = new JSONObject();
        try {
            header.put("u", this.deviceId);
            header.put("sv", "1");
            header.put("id", this.appKey);
            header.put("v", this.appVersion);
            header.put("c", this.channelName);
            header.put("r", this.screenSize);
            header.put("nt", this.networkType);
            if (!TextUtils.isEmpty(this.simOperator))
                header.put("op", this.simOperator);
            header.put("bg", "" + this.sessionStartTime);
            header.put("nd", "" + this.sessionEndTime);
            if (!TextUtils.isEmpty(this.userCode))
                header.put("uc", this.userCode);//this is usercode
            header.put("m", this.deviceModel);
            header.put("o", this.osVersion);
            if (!TextUtils.isEmpty(this.xData))
                header.put("x", this.xData);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return header;
    }

    /**
     * Adds one crash session only when CatchLogError finds matching text. It holds the header,
     * session id and an "f" object with log text "c" and time "t", and is appended to the error
     * cache, which is then rewritten.
     */
    final void saveCrashLog(Context appContext) {

        if (appContext == null)
            return;

        String err = "";
        err = CatchLogError(appContext);

        if (TextUtils.isEmpty(err)) {
            return;
        }

        JSONArray cachedSessions = loadCachedArray(appContext, "com_netease_tech_error");

        JSONObject session = new JSONObject();
        JSONObject header = buildHeader();
        try {
            session.put("i", header);
            session.put("s", this.deviceId + "_" + this.sessionStartTime);
            JSONObject event = new JSONObject();

            event.put("c", err);
            event.put("t", System.currentTimeMillis());
            session.put("f", event);

            if (cachedSessions == null)
                cachedSessions = new JSONArray();
            /* add new session into session arrays*/
            cachedSessions.put(session);

            /*save session arrays to cached file*/
            deleteCachedFile(appContext, "com_netease_tech_error");
            this.saveCachedArray(appContext, cachedSessions, "com_netease_tech_error");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }


    }

    /**
     * Dumps this package's AndroidRuntime error lines from logcat in raw format. Lines containing
     * "thread attach failed" are left out of the text, but every line still counts toward the two
     * checks. The text is returned only if some line mentions "exception" in any case and some
     * line contains the package name. The log buffer is then cleared, so each crash is read at
     * most once; any failure yields "".
     */
    public String CatchLogError(Context context) {
        if (context == null) {
            return "";
        }
        String tag = "AndroidRuntime:E";
        String result = "";
        boolean hasIndexOfException = false;
        boolean errorDispatchMessage = false;
        try {
            String packageName = context.getPackageName();
            List<String> cmds = new ArrayList<String>();
            cmds.add("logcat");
            cmds.add("-d");
            cmds.add("-v");
            cmds.add("raw");
            cmds.add("-s");
            cmds.add(tag);
            cmds.add("-p");
            cmds.add(packageName);

            Process process = Runtime.getRuntime().exec(cmds.toArray(new String[cmds.size()]));
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);

            try {
                String line = br.readLine();
                while (line != null) {
                    if (line.indexOf("thread attach failed") < 0) {
                        result += line + "\n";
                    }
                    if (!hasIndexOfException && line.toLowerCase().indexOf("exception") >= 0) {
                        hasIndexOfException = true;
                    }
                    if (!errorDispatchMessage && line.indexOf(packageName) >= 0) {
                        errorDispatchMessage = true;
                    }
                    line = br.readLine();
                }
            } finally {
                br.close();
                process.destroy();
            }

            int len = result.length();
            if (len <= 0 || !hasIndexOfException || !errorDispatchMessage) {
                result = "";
            }
            try {
                Process clearProcess = Runtime.getRuntime().exec("logcat -c");
                try {
                    clearProcess.waitFor();
                } finally {
                    clearProcess.destroy();
                }
            } catch (Exception e) {
                Logger.error("MobileAgent", "Failed to clear log");
            }
        } catch (Exception e) {
            result = "";
            Logger.error("MobileAgent", "Failed to catch error log");
        }
        return result;
    }



    /**
     * A null context is ignored; deleting a missing file has no effect.
     */
    final void deleteCachedFile(Context ctx, String fileName) {
        if (null != ctx)
            ctx.deleteFile(fileName);
    }

    final void postSessionStart() {
        workHandler.post(new UploadDeviceInfoTask(this));
    }

    /**
     * Skipped for a null context; otherwise a CachedDataUploadTask for the named file is queued
     * behind any earlier worker tasks.
     */
    private void postCacheTask(Context appContext, String fileName) {
        if (appContext != null) {
            workHandler.post(new CachedDataUploadTask(this, appContext, fileName));
        }
    }

    /**
     * Builds a one-session array in the same shape saveCrashLog uses, but hands it straight to an
     * UploadJsonTask instead of caching it.
     */
    public void sendCrashMsg(Context context, String content) {
        JSONArray cachedSessions = new JSONArray();
        JSONObject session = new JSONObject();
        JSONObject header = buildHeader();
        try {
            session.put("i", header);
            session.put("s", this.deviceId + "_" + this.sessionStartTime);
            JSONObject event = new JSONObject();

            event.put("c", content);
            event.put("t", System.currentTimeMillis());
            session.put("f", event);


            /* add new session into session arrays*/
            cachedSessions.put(session);


        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        workHandler.post(new UploadJsonTask(this, cachedSessions, context));
    }

    /**
     * Besides answering, it overwrites networkType with the active network's lowercase type name,
     * for example "wifi", so later headers carry this value instead of getAccess's form. It
     * returns true when the mobile or Wi-Fi network is connected.
     */
    final boolean isNetworkAvailable(Context appContext) {
        if (appContext == null)
            return true;
        ConnectivityManager mConnectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) {
            return false;
        }
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo == null) {
            return false;
        }
        try {
            networkType = mNetworkInfo.getTypeName().toLowerCase();
        } catch (Exception e) {
        }
        boolean isConnected = false;
        if (mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                && mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
            isConnected = true;
        } else if (mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
                && mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            isConnected = true;
        }
        return isConnected;
    }

    public void sendErrorLog(String crashes) {
        workHandler.post(new HttpsFailReportTask(this, crashes));
    }

    /**
     * Ignored when the name is empty or the body is null; the bytes and gzip flag go unchanged to
     * a CustomLogUploadTask.
     */
    public void sendCustomLog(String fileName, boolean is_gzip, byte[] fbody) {
        if (!TextUtils.isEmpty(fileName) && fbody != null)
            workHandler.post(new CustomLogUploadTask(this, fileName, is_gzip, fbody));
    }

    /**
     * Sends the string as UTF-8 bytes with the gzip flag false, and does nothing if either
     * argument is empty.
     */
    public void sendCustomLog(String fileName, String fbody) {
        if (TextUtils.isEmpty(fbody) || TextUtils.isEmpty(fileName))
            return;
        else {
            try {
                sendCustomLog(fileName, false, fbody.getBytes("utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the complete gzip stream, since finish writes the trailer before the bytes are
     * copied. It returns null if compression throws.
     */
    public byte[] doGzip(byte[] data) {
        byte[] returngzip = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gos = null;
        try {
            gos = new GZIPOutputStream(bos);
            gos.write(data);
            gos.flush();
            gos.finish();
            returngzip = bos.toByteArray();
        } catch (Exception ex) {
        } finally {
            if (gos != null)
                try {
                    gos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return returngzip;
    }

    /**
     * Fire-and-forget POST of the raw bytes with a 10 s connect timeout and a 30 s read timeout.
     * The status code is only logged, and each call builds and shuts down its own client.
     */
    void postBytes(String url, byte[] gzipData) {
        HttpPost post = new HttpPost(url);

        BasicHttpParams httpParameters = new BasicHttpParams();
        int timeoutConnection = 10000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        int timeoutSocket = 30000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpClientConfigurer.configure(client, appContext);
        HttpResponse response;
        try {
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(gzipData);
            post.setEntity(byteArrayEntity);
            response = client.execute(post);
            Logger.debug("ntes_analysis", "Sent message " + response.getStatusLine().getStatusCode());
        } catch (ClientProtocolException e) {
            Logger.error("ntes_analysis", "ClientProtocolException,Failed to send message.");
        } catch (IOException e) {
            Logger.error("ntes_analysis", "IOException,Failed to send message.");
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    void postString(String url, String input) {
        try {
            byte[] data = input.getBytes("UTF-8");
            postBytes(url, data);
        } catch (UnsupportedEncodingException exce) {
            exce.printStackTrace();
        }
    }

    /**
     * Returns true only on HTTP 200, with 10 s connect and read timeouts. When updateConfig is
     * set, success resets retries and parses the body, unzipping it if the response is
     * gzip-encoded, and broadcasts the result. Any non-200 code or exception goes through
     * reportConfigFailure, which broadcasts the failure and may schedule a retry.
     */
    boolean postRequest(String url, String input, boolean updateConfig) {
        HttpPost post = new HttpPost(url);

        BasicHttpParams httpParameters = new BasicHttpParams();
        int timeoutConnection = 10000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        int timeoutSocket = 10000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpClientConfigurer.configure(client, appContext);
        HttpResponse response;
        try {
            post.setEntity(new ByteArrayEntity(input.getBytes("UTF-8")));
            response = client.execute(post);
            int code = response.getStatusLine().getStatusCode();
            if (code == 200) {
                Logger.debug("ntes_analysis", "Sent message ok");
                if (updateConfig) {
                    configState = stateOk;
                    retryCount = 0;
                    Intent intent = new Intent();
                    intent.setAction(CONFIG_PARAMS_UPDATE);
                    InputStream stream = response.getEntity().getContent();
                    Header contentEncoding = response.getEntity().getContentEncoding();
                    if (contentEncoding != null && contentEncoding.getValue() != null && contentEncoding.getValue().contains("gzip"))
                        stream = new GZIPInputStream(stream);
                    byte[] b = readStream(stream);
                    if (b == null) {
                        intent.putExtra("result", false);
                        intent.putExtra("content", "stream to byte[] error");
                        appContext.sendBroadcast(intent);
                    } else {
                        String strConfig = new String(b, "utf-8");
                        parseConfigParams(strConfig);
                        // the largest positive refresh interval (in hours) schedules the next update
                        int interval = -1;
                        for (TagInfo tag : configParams)
                            interval = (tag.refresh > 0 && interval < tag.refresh) ? tag.refresh : interval;

                        if (interval > 0 && inSession)
                            mainHandler.postDelayed(new ReconnectTask(this), interval * 60 * 60 * 1000L);
                        intent.putExtra("result", true);
                        appContext.sendBroadcast(intent);
                    }
                    if (stream != null)
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
                return true;
            } else {
                Logger.debug("ntes_analysis", "Failed to send message.");
                if (updateConfig)
                    reportConfigFailure("httpCode=" + code);
                return false;
            }
        } catch (ClientProtocolException e) {
            Logger.error("ntes_analysis", "ClientProtocolException,Failed to send message.");
            if (updateConfig)
                reportConfigFailure(e.getMessage());
            return false;
        } catch (Exception e) {
            Logger.error("ntes_analysis", input.toString());
            if (updateConfig)
                reportConfigFailure(e.getMessage());
            return false;
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * The list is cleared first, so a parse error leaves only the entries read before the bad
     * element. Each element must have pname, pvalue and an integer prefresh.
     */
    private void parseConfigParams(String configParamsString) {
        configParams.clear();
        try {
            JSONArray ja = new JSONArray(configParamsString);
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                TagInfo t = new TagInfo();
                t.name = jo.getString("pname");
                t.value = jo.getString("pvalue");
                t.refresh = jo.getInt("prefresh");
                configParams.add(t);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the config state failed and broadcasts the reason. A RetryReportTask is posted 30 s
     * later only while retryCount is below 2, so after a reset the first failure schedules one
     * retry and the second does not.
     */
    private void reportConfigFailure(String reason) {
        configState = stateFailed;
        retryCount++;
        Intent intent = new Intent();
        intent.setAction(CONFIG_PARAMS_UPDATE);
        intent.putExtra("result", false);
        intent.putExtra("content", reason);
        if (appContext != null)
            appContext.sendBroadcast(intent);
        if (retryCount < 2)
            mainHandler.postDelayed(new RetryReportTask(this), 30 * 1000);
    }

    /**
     * Returns null for a null stream or a read error. Otherwise it returns every byte read in
     * 512-byte pieces until read returns 0 or less.
     */
    private byte[] readStream(InputStream inStream) {
        byte[] buffer = null;
        if (inStream != null) {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] tempbuffer = new byte[512];
            int numread = 0;
            try {
                while ((numread = inStream.read(tempbuffer, 0, 512)) > 0) {
                    outStream.write(tempbuffer, 0, numread);
                }
                buffer = outStream.toByteArray();
            } catch (IOException e) {
            }
        }
        return buffer;
    }

    /**
     * Values for configState, which starts at 0 before any config request has finished.
     */
    final int stateOk = 1;
    final int stateFailed = 2;
    final int statePending = 3;
    int configState = 0;


    static {
        // A failed load is only logged, so the class still initializes and the singleton is still
        // created, with caching disabled.
        try {
            System.loadLibrary("ntes_lottery");
            libraryLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = new MobileAnalysis();
    }

    /**
     * Native routine used by saveCachedArray on the JSON text with appKey; its output is
     * Base64-encoded before writing.
     */
    public native byte[] method1(String data, String appKey);

    /**
     * Native routine used by loadCachedArray on the Base64-decoded file bytes with appKey; its
     * result is parsed as a JSON array.
     */
    public native String method2(byte[] data, String appKey);

    public static MobileAnalysis getInstance() {
        return instance;
    }
}
