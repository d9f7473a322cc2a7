/*
 * Binds the rows of an order-detail list of matches. Row 0 is a fixed header of column titles, and
 * each later row shows the match at position minus one with its order number, teams, score, a
 * delayed or aborted badge, and the options bet on. The gameType given to the constructor decides,
 * for every row, whether bindWinLose or bindScoreDiff builds the bet column. Both build HTML
 * strings rendered through Html.fromHtml with the inherited imageGetter. They highlight in red
 * each option that matches the final result, or every option when isCancelled reports the match
 * cancelled. getScoreDiffResult turns the final score into the code that bindScoreDiff compares
 * against.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.TagForLive;

import java.util.ArrayList;

/**
 * Works on state taken from BaseMatchAdapter rather than declared here: context, selectedMatches,
 * matchOptions keyed by MatchInfo, imageGetter, imageTag and sourcePage.
 */
public class OrderDetailAdapter extends BaseMatchAdapter {

    /**
     * Fixed at construction: 10 or 34 selects win/lose binding, and any other value selects
     * score-difference binding.
     */
    private int gameType;

    public OrderDetailAdapter(Context context, int gameType) {
        super(context);
        this.gameType = gameType;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderDetailViewHolder holder;
        // A recycled view may carry a tag of another type, so it is inflated again unless the tag
        // is a OrderDetailViewHolder. Otherwise the cast in the else branch would fail.
        if (convertView == null || !(convertView.getTag() instanceof OrderDetailViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_order_detail_item, parent, false);
            holder = new OrderDetailViewHolder();
            holder.dateView = (TextView) convertView.findViewById(R.id.date_tv);
            holder.matchView = (TextView) convertView.findViewById(R.id.match_tv);
            holder.gameView = (TextView) convertView.findViewById(R.id.game_tv);
            holder.stakeView = (TextView) convertView.findViewById(R.id.stake_tv);
            holder.dividerView = convertView.findViewById(R.id.head_divide);
            holder.statusView = (TextView) convertView.findViewById(R.id.status_view);
            convertView.setTag(holder);
        } else {
            holder = (OrderDetailViewHolder) convertView.getTag();
        }
        // Row 0 is the header: fixed column titles in the title color on the title background,
        // with the divider shown and no status badge.
        if (position == 0) {
            holder.dateView.setText(R.string.sport_date);
            holder.matchView.setText(R.string.sport_lqmatch);
            holder.stakeView.setText(R.string.share_stake_title);
            holder.gameView.setText(R.string.game_help);
            holder.dateView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.matchView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.stakeView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.gameView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.statusView.setVisibility(View.GONE);
            ((View) holder.gameView.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_title_bg));
        } else {
            ((View) holder.gameView.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_item_bg));
            // Items are offset by one because row 0 holds no match.
            MatchInfo info = getItem(position - 1);
            // The tag carries the match and team ids plus whether a score string exists, and the
            // adapter itself is the click listener for the match cell.
            TagForLive tagForLive = new TagForLive(info.getMid(), info.getHostId(), info.getVisitId(),
                    !StringUtils.isEmpty((CharSequence) info.getScores()));
            holder.matchView.setTag(tagForLive);
            holder.matchView.setOnClickListener(this);
            holder.dateView.setTextColor(Color.BLACK);
            holder.matchView.setTextColor(context.getResources().getColor(R.color.sport_order_blue_tv));
            holder.stakeView.setTextColor(context.getResources().getColor(R.color.black));
            holder.gameView.setTextColor(context.getResources().getColor(R.color.black));
            StringBuffer dateBuffer = new StringBuffer();
            // An order number longer than three characters is split after its second character
            // onto two lines, e.g. "AB123" becomes "AB<br/>123". Shorter ones stay whole, and a
            // null or empty one becomes "".
            if (!StringUtils.isEmpty((CharSequence) info.getMatchOrder()) && info.getMatchOrder().length() > 3) {
                dateBuffer.append(info.getMatchOrder().substring(0, 2));
                dateBuffer.append("<br/>");
                dateBuffer.append(info.getMatchOrder().substring(2));
            } else {
                dateBuffer.append(StringUtils.isEmpty(info.getMatchOrder()) ? "" : info.getMatchOrder());
            }
            // The badge and its listener are reset on each bind, so a recycled row never keeps
            // another match's badge or click handler.
            if ("延期".equals(info.getMidStatus())) {
                holder.statusView.setText(R.string.delayed);
                holder.statusView.setVisibility(View.VISIBLE);
                // The listener keeps the adapter only to reach its context, which must be an
                // Activity for the cast in onClick.
                holder.statusView.setOnClickListener(new OrderDetailDelayedDialogListener(this));
            } else if ("中断".equals(info.getMidStatus())) {
                holder.statusView.setText(R.string.aborted);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setOnClickListener(new OrderDetailAbortedDialogListener(this));
            } else {
                holder.statusView.setVisibility(View.GONE);
                holder.statusView.setOnClickListener(null);
            }
            if (selectedMatches != null && selectedMatches.contains(info)) {
                // The src is the drawable's resource id as text, and Html.fromHtml passes it to
                // imageGetter to get the picture.
                dateBuffer.append("<br/><img src='" + R.drawable.icon_match_selected + "'/>");
            }
            holder.dateView.setText(Html.fromHtml(dateBuffer.toString(), imageGetter, null));
            // The score shows road:home only when both scores are above zero, e.g. 98:102;
            // otherwise it shows "VS".
            String score = info.getRoadScore() > 0 && info.getHomeScore() > 0 ? info.getRoadScore() + ":"
                    + info.getHomeScore() : "VS";
            // Road team on top, score in the middle, home team at the bottom.
            String content = info.getRoadTeam() + "<br/>" + score + "<br/>" + info.getHomeTeam();
            holder.matchView.setText(Html.fromHtml(content));
            if (gameType == 10 || gameType == 34) {
                holder.gameView.setText("胜负");
                bindWinLose(holder, info);
            } else {
                holder.gameView.setText("胜分差");
                bindScoreDiff(holder, info);
            }

        }
        return convertView;
    }

    /**
     * Builds the win/lose bet column: one line per chosen option "3" or "0" with its odds, while
     * any other option code adds only a line break.
     */
    private void bindWinLose(OrderDetailViewHolder holder, MatchInfo info) {
        String first = "";
        String second = "";
        // The odds are used only when the list holds exactly two entries, the first for the
        // home-win line and the second for the home-loss line; otherwise both show as empty.
        if (info.getSpSf().size() == 2) {
            first = info.getSpSf().get(0);
            second = info.getSpSf().get(1);
        }

        // With no options for this match the list stays empty, the loop adds nothing and the
        // column is cleared.
        ArrayList<String> options = new ArrayList<String>();
        if (matchOptions != null && matchOptions.containsKey(info)) {
            options = matchOptions.get(info);
        }

        // 3 = home win, 0 = home loss, -1 = no score yet
        int result;
        if (!StringUtils.isEmpty((CharSequence) info.getScores())) {
            // A tie counts as a home loss, since only a strictly higher home score gives 3.
            result = info.getHomeScore() > info.getRoadScore() ? 3 : 0;
        } else {
            result = -1;
        }

        String home = StringUtils.orEmpty(first);
        String guest = StringUtils.orEmpty(second);

        StringBuffer selectedBuffer = new StringBuffer();
        StringBuffer resultBuffer = new StringBuffer();
        boolean selected = false;
        for (int i = 0; i < options.size(); i++) {
            if (i != 0) {
                selectedBuffer.append("<br/>");
            }
            if (options.get(i).equals("3")) {
                // For a cancelled match every selected option is highlighted whatever the result.
                if (result == 3 || isCancelled(info)) {
                    selectedBuffer.append("<font color='#BE253B'>主胜 " + home + "</font>");
                    selectedBuffer.append(imageTag);
                    selected = true;
                } else if (result == 0) {
                    selectedBuffer.append("主胜 " + home);
                } else {
                    selectedBuffer.append("主胜 " + home);
                }
            } else if (options.get(i).equals("0")) {
                if (result == 0 || isCancelled(info)) {
                    selectedBuffer.append("<font color='#BE253B'>主负 " + guest + "</font>");
                    selectedBuffer.append(imageTag);
                    selected = true;
                } else if (result == 3) {
                    selectedBuffer.append("主负 " + guest);
                } else {
                    selectedBuffer.append("主负 " + guest);
                }
            }
        }

        if (result == 0) {
            if (selected) {
                resultBuffer.append("<font color='#BE253B'>主" + "负</font>");
            } else {
                resultBuffer.append("主" + "负");
            }
        } else if (result == 3) {
            if (selected) {
                resultBuffer.append("<font color='#BE253B'>主" + "胜</font>");
            } else {
                resultBuffer.append("主" + "胜");
            }
        }
        // imageGetter is passed so that images in the appended imageTag markup can be drawn.
        holder.stakeView.setText(Html.fromHtml(selectedBuffer.toString(), imageGetter, null));
    }

    /**
     * Builds the score-difference bet column: each chosen option becomes its label and odds,
     * highlighted when its label equals the label of the final result's code.
     */
    private void bindScoreDiff(OrderDetailViewHolder holder, MatchInfo info) {
        ArrayList<String> opts = null;
        if (matchOptions != null && matchOptions.containsKey(info)) {
            opts = matchOptions.get(info);
        }
        // With no options for this match the column is cleared.
        if (opts != null) {
            String target = FootballBetUtils.getHomeAwayGoalLabel(getScoreDiffResult(info));
            StringBuffer selectedBuffer = new StringBuffer();
            StringBuffer resultBuffer = new StringBuffer();
            int i = 0;
            boolean selected = false;
            for (String opt : opts) {
                if (i != 0) {
                    selectedBuffer.append("<br/>");
                }
                String sp = FootballBetUtils.getHomeAwayGoalLabel(opt);
                // The option's index into the odds depends on sourcePage, and an index outside
                // spSfc leaves the odds empty instead of throwing.
                int pos = FootballBetUtils.getOptionIndex(sourcePage, opt);
                String sp1 = pos >= 0 && pos < info.getSpSfc().size() ? info.getSpSfc().get(pos) : "";
                sp1 = StringUtils.orEmpty(sp1);
                // && binds tighter than ||, so a cancelled match alone is enough to highlight.
                if (!StringUtils.isEmpty((CharSequence) target) && target.equals(sp) || isCancelled(info)) {
                    selectedBuffer.append("<font color='#BE253B'>" + sp + "&nbsp;&nbsp;" + sp1 + "</font>");
                    selectedBuffer.append(imageTag);
                    selected = true;
                } else {
                    selectedBuffer.append(sp + "&nbsp;&nbsp;" + sp1);
                }
                i++;
            }
            if (selected) {
                resultBuffer.append("<font color='#BE253B'>" + target + "</font>");
            } else {
                resultBuffer.append(target);
            }
            holder.stakeView.setText(Html.fromHtml(selectedBuffer.toString(), imageGetter, null));
        } else {
            holder.stakeView.setText("");
        }
    }

    /**
     * The score-difference code of the final score: "3" for a home win, else "0", then the margin
     * band of five points (1 to 6), e.g. 102:95 gives "32". Null while there is no score.
     */
    private String getScoreDiffResult(MatchInfo info) {
        if (StringUtils.isEmpty((CharSequence) info.getScores())) {
            return null;
        }
        // The road score is subtracted from the home score, so a positive difference means a home
        // win.
        int diff = info.getHomeScore() - info.getRoadScore();
        // Bands cover margins 1-5, 6-10 and so on, capped at 6. A margin of 31 gives 30/5+1=7,
        // which is cut to 6, and a tie gives (-1)/5+1=1 in integer division, so the code is "01".
        int level = Math.min((Math.abs(diff) - 1) / 5 + 1, 6);
        return (diff > 0 ? "3" : "0") + level;
    }
}
