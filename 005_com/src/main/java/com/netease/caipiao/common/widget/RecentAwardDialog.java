/*
 * Shows a full-screen dialog, anchored to the bottom of the window, that lists recent draw results
 * for one game code in a list with a game-specific header row. Call setup first: it inflates the
 * layout, applies per-game styling, finds the views and fills the column titles. loadAndShow then
 * starts a trend request when AppState holds no trend graphs for the game, and calls refreshList
 * before showing the dialog. refreshList reads the trend list from TrendAwardHelper and chooses
 * one of three views: the award list, the loading view or the failure view. The failure view's
 * reload button calls startLoad again.
 */
package com.netease.caipiao.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.RecentAwardAdapter;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.RecentAwardType;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.szc.countdown.TrendAwardHelper;
import com.netease.caipiao.szc.request.MissNumberTrendRequest;

import java.util.ArrayList;
import java.util.List;

public class RecentAwardDialog extends Dialog implements View.OnClickListener {

    Button reloadButton;
    FrameLayout chartsContainer;
    View loadingView;
    View loadFailedView;
    View titleRow;
    TextView poolView;
    View poolDivider;
    TextView awardTitleView;// 开奖号码和开奖扑克
    TextView subTitleView;// 形态或者大小比
    TextView periodTitleView;// 期号

    String gameCode;
    int viewMode;
    /**
     * Chooses between the two Kuai3 header layouts in updateTitles: 0 gives the sum, size and
     * parity columns, and any other value gives the single pattern column. It is also passed to
     * TrendAwardHelper.buildRecentAwards.
     */
    int playMode;

    ListView awardListView;
    RecentAwardAdapter awardAdapter;
    /**
     * The same list instance is reused: updateAwards clears and refills it, and refreshList hands
     * it to the adapter only when it is non-empty.
     */
    ArrayList<RecentAwardType> awards = new ArrayList<RecentAwardType>();
    MissNumberTrendRequest awardLoader;// 走势图请求

    /**
     * When trend data is still empty, this flag decides whether refreshList shows the loading view
     * (true) or the failure view (false). startLoad sets it to true before the request is built.
     */
    boolean loadingData = false;

    public RecentAwardDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    /**
     * Returns null rather than an empty list when there is no adapter or it holds no items, so
     * callers must check for null.
     */
    public List<RecentAwardType> getAwards() {
        if (awardAdapter != null && awardAdapter.getItems() != null && awardAdapter.getItems().size() > 0) {
            return awardAdapter.getItems();
        }
        return null;
    }

    /**
     * Must run before loadAndShow, refreshList or updatePoolInfo, because those use views that are
     * found only here. gameCode and playMode are stored before the style and title steps, which
     * branch on them.
     */
    public void setup(String gameCode, int playMode, Bitmap bitmap) {
        setContentView(R.layout.recentaward_dialog);
        this.gameCode = gameCode;
        this.playMode = playMode;

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // A dim amount of 0 leaves the content behind the dialog undimmed, even though the window
        // fills the screen.
        params.dimAmount = 0.f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(params);
        viewMode = 0;

        // Each style method checks gameCode itself and does nothing for other games. They must run
        // after setContentView, because they look up views in the inflated layout.
        applyKuai3Style();
        applyKlpkStyle();
        applyKuai2Style();

        awardListView = (ListView) findViewById(R.id.recentaward_list);
        awardAdapter = new RecentAwardAdapter(getContext(), gameCode);
        awardListView.setAdapter(awardAdapter);

        chartsContainer = (FrameLayout) findViewById(R.id.fl_charts_container);

        loadingView = chartsContainer.findViewById(R.id.ll_loading);
        loadFailedView = chartsContainer.findViewById(R.id.ll_load_failed);
        // The reload button is looked up inside the failure view, so it can only be seen while
        // refreshList shows that view.
        reloadButton = (Button) loadFailedView.findViewById(R.id.btn_reload);

        titleRow = findViewById(R.id.y11_title);

        poolView = (TextView) findViewById(R.id.tv_pool);
        poolDivider = findViewById(R.id.award_pool_divider);

        awardTitleView = (TextView) findViewById(R.id.title_award);
        subTitleView = (TextView) findViewById(R.id.title_tv1);
        periodTitleView = (TextView) findViewById(R.id.title_period);

        reloadButton.setOnClickListener(this);

        // Runs last, because it needs the title views found just above.
        updateTitles();
    }

    private void updateTitles() {
        // findViewById returns null when the layout has no such view, so the titles are skipped
        // entirely if any of the four views is missing.
        if (titleRow == null || subTitleView == null || awardTitleView == null || periodTitleView == null) {
            return;
        }

        // Column widths come from the two helper methods. For example, "kl8" gives the award
        // column 10 ems and the period column 3 ems, while an unlisted code gives 5 and 2.
        awardTitleView.setMinEms(getAwardMinEms(gameCode));

        awardTitleView.setText(Html.fromHtml("<small>" + getContext().getString(R.string.award_no) + "</small>"));
        periodTitleView.setText(Html.fromHtml("<small>" + getContext().getString(R.string.period_no) + "</small>"));

        periodTitleView.setMinEms(getPeriodMinEms(gameCode));

        if ("x3d".equals(gameCode)) {
            titleRow.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append("<small>&nbsp;&nbsp;&nbsp;" + getContext().getString(R.string.xingtai) + "&nbsp;&nbsp;&nbsp;&nbsp;"
                    + getContext().getString(R.string.shijihao) + "</small>");
            subTitleView.setText(Html.fromHtml(sb.toString()));
            subTitleView.setVisibility(View.VISIBLE);
        } else if ("pl3".equals(gameCode)) {
            titleRow.setVisibility(View.VISIBLE);
            subTitleView.setText(Html.fromHtml("<small>&nbsp;&nbsp;&nbsp;" + getContext().getString(R.string.xingtai)
                    + "</small>"));
            subTitleView.setVisibility(View.VISIBLE);
        } else if ("ssc".equals(gameCode) || "jxssc".equals(gameCode)) {
            titleRow.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append("<small>&nbsp;&nbsp;&nbsp;" + getContext().getString(R.string.shiwei) + "&nbsp;&nbsp;&nbsp;"
                    + getContext().getString(R.string.gewei) + "&nbsp;&nbsp;&nbsp;" + getContext().getString(R.string.housan)
                    + "</small>");
            subTitleView.setText(Html.fromHtml(sb.toString()));
            subTitleView.setVisibility(View.VISIBLE);
        } else if (LotteryType.isY11(gameCode)) {
            titleRow.setVisibility(View.VISIBLE);
            awardTitleView.setPadding(StringUtils.dipToPx(getContext(), 0), StringUtils.dipToPx(getContext(), 4),
                    StringUtils.dipToPx(getContext(), 0), StringUtils.dipToPx(getContext(), 4));
            StringBuffer sb = new StringBuffer();
            sb.append("<small>&nbsp;" + getContext().getString(R.string.daxiaobi) + "&nbsp;&nbsp;&nbsp;"
                    + getContext().getString(R.string.jioubi) + "</small>");
            subTitleView.setText(Html.fromHtml(sb.toString()));
            subTitleView.setVisibility(View.VISIBLE);
        } else if (LotteryType.isKuai3(gameCode)) {
            titleRow.setVisibility(View.VISIBLE);
            if (playMode == 0) {
                StringBuffer sb = new StringBuffer();
                sb.append("<small>&nbsp;" + getContext().getString(R.string.hezhi) + "&nbsp;&nbsp;"
                        + getContext().getString(R.string.daxiao) + "&nbsp;&nbsp;" + getContext().getString(R.string.danshuang)
                        + "</small>");
                subTitleView.setText(Html.fromHtml(sb.toString()));
                periodTitleView.setTextColor(getContext().getResources().getColor(R.color.white));
                subTitleView.setTextColor(getContext().getResources().getColor(R.color.white));
                awardTitleView.setTextColor(getContext().getResources().getColor(R.color.white));
                subTitleView.setVisibility(View.VISIBLE);
            } else {
                subTitleView.setText(Html.fromHtml("<small>&nbsp;&nbsp;" + getContext().getString(R.string.xingtai)
                        + "</small>"));
                subTitleView.setVisibility(View.VISIBLE);
                periodTitleView.setTextColor(getContext().getResources().getColor(R.color.white));
                subTitleView.setTextColor(getContext().getResources().getColor(R.color.white));
                awardTitleView.setTextColor(getContext().getResources().getColor(R.color.white));
            }
        } else if (LotteryType.isKLPK(gameCode)) {
            titleRow.setVisibility(View.VISIBLE);
            // The KLPK branch replaces the award-number title set a few lines above with a literal
            // string and recolours all three titles.
            awardTitleView.setText(Html.fromHtml("<small>开奖扑克</small>"));
            subTitleView.setText(Html
                    .fromHtml("<small>" + getContext().getString(R.string.xingtai) + "</small>"));
            subTitleView.setVisibility(View.VISIBLE);
            periodTitleView.setTextColor(0xff67a1ba);
            subTitleView.setTextColor(0xff67a1ba);
            awardTitleView.setTextColor(0xff67a1ba);
        } else if ("kuai2".equals(gameCode)) {
            titleRow.setVisibility(View.VISIBLE);
            subTitleView.setText(Html.fromHtml("<small>&nbsp;" + getContext().getString(R.string.diyiwei)
                    + "&nbsp;&nbsp;&nbsp;&nbsp;" + getContext().getString(R.string.dierwei) + "</small>"));
            subTitleView.setVisibility(View.VISIBLE);
        } else if ("pl5".equals(gameCode) || "qlc".equals(gameCode) || "qxc".equals(gameCode) || LotteryType.isKLSF(gameCode)) {
            titleRow.setVisibility(View.VISIBLE);
            // INVISIBLE, unlike GONE, keeps the subtitle's space in the row, so the other columns
            // stay where they are for games without a subtitle.
            subTitleView.setVisibility(View.INVISIBLE);
        } else if (LotteryType.isFeiyu(gameCode)) {
            titleRow.setVisibility(View.VISIBLE);
            subTitleView.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append("<small>&nbsp;" + getContext().getString(R.string.daxiaobi) + "&nbsp;&nbsp;&nbsp;"
                    + getContext().getString(R.string.jioubi) + "</small>");
            subTitleView.setText(Html.fromHtml(sb.toString()));
        } else if ("kl8".equals(gameCode)) {
            titleRow.setVisibility(View.VISIBLE);
            subTitleView.setText(Html
                    .fromHtml("<small>&nbsp;" + getContext().getString(R.string.frisbee) + "</small>"));
            periodTitleView.setTextColor(0xff000000);
            awardTitleView.setTextColor(0xff000000);
            subTitleView.setTextColor(0xff000000);
        } else if (LotteryType.isKLC(gameCode)) {
            titleRow.setVisibility(View.VISIBLE);
            StringBuffer sb = new StringBuffer();
            sb.append("<small>&nbsp;" + getContext().getString(R.string.daxiaobi) + "&nbsp;&nbsp;&nbsp;"
                    + getContext().getString(R.string.jioubi) + "</small>");
            subTitleView.setText(Html.fromHtml(sb.toString()));
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            // Any game code not matched above gets no header row at all.
            titleRow.setVisibility(View.GONE);
        }
    }

    /**
     * The request starts only when AppState holds no trend graphs (null or size 0) for this game.
     * refreshList runs either way, so data already cached shows at once, and with no data it shows
     * the loading view set up by startLoad.
     */
    public void loadAndShow() {
        if (AppState.getInstance().getTrendGraphs(gameCode) == null || (AppState.getInstance().getTrendGraphs(gameCode).size()) <= 0) {
            startLoad();
        }
        refreshList();

        this.show();
    }

    /**
     * Repaints the root, title bar, OK button and reload button with Kuai3 drawables and hides
     * both dividers. The Kuai2 and KLPK methods below follow the same pattern with their own
     * resources.
     */
    private void applyKuai3Style() {
        if (LotteryType.isKuai3(gameCode)) {
            findViewById(R.id.trendcharts_dialog_root).setBackgroundResource(R.drawable.k3_betting_root_bg);
            findViewById(R.id.diliver).setVisibility(View.GONE);
            findViewById(R.id.fl_title).setBackgroundResource(R.drawable.k3_title_bg);
            findViewById(R.id.btn_ok).setBackgroundResource(R.drawable.smartfollow_change_plan_k3_bg);
            findViewById(R.id.diliver).setVisibility(View.GONE);
            findViewById(R.id.diliver1).setVisibility(View.GONE);
            ((Button) findViewById(R.id.btn_ok)).setPadding(StringUtils.dipToPx(getContext(), 14),
                    StringUtils.dipToPx(getContext(), 4), StringUtils.dipToPx(getContext(), 14), StringUtils.dipToPx(getContext(), 4));
            ((Button) findViewById(R.id.btn_ok)).setTextColor(getContext().getResources().getColor(R.color.white));
            findViewById(R.id.btn_reload).setBackgroundResource(R.drawable.k3_btn_toggle_bg);
            ((Button) findViewById(R.id.btn_reload)).setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    private void applyKuai2Style() {
        if ("kuai2".equals(gameCode)) {
            findViewById(R.id.trendcharts_dialog_root).setBackgroundResource(R.drawable.k2_betting_root_bg);
            findViewById(R.id.diliver).setVisibility(View.GONE);
            findViewById(R.id.fl_title).setBackgroundResource(R.drawable.k2_title_bg);
            findViewById(R.id.btn_ok).setBackgroundResource(R.drawable.smartfollow_change_plan_k2_bg);
            findViewById(R.id.diliver).setVisibility(View.GONE);
            findViewById(R.id.diliver1).setVisibility(View.GONE);
            ((Button) findViewById(R.id.btn_ok)).setPadding(StringUtils.dipToPx(getContext(), 14),
                    StringUtils.dipToPx(getContext(), 4), StringUtils.dipToPx(getContext(), 14), StringUtils.dipToPx(getContext(), 4));
            ((Button) findViewById(R.id.btn_ok)).setTextColor(getContext().getResources().getColor(R.color.white));
            findViewById(R.id.btn_reload).setBackgroundResource(R.drawable.k3_btn_toggle_bg);
            ((Button) findViewById(R.id.btn_reload)).setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    private void applyKlpkStyle() {
        if (LotteryType.isKLPK(gameCode)) {
            findViewById(R.id.trendcharts_dialog_root).setBackgroundResource(R.drawable.klpk_betting_root_bg);
            findViewById(R.id.diliver).setVisibility(View.GONE);
            findViewById(R.id.fl_title).setBackgroundResource(R.drawable.k3_title_bg);
            findViewById(R.id.btn_ok).setBackgroundResource(R.drawable.k3_btn_custom_yellow);
            findViewById(R.id.diliver).setVisibility(View.GONE);
            findViewById(R.id.diliver1).setVisibility(View.GONE);
            ((Button) findViewById(R.id.btn_ok)).setPadding(StringUtils.dipToPx(getContext(), 14),
                    StringUtils.dipToPx(getContext(), 4), StringUtils.dipToPx(getContext(), 14), StringUtils.dipToPx(getContext(), 4));
            ((Button) findViewById(R.id.btn_ok)).setTextColor(0xff820a0a);
            ((Button) findViewById(R.id.btn_ok)).setCompoundDrawablesWithIntrinsicBounds(getContext().getResources()
                    .getDrawable(R.drawable.ok_icon_trendgraph_klpk), null, null, null);
            findViewById(R.id.btn_reload).setBackgroundResource(R.drawable.k3_btn_toggle_bg);
            ((Button) findViewById(R.id.btn_reload)).setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    /**
     * Picks exactly one of the loading, failure and list views. Trend data that yields no award
     * rows is treated like a failed load, so the failure view shows. Empty trend data shows the
     * loading view only while loadingData is true.
     */
    public void refreshList() {
        updatePoolInfo();

        List<TrendGraphInfo> trendInfos = getTrendInfos();
        if (trendInfos != null && trendInfos.size() > 0) {
            loadingView.setVisibility(View.GONE);
            loadFailedView.setVisibility(View.GONE);
            awardListView.setVisibility(View.VISIBLE);

            updateAwards();
            if (awards != null && awards.size() > 0) {
                // The adapter gets the shared awards list itself; later calls to updateAwards
                // change this same instance.
                awardAdapter.setItems(awards);
            } else {
                loadingView.setVisibility(View.GONE);
                awardListView.setVisibility(View.GONE);
                loadFailedView.setVisibility(View.VISIBLE);
            }

        } else {
            if (loadingData) {
                loadingView.setVisibility(View.VISIBLE);
                awardListView.setVisibility(View.GONE);
                loadFailedView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.GONE);
                awardListView.setVisibility(View.GONE);
                loadFailedView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The pool line is shown only for "ssq" and "dlt", and it is hidden first so that every other
     * path leaves it hidden.
     */
    private void updatePoolInfo() {
        poolView.setVisibility(View.GONE);
        poolDivider.setVisibility(View.GONE);
        if ("ssq".equals(gameCode) || "dlt".equals(gameCode)) {
            // While TrendAwardHelper reports a previous-period result, a fixed waiting message is
            // shown instead of the pool amount.
            if (TrendAwardHelper.hasPreviousPeriodResult(gameCode)) {
                poolView.setVisibility(View.VISIBLE);
                poolDivider.setVisibility(View.VISIBLE);
                poolView.setText(Html.fromHtml("奖池滚存:等待开奖"));
            } else {
                LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameCode);
                // If the game or its current period is missing, nothing more happens and the line
                // stays hidden from the reset at the top.
                if (game != null && game.getCurPeriod() != null) {
                    String accumulateFund = StringUtils.formatAmount(game.getAwardPool());
                    if (!StringUtils.isEmpty(accumulateFund)) {
                        // This is a ceiling division by 5,000,000. A pool of 12,000,000 gives
                        // (12,000,000 + 4,999,999) / 5,000,000 ≈ 3.4, which truncates to 3. A pool
                        // of exactly 10,000,000 gives ≈ 2.9999998, which truncates to 2.
                        int times = (int) ((Double.valueOf(game.getAwardPool()) + 5000000 - 1) / 5000000);
                        poolView.setVisibility(View.VISIBLE);
                        poolDivider.setVisibility(View.VISIBLE);
                        poolView.setText(Html.fromHtml("奖池滚存:<font color='#c4110c'>" + accumulateFund + "元</font> 投" + times
                                + "倍可掏空奖池"));
                    } else {
                        poolView.setVisibility(View.GONE);
                        poolDivider.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            poolView.setVisibility(View.GONE);
            poolDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 开始走势图图表数据拉取
     */
    public void startLoad() {
        // While awardLoader is non-null, further calls do nothing, so repeated taps on reload do
        // not start a second request. loadingData is set and refreshList is called before the
        // request, so the loading view shows straight away.
        if (awardLoader == null) {
            loadingData = true;
            refreshList();
            awardLoader = new MissNumberTrendRequest();
            awardLoader.fetchMissNumberTrend(gameCode);
            awardLoader.setShowErrorToast(false);
            // The result is handled through RecentAwardCallback, which receives this dialog.
            awardLoader.setListener(new RecentAwardCallback(this));
        }
    }

    /**
     * 更新摇奖信息
     */
    private void updateAwards() {
        List<TrendGraphInfo> trendInfos = getTrendInfos();
        // The list is cleared before the refill so that rows from an earlier build are not
        // duplicated.
        awards.clear();
        awards.addAll(TrendAwardHelper.buildRecentAwards(gameCode, playMode, getContext(), trendInfos, -1));
    }

    @Override
    public void onClick(View v) {
        // Only the reload button is registered with this listener in setup; any other id falls
        // through the switch.
        int id = v.getId();
        switch (id) {
        case R.id.btn_reload:
            startLoad();
            break;
        }
    }

    /**
     * refreshList and updateAwards both read the trend data through this method, so they see the
     * same source.
     */
    private List<TrendGraphInfo> getTrendInfos() {
        return TrendAwardHelper.getTrendList(gameCode);
    }

    /**
     * Returns the minimum width in ems for the award-number column. The checks run in order and
     * the first match wins: for example, a Y11 code gives 7, and a code matching none of them
     * gives 5.
     */
    private int getAwardMinEms(String gameCode) {
        int result = 3;

        if ("x3d".equals(gameCode) || "pl3".equals(gameCode)) {
            result = 3;
        } else if ("ssc".equals(gameCode) || "jxssc".equals(gameCode)) {
            result = 4;
        } else if (LotteryType.isY11(gameCode)) {
            result = 7;
        } else if (LotteryType.isKuai3(gameCode)) {
            result = 7;
        } else if (LotteryType.isKLPK(gameCode)) {
            result = 6;
        } else if ("kuai2".equals(gameCode) || LotteryType.isFeiyu(gameCode)) {
            result = 3;
        } else if ("kl8".equals(gameCode)) {
            result = 10;
        } else if (LotteryType.isKLC(gameCode)) {
            result = 7;
        } else if ("pl5".equals(gameCode)) {
            result = 4;
        } else {
            result = 5;
        }

        return result;
    }

    /**
     * Returns 3 ems for the period column when the code is one of the listed games, and 2
     * otherwise.
     */
    private int getPeriodMinEms(String gameCode) {
        int result = 2;

        boolean isFarmingGame = false;
        if (LotteryType.isFeiyu(gameCode) || "ssc".equals(gameCode) || "pl3".equals(gameCode) || "x3d".equals(gameCode)
                || "kuai2".equals(gameCode) || "pl5".equals(gameCode) || "qlc".equals(gameCode) || "qxc".equals(gameCode)
                || "kl8".equals(gameCode)) {
            isFarmingGame = true;
        }

        if (isFarmingGame) {
            result = 3;
        }

        return result;
    }
}
