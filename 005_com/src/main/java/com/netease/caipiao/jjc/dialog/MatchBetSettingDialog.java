/*
 * A modal dialog for picking which outcomes of one match go into a bet, across several play types.
 * The constructor copies the bet item's current selection into chosenNumbers, resolves ruleCode
 * through MatchBetActivity.codeForRuleCode, and inflates the ViewStub panel that code selects.
 * show() then calls bindViews. bindViews makes that panel the visible one, adjusts its rows, and
 * binds toggle buttons whose tags are option indexes. Toggling edits chosenNumbers through
 * onCheckedChanged. The confirm button sorts the list, writes it back to the bet item and
 * broadcasts a list-refresh intent. Because bindViews reads ruleCode, chosenNumbers and
 * singleFixEnabled, the constructor and any setters must run before show().
 */
package com.netease.caipiao.jjc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.SportsBetItem;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.SpannableTextBuilder;
import com.netease.caipiao.jjc.activities.MatchBetActivity;
import com.netease.caipiao.jjc.adapter.SportsMatchAdapter;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Acts as its own click listener for the cancel and confirm buttons and as the checked-change
 * listener for every toggle button it binds, so a single instance owns all selection state for one
 * match.
 */
public class MatchBetSettingDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The dialog window and the root inflated from jczq_score_setting; every panel and row lookup
     * starts from contentView or from a panel root inside it.
     */
    private Dialog dialog;
    private View contentView;

    /**
     * Created lazily on the first bindViews call and then reused. Its view fields are looked up
     * again on every show().
     */
    private MatchViewHolder holder = null;

    private MatchInfo matchInfo = null;
    private SportsBetItem betItem = null;
    private Context context;
    private MatchSelectListener chosenListener;

    /**
     * Option indexes currently selected in the dialog, matching the Integer tags set on the toggle
     * buttons. onCheckedChanged keeps it free of duplicates, and the confirm button sorts it
     * before writing it back.
     */
    private ArrayList<Integer> chosenNumbers = new ArrayList<Integer>(); // 保存选中的选项序号

    /**
     * One ViewStub per play-type panel. A ViewStub can be inflated only once, because inflate()
     * replaces the stub in its parent, so each root field below is filled at most once.
     */
    private ViewStub scorePanelStub;
    private ViewStub bcspfPanelStub;
    private ViewStub lqsfcPanelStub;
    private ViewStub jczqMixPanelStub;
    private ViewStub lqmixPanelStub;
    private ViewStub zjqPanelStub;
    private ViewStub dcscorePanelStub;
    private ViewStub dcsxdsPanelStub;

    /**
     * Roots of the inflated panels. Each stays null until its stub is inflated, and
     * setPanelVisible ignores a null root when hiding.
     */
    private View bcspfRoot;
    private View scoreRoot;
    private View zjqRoot;
    private View sfcRoot;
    private View lqmixRoot;
    private View jczqMixRoot;
    private View dcscoreRoot;
    private View dcsxdsRoot;

    /**
     * Set once in the constructor. The else-if chains in the constructor, bindViews,
     * bindToggleButtons and buildToggleLabel all branch on it, so a new play type has to be added
     * to every chain in the same way.
     */
    private String ruleCode = "";

    /**
     * Looked up in whichever mixed panel was inflated, football or basketball. It is therefore
     * null when neither mixed panel exists, and the single-fix methods must only run for the mixed
     * rule codes.
     */
    private TextView singleFixText;
    /**
     * Option areas of the football mixed panel. Each pairs with a not-on-sale placeholder below
     * that updateSingleFixHint shows when the area is hidden.
     */
    private View spfView;
    private View rqspfView;
    private View zjqView;
    private View bqcView;
    private View bfView;
    private View notsaleSpf;
    private View notsaleRqspf;
    private View notsaleZjq;
    private View notsaleBcspf;
    private View notsaleScore;

    /**
     * Whole-row containers of the football mixed panel. hideUnavailableRows hides them, and
     * updateSingleFixHint resets them to visible.
     */
    private View rowSpf;
    private View rowRqspf;
    private View rowBf;
    private View rowZjq;
    private View rowBqc;

    /**
     * Read by updateSingleFixHint, applyMixedLayout and applySingleLayout during bindViews, so
     * setSingleFix must be called before show() for it to take effect.
     */
    private boolean singleFixEnabled = false;

    /* lqmixpanel的view */
    private View sfView;
    /**
     * Option areas and not-on-sale placeholders of the basketball mixed panel. They are only
     * looked up when that panel is inflated in the constructor.
     */
    private View rfsfView;
    private View sfcZhushengView;
    private View sfcZhufuView;
    private View dxfView;
    private View notsaleSf;
    private View notsaleRfsf;
    private View notsaleSfcZhusheng;
    private View notsaleSfcKesheng;
    private View notsaleDxf;

    /**
     * lqConcedeText and totalScoreText are found from contentView, while scoreDiffText is found
     * from lqmixRoot. The inflated panel is part of the contentView tree, so both lookups reach
     * views inside it.
     */
    private TextView lqConcedeText;
    private TextView totalScoreText;
    private TextView scoreDiffText;

    /**
     * Row containers of the basketball mixed panel. applyMixedLayout and applySingleLayout toggle
     * them and give them highlight backgrounds.
     */
    private View rowSf;
    private View rowRfsf;
    private View rowDxf;
    private View rowKesheng;
    private View rowZhusheng;

    /**
     * Builds the dialog and inflates at most one panel; binding to data is deferred to show().
     */
    public MatchBetSettingDialog(Context context, SportsBetItem betItem, MatchInfo matchInfo) {
        this.context = context;
        this.betItem = betItem;
        this.matchInfo = matchInfo;
        // Copying into the dialog's own list keeps toggle edits local until the confirm button
        // writes them back with setChosen; cancel leaves the bet item unchanged.
        this.chosenNumbers.clear();
        this.chosenNumbers.addAll(this.betItem.getChosen(this.matchInfo));
        // The dialog is created before inflation so that setContentView below can attach
        // contentView once all panel decisions are made.
        this.dialog = new Dialog(context, R.style.AlertDialogStyle);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent. The width and gravity come from the window attributes set at
        // the end of the constructor.
        contentView = inflater.inflate(R.layout.jczq_score_setting, null);


        // All stubs are looked up, even though only one is normally inflated here; setPanelVisible
        // can use the others later.
        scorePanelStub = (ViewStub) contentView.findViewById(R.id.score_panel);
        bcspfPanelStub = (ViewStub) contentView.findViewById(R.id.bcspf_panel);
        lqsfcPanelStub = (ViewStub) contentView.findViewById(R.id.lqsfc_panel);
        lqmixPanelStub = (ViewStub) contentView.findViewById(R.id.lqmix_panel);
        jczqMixPanelStub = (ViewStub) contentView.findViewById(R.id.jczq_mix_panel);
        zjqPanelStub = (ViewStub) contentView.findViewById(R.id.zjq_panel);
        dcscorePanelStub = (ViewStub) contentView.findViewById(R.id.dcscore_panel);
        dcsxdsPanelStub = (ViewStub) contentView.findViewById(R.id.dcsxds_panel);

        // The resolved code picks a single branch of the else-if chain below, so at most one panel
        // is inflated here.
        ruleCode = MatchBetActivity.codeForRuleCode(this.betItem.getRuleCode());
        if ("".equals(ruleCode) || "".equals(ruleCode)) {
            bcspfRoot = bcspfPanelStub.inflate();
        } else if ("".equals(ruleCode)) {
            scoreRoot = scorePanelStub.inflate();
        } else if ("".equals(ruleCode) || "football_dczjq".equals(ruleCode)) {
            zjqRoot = zjqPanelStub.inflate();
        } else if ("".equals(ruleCode) || "jczq_singlemixed_s".equals(ruleCode)) {
            // The football mixed panel caches its single-fix text, play views, not-on-sale
            // placeholders and row containers. updateSingleFixHint and hideUnavailableRows use
            // them without further lookups.
            jczqMixRoot = jczqMixPanelStub.inflate();
            singleFixText = (TextView) jczqMixRoot.findViewById(R.id.single_fix_text);
            spfView = jczqMixRoot.findViewById(R.id.spf_view);
            rqspfView = jczqMixRoot.findViewById(R.id.rqspf_view);
            zjqView = jczqMixRoot.findViewById(R.id.zjq_view);
            bqcView = jczqMixRoot.findViewById(R.id.bqc_view);
            bfView = jczqMixRoot.findViewById(R.id.bf_view);
            notsaleSpf = jczqMixRoot.findViewById(R.id.notsale_panel_spf);
            notsaleRqspf = jczqMixRoot.findViewById(R.id.notsale_panel_rqspf);
            notsaleZjq = jczqMixRoot.findViewById(R.id.notsale_panel_zjq);
            notsaleBcspf = jczqMixRoot.findViewById(R.id.notsale_panel_bcspf);
            notsaleScore = jczqMixRoot.findViewById(R.id.notsale_panel_score);

            rowSpf = jczqMixRoot.findViewById(R.id.rowcontainer_spf);
            rowRqspf = jczqMixRoot.findViewById(R.id.rowcontainer_rqspf);
            rowBf = jczqMixRoot.findViewById(R.id.rowcontainer_bf);
            rowZjq = jczqMixRoot.findViewById(R.id.rowcontainer_zjq);
            rowBqc = jczqMixRoot.findViewById(R.id.rowcontainer_bqc);
        } else if ("".equals(ruleCode)) {
            sfcRoot = lqsfcPanelStub.inflate();
        } else if ("".equals(ruleCode) || "jclq_singlemixed_s".equals(ruleCode)) {
            // The basketball mixed panel caches the same kinds of views, plus the concession,
            // total-score and score-difference text views filled in bindToggleButtons.
            lqmixRoot = lqmixPanelStub.inflate();
            singleFixText = (TextView) lqmixRoot.findViewById(R.id.single_fix_text);
            sfView = lqmixRoot.findViewById(R.id.sf_view);
            rfsfView = lqmixRoot.findViewById(R.id.rfsf_view);
            sfcZhushengView = lqmixRoot.findViewById(R.id.sfc_zhusheng_view);
            sfcZhufuView = lqmixRoot.findViewById(R.id.sfc_zhufu_view);
            dxfView = lqmixRoot.findViewById(R.id.dxf_view);

            notsaleSf = lqmixRoot.findViewById(R.id.notsale_panel_sf);
            notsaleRfsf = lqmixRoot.findViewById(R.id.notsale_panel_rfsf);
            notsaleSfcZhusheng = lqmixRoot.findViewById(R.id.notsale_panel_sfc_zhusheng);
            notsaleSfcKesheng = lqmixRoot.findViewById(R.id.notsale_panel_sfc_kesheng);
            notsaleDxf = lqmixRoot.findViewById(R.id.notsale_panel_dxf);

            lqConcedeText = (TextView) contentView.findViewById(R.id.lq_concede_text);
            totalScoreText = (TextView) contentView.findViewById(R.id.total_score_text);
            scoreDiffText = (TextView) lqmixRoot.findViewById(R.id.score_diff_text);

            rowSf = lqmixRoot.findViewById(R.id.rowcontainer_sf);
            rowRfsf = lqmixRoot.findViewById(R.id.rowcontainer_rfsf);
            rowDxf = lqmixRoot.findViewById(R.id.rowcontainer_dxf);
            rowKesheng = lqmixRoot.findViewById(R.id.rowcontainer_kesheng);
            rowZhusheng = lqmixRoot.findViewById(R.id.rowcontainer_zhusheng);
        } else if ("football_dcbf".equals(ruleCode)) {
            dcscoreRoot = dcscorePanelStub.inflate();
        } else if ("".equals(ruleCode)) {
            dcsxdsRoot = dcsxdsPanelStub.inflate();
        }

        // Cancelable, so back or an outside touch closes the dialog the same way the cancel button
        // does, without writing the selection back.
        this.dialog.setContentView(contentView);
        this.dialog.setCancelable(true);

        // The dialog width is 90% of the display width, truncated to int; for example a
        // 1080-pixel-wide display gives 972. The height wraps the content, and the window is
        // centered.
        WindowManager m = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display d = m.getDefaultDisplay();
        final Window dialogWindow = this.dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(p);
    }

    /**
     * Optional; while it is null the confirm button still saves and broadcasts but makes no
     * callback.
     */
    public void setChosenListener(MatchSelectListener chosenListener) {
        this.chosenListener = chosenListener;
    }

    /**
     * Must be called before show(), since the layout methods read the flag during bindViews.
     */
    public void setSingleFix(boolean singleFix) {
        this.singleFixEnabled = singleFix;
    }

    /**
     * Each array's position is the option index. That index becomes the button's tag, the value
     * stored in chosenNumbers, and the index into the label and odds lists in buildToggleLabel.
     * Here nine half-time/full-time buttons map to indexes 0 to 8.
     */
    private static final int[] bcspfIds = {
            R.id.toggleButton_bc1, R.id.toggleButton_bc2, R.id.toggleButton_bc3,
            R.id.toggleButton_bc4, R.id.toggleButton_bc5, R.id.toggleButton_bc6,
            R.id.toggleButton_bc7, R.id.toggleButton_bc8, R.id.toggleButton_bc9
    };

    /**
     * The football mixed branch binds one button per entry here, so its number of toggle buttons
     * equals this array's length.
     */
    private static final int[] spfIds = {};

    /**
     * Eight total-goals buttons, indexes 0 to 7, used by both total-goals rule codes.
     */
    private static final int[] ballIds = {
            R.id.ball_0, R.id.ball_1,
            R.id.ball_2, R.id.ball_3, R.id.ball_4, R.id.ball_5, R.id.ball_6,
            R.id.ball_7
    };

    private static final int[] scoreIds = {
    };

    private static final int[] lqIds = {};

    /**
     * Positions, not the digits in the ids, decide the index. toggleButton_sfc7 gets index 0 and
     * toggleButton_sfc1 gets index 6, so reordering this array changes which option each button
     * stores.
     */
    private static final int[] sfcIds = {
            R.id.toggleButton_sfc7, R.id.toggleButton_sfc8, R.id.toggleButton_sfc9, R.id.toggleButton_sfc10, R.id.toggleButton_sfc11,
            R.id.toggleButton_sfc12, R.id.toggleButton_sfc1, R.id.toggleButton_sfc2, R.id.toggleButton_sfc3, R.id.toggleButton_sfc4,
            R.id.toggleButton_sfc5, R.id.toggleButton_sfc6
    };
    private static final int[] dcbfIds = {
    };

    /**
     * Four buttons with indexes 0 to 3, bound with the for-each loop in bindToggleButtons.
     */
    private static final int[] dcsxdsIds = {
            R.id.shangdan, R.id.shangshuang, R.id.xiadan, R.id.xiashuang
    };

    /**
     * Cancel only dismisses. Confirm sorts and stores the selection, notifies the listener if the
     * item ended up with nothing chosen, then broadcasts a refresh and dismisses.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_cancel) {
            dialog.dismiss();

        } else if (id == R.id.bt_yes) {
            // Sorting stores the indexes in ascending order whatever order they were toggled in;
            // for example, picking 5, then 0, then 2 stores [0, 2, 5].
            Collections.sort(chosenNumbers);
            betItem.setChosen(matchInfo, chosenNumbers);
            if (chosenListener != null) {
                // The listener fires only when, after saving, the bet item reports no selection
                // (null or empty), that is, when every option of the match was cleared.
                if (betItem.getChosen(matchInfo) == null
                        || betItem.getChosen(matchInfo).size() == 0) {
                    chosenListener.onMatchSelected(matchInfo);
                }
            }
            // setPackage limits delivery of the refresh broadcast to receivers in this app's own
            // package.
            Intent intent = new Intent();
            intent.setAction(NotificationHelper.refreshListAction);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            dialog.dismiss();

        }
    }

    /**
     * Also runs for the initial setChecked calls in bindToggleButtons, because the listener is
     * attached first. The contains checks stop those calls from adding duplicates.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the Integer option index set in bindToggleButtons.
        Integer number = (Integer) buttonView.getTag();
        if (isChecked && !chosenNumbers.contains(number)) {
            chosenNumbers.add(number);
        } else if (!isChecked && chosenNumbers.contains(number)) {
            // number is an Integer, so this calls remove(Object) and removes by value. An int
            // argument would call remove(int) and remove by position instead; for example,
            // removing option 3 from [1, 3] would then fail with an out-of-range index.
            chosenNumbers.remove(number);
        }
    }

    /**
     * Looks up the header and button views afresh, then runs the branch for ruleCode. Each branch
     * shows the panel, applies any row layout, and binds toggle buttons in that order, so the text
     * visibility set by the layout methods is already in place when bindToggleButtons checks it.
     */
    private void bindViews(View view) {

        if (holder == null) {
            holder = new MatchViewHolder();
        }
        holder.titleView = (TextView) view.findViewById(R.id.home_team_name);
        holder.timeView = (TextView) view.findViewById(R.id.road_team_name);
        holder.statusView = (TextView) view.findViewById(R.id.concede_point);
        // Clears whatever the concede_point view holds from the layout.
        holder.statusView.setText("");
        // TextView.setTextSize(float) interprets the value in sp.
        holder.titleView.setTextSize(16); // 单位为sp
        holder.timeView.setTextSize(16);
        holder.statusView.setTextSize(16);
        holder.leftButton = (Button) view.findViewById(R.id.bt_cancel);
        holder.rightButton = (Button) view.findViewById(R.id.bt_yes);
        // Both buttons route to this class's onClick, which tells them apart by view id.
        holder.leftButton.setOnClickListener(this);
        holder.rightButton.setOnClickListener(this);
        if ("".equals(ruleCode) || "".equals(ruleCode)) {//半全场
            showOnlyPanel(bcspfRoot);
            bindToggleButtons(bcspfRoot);
        } else if ("".equals(ruleCode)) {//比分
            showOnlyPanel(scoreRoot);
            bindToggleButtons(scoreRoot);
        } else if ("".equals(ruleCode) || "football_dczjq".equals(ruleCode)) {//总进球
            showOnlyPanel(zjqRoot);
            bindToggleButtons(zjqRoot);
        } else if ("".equals(ruleCode)) {//竞彩足球混合
            // The football mixed case shows the single-fix row, updates its hint, and binds
            // buttons from contentView rather than from the panel root.
            showOnlyPanel(jczqMixRoot);
            ((View) singleFixText.getParent()).setVisibility(View.VISIBLE);
            updateSingleFixHint();
            bindToggleButtons(contentView);
        } else if ("jczq_singlemixed_s".equals(ruleCode)) {//竞彩足球单关混合
            ((View) singleFixText.getParent()).setVisibility(View.GONE);
            // The single-game mixed case hides the single-fix row and then hides rows whose plays
            // lack single-game odds.
            showOnlyPanel(jczqMixRoot);
            hideUnavailableRows();
            bindToggleButtons(contentView);
        } else if ("".equals(ruleCode)) {//竞彩篮球胜分差
            showOnlyPanel(sfcRoot);
            bindToggleButtons(sfcRoot);
        } else if ("".equals(ruleCode)) {//竞彩篮球混合
            showOnlyPanel(lqmixRoot);
            // The argument is true only when the dialog was created with a MatchBetActivity
            // context; the same check feeds applySingleLayout below.
            applyMixedLayout(context instanceof MatchBetActivity);
            bindToggleButtons(lqmixRoot);
        } else if ("jclq_singlemixed_s".equals(ruleCode)) {//竞彩篮球单关混合
            showOnlyPanel(lqmixRoot);
            applySingleLayout(context instanceof MatchBetActivity);
            bindToggleButtons(lqmixRoot);
        } else if ("".equals(ruleCode)) {//上下单双
            showOnlyPanel(dcsxdsRoot);
            bindToggleButtons(dcsxdsRoot);
        } else if ("football_dcbf".equals(ruleCode)) {//单场比分
            showOnlyPanel(dcscoreRoot);
            bindToggleButtons(dcscoreRoot);
        }
    }

    /**
     * Hides all eight panel roots, then shows the requested one. This keeps exactly one panel
     * visible when the requested root exists.
     */
    private void showOnlyPanel(View rootView) {
        setPanelVisible(bcspfRoot, View.GONE);
        setPanelVisible(scoreRoot, View.GONE);
        setPanelVisible(sfcRoot, View.GONE);
        setPanelVisible(lqmixRoot, View.GONE);
        setPanelVisible(zjqRoot, View.GONE);
        setPanelVisible(jczqMixRoot, View.GONE);
        setPanelVisible(dcsxdsRoot, View.GONE);
        setPanelVisible(dcscoreRoot, View.GONE);
        setPanelVisible(rootView, View.VISIBLE);
    }

    /**
     * Changes a panel root's visibility. Hiding a root that was never inflated does nothing.
     */
    private void setPanelVisible(View panelView, int visibility) {
        // Only a request to show a null root triggers inflation here; each stub may be inflated
        // only once.
        if (panelView == null && visibility == View.VISIBLE) {
            if (panelView == bcspfRoot) {
                bcspfRoot = bcspfPanelStub.inflate();
            } else if (panelView == scoreRoot) {
                scoreRoot = scorePanelStub.inflate();
            } else if (panelView == sfcRoot) {
                sfcRoot = lqsfcPanelStub.inflate();
            } else if (panelView == lqmixRoot) {
                lqmixRoot = lqmixPanelStub.inflate();
            } else if (panelView == zjqRoot) {
                zjqRoot = zjqPanelStub.inflate();
            } else if (panelView == jczqMixRoot) {
                jczqMixRoot = jczqMixPanelStub.inflate();
            } else if (panelView == dcscoreRoot) {
                dcscoreRoot = dcscorePanelStub.inflate();
            } else if (panelView == dcsxdsRoot) {
                dcsxdsRoot = dcsxdsPanelStub.inflate();
            }
        }
        if (panelView != null)
            panelView.setVisibility(visibility);
    }

    /**
     * Each branch sizes holder.toggleButtons to its id array and finds every button under root. It
     * then sets the tag to the option index, attaches the listener, sets the off, on and current
     * labels, and checks the button if its index is already in chosenNumbers.
     */
    private void bindToggleButtons(View root) {
        // Starts at -1 so that the for-each branches, which increment before use, give the first
        // id index 0.
        int i = -1;
        if ("".equals(ruleCode) || "".equals(ruleCode)) {//半全场
            holder.toggleButtons = new ToggleButton[bcspfIds.length];
            for (i = 0; i < bcspfIds.length; i++) {
                holder.toggleButtons[i] = (ToggleButton) root
                        .findViewById(bcspfIds[i]);
                holder.toggleButtons[i].setTag(Integer.valueOf(i));
                holder.toggleButtons[i].setOnCheckedChangeListener(this);
                // ToggleButton swaps between these labels as it is checked. Setting the off label
                // as the current text gives the right text before setChecked runs.
                holder.toggleButtons[i].setTextOff(buildToggleLabel(matchInfo, i, false));
                holder.toggleButtons[i].setTextOn(buildToggleLabel(matchInfo, i, true));
                holder.toggleButtons[i].setText(buildToggleLabel(matchInfo, i, false));
                // contains autoboxes i to an Integer and compares by value, so a stored index of 4
                // checks the button tagged 4.
                holder.toggleButtons[i].setChecked(chosenNumbers.contains(i));
            }
        } else if ("".equals(ruleCode)) {//比分
            holder.toggleButtons = new ToggleButton[scoreIds.length];
            for (i = 0; i < scoreIds.length; i++) {
                holder.toggleButtons[i] = (ToggleButton) root
                        .findViewById(scoreIds[i]);
                holder.toggleButtons[i].setTag(Integer.valueOf(i));
                holder.toggleButtons[i].setOnCheckedChangeListener(this);
                holder.toggleButtons[i].setTextOff(buildToggleLabel(matchInfo, i, false));
                holder.toggleButtons[i].setTextOn(buildToggleLabel(matchInfo, i, true));
                holder.toggleButtons[i].setText(buildToggleLabel(matchInfo, i, false));
                holder.toggleButtons[i].setChecked(chosenNumbers.contains(i));
            }
        } else if ("".equals(ruleCode) || "football_dczjq".equals(ruleCode)) {//总进球
            holder.toggleButtons = new ToggleButton[ballIds.length];
            for (i = 0; i < ballIds.length; i++) {
                holder.toggleButtons[i] = (ToggleButton) root
                        .findViewById(ballIds[i]);
                holder.toggleButtons[i].setTag(Integer.valueOf(i));
                holder.toggleButtons[i].setOnCheckedChangeListener(this);
                holder.toggleButtons[i].setTextOff(buildToggleLabel(matchInfo, i, false));
                holder.toggleButtons[i].setTextOn(buildToggleLabel(matchInfo, i, true));
                holder.toggleButtons[i].setText(buildToggleLabel(matchInfo, i, false));
                holder.toggleButtons[i].setChecked(chosenNumbers.contains(i));
            }
        } else if ("".equals(ruleCode) || "jczq_singlemixed_s".equals(ruleCode)) {//竞彩足球混合
            // Concession badges for the football mixed panel. The plain win/draw/loss badge always
            // reads 0, and the handicap badge shows the parsed concession with a sign and a color.
            TextView concedeSpfView = (TextView) root
                    .findViewById(R.id.tv_concede_spf);
            TextView concedeRqspfView = (TextView) root
                    .findViewById(R.id.tv_concede_rqspf);
            if (concedeSpfView != null) {
                concedeSpfView.setText("0");
            }
            if (concedeRqspfView != null) {
                // For example, a concession of 1 shows "+1" on orange, -1 shows "-1" on green, and
                // 0 shows "0" on gray. Only positive values get an explicit plus sign.
                int concedeInt = StringUtils.toInt(matchInfo.concedeString());
                String numStr = (concedeInt > 0 ? "+" : "")
                        + concedeInt;
                concedeRqspfView.setText(numStr);
                concedeRqspfView.setBackgroundColor(context.getResources().getColor(
                        concedeInt > 0 ? R.color.match_panel_spf_concede_orange
                                : (concedeInt < 0 ? R.color.match_panel_spf_concede_green
                                : R.color.match_panel_spf_concede_gray)));
            }
            holder.toggleButtons = new ToggleButton[spfIds.length];
            for (i = 0; i < spfIds.length; i++) {
                holder.toggleButtons[i] = (ToggleButton) root
                        .findViewById(spfIds[i]);
                holder.toggleButtons[i].setTag(Integer.valueOf(i));
                holder.toggleButtons[i].setOnCheckedChangeListener(this);
                holder.toggleButtons[i].setTextOff(buildToggleLabel(matchInfo, i, false));
                holder.toggleButtons[i].setTextOn(buildToggleLabel(matchInfo, i, true));
                holder.toggleButtons[i].setText(buildToggleLabel(matchInfo, i, false));
                holder.toggleButtons[i].setChecked(chosenNumbers.contains(i));
            }
        } else if ("".equals(ruleCode)) {//竞彩篮球胜分差
            holder.toggleButtons = new ToggleButton[sfcIds.length];
            for (i = 0; i < sfcIds.length; i++) {
                holder.toggleButtons[i] = (ToggleButton) root
                        .findViewById(sfcIds[i]);
                holder.toggleButtons[i].setTag(Integer.valueOf(i));
                holder.toggleButtons[i].setOnCheckedChangeListener(this);
                holder.toggleButtons[i].setTextOff(buildToggleLabel(matchInfo, i, false));
                holder.toggleButtons[i].setTextOn(buildToggleLabel(matchInfo, i, true));
                holder.toggleButtons[i].setText(buildToggleLabel(matchInfo, i, false));
                holder.toggleButtons[i].setChecked(chosenNumbers.contains(i));
            }
        } else if ("".equals(ruleCode) || "jclq_singlemixed_s".equals(ruleCode)) {//竞彩篮球混合，单关混合
            holder.toggleButtons = new ToggleButton[lqIds.length];
            for (i = 0; i < lqIds.length; i++) {
                holder.toggleButtons[i] = (ToggleButton) root
                        .findViewById(lqIds[i]);
                holder.toggleButtons[i].setTag(Integer.valueOf(i));
                holder.toggleButtons[i].setOnCheckedChangeListener(this);
                holder.toggleButtons[i].setTextOff(buildToggleLabel(matchInfo, i, false));
                holder.toggleButtons[i].setTextOn(buildToggleLabel(matchInfo, i, true));
                holder.toggleButtons[i].setText(buildToggleLabel(matchInfo, i, false));
                holder.toggleButtons[i].setChecked(chosenNumbers.contains(i));
            }

            // The home-team concession line is written only when the concession is nonzero and the
            // layout method left the view visible. Positive and negative concessions use different
            // colors for the number.
            if (matchInfo.getConcede() != 0 && lqConcedeText.getVisibility() == View.VISIBLE) {
                SpannableTextBuilder builder = SpannableTextBuilder.create();
                builder.append(context.getString(R.string.home_team) + "(" + matchInfo.getHomeTeam() + ")"
                        + context.getString(R.string.concede_score) + ":", 0xff8a765a);
                builder.append(" " + (matchInfo.getConcede() > 0 ? "+" : "") + matchInfo.getConcede(), matchInfo.getConcede() > 0 ? 0xffc33f51 : 0xff479e12);

                lqConcedeText.setText(builder.build());
            }

            // The preset total-points line is written only for a positive total on a visible view.
            if (matchInfo.getTp() > 0 && totalScoreText.getVisibility() == View.VISIBLE) {
                SpannableTextBuilder builder = SpannableTextBuilder.create();
                builder.append(context.getString(R.string.preset_total_score) + ":", 0xff8a765a);
                builder.append(" " + matchInfo.getTp(), 0xff535353);

                totalScoreText.setText(builder.build());
            }
        } else if ("".equals(ruleCode)) {//上下单双
            holder.toggleButtons = new ToggleButton[dcsxdsIds.length];
            // A for-each over the ids with i counted by hand from -1, which gives the same indexes
            // 0 to 3 as the indexed loops.
            for (int id : dcsxdsIds) {
                i++;
                holder.toggleButtons[i] = (ToggleButton) root
                        .findViewById(id);
                holder.toggleButtons[i].setTag(Integer.valueOf(i));
                holder.toggleButtons[i].setOnCheckedChangeListener(this);
                holder.toggleButtons[i].setTextOff(buildToggleLabel(matchInfo, i, false));
                holder.toggleButtons[i].setTextOn(buildToggleLabel(matchInfo, i, true));
                holder.toggleButtons[i].setText(buildToggleLabel(matchInfo, i, false));
                holder.toggleButtons[i].setChecked(chosenNumbers.contains(i));
            }
        } else if ("football_dcbf".equals(ruleCode)) {//单场比分
            holder.toggleButtons = new ToggleButton[dcbfIds.length];
            for (int id : dcbfIds) {
                i++;
                holder.toggleButtons[i] = (ToggleButton) root.findViewById(id);
                holder.toggleButtons[i].setTag(Integer.valueOf(i));
                holder.toggleButtons[i].setOnCheckedChangeListener(this);
                holder.toggleButtons[i].setTextOff(buildToggleLabel(matchInfo, i, false));
                holder.toggleButtons[i].setTextOn(buildToggleLabel(matchInfo, i, true));
                holder.toggleButtons[i].setText(buildToggleLabel(matchInfo, i, false));
                holder.toggleButtons[i].setChecked(chosenNumbers.contains(i));
            }
        }
    }

    /**
     * Does nothing when no match was given. Otherwise it binds the views, fills the team header,
     * and shows the dialog.
     */
    public void show() {
        if (matchInfo != null) {
            bindViews(contentView);
            // For these codes the header puts the away team on the left in titleView, aligned
            // toward the centre, and the home team on the right in timeView, each with a 4 dp
            // inner gap.
            if ("".equals(MatchBetActivity.codeForRuleCode(betItem.getRuleCode())) || "".equals(MatchBetActivity.codeForRuleCode(betItem.getRuleCode()))
                    || "jclq_singlemixed_s".equals(MatchBetActivity.codeForRuleCode(betItem.getRuleCode()))) {
                // 客队在左、主队在右的布局
                holder.titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);//RIGHT  CENTER_VERTICAL
                holder.timeView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);//LEFT   CENTER_VERTICAL
                // dip2px converts the 4 dp gap to pixels for the current screen density.
                holder.titleView.setPadding(0, 0, StringUtils.dip2px(context, 4), 0);
                holder.timeView.setPadding(StringUtils.dip2px(context, 4), 0, 0, 0);
                holder.titleView.setText(matchInfo.getRoadTeam() + "("
                        + context.getString(R.string.guest) + ")");
                holder.timeView.setText(matchInfo.getHomeTeam() + "("
                        + context.getString(R.string.host) + ")");
            } else {

                // Every other code lists the home team first and the away team second, with the
                // layout's default alignment and padding.
                holder.titleView.setText(matchInfo.getHomeTeam());
                holder.timeView.setText(matchInfo.getRoadTeam());
            }
            // Shown only after binding, so labels and checked states are in place before the
            // dialog appears.
            dialog.show();
        }
    }

    /**
     * Builds the label for option index i under the current ruleCode: an outcome name from a fixed
     * table or string resource, then the odds for that index when there are any. The isSelected
     * flag is passed in by callers but none of the branches reads it.
     */
    private SpannableString buildToggleLabel(MatchInfo matchInfo, int i,
                                             boolean isSelected) {
        SpannableTextBuilder builder = SpannableTextBuilder.create();
        if ("".equals(ruleCode) || "jczq_singlemixed_s".equals(ruleCode)) {
            // In the football mixed codes, indexes 0 to 2 and 3 to 5 are two win/draw/loss groups
            // with the same words. Higher indexes take their text from allBetTexts at the same
            // index.
            if (i == 0 || i == 3) {
                builder.append(context.getString(R.string.host_win));
            } else if (i == 2 || i == 5) {
                builder.append(context.getString(R.string.guest_win));
            } else if (i == 1 || i == 4) {
                builder.append(context.getString(R.string.draw));
            } else {
                builder.append(SportsMatchAdapter.allBetTexts[i] + " ");
            }
            // Options 6 to 54 put their odds on a second line, while 0 to 5 and 55 or more keep
            // them on the same line. For example, index 10 breaks the line and index 55 does not.
            if (i > 5 && i < 55) {
                builder.append("\n");
            }
            // The odds come from the combined lookup for the mixed code and from the single-game
            // lookup for the single mixed code; for any other code the appended string stays as
            // initialised.
            String slapString = "";
            if ("".equals(ruleCode)) {
                slapString = FootballBetUtils.getSpValue(matchInfo, i);
            } else if ("jczq_singlemixed_s".equals(ruleCode)) {
                slapString = FootballBetUtils.getSpSingleValue(matchInfo, i);
            }
            builder.append(slapString, 0.8f);
        } else if ("".equals(ruleCode) || "".equals(ruleCode)) {
            builder.append(SportsMatchAdapter.halfFullTexts[i].toString());
            builder.append("\n");
            // The bounds check leaves the label without odds when the odds list is shorter than
            // the option index.
            if (i >= 0 && i < matchInfo.getSpBCSPF().size()) {
                builder.append(matchInfo.getSpBCSPF().get(i), 0.8f);
            }
        } else if ("".equals(ruleCode)) {
            builder.append(SportsMatchAdapter.scoreTexts[i].toString());
            builder.append("\n");
            if (i >= 0 && i < matchInfo.getSpScore().size()) {
                builder.append(matchInfo.getSpScore().get(i), 0.8f);
            }
        } else if ("".equals(ruleCode)
                || "football_dczjq".equals(ruleCode)) {
            builder.append(SportsMatchAdapter.goalCountTexts[i] + " ");
            if (i >= 0 && i < matchInfo.getSpZjq().size()) {
                builder.append(matchInfo.getSpZjq().get(i), 0.8f);
            }
        } else if ("".equals(ruleCode)) {
            builder.append(SportsMatchAdapter.winMarginTexts[i] + " ");
            if (i >= 0 && i < matchInfo.getSpSfc().size()) {
                builder.append(matchInfo.getSpSfc().get(i), 0.8f);
            }
        } else if ("".equals(ruleCode) || "jclq_singlemixed_s".equals(ruleCode)) {
            // In the basketball mixed codes, indexes 1 and 3 read as away win and index 2 as home
            // win. Index 0 and every index above 3 take their text from sfAndMarginTexts.
            if (i == 1 || i == 3) {
                builder.append(context.getString(R.string.guest_win) + " ");
            } else if (i == 2) {
                builder.append(context.getString(R.string.host_win) + " ");
            } else {
                builder.append(SportsMatchAdapter.sfAndMarginTexts[i] + " ");
            }
            if ("".equals(ruleCode)) {
                builder.append(FootballBetUtils.getSpSfValue(matchInfo, i), 0.8f);
            } else if ("jclq_singlemixed_s".equals(ruleCode)) {
                builder.append(FootballBetUtils.getSpSfSingleValue(matchInfo, i), 0.8f);
            }
        } else if ("football_dcbf".equals(ruleCode)) {
            builder.append(SportsMatchAdapter.scoreStringTexts[i].toString());
            builder.append("\n");
            if (i >= 0 && i < matchInfo.getSpScore().size()) {
                builder.append(matchInfo.getSpScore().get(i), 0.8f);
            }
        } else if ("".equals(ruleCode)) {
            builder.append(SportsMatchAdapter.oddEvenTexts[i] + "\n");
            // The odds list is null-checked before use. i is never negative here because the
            // callers pass array positions.
            if (matchInfo.getSpSxds() != null) {
                if (i < matchInfo.getSpSxds().size()) {
                    builder.append(matchInfo.getSpSxds().get(i), 0.8f);
                }
            }
        }
        return builder.build();
    }

    /**
     * 隐藏竞彩足球单关混合投注选项中，缺失的投注方式。
     * */
    private void hideUnavailableRows() {
        // A row is hidden when the match lacks the play's game flag or has fewer single-game odds
        // than the play has options: 3 for win/draw/loss and the handicap, 31 for scores, 8 for
        // total goals, and 9 for half-time/full-time. For example, seven total-goals odds hide
        // that row. Rows already hidden are never shown again here.
        if (!matchInfo.containGameEn("") || matchInfo.getSpSPFSingle().size() < 3) {
            if (rowSpf != null) {
                rowSpf.setVisibility(View.GONE);
            }
        }
        if (!matchInfo.containGameEn("") || matchInfo.getSpRQSPFSingle().size() < 3) {
            if (rowRqspf != null) {
                rowRqspf.setVisibility(View.GONE);
            }
        }
        if (!matchInfo.containGameEn("") || matchInfo.getSpScore().size() < 31) {
            if (rowBf != null) {
                rowBf.setVisibility(View.GONE);
            }
        }
        if (!matchInfo.containGameEn("") || matchInfo.getSpZjqSingle().size() < 8) {
            if (rowZjq != null) {
                rowZjq.setVisibility(View.GONE);
            }
        }
        if (!matchInfo.containGameEn("") || matchInfo.getSpBCSPFSingle().size() < 9) {
            if (rowBqc != null) {
                rowBqc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists the plays that cannot be bet as a fixed single and shows them in the hint. It then
     * resets all five rows to visible and swaps each play without full odds for its not-on-sale
     * placeholder.
     */
    private void updateSingleFixHint() {
        // The single-game tag starts hidden on every call and is shown only when no play is
        // listed.
        View tv_singletag = (View) contentView.findViewById(R.id.tv_singletag);
        tv_singletag.setVisibility(View.GONE);
        if (singleFixEnabled) {
            ((View) singleFixText.getParent()).setVisibility(View.VISIBLE);
            ArrayList<String> list = new ArrayList<String>();
            // By De Morgan, each condition means: the first game flag is present, the odds list
            // has at least the option count, and the second game flag is absent.
            if (!(!matchInfo.containGameEn("") || matchInfo.getSpSPF().size() < 3) && !matchInfo.containGameEn("")) {
                list.add("");
            }
            if (!(!matchInfo.containGameEn("") || matchInfo.getSpRQSPF().size() < 3) && !matchInfo.containGameEn("")) {
                list.add("");
            }
            if (!matchInfo.containGameEn("") && matchInfo.getSpScore().size() >= 31) {
                list.add("");
            }
            if (!(!matchInfo.containGameEn("") || matchInfo.getSpZjq().size() < 8) && !matchInfo.containGameEn("")) {
                list.add("");
            }
            if (!(!matchInfo.containGameEn("") || matchInfo.getSpBCSPF().size() < 9) && !matchInfo.containGameEn("")) {
                list.add("");
            }
            // With nothing listed, the hint text is cleared and the tag view is shown instead.
            if (list.size() == 0) {
                singleFixText.setText("");
                tv_singletag.setVisibility(View.VISIBLE);
            } else {
                // Joins the listed names, adding the separator only between entries and not after
                // the last one, then appends the suffix.
                StringBuilder builder = new StringBuilder();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    builder.append(list.get(i));
                    if (i != size - 1) {
                        builder.append("");
                    }
                }
                builder.append("不支持单关固定");
                singleFixText.setText(builder.toString());
            }
        } else {
            // Only the text is hidden here; its parent row stays visible as bindViews set it.
            singleFixText.setVisibility(View.GONE);
        }
        // Rows are reset to visible because this runs on every show() and a previous call may have
        // changed them.
        rowSpf.setVisibility(View.VISIBLE);
        rowRqspf.setVisibility(View.VISIBLE);
        rowBf.setVisibility(View.VISIBLE);
        rowZjq.setVisibility(View.VISIBLE);
        rowBqc.setVisibility(View.VISIBLE);

        // Each play needs its game flag and a full set of combined odds, with the same counts as
        // the rows above. Otherwise its option area is hidden and its not-on-sale placeholder
        // shown.
        if (!matchInfo.containGameEn("") || matchInfo.getSpSPF().size() < 3) {
            if (spfView != null) {
                spfView.setVisibility(View.GONE);
            }
            if (notsaleSpf != null) {
                notsaleSpf.setVisibility(View.VISIBLE);
            }
        }
        if (!matchInfo.containGameEn("") || matchInfo.getSpRQSPF().size() < 3) {
            if (rqspfView != null) {
                rqspfView.setVisibility(View.GONE);
            }
            if (notsaleRqspf != null) {
                notsaleRqspf.setVisibility(View.VISIBLE);
            }
        }
        if (!matchInfo.containGameEn("") || matchInfo.getSpScore().size() < 31) {
            if (bfView != null) {
                bfView.setVisibility(View.GONE);
            }
            if (notsaleScore != null) {
                notsaleScore.setVisibility(View.VISIBLE);
            }
        }
        if (!matchInfo.containGameEn("") || matchInfo.getSpZjq().size() < 8) {
            if (zjqView != null) {
                zjqView.setVisibility(View.GONE);
            }
            if (notsaleZjq != null) {
                notsaleZjq.setVisibility(View.VISIBLE);
            }
        }
        if (!matchInfo.containGameEn("") || matchInfo.getSpBCSPF().size() < 9) {
            if (bqcView != null) {
                bqcView.setVisibility(View.GONE);
            }
            if (notsaleBcspf != null) {
                notsaleBcspf.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * isMixed is true only when the host context is a MatchBetActivity. Then only the two margin
     * rows stay, without the header texts. Otherwise all rows stay, and each is given a highlight
     * or transparent background depending on singleFixEnabled and the game flags.
     */
    private void applyMixedLayout(Boolean isMixed) {
        if (isMixed) {
            singleFixText.setVisibility(View.GONE);
            lqConcedeText.setVisibility(View.GONE);
            totalScoreText.setVisibility(View.GONE);
            scoreDiffText.setVisibility(View.GONE);

            rowSf.setVisibility(View.GONE);
            rowRfsf.setVisibility(View.GONE);
            rowDxf.setVisibility(View.GONE);

            rowKesheng.setVisibility(View.VISIBLE);
            rowZhusheng.setVisibility(View.VISIBLE);

            // The margin rows need the game flag and at least 12 odds. With fewer, both margin
            // option areas are hidden and their not-on-sale placeholders shown.
            if (!(!matchInfo.containGameEn("") || matchInfo.getSpSfc().size() < 12)) {
                if (singleFixEnabled) {
                    if (matchInfo.containGameEn("")) {
                        rowKesheng
                                .setBackgroundResource(R.drawable.jczq_orange_down_incomplete_bg);
                        rowZhusheng
                                .setBackgroundResource(R.drawable.jczq_orange_up_incomplete_bg);
                    } else {
                        rowKesheng
                                .setBackgroundResource(R.drawable.transparent);
                        rowZhusheng
                                .setBackgroundResource(R.drawable.transparent);
                    }
                } else {
                    rowKesheng.setBackgroundResource(R.drawable.transparent);
                    rowZhusheng.setBackgroundResource(R.drawable.transparent);
                }
            } else {
                sfcZhushengView.setVisibility(View.GONE);
                sfcZhufuView.setVisibility(View.GONE);
                notsaleSfcZhusheng.setVisibility(View.VISIBLE);
                notsaleSfcKesheng.setVisibility(View.VISIBLE);
            }
        } else {
            if (singleFixEnabled) {
                singleFixText.setVisibility(View.VISIBLE);

                // Collects flagged names into sbuff, adding a separator only when something is
                // already there. If nothing is collected, the single-fix text is hidden instead of
                // shown blank.
                StringBuffer sbuff = new StringBuffer("");
                if (matchInfo.containGameEn("")) {
                    if (!sbuff.toString().equals("")) {
                        sbuff.append("");
                    }
                    sbuff.append("");
                }
                if (matchInfo.containGameEn("")) {
                    if (!sbuff.toString().equals("")) {
                        sbuff.append("");
                    }
                    sbuff.append("");
                }
                if (matchInfo.containGameEn("")) {
                    if (!sbuff.toString().equals("")) {
                        sbuff.append("");
                    }
                    sbuff.append("");
                }
                if (matchInfo.containGameEn("")) {
                    if (!sbuff.toString().equals("")) {
                        sbuff.append("");
                    }
                    sbuff.append("");
                }
                if (!sbuff.toString().equals("")) {
                    singleFixText.setText(sbuff);
                } else {
                    singleFixText.setVisibility(View.GONE);
                }
            } else {
                singleFixText.setVisibility(View.GONE);
            }

            // Win/lose needs its flag and at least 2 odds. With fewer, the option area gives way
            // to its placeholder; with enough, the highlight background appears only when
            // single-fix is enabled and the further flag is present.
            if (!(!matchInfo.containGameEn("") || matchInfo.getSpSf().size() < 2)) {
                if (singleFixEnabled) {
                    if (matchInfo.containGameEn("")) {
                        rowSf.setBackgroundResource(R.drawable.jczq_orange_bg);
                    } else {
                        rowSf.setBackgroundResource(R.drawable.transparent);
                    }
                } else {
                    rowSf.setBackgroundResource(R.drawable.transparent);
                }
            } else {
                sfView.setVisibility(View.GONE);
                notsaleSf.setVisibility(View.VISIBLE);
            }

            // The handicap row chooses between two highlight backgrounds by a nested flag. A
            // missing flag or fewer than 2 odds swaps in its placeholder.
            if (!(!matchInfo.containGameEn("") || matchInfo.getSpRfsf().size() < 2)) {
                if (singleFixEnabled) {
                    if (matchInfo.containGameEn("")) {
                        if (matchInfo.containGameEn("")) {
                            rowRfsf.setBackgroundResource(R.drawable.jczq_orange_up_incomplete_bg);
                        } else {
                            rowRfsf.setBackgroundResource(R.drawable.jczq_orange_bg);
                        }

                    } else {
                        rowRfsf.setBackgroundResource(R.drawable.transparent);
                    }
                } else {
                    rowRfsf.setBackgroundResource(R.drawable.transparent);
                }
            } else {
                rfsfView.setVisibility(View.GONE);
                notsaleRfsf.setVisibility(View.VISIBLE);
            }

            // The same 12-odds rule and backgrounds as the margin rows in the branch above,
            // applied here alongside the other basketball rows.
            if (!(!matchInfo.containGameEn("") || matchInfo.getSpSfc().size() < 12)) {
                if (singleFixEnabled) {
                    if (matchInfo.containGameEn("")) {
                        rowKesheng.setBackgroundResource(R.drawable.jczq_orange_down_incomplete_bg);
                        rowZhusheng.setBackgroundResource(R.drawable.jczq_orange_up_incomplete_bg);
                    } else {
                        rowKesheng.setBackgroundResource(R.drawable.transparent);
                        rowZhusheng.setBackgroundResource(R.drawable.transparent);
                    }
                } else {
                    rowKesheng.setBackgroundResource(R.drawable.transparent);
                    rowZhusheng.setBackgroundResource(R.drawable.transparent);
                }
            } else {
                sfcZhushengView.setVisibility(View.GONE);
                sfcZhufuView.setVisibility(View.GONE);
                notsaleSfcZhusheng.setVisibility(View.VISIBLE);
                notsaleSfcKesheng.setVisibility(View.VISIBLE);
            }

            // Over/under needs its flag and at least 2 combined odds; otherwise its placeholder
            // replaces it.
            if (!(!matchInfo.containGameEn("") || matchInfo.getSpDxfc().size() < 2)) {
                if (singleFixEnabled) {
                    if (matchInfo.containGameEn("")) {
                        rowDxf.setBackgroundResource(R.drawable.jczq_orange_bg);
                    } else {
                        rowDxf.setBackgroundResource(R.drawable.transparent);
                    }
                } else {
                    rowDxf.setBackgroundResource(R.drawable.transparent);
                }
            } else {
                dxfView.setVisibility(View.GONE);
                notsaleDxf.setVisibility(View.VISIBLE);
            }

        }
    }

    ///////lqsingle logic////////
    private void applySingleLayout(Boolean isSingle) {
        // With a true argument (a MatchBetActivity host), only the margin rows are kept, and they
        // are hidden when odds are missing. Otherwise every row starts visible and each row
        // lacking its single-game odds is hidden along with its related text: concession with
        // handicap, total score with over/under, score difference with the margin rows.
        if (isSingle) {
            lqConcedeText.setVisibility(View.GONE);
            totalScoreText.setVisibility(View.GONE);
            scoreDiffText.setVisibility(View.GONE);

            rowSf.setVisibility(View.GONE);
            rowRfsf.setVisibility(View.GONE);
            rowDxf.setVisibility(View.GONE);

            rowKesheng.setVisibility(View.VISIBLE);
            rowZhusheng.setVisibility(View.VISIBLE);
            // The if body is empty, so only the else, reached when the flag is absent or there are
            // fewer than 12 margin odds, changes anything.
            if (!(!matchInfo.containGameEn("") || matchInfo.getSpSfc().size() < 12)) {
            } else {
                rowKesheng.setVisibility(View.GONE);
                rowZhusheng.setVisibility(View.GONE);
                notsaleSfcZhusheng.setVisibility(View.VISIBLE);
                notsaleSfcKesheng.setVisibility(View.VISIBLE);
            }
        } else {
            scoreDiffText.setVisibility(View.VISIBLE);

            rowSf.setVisibility(View.VISIBLE);
            rowRfsf.setVisibility(View.VISIBLE);
            rowDxf.setVisibility(View.VISIBLE);
            rowKesheng.setVisibility(View.VISIBLE);
            rowZhusheng.setVisibility(View.VISIBLE);

            // Each check hides its row when the game flag is missing or the single-game odds list
            // has fewer than 2 entries; for example, a single odd hides the win/lose row.
            if (!(!matchInfo.containGameEn("") || matchInfo.getSpSfSingle().size() < 2)) {
            } else {
                rowSf.setVisibility(View.GONE);
            }

            if (!(!matchInfo.containGameEn("") || matchInfo.getSpRfsfSingle().size() < 2)) {
            } else {
                lqConcedeText.setVisibility(View.GONE);
                rowRfsf.setVisibility(View.GONE);
            }


            if (!(!matchInfo.containGameEn("") || matchInfo.getSpSfc().size() < 12)) {
            } else {
                scoreDiffText.setVisibility(View.GONE);
                rowKesheng.setVisibility(View.GONE);
                rowZhusheng.setVisibility(View.GONE);
            }

            if (!(!matchInfo.containGameEn("") || matchInfo.getSpDxfcSingle().size() < 2)) {

            } else {
                totalScoreText.setVisibility(View.GONE);
                rowDxf.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Exposes the underlying Dialog, for example so callers can attach dismiss listeners; show()
     * should still be used to open it so that the views are bound first.
     */
    public Dialog getDialog() {
        return dialog;
    }
}
