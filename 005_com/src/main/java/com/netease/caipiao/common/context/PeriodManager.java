/*
 * Keeps lottery period countdowns and per-game sale statuses for the whole app as a singleton.
 * start() calls refreshAll, which on its first run sends a batch period request plus football and
 * champion requests, and then posts run() on a handler every second. Each tick recomputes the
 * countdown of every periodic game from the last fetch snapshot, refetches at zero, retries games
 * without a period, and refreshes football games every 600 ticks. The request callback classes
 * write their results back into the shared maps and call notifyPeriodListeners. When the app is
 * not in the foreground, a fetch is replaced by setting needsRefresh.
 */
package com.netease.caipiao.common.context;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.netease.caipiao.R;
import com.netease.caipiao.common.request.PeriodNewRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.services.GameSummaryCache;
import com.netease.caipiao.common.services.model.GameSummary;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryInfo;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.loader.ChampionPeriodRequest;
import com.netease.caipiao.jjc.loader.PeriodJcRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PeriodManager implements Runnable {

    private static PeriodManager instance = new PeriodManager();
    /**
     * Maps game name to status code. initialize maps 1 and 3 to no period, 2 to stopped sale, 10
     * to fetching, 11 to network error and 12 to server error.
     */
    final Hashtable<String, Integer> gameStatuses = new Hashtable<String, Integer>();
    private final Hashtable<Integer, String> statusMessages = new Hashtable<Integer, String>();
    /**
     * Per-game snapshot taken when a period response arrives; run() counts down from it.
     */
    final HashMap<String, PeriodTiming> periodTimes = new HashMap<String, PeriodTiming>();
    /**
     * Ticks counted while a game has no usable period; reset to 0 by initialize and by
     * refreshAll's full reload.
     */
    private final Hashtable<String, Integer> retryCounts = new Hashtable<String, Integer>();
    private boolean running;
    /**
     * Counts ticks modulo 600; at one tick per second, football games refresh about every ten
     * minutes.
     */
    private int tickCount;
    /**
     * Guards refreshAll. GameRequestListener clears it whenever a lottery response arrives, which
     * allows another full reload.
     */
    boolean initialized;
    /**
     * The no-argument Handler binds to the Looper of the thread that initializes this class, so
     * run() executes on that thread.
     */
    Handler handler = new Handler();
    LotteryInfo lotteryInfo = new LotteryInfo();
    /**
     * Weak references let registered screens be garbage collected, and the copy-on-write list
     * allows iteration while listeners are added or removed.
     */
    List<WeakReference<PeriodListener>> periodListeners = new CopyOnWriteArrayList<WeakReference<PeriodListener>>();
    private boolean needsRefresh = false;
    /**
     * Keys of lottery requests in flight, with "all" for a batch request; GameRequestListener
     * clears them.
     */
    HashSet<String> pendingRequests = new HashSet<String>();

    private PeriodManager() {
    }

    public static PeriodManager getInstance() {
        return instance;
    }

    public LotteryInfo getLotteryInfo() {
        return lotteryInfo;
    }

    public Hashtable<String, Integer> getGameStatuses() {
        return gameStatuses;
    }

    public HashMap<String, PeriodTiming> getPeriodTimes() {
        return periodTimes;
    }

    public Hashtable<Integer, String> getStatusMessages() {
        return statusMessages;
    }

    /**
     * Skips a listener that is already registered, compared by identity.
     */
    public void addPeriodListener(PeriodListener listener) {
        if (listener == null)
            return;
        Iterator<WeakReference<PeriodListener>> it = periodListeners.iterator();
        while (it.hasNext()) {
            WeakReference<PeriodListener> ref = it.next();
            if (ref != null && ref.get() == listener)
                return;
        }

        synchronized (PeriodManager.class) {
            periodListeners.add(new WeakReference<PeriodListener>(listener));
        }
        if (AppState.getInstance().getAppConfig().isDebug())
            System.out.println(getClass().getName() + " addPeriodListener " + listener.getClass().getName());
    }

    public void removePeriodListener(PeriodListener listener) {
        if (listener == null)
            return;

        WeakReference<PeriodListener> removeTarget = null;
        synchronized (PeriodManager.class) {
            Iterator<WeakReference<PeriodListener>> it = periodListeners.iterator();
            while (it.hasNext()) {
                WeakReference<PeriodListener> ref = it.next();
                if (ref != null && ref.get() == listener) {
                    removeTarget = ref;
                    break;
                }
            }
            if (removeTarget != null)
                periodListeners.remove(removeTarget);
        }
    }

    @Override
    public void run() {
        List<GameSummary> summaries = GameSummaryCache.getInstance().getAllSummaries();
        for (int i = 0; i < summaries.size(); i++) {
            String gameEn = summaries.get(i).getGameEn();
            if (!LotteryGame.needPeriod(gameEn))
                continue;

            // Only games with loaded game info and a status entry are counted down.
            LotteryGame game = lotteryInfo.getGameInfoByGameEn(gameEn);
            if (game == null)
                continue;
            if (gameStatuses.get(gameEn) == null)
                continue;
            // skip games that are still loading (10) or stopped (2)
            if (gameStatuses.get(gameEn).equals(10) || gameStatuses.get(gameEn).equals(2))
                continue;

            PeriodInfo period = game.getCurPeriod();
            // && binds tighter than ||, so this branch runs when there is no period or when both
            // countdowns are negative.
            if (period == null || period.getSecsRemaining() < 0 && period.getNextPeriodTime() < 0) {
                int retrys = 1;
                if (retryCounts.get(gameEn) != null)
                    retrys = 1 + retryCounts.get(gameEn).intValue();
                // The counter rises once per tick, so a refetch happens at ticks 30, 60, 90, 120
                // and 150, five tries in all. On every other tick a game in status 1 moves to 2.
                if (retrys % 30 == 0 && retrys < 30 * 6) {
                    if (Lottery.isInForeground())
                        fetchLottery(gameEn);
                    else
                        needsRefresh = true;
                } else if (gameStatuses.get(gameEn).equals(1))
                    setGameStatus(gameEn, 2);
                retryCounts.put(gameEn, retrys);
                continue;
            }

            // Reaching here means at least one countdown is non-negative. secsRemaining is
            // preferred, and nextPeriodTime is used only when secsRemaining is negative.
            boolean useSecRemaining = true;
            int secsRemaining = 0;
            if (period.getSecsRemaining() >= 0) {
                useSecRemaining = true;
                secsRemaining = period.getSecsRemaining();
            } else if (period.getNextPeriodTime() >= 0) {
                useSecRemaining = false;
                secsRemaining = period.getNextPeriodTime();
            }

            if (secsRemaining == 0) {
                if (Lottery.isInForeground())
                    fetchLottery(gameEn);
                else
                    needsRefresh = true;

                // Stored as -1 so the next tick does not see zero again and send a second fetch
                // for the same period.
                secsRemaining--;
            } else if (secsRemaining > 0) {
                PeriodTiming timing = periodTimes.get(gameEn);
                if (timing != null) {
                    // Derived from the snapshot rather than decremented, so missed ticks cause no
                    // drift. For example, 300 seconds fetched at t=5000 gives 258 at t=5042,
                    // clamped at 0. Without a snapshot the value stays unchanged.
                    long elapased = (System.currentTimeMillis() / 1000 - timing.lastFetchTime);
                    if (useSecRemaining)
                        secsRemaining = (int) (timing.secsRemaining - elapased);
                    else
                        secsRemaining = (int) (timing.nextPeriodTime - elapased);
                    if (secsRemaining < 0)
                        secsRemaining = 0;
                }
            }

            if (useSecRemaining)
                period.setSecsRemaining(secsRemaining);
            else
                period.setNextPeriodTime(secsRemaining);
        }

        tickCount++;
        tickCount = tickCount % 600;
        if (tickCount == 0) {
            if (Lottery.isInForeground())
                fetchFootballGames();
            else
                needsRefresh = true;
        }
        // Reschedules only while running; removing pending callbacks first keeps a single tick
        // queued.
        if (running) {
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000);
        }
    }

    /**
     * Must run before statuses can be shown as text. It also marks every cached game as fetching
     * with a zero retry count.
     */
    public void initialize(Context context) {
        statusMessages.put(2, context.getString(R.string.stop_sale_hall));
        statusMessages.put(10, context.getString(R.string.is_getting_periods));
        statusMessages.put(11, context.getString(R.string.network_error));
        statusMessages.put(12, context.getString(R.string.server_error_hint));
        statusMessages.put(1, context.getString(R.string.no_period));
        statusMessages.put(3, context.getString(R.string.no_period));
        List<GameSummary> summaries = GameSummaryCache.getInstance().getAllSummaries();
        for (int i = 0; i < summaries.size(); i++) {
            String gameEn = summaries.get(i).getGameEn();
            gameStatuses.put(gameEn, 10);
            retryCounts.put(gameEn, 0);
        }
    }

    public Integer getGameStatus(String gameEn) {
        return gameStatuses.get(gameEn);
    }

    public void start() {
        refreshAll();
        running = true;
        handler.removeCallbacks(this);
        handler.postDelayed(this, 1000);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    /**
     * Does nothing unless initialized is false; needsRefresh is cleared either way.
     */
    public void refreshAll() {
        needsRefresh = false;
        if (!initialized) {
            initialized = true;

            List<GameSummary> summaries = GameSummaryCache.getInstance().getAllSummaries();
            for (int i = 0; i < summaries.size(); i++) {
                String gameEn = summaries.get(i).getGameEn();
                gameStatuses.put(gameEn, 10);
                retryCounts.put(gameEn, 0);
            }
            fetchLottery(null);
            fetchFootballGames();
            fetchJcgjGames(); // the hall's champion card reads its game (HallNewActivity)
        }
    }

    public void fetchLottery(String gameEn) {
        // A single-game request is skipped while the same game or a batch is in flight, but a
        // pending single-game request does not block a batch.
        String key = StringUtils.isEmpty(gameEn) ? "all" : gameEn;
        if (pendingRequests.contains(key) || pendingRequests.contains("all")) {
            return;
        }
        PeriodNewRequest plan = new PeriodNewRequest();
        plan.setListener(new GameRequestListener(this, gameEn));
        plan.loadPeriodNew(gameEn, "1");
        pendingRequests.add(key);
    }

    /**
     * Has no in-flight check, unlike fetchLottery.
     */
    public void fetchJcgjGames() {
        gameStatuses.put("jcgj", 10);
        ChampionPeriodRequest plan = new ChampionPeriodRequest();
        plan.setShowProgress(false);
        plan.setListener(new JcgjRequestListener(this));
        plan.requestChampion();
    }

    private void fetchFootballGames() {
        // Resetting tickCount restarts the 600-tick interval from this fetch.
        tickCount = 0;
        gameStatuses.put("jczq", 10);
        gameStatuses.put("jclq", 10);
        PeriodJcRequest request = new PeriodJcRequest();
        request.setShowProgress(false);
        request.setListener(new JczqJclqRequestListener(this));
        ArrayList<String> plans = new ArrayList<String>();
        plans.add("jczq");
        plans.add("jclq");
        request.requestPeriodJc(plans);
    }

    /**
     * An empty name applies the status to every cached game that needs periods. The matching
     * message is published through AppState under the game name, and an unmapped status gives a
     * null message.
     */
    void setGameStatus(String gameEn, int status) {
        if (TextUtils.isEmpty(gameEn)) {
            List<GameSummary> summaries = GameSummaryCache.getInstance().getAllSummaries();
            for (int i = 0; i < summaries.size(); i++) {
                String plan = summaries.get(i).getGameEn();
                if (LotteryGame.needPeriod(plan)) {
                    gameStatuses.put(plan, status);
                    AppState.getInstance().putExtra(plan, statusMessages.get(status));
                }
            }
        } else {
            gameStatuses.put(gameEn, status);
            AppState.getInstance().putExtra(gameEn, statusMessages.get(status));
        }

    }

    void notifyPeriodListeners(String gameEn, BaseResponse response) {
        synchronized (PeriodManager.class) {
            // An exception from one listener ends the loop, so the listeners after it miss that
            // response.
            try {
                for (WeakReference<PeriodListener> ref : periodListeners)
                    if (ref != null && ref.get() != null)
                        ref.get().onRequestCompleted(gameEn, response);
            } catch (Exception ignore) {
            }
        }
    }
}
