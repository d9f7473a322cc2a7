/*
 * Singleton that keeps draw-period countdowns for a fixed list of game codes. start() resets state
 * and posts run() every second on the handler. Each tick recomputes remaining seconds from the
 * last server snapshot in periodTimings, and requests a fresh period when a countdown reaches zero
 * or an idle game reaches a retry tick. Requests go through fetchPeriod and are deduplicated by
 * pendingRequests. PeriodRequestCallback writes results back into lotteryInfo, gameStatuses and
 * periodTimings, then notifies listeners.
 */
package plugin.playground;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.netease.caipiao.plugin.pluginplayground.types.LotteryGame;
import com.netease.caipiao.plugin.pluginplayground.types.LotteryInfo;
import com.netease.caipiao.plugin.pluginplayground.types.PeriodInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

public class PeriodManager implements Runnable {
    private boolean paused;
    /**
     * Idle ticks between retries, and the retry bound. With 30 and 6, fetches happen at idle
     * counts 30, 60, 90, 120 and 150, and stop once the count reaches 180.
     */
    private final int retryInterval = 30;
    private final int maxRetryRounds = 6;
    private static PeriodManager instance = new PeriodManager();
    private boolean running;
    private final Hashtable<String, Integer> gameStatuses = new Hashtable<String, Integer>();
    private final Hashtable<Integer, String> statusNames = new Hashtable<Integer, String>();
    final HashMap<String, PeriodTiming> periodTimings = new HashMap<String, PeriodTiming>();
    private final Hashtable<String, Integer> idleCounts = new Hashtable<String, Integer>();
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that initializes
     * this class, and run() executes on that thread.
     */
    Handler handler = new Handler();
    LotteryInfo lotteryInfo = new LotteryInfo();
    /**
     * Held weakly so the manager does not keep listeners alive; cleared entries are skipped when
     * notifying.
     */
    List<WeakReference<ResultListener>> listeners = new ArrayList<WeakReference<ResultListener>>(3);

    private PeriodManager() {
        paused = false;
    }

    public static PeriodManager getInstance() {
        return instance;
    }

    public LotteryInfo getLotteryInfo() {
        return lotteryInfo;
    }

    String [] gameCodes = new String[]{"d11","cqd11","gdd11","hljd11","jxd11","lnd11","zjd11"}; 
    /**
     * Tokens of in-flight requests: a game code, or "all" for a full fetch. "all" also blocks
     * every single-game fetch until it completes.
     */
    final HashSet<String> pendingRequests = new HashSet<String>();
    /**
     * Set by reset when it starts a full fetch, and cleared by any completed request. This stops
     * reset from launching a second full fetch in the meantime.
     */
    boolean requesting;
    @Override
    public void run() {
        for (int i = 0; i < gameCodes.length; ++i) {
            String gameEn = gameCodes[i];
            if (!LotteryGame.needPeriod(gameEn))
                continue;

            LotteryGame game = lotteryInfo.getGameInfoByGameEn(gameEn);
            // Skips games without data and games at status 10 or 2. Status 10 is set by reset and
            // when a request completes. Status 2 is set by the idle branch below or by a response
            // that omits the game.
            if (game == null || gameStatuses.get(gameEn) == null
                    || gameStatuses.get(gameEn).equals(10)
                    || gameStatuses.get(gameEn).equals(2))
                continue;

            PeriodInfo period = game.getCurPeriod();
            // A game with no period, or with both countdowns negative, counts as idle. Example: at
            // status 1, the first idle tick (count 1) fails the retry test and sets status 2, so
            // the game is skipped from then on. Other statuses keep counting and retry at the
            // multiples of 30.
            if (period == null || (period.getSecsRemaining() < 0 && period.getNextPeriodTime() < 0))
            {
                int count;
                if (idleCounts.get(gameEn) != null)
                    count = idleCounts.get(gameEn) + 1;
                else
                    count = 1;

                if (count % retryInterval == 0 && count < retryInterval * maxRetryRounds) {
                    fetchPeriod(gameEn);
                } else if (gameStatuses.get(gameEn).equals(1)) {
                    setGameStatus(gameEn, 2);
                }

                idleCounts.put(gameEn, count);
                continue;
            }

            boolean refreshRemainTime = true;
            int secs = 0;
            // Prefers the current draw countdown and falls back to the next-period countdown. The
            // flag records which field to write back.
            if (period.getSecsRemaining() >= 0) {
                secs = period.getSecsRemaining();
                refreshRemainTime = true;
            } else if (period.getNextPeriodTime() >= 0) {
                secs = period.getNextPeriodTime();
                refreshRemainTime = false;
            }

            // At zero a fetch is requested and secs becomes -1, so the written-back field goes
            // negative. The next tick then uses the other countdown or takes the idle branch,
            // instead of fetching every second.
            if (secs == 0) {
                fetchPeriod(gameEn);
                secs--;
            } else if (secs > 0) {
                PeriodTiming timing = periodTimings.get(gameEn);
                if (timing != null) {
                    long nowSecs = System.currentTimeMillis() / 1000;
                    // Derived from wall-clock time rather than decremented, so delayed ticks do
                    // not drift. Example: a snapshot with secsRemaining 120 taken at requestTime T
                    // gives 75 at T+45. Past T+120 it clamps to 0, which triggers the fetch on the
                    // next tick.
                    secs = (refreshRemainTime ? (int) (timing.secsRemaining - (nowSecs - timing.requestTime)) : (int) (timing.nextPeriodTime - (nowSecs - timing.requestTime)));
                    if (secs < 0)
                        secs = 0;
                }
            }

            if (refreshRemainTime)
                period.setSecsRemaining(secs);
            else
                period.setNextPeriodTime(secs);
        }

        if (running) {
            // Removing before posting keeps only one pending tick, even if run was posted
            // elsewhere too.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000);
        }
    }

    /**
     * Same status and idle-count reset as reset(), but without starting a fetch.
     */
    void initStatus(Context context) {
        for (int i = 0; i < gameCodes.length; ++i) {
            String gameEn = gameCodes[i];
            gameStatuses.put(gameEn, 10);
            idleCounts.put(gameEn, 0);
        }
    }

    /**
     * Returns null for codes outside gameCodes.
     */
    Integer getGameStatus(String gameEn)
    {
        return gameStatuses.get(gameEn);
    }

    void start() {
        // reset() may start a full fetch; the first tick follows one second later.
        reset();
        running = true;
        handler.removeCallbacks(this);
        handler.postDelayed(this, 1000);
    }

    void reset()
    {
        paused = false;
        if (!requesting)
        {
            requesting = true;
            for (int i = 0; i < gameCodes.length; ++i) {
                String gameEn = gameCodes[i];
                gameStatuses.put(gameEn, 10);
                idleCounts.put(gameEn, 0);
            }
            fetchPeriod(null);
        }
    }

    void fetchPeriod(String gameEn) {
        // A null or empty gameEn means a full fetch, with the token "all".
        String token = AppUtils.isEmpty(gameEn)? "all" : gameEn;
        if (pendingRequests.contains(token) || pendingRequests.contains("all"))
        {
            return;
        }

        PeriodListLoader loader = new PeriodListLoader();
        // The callback gets the original gameEn rather than the token, so it can remove the
        // matching token and apply statuses to the right games.
        loader.setListener(new PeriodRequestCallback(this, gameEn));
        loader.requestPeriods(gameEn, "1");
        pendingRequests.add(token);
    }

    void setGameStatus(String gameEn, int status) {
        // An empty code applies the status to every game in gameCodes that needs periods;
        // otherwise only that one code is set.
        if (TextUtils.isEmpty(gameEn))
            for (int i = 0; i < gameCodes.length; ++i) {
                String game = gameCodes[i];
                if (!LotteryGame.needPeriod(game))
                    continue;
                gameStatuses.put(game, status);
            }
        else
            gameStatuses.put(gameEn, status);
    }

    void notifyListeners(String gameEn, BaseResponse result) {
        // Synchronized on the list so that iteration does not overlap with other code locking the
        // same list.
        synchronized (listeners) {
            for (WeakReference<ResultListener> listener : listeners) {
                if (listener != null && listener.get() != null)
                    listener.get().onResult(gameEn, result);
            }
        }
    }
}
