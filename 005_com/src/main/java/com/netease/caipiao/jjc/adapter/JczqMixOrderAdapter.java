/*
 * Builds each row of an order detail list for mixed football bets: row 0 is a fixed header, and
 * every later row shows one match with the user's picks sorted into five play groups, each with an
 * odds cell and a result cell. getView inflates or reuses a row, fills the date and team cells,
 * then calls bindMixBets. bindMixBets walks the bet indexes stored for the match in the inherited
 * matchTags map and calls bindResultCell after each pick to refresh that group's result column.
 * viewMode, matchTags, highlightedMatches, imageGetter and iconTag come from MatchItemAdapter.
 * Taps on a status badge or a cancelled result cell open Activity dialogs through the three small
 * listener classes.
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
import com.netease.caipiao.common.types.bet.JCZQBetItem;
import com.netease.caipiao.common.util.FootballBetUtils;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.TagForLive;

import java.util.ArrayList;

public class JczqMixOrderAdapter extends MatchItemAdapter {

    public JczqMixOrderAdapter(Context context) {
        super(context);
    }

    /**
     * Row 0 is always the header and row p shows getItem(p - 1), so the data list is shifted by
     * one. Both kinds of row share one layout and one holder, so each branch sets colours,
     * visibility and text again rather than trusting what a recycled view already has.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MixOrderViewHolder viewHolder;
        // A view is reused only when its tag is a MixOrderViewHolder; otherwise a fresh row is
        // inflated and every child is looked up once and cached in a new holder.
        if (convertView == null || !(convertView.getTag() instanceof MixOrderViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.jczq_mix_order_item, parent, false);
            viewHolder = new MixOrderViewHolder();
            viewHolder.dateTv = (TextView)convertView.findViewById(R.id.date_tv);
            viewHolder.matchTv = (TextView)convertView.findViewById(R.id.match_tv);
            viewHolder.headDivide = convertView.findViewById(R.id.head_divide);
            viewHolder.statusView = (TextView)convertView.findViewById(R.id.status_view);
            viewHolder.gameSpf = (TextView)convertView.findViewById(R.id.game_spf);
            viewHolder.gameCon = (TextView)convertView.findViewById(R.id.game_con);
            viewHolder.gameBifen = (TextView)convertView.findViewById(R.id.game_bifen);
            viewHolder.gameTotal = (TextView)convertView.findViewById(R.id.game_total);
            viewHolder.gameHalf = (TextView)convertView.findViewById(R.id.game_half);
            viewHolder.stakeSpf = (TextView)convertView.findViewById(R.id.stake_spf);
            viewHolder.stakeBifen = (TextView)convertView.findViewById(R.id.stake_bifen);
            viewHolder.stakeCon = (TextView)convertView.findViewById(R.id.stake_con);
            viewHolder.stakeTotal = (TextView)convertView.findViewById(R.id.stake_total);
            viewHolder.stakeHalf = (TextView)convertView.findViewById(R.id.stake_half);
            viewHolder.resultSpf = (TextView)convertView.findViewById(R.id.result_spf);
            viewHolder.resultCon = (TextView)convertView.findViewById(R.id.result_con);
            viewHolder.resultBifen = (TextView)convertView.findViewById(R.id.result_bifen);
            viewHolder.resultTotal = (TextView)convertView.findViewById(R.id.result_total);
            viewHolder.resultHalf = (TextView)convertView.findViewById(R.id.result_half);
            viewHolder.spf = convertView.findViewById(R.id.spf);
            viewHolder.score = convertView.findViewById(R.id.score);
            viewHolder.concede = convertView.findViewById(R.id.concede);
            viewHolder.totalBalls = convertView.findViewById(R.id.total_balls);
            viewHolder.halfFull = convertView.findViewById(R.id.half_full);
            viewHolder.footDivide1 = convertView.findViewById(R.id.foot_divide1);
            viewHolder.container = convertView.findViewById(R.id.container);
            // The holder is stored as the view's tag so that the reuse check above can find it on
            // later calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MixOrderViewHolder)convertView.getTag();
        }
        // the first row is the table header
        if (position == 0) {
            viewHolder.dateTv.setText(R.string.sport_date);
            viewHolder.matchTv.setText(R.string.sport_match);
            viewHolder.dateTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            viewHolder.matchTv.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            viewHolder.spf.setVisibility(View.VISIBLE);
            viewHolder.gameSpf.setText(R.string.game_help);
            viewHolder.container.setMinimumHeight(0);
            // The header of the bet column carries a small second label chosen by viewMode: modes
            // 0 and 2 use no_printf_ticket, any other mode uses printf_ticket_succ. These are the
            // same modes in which bindMixBets blanks the odds.
            if (viewMode == 0 || viewMode == 2) {
                viewHolder.stakeSpf.setText(Html.fromHtml(context.getResources().getString(R.string.bet)+"<small>"+context.getResources().getString(R.string.no_printf_ticket)+"</samll>"));
            } else {
                viewHolder.stakeSpf.setText(Html.fromHtml(context.getResources().getString(R.string.bet)+"<small>"+context.getResources().getString(R.string.printf_ticket_succ)+"</samll>"));
            }
            viewHolder.resultSpf.setText(R.string.sport_result);
            viewHolder.gameSpf.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            viewHolder.stakeSpf.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            viewHolder.resultSpf.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
            // The header shows the top divider and hides the status badge and the foot divider;
            // data rows hide headDivide again below.
            viewHolder.headDivide.setVisibility(View.VISIBLE);
            viewHolder.statusView.setVisibility(View.GONE);
            viewHolder.footDivide1.setVisibility(View.GONE);
            ((View)viewHolder.dateTv.getParent()).setBackgroundColor(this.context.getResources().getColor(R.color.order_title_bg));
            ((View)viewHolder.matchTv.getParent()).setBackgroundColor(this.context.getResources().getColor(R.color.order_title_bg));
            ((View)viewHolder.resultSpf.getParent()).setBackgroundColor(this.context.getResources().getColor(R.color.order_title_bg));
        } else {
            // For position 1 this reads item 0, because the header takes the first row.
            MatchInfo matchInfo = getItem(position - 1);
            // The adapter itself handles taps on the team cell. The TagForLive attached here gives
            // that handler the match id, both team ids and whether any score string is present.
            viewHolder.matchTv.setOnClickListener(this);
            TagForLive tag = new TagForLive(matchInfo.getMid(),
                    matchInfo.getHostId(), matchInfo.getVisitId(), !StringUtils.isEmpty(matchInfo.getScores()));
            viewHolder.matchTv.setTag(tag);
            viewHolder.headDivide.setVisibility(View.GONE);
            // Every text colour is set explicitly because a recycled view may come from the header
            // row and still carry the title colours.
            viewHolder.dateTv.setTextColor(Color.BLACK);
            viewHolder.matchTv.setTextColor(context.getResources().getColor(R.color.sport_order_blue_tv));
            viewHolder.gameSpf.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.gameCon.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.gameBifen.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.gameTotal.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.gameHalf.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.stakeSpf.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.stakeCon.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.stakeHalf.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.stakeBifen.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.stakeTotal.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.resultCon.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.resultSpf.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.resultBifen.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.resultHalf.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.resultTotal.setTextColor(context.getResources().getColor(R.color.black));
            StringBuffer sb = new StringBuffer();
            // Match order strings longer than three characters are split after the second
            // character onto two lines, e.g. "ABCD" becomes "AB<br/>CD". A string of exactly three
            // characters stays on one line, and an empty one shows nothing.
            if (!StringUtils.isEmpty(matchInfo.getMatchOrder()) && matchInfo.getMatchOrder().length() > 3) {
                sb.append(matchInfo.getMatchOrder().substring(0, 2));
                sb.append("<br/>");
                sb.append(matchInfo.getMatchOrder().substring(2));
            } else {
                sb.append(StringUtils.isEmpty(matchInfo.getMatchOrder()) ? "" : matchInfo.getMatchOrder());
            }
            // The status badge appears only for the two exact status strings compared here, and
            // each one gets a listener that opens a different dialog. Any other status hides the
            // badge and clears the listener, so a recycled row does not keep an old dialog.
            if ("延期".equals(matchInfo.getMidStatus())) {
                viewHolder.statusView.setText(R.string.delayed);
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setOnClickListener(new JczqMixDelayedDialogListener(this));
            } else if ("中断".equals(matchInfo.getMidStatus())) {
                viewHolder.statusView.setText(R.string.aborted);
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setOnClickListener(new JczqMixAbortedDialogListener(this));
            } else {
                viewHolder.statusView.setVisibility(View.GONE);
                viewHolder.statusView.setOnClickListener(null);
            }
            // A live status, when present, is added under the match order as small red text.
            if (!TextUtils.isEmpty(matchInfo.getMatchLiveStatus())) {
                sb.append("<br/><small><font color='red'>" + matchInfo.getMatchLiveStatus() + "</font></small>");
            }
            // Highlighted matches get an inline image whose src is the drawable's numeric resource
            // id. It can only render because the same imageGetter is passed to Html.fromHtml
            // below.
            if(highlightedMatches != null && highlightedMatches.contains(matchInfo)) {
                sb.append("<br/><img src='" + R.drawable.icon_match_selected + "'/>");
            }

            // The date cell is parsed with imageGetter so that the selection image can load; null
            // means no custom tag handler.
            viewHolder.dateTv.setText(Html.fromHtml(sb.toString(), imageGetter, null));
            // The team cell stacks the home team, the formatted score and the road team on three
            // lines.
            String str = matchInfo.getHomeTeam() + "<br/>" + FootballBetUtils.formatScore(matchInfo) + "<br/>" + matchInfo.getRoadTeam();
            viewHolder.matchTv.setText(Html.fromHtml(str));
            bindMixBets(viewHolder, matchInfo);
        }
        return convertView;
    }

	/**
	 * Fills the odds and result columns for one match from the bet indexes stored for it in
	 * matchTags. Each index maps to a selection number i: 0-2 spf, 3-5 concede, 6-36 score, 37-44
	 * total goals, 45-53 half/full. A pick adds a line to its group's odds buffer and its result
	 * label, at most once, to the group's result buffer. Both cells of that group are rendered
	 * again after every pick, so the last render holds all the picks.
	 */
	private void bindMixBets(MixOrderViewHolder viewHolder, MatchInfo info) {
        ArrayList<String> indexes = null;
        // When the match has no entry, indexes stays null and the whole bet section below is
        // skipped.
        if (matchTags != null && matchTags.containsKey(info)) {
            indexes = matchTags.get(info);
        }

        // Builds the handicap suffix for the gameCon label. A positive concede gets an explicit
        // "+" inside parentheses, a negative one gets only parentheses around concedeString's
        // text, and zero leaves it empty so that only the label is shown.
        String concedeStr = "";
        if (info.getConcede() > 0.0f) {
            concedeStr = "(+" + info.concedeString() + ")";
        } else if (info.getConcede() < 0.0f) {
            concedeStr = "(" + info.concedeString() + ")";
        }

        if (indexes != null) {
			StringBuffer spfContent = new StringBuffer();
			StringBuffer spfResultContent = new StringBuffer();
			StringBuffer conContent = new StringBuffer();
			StringBuffer conResultContent = new StringBuffer();
			StringBuffer scoreContent = new StringBuffer();
			StringBuffer scoreResultContent = new StringBuffer();
			StringBuffer allContent = new StringBuffer();
			StringBuffer allResultContent = new StringBuffer();
			StringBuffer halfContent = new StringBuffer();
			StringBuffer halfResultContent = new StringBuffer();
            // All five group rows start hidden and become visible only when a pick falls in their
            // range, so groups without picks stay hidden even on a recycled row.
            viewHolder.spf.setVisibility(View.GONE);
            viewHolder.concede.setVisibility(View.GONE);
            viewHolder.score.setVisibility(View.GONE);
            viewHolder.totalBalls.setVisibility(View.GONE);
            viewHolder.halfFull.setVisibility(View.GONE);
            // The order of the stored indexes decides the order of lines inside each group's odds
            // cell.
            for (String index : indexes) {
                // getMixIndex turns the stored tag into the selection number whose range chooses
                // the group. A value outside 0-53 matches no branch and is skipped.
                int i = JCZQBetItem.getMixIndex(index);
                String sp = FootballBetUtils.getSpValue(info, i);
                // odds are not shown in view modes 0 and 2
                if (viewMode == 0 || viewMode == 2) {
                	sp = "";
                }
                // Formatting runs after the blanking above, so in modes 0 and 2 formatOdds
                // receives an empty string.
                String str = StringUtils.formatOdds(sp);
				if (i >= 0 && i < 3) {
                    viewHolder.spf.setVisibility(View.VISIBLE);
                    viewHolder.gameSpf.setText("胜平负");
					String result = FootballBetUtils.getResultLabel(info, i);
					String type = SportsMatchAdapter.allBetTexts[i].toString();
					// A pick is drawn in red with iconTag after it when all of these hold: its
					// result label equals the pick's own text, isMatchStatus rejects the match
					// status, and a score exists. A cancelled match marks every pick this way.
					if ((!StringUtils.isEmpty(result) && (result.equals(type)
							&& !isMatchStatus(info.getMidStatus()) && !StringUtils
							.isEmpty(info.getScores())))
							|| isCancelled(info)) {
						spfContent.append("<font color='#BE253B'>" + type + str + "</font>");
						spfContent.append(iconTag);
						spfContent.append("<br/>");
						String t = "<font color='#BE253B'>" + result + "</font>";
						// Each result label is kept once per group. If it is absent, it is
						// appended in red. If only a plain copy exists, added by an earlier pick
						// that did not match, the first plain occurrence is wrapped in red in
						// place, e.g. "X" becomes "<font color='#BE253B'>X</font>". If the red
						// copy is already there, nothing changes.
						if (!spfResultContent.toString().contains(result)) {
							spfResultContent.append(t);
						} else if (!spfResultContent.toString().contains(t)) {
							int startIndex = spfResultContent.indexOf(result);
							if (startIndex >= 0) {
								spfResultContent.replace(startIndex, startIndex + result.length(), t);
							}
						}
                    } else {
						spfContent.append(type + str);
						spfContent.append("<br/>");
						// Picks that did not match add their result label uncoloured, again only
						// if it is not present yet.
						if (!StringUtils.isEmpty(result) && !spfResultContent.toString().contains(result)) {
							spfResultContent.append(result);
                        }
                    }
					// Every entry ends with the five-character "<br/>", so cutting at length - 5
					// drops the trailing break. For a single pick "A1.50<br/>" (length 10) this
					// keeps "A1.50". The buffer cannot be empty here because a line was just
					// appended.
					viewHolder.stakeSpf.setText(Html.fromHtml(spfContent.substring(0, spfContent.length() - 5).toString(), imageGetter, null));
					// Type 0 selects resultSpf. The growing buffer is passed after every pick, so
					// the cell ends up with all labels of the group.
					bindResultCell(info, viewHolder, spfResultContent, 0);
                }
				if (i >= 3 && i < 6) {
                    viewHolder.concede.setVisibility(View.VISIBLE);
                    // The handicap value is added to the label only when concedeStr is non-empty
                    // and hasSpecialTag accepts the match.
                    if (!TextUtils.isEmpty(concedeStr) && hasSpecialTag(info)) {
						viewHolder.gameCon.setText("让球" + concedeStr);
                    } else {
                    	viewHolder.gameCon.setText("让球");
                    }
					String result = FootballBetUtils.getResultLabel(info, i);
					String type = SportsMatchAdapter.allBetTexts[i].toString();
					if ((!StringUtils.isEmpty(result) && (result.equals(type)
							&& !isMatchStatus(info.getMidStatus()) && !StringUtils
							.isEmpty(info.getScores())))
							|| isCancelled(info)) {
						conContent.append("<font color='#BE253B'>" + type + str + "</font>");
						conContent.append(iconTag);
						conContent.append("<br/>");
						String t = "<font color='#BE253B'>" + result + "</font>";
						if (!conResultContent.toString().contains(result)) {
							conResultContent.append(t);
						} else if (!conResultContent.toString().contains(t)) {
							int startIndex = conResultContent.indexOf(result);
							if (startIndex >= 0) {
								conResultContent.replace(startIndex, startIndex + result.length(), t);
							}
                        }
					} else {
						conContent.append(type + str);
						conContent.append("<br/>");
						if (!StringUtils.isEmpty(result) && !conResultContent.toString().contains(result)) {
							conResultContent.append(result);
                        }
                    }
					// Same trailing-break cut as the spf group; type 1 routes the labels to
					// resultCon.
					viewHolder.stakeCon.setText(Html.fromHtml(conContent.substring(0, conContent.length() - 5).toString(), imageGetter, null));
					bindResultCell(info, viewHolder, conResultContent, 1);
                }
				if (i >= 6 && i < 37) {
                    viewHolder.score.setVisibility(View.VISIBLE);
                    viewHolder.gameBifen.setText("比分");
					String result = FootballBetUtils.getResultLabel(info, i);
					String type = SportsMatchAdapter.allBetTexts[i].toString();
					if ((!StringUtils.isEmpty(result) && (result.equals(type)
							&& !isMatchStatus(info.getMidStatus()) && !StringUtils
							.isEmpty(info.getScores())))
							|| isCancelled(info)) {
						// The score group puts a space between each pick's text and its odds,
						// which the other groups do not.
						type += " ";
						scoreContent.append("<font color='#BE253B'>" + type + str + "</font>");
						scoreContent.append(iconTag);
						scoreContent.append("<br/>");
						String t = "<font color='#BE253B'>" + result + "</font>";
						if (!scoreResultContent.toString().contains(result)) {
							scoreResultContent.append(t);
						} else if (!scoreResultContent.toString().contains(t)) {
							int startIndex = scoreResultContent.indexOf(result);
							if (startIndex >= 0) {
								scoreResultContent.replace(startIndex, startIndex + result.length(), t);
							}
                        }
					} else {
						type += " ";
						scoreContent.append(type + str);
						scoreContent.append("<br/>");
						if (!StringUtils.isEmpty(result) && !scoreResultContent.toString().contains(result)) {
							scoreResultContent.append(result);
                        }
                    }
					viewHolder.stakeBifen.setText(Html.fromHtml(scoreContent.substring(0, scoreContent.length() - 5).toString(), imageGetter, null));
					// Type 2 routes the score labels to resultBifen.
					bindResultCell(info, viewHolder, scoreResultContent, 2);
                }
				// Total-goals picks follow the same highlight and de-duplication rules and are
				// rendered into stakeTotal and, through type 3, resultTotal.
				if (i >= 37 && i < 45) {
                    viewHolder.totalBalls.setVisibility(View.VISIBLE);
                    viewHolder.gameTotal.setText("总进球");
					String result = FootballBetUtils.getResultLabel(info, i);
					String type = SportsMatchAdapter.allBetTexts[i].toString();
					if ((!StringUtils.isEmpty(result) && (result.equals(type)
							&& !isMatchStatus(info.getMidStatus()) && !StringUtils
							.isEmpty(info.getScores())))
							|| isCancelled(info)) {
						allContent.append("<font color='#BE253B'>"+type+str+"</font>");
						allContent.append(iconTag);
						allContent.append("<br/>");
						String t = "<font color='#BE253B'>" + result + "</font>";
						if (!allResultContent.toString().contains(result)) {
							allResultContent.append(t);
						} else if (!allResultContent.toString().contains(t)) {
							int startIndex = allResultContent.indexOf(result);
							if (startIndex >= 0) {
								allResultContent.replace(startIndex, startIndex + result.length(), t);
							}
                        }
					} else {
						allContent.append(type+str);
						allContent.append("<br/>");
						if (!StringUtils.isEmpty(result) && !allResultContent.toString().contains(result)) {
							allResultContent.append(result);
                        }
                    }
					viewHolder.stakeTotal.setText(Html.fromHtml(allContent.substring(0, allContent.length() - 5).toString(), imageGetter, null));
					bindResultCell(info, viewHolder, allResultContent, 3);
                }
				// Half/full picks go to stakeHalf and, through type 4, resultHalf.
				if (i >= 45 && i < 54) {
                    viewHolder.halfFull.setVisibility(View.VISIBLE);
                    viewHolder.gameHalf.setText("半全场");
					String result = FootballBetUtils.getResultLabel(info, i);
					String type = SportsMatchAdapter.allBetTexts[i].toString();
					if ((!StringUtils.isEmpty(result) && (result.equals(type)
							&& !isMatchStatus(info.getMidStatus()) && !StringUtils
							.isEmpty(info.getScores())))
							|| isCancelled(info)) {
						halfContent.append("<font color='#BE253B'>" + type + str + "</font>");
						halfContent.append(iconTag);
						halfContent.append("<br/>");
						String t = "<font color='#BE253B'>" + result + "</font>";
						if (!halfResultContent.toString().contains(result)) {
							halfResultContent.append(t);
						} else if (!halfResultContent.toString().contains(t)) {
							int startIndex = halfResultContent.indexOf(result);
							if (startIndex >= 0) {
								halfResultContent.replace(startIndex, startIndex + result.length(), t);
							}
                        }
					} else {
						halfContent.append(type + str);
						halfContent.append("<br/>");
						if (!StringUtils.isEmpty(result) && !halfResultContent.toString().contains(result)) {
							halfResultContent.append(result);
                        }
                    }
					viewHolder.stakeHalf.setText(Html.fromHtml(halfContent.substring(0, halfContent.length() - 5).toString(), imageGetter, null));
					bindResultCell(info, viewHolder, halfResultContent, 4);
                }
            }
        }
    }

	/**
	 * Chooses the result TextView for a group (0 spf, 1 concede, 2 score, 3 total, anything else
	 * half/full) and fills it. For a cancelled match, the collected labels are replaced by the
	 * fixed cancel text, a question icon on the right and a listener that opens the cancel dialog.
	 */
	private void bindResultCell(MatchInfo info, MixOrderViewHolder viewHolder,
			StringBuffer sb, int type) {
		TextView view;
		switch (type) {
		case 0:
			view = viewHolder.resultSpf;
			break;
		case 1:
			view = viewHolder.resultCon;
			break;
		case 2:
			view = viewHolder.resultBifen;
			break;
		case 3:
			view = viewHolder.resultTotal;
			break;
		default:
			view = viewHolder.resultHalf;
			break;
		}
		if (isCancelled(info)) {
			view.setText("取消");
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.question_icon, 0);
			view.setOnClickListener(new CancelDialogListener(this));
        } else {
        	// Cells of matches that are not cancelled drop the icon and listener first, because a
        	// recycled cell may have shown a cancelled match.
        	view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        	view.setOnClickListener(null);
			// Fallback order: the collected labels, then the raw mid status when isMatchStatus
			// accepts it, then the to_be_determined string.
			if (!StringUtils.isEmpty(sb)) {
				view.setText(Html.fromHtml(sb.toString()));
			} else if (isMatchStatus(info.getMidStatus())) {
				view.setText(info.getMidStatus());
            } else {
                view.setText(R.string.to_be_determined);
            }
        }
	}
}
