/*
 * Shows the details of one lottery draw period, parsed from the JSON string passed in the "period"
 * extra. onCreate parses it into periodInfo and gameCode, then updateTitle fills the header and
 * wires the buttons. High-frequency games get fixed payout tables drawn at once. Other games fire
 * an award-detail request, and onLotteryRequestCompleted renders the reply through showLevelTables
 * or showSfcTables. The fields gameCode, periodInfo and poolAmount are shared by the rendering,
 * button and share-text methods, so the share text only shows pool data after a reply has arrived.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvatia.glsurfaceView.klpk.CardPatternTable;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.AwardLevelDetailsRequest;
import com.netease.caipiao.common.request.BaseLotteryRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.Rx9AwardDetailsRequest;
import com.netease.caipiao.common.responses.AwardLevelResponse;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.DrawResultResponse;
import com.netease.caipiao.common.types.AwardLevel;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.bet.KLPKBetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.DateUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.BorderedGridLayout;
import com.netease.caipiao.common.widget.GridCell;
import com.netease.caipiao.jjc.activities.MatchBetActivity;
import com.netease.caipiao.jjc.activities.VsDetailActivity;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.publicservice.BaseShareModel;
import com.netease.caipiao.publicservice.WXShareModel;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.util.ArrayList;

/**
 * Acts as its own click listener for every button and as the RequestCallback for both award-detail
 * request types. All results therefore come back to onLotteryRequestCompleted on this instance.
 */
public class AwardDetailPeriodActivity extends BaseActivity implements View.OnClickListener, RequestCallback {
    /**
     * Taken from the parsed period's game code only when that code is non-empty; otherwise it
     * stays null, and every later equals check against it is false.
     */
    String gameCode;
    private PeriodInfo periodInfo;
    private TextView howToGetAwardView;

    /**
     * Both amounts start empty so that hasAmount rejects them before a reply arrives. Only a
     * successful AwardLevelResponse overwrites them.
     */
    private String salesAmount = "";
    private String poolAmount = "";
    private BorderedGridLayout levelTable, summaryTable;
    /**
     * Row height in pixels shared by every table; it is computed once in onCreate from 34dp.
     */
    private int cellHeight;
    private LinearLayout detailContent, amountPoolContent;
    private String bonusYuanLabel;
    /**
     * Set when the login screen is launched from checkLogin. onStart reads it to resume the
     * order-history jump once, then clears it.
     */
    private boolean pendingLogin;
    /**
     * The live requests are kept so a new load can cancel the previous one of the same kind before
     * replacing it.
     */
    private AwardLevelDetailsRequest awardDetailRequest;
    private Rx9AwardDetailsRequest sfcAwardRequest;

    /**
     * Fixed ARGB colours used for the table styling: the white cell background, dark body text,
     * grey header text and the accent colour for highlighted values.
     */
    private final int whiteColor = 0xffffffff;
    private final int darkTextColor = 0xff3c3e45;
    private final int headerTextColor = 0xff8e8e8e;
    private final int cellTextColor = 0xffd91d37;
    private final float cellTextSize = 15f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate. The JSON string may be missing or empty, in
        // which case periodInfo stays null.
        Bundle b = getIntent().getExtras();
        String periodJson = b.getString("period");
        super.onCreate(savedInstanceState);
        // dip2px converts density-independent units for this screen, so every table row has the
        // same physical height on all devices.
        cellHeight = StringUtils.dip2px(AwardDetailPeriodActivity.this, 34);
        bonusYuanLabel = getString(R.string.award_level_bonus_yuan);
        setContentView(R.layout.award_detail_period_activity);
        if (!StringUtils.isEmpty(periodJson)) {
            // The parse result may still be null, so the game code is copied only after a null and
            // empty check.
            periodInfo = JsonMapper.getInstance().fromJson(periodJson, PeriodInfo.class);
            if (periodInfo != null && !TextUtils.isEmpty(periodInfo.getGameEn())) {
                gameCode = periodInfo.getGameEn();
            }
            setTitle(getString(R.string.award_period_details));
            showBackButton();
        }

        // updateTitle dereferences periodInfo throughout. It is therefore only reached when
        // parsing produced an object, and the layout stays unfilled otherwise.
        if (periodInfo != null) {
            updateTitle();
        }
    }

    private void updateTitle() {
        howToGetAwardView = (TextView) findViewById(R.id.tv_how_get_award);
        howToGetAwardView.setText(R.string.how_to_get_award);
        howToGetAwardView.setOnClickListener(this);
        AwardDisplayUtil
                .fillAwardInfo(this, findViewById(R.id.award_summary), gameCode, periodInfo, true, false, true, true,
                        true, true);
        final TextView time = (TextView) findViewById(R.id.time);
        // The award time is shortened differently per game family: number lotteries get a weekday
        // appended, and high-frequency games drop the part after the last colon.
        if (AwardDisplayUtil.isNumberLottery(gameCode)) {
            time.setText(DateUtil.appendWeekday(periodInfo.getAwardTime()));
        } else if (LotteryType.isGaopincai(gameCode)) {
            // For a value ending in ":30", lastIndexOf finds that colon and subSequence keeps
            // everything before it. A value with no colon, or one only at index 0, is shown whole.
            int index = periodInfo.getAwardTime().lastIndexOf(":");
            if (index > 0) {
                time.setText(periodInfo.getAwardTime().subSequence(0, index));
            } else {
                time.setText(periodInfo.getAwardTime());
            }
        } else {
            // For any other game only the first space-separated token is shown, so "A B" displays
            // "A". A value without a space leaves the view's layout text unchanged.
            String[] times = periodInfo.getAwardTime().split(" ");
            if (times != null && times.length > 1) {
                time.setText(times[0]);
            }
        }
        time.setTextSize(14);
        ((TextView) findViewById(R.id.game_name)).setTextSize(16);
        ((TextView) findViewById(R.id.period)).setTextSize(14);
        // The main bet button reads the bet label followed by the game's display name. The
        // football branch below overrides that text.
        final TextView betCur = (TextView) findViewById(R.id.go_text);
        betCur.setText(getString(R.string.bet) + LotteryType.getGameStrByGameEn(this, gameCode));
        betCur.setOnClickListener(this);
        TextView queryPrize = (TextView) findViewById(R.id.prize_query);
        // For these two codes the bet button is shrunk to weight 1 with zero side margins and
        // greyed. The prize-query button beside it becomes visible and shares the row.
        if ("ssq".equals(gameCode) || "dlt".equals(gameCode)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.rightMargin = 0;
            params.leftMargin = 0;
            betCur.setLayoutParams(params);
            betCur.setTextColor(0xffbdbdbd);
            betCur.setBackgroundResource(R.drawable.btn_gray);
            queryPrize.setOnClickListener(this);
            queryPrize.setVisibility(View.VISIBLE);
        } else if ("football_sfc".equals(gameCode) || "football_9".equals(gameCode)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.rightMargin = 0;
            params.leftMargin = 0;
            betCur.setLayoutParams(params);
            betCur.setTextColor(0xffbdbdbd);
            betCur.setBackgroundResource(R.drawable.btn_gray);
            betCur.setText(getString(R.string.bet) + getString(R.string.sfc));
            queryPrize.setText(getString(R.string.bet) + getString(R.string.f9_short));
            queryPrize.setOnClickListener(this);
            queryPrize.setVisibility(View.VISIBLE);
        } else {
            queryPrize.setVisibility(View.GONE);
        }
        final View betBtn = findViewById(R.id.order_button);
        betBtn.setOnClickListener(this);

        detailContent = (LinearLayout) findViewById(R.id.detail_content);
        amountPoolContent = (LinearLayout) findViewById(R.id.amount_pool_content);
        // High-frequency games need no request: their tables are built from constants, so null
        // amounts and levels are passed. The share button is shown here at once, except for the
        // Feiyu family.
        if (LotteryType.isGaopincai(gameCode)){
            showLevelTables(null, null, null);
            if(!LotteryType.isFeiyu(gameCode)) {
                showShareButton();
            }
        } else{
            // Every other game loads its details remotely, and the share button appears only after
            // a successful reply.
            loadAwardDetail();
        }

    }

    /**
     * Replaces both content containers with a loading page, then starts one of two request types.
     * The callback later clears the containers again, which also removes this loading view.
     */
    private void loadAwardDetail() {
        detailContent.removeAllViews();
        amountPoolContent.removeAllViews();

        // The loading view and its inner parts are made visible explicitly, because they are
        // inflated without a parent.
        View detailLoadingView = View.inflate(this, R.layout.loading_page, null);
        ProgressBar progressBar = (ProgressBar) detailLoadingView.findViewById(R.id.progress);
        TextView hintText = (TextView) detailLoadingView.findViewById(R.id.loading_text);
        detailLoadingView.setVisibility(View.VISIBLE);
        detailLoadingView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both the spinner and the hint text get the same params: a 3dp left margin and a 100dp
        // top margin, pushing them down into the content area.
        params.setMargins(StringUtils.dip2px(AwardDetailPeriodActivity.this, 3), StringUtils.dip2px(AwardDetailPeriodActivity.this, 100),
                0, 0);
        progressBar.setLayoutParams(params);
        hintText.setLayoutParams(params);
        detailContent.addView(detailLoadingView);

        // A single Rx9 request serves both football codes, keyed only by period name. Its
        // DrawResultResponse carries data for both games.
        if ("football_sfc".equals(gameCode) || "football_9".equals(gameCode)) {
            // Cancelling before replacing the field means at most one request of each kind is
            // pending, so a stale reply cannot overwrite a newer one.
            BaseLotteryRequest.cancel(sfcAwardRequest);
            sfcAwardRequest = new Rx9AwardDetailsRequest();
            sfcAwardRequest.loadRx9AwardDetails(periodInfo.getPeroidName());
            sfcAwardRequest.setListener(AwardDetailPeriodActivity.this);
            // Error toasts are turned off because a failed reply is shown as the empty-list view
            // in onLotteryRequestCompleted.
            sfcAwardRequest.setShowErrorToast(false);
        } else {
            BaseLotteryRequest.cancel(awardDetailRequest);
            awardDetailRequest = new AwardLevelDetailsRequest();
            awardDetailRequest.loadAwardLevelDetails(periodInfo.getGameEn(), periodInfo.getPeroidName());
            awardDetailRequest.setListener(AwardDetailPeriodActivity.this);
            awardDetailRequest.setShowErrorToast(false);
        }
    }

    /**
     * Turns the title bar's right button into an icon-only share button. Its text is cleared, the
     * share drawable goes on the right side, and this activity is set as its click listener.
     */
    private void showShareButton() {
        getRightButton().setText("");
        Drawable img = getResources().getDrawable(R.drawable.icon_share);
        getRightButton().setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        getTitleDivider().setVisibility(View.VISIBLE);
        getRightButton().setVisibility(View.VISIBLE);
        getRightButton().setOnClickListener(this);
    }

    /**
     * Packs the Weibo text and the WeChat model into one BaseShareModel. It is passed to
     * ShareCommonActivity as JSON, with share type 4.
     */
    private void shareAward() {

        BaseShareModel shareModel = new BaseShareModel();
        shareModel.setShareStrWeibo(buildWeiboText());
        shareModel.setWxShareModel(buildWxShareModel());

        Intent intent = new Intent(AwardDetailPeriodActivity.this, ShareCommonActivity.class);
        intent.putExtra("share_type", 4);
        intent.putExtra("share_model", JsonMapper.getInstance().toJson(shareModel));

        startActivity(intent);
    }

    /**
     * The WeChat card uses the game display name as title and buildShareText as body. Its link is
     * built from the configured share host plus the game code and period name as query parameters.
     */
    private WXShareModel buildWxShareModel() {
        WXShareModel shareModel = new WXShareModel();
        String gameStr = LotteryType.getGameStrByGameEn(AwardDetailPeriodActivity.this, gameCode);
        shareModel.setContent(buildShareText());
        shareModel.setTitle(gameStr + "");
        shareModel.setLocalIconId(R.drawable.for_wx_icon);
        // The host comes from the app config on every call, so a config change is picked up the
        // next time sharing runs.
        String shareUri = "http://" + AppState.getInstance().getAppConfig().getShareHost().getUrl() + "/";
        shareModel.setUrl(
                shareUri + "awardLevelDetails_share.html?gameEn="	+ gameCode + "&period=" + periodInfo.getPeroidName());
        return shareModel;
    }

    /**
     * Builds the draw text as a prefix (game name, period name and labels) followed by the award
     * number, formatted per game. It is called separately for WeChat and Weibo, so it runs twice
     * per share.
     */
    private String buildShareText() {
        String gameStr = LotteryType.getGameStrByGameEn(AwardDetailPeriodActivity.this, gameCode);
        String sharePrefix = gameStr + getString(R.string.payout) + getString(R.string.the) + periodInfo.getPeroidName()
                + getString(R.string.period) + getString(R.string.award_no) + getString(R.string.symbol_colon);
        String shareText = sharePrefix;
        // Award numbers may hold two groups separated by a colon, for example "01 02 03:04" gives
        // "01 02 03" and "04". The two-group branches index [1] and so need that colon to be
        // present.
        String[] shareStrTmp = periodInfo.getAwardNo().split(":");
        if ("".equals(gameCode)) {
            shareText = shareText + getString(R.string.weibo_content_award_detail_red_ball) + " " + shareStrTmp[0];
            shareText = shareText + " " + getString(R.string.weibo_content_award_detail_blue_ball) + " "
                    + shareStrTmp[1];
        } else if ("".equals(gameCode)) {
            shareText = shareText + getString(R.string.weibo_content_award_detail_front) + " " + shareStrTmp[0];
            shareText = shareText + " " + getString(R.string.weibo_content_award_detail_back) + " " + shareStrTmp[1];
        } else if ("".equals(gameCode)) {
            shareText = shareText + getString(R.string.weibo_content_award_detail_basic_number) + " "
                    + shareStrTmp[0];
            shareText = shareText + " " + getString(R.string.weibo_content_award_detail_special_number) + " "
                    + shareStrTmp[1];
        } else if ("".equals(gameCode)) {
            shareText = shareText + shareStrTmp[0] + " " + getString(R.string.award_frisbee)
                    + shareStrTmp[1];
        } else if (LotteryType.isKLPK(gameCode)) {
            // The card text is only added when the award number has no colon and exactly three
            // space-separated numbers. Any other shape leaves just the prefix, and a non-numeric
            // token makes parseInt throw NumberFormatException.
            if (shareStrTmp.length == 1) {
                String str = shareStrTmp[0];
                String[] ss = str.split(" ");
                if (ss.length == 3) {
                    int[] nums = new int[3];
                    for (int i = 0; i < 3; i++) {
                        nums[i] = Integer.parseInt(ss[i]);
                    }
                    // toCards maps the three numbers to one row per card. Element [0] of each row
                    // indexes the suit table and element [1] the rank table, so each card becomes
                    // a two-part label.
                    int[][] cardsInfo = CardPatternTable.toCards(nums);
                    for (int i = 0; i < 3; i++) {
                        shareText += " " + KLPKBetItem.TONG_HUA[cardsInfo[i][0]] + KLPKBetItem.NORMAL[cardsInfo[i][1]];
                    }
                }
            }
        } else {
            // Games without special formatting append the raw award number unchanged.
            shareText = shareText + periodInfo.getAwardNo();
        }

        if (("".equals(gameCode)
                || "".equals(gameCode) || "".equals(gameCode) || "".equals(gameCode)
                || "".equals(gameCode))
                && !"".equals(gameCode) && !"".equals(gameCode)) {
            // poolAmount is only set by an AwardLevelResponse, so this line shows whatever the
            // last such reply held; before that it holds the empty string.
            shareText = shareText + "\n" + getString(R.string.award_pool_default) + StringUtils.formatAmount(poolAmount)
                    + getString(R.string.yuan);
        }
        return shareText;
    }

    /**
     * Weibo text is the same draw text, then a comma symbol, then a fixed closing sentence from
     * resources.
     */
    private String buildWeiboText() {
        String content = buildShareText() + getString(R.string.symbol_comma);

        return content + getString(R.string.weibo_content_award_detail_1);
    }

    @Override
    public void onClick(View v) {
        // Routes all clicks by view id. Most cases break after acting; the football cases return
        // early instead.
        switch (v.getId()) {
            case R.id.prize_query:
                // For football games this button bets on the second football game rather than
                // opening the prize calculator.
                if ("football_sfc".equals(gameCode) || "football_9".equals(gameCode)) {
                    openBetting("football_9");
                    return;
                }
                if("".equals(gameCode)) {
                    AppState.getInstance().getDataHelper()
                            .addEvent("", getString(R.string.event_award_detail_awardquery));
                }
                else if("".equals(gameCode)) {
                    AppState.getInstance().getDataHelper()
                            .addEvent("", getString(R.string.event_award_detail_awardquery));
                }
                // The prize calculator is opened through the app's own URI scheme on the UI bus,
                // with gameEn and period as query parameters. This needs periodInfo to be
                // non-null.
                Uri localUri = Uri.parse("ntescaipiao://calculatePrize" + "?gameEn=" + gameCode
                        + "&period=" + periodInfo.getPeroidName());
                AppState.getInstance().getUiBus().openUri(localUri, null);
                break;

            case R.id.tv_how_get_award:
                openAwardRules();
                break;

            case R.id.order_button:
                checkLogin();
                break;

            case R.id.go_text:
                // Mirrors the prize_query case: for football games the main bet button always bets
                // on football_sfc, whichever of the two codes this period has.
                if ("football_sfc".equals(gameCode) || "football_9".equals(gameCode)) {
                    openBetting("football_sfc");
                    return;
                }
                betCurrentGame();
                break;
            case R.id.vs_detail_btn:
            case R.id.view_vs_detail:
                openVsDetail();
                break;
            // Logs a share event before building and launching the share screen.
            case R.id.btn_right:
                AppState.getInstance().getDataHelper()
                        .addEvent(getString(R.string.lottery_share), getString(R.string.lottery_share_prize_info));
                shareAward();
        }
    }

    /**
     * Opens the rules page through the UI bus with a title bundle. Appending the current time in
     * milliseconds makes each opened URL distinct.
     */
    private void openAwardRules() {
        Bundle b = new Bundle();
        b.putString("title", getResources().getString(R.string.how_to_get_award));
        AppState.getInstance().getUiBus().openUri("http://img.example/swdp/game_rule/lingjiang.html?time="
                + System.currentTimeMillis(), b);
    }

    //竞彩赛况 详情
    private void openVsDetail() {
        // The award number and period are only added when non-empty. The receiving screen then
        // sees an absent extra rather than an empty string.
        Intent intent = new Intent(this, VsDetailActivity.class);
        intent.putExtra("gameEn", gameCode);
        if (!StringUtils.isEmpty(periodInfo.getAwardNo())) {
            intent.putExtra("awardNumber", periodInfo.getAwardNo());
        }
        if (!StringUtils.isEmpty(periodInfo.getPeroidName())) {
            intent.putExtra("period", periodInfo.getPeroidName());
        }
        startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs when the user comes back, for example from LoginActivity. If a login was pending
        // and the session now reports logged in, the order-history jump is retried. The flag is
        // cleared in every case, so the retry happens at most once per login attempt.
        if (pendingLogin && AppState.getInstance().getUserSession().isLoggedIn()) {
            checkLogin();
        }
        pendingLogin = false;
    }

    public void checkLogin() {
        // Any state other than 1 sends the user to login and marks the jump as pending; state 1
        // opens the order history directly.
        if (AppState.getInstance().getUserSession().getState() != 1) {
            Intent intent = new Intent(AwardDetailPeriodActivity.this, LoginActivity.class);
            intent.setAction("login_from_award_info");
            startActivity(intent);
            pendingLogin = true;
        } else {
            startActivity(new Intent(this, MyHistoryOrderActivity.class));
        }
    }

    public void betCurrentGame() {
        openBetting(gameCode);
    }

    /**
     * The parameter shadows the gameCode field, so callers can bet on a game other than this
     * period's, as the football buttons do.
     */
    public void openBetting(String gameCode) {
        // Betting needs a period name from AwardDisplayUtil for that game. An empty result shows
        // the "expiring" toast instead of launching.
        String periodName = AwardDisplayUtil.getPeriodName(gameCode);
        if (!StringUtils.isEmpty(periodName)) {
            Intent intent = new Intent(AwardDetailPeriodActivity.this, BettingActivity.class);
            // Sports games go to the match betting screen; all others go to the number betting
            // screen. Both get the same two extras.
            if (LotteryGame.isSportsGame(gameCode)) {
                intent = new Intent(AwardDetailPeriodActivity.this, MatchBetActivity.class);
            }
            intent.putExtra("gameEn", gameCode);
            intent.putExtra("period", periodName);
            startActivity(intent);
        } else {
            ToastUtils.showToastRes(AwardDetailPeriodActivity.this, R.string.lottery_is_expiring);
        }
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // Clearing both containers first removes the loading view, whichever way the reply went.
        detailContent.removeAllViews();
        amountPoolContent.removeAllViews();
        // The response type decides the layout: level data for most games, or combined draw data
        // for the two football games.
        if (response.isSuccessful()) {
            if (response instanceof AwardLevelResponse) {
                AwardLevelResponse awardRes = (AwardLevelResponse) response;
                ArrayList<AwardLevel> levels = awardRes.getAwardLevels();
                salesAmount = awardRes.getPeriodCode();
                poolAmount = awardRes.getPeriodName();
                showLevelTables(salesAmount, poolAmount, levels);
                showShareButton();
            } else if (response instanceof DrawResultResponse) {
                DrawResultResponse awardRes = (DrawResultResponse) response;
                showSfcTables(awardRes.getDrawName(), awardRes.getAwardLevels(), awardRes.getDrawNumber(),
                        awardRes.getPrizeLevels(), awardRes.getMatches());
                showShareButton();
            }
        } else {
            // A failed reply shows an empty-list view with a "no detail info" hint in the detail
            // area. The share button is not shown in this case.
            final View emptyList = View.inflate(AwardDetailPeriodActivity.this, R.layout.list_empty_view, null);
            final TextView hintText = (TextView) emptyList.findViewById(R.id.hint_text);
            hintText.setText(R.string.no_detail_info);
            detailContent.addView(emptyList);
        }
    }

    /** 金额表的表头单元 */
    private View createHeaderCell(int imgResId, String text) {
        // Builds a header cell: a grey 15sp label, padded 5dp on the left and centered inside a
        // white LinearLayout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ll = new LinearLayout(this);
        TextView tv = new TextView(this);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setText(text);
        tv.setTextSize(15);
        tv.setTextColor(headerTextColor);
        tv.setPadding(StringUtils.dip2px(AwardDetailPeriodActivity.this, 5), 0, 0, 0);
        ll.addView(tv);
        ll.setBackgroundColor(whiteColor);
        ll.setGravity(Gravity.CENTER);
        return ll;
    }

    /** 内容单元 */
    private View createTextCell(String text) {
        // Content cells use the accent colour at 16sp, with text pinned to the top and centered
        // horizontally on white.
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tv.setTextSize(16);
        tv.setTextColor(cellTextColor);
        tv.setBackgroundColor(whiteColor);
        return tv;
    }

    /**
     * Plain tables keep the accent colour in their last column, so the amount column stands out.
     */
    private void fillTable(BorderedGridLayout table, String[][] texts) {
        fillTableStyled(table, texts, false);
    }

    /**
     * The table first fills every cell with accent-coloured text and then recolours it. Row 0
     * becomes grey header text. Other rows turn dark except the last column, unless titleFlag is
     * set, which darkens every body cell. In a three-column body row without the flag, columns 0
     * and 1 are dark and column 2 stays accent. The cast to TextView requires fillTextCells to
     * create TextView cells.
     */
    private void fillTableStyled(BorderedGridLayout table, String[][] texts, boolean titleFlag) {
        table.fillTextCells(texts, cellTextColor, (float) cellTextSize);
        View[][] cells = table.getCellViews();
        for (int i = 0; i < cells.length; i++) {
            for (int j = 0; j < cells[i].length; j++) {
                cells[i][j].setBackgroundColor(whiteColor);
                if (0 == i) {
                    ((TextView) cells[i][j]).setTextColor(headerTextColor);
                } else if (titleFlag || j != cells[i].length - 1) {
                    ((TextView) cells[i][j]).setTextColor(darkTextColor);
                }
            }
        }
    }

    /**
     * Both tables are rebuilt on every call. The summary table is borderless and the level table
     * has a 1px grey border. Fixed-table branches put their first row as the header through
     * fillTable, and the final branch renders server data.
     */
    private void showLevelTables(String salesAmount, String poolAmount, ArrayList<AwardLevel> levels) {
        int topMargin = StringUtils.dip2px(AwardDetailPeriodActivity.this, 6);

        summaryTable = new BorderedGridLayout(this);
        summaryTable.setCellHeight(cellHeight);
        summaryTable.applyBorder(0, 0xffd8d8d8, false);

        levelTable = new BorderedGridLayout(this);
        levelTable.applyBorder(1, 0xffd8d8d8, true);
        levelTable.setCellHeight(cellHeight);

        if ("".equals(gameCode) ) {
            String[][] texts = {
                    {"", bonusYuanLabel},
                    {"", ""},
                    {"\u4e94\u661f\u901a\u9009\u4e00\u7b49\u5956", "20000"},
                    {"", "200"},
                    {"\u4e94\u661f\u901a\u9009\u4e09\u7b49\u5956", "30"},
                    {"", "10000"},
                    {"", "88"},
                    {"", "1160"},
                    {"", "385"},
                    {"", "190"},
                    {"", "116"},
                    {"", "116"},
                    {"\u4e8c\u661f\u7ec4\u9009(\u5bf9\u5b50)", "116"},
                    {"", "58"},
                    {"", "11"},
                    {"", "4"}
            };
            fillTable(levelTable, texts);

            detailContent.addView(levelTable);
        } else if ("".equals(gameCode)) {
            String[][] texts = {
                    {"", bonusYuanLabel},
                    {"", ""},
                    {"\u4e94\u661f\u901a\u9009\u4e00\u7b49\u5956", "20000"},
                    {"", "200"},
                    {"\u4e94\u661f\u901a\u9009\u4e09\u7b49\u5956", "20"},
                    {"", "1000"},
                    {"", "320"},
                    {"", "160"},
                    {"", "100"},
                    {"", "100"},
                    {"\u4e8c\u661f\u7ec4\u9009(\u5bf9\u5b50)", "100"},
                    {"", "50"},
                    {"", "10"},
                    {"", "4"}
            };
            fillTable(levelTable, texts);

            detailContent.addView(levelTable);
        } else if ("".equals(gameCode)) {
            String[][] texts = {
                    {"", "", bonusYuanLabel},
                    {"", "", ""},
                    {"", "", ""}
            };
            fillTable(levelTable, texts);

            detailContent.addView(levelTable);
        } else if (LotteryType.isKLPK(gameCode)) {
            String[][] texts = {
                    {"", bonusYuanLabel},
                    {"", "7"},
                    {"", "22"},
                    {"", "33"},
                    {"", "500"},
                    {"", "535"},
                    {"", "88"},
                    {"", "90"},
                    {"", "400"},
                    {"", "6400"},
                    {"", "2150"},
                    {"", "5"},
                    {"", "33"},
                    {"", "116"},
                    {"", "46"},
                    {"", "22"},
                    {"", "12"}
            };
            fillTable(levelTable, texts);

            detailContent.addView(levelTable);
        } else if (LotteryType.isY11(gameCode)) {
            String[][] texts = {
                    {"", bonusYuanLabel},
                    {"", "13"},
                    {"", "130"},
                    {"", "65"},
                    {"", "1170"},
                    {"", "195"},
                    {"", "6"},
                    {"", "19"},
                    {"", "78"},
                    {"", "540"},
                    {"", "90"},
                    {"", "26"},
                    {"", "9"}
            };
            fillTable(levelTable, texts);

            detailContent.addView(levelTable);
        } else if (LotteryType.isKuai3(gameCode)) {
            String[][] texts = {
                    {"", bonusYuanLabel},
                    {"", "9-240"},
                    {"", "40"},
                    {"", "240"},
                    {"", "40"},
                    {"", "10"},
                    {"", "15"},
                    {"", "80"},
                    {"", "8"}
            };
            fillTable(levelTable, texts);

            detailContent.addView(levelTable);
        } else if ("".endsWith(gameCode)) {
            String[][] texts = {
                    {"", "", bonusYuanLabel}
            };
            fillTable(levelTable, texts);

            detailContent.addView(levelTable);

            // Each titled table pairs a label view with a two-column grid. The tables are stacked
            // one after another in the detail container.
            View t = createTitledTable("", new String[][]{{"", ""}, {"", "10"}});
            detailContent.addView(t);

            t = createTitledTable("", new String[][]{{"", "50000"}, {"", "5000"}, {"", "400"}, {"", "40"}, {"", "6"}, {"", "2"}});
            detailContent.addView(t);

            t = createTitledTable("", new String[][]{{"", "20000"}, {"", "700"}, {"", "40"}, {"", "10"}, {"", "4"}, {"", "2"}});
            detailContent.addView(t);

            t = createTitledTable("", new String[][]{{"", "8000"}, {"", "160"}, {"", "25"}, {"", "4"}, {"", "2"},});
            detailContent.addView(t);

            t = createTitledTable("", new String[][]{{"", "600"}, {"", "50"}, {"", "8"}, {"", "4"}});
            detailContent.addView(t);

            t = createTitledTable("", new String[][]{{"", "250"}, {"", "40"}, {"", "4"},});
            detailContent.addView(t);

            t = createTitledTable("", new String[][]{{"", "40"}, {"", "10"}, {"", "2"},});
            detailContent.addView(t);

            t = createTitledTable("", new String[][]{{"", "30"}, {"", "4"},});
            detailContent.addView(t);

            t = createTitledTable("", new String[][]{{"", "16"}});
            detailContent.addView(t);

            t = createTitledTable("", new String[][]{{"", "4"}});
            detailContent.addView(t);
        } else if (LotteryType.isFeiyu(gameCode)) {
            String[][] texts = {
                    {"", bonusYuanLabel},
                    {"", "3.5"},
                    {"", "12"},
                    {"", "75"},
                    {"", "10"},
                    {"", "75"},
                    {"", "450"}
            };
            fillTable(levelTable, texts);

            detailContent.addView(levelTable);
        } else if (LotteryType.isKLSF(gameCode)) {
            String[][] texts = {
                    {"", bonusYuanLabel},
                    {"", "8"},
                    {"", "24"},
                    {"", "80"},
                    {"", "320"}
            };
            fillTable(levelTable, texts);

            detailContent.addView(levelTable);
        } else if (LotteryType.isKLC(gameCode)) {
            String[][] texts = {
                    {"", bonusYuanLabel},
                    {"", "7"},
                    {"", "25"},
                    {"", "115"},
                    {"", "930"},
                    {"", "155"},
                    {"", "44"},
                    {"", "16"},
                    {"", "14"},
                    {"", "155"},
                    {"", "77"},
                    {"", "1550"},
                    {"", "255"},
            };
            fillTable(levelTable, texts);

            detailContent.addView(levelTable);
        } else {
            // The summary table has one or two columns, depending on which amounts are present
            // (non-empty and not "0"). If neither is present, nothing is added to the pool
            // container.
            if (hasAmount(salesAmount) && hasAmount(poolAmount)) {
                GridCell[][] celV2s = new GridCell[2][2];
                celV2s[0][0] = new GridCell(createHeaderCell(R.drawable.icon_sale,
                        getString(R.string.award_sales_yuan)), 1);
                celV2s[0][1] = new GridCell(createHeaderCell(R.drawable.icon_rmb, getString(R.string.award_pool_yuan)),
                        1);

                // The pool figure has everything from the first dot onward removed before
                // formatting, so "5000.75" is shown as the whole-number part "5000". The sales
                // figure is formatted as is.
                String poolStr = poolAmount.replaceAll("\\..*", "");
                celV2s[1][0] = new GridCell(createTextCell(StringUtils.formatAmount(salesAmount)), 1);
                celV2s[1][1] = new GridCell(createTextCell(StringUtils.formatAmount(poolStr)), 1);
                summaryTable.fillCells(celV2s);

                amountPoolContent.addView(summaryTable);
            } else if (hasAmount(salesAmount)) {
                GridCell[][] celV2s = new GridCell[2][1];
                celV2s[0][0] = new GridCell(createHeaderCell(R.drawable.icon_sale,
                        getString(R.string.award_sales_yuan)), 1);
                celV2s[1][0] = new GridCell(createTextCell(StringUtils.formatAmount(salesAmount)), 1);
                summaryTable.fillCells(celV2s);

                amountPoolContent.addView(summaryTable);
            } else if (hasAmount(poolAmount)) {
                GridCell[][] celV2s = new GridCell[2][1];
                celV2s[0][0] = new GridCell(createHeaderCell(R.drawable.icon_rmb, getString(R.string.award_pool_yuan)),
                        1);
                String poolStr = poolAmount.replaceAll("\\..*", "");
                celV2s[1][0] = new GridCell(createTextCell(StringUtils.formatAmount(poolStr)), 1);
                summaryTable.fillCells(celV2s);

                amountPoolContent.addView(summaryTable);
            }

            // One header row plus one row per level, each with three columns: level name, winner
            // count and bonus. This branch needs levels to be non-null.
            String[][] texts = new String[levels.size() + 1][];
            texts[0] = new String[3];
            texts[0][0] = getString(R.string.award_level_type);
            texts[0][1] = getString(R.string.award_level_count);
            texts[0][2] = bonusYuanLabel;
            for (int i = 0; i < levels.size(); i++) {
                texts[i + 1] = new String[3];
                texts[i + 1][0] = levels.get(i).getLevelName();
                texts[i + 1][1] = levels.get(i).getCount();
                // The decimal part is cut after formatting, from the first dot onward, so a
                // formatted "1,000.00" shows as "1,000".
                String bonusStr = StringUtils.formatAmount(levels.get(i).getBonus()).replaceAll("\\..*", "");
                texts[i + 1][2] = bonusStr;
            }

            // The cast requires the table's layout params to be LinearLayout params. The top
            // margin is set on that same object before the table is added.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) levelTable.getLayoutParams();
            params.topMargin = topMargin;

            fillTable(levelTable, texts);
            detailContent.addView(levelTable);
        }
    }

    /**
     * Football results can have up to four blocks: a summary of the sales figures present, a level
     * table for each of the two games, and a match table. A block is only added when its data
     * produced rows.
     */
    private void showSfcTables(String sfcPeriod, ArrayList<AwardLevel> sfcLevels, String f9Period,
                               ArrayList<AwardLevel> f9Levels, ArrayList<MatchInfo> matches) {

        int topMargin = StringUtils.dip2px(AwardDetailPeriodActivity.this, 6);

        // 销售额、奖池
        summaryTable = new BorderedGridLayout(this);
        summaryTable.setCellHeight(cellHeight);
        summaryTable.applyBorder(0, 0xffd8d8d8, false);

        String sfcStr = getString(R.string.sfc);
        String f9Str = getString(R.string.f9_short);

        // Each entry holds a header label and a formatted amount. hasAmount drops missing or "0"
        // values, so the summary may have one or two columns.
        ArrayList<ArrayList<String>> totalB = new ArrayList<ArrayList<String>>(2);
        if (hasAmount(sfcPeriod)) {
            ArrayList<String> ts = new ArrayList<String>();
            ts.add(sfcStr + getString(R.string.sales_amount) + "(" + getString(R.string.yuan) + ")");
            ts.add(StringUtils.formatAmount(sfcPeriod));
            totalB.add(ts);
        }
        if (hasAmount(f9Period)) {
            ArrayList<String> ts = new ArrayList<String>();
            ts.add(f9Str + getString(R.string.sales_amount) + "(" + getString(R.string.yuan) + ")");
            ts.add(StringUtils.formatAmount(f9Period));
            totalB.add(ts);
        }
        if (totalB.size() > 0) {
            // The grid has two rows and one column per entry. Header cells reuse createTextCell,
            // recoloured grey and fully centered to match header styling.
            GridCell[][] celV2s = new GridCell[2][totalB.size()];
            for (int i = 0, n=totalB.size(); i < n; i++) {
                ArrayList<String> rowDat = totalB.get(i);
                TextView cellView = (TextView) createTextCell(rowDat.get(0));
                cellView.setTextColor(headerTextColor);
                cellView.setGravity(Gravity.CENTER);
                celV2s[0][i] = new GridCell(cellView, 1);
                celV2s[1][i] = new GridCell(createTextCell(rowDat.get(1)), 1);
            }
            summaryTable.fillCells(celV2s);

            amountPoolContent.addView(summaryTable);
        }

        // The builders return null for a null or empty list, so the checks below skip that table
        // entirely.
        String[][] texts1 = buildLevelRows(sfcLevels, sfcStr);
        String[][] texts2 = buildLevelRows(f9Levels, f9Str);
        String[][] texts3 = buildMatchRows(matches);

        if (texts1 != null && texts1.length > 1) {
            BorderedGridLayout resultTable = new BorderedGridLayout(this);
            resultTable.applyBorder(1, 0xffd8d8d8, true);
            resultTable.setCellHeight(cellHeight);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) resultTable.getLayoutParams();
            params.topMargin = topMargin;

            fillTable(resultTable, texts1);
            detailContent.addView(resultTable);
        }

        if (texts2 != null && texts2.length > 1) {
            BorderedGridLayout resultTable = new BorderedGridLayout(this);
            resultTable.applyBorder(1, 0xffd8d8d8, true);
            resultTable.setCellHeight(cellHeight);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) resultTable.getLayoutParams();
            params.topMargin = topMargin;

            fillTable(resultTable, texts2);
            detailContent.addView(resultTable);
        }

        if (texts3 != null && texts3.length > 1) {
            BorderedGridLayout resultTable = new BorderedGridLayout(this);
            resultTable.applyBorder(1, 0xffd8d8d8, true);
            resultTable.setCellHeight(cellHeight);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) resultTable.getLayoutParams();
            params.topMargin = topMargin;

            // titleFlag is true so every body cell of the match table, scores included, is drawn
            // dark; only the header row stays grey.
            fillTableStyled(resultTable, texts3, true);
            detailContent.addView(resultTable);
        }
    }

    /**
     * Returns null for no matches. Otherwise it builds a header row from a string array resource
     * and one four-column row per match: order, home team, score and away team.
     */
    private String[][] buildMatchRows(ArrayList<MatchInfo> matches) {
        if (matches == null || matches.size() == 0)
            return null;
        String[][] texts3 = new String[matches.size() + 1][];
        texts3[0] = getResources().getStringArray(R.array.sfcr9_vsdetail_titles);
        // Scores come from the period's award number split on single spaces. Position i is the
        // score for match i.
        String[] scores = TextUtils.isEmpty(periodInfo.getAwardNo()) ? null : periodInfo.getAwardNo().split(" ");
        for (int i = 0, size = matches.size(); i < size; i++) {
            final MatchInfo m = matches.get(i);
            texts3[i + 1] = new String[4];
            // A match without its own order label is numbered by its one-based position, so the
            // third match gets "3".
            texts3[i + 1][0] = !TextUtils.isEmpty(m.getMatchOrder()) ? m.getMatchOrder() : "" + (i + 1);
            texts3[i + 1][1] = m.getHomeTeam();
            // When the award number is empty or has fewer tokens than there are matches, the
            // missing scores are shown as "--".
            texts3[i + 1][2] = scores != null && scores.length > i ? scores[i] : "--";
            texts3[i + 1][3] = m.getRoadTeam();
        }
        return texts3;
    }

    /**
     * Same row layout as the server-data branch of showLevelTables. The difference is that the
     * first header cell carries the given game label instead of the generic level-type label.
     */
    private String[][] buildLevelRows(ArrayList<AwardLevel> levels, String levelName) {
        if (levels == null || levels.size() == 0)
            return null;
        String[][] texts1 = new String[levels.size() + 1][];
        texts1[0] = new String[3];
        texts1[0][0] = levelName;
        texts1[0][1] = getString(R.string.award_level_count);
        texts1[0][2] = bonusYuanLabel;
        for (int i = 0; i < levels.size(); i++) {
            texts1[i + 1] = new String[3];
            texts1[i + 1][0] = levels.get(i).getLevelName();
            texts1[i + 1][1] = levels.get(i).getCount();
            String bonusStr = StringUtils.formatAmount(levels.get(i).getBonus()).replaceAll("\\..*", "");
            texts1[i + 1][2] = bonusStr;
        }
        return texts1;
    }

    /**
     * Lays a label view and a grid side by side. Every row of the data array needs at least two
     * columns, because both column 0 and column 1 are styled.
     */
    private View createTitledTable(String poolStr, String[][] dates) {
        LinearLayout layout = new LinearLayout(AwardDetailPeriodActivity.this);
        AwardDetailPeriodTextView tv = new AwardDetailPeriodTextView(AwardDetailPeriodActivity.this, this, poolStr);
        int padding = StringUtils.dip2px(AwardDetailPeriodActivity.this, 6);
        ((LinearLayout.LayoutParams) tv.getLayoutParams()).weight = 1;

        BorderedGridLayout table = new BorderedGridLayout(AwardDetailPeriodActivity.this);
        ((LinearLayout.LayoutParams) table.getLayoutParams()).width = 0;
        ((LinearLayout.LayoutParams) table.getLayoutParams()).weight = 2;
        table.setCellBorder(1, 0xffd7d4c8, true, false);
        table.fillTextCells(dates, cellTextColor, (float) cellTextSize);
        View[][] cells = table.getCellViews();
        // Each cell gets 6dp of vertical padding on white. Only the first column is darkened, so
        // the amounts in the second column keep the accent colour.
        for (int i = 0; i < cells.length; i++) {
            cells[i][0].setBackgroundColor(whiteColor);
            cells[i][1].setBackgroundColor(whiteColor);
            cells[i][0].setPadding(0, padding, 0, padding);
            cells[i][1].setPadding(0, padding, 0, padding);
            ((TextView) cells[i][0]).setTextColor(darkTextColor);
        }

        layout.addView(tv);
        layout.addView(table);

        return layout;
    }

    /**
     * An amount counts only if it is neither null/empty nor exactly "0"; values such as "0.00"
     * still count as present.
     */
    private boolean hasAmount(String amount) {
        return !TextUtils.isEmpty(amount) && !"0".equals(amount);
    }
}
