/*
 * Shows the detail of one group-buy lottery order and lets the user buy pieces of it. onCreate
 * reads the order from a JSON intent extra. When that order carries an id, initViews wires the
 * list, header, footer and pay button, sends a detail request, and renders the intent copy at once
 * through refreshDetailViews. onLotteryRequestCompleted replaces groupBuyInfo with the server
 * copy, loads stake numbers inline or page by page, and renders again. The purchase count lives in
 * buyPieces; the text watcher, the step logic and the pay click each clamp it against the
 * remaining pieces before payGroupBuy sends it.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.StakeNumberAdapter;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.request.OrderGroupDetailRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.request.StakeNumberRequest;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.GroupBuyResponse;
import com.netease.caipiao.common.services.GameLogoHelper;
import com.netease.caipiao.common.types.GroupBuyInfo;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.types.UserSession;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CustomAlertDialog;
import com.netease.caipiao.common.widget.GroupBuyProgressView;
import com.netease.caipiao.jjc.activities.BonusOptimizeDetailActivity;
import com.netease.caipiao.jjc.activities.MatchTicketDetailActivity;
import com.netease.caipiao.jjc.activities.VsDetailActivity;
import com.netease.caipiao.jjc.adapter.GuessOneOrderAdapter;
import com.netease.caipiao.jjc.adapter.MatchItemAdapter;
import com.netease.caipiao.jjc.types.Clearance;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.pay.PayUtils;
import com.netease.caipiao.publicservice.BaseShareModel;
import com.netease.caipiao.publicservice.WXShareModel;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

/**
 * Acts as the text watcher for the piece field, the click listener for header, footer and title
 * views, the item listener for the stake list, and the callback for the detail request. All of
 * these read the shared groupBuyInfo, and handlers such as afterTextChanged and several onClick
 * cases dereference it without a null check.
 */
public class GroupBuyDetailActivity extends BaseActivity implements
        TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
        RequestCallback {

    /**
     * Dialog id handled in onCreateDialog; its rule text has one variant for games
     * LotteryType.isZQDC accepts and another for all other games.
     */
    private static final int YANQI_TIPS_DIALOG = 6;

    private static final int ZHONGDUAN_TIPS_DIALOG = 7;

    private static final int QUXIAO_SAISHI_TIPS_DIALOG = 8;

    /**
     * Dialog ids for the two help dialogs, opened when the ll_guarantee and ll_proportion rows are
     * clicked.
     */
    private static final int HELP_GUARANTEE = 1000;
    private static final int HELP_PROPORTION = 1001;

    /**
     * Set to true when the pay click has to launch LoginActivity before paying.
     */
    boolean loginRequested;

    /**
     * Taken only from the intent's groupBuyInfo. When it stays null, initViews never runs, so no
     * view is wired and no request is sent.
     */
    private String orderId;

    /**
     * Current order detail: first the copy parsed from the intent, then the one from each detail
     * response. refreshDetailViews, the text watcher and the pay flow all read this one shared
     * instance.
     */
    GroupBuyInfo groupBuyInfo;

    /**
     * Looked up only for non-sports games and used only in refreshDetailViews' non-sports branch.
     */
    private LinearLayout stackNumberPanel;

    /**
     * Assigned in initViews before refreshDetailViews runs, because that method shows or hides it
     * depending on the remaining pieces.
     */
    private Button payButton;

    private EditText pieceEdit;

    private TextView moneyToPayText;

    private TextView remainPiecesText;

    private ListView listView;

    private StakeNumberAdapter stakeNumberAdapter;

    private MatchItemAdapter matchAdapter;

    private GuessOneOrderAdapter matchListAdapter;

    private String awardNumber;

    /**
     * isSportsGame and isFootballSfc are set once in onCreate and are never both true. They choose
     * between the match-list layout and the stake-number layout.
     */
    private boolean isSportsGame;

    private boolean isFootballSfc;

    /**
     * Self-buy count read from the intent order. It appears in the self_buy_info row only when it
     * is above zero.
     */
    private int selfBuyPieces = 0;

    /**
     * Pieces the user intends to buy. It starts at 1, is kept between 1 and the remaining pieces
     * by the watcher, the step logic and refreshDetailViews, and is forced to 0 when nothing
     * remains.
     */
    private int buyPieces = 0;

    /**
     * Game key used for the logo, the period and the titles. refreshDetailViews collapses the
     * jczq_*_p keys to jczq, while lotteryGameEn keeps the uncollapsed key.
     */
    private String gameEn;

    /**
     * Filled by FootballBetUtils.collectMatches from the order's matches and stake numbers, then
     * given to the match adapters as tags and highlights.
     */
    private Hashtable<MatchInfo, ArrayList<String>> matchNumbers = new Hashtable<MatchInfo, ArrayList<String>>();

    private ArrayList<MatchInfo> matchInfos = new ArrayList<MatchInfo>();

    /**
     * Signed amount applyPieceStep adds per step. It is reset to 0 whenever a clamp is hit, which
     * stops further steps.
     */
    int pieceStep = 0;

    /**
     * Delay in milliseconds before the next posted step. It drops by 100 after each in-range step
     * until it reaches 100, giving 500, 400, 300, 200, 100, 100 and so on.
     */
    int repeatDelay = 500;

    /**
     * Number of 100-item pages appended so far. appendStakeNumbers increments it and
     * requestMoreStakeNumbers asks for stakePage + 1.
     */
    private int stakePage = 0;

    private int stakePageSize = 100;

    /**
     * Accumulated stake numbers. Each append hands the whole list to the adapter, not only the
     * newest page.
     */
    ArrayList<StakeNumber> stakeNumberList = new ArrayList<StakeNumber>();

    /**
     * Total that the load-more checks compare against stakePage * stakePageSize.
     */
    int totalStakeNumbers;
    private String lotteryGameEn;//投注彩种的原始彩种名
    /**
     * Footer row with id loadview_item; a click on it requests the next page through onClick.
     */
    private View loadMoreItem;

    private ProgressBar loadMoreProgress;

    private TextView loadMoreText;
    /**
     * Registered in onCreate and unregistered in onDestroy, so its registration lasts as long as
     * this activity.
     */
    GroupBuyDetailReceiver helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.group_buy_detail_activity);
        // getExtras is used without a null check, so the launching intent must carry extras.
        Bundle extras = getIntent().getExtras();

        awardNumber = extras.getString("award_number");
        gameEn = extras.getString("gameEn");
        helper=new GroupBuyDetailReceiver(this);
        helper.register();
        // The default purchase is one piece, which matches the hint "1" that refreshDetailViews
        // puts in the empty field.
        buyPieces = 1;
        String groupBuyJson = extras.getString("groupBuyInfo");
        // orderId is known only when the JSON extra is present. A non-empty game key in the order
        // overrides the gameEn extra and also seeds lotteryGameEn.
        if (!StringUtils.isEmpty(groupBuyJson)) {
            groupBuyInfo = JsonMapper.getInstance().fromJson(groupBuyJson,
                    GroupBuyInfo.class);
            orderId = groupBuyInfo.getId();

            selfBuyPieces = groupBuyInfo.getSelfBuyPieces();
            if (!StringUtils.isEmpty(groupBuyInfo.getGameEn())) {
                lotteryGameEn=gameEn= groupBuyInfo.getGameEn();
            }
        }

        // football_sfc and football_9 are tested before the sports check, so they get the
        // stake-number layout with clickable items instead of the match layout.
        if (("football_sfc").equals(gameEn) || ("football_9").equals(gameEn)) {
            isFootballSfc = true;
        } else if (LotteryGame.isSportsGame(gameEn)) {
            isSportsGame = true;
        }

        // initViews builds the views and starts the detail request; without it only the back
        // button is set up.
        if (orderId != null) {
            initViews();
        }

        showBackButton();

    }

    /**
     * Hides the share button and divider once no pieces remain. Otherwise it draws the share icon
     * at the button's right and routes the button's clicks to onClick.
     */
    private void updateTitle() {
        if (groupBuyInfo.getRemainPieces() == 0) {
            getRightButton().setVisibility(View.GONE);
            getTitleDivider().setVisibility(View.GONE);
        } else {
            Button rightButton = getRightButton();
            rightButton.setVisibility(View.VISIBLE);
            getTitleDivider().setVisibility(View.VISIBLE);
            rightButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    getResources().getDrawable(R.drawable.icon_share),
                    null);
            rightButton.setOnClickListener(this);
        }
    }

    /**
     * Fills the three summary cells. Total and per-piece amounts get the yuan suffix, or empty
     * text when null; remaining pieces get the piece suffix.
     */
    private void showInfoTexts() {
        TextView infoTitle1 = (TextView) findViewById(R.id.info_title_1);
        TextView infoTitle2 = (TextView) findViewById(R.id.info_title_2);
        TextView infoTitle3 = (TextView) findViewById(R.id.info_title_3);

        TextView info1 = (TextView) findViewById(R.id.info_1);
        TextView info2 = (TextView) findViewById(R.id.info_2);
        TextView info3 = (TextView) findViewById(R.id.info_3);

        if (groupBuyInfo != null) {
            infoTitle1.setTextSize(12);
            infoTitle2.setTextSize(12);
            infoTitle3.setTextSize(12);

            infoTitle1.setText(getString(R.string.total_money));
            infoTitle2.setText(getString(R.string.piece_money));
            infoTitle3.setText(getString(R.string.remaining_pieces));
            if (groupBuyInfo.getAmount() != null) {
                info1.setText(groupBuyInfo.getAmount() + getString(R.string.yuan));
            } else {
                info1.setText("");
            }

            if (groupBuyInfo.getAmountPerPiece() != null) {
                info2.setText(groupBuyInfo.getAmountPerPiece() + getString(R.string.yuan));
            } else {
                info2.setText("");
            }

            info3.setText(groupBuyInfo.getRemainPieces() + getString(R.string.piece));
        }
    }

    /**
     * Hides two sub-rows inside the creator info block. It runs on every refresh, so they stay
     * hidden.
     */
    private void hideCreatorPanels() {
        View creatorInfo = (View) findViewById(R.id.creater_info);
        View element1 = creatorInfo.findViewById(R.id.linearLayout4);
        View element2 = creatorInfo.findViewById(R.id.linearLayout5);
        element1.setVisibility(View.GONE);
        element2.setVisibility(View.GONE);
    }

    /**
     * Re-renders every detail view from groupBuyInfo. It runs once from initViews with the intent
     * copy and again after each detail response, so each branch sets both the shown and the hidden
     * state of its views. When the order or the game key is missing, it returns after the summary
     * cells.
     */
    @SuppressWarnings("deprecation")
    final void refreshDetailViews() {
        showInfoTexts();
        hideCreatorPanels();

        if (groupBuyInfo == null || gameEn == null) {
            return;
        }
        TextView gameName = (TextView) findViewById(R.id.game_name);
        Resources resources = getResources();
        // lotteryGameEn keeps the original key, including the jczq_*_p variants, for name lookup,
        // FootballBetUtils and payment. The branches below collapse only gameEn to jczq, and
        // gameEn is what the logo and period lookups receive.
        if(TextUtils.isEmpty(lotteryGameEn)){
            lotteryGameEn=gameEn;
        }

        if (gameEn.equals("jczq_spf_p")){
            gameEn="jczq";
            resources.getString(R.string.spf);
        }
        else if (gameEn.equals("jczq_rqspf_p")){
            gameEn="jczq";
            resources.getString(R.string.spf_rq);
        }
        else if (gameEn.equals("jczq_zjq_p")){
            gameEn="jczq";
            resources.getString(R.string.zjq);
        }
        else if (gameEn.equals("jczq_bf_p")){
            gameEn="jczq";
            resources.getString(R.string.scores);
        }
        else if (gameEn.equals("jczq_bcspf_p")){
            gameEn="jczq";
            resources.getString(R.string.bcspf);
        }
        else if (gameEn.equals("jczq_mix_p")){
            gameEn="jczq";
            resources.getString(R.string.mix);
        }

        // The code reads splits[0] as the shown game name and splits[1] as the fallback when no
        // period applies, so the split must give two parts.
        String gameStr = LotteryType.getGameStrByGameEn(this, lotteryGameEn);
        String[] splits = LotteryType.splitGameName(gameStr);

        ((TextView) findViewById(R.id.game_name)).setText(splits[0]);
        GameLogoHelper.getInstance().loadLogo(gameEn, (ImageView) findViewById(R.id.img_logo), null);

        String period;
        // The order's period is used only for games that need a period and only when it is
        // non-empty; it then gets the period suffix appended.
        if (LotteryGame.needPeriod(gameEn) && !StringUtils.isEmpty(groupBuyInfo.getPeriod())) {
            period = groupBuyInfo.getPeriod() + getString(R.string.period);
        } else {
            period = splits[1];
        }

        if (!StringUtils.isEmpty(period)) {
            ((TextView) findViewById(R.id.game_info)).setText(period);
        }

        TextView proportion = (TextView) findViewById(R.id.proportion);
        proportion.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.icon_question2, 0);
        // The proportion is a fraction string. "0.5" gives 0.5 * 100 = 50 and the text 50%, and
        // the int cast drops any fraction. An empty value, "0", or an unparseable value keeps the
        // default text, because the parse failure is swallowed.
        String proportionStr = "无   ";
        if (!StringUtils.isEmpty(groupBuyInfo.getProportion())
                && !groupBuyInfo.getProportion().equals("0")) {
            try {
                proportionStr = (int) (Float.valueOf(groupBuyInfo
                        .getProportion()) * 100)
                        + "%  ";
            } catch (Exception e) {
            }
        }
        proportion.setText(proportionStr);

        TextView selfBuyInfo = (TextView) findViewById(R.id.self_buy_info);
        // The self-buy row is shown or hidden on every refresh, so a later order copy with no
        // self-buy hides it again.
        if (selfBuyPieces > 0) {
            selfBuyInfo.setText(getString(R.string.self_buy_hint)
                    + selfBuyPieces + getString(R.string.piece));
            selfBuyInfo.setVisibility(View.VISIBLE);
        } else {
            selfBuyInfo.setVisibility(View.GONE);
        }

        View guarantee = findViewById(R.id.ll_guarantee);
        guarantee.setVisibility(View.VISIBLE);
        TextView guaranteeText = (TextView) guarantee.findViewById(R.id.tv_guarantee);
        // The percentage uses integer division. 20 guarantee pieces of 200 give 20 * 100 / 200 =
        // 10, and 1 of 3 gives 33.
        if (groupBuyInfo.getGuaranteePieces() == 0) {
            guaranteeText.setText("无   ");
        } else {
            guaranteeText.setText(groupBuyInfo.getGuaranteePieces() + "份，" + "约占总金额" + groupBuyInfo.getGuaranteePieces() * 100 / groupBuyInfo.getTotalPieces() + "%  ");
        }
        guarantee.setOnClickListener(this);
        findViewById(R.id.ll_proportion).setOnClickListener(this);
        View bonus_help = findViewById(R.id.ll_bonus_help);
        bonus_help.setVisibility(View.VISIBLE);
        bonus_help.setOnClickListener(this);

        TextView createName = (TextView) findViewById(R.id.creater_name);
        createName.setText(groupBuyInfo.getCreater());
        // When getRecordBitmap returns null, the creator name gets no trailing image.
        Bitmap imageResource = StringUtils.getRecordBitmap(this, groupBuyInfo.getRecord());
        if (imageResource != null) {
            BitmapDrawable drawable = new BitmapDrawable(imageResource);
            drawable.setBounds(0, 0, imageResource.getWidth(), imageResource.getHeight());
            drawable.setTargetDensity(StringUtils.dip2px(this, DisplayMetrics.DENSITY_DEFAULT));
            createName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        // This first text is replaced below whenever the game key maps to a non-empty name. Names
        // starting with the prefix checked there are shortened to that prefix.
        TextView countHint = (TextView) findViewById(R.id.creater_award_count);
        countHint.setText(Html.fromHtml("<font color='#000000'>"
                + groupBuyInfo.getPrizeTimes() + "次/"
                + "</font><font color='#C33F51'>"
                + groupBuyInfo.getSumBonus() + "元" + "</font>"));
        String displayGameStr = LotteryType.getGameStrByGameEn(this, gameEn);
        if (!TextUtils.isEmpty(displayGameStr)) {
            countHint.setText(Html.fromHtml("<font color='#000000'>"
                    + (displayGameStr.startsWith("竞彩篮球") ? "竞彩篮球" : displayGameStr) + "，" + groupBuyInfo.getPrizeTimes() + "次，"
                    + "</font><font color='#C33F51'>"
                    + "共" + groupBuyInfo.getSumBonus() + "元" + "</font>"));
        }

        // The whole row containing the count is hidden when the bonus total is empty, whichever
        // text was set.
        if(TextUtils.isEmpty(groupBuyInfo.getSumBonus())){
            ((View)countHint.getParent()).setVisibility(View.GONE);
        }else{
            ((View)countHint.getParent()).setVisibility(View.VISIBLE);
        }


        ((TextView) findViewById(R.id.group_title)).setText(groupBuyInfo.getTitle());
        ((TextView) findViewById(R.id.group_desc)).setText(groupBuyInfo.getDesc());

        // These two are looked up here rather than in initViews, and they must be assigned before
        // updateMoneyText below uses them.
        moneyToPayText = (TextView) findViewById(R.id.money_to_pay);
        pieceEdit = (EditText) findViewById(R.id.number_to_buy);

        remainPiecesText = (TextView)findViewById(R.id.tv_remain);

        remainPiecesText.setText("(剩余" + groupBuyInfo.getRemainPieces() + "份)");
        pieceEdit.setHint("1");
        pieceEdit.setSelectAllOnFocus(true);

        findViewById(R.id.award_number_panel).setVisibility(View.GONE);
        findViewById(R.id.pay_panel).setVisibility(View.VISIBLE);
        // With pieces left, the field is cleared while the watcher is detached, so the clear does
        // not reset buyPieces, and then the watcher is re-attached. If a refreshed order now has
        // fewer pieces than buyPieces, the text is set through the watcher: buyPieces 8 with 5
        // remaining becomes text "5", and onTextChanged sets buyPieces to 5.
        if (groupBuyInfo.getRemainPieces() >= 1) {
            pieceEdit.removeTextChangedListener(this);
            pieceEdit.setText("");
            pieceEdit.addTextChangedListener(this);
            if (buyPieces > groupBuyInfo.getRemainPieces()) {
                pieceEdit.setText(groupBuyInfo.getRemainPieces() + "");
            }
            payButton.setVisibility(View.VISIBLE);
            ((View) pieceEdit.getParent()).setVisibility(View.VISIBLE);
            if (buyPieces == 0) {
                buyPieces = 1;
            }

            updateMoneyText();
        } else {
            // Sold out: buyPieces becomes 0 and the watcher stays detached, so the no-left text is
            // never parsed as a count.
            buyPieces = 0;
            pieceEdit.removeTextChangedListener(this);
            pieceEdit.setText(R.string.no_left);

            moneyToPayText.setText(R.string.no_left_warning);
            payButton.setVisibility(View.GONE);
            ((View) pieceEdit.getParent()).setVisibility(View.GONE);
        }


        // getStakeNumberList returns a copy, or null when the order has no stake numbers; both
        // branches below treat null and empty the same way.
        ArrayList<StakeNumber> stakeNumbers = getStakeNumberList();
        findViewById(R.id.number_details_panel).setVisibility(View.GONE);
        // Sports games show a number-details row. It is clickable only when stake numbers exist,
        // and then onClick opens MatchTicketDetailActivity.
        if (isSportsGame) {
            TextView numberDetails = (TextView) findViewById(R.id.number_details);
            String secretStr = LotteryType.getSecretStrByLevel(this,
                    groupBuyInfo.getSecretLevel());
            findViewById(R.id.number_details_panel).setVisibility(
                    View.VISIBLE);

            if (stakeNumbers != null && stakeNumbers.size()>0) {
                findViewById(R.id.number_details_panel).setClickable(true);
                findViewById(R.id.number_details_panel).setOnClickListener(this);
                findViewById(R.id.clickable_arrow).setVisibility(View.VISIBLE);
                int totalNum = groupBuyInfo.getTotalStakeNum();
                // Upload type 2 shows the stake count. Any other type shows the ticket status: 0
                // and 1 map to ticket_wait and ticket_succ, and other values leave the text as it
                // was. It also shows the bonus-optimization panel when the optimization value is 1
                // or 2.
                if(groupBuyInfo.getUploadType()==2){
                    numberDetails.setText(getString(R.string.single_upload) + "  " + totalNum
                            + getString(R.string.tiao));
                }else{
                    ((TextView)findViewById(R.id.number_text)).setText(R.string.make_ticket_detail);
                    if(groupBuyInfo.getTicketStatus()==0){
                        numberDetails.setText(R.string.ticket_wait);
                    }else if(groupBuyInfo.getTicketStatus()==1){
                        numberDetails.setText(R.string.ticket_succ);
                    }

                    TextView bonusOpTitle =(TextView)findViewById(R.id.optimize_text);
                    //奖金优化

                    if (groupBuyInfo.getPrizeOptimization()==1) {
                        findViewById(R.id.bonus_optimize_panel).setVisibility(View.VISIBLE);
                        findViewById(R.id.bonus_optimize_panel).setOnClickListener(
                                this);
                        bonusOpTitle.setText(R.string.examine_optimize_detail);

                    }else if (groupBuyInfo.getPrizeOptimization()==2){
                        findViewById(R.id.bonus_optimize_panel).setVisibility(View.VISIBLE);
                        findViewById(R.id.bonus_optimize_panel).setOnClickListener(
                                this);

                        bonusOpTitle.setText(getString(R.string.examine_optimize_detail)+getString(R.string.delete_number));

                    }else{
                        findViewById(R.id.bonus_optimize_panel).setVisibility(View.GONE);
                    }
                }

            } else {
                findViewById(R.id.number_details_panel).setClickable(false);
                findViewById(R.id.clickable_arrow).setVisibility(View.GONE);
                if (secretStr != null)
                    numberDetails.setText(secretStr);
            }

            // collectMatches fills matchNumbers and matchInfos for the adapters below. A play type
            // id of -1 selects the GuessOneOrderAdapter; any other value selects the
            // MatchItemAdapter created for that play.
            FootballBetUtils.collectMatches(lotteryGameEn, matchNumbers, matchInfos,
                    groupBuyInfo.getMatches(), stakeNumbers);
            Integer playTypeId = FootballBetUtils.getPlayTypeId(lotteryGameEn, groupBuyInfo.getGameCn(), groupBuyInfo.getIntActivityType());
            // Match lists are built only for upload types other than 2 and 3.
            if (groupBuyInfo.getUploadType()!=2&&groupBuyInfo.getUploadType()!=3) {

                if (playTypeId == -1) {
                    matchListAdapter = new GuessOneOrderAdapter(this);
                    matchListAdapter.setPlayType(groupBuyInfo.getGameEn());

                    // Without matches, the guess-one adapter gets empty lists instead of nulls.
                    if (groupBuyInfo.getMatches() != null && groupBuyInfo.getMatches().size() > 0) {
                        matchListAdapter.setItems((List) groupBuyInfo.getDgp());
                        matchListAdapter.setMatches(groupBuyInfo.getMatches());
                        matchListAdapter.setHighlightedMatches(matchInfos);
                    }
                    else {
                        matchListAdapter.setMatches(new ArrayList<MatchInfo>());
                        matchListAdapter.setHighlightedMatches(new ArrayList<MatchInfo>());
                    }
                    matchListAdapter.setTicketStatus(groupBuyInfo.getTicketStatus());
                    listView.setAdapter(matchListAdapter);

                } else {
                    matchAdapter = MatchItemAdapter.create(this, playTypeId);
                    listView.setAdapter(matchAdapter);
                    if (playTypeId != null) {
                        matchAdapter.setPlayId(playTypeId);
                        matchAdapter.setSourceTag(lotteryGameEn);
                    }
                    matchAdapter.setItems((List) groupBuyInfo.getMatches());
                    matchAdapter.setMatchTags(matchNumbers);
                    matchAdapter.setHighlightedMatches(matchInfos);
                }
            }
            // The game description panel is only made visible here and is never hidden again.
            if (!TextUtils.isEmpty(groupBuyInfo.getGameDesc())) {
                findViewById(R.id.game_desc_panel).setVisibility(View.VISIBLE);
                TextView detailView = (TextView) findViewById(R.id.game_desc);
                detailView.setText(groupBuyInfo.getGameDesc());
            }
            // Secret levels 2 and 3 with no stake numbers hide the bet summary row; in every other
            // case the row is rebuilt below.
            if ((Integer.valueOf(2).equals(groupBuyInfo.getSecretLevel())||Integer.valueOf(3).equals(groupBuyInfo.getSecretLevel()))&&groupBuyInfo.getStakeNumbers().size()<=0) {
                ((View)findViewById(R.id.bet_info_tv).getParent()).setVisibility(View.GONE);

            } else {

                // Builds the bet summary. It starts with the match count, then adds each distinct
                // clearance name from the stake extras, joined by the enumeration mark, then the
                // multiple. For 3 matches with extras naming A, B and A, the text becomes 3 +
                // chosen_matches + ",A、B"; the contains test drops the repeated A.
                TextView betInfoTv = (TextView) findViewById(R.id.bet_info_tv);
                String betString = groupBuyInfo.getMatches().size() + getResources().getString(R.string.chosen_matches);
                betString += ",";
                int count = 0;
                for (int i = 0; i < groupBuyInfo.getStakeNumbers().size(); i++) {
                    StakeNumber stakeNumber = groupBuyInfo.getStakeNumbers().get(i);
                    if (StringUtils.isEmpty(stakeNumber.getExtra())) {
                        continue;
                    }

                    String clearance = FootballBetUtils.getClearanceName(
                            this, Clearance.parse(stakeNumber.getExtra()));
                    if (!betString.contains(clearance)) {
                        if (count != 0)
                            betString += "、";
                        betString += clearance;
                        count++;
                    }
                }
                // The multiple comes from jcBetTimes when it is positive, otherwise from the last
                // stake number's times. With neither, the trailing comma is trimmed, which happens
                // when no extra produced a clearance name.
                if (groupBuyInfo.getJcBetTimes() > 0) {
                    betString += "," + getString(R.string.plan)
                            + groupBuyInfo.getJcBetTimes()
                            + getResources().getString(R.string.times);
                } else if (groupBuyInfo.getStakeNumbers().size() > 0
                        && !StringUtils.isEmpty(groupBuyInfo.getStakeNumbers().get(groupBuyInfo.getStakeNumbers().size()-1).getTimes())) {
                    betString += "," + getString(R.string.plan)
                            + groupBuyInfo.getStakeNumbers().get(groupBuyInfo.getStakeNumbers().size()-1).getTimes()
                            + getResources().getString(R.string.times);
                } else if (betString.endsWith(",")) {
                    betString = betString.substring(0, betString.length() - 1);
                }
                betInfoTv.setText(Html.fromHtml(betString));
                ((View)betInfoTv.getParent()).setVisibility(View.VISIBLE);
            }

            // The tag after the bet summary shows the optimization label for prize optimization 1
            // or 2. For a guess-one order it shows the guess-one label instead, and each label
            // opens its own help through a click listener.
            TextView bonusOptimizeTip = (TextView) findViewById(R.id.bonus_optimize_icon);
            if (groupBuyInfo.getPrizeOptimization()==1||groupBuyInfo.getPrizeOptimization()==2) {
                bonusOptimizeTip.setVisibility(View.VISIBLE);
                String optimizeHelp = getString(R.string.optimize_prompt);

                String optimizeTitle = getString(R.string.optimize_title);
                bonusOptimizeTip.setText("("+getResources().getString(R.string.prize_optimization)+")");
                bonusOptimizeTip
                        .setOnClickListener(new GroupBuyDetailFirstClickListener(
                                this, optimizeTitle, optimizeHelp));
            }else if (playTypeId == -1){
                bonusOptimizeTip.setVisibility(View.VISIBLE);
                String optimizeHelp = getString(R.string.guess_prompt);

                String optimizeTitle = getString(R.string.guess_desc);
                bonusOptimizeTip.setText("("+getResources().getString(R.string.guess_one)+")");
                bonusOptimizeTip
                        .setOnClickListener(new GroupBuyDetailSecondClickListener(
                                this, optimizeTitle, optimizeHelp));
            }
        } else {
            // Non-sports games show the stake-number panel. When no stake numbers exist it shows
            // only the secret-level text; otherwise it shows the fold arrow and the total count,
            // and appends any numbers already loaded.
            stackNumberPanel.setVisibility(View.VISIBLE);
            String secretStr = LotteryType.getSecretStrByLevel(this,
                    groupBuyInfo.getSecretLevel());
            if (stakeNumbers == null || stakeNumbers.size() == 0) {
                TextView secretText = (TextView) findViewById(R.id.stack_number_secret);
                secretText.setVisibility(View.VISIBLE);
                secretText.setText(secretStr);
            } else {
                findViewById(R.id.stack_number_fold).setVisibility(View.VISIBLE);
                appendPendingStakeNumbers();
                TextView secretText = (TextView) findViewById(R.id.stack_number_secret);
                secretText.setText(groupBuyInfo.getTotalStakeNum()
                        + getString(R.string.tiao));
                secretText.setVisibility(View.VISIBLE);
            }
        }

        // Sold pieces are the total minus the remaining, so 100 total with 30 remaining gives 70.
        GroupBuyProgressView progressInfo = (GroupBuyProgressView) findViewById(R.id.progress_info);
        int saleOut = groupBuyInfo.getTotalPieces() - groupBuyInfo.getRemainPieces();
        progressInfo.setGroupBuyInfo(saleOut, groupBuyInfo.getRemainPieces(),groupBuyInfo.getGuaranteePieces(),
                groupBuyInfo.getProgress());

        TextView tv_wait_upload=(TextView) findViewById(R.id.tv_wait_upload);
        if(tv_wait_upload!=null){
            tv_wait_upload.setVisibility(View.GONE);
        }

        // Upload type 3 with status 0 overrides the number text set above with the no_upload
        // message, in whichever panel this game uses.
        if(groupBuyInfo.getUploadType()==3&&groupBuyInfo.getUploadStatus()==0){
            if(isSportsGame) {
                TextView numberDetailsView = (TextView) findViewById(R.id.number_details);
                numberDetailsView.setText(R.string.no_upload);
            }else {
                TextView stackNumberText = (TextView) findViewById(R.id.stack_number_secret);
                stackNumberText.setVisibility(View.VISIBLE);
                stackNumberText.setText(R.string.no_upload);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void enablePayButtons() {

        // Re-enables both pay buttons once a detail response arrives, whether it succeeded or not.
        findViewById(R.id.continuePay).setEnabled(true);

        payButton.setEnabled(true);

    }

    /**
     * One step of the repeated add or remove. buyPieces moves by pieceStep and is then clamped:
     * below 1 it becomes 1, and above the remaining pieces it becomes the maximum with a toast;
     * either clamp zeroes pieceStep. When in range, the field is updated and
     * GroupBuyDetailRefreshRunnable is posted after repeatDelay. With 10 remaining, buyPieces 9
     * and a step of +1, the first call shows 10; the next reaches 11, is clamped to 10 and stops.
     */
    final void applyPieceStep() {
        if (pieceStep != 0) {
            buyPieces += pieceStep;
            if (buyPieces < 1) {
                buyPieces = 1;
                pieceStep = 0;
            } else if (buyPieces > groupBuyInfo.getRemainPieces()) {
                buyPieces = groupBuyInfo.getRemainPieces();
                pieceStep = 0;
                ToastUtils.showToast(this, getString(R.string.max_group_buy) + groupBuyInfo.getRemainPieces() + getString(R.string.piece));
            } else {
                pieceEdit.setText(buyPieces + "");
                pieceEdit.setSelection(pieceEdit.getText().length());
                pieceEdit.postDelayed(new GroupBuyDetailRefreshRunnable(this), repeatDelay);
                if (repeatDelay > 100) {
                    repeatDelay -= 100;
                }
            }
        }
    }

    /**
     * Wires the controls, starts the detail request and renders the intent copy. payButton,
     * listView and, for non-sports games, the stake adapter must be ready before
     * refreshDetailViews runs, because it uses them.
     */
    private void initViews() {

        TextView sub = (TextView) findViewById(R.id.tv_sub);

        TextView add = (TextView) findViewById(R.id.tv_add);

        // The sub and add views share one touch listener instance built around this activity.
        GroupBuyDetailTouchListener touchListener = new GroupBuyDetailTouchListener(this);
        sub.setOnTouchListener(touchListener);
        add.setOnTouchListener(touchListener);

        listView = (ListView) findViewById(R.id.list);
        // The header and footer are added before any setAdapter call, which older ListView
        // versions require.
        listView.addHeaderView(View.inflate(this, R.layout.group_buy_detail_header, null));
        listView.addFooterView(View.inflate(this, R.layout.group_buy_detail_footer, null));

        initLoadMoreFooter();

        // Non-sports games list stake numbers with StakeNumberAdapter; sports games get their
        // match adapter later, in refreshDetailViews.
        if (!isSportsGame) {
            stackNumberPanel = (LinearLayout) findViewById(R.id.stack_number_panel);
            stackNumberPanel.setOnClickListener(this);
            stakeNumberAdapter = new StakeNumberAdapter(this, gameEn);
            stakeNumberAdapter.setExtraText(awardNumber);
            listView.setAdapter(stakeNumberAdapter);
            if (isFootballSfc){
            	stakeNumberAdapter.setArrowVisible(true);
            	listView.setOnItemClickListener(this);
            }
        }
        payButton = (Button) findViewById(R.id.pay);
        payButton.setOnClickListener(this);

        // setLoginExpiredEnabled(false) leaves session expiry to onLotteryRequestCompleted, which
        // also hides the progress shown here.
        if (orderId != null) {
            OrderGroupDetailRequest request = new OrderGroupDetailRequest();
            if(groupBuyInfo != null){
                request.loadGroupDetail(orderId,groupBuyInfo.getCreaterAccountName());
                request.setLoginExpiredEnabled(false);
                request.setListener(this);
                showProgress();
            }else{
                request.loadGroupDetail(orderId,null);
                request.setLoginExpiredEnabled(false);
                request.setListener(this);
                showProgress();
            }
        }
        if (groupBuyInfo != null) {
            updateTitle();
        }

        refreshDetailViews();
    }

    /**
     * The share text joins the game name, a fixed sentence and the order's share address built by
     * getShareUrl.
     */
    private String getShareText() {
        return "我在示例应用发现了一个高手发起的" + LotteryType.getGameStrByGameEn(this, gameEn) +
                "合买，花钱不多，中奖几率更大。详情：" + getShareUrl();
    }

    /**
     * The content lists the game name, progress percent, participant count and total amount on
     * separate lines. The circle description is the same text with the newlines replaced by
     * spaces.
     */
    private WXShareModel getWxShareModel() {
        WXShareModel wxShareModel = new WXShareModel();
        String circle = LotteryType.getGameStrByGameEn(this, gameEn) + "\n" +
                "参与进度：" + groupBuyInfo.getProgress() +
                "%";
        circle += "\n认购人数：" + groupBuyInfo.getPartiNum() + "人";
        circle += "\n方案总额：" + groupBuyInfo.getAmount() + getString(R.string.yuan);
        wxShareModel.setContent(circle);
        circle = circle.replaceAll("\n", " ");
        wxShareModel.setCircleShareDesc(circle);
        wxShareModel.setTitle("发现靠谱好单，中了别怪我没告诉你");
        wxShareModel.setLocalIconId(R.drawable.for_wx_icon);
        wxShareModel.setUrl(getShareUrl());
        wxShareModel.setNativeUrl(getNativeUrl());
        return wxShareModel;
    }

    /**
     * Deep link that carries the order id, the creator account name and the order's game key.
     */
    private String getNativeUrl() {
        return "exampleapp://groupBuy?orderId=" + orderId
                + "&creater=" + groupBuyInfo.getCreaterAccountName()
                + "&gameEn=" + groupBuyInfo.getGameEn();
    }

    private String getShareUrl() {
        return "http://lottery.example/groupbuy/order_detail.html" + "?from=share" + "&parameter.lotteryOrderId=" + orderId;
    }

    /**
     * Packs the Weibo text and the WeChat model into one BaseShareModel. It is serialised to JSON
     * for ShareCommonActivity with share type 7, and SMS and QR-code sharing are always offered.
     */
    private void shareGroupBuy() {
        BaseShareModel baseShareModel = new BaseShareModel();
        baseShareModel.setShareStrWeibo(getShareText());
        baseShareModel.setWxShareModel(getWxShareModel());
        baseShareModel.setGameEn(groupBuyInfo.getGameEn());
        baseShareModel.setCircleContentType(0);
        baseShareModel.setCircleCategory(5);
        baseShareModel.setDefaultContent(getString(R.string.group_buy_share_desc));
        Intent intent = new Intent(this, ShareCommonActivity.class);
        intent.putExtra("share_model", JsonMapper.getInstance().toJson(baseShareModel));
        intent.putExtra("share_type", 7);
        intent.putExtra("isShowCircle", canShowCircleShare());
        intent.putExtra("isShowSMS", true);
        intent.putExtra("isShowQRCode", true);
        startActivity(intent);
    }

    /**
     * Circle sharing is offered for sports, football_sfc/football_9 and high-frequency games, or
     * whenever the order's game key maps to a non-empty name.
     */
    private boolean canShowCircleShare(){
        return isSportsGame || isFootballSfc || LotteryType.isGaopincai(groupBuyInfo.getGameEn()) || !TextUtils.isEmpty(LotteryType.getGameStrByGameEn(this,groupBuyInfo.getGameEn()));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A fully sold order, with progress 100, broadcasts groupbuySearchRefreshAction on every
        // pause. setPackage keeps the broadcast inside this app.
        if (groupBuyInfo != null && groupBuyInfo.getProgress() == 100) {
            Intent intent = new Intent();
            intent.setAction(NotificationHelper.groupbuySearchRefreshAction);
            intent.setPackage(getPackageName());
            this.sendBroadcast(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(helper!=null){
            // Pairs with the register call in onCreate; the null check covers an activity
            // destroyed before the helper was created.
            helper.unregister();
        }
    }

    /**
     * Sends the amount (per-piece price times buyPieces, formatted), the original game key
     * lotteryGameEn, the period, the order id and the piece count. For the order title, the local
     * gameEn shadows the field and switches to the order's own key for sports games.
     */
    private void payGroupBuy() {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("amount",
                StringUtils.formatMoney((double) ensureTitleView()));
        params.put("gameEn", lotteryGameEn);
        params.put("period", groupBuyInfo.getPeriod());
        params.put("orderId", orderId);
        params.put("participantBuyPieces", buyPieces + "");
        params.put("isWebPay", "1");

        String gameEn = this.gameEn;
        if (groupBuyInfo != null && LotteryGame.isSportsGame(groupBuyInfo.getGameEn())) {
            gameEn = groupBuyInfo.getGameEn();
        }

        PayParamsBean payParamsBean = new PayParamsBean();
        payParamsBean.setOrderTitle(PayUtils.buildOrderTitle(this, 3, "", gameEn));
        payParamsBean.setOrderType(3);
        payParamsBean.setCouponType(3);
        payParamsBean.setPath("betFromPCNew_partiGroup.html");
        payParamsBean.setParams(params);
        PayUtils.startPay(this, payParamsBean);
    }

    /**
     * Pays only when the session state is 1, the same value the pay click treats as logged in;
     * otherwise it does nothing.
     */
    final void payIfLoggedIn() {

        if (AppState.getInstance().getUserSession().getState() == 1) {
            payGroupBuy();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // The pay buttons and the spinner are released before the type check, so any response ends
        // the waiting state.
        enablePayButtons();

        hideProgress();
    
        // Only type 14 is handled, and that response is cast to GroupBuyResponse.
        if (response.getResponseType() == 14) {

            if (response.isSuccessful()) {

                GroupBuyResponse groupDetailResponse = (GroupBuyResponse) response;

                // With no intent copy, the title was never set up in initViews, so updateTitle
                // runs on this first response.
                if (groupBuyInfo == null) {
                    groupBuyInfo = groupDetailResponse.getGroupBuyInfo();
                    updateTitle();
                } else {
                    groupBuyInfo = groupDetailResponse.getGroupBuyInfo();
                }

                // A sold-out order hides sharing and broadcasts refreshGroupListAction inside this
                // app.
                if(groupBuyInfo.getRemainPieces()==0){
                    updateTitle();
                    Intent intent = new Intent();
                    intent.setAction(NotificationHelper.refreshGroupListAction);
                    intent.setPackage(getPackageName());
                    this.sendBroadcast(intent);
                }
                // Non-sports orders rebuild the stake list from scratch. Sports orders fetch more
                // numbers only when more than 100 exist, 100 being the page size.
                if (!isSportsGame) {

                    onStakeNumbersLoaded(groupBuyInfo.getStakeNumbers());
                } else {

                    if (groupBuyInfo.getTotalStakeNum() > 100) {
                        syncStakeNumbers();
                    }
                }
                refreshDetailViews();
            } else {

                // Network errors show a toast with the network icon. Other failures, apart from
                // session expiry, show nothing here.
                if (response.isNetworkError()) {
                    ToastUtils.showToastWithIcon(this,
                            getString(R.string.network_error_alert), false,
                            R.drawable.icon_net_error);
                } else if (response.isSessionExpired()) {
                    // AppState.loginShowing acts as a one-shot flag. The first expiry clears the
                    // session state and broadcasts jumpToPageAction, while later expiries only
                    // show the server's message.
                    if (!AppState.loginShowing) {
                        AppState.loginShowing = true;
                        UserSession userSession = AppState.getInstance().getUserSession();
                        if (userSession != null) {
                            userSession.setState(0);
                        }
                        Intent intent = new Intent(NotificationHelper.jumpToPageAction);
                        intent.setPackage(this.getPackageName());
                        AppState.getInstance().getAppContext().sendBroadcast(intent);
                    } else {
                        ToastUtils.showToast(this, response.getResultDesc());
                    }
                }
            }
        }


    }

    /**
     * Returns the amount to pay: per-piece price times buyPieces, multiplied as BigDecimal and
     * then narrowed to float. A null price counts as 0, and "2" with 3 pieces gives 6.0. A
     * non-numeric price throws NumberFormatException from Double.valueOf.
     */
    public float ensureTitleView() {
        float etitle = 0.0f;

        String amountPerPiece = groupBuyInfo.getAmountPerPiece();
        if (amountPerPiece == null) {
            amountPerPiece = "0.0";
        }

        Double eachPiece = Double.valueOf(amountPerPiece);
        etitle = BigDecimal.valueOf(Double.valueOf(eachPiece)).multiply(BigDecimal.valueOf(buyPieces)).floatValue();

        return etitle;
    }

    /**
     * Shows pieces times price equals total, built from formatMoney of the price and of
     * ensureTitleView, for example 3 pieces at 2 giving a total of 6. The text is empty when
     * buyPieces is 0.
     */
    private void updateMoneyText() {
        float etitle = ensureTitleView();
        if (buyPieces == 0) {
            moneyToPayText.setText("");
        } else {
            moneyToPayText.setText(Html.fromHtml(
                    "<font color='#ffffff'>" + buyPieces + getString(R.string.piece) + "*"
                            + StringUtils.formatMoney((double) Float.valueOf(groupBuyInfo.getAmountPerPiece() == null ? "0.0" : groupBuyInfo.getAmountPerPiece()))
                            + getString(R.string.yuan) + "=</font>"
                            + StringUtils.formatMoney((double) etitle) + getString(R.string.yuan)));
        }
    }

    /**
     * Corrects out-of-range input after onTextChanged has run. Above the remaining pieces it shows
     * a toast and sets the maximum, 0 becomes 1, and non-numeric text falls back to the current
     * buyPieces. Rewriting the text runs both callbacks again, and this time the value is in
     * range. With 5 remaining, typing 8 leaves buyPieces unchanged in onTextChanged, and here it
     * becomes 5.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int max = groupBuyInfo.getRemainPieces();
        if (s != null && s.length() > 0) {
            try {
                int i = Integer.parseInt(s.toString());
                if (i > max || i == 0) {
                    if (i > max) {
                        ToastUtils.showToast(this, getString(R.string.max_group_buy) + max + getString(R.string.piece));
                        buyPieces = max;
                    }
                    if (i == 0) {
                        buyPieces = 1;
                    }
                    pieceEdit.setText(buyPieces + "");
                    pieceEdit.setSelection(pieceEdit.getText().length());
                }
            } catch (NumberFormatException e) {
                pieceEdit.setText(buyPieces + "");
                pieceEdit.setSelection(pieceEdit.getText().length());
            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    /**
     * Empty text counts as 1, matching the hint. Values above the remaining pieces are ignored
     * here and left to afterTextChanged; any other number, including 0, becomes buyPieces and
     * refreshes the money text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Integer i = null;
        if (s != null && s.length() > 0) {
            try {
                i = Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                return;
            }
        }
        if (i == null) {
            i = 1;
        }

        int max = groupBuyInfo.getRemainPieces();

        if (i > max) {
            return;
        } else {
            buyPieces = i;
        }

        updateMoneyText();
    }

    /**
     * Returns a new list holding the order's stake numbers, or null when there are none, so
     * callers must check for null.
     */
    private ArrayList<StakeNumber> getStakeNumberList() {
        ArrayList<StakeNumber> stakeNumbers = null;
        if (groupBuyInfo.getStakeNumbers() != null
                && groupBuyInfo.getStakeNumbers().size() > 0) {
            stakeNumbers = new ArrayList<StakeNumber>();
            stakeNumbers.addAll(groupBuyInfo.getStakeNumbers());
        }
        return stakeNumbers;
    }

    /**
     * Builds the dialog for the given id; unknown ids return null.
     */
    @Override
    public Dialog onCreateDialog(int id) {

        CustomAlertDialog dialog = null;
        switch (id) {
            case HELP_GUARANTEE:
                dialog = new AlertBuilder(this)
                        .setMessage(getString(R.string.help_guarantee))
                        .setTitle(getString(R.string.help_guarantee_title))
                        .setPositiveButton(getString(R.string.i_known), null)
                        .create();
                break;
            case HELP_PROPORTION:
                dialog = new AlertBuilder(this)
                        .setMessage(Html.fromHtml(getString(R.string.help_proportion_1) + "<br/>"
                                + "<font color='#ff0000'>" + getString(R.string.help_proportion_2) + "</font><br/>"
                                + getString(R.string.help_proportion_3) + getString(R.string.help_proportion_4)))
                        .setTitle(getString(R.string.help_proportion_title))
                        .setPositiveButton(getString(R.string.i_known), null)
                        .create();
                break;

            case QUXIAO_SAISHI_TIPS_DIALOG:
                // ZQDC games and football_dcsfgg share one rule text; every other game gets the
                // second text.
                if (LotteryType.isZQDC(groupBuyInfo.getGameEn()) || "football_dcsfgg".equals(groupBuyInfo.getGameEn())) {
                    dialog = new AlertBuilder(this)
                            .setTitle("官方规则：取消赛事，奖金计算规则")
                            .setMessage("开奖SP值按1.0计算奖金；\n" +
                                    "\n" +
                                    "奖金=已完场开奖SP值×已完场开奖SP值×取消场次开奖SP[1.00]×65%。")
                            .setPositiveButton("确定", null)
                            .create();
                } else {
                    dialog = new AlertBuilder(this)
                            .setTitle("官方规则：取消赛事，奖金计算规则")
                            .setMessage("单关投注返还投注金额，过关投注该场赔率值按1.0计算奖金\n" +
                                    "\n" +
                                    "如过关投注包含取消赛事：以3串1为例\n" +
                                    "\n" +
                                    "奖金=2×已完场赔率值[ X ]×已完场赔率值[ Y ]×取消场次赔率值[1.00]")
                            .setPositiveButton("确定", null)
                            .create();
                }
                break;

            case ZHONGDUAN_TIPS_DIALOG:
                // ZQDC games get the first rule text; other games get the second, which differs in
                // its hour window and settlement wording.
                if (LotteryType.isZQDC(groupBuyInfo.getGameEn())) {
                    dialog = new AlertBuilder(this)
                            .setTitle("官方规则：中断比赛处理")
                            .setMessage("12小时内继续完成比赛则正常算奖；\n" +
                                    "\n" +
                                    "12小时内未完成比赛则该场为无效场次，按比赛取消算奖；\n" +
                                    "\n" +
                                    "取消赛事算奖：开奖SP值按1.0计算奖金。")
                            .setPositiveButton("确定", null)
                            .create();
                } else {
                    dialog = new AlertBuilder(this)
                            .setTitle("官方规则：中断比赛处理")
                            .setMessage("36小时内继续完成比赛则正常算奖；\n" +
                                    "\n" +
                                    "36小时内未完成比赛则该场为无效场次，按比赛取消算奖；\n" +
                                    "\n" +
                                    "取消赛事算奖：单关投注返还投注金额，过关投注该场赔率值按1.0计算奖金")
                            .setPositiveButton("确定", null)
                            .create();
                }
                break;

            case YANQI_TIPS_DIALOG:
                // Same split as the dialog above: ZQDC games get one rule text, and all other
                // games get the other.
                if (LotteryType.isZQDC(groupBuyInfo.getGameEn())) {
                    dialog = new AlertBuilder(this)
                            .setTitle("官方规则：延期推迟比赛处理")
                            .setMessage("推迟时间未超过12小时，则正常算奖；\n" +
                                    "\n" +
                                    "推迟时间超过12小时或无法确定时间，则该场为无效场次，按比赛取消算奖；\n" +
                                    "\n" +
                                    "取消赛事算奖：开奖SP值按1.0计算奖金。")
                            .setPositiveButton("确定", null)
                            .create();
                } else {
                    dialog = new AlertBuilder(this)
                            .setTitle("官方规则：延期推迟比赛处理")
                            .setMessage("推迟时间未超过36小时，则正常算奖；\n" +
                                    "\n" +
                                    "推迟时间超过36小时或无法确定时间，则该场为无效场次，按比赛取消算奖；\n" +
                                    "\n" +
                                    "取消赛事算奖：单关投注返还投注金额，过关投注该场赔率值按1.0计算奖金；")
                            .setPositiveButton("确定", null)
                            .create();
                }
                break;

            default:
                break;
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay:

                // Rejects fewer than 1 piece or more than the remaining pieces before checking
                // login.
                if (groupBuyInfo != null) {
                    if (buyPieces < 1) {
                        ToastUtils.showToastRes(this, R.string.group_no_piece_hint);
                        return;
                    }
                    if (buyPieces > groupBuyInfo.getRemainPieces()) {
                        ToastUtils.showToast(this, getString(R.string.max_group_buy) + groupBuyInfo.getRemainPieces() + getString(R.string.piece));
                        return;
                    }
                    // A logged-out user is sent to LoginActivity with the login_from_pay action
                    // instead of paying.
                    if (AppState.getInstance().getUserSession().getState() != 1) {
                        Intent intent = new Intent(GroupBuyDetailActivity.this,
                                LoginActivity.class);
                        intent.setAction("login_from_pay");
                        startActivity(intent);
                        loginRequested = true;
                    } else {
                        payIfLoggedIn();
                    }

                }

                break;
            // Records a share event through the data helper before opening the share screen.
            case R.id.btn_right:
                AppState.getInstance().getDataHelper().addEvent(getString(R.string.lottery_share), getString(R.string.lottery_share_groupbuy_detail));
                shareGroupBuy();
                break;
            //奖金优化
            case R.id.bonus_optimize_panel:
                // oneInTwo is true when this order's play type id is 6; prizeOptimize is passed as
                // a string.
                Intent intent = new Intent();
                intent.setClass(GroupBuyDetailActivity.this, BonusOptimizeDetailActivity.class);
                intent.putExtra("orderid", groupBuyInfo.getId());
                intent.putExtra("gameEn", groupBuyInfo.getGameEn());
                intent.putExtra("oneInTwo", Integer.valueOf(6).equals(FootballBetUtils.getPlayTypeId(lotteryGameEn, groupBuyInfo.getGameCn(), groupBuyInfo.getIntActivityType())));
                intent.putExtra("prizeOptimize",String.valueOf(groupBuyInfo.getPrizeOptimization()));
                startActivity(intent);
                break;
            // Opens the ticket detail for this order; the click listener is attached only when
            // stake numbers exist.
            case R.id.number_details_panel:
                Intent numberIntent=new Intent(GroupBuyDetailActivity.this, MatchTicketDetailActivity.class);
                numberIntent.putExtra("gameEn", groupBuyInfo.getGameEn());
                numberIntent.putExtra("orderid", groupBuyInfo.getId());
                startActivity(numberIntent);
                break;


            case R.id.ll_bonus_help:
                HelpActivity.openGroupBonusHelp(this);
                break;
            case R.id.ll_guarantee:
                showDialog(HELP_GUARANTEE);
                break;
            case R.id.ll_proportion:
                showDialog(HELP_PROPORTION);
                break;
            // Folds or unfolds the stake list and updates the arrow and the footer with it.
            case R.id.stack_number_panel:
                toggleStackFold();
                break;

            // The load-more footer asks for the next 100-item page.
            case R.id.loadview_item:
                requestMoreStakeNumbers();
                break;

            default:
                break;

        }

    }

    /**
     * Registered only for football_sfc and football_9. List positions include header views, so the
     * range check subtracts them and ignores header and footer taps; with one header, position 1
     * maps to stake item 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
    	int position = p;
        if(position >= listView.getHeaderViewsCount() && position < stakeNumberAdapter.getItems().size() + listView.getHeaderViewsCount()) {
            position -= listView.getHeaderViewsCount();
            Intent intent = new Intent(this, VsDetailActivity.class);
            intent.putExtra("gameEn", gameEn);
            if (!StringUtils.isEmpty(awardNumber)) {
            	intent.putExtra("awardNumber", awardNumber);
            }
            StakeNumber stakeNumber = stakeNumberAdapter.getItem(position);
            if(!StringUtils.isEmpty(stakeNumber.getNumber())){
            	intent.putExtra("StakeNo", stakeNumber.getNumber());
            }            
            String period = "";
            if (groupBuyInfo != null){
            	period = groupBuyInfo.getPeriod();
            }
            if (!StringUtils.isEmpty(period)) {
                intent.putExtra("period", period);
            }
            startActivity(intent);
        }
    }
    
    /**
     * The arrow and footer follow the collapsed state. Collapsed or empty shows the down icon and
     * hides the footer; expanded shows the up icon and shows the footer when more numbers remain.
     */
    private void toggleStackFold() {
        if (stakeNumberAdapter != null) {
            stakeNumberAdapter.toggleCollapsed();
        }

        ImageView imageView = (ImageView) findViewById(R.id.stack_number_fold);
        if (stakeNumberAdapter.isCollapsed() || stakeNumberAdapter.getCount() == 0) {
            imageView.setBackgroundResource(R.drawable.icon_down);
            hideLoadMoreIfNeeded();
        } else {
            imageView.setBackgroundResource(R.drawable.icon_up);
            showLoadMoreIfNeeded();
        }
    }

    /**
     * Caches the footer row, its spinner and its text, and routes footer clicks to onClick.
     */
    private void initLoadMoreFooter() {
        loadMoreItem = (View) findViewById(R.id.loadview_item);
        loadMoreProgress = (ProgressBar) loadMoreItem.findViewById(R.id.progress);
        loadMoreText = (TextView) loadMoreItem.findViewById(R.id.loading);
        loadMoreItem.setOnClickListener(this);
    }

    /**
     * Shows the spinner and the loading text while a page request runs; hideLoadMore restores the
     * click_set_more text.
     */
    private void showLoadMore() {
        loadMoreProgress.setVisibility(View.VISIBLE);
        loadMoreText.setText(getResources().getString(R.string.loading));
    }

    final void hideLoadMore() {
        loadMoreProgress.setVisibility(View.GONE);
        loadMoreText.setText(getResources().getString(R.string.click_set_more));
    }

    /**
     * Starts a fresh stake list. When the total exceeds 100, page 1 is requested from the server;
     * otherwise the inline numbers are copied and the total is set to their count.
     */
    private void onStakeNumbersLoaded(ArrayList<StakeNumber> numberList) {
        resetStakeNumbers();

        if (groupBuyInfo.getTotalStakeNum() > 100) {
            requestMoreStakeNumbers();
        } else {
            stakeNumberList.addAll(numberList);
            groupBuyInfo.setTotalStakeNum(numberList.size());
            totalStakeNumbers=groupBuyInfo.getTotalStakeNum();
        }
    }

    private void appendPendingStakeNumbers() {
        // Appends only when numbers have already been loaded, so an empty list leaves the adapter
        // untouched.
        if (stakeNumberList.size() > 0) {
            appendStakeNumbers();
        }
    }
    
    /**
     * Shows the footer when the total exceeds the appended pages times 100; with 250 total and 1
     * page appended, 250 > 100, so it shows.
     */
    private void showLoadMoreIfNeeded(){
        int showed = stakePage * stakePageSize;
        if (!isSportsGame && totalStakeNumbers > showed) {
        	loadMoreItem.setVisibility(View.VISIBLE);
        }
    }
    
    private void hideLoadMoreIfNeeded(){
        int showed = stakePage * stakePageSize;
        if (!isSportsGame && totalStakeNumbers > showed) {        	
        	loadMoreItem.setVisibility(View.GONE);
        }
    }

    /**
     * Each call pushes the full list and advances the page count. With 250 total: page 0 gives 0
     * shown, 250 > 100, so the page becomes 1 and the footer is visible; page 1 gives 100 shown,
     * 250 > 200, so the page becomes 2 and the footer stays visible; page 2 gives 200 shown, 250 ≤
     * 300, so the page becomes 3 and the footer hides. An inline list of 80 on page 0 becomes page
     * 1 with the footer hidden.
     */
    final void appendStakeNumbers() {
        int showed = stakePage * stakePageSize;

        stakeNumberAdapter.setItems(stakeNumberList);

        groupBuyInfo.setStakeNumbers(stakeNumberList);
        if (totalStakeNumbers <= showed) {
            loadMoreItem.setVisibility(View.GONE);
        } else if (totalStakeNumbers > showed + stakePageSize) {
            hideLoadMore();
            stakePage += 1;
            loadMoreItem.setVisibility(View.VISIBLE);
        } else {
            hideLoadMore();
            stakePage += 1;

            loadMoreItem.setVisibility(View.GONE);
        }
    }

    /**
     * Requests page stakePage + 1, with GroupBuyDetailLoadCallback as the listener, and switches
     * the footer to its loading state.
     */
    private void requestMoreStakeNumbers() {
        StakeNumberRequest request = new StakeNumberRequest(groupBuyInfo.getId(), stakePage + 1);
        request.setListener(new GroupBuyDetailLoadCallback(this));
        request.loadPage();
        request.setShowErrorToast(true);
        showLoadMore();
    }
    

    /**
     * Clears the list and the page count and takes the total from the order, so a new detail
     * response starts paging from the first page.
     */
    private void resetStakeNumbers() {
        stakeNumberList.clear();
        stakePage = 0;
        totalStakeNumbers=groupBuyInfo.getTotalStakeNum();
    }

    /**
     * Requests the page after the inline numbers: 100 inline numbers give page 100 / 100 + 1 = 2,
     * and 50 give page 1. GroupBuyDetailStakeCallback is the listener.
     */
    final void syncStakeNumbers() {

        int pages = groupBuyInfo.getStakeNumbers().size() / 100 + 1;

        StakeNumberRequest request = new StakeNumberRequest(groupBuyInfo.getId(), pages);
        request.setListener(new GroupBuyDetailStakeCallback(this));
        request.loadPage();
    }

    /**
     * Shows a titled message whose acknowledge button is handled by GroupBuyDetailDismissListener.
     */
    final void showAlert(String title, String mesage) {
        Dialog dialog = new AlertBuilder(this)
                .setTitle(title)
                .setMessage(mesage)
                .setNeutralButton(getString(R.string.i_known), new GroupBuyDetailDismissListener(this))
                .create();
        dialog.show();
    }


}
