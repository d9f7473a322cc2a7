/*
 * Shows a game's latest draw results as a list under a column header, with a prize pool line for
 * two games and loading and failure panels. createView inflates once, and initViews binds the
 * views, the adapter and the retry and row listeners. loadAward must run after that, because it
 * refreshes the pool line, the header and the rows from the cached trend list. Slider stops come
 * from the list's place on screen and its row height. A row tap opens either the trend chart or a
 * separate recent-award screen.
 */
package com.netease.caipiao.szc.countdown;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.RecentAwardAcivity;
import com.netease.caipiao.common.adapter.RecentAwardAdapter;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.RecentAwardType;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.common.widget.BetSliderView;
import com.netease.caipiao.common.widget.WheelListener;
import com.netease.caipiao.szc.activities.BettingActivity;
import com.netease.caipiao.common.context.PeriodManager;

import java.util.ArrayList;
import java.util.List;

public class RecentAwardPanel implements WheelListener{
    String gameEn;
    Context context;
    TextView poolText;
    TextView titleText;
    TextView periodText;
    TextView awardText;
    ListView awardList;
    RecentAwardAdapter adapter;
    View titleRow;
    View loadingPanel;
    View failedPanel;
    View rootView;
    
    /**
     * Must be set through setSlider before a row is tapped, because openRecentAward collapses it.
     */
    protected BetSliderView slider;
    
    /**
     * The last rule given to loadAward or setRule; it is passed on when the recent-award screen
     * opens.
     */
    int rule;
    boolean showLoading;
    
    public RecentAwardPanel(String gameEn){
        this.gameEn = gameEn;
    }
    
    public View createView(Context context){
        this.context = context;
        // Inflation and binding happen once, but the context is replaced on every call.
        if (rootView == null){
            rootView = LayoutInflater.from(context).inflate(R.layout.betting_history_normal, null);
            initViews();
        }
        return rootView;
    }
    
    public void setSlider(BetSliderView slider) {
        this.slider = slider;
    }
    
    public int[] getSliderPositions() {
        int[] ret = new int[2];
        // With no visible rows there is no row height to measure, so the stops fall back to half
        // and four fifths of the parent's height.
        if(awardList.getVisibility() != View.VISIBLE || awardList.getChildCount() <= 0){
            ret[0] = ((View) rootView.getParent()).getHeight() / 2;
            ret[1] = ((View) rootView.getParent()).getHeight() * 4 / 5;
        }else{
            // Stops count from the list's top relative to the panel's top, using the first row's
            // height for every row. With the list 200 pixels down and 60-pixel rows, most games
            // get 500 and 800, and kl8 gets 380 and 500.
            Rect top = ViewUtils.getScreenRect(rootView);
            Rect bottom = ViewUtils.getScreenRect((View) awardList);
            // kl8 lists five rows (see loadAward), so its stops sit at three and five rows instead
            // of five and ten.
            if ("kl8".equals(gameEn)) {
                ret[0] = bottom.top - top.top + awardList.getChildAt(0).getHeight() * 3;
                ret[1] = bottom.top - top.top + awardList.getChildAt(0).getHeight() * 5;
            } else {
                ret[0] = bottom.top - top.top + awardList.getChildAt(0).getHeight() * 5;
                ret[1] = bottom.top - top.top + awardList.getChildAt(0).getHeight() * 10;
            }
            
            // The lower stop never passes the panel's height; for example, 800 becomes 700 in a
            // 700-pixel panel.
            if(ret[1] > rootView.getHeight()){
                ret[1] = rootView.getHeight();
            }
        }
        
        return ret;
    }
    
    protected void initViews(){
        titleRow = rootView.findViewById(R.id.recentaward_title);
        poolText = (TextView) rootView.findViewById(R.id.tv_pool);
        awardText = (TextView) rootView.findViewById(R.id.title_award);
        titleText = (TextView) rootView.findViewById(R.id.title_tv1);
        periodText = (TextView) rootView.findViewById(R.id.title_period);
        
        awardList = (ListView) rootView.findViewById(R.id.listView1);
        // The adapter is made once per view, with the game code given to the constructor.
        adapter = new RecentAwardAdapter(context, gameEn);
        awardList.setAdapter(adapter);
        
        loadingPanel = rootView.findViewById(R.id.loading_panel);
        failedPanel = rootView.findViewById(R.id.failed_panel);
        failedPanel.findViewById(R.id.button1).setOnClickListener(new RetryClickListener(this));
        awardList.setOnItemClickListener(new AwardItemClickListener(this));
    }
    
    

    final void openRecentAward() {
        // The cast relies on the caller having checked that the context is a BettingActivity.
        if (LotteryType.isShowNewTrendChart(gameEn)) {
            ((BettingActivity) context).openTrendChart(0, "source_award");
        } else {
            Intent intent = new Intent(context, RecentAwardAcivity.class);

            intent.putExtra("gameEn", gameEn);

            intent.putExtra("rule", rule);

            // The period extra is added only when the game has a current period with a non-empty
            // name.
            String periodName = null;
            LotteryGame gameInfo = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
            if (gameInfo != null && gameInfo.getCurPeriod() != null) {
                periodName = gameInfo.getCurPeriod().getPeroidName();
            }
            if (!StringUtils.isEmpty(periodName)) {
                intent.putExtra("period", periodName);
            }

            context.startActivity(intent);
        }
        // This runs on both paths, so slider must not be null here.
        slider.collapse(false);
    }
    
    private int getAwardMinEms(String gameEn) {
        // Tests run left to right and the first match wins; a game that matches none gets 5.
        return ("x3d".equals(gameEn) || "pl3".equals(gameEn)) ? 3
                : ("ssc".equals(gameEn) || "jxssc".equals(gameEn)) ? 4 : LotteryType.isY11(gameEn) ? 7
                        : LotteryType.isKuai3(gameEn) ? 7 : LotteryType.isKLPK(gameEn) ? 6 : "kuai2".equals(gameEn) ? 3
                                : LotteryType.isFeiyu(gameEn) ? 5 : "kl8".equals(gameEn) ? 10 : LotteryType.isKLC(gameEn) ? 7
                                        : "pl5".equals(gameEn) ? 4 : 5;
    }
    
    private int getPeriodMinEms(String gameEn) {
        // Both listed groups get 3, and every other game gets 2.
        return (LotteryType.isFeiyu(gameEn) || "ssc".equals(gameEn) || "pl3".equals(gameEn) || "x3d".equals(gameEn) || "kuai2"
                .equals(gameEn)) ? 3 : ("pl5".equals(gameEn) || "qlc".equals(gameEn) || "qxc".equals(gameEn) || "kl8"
                .equals(gameEn)) ? 3 : 2;
    }
    
    private void updateTitles(int rule) {
        // Skipped until initViews has bound the header views.
        if (titleRow != null && titleText != null) {
            StringBuffer buffer;
            int awardMinEms = getAwardMinEms(gameEn);
            awardText.setMinEms(awardMinEms);
            // The award and period headers are reset on each call, so switching games does not
            // keep the old header text or width.
            awardText.setText(Html.fromHtml("<small>" + context.getString(R.string.award_no) + "</small>"));

            periodText.setText(Html.fromHtml("<small>" + context.getString(R.string.period_no) + "</small>"));
            periodText.setMinEms(getPeriodMinEms(gameEn));
            if ("x3d".equals(gameEn)) {
                titleRow.setVisibility(View.VISIBLE);
                buffer = new StringBuffer();
                buffer.append("<small>&nbsp;&nbsp;&nbsp;" + context.getString(R.string.xingtai) + "&nbsp;&nbsp;&nbsp;&nbsp;"
                        + context.getString(R.string.shijihao) + "</small>");
                titleText.setText(Html.fromHtml(buffer.toString()));
                titleText.setVisibility(View.VISIBLE);
            } else if ("pl3".equals(gameEn)) {
                titleRow.setVisibility(View.VISIBLE);

                titleText.setText(Html.fromHtml("<small>&nbsp;&nbsp;&nbsp;" + context.getString(R.string.xingtai) + "</small>"));
                titleText.setVisibility(View.VISIBLE);
            } else if ("ssc".equals(gameEn) || "jxssc".equals(gameEn)) {
                titleRow.setVisibility(View.VISIBLE);
                buffer = new StringBuffer();

                buffer.append("<small>&nbsp;&nbsp;&nbsp;" + context.getString(R.string.shiwei) + "&nbsp;&nbsp;&nbsp;"
                        + context.getString(R.string.gewei) + "&nbsp;&nbsp;&nbsp;" + context.getString(R.string.housan)
                        + "</small>");
                titleText.setText(Html.fromHtml(buffer.toString()));
                titleText.setVisibility(View.VISIBLE);
            } else if (LotteryType.isKuai3(gameEn)) {
                titleRow.setVisibility(View.VISIBLE);
                if (rule==0) {
                    buffer = new StringBuffer();
                    buffer.append("<small>&nbsp;" + context.getString(R.string.hezhi) + "&nbsp;&nbsp;"
                            + context.getString(R.string.daxiao) + "&nbsp;&nbsp;" + context.getString(R.string.danshuang)
                            + "</small>");
                    titleText.setText(Html.fromHtml(buffer.toString()));

                    periodText.setTextColor(context.getResources().getColor(R.color.white));
                    titleText.setTextColor(context.getResources().getColor(R.color.white));
                    awardText.setTextColor(context.getResources().getColor(R.color.white));
                    titleText.setVisibility(View.VISIBLE);
                }else {
                    titleText.setText(Html
                            .fromHtml("<small>&nbsp;&nbsp;" + context.getString(R.string.xingtai) + "</small>"));
                    titleText.setVisibility(View.VISIBLE);

                    periodText.setTextColor(context.getResources().getColor(R.color.white));
                    titleText.setTextColor(context.getResources().getColor(R.color.white));
                    awardText.setTextColor(context.getResources().getColor(R.color.white));
                }

            } else if ("kuai2".equals(gameEn)) {
                titleRow.setVisibility(View.VISIBLE);
                titleText.setText(Html.fromHtml("<small>&nbsp;" + context.getString(R.string.diyiwei) + "&nbsp;&nbsp;&nbsp;&nbsp;"
                        + context.getString(R.string.dierwei) + "</small>"));
                titleText.setVisibility(View.VISIBLE);
            } else if ("pl5".equals(gameEn) || "qlc".equals(gameEn) || "qxc".equals(gameEn)) {
                titleRow.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.INVISIBLE);
            }else if (LotteryType.isKLPK(gameEn)) {
                titleRow.setVisibility(View.VISIBLE);
                awardText.setText(Html.fromHtml("<small>\u5f00\u5956\u6251\u514b</small>"));
                titleText.setText(Html.fromHtml("<small>" + context.getString(R.string.xingtai) + "</small>"));
                titleText.setVisibility(View.VISIBLE);
                int color = -9985606;
                periodText.setTextColor(color);
                titleText.setTextColor(color);
                awardText.setTextColor(color);
            } else if ("kl8".equals(gameEn)){
                titleRow.setVisibility(View.VISIBLE);
                titleText.setText(Html.fromHtml("<small>&nbsp;" + context.getString(R.string.frisbee) + "</small>"));
                int textColor = Color.BLACK;
                periodText.setTextColor(textColor);
                awardText.setTextColor(textColor);
                titleText.setTextColor(textColor);
            } else {
                // Any other game hides the whole header row.
                titleRow.setVisibility(View.GONE);
            }
        }
    }
    
    
    /**
     * game picks the cached trend list and how rows are built; the pool line and header use the
     * gameEn field instead.
     */
    public void loadAward(String game, int type, boolean showLoading) {
        this.rule = type;
        poolText.setVisibility(View.GONE);
        updatePrizePool();
        updateTitles(rule);
        List<TrendGraphInfo> trendList = TrendAwardHelper.getTrendList(game);
        if (trendList != null && trendList.size() > 0) {
            loadingPanel.setVisibility(View.GONE);
            failedPanel.setVisibility(View.GONE);
            awardList.setVisibility(View.VISIBLE);
            List<RecentAwardType> recentList = new ArrayList<RecentAwardType>();
            // kl8 builds five rows and every other game ten, matching the stops in
            // getSliderPositions.
            if ("kl8".equals(game)) {
                recentList = TrendAwardHelper.buildRecentAwards(game, rule,context, trendList,5);
            } else {
                recentList = TrendAwardHelper.buildRecentAwards(game, rule,context, trendList,10);
            }
            // Trend data that yields no rows counts as a failure and shows the retry panel.
            if (recentList != null && recentList.size() > 0) {

                adapter.setItems(recentList);

            } else {
                loadingPanel.setVisibility(View.GONE);
                awardList.setVisibility(View.GONE);
                failedPanel.setVisibility(View.VISIBLE);
            }

        } else {
            // With no cached trend data, showLoading chooses between the spinner and the failure
            // panel.
            if (showLoading) {
                loadingPanel.setVisibility(View.VISIBLE);
                awardList.setVisibility(View.GONE);
                failedPanel.setVisibility(View.GONE);
            } else {
                loadingPanel.setVisibility(View.GONE);
                awardList.setVisibility(View.GONE);
                failedPanel.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Only stores the rule; the header and rows change on the next loadAward.
     */
    public void setRule(int type) {
        this.rule = type;
    }
    
    /**
     * The pool line can appear only for ssq and dlt. It starts hidden and stays hidden when the
     * game has no entry or no current period.
     */
    private void updatePrizePool(){
        poolText.setVisibility(View.GONE);
        if ("ssq".equals(gameEn) || "dlt".equals(gameEn)) {
            // While the previous period's result is pending, a fixed waiting text replaces the
            // pool amount.
            if(TrendAwardHelper.hasPreviousPeriodResult(gameEn)){
                poolText.setVisibility(View.VISIBLE);
                poolText.setText(Html.fromHtml("奖池滚存:等待开奖"));
            }else{
                LotteryGame gameinfo = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
                if (gameinfo != null && gameinfo.getCurPeriod() != null){
                    String awardPool = StringUtils.formatMoney(gameinfo.getAwardPool());
                    if (!StringUtils.isEmpty(awardPool)) {
                        long basicCost = 500000000 / 100;
                        // rate is the pool divided by 5,000,000, rounded up. For example,
                        // 12,000,000 gives (12,000,000+4,999,999)/5,000,000 = 3.39, which
                        // truncates to 3.
                        int rate = (int) ((Double.valueOf(gameinfo.getAwardPool()) + basicCost - 1) / basicCost);
                        poolText.setVisibility(View.VISIBLE);
                        poolText.setText(Html.fromHtml("奖池滚存:<font color='#c4110c'>" + awardPool + "元</font> 投" + rate + "倍可掏空奖池"));
                    }else{
                        poolText.setVisibility(View.GONE);
                    }
                }
            }
        }else{
            poolText.setVisibility(View.GONE);
        }
    }

    /**
     * The WheelListener callbacks are empty; D11RecentAwardPanel overrides the slide and settle
     * ones.
     */
    @Override
    public void onStateSettled(int viewIndex) {
    }

    @Override
    public void onSlideUp(int viewIndex) {
    }

    @Override
    public void onStateChanged(int viewIndex, int state) {
    }

    @Override
    public void onPullDownAtBottom() {
    }

    @Override
    public void onSlideDown(int viewIndex) {
    }

    @Override
    public void onDragStart(int viewIndex) {
    }

}
