/*
 * Builds and shows the reference popup of a betting screen. showReferencePopup inflates the
 * layout, restyles it for Kuai3 and KLPK games and sets each entry's visibility by game type. It
 * then makes the divider after each entry match that entry's visibility, wires one click listener
 * per entry, and shows the popup at the activity's reference button. The activity's showMissFlag
 * is shared state: refreshMissState loads it from the app settings, the popup reads it for the
 * hide-miss label, and showFirstMissTip checks it before showing the first-time tip.
 */
package com.netease.caipiao.common.popup;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.szc.activities.BettingActivity;

public class ReferencePopupHelper {

    // 每项为 {按钮id, 分割线id}，0 表示没有分割线
    private static final int[][] viewIdPairs = {
        { R.id.trend_view, R.id.diliver8 }, { R.id.recent_award, R.id.diliver3 }, { R.id.number_statistic, R.id.diliver1 }, { R.id.hide_miss, R.id.diliver5 },
        { R.id.missnumber_view, R.id.diliver2 }, { R.id.more_period, R.id.diliver4}, { R.id.expert_recommend, R.id.diliver7 },
        { R.id.bet_skill, R.id.diliver6 }, { R.id.game_help, 0 }
    };

    /**
     * 是否有参考的彩种
     */
    public static boolean isSupportedLottery(String gameEn) {
        // True only for these literal codes and for the game families that the LotteryType checks
        // accept; nothing is changed.
        return "x3d".equals(gameEn) || "dlt".equals(gameEn) || "ssq".equals(gameEn) || "pl3".equals(gameEn) || "pl5".equals(gameEn)
            || "qxc".equals(gameEn) || "qlc".equals(gameEn) || "kuai2".equals(gameEn) || LotteryType.isKuai3(gameEn) || LotteryType.isY11(gameEn)
            || "ssc".equals(gameEn) || "jxssc".equals(gameEn) || "kl8".equals(gameEn)
            || LotteryType.isKLPK(gameEn) || LotteryType.isFeiyu(gameEn) || LotteryType.isKLSF(gameEn) || LotteryType.isKLC(gameEn);
    }

    public static void showReferencePopup(PopupDialog pop, final BettingActivity act, final String gameEn, final String period,
                final BetItem curBetItem) {
        // The dialog gets a transparent background and wraps its content's width.
        pop.setBackground(act.getResources().getDrawable(R.drawable.transparent));
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        View popView = View.inflate(act, R.layout.reference_popup, null);

        // Each entry view is looked up once; all nine get a click listener below, whether or not
        // the game shows them.
        TextView trend = (TextView) popView.findViewById(R.id.trend_view);
        TextView numberStatistic = (TextView) popView.findViewById(R.id.number_statistic);
        TextView missNumber = (TextView) popView.findViewById(R.id.missnumber_view);
        TextView recentAward = (TextView) popView.findViewById(R.id.recent_award);
        TextView hideMiss = (TextView) popView.findViewById(R.id.hide_miss);
        TextView helpView = (TextView) popView.findViewById(R.id.game_help);
        TextView more = (TextView) popView.findViewById(R.id.more_period);
        TextView betSkill = (TextView) popView.findViewById(R.id.bet_skill);
        TextView expert = (TextView) popView.findViewById(R.id.expert_recommend);

        // 快3和快乐扑克彩种的按钮特殊样式
        if (LotteryType.isKuai3(gameEn) || LotteryType.isKLPK(gameEn)) {
            // Kuai3 and KLPK share one restyling: the root background, then for each pair in
            // viewIdPairs the button's text colour and background and, unless the divider id is 0,
            // the divider colour.
            popView.findViewById(R.id.root).setBackgroundResource(R.drawable.k3_pop_btn_bg);
            for (int[] ids : viewIdPairs) {
                if (ids != null && ids.length == 2) {
                    TextView tmp = (TextView) popView.findViewById(ids[0]);
                    tmp.setTextColor(act.getResources().getColor(R.color.reference_divider));
                    tmp.setBackgroundResource(R.drawable.k3_btn_pop);
                    if (ids[1] != 0) {
                        popView.findViewById(ids[1]).setBackgroundColor(act.getResources().getColor(R.color.reference_divider));
                    }
                }
            }
        }

        // 按彩种设置各入口的可见性
        if (LotteryType.isY11(gameEn)) {
            trend.setVisibility(View.VISIBLE);
            missNumber.setVisibility(View.VISIBLE);
            recentAward.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);
            betSkill.setVisibility(View.VISIBLE);
            numberStatistic.setVisibility(View.VISIBLE);
        }
        else if (LotteryType.isKuai3(gameEn) || LotteryType.isSSC(gameEn) || LotteryType.isP3D(gameEn) || "pl5".equals(gameEn)) {
            trend.setVisibility(View.VISIBLE);
            missNumber.setVisibility(View.GONE);
            recentAward.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);

            // Within this branch only Kuai3 and SSC games also change bet skill, hide-miss and
            // number statistics; P3D and pl5 leave them as laid out.
            if (LotteryType.isKuai3(gameEn) || LotteryType.isSSC(gameEn)) {
                betSkill.setVisibility(View.VISIBLE);
                hideMiss.setVisibility(View.GONE);
                numberStatistic.setVisibility(View.VISIBLE);
            }
        }
        else if ("qxc".equals(gameEn) || "qlc".equals(gameEn)) {
            missNumber.setVisibility(View.GONE);
            trend.setVisibility(View.VISIBLE);
            recentAward.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);
        }
        else if ("kuai2".equals(gameEn)) {
            missNumber.setVisibility(View.GONE);
            trend.setVisibility(View.GONE);
            recentAward.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);
        }
        else if ("ssq".equals(gameEn) || "dlt".equals(gameEn)) {
            more.setVisibility(View.VISIBLE);
            trend.setVisibility(View.VISIBLE);
            missNumber.setVisibility(View.GONE);
            recentAward.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.VISIBLE);
            expert.setVisibility(View.VISIBLE);
        }
        else if ("kl8".equals(gameEn)) {
            missNumber.setVisibility(View.GONE);
            trend.setVisibility(View.GONE);
            recentAward.setVisibility(View.VISIBLE);
            betSkill.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.VISIBLE);
        }
        else if (LotteryType.isKLPK(gameEn)) {
            missNumber.setVisibility(View.GONE);
            betSkill.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.VISIBLE);
            hideMiss.setVisibility(View.GONE);
            numberStatistic.setVisibility(View.VISIBLE);
        }
        else if (LotteryType.isFeiyu(gameEn)) {
            trend.setVisibility(View.VISIBLE);
            missNumber.setVisibility(View.GONE);
            recentAward.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);
            betSkill.setVisibility(View.VISIBLE);
            // Feiyu and KLSF record their tracking event when the popup is built, not on a click.
            act.eventTracker.addEvent(gameEn, act.feiyuEvents[1]);
        }
        else if (LotteryType.isKLSF(gameEn)) {
            trend.setVisibility(View.VISIBLE);
            missNumber.setVisibility(View.GONE);
            recentAward.setVisibility(View.VISIBLE);
            hideMiss.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            betSkill.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.VISIBLE);
            act.eventTracker.addEvent("gdklsf", act.gdklsfEvents[1]);
        }
        else if (LotteryType.isKLC(gameEn)) {
            trend.setVisibility(View.VISIBLE);
            missNumber.setVisibility(View.GONE);
            recentAward.setVisibility(View.VISIBLE);
            hideMiss.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            betSkill.setVisibility(View.VISIBLE);
            helpView.setVisibility(View.VISIBLE);
        }

        // For these games hide-miss is set regardless of the branch above: hidden for Kuai3 and
        // KLPK, shown for ssq, dlt, qlc and kl8. The stored miss flag is also reloaded, so the
        // label chosen below reflects the saved setting.
        if (LotteryType.isKuai3(gameEn) || "ssq".equals(gameEn) || "dlt".equals(gameEn) || "qlc".equals(gameEn) || "kl8".equals(gameEn) || LotteryType.isKLPK(gameEn)) {
            if (LotteryType.isKuai3(gameEn) || LotteryType.isKLPK(gameEn)) {
                hideMiss.setVisibility(View.GONE);
            } else {
                hideMiss.setVisibility(View.VISIBLE);
            }
            refreshMissState(act, gameEn);
        }
        // x3d shows hide-miss without reloading the miss flag.
        if (gameEn.equals("x3d")) {
            hideMiss.setVisibility(View.VISIBLE);
        }

        betSkill.setOnClickListener(new BetSkillHelpClickListener(act, gameEn, pop));

        // 设置分割线
        for (int[] ids : viewIdPairs) {
            if (ids != null && ids.length == 2) {
                if (ids[1] != 0) {
                    popView.findViewById(ids[1]).setVisibility(popView.findViewById(ids[0]).getVisibility());
                }
            }
        }

        trend.setOnClickListener(new TrendClickListener(gameEn, act, pop));

        // The label uses the activity's current showMissFlag, which was reloaded above only for
        // the games handled there.
        if (act.showMissFlag) {
            hideMiss.setText("隐藏遗漏");
        } else {
            hideMiss.setText("显示遗漏");
        }

        // This is the only listener built without the popup.
        numberStatistic.setOnClickListener(new MultiMissClickListener(act, gameEn));
        missNumber.setOnClickListener(new MissBetClickListener(gameEn, act, curBetItem, period, pop));
        recentAward.setOnClickListener(new RecentAwardClickListener(act, gameEn, curBetItem, period, pop));
        hideMiss.setOnClickListener(new OmissionToggleListener(gameEn, act, period, pop));
        helpView.setOnClickListener(new HelpClickListener(act, gameEn, pop));
        more.setOnClickListener(new MorePeriodsClickListener(gameEn, act, curBetItem, pop));
        expert.setOnClickListener(new InformationClickListener(gameEn, act, pop));

        View anchor = act.findViewById(R.id.reference_button);
        pop.setAnchorView(popView);
        Rect location = ViewUtils.getScreenRect(anchor);
        pop.setFocusable(true);
        // The y position is the anchor's bottom edge minus 12 dp in pixels, taken from its screen
        // rectangle. For example, an anchor with top 200 px and height 60 px, with 12 dp giving 24
        // px, yields y = 200 + 60 - 24 = 236.
        pop.showAtLocation(anchor, 0, location.left, location.top + anchor.getHeight() - StringUtils.dipToPx(act, 12));
    }

    static void showFirstMissTip(BettingActivity act, String gameEn) {
        // The first-time tip is considered only while misses are shown.
        if (act.showMissFlag) {
            try {
                Lottery lottery = (Lottery) act.getApplication();
                String hash = gameEn;
                // All Kuai3 variants share the key "missTagFirstkuai3", so the tip appears once
                // for the whole family; other games use their own code, for example
                // "missTagFirstssq".
                if (LotteryType.isKuai3(gameEn)) {
                    hash = "kuai3";
                }
                int firstFlag = lottery.getSettings().getInt("missTagFirst" + hash);
                // A stored value of 0 or less means the tip has not been shown yet. Writing 1
                // after showing dialog 1004 keeps it from showing again for this key.
                if (firstFlag <= 0) {
                    act.showDialog(1004);
                    lottery.getSettings().putInt("missTagFirst" + hash, 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void refreshMissState(BettingActivity act, String gameEn) {
        try {
            Lottery lottery = (Lottery) act.getApplication();
            // The key is "missTag" plus the raw game code, so unlike the first-tip key, each Kuai3
            // variant keeps its own value.
            String preferenceName = "missTag" + gameEn;
            int missHide = lottery.getSettings().getInt(preferenceName);
            // Only 0 hides misses; any other stored number, for example 1 or -1, sets showMissFlag
            // to true. On an exception the flag keeps its previous value.
            if (missHide == 0) {
                act.showMissFlag = false;
            } else {
                act.showMissFlag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消失参考弹出框
     */
    public static void dismissPopup(PopupDialog pop) {
        if (pop != null) {
            pop.dismiss();
        }
    }
}
