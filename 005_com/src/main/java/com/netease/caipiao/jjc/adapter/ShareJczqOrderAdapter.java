/*
 * Fills the rows of a shared football order list: row 0 is a header and each later row shows the
 * MatchInfo at position minus one. getView reuses or inflates a row and its holder, writes the
 * match order, teams, score, play title and delayed or aborted status, then passes the stake
 * column to one of five bind methods chosen by playType4. Each bind method reads the match's
 * chosen options from matchOptions, formats their odds, and colours #BE253B, followed by imageTag,
 * each option counted as a hit, or every option when isCancelled holds. All HTML goes through
 * Html.fromHtml with shareImageGetter.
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

public class ShareJczqOrderAdapter extends BaseMatchAdapter {
	/**
	 * One getter serves every fromHtml call here, turning numeric img src values into drawables.
	 */
	Html.ImageGetter shareImageGetter = new ShareJczqImageGetter(this);

	/**
	 * Picks the stake binder: 0 spf, 6 exy, 3 zjq, 4 bcspf, and any other value, 2 included,
	 * bindScore. getPlayTitle reads the same value for the column title.
	 */
	private int playType4;

	public ShareJczqOrderAdapter(Context context, int playType) {
		super(context);
		this.playType4 = playType;
	}

	/**
	 * Position 0 is the header; a match row at position p shows getItem(p - 1), so position 3
	 * shows the third match, getItem(2).
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareJczqOrderViewHolder holder;
		// Only reuse a recycled row whose tag is a ShareJczqOrderViewHolder. Because rows are recycled between
		// header and match rows, each branch must reset colours, divider and status.
		if (convertView != null && convertView.getTag() instanceof ShareJczqOrderViewHolder
				) {
			holder = (ShareJczqOrderViewHolder) convertView.getTag();
		} else {
			// Passing parent with attach false gives the row the parent's layout params but leaves
			// adding it to the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.share_order_detail_item, parent , false);
			holder = new ShareJczqOrderViewHolder();
			holder.date = (TextView) convertView
					.findViewById(R.id.date_tv);
			holder.match = (TextView) convertView
					.findViewById(R.id.match_tv);
			holder.game = (TextView) convertView
					.findViewById(R.id.game_tv);
			holder.stake = (TextView) convertView
					.findViewById(R.id.stake_tv);
			holder.divider = convertView.findViewById(R.id.head_divide);
			holder.status = (TextView)convertView.findViewById(R.id.status_view);
			// Storing the holder as the tag is what lets the recycling check above reuse this row.
			convertView.setTag(holder);
		}

		if (position != 0) {
			((View)holder.game.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_item_bg));
			
			// The offset of one skips the header row.
			MatchInfo info = getItem(position - 1);

			// The adapter itself handles match clicks and reads the TagForLive set below from the
			// view.
			holder.match.setOnClickListener(this);
			// The last argument is true only when the match already has a score string.
			TagForLive tag = new TagForLive(info.getMid(), info.getHostId(),
					info.getVisitId(), !StringUtils.isEmpty(info
							.getScores()));
			holder.match.setTag(tag);

			holder.divider.setVisibility(View.GONE);
			holder.date.setTextColor(Color.BLACK);

            holder.game.setText(getPlayTitle(playType4));

			holder.match.setTextColor(context.getResources().getColor(R.color.sport_order_blue_tv));
			holder.stake.setTextColor(context.getResources().getColor(R.color.black));
			holder.game.setTextColor(context.getResources().getColor(R.color.black));


			// A match order longer than 3 characters is split after its first two, so "AB001"
			// becomes "AB<br/>001". A 3-character value is shown whole, and a null or empty one is
			// shown as empty.
			StringBuffer date = new StringBuffer();
			if (!StringUtils.isEmpty(info.getMatchOrder())
					&& info.getMatchOrder().length() > 3) {
				date.append(info.getMatchOrder().substring(0, 2));
				date.append("<br/>");
				date.append(info.getMatchOrder().substring(2));
			} else {
				date.append(StringUtils.isEmpty(info.getMatchOrder()) ? "" : info.getMatchOrder());
			}
			
			// The status compares exact strings: "延期" shows the delayed label with the dialog 6
			// listener, and "中断" shows the aborted label with the dialog 7 listener. Each bind
			// creates a new listener.
			if("延期".equals(info.getMidStatus())){
				holder.status.setText(R.string.delayed);
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setOnClickListener(new ShareJczqDelayedDialogListener(this));
			}else if("中断".equals(info.getMidStatus())){
				holder.status.setText(R.string.aborted);
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setOnClickListener(new ShareJczqAbortedDialogListener(this));
			}else {
				holder.status.setVisibility(View.GONE);
				// Clearing the listener keeps a recycled row from opening the previous match's
				// dialog.
				holder.status.setOnClickListener(null);
			}

			// The marker's src is resolved by shareImageGetter, which parses it as an integer resource
			// id.
			if (selectedMatches != null && selectedMatches.contains(info)) {
				// marker image given by its drawable resource id
				date.append("<br/><img src='" + R.drawable.icon_match_selected + "'/>");
			}

			// The null tag handler means only standard tags are handled; the img marker goes
			// through shareImageGetter.
			holder.date.setText(Html.fromHtml(date.toString(), shareImageGetter,
					null));

			// "VS" stands between the team names until a score string is present.
			String scores = "VS";
			if (!TextUtils.isEmpty(info.getScores())) {
				scores = info.getScores();
			}
			// Three lines: home team, score or VS, road team.
			String match = info.getHomeTeam() + "<br/>" + scores
					+ "<br/>" + info.getRoadTeam();

			holder.match.setText(Html.fromHtml(match));


			// Play type 2 and any unlisted value fall through to bindScore.
			if (playType4 == 0) {
				bindSpf(holder, info);
			} else if (playType4 == 6) {
				bindExy(holder, info);
			} else if (playType4 == 3) {
				bindZjq(holder, info);
			} else if (playType4 == 4) {
				bindBcspf(holder, info);
			} else {
				bindScore(holder, info);
			}

		} else {
            ((View)holder.game.getParent()).setBackgroundColor(context.getResources().getColor(R.color.order_title_bg));
			// The header shows fixed title strings in the title colour on the title background.
			holder.date.setText(R.string.sport_date);
			holder.match.setText(R.string.sport_match);
			holder.stake.setText(R.string.share_stake_title);
            holder.game.setText(R.string.game_help);
			holder.date.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
			holder.match.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
			holder.stake.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
			holder.game.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));

			holder.divider.setVisibility(View.VISIBLE);

			// The header never shows a status, but a recycled match row may have left it visible.
			holder.status.setVisibility(View.GONE); 
		}
		return convertView;
	}

    /**
     * Returns the title string resource; any value other than 0, 4, 3, 6 or 2 keeps the spf title,
     * so 5 gives R.string.spf.
     */
    private int getPlayTitle(int playType4) {
        int debug = R.string.spf;
        if(playType4 == 0) {
            debug = R.string.spf;
        } else if(playType4 == 4) {
            debug = R.string.bcspf;
        } else if(playType4 == 3) {
            debug =  R.string.zjq;
        } else if(playType4 == 6) {
            debug =  R.string.exy;
        } else if(playType4 == 2) {
            debug =  R.string.jczq_scores;
        }
        return debug;
    }


    /**
     * Stake column for the spf play: sp3, sp1 and sp0 give the odds for options "3", "1" and "0".
     */
    private void bindSpf(ShareJczqOrderViewHolder holder, final MatchInfo match){
        String host_odds = match.getSp3();
        String tie_odds = match.getSp1();
        String road_odds = match.getSp0();
        // With no entry in matchOptions the list stays empty, the loop appends nothing and the
        // stake text becomes empty.
        ArrayList<String> spfOptionList = new ArrayList<String>();

        // Options are looked up with the MatchInfo itself as the key.
        if(matchOptions != null && matchOptions.containsKey(match)) {
            spfOptionList = matchOptions.get(match);
        }
        // 赛果 -1 未知，1 平 3 主胜  0 主负
        int result = -1;
        // A result exists only once a score string is present; home 2 and road 1 give 3, and 1
        // against 1 gives 1.
        if(!StringUtils.isEmpty(match.getScores())) {
            if(match.getHomeScore() > match.getRoadScore()) {
                result = 3;
            } else if(match.getHomeScore() == match.getRoadScore()) {
                result = 1;
            } else {
                result = 0;
            }
        }
        String roadOdd = StringUtils.formatOdds(road_odds);
        String tieOdd = StringUtils.formatOdds(tie_odds);
        String hostOdd = StringUtils.formatOdds(host_odds);
        StringBuffer str = new StringBuffer();
        StringBuffer sbHit = new StringBuffer();
        boolean win = false;

        // A <br/> goes before every option after the first, even for codes other than 3, 1 or 0,
        // which add no text.
        for(int i = 0; i < spfOptionList.size(); i ++) {
            if(i != 0) {
                str.append("<br/>");
            }
            if(spfOptionList.get(i).equals("3")) {
                // Cancellation counts as a hit for every chosen option whatever the result.
                if( result == 3 || isCancelled(match)) {
                    win = true;
                    str.append("<font color='#BE253B'>主胜 " + hostOdd + "</font>");
                    // imageTag follows each hit option as its marker.
                    str.append(imageTag);
                } else if(result == 1) {
                    str.append("主胜 " + hostOdd);
                } else if(result == 0) {
                    str.append("主胜 " + hostOdd);
                } else {
                    str.append("主胜 " + hostOdd);
                }
            } else if(spfOptionList.get(i).equals("1")) {
                if(result == 1 || isCancelled(match)) {
                    win = true;
                    str.append("<font color='#BE253B'>平 " + tieOdd + "</font>");
                    str.append(imageTag);
                } else if(result == 3) {
                    str.append("平 " + tieOdd);
                } else if(result == 0) {
                    str.append("平 " + tieOdd);
                } else {
                    str.append("平 " + tieOdd);
                }
            } else if(spfOptionList.get(i).equals("0")) {
                if(result == 0 || isCancelled(match)) {
                    win = true;
                    str.append("<font color='#BE253B'>主负 " + roadOdd + "</font>");
                    str.append(imageTag);
                } else if(result == 1) {
                    str.append("主负 " + roadOdd);
                } else if(result == 3) {
                    str.append("主负 " + roadOdd);
                } else {
                    str.append("主负 " + roadOdd);
                }
            }

        }
        if(result == 0) {
            if(win) {
                sbHit.append("<font color='#BE253B'>主负</font>");
            } else {
                sbHit.append("主负");
            }
        } else if(result == 1) {
            if(win) {
                sbHit.append("<font color='#BE253B'>平</font>");
            } else {
                sbHit.append("平");
            }
        } else if(result == 3) {
            if(win) {
                sbHit.append("<font color='#BE253B'>主胜</font>");
            } else {
                sbHit.append("主胜");
            }
        }
        // Any img tags in the text, such as imageTag's, are resolved by shareImageGetter.
        holder.stake.setText(Html.fromHtml(str.toString(), shareImageGetter, null));
    }

    /**
     * Like bindSpf, when the match has no options the stake text is cleared.
     */
    private void bindExy(ShareJczqOrderViewHolder holder, final MatchInfo match) {
        // A null list, rather than an empty one, selects the branch that clears the stake text.
        ArrayList<String> exyOptionList = null;
        if(matchOptions != null && matchOptions.containsKey(match)) {
            exyOptionList = matchOptions.get(match);
        }

        if(exyOptionList != null) {

            String tiebreak = "";
            StringBuffer str = new StringBuffer();
            StringBuffer sbHit = new StringBuffer();
            int index = 0;
            for(String exyPlayOp : exyOptionList) {
                if (index != 0) {
                    str.append("<br/>");
                }

                // Maps the option code to a position used both for its odds and for the label
                // lookups below.
                int optionIndex = JCZQBetItem.getEXYIndex(exyPlayOp);
                //odds
                String odds = StringUtils.formatOdds(FootballBetUtils.getSpOption(match, optionIndex));
                // Only an index inside allBetTexts relabels the option with rqspfTexts and
                // recomputes tiebreak. Otherwise the option stays raw and tiebreak keeps the
                // previous option's label, which is empty for the first.
                if(optionIndex >= 0 && optionIndex < SportsMatchAdapter.allBetTexts.length) {
                    tiebreak = FootballBetUtils.getConcedeResultLabel(match, optionIndex, exyPlayOp);
                    exyPlayOp = SportsMatchAdapter.rqspfTexts[optionIndex].toString();
                }
                // A hit needs a non-empty result label equal to the relabelled option,
                // isMatchStatus false for the match status, and a score string; cancellation alone
                // is also enough.
                if((!StringUtils.isEmpty(tiebreak) && tiebreak.equals(exyPlayOp) && !isMatchStatus(match.getMidStatus())
                        && !StringUtils.isEmpty(match.getScores())) || isCancelled(match)) {
                    str.append("<font color='#BE253B'>" + exyPlayOp + odds + "</font>");
                    str.append(imageTag);
                    String str_WinTieLoss = "<font color='#BE253B'>" + tiebreak + "</font>";
                    // sbHit adds each distinct result label once. If a later option hits a label
                    // already present as plain text, replace swaps that occurrence for the
                    // coloured form.
                    if (!sbHit.toString().contains(tiebreak)) {
                        sbHit.append(str_WinTieLoss);
                        if(index != exyOptionList.size() - 1){
                            sbHit.append("<br/>");
                        }
                    } else if(!sbHit.toString().contains(str_WinTieLoss)) {
                        int findex = sbHit.indexOf(tiebreak);
                        if(findex >= 0 ) {
                            sbHit.replace(findex, findex + tiebreak.length(), str_WinTieLoss);
                        }
                    }
                } else {
                    str.append(exyPlayOp + odds);
                    if (!sbHit.toString().contains(tiebreak)) {
                        sbHit.append(tiebreak);
                        if(index != exyOptionList.size() - 1){
                            sbHit.append("<br/>");
                        }
                    }
                }

                index++;

            }

            holder.stake.setText(Html.fromHtml( str.toString(),
                    shareImageGetter, null));
        } else {
            holder.stake.setText("");
        }
    }

    /**
     * Stake column for the total-goals play: each option is a goal count whose odds sit at that
     * index in getSpZjq.
     */
    private void bindZjq(ShareJczqOrderViewHolder holder, final MatchInfo match) {

        ArrayList<String> zjqOptionList = null;

        if(matchOptions != null && matchOptions.containsKey(match)) {
            zjqOptionList = matchOptions.get(match);
        }

        StringBuffer str = new StringBuffer();
        StringBuffer sbHit = new StringBuffer();

        ArrayList<String> options = new ArrayList<String>();
        // The option's position in this list is its goal count, with 7 standing for seven or more.
        ArrayList<String> spOption = match.getSpZjq();

        if(zjqOptionList != null) {
            boolean hit = false;
            int n = 0;
            for(String option : zjqOptionList) {
                if(n != 0 ) {
                    str.append("<br/>");
                }
                // A non-numeric option parses to -1, which leaves its odds empty.
                int optionIndex = StringUtils.parseInt(option, -1);
                String optionSp = "";
                if(optionIndex >= 0 && optionIndex < spOption.size()) {
                    optionSp = spOption.get(optionIndex);
                }
                optionSp = StringUtils.formatOdds(optionSp);

                // Only the shown text becomes "7+"; optionIndex stays 7 for the hit test.
                if(option.equals("7")) {
                    option = "7+";
                }
                if(!StringUtils.isEmpty(match.getScores()) || isCancelled(match)) {
                    // The total is capped at 7, so home 4 and road 3 give 7 and hit option "7".
                    int score = match.getHomeScore() + match.getRoadScore();
                    if(score > 7) {
                        score = 7;
                    }
                    // When cancelled, every option is a hit, even without a score string.
                    if(score == optionIndex || isCancelled(match)) {
                        hit = true;
                        str.append("<font color='#BE253B'>" + option + "球" + optionSp +  "</font>");
                        str.append(imageTag);
                    } else {
                        str.append(option + "球" + optionSp);
                    }
                } else {
                    str.append(option + "球" + optionSp);
                }
                n++;
            }
            // The total-goals summary is built only once a score exists, with 7 shown as "7+".
            if(!StringUtils.isEmpty(match.getScores())) {
                int score = match.getHomeScore() + match.getRoadScore();
                if(score > 7) {
                    score = 7;
                }
                String strScore = score + "";
                if(score == 7) {
                    strScore = "7+";
                }

                if(hit) {
                    sbHit.append("<font color='#BE253B'>" + strScore + "球</font>");
                } else {
                    sbHit.append(strScore + "球");
                }
            }
            holder.stake.setText(Html.fromHtml(str.toString(),
                    shareImageGetter, null));
        } else {
            holder.stake.setText("");
        }

    }

    /**
     * Stake column for the half-time/full-time play: options and the result are turned into the
     * same label form by toWinDrawLoss before they are compared.
     */
    private void bindBcspf(ShareJczqOrderViewHolder holder, final MatchInfo match) {

        ArrayList<String> bcspfOptionList = null;

        if(matchOptions != null && matchOptions.containsKey(match)) {
            bcspfOptionList = matchOptions.get(match);
        }
        if(bcspfOptionList != null) {
            // The match's actual result, as returned by getScoreCode, is converted once and
            // compared with every option.
            String tiebreak = FootballBetUtils.toWinDrawLoss(getScoreCode(match));

            StringBuffer str = new StringBuffer();
            StringBuffer sbHit = new StringBuffer();

            boolean hit = false;
            int n = 0;
            for(String option : bcspfOptionList) {
                if(n != 0 ) {
                    str.append("<br/>");
                }
                // The label is used for display and comparison, and the index, which also depends
                // on sourcePage, for the odds lookup.
                String strOption = FootballBetUtils.toWinDrawLoss(option);
                int optionIndex = FootballBetUtils.getOptionIndex(sourcePage, option);
                //optionSP
                ArrayList<String> spOption = match.getSpBCSPF();
                String optionSp = "";
                if(optionIndex >= 0 && optionIndex < spOption.size()) {
                    optionSp = spOption.get(optionIndex);
                }

                optionSp = StringUtils.formatOdds(optionSp);
                // 是否命中

                if((!StringUtils.isEmpty(tiebreak) && tiebreak.equals(strOption)) || isCancelled(match)) {
                    hit = true;
                    str.append("<font color='#BE253B'>" + strOption + optionSp + "</font>");
                    str.append(imageTag);
                } else {
                    str.append(strOption + optionSp);
                }
                n++;
            }
            if(hit) {
                sbHit.append("<font color='#BE253B'>" + tiebreak + "</font>");
            } else {
                sbHit.append(tiebreak);
            }
            holder.stake.setText(Html.fromHtml(str.toString(),
                    shareImageGetter, null));
        } else {
            holder.stake.setText("");
        }
    }

    /**
     * Stake column for the exact-score play: options and the final score are both reduced to a
     * category by getScoreCategory and compared as strings.
     */
    private void bindScore(ShareJczqOrderViewHolder holder, final MatchInfo match) {

        ArrayList<String> scoreOptionList = null;

        if(matchOptions != null && matchOptions.containsKey(match) ) {
            scoreOptionList = matchOptions.get(match);
        }

        if(scoreOptionList != null) {
            String tiebreak = "";

            // The result category is built from "home:road", so home 2 and road 1 give
            // getScoreCategory("2:1"); it stays empty with no score, so nothing hits unless the
            // match is cancelled.
            if(!StringUtils.isEmpty(match.getScores())) {
                tiebreak = FootballBetUtils.getScoreCategory(match.getHomeScore() + ":" + match.getRoadScore());
            }

            StringBuffer str = new StringBuffer();
            StringBuffer sbHit = new StringBuffer();

            boolean hit = false;
            int n = 0;
            for(String option : scoreOptionList) {
                if(n != 0 ) {
                    str.append("<br/>");
                }
                // formatScoreKey brings the raw option into the same form as the "home:road"
                // string above before the category lookup.
                String strOption = FootballBetUtils.getScoreCategory(FootballBetUtils.formatScoreKey(option));
                int optionIndex = FootballBetUtils.indexOfScore(option);
                //optionSP
                ArrayList<String> spOption = match.getSpScore();
                String optionSp = "";
                if(optionIndex >= 0 && optionIndex < spOption.size()) {
                    optionSp = spOption.get(optionIndex);
                }

                optionSp = StringUtils.formatOdds(optionSp);
                // 是否命中

                if((!StringUtils.isEmpty(tiebreak) && tiebreak.equals(strOption)) || isCancelled(match)) {
                    hit = true;
                    // Two non-breaking spaces keep the score label and its odds apart when the
                    // HTML is rendered.
                    str.append("<font color='#BE253B'>" + strOption + "&nbsp;&nbsp;" + optionSp + "</font>");
                    str.append(imageTag);
                } else {
                    str.append(strOption + "&nbsp;&nbsp;" + optionSp);
                }
                n++;
            }
            if(hit) {
                sbHit.append("<font color='#BE253B'>" + tiebreak + "</font>");
            } else {
                sbHit.append(tiebreak);
            }
            holder.stake.setText(Html.fromHtml(str.toString(),
                    shareImageGetter, null));
        } else {
            holder.stake.setText("");
        }
    }
}
