/*
 * Renders a table of handicap bets for a shared order. Position 0 is a fixed header row, and each
 * later position p shows item p-1 with its match order, teams and score, handicap and chosen
 * outcomes. getView binds one row, reusing the holder stored on a recycled view, then calls
 * bindConcedeText. That method compares the score, adjusted by the handicap, with the picks held
 * in matchOptions and highlights the picks that match. Delayed and aborted matches get a status
 * label whose click opens a dialog through the package's listener classes.
 */
package com.netease.caipiao.jjc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.TagForLive;

import java.util.ArrayList;

public class ShareConcedeOrderAdapter extends BaseMatchAdapter {

    public ShareConcedeOrderAdapter(Context context) {
        super(context);
    }

    /**
     * Both branches set every color, visibility and background they depend on, because a reused
     * row may last have been the header or another match. Skipping one would carry stale styling
     * over.
     */
    @Override
    public View getView(int p, View cv, ViewGroup parent) {
        ShareConcedeOrderViewHolder viewHolder;
        View convertView = cv;
        // A recycled view is reused only if its tag is a ShareConcedeOrderViewHolder. Any other view is replaced
        // by a freshly inflated row.
        if (convertView != null && convertView.getTag() instanceof ShareConcedeOrderViewHolder) {
            viewHolder = (ShareConcedeOrderViewHolder) convertView.getTag();
        }
        else {
            // Inflated with attachToRoot false so the list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.share_concede_order_item, parent, false);
            viewHolder = new ShareConcedeOrderViewHolder();
            viewHolder.dateTv = (TextView)convertView.findViewById(R.id.date_tv);
            viewHolder.matchTv = (TextView)convertView.findViewById(R.id.match_tv);
            viewHolder.stakeTv = (TextView)convertView.findViewById(R.id.stake_tv);
            viewHolder.gameTv = (TextView)convertView.findViewById(R.id.game_tv);
            viewHolder.headDivide = convertView.findViewById(R.id.head_divide);
            viewHolder.statusTv = (TextView)convertView.findViewById(R.id.status_view);
            convertView.setTag(viewHolder);
        }

        // Position 0 is the column header, not data: it uses title strings and title color, shows
        // the divider and hides the status label.
        if (p == 0) {
            viewHolder.dateTv.setText(R.string.sport_date);
            viewHolder.matchTv.setText(R.string.sport_match);
            viewHolder.stakeTv.setText(R.string.share_stake_title);
            viewHolder.gameTv.setText(R.string.game_help);

            viewHolder.dateTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            viewHolder.matchTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            viewHolder.stakeTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            viewHolder.gameTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));

            viewHolder.headDivide.setVisibility(View.VISIBLE);
            viewHolder.statusTv.setVisibility(View.GONE);

            // The header and item background is painted on gameTv's parent, so gameTv must stay
            // inside the container meant to carry the row color.
            View cell = (View)viewHolder.gameTv.getParent();
            cell.setBackgroundColor(context.getResources().getColor(R.color.order_title_bg));
        }
        else {
            View cell = (View)viewHolder.gameTv.getParent();
            cell.setBackgroundColor(context.getResources().getColor(R.color.order_item_bg));

            // Items are offset by one because of the header, so item 0 appears at position 1.
            MatchInfo match = getItem(p - 1);

            // The adapter itself handles taps on the match cell. The TagForLive carries the match
            // id, both team ids and whether scores exist, so the handler can tell which match was
            // tapped.
            viewHolder.matchTv.setOnClickListener(this);

            TagForLive tag = new TagForLive(match.getMid(), match.getHostId(), match.getVisitId(),
                    StringUtils.isEmpty(match.getScores())? false: true);
            viewHolder.matchTv.setTag(tag);
            viewHolder.headDivide.setVisibility(View.GONE);

            viewHolder.dateTv.setTextColor(Color.BLACK);
            viewHolder.stakeTv.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.gameTv.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.matchTv.setTextColor(context.getResources().getColor(R.color.sport_order_blue_tv));

            StringBuilder time = new StringBuilder();
            // Match order codes longer than three characters are split after the second character
            // onto two lines, e.g. "abcdef" becomes "ab<br/>cdef". Codes of up to three characters
            // are shown whole, and a missing or empty one leaves the cell blank.
            if (StringUtils.isEmpty(match.getMatchOrder()) || match.getMatchOrder().length() <= 3) {
                time.append(StringUtils.isEmpty(match.getMatchOrder()) ? "" : match.getMatchOrder());
            }
            else {
                time.append(match.getMatchOrder().substring(0, 2));
                time.append("<br/>");
                time.append(match.getMatchOrder().substring(2));
            }

            // Delayed and aborted matches show a clickable label. Every other state hides it and
            // clears the listener, so a recycled row cannot keep opening a dialog for an earlier
            // match.
            if ("延期".equals(match.getMidStatus())) {
                viewHolder.statusTv.setText(R.string.delayed);
                viewHolder.statusTv.setVisibility(View.VISIBLE);
                viewHolder.statusTv.setOnClickListener(new DelayedDialogClickListener(this));
            }
            else if ("中断".equals(match.getMidStatus())) {
                viewHolder.statusTv.setText(R.string.aborted);
                viewHolder.statusTv.setVisibility(View.VISIBLE);
                viewHolder.statusTv.setOnClickListener(new AbortedDialogClickListener(this));
            }
            else {
                viewHolder.statusTv.setVisibility(View.GONE);
                viewHolder.statusTv.setOnClickListener(null);
            }

            // A selected match gets the selected-match icon on its own line below the match order.
            if (selectedMatches != null && selectedMatches.contains(match)) {
                // drawable resource id, resolved by the image getter
                time.append("<br/><img src='" + R.drawable.icon_match_selected + "'/>");
            }
            viewHolder.dateTv.setText(Html.fromHtml(time.toString(), imageGetter, null));

            // Without scores the middle line reads "VS", so the cell shows home team, score or VS,
            // and road team on three lines.
            String score = !TextUtils.isEmpty(match.getScores()) ? match.getScores() : "VS";
            String teams = match.getHomeTeam() + "<br/>" + score + "<br/>" + match.getRoadTeam();

            viewHolder.matchTv.setText(Html.fromHtml(teams));

            // A positive handicap gets an explicit plus sign, and a negative one is shown as
            // concedeString returns it. A zero handicap leaves the parentheses empty.
            String concede = "";
            if (match.getConcede() > 0) {
                concede = "+" + match.concedeString();
            }
            else if (match.getConcede() < 0) {
                concede =  match.concedeString();
            }

            viewHolder.gameTv.setText("让球" + "(" + concede + ")");
            bindConcedeText(viewHolder, match);
        }
        return convertView;
    }

    /**
     * Fills the stake cell from the outcome codes chosen for this match: "3" handicap win, "1"
     * handicap draw, "0" handicap loss. Each is shown with its formatted odds on its own line.
     */
    private void bindConcedeText(ShareConcedeOrderViewHolder holder, MatchInfo match) {
        String win = match.getSp3();         // 赔率信息，让球胜
        String draw = match.getSp1();        // 让球平
        String lose = match.getSp0();        // 让球负

        // Starts as an empty list, so a match with no entry in matchOptions leaves the stake cell
        // blank instead of failing.
        ArrayList<String> selected = new ArrayList<String>();
        if (matchOptions != null && matchOptions.containsKey(match)) {
            selected = matchOptions.get(match);
        }

        float concede = match.getConcede();
        // result stays -1 until scores exist. Otherwise the home score plus the handicap is
        // compared with the road score. Example: home 1, road 2, handicap +1 gives 2 == 2, result
        // 1. With handicap -0.5 it gives 0.5 < 2, result 0.
        int result = -1;
        if (!StringUtils.isEmpty(match.getScores())) {
            if (match.getHomeScore() + concede > match.getRoadScore() ) {
                result = 3;
            }
            else if (match.getHomeScore() + concede == match.getRoadScore() ) {
                result = 1;
            }
            else {
                result = 0;
            }
        }

        String spWin = StringUtils.formatSp(win);
        String spDraw = StringUtils.formatSp(draw);
        String spLose = StringUtils.formatSp(lose);

        StringBuilder sb = new StringBuilder();
        StringBuilder stakeText = new StringBuilder();

        boolean isHightlight = false;
        // Each option after the first is preceded by a line break. A code other than 3, 1 or 0
        // adds only that break.
        for (int i = 0; i < selected.size(); i++) {
            if (i != 0) {
                sb.append("<br/>");
            }
            if (selected.get(i).equals("3")) {
                // A pick turns red and gets the trailing image when it equals the result, or when
                // isCancelled holds for the match. In that case every pick is highlighted; while
                // result is -1, only that case can highlight.
                if (result == 3 || isCancelled(match)) {
                    sb.append("<font color='#BE253B'>" + "让球胜" + " " + spWin + "</font>");
                    sb.append(imageTag);
                    isHightlight = true;
                }
                else {
                    if (result == 1) {
                        sb.append("让球胜" + " " + spWin);
                    }
                    else if (result == 0) {
                        sb.append("让球胜" + " " + spWin);
                    }
                    else {
                        sb.append("让球胜" + " " + spWin);
                    }
                }
            }
            else if (selected.get(i).equals("1")) {
                if (result == 1 || isCancelled(match)) {
                    sb.append("<font color='#BE253B'>" + "让球平" + " " + spDraw + "</font>");
                    sb.append(imageTag);
                    isHightlight = true;
                }
                else {
                    if (result == 3) {
                        sb.append("让球平" + " " + spDraw);
                    }
                    else if (result == 0) {
                        sb.append("让球平" + " " + spDraw);
                    }
                    else {
                        sb.append("让球平" + " " + spDraw);
                    }
                }
            }
            else if (selected.get(i).equals("0")) {
                if (result == 0 || isCancelled(match)) {
                    sb.append("<font color='#BE253B'>" + "让球负" + " " + spLose + "</font>");
                    sb.append(imageTag);
                    isHightlight = true;
                }
                else {
                    if (result == 1) {
                        sb.append("让球负" + " " + spLose);
                    }
                    else if (result == 3) {
                        sb.append("让球负" + " " + spLose);
                    }
                    else {
                        sb.append("让球负" + " " + spLose);
                    }
                }
            }
        }

        // Spells out the handicap result, in red when at least one pick was highlighted. Nothing
        // is appended while result is -1.
        if (result == 0) {
            if (isHightlight) {
                stakeText.append("<font color='#BE253B'>" + "让球" + "负</font>");
            }
            else {
                stakeText.append("让球" + "负");
            }
        }
        else if (result == 1) {
            if (isHightlight) {
                stakeText.append("<font color='#BE253B'>" + "让球" + "平</font>");
            }
            else {
                stakeText.append("让球" + "平");
            }
        }
        else if (result == 3) {
            if (isHightlight) {
                stakeText.append("<font color='#BE253B'>" + "让球" + "胜</font>");
            }
            else {
                stakeText.append("让球" + "胜");
            }
        }

        // Rendering through imageGetter lets the image markup appended after each highlighted pick
        // display.
        holder.stakeTv.setText(Html.fromHtml(sb.toString(), imageGetter, null));
    }
}
