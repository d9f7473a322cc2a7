/*
 * Fills a share-order list whose row 0 is a column header and whose later rows each show one
 * MatchInfo taken at position - 1. Each match row shows the match order and status, the teams and
 * score, the bet line, and the user's picked options with their odds. playType2 chooses the
 * renderer: 11 or 31 go to the handicap (让分) renderer fillConcede, and any other value goes to the
 * total-points (大小分) renderer fillTotal. Both renderers read the picks from the inherited
 * matchOptions map. They highlight a pick when it agrees with the result worked out from the
 * scores, or when the match is cancelled. onClick shows a popup of historical line and odds pairs
 * for views tagged with an OrderDetailTag and hands every other click to the parent adapter.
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
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.jjc.types.MatchInfo;
import com.netease.caipiao.jjc.types.TagForLive;

import java.util.ArrayList;

public class ShareOrderAdapter extends BaseMatchAdapter {
	/**
	 * The type is kept in playType2 and read on every getView call to choose the header label, the
	 * line label and the renderer.
	 */
	public ShareOrderAdapter(Context context, int type) {
		super(context);
		this.playType2 = type;
	}


	private int playType2;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShareOrderViewHolder holder;
		// A recycled view is reused only when it carries this adapter's holder; any other view is
		// replaced by a newly inflated row.
		if(convertView != null && convertView.getTag() instanceof ShareOrderViewHolder) {
			holder = (ShareOrderViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.share_jclq_dxf_order_item, parent, false);
			holder = new ShareOrderViewHolder();
			holder.dateView = (TextView) convertView.findViewById(R.id.date_tv);
			holder.matchView = (TextView) convertView.findViewById(R.id.match_tv);
			holder.scoreView = (TextView) convertView.findViewById(R.id.score_tv);
			holder.stakeView = (TextView) convertView.findViewById(R.id.stake_tv);
			holder.divider = convertView.findViewById(R.id.head_divide);
			holder.statusView = (TextView) convertView.findViewById(R.id.status_view);
			convertView.setTag(holder);
		}

		// Row 0 is the header, so it needs no MatchInfo. Only types 11, 31, 13 and 33 set the
		// score column header, and both of those branches set the same string.
		if(position == 0) {
			holder.dateView.setText(R.string.sport_date);
			holder.matchView.setText(R.string.sport_lqmatch);
			holder.stakeView.setText(R.string.share_stake_title);
			if(playType2==11||playType2==31)
				holder.scoreView.setText(R.string.game_help);
			else if(playType2==13||playType2==33)
				holder.scoreView.setText(R.string.game_help);
			holder.dateView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
			holder.matchView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));
			holder.stakeView.setTextColor(context.getResources().getColor(R.color.sport_order_title_tv));

			// The divider is shown only on the header, and the status label is hidden there
			// because it belongs to match rows.
			holder.divider.setVisibility(View.VISIBLE);
			holder.statusView.setVisibility(View.GONE);
		} else {
			// The header occupies row 0, so list row n shows item n - 1. The live tag's last flag
			// is true once scores exist. Match-name clicks reach this adapter's onClick, which
			// passes them to super because the tag is not an OrderDetailTag.
			final MatchInfo match = (MatchInfo) getItem(position - 1);
			TagForLive tag = new TagForLive(match.getMid(), match.getHostId(), match.getVisitId(), !StringUtils.isEmpty(match.getScores()));
			holder.matchView.setTag(tag);
			holder.matchView.setOnClickListener(this);

			// Colours are reset on every row because a recycled view may come from the header,
			// which uses the title colour.
			holder.divider.setVisibility(View.GONE);
			holder.dateView.setTextColor(Color.BLACK);
			holder.matchView.setTextColor(context.getResources().getColor(R.color.sport_order_blue_tv));
			holder.stakeView.setTextColor(context.getResources().getColor(R.color.black));
			holder.scoreView.setTextColor(context.getResources().getColor(R.color.black));

			StringBuilder date = new StringBuilder();
			// A match order longer than three characters is split after its first two with a line
			// break, so "1001" shows as "10" above "01". Shorter values are shown whole, and an
			// empty value shows nothing.
			if (!StringUtils.isEmpty(match.getMatchOrder())&&match.getMatchOrder().length()>3) {
				date.append(match.getMatchOrder().substring(0, 2));
				date.append("<br/>");
				date.append(match.getMatchOrder().substring(2));
			} else {
				date.append(StringUtils.isEmpty(match.getMatchOrder()) ? "" : match.getMatchOrder());
			}
			// The status is matched against the literal strings 延期 and 中断, and each opens its own
			// Activity dialog. In every other case the listener is cleared so that a recycled row
			// does not keep a stale handler.
			if("延期".equals(match.getMidStatus())) {
				holder.statusView.setText(R.string.delayed);
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setOnClickListener(new ShareOrderDelayedClickListener(this));
			} else if("中断".equals(match.getMidStatus())) {
				holder.statusView.setText(R.string.aborted);
				holder.statusView.setVisibility(View.VISIBLE);
				holder.statusView.setOnClickListener(new ShareOrderAbortedClickListener(this));
			} else {
				holder.statusView.setVisibility(View.GONE);
				holder.statusView.setOnClickListener(null);
			}
			//已选中的场次显示标记图片
			if(selectedMatches != null && selectedMatches.contains(match)) {
				date.append("<br/><img src='").append(R.drawable.trade_notes).append("'/>");
			}
			holder.dateView.setText(Html.fromHtml(date.toString(), imageGetter, null));

			// The score shows only when both sides are above zero: road 98 and home 102 give
			// "98:102", while a 0 on either side gives "VS".
			String defaultScore=match.getRoadScore()>0&&match.getHomeScore()>0?match.getRoadScore()+":"+match.getHomeScore():"VS";

			StringBuilder builder = new StringBuilder();
			builder.append(match.getRoadTeam());
			builder.append("<br/>");
			builder.append(defaultScore);
			builder.append("<br/>");
			builder.append(match.getHomeTeam());
			holder.matchView.setText(Html.fromHtml(builder.toString()));

			// A positive handicap gets a "+" prefix, a negative one keeps its own sign from
			// concedeString, and zero leaves the string empty.
			String concede = "";
			if(match.getConcede() > 0) {
				concede += "+" + match.concedeString();
			} else if(match.getConcede() < 0) {
				concede += match.concedeString();
			}

			String tp = "";
			if(match.getTp() > 0) {
				tp += match.getTp();
			}
			// A cancelled match shows the minus string instead of a line label. Otherwise types 11
			// and 31 show the handicap in brackets and all other types show the total line.
			if (isCancelled(match)) {
				holder.scoreView.setText(R.string.minus);
			}else{
				if(playType2!=11&&playType2!=31)
					holder.scoreView.setText("大小分\n("+tp+")");
				else
					holder.scoreView.setText("让分\n("+concede+")");
			}


			if(playType2==11||playType2==31) 
				fillConcede(holder, match);
			 else 
				fillTotal(holder, match);
			
		}

		return convertView;
	}

	//让分胜负选项
	private void fillConcede(ShareOrderViewHolder holder, MatchInfo match){
		String rfspZhuOdds ="";
		String rfspKeOdds = "";

		if(match.getSpRfsf().size() == 2) {
			rfspZhuOdds = match.getSpRfsf().get(0);
			rfspKeOdds = match.getSpRfsf().get(1);
		}

		ArrayList<String> array = new ArrayList<String>();
		if(matchOptions != null && matchOptions.containsKey(match)) {
			array = matchOptions.get(match);
		}
		float concede = match.getConcede();

		int resultHistory = -1;
		int realResult = -1;

		// Results are computed only once scores exist. With two or more historical handicaps, each
		// one is tested as home + ball > road, giving 3 or 0, and resultHistory keeps that value
		// only if every ball agrees, else -1. For example, home 100, road 102 and balls +1.5 and
		// +3.5 give 101.5 (0) and 103.5 (3), so the result is -1 and nothing is highlighted. A tie
		// counts as 0 because the comparison is strict.
		if(!TextUtils.isEmpty(match.getScores())) {
			if(match.getConcedeBallHistoryArray() != null && match.getConcedeBallHistoryArray().length > 1) {
				for(String ball : match.getConcedeBallHistoryArray()) {
					float rfScore = match.getHomeScore() + Float.parseFloat(ball);
					float roadScore = match.getRoadScore();
					int result = rfScore > roadScore ? 3 : 0;
					if(resultHistory == -1) {
						resultHistory = result;
					} else {
						if(resultHistory != result) {
							resultHistory = -1;
							break;
						}
					}
				}
			} else {
				float rfScore = match.getHomeScore() + concede;
				float roadScore = match.getRoadScore();
				resultHistory = rfScore > roadScore ? 3 : 0;
			}
			float rfScore = match.getHomeScore() + concede;
			float roadScore = match.getRoadScore();
			realResult = rfScore > roadScore ? 3 : 0;
		}

		String rfspZhuStr = StringUtils.formatOdds(rfspZhuOdds);
		String rfspKeStr = StringUtils.formatOdds(rfspKeOdds);

		StringBuilder content = new StringBuilder();
		StringBuilder result = new StringBuilder();

		boolean highlighted = false;
		// Picks are joined by line breaks. A pick turns red and gets imageTag when it equals
		// resultHistory or when the match is cancelled; with a result of -1 and no cancellation,
		// every pick stays plain.
		for(int i = 0; i < array.size(); i++) {
			if(i != 0) {
				content.append("<br/>");
			}
			if(array.get(i).equals("3")) {
				if(resultHistory != 3 && !isCancelled(match)) {
					if(resultHistory == 0) {
						content.append("让分主胜 " + rfspZhuStr);
					} else {
						content.append("让分主胜 " + rfspZhuStr);
					}
				} else {
					content.append("<font color='#BE253B'>让分主胜 " + rfspZhuStr + "</font>");
					content.append(imageTag);
					highlighted = true;
				}
			} else if(array.get(i).equals("0")) {
				if(resultHistory != 0 && !isCancelled(match)) {
					if(resultHistory == 3) {
						content.append("让分主负 " + rfspKeStr);
					} else {
						content.append("让分主负 " + rfspKeStr);
					}
				} else {
					content.append("<font color='#BE253B'>让分主负 " + rfspKeStr + "</font>");
					content.append(imageTag);
					highlighted = true;
				}
			} 
		}

		String text = "";
		if(realResult == 0) {
			if(highlighted) {
				text = "<font color='#BE253B'>" + "让分主" + "负" + "</font>";
			} else {
				text = "让分主" + "负";
			}
		} else if(realResult == 3){
			if(highlighted) {
				text = "<font color='#BE253B'>" + "让分主" + "胜" + "</font>";
			} else {
				text = "让分主" + "胜";
			}
		}
		result.append(text);
		// Only the pick list in content is put on screen.
		holder.stakeView.setText(Html.fromHtml(content.toString(), imageGetter, null));
	}

	//大小分选项
	private void fillTotal(ShareOrderViewHolder holder, MatchInfo match){
		String dxfZhuOdds ="";
		String dxfKeOdds = "";

		if(match.getSpDxfc().size() == 2) {
			dxfZhuOdds = match.getSpDxfc().get(0);
			dxfKeOdds = match.getSpDxfc().get(1);
		}

		ArrayList<String> array = new ArrayList<String>();
		if(matchOptions != null && matchOptions.containsKey(match)) {
			array = matchOptions.get(match);
		}

		int resultHistory = -1;
		int realResult = -1;
		if(!StringUtils.isEmpty(match.getScores())) {
			int total = 0;

			// The total is the sum of the two sides of "a:b", so "98:102" gives 200. A score
			// without a colon leaves the total at 0. If the second part fails to parse, only the
			// first part is counted.
			String[] split = match.getScores().split(":");
			if(split.length > 1) {
				try {
					total += Integer.parseInt(split[0]);
					total += Integer.parseInt(split[1]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			if(match.getTotalHistoryArray() != null && match.getTotalHistoryArray().length > 1) {
				for(String ball : match.getTotalHistoryArray()) {
					int result = total > Float.parseFloat(ball) ? 2 : 1;
					if(resultHistory == -1) {
						resultHistory = result;
					} else {
						if(resultHistory != result) {
							resultHistory = -1;
							break;
						}
					}
				}
			} else {
				float line = match.getTp();
				resultHistory = total > line ? 2 : 1;
			}
			float line = match.getTp();
			realResult = total > line ? 2 : 1;
		}


		StringBuilder content = new StringBuilder();
		StringBuilder result = new StringBuilder();

		String dxfZhuStr = StringUtils.formatOdds(dxfZhuOdds);
		String dxfKeStr = StringUtils.formatOdds(dxfKeOdds);

		boolean highlighted = false;
		// Highlighting follows the same rule as fillConcede, comparing against 2 or 1 and also
		// lighting every pick when the match is cancelled.
		for(int i = 0; i < array.size(); i++) {
			if(i != 0) {
				content.append("<br/>");
			}
			if(array.get(i).equals("2")) {
				if(resultHistory != 2 && !isCancelled(match)) {
					if(resultHistory == 1) {
						content.append("大分" + dxfZhuStr);
					} else {
						content.append("大分" + dxfZhuStr);
					}
				} else {
					content.append("<font color='#BE253B'>大分" + dxfZhuStr + "</font>");
					content.append(imageTag);
					highlighted = true;
				}
			} else if(array.get(i).equals("1")) {
				if(resultHistory != 1 && !isCancelled(match)) {
					if(resultHistory == 2) {
						content.append("小分" + dxfKeStr);
					} else {
						content.append("小分" + dxfKeStr);
					}
				} else {
					content.append("<font color='#BE253B'>小分" + dxfKeStr + "</font>");
					content.append(imageTag);
					highlighted = true;
				}
			}
		}

		String text = "";
		if(realResult == 2) {
			if(highlighted) {
				text = "<font color='#BE253B'>" + "大分" + "</font>";
			} else {
				text = "大分";
			}
		} else if(realResult == 1){
			if(highlighted) {
				text = "<font color='#BE253B'>" + "小分" + "</font>";
			} else {
				text = "小分";
			}
		}
		result.append(text);
		holder.stakeView.setText(Html.fromHtml(content.toString(), imageGetter, null));
	}

	/**
	 * For an OrderDetailTag, the message lists one entry per historical line i, taking the odds at
	 * indices 2i and 2i+1. The odds array therefore needs at least twice as many entries as there
	 * are lines. betMode 0 shows only the first odds, 1 only the second, and 2 both separated by a
	 * comma. isTotal chooses the total-points arrays over the handicap arrays.
	 */
	@Override
	public void onClick(View v) {
		if(v.getTag() instanceof OrderDetailTag) {
			OrderDetailTag tag = (OrderDetailTag) v.getTag();
			MatchInfo match = tag.matchInfo;
			StringBuilder message = new StringBuilder();
			if(tag.isTotal) {
				message.append("订单出票过程中，官方调整了" + (StringUtils.isEmpty(match.getMatchOrder()) ? "" : match.getMatchOrder()) + "场次预设总分值，导致该场次出现多个出票预设总分值，预设总分值和赔率的出票组合是：\n\n");
				for(int i = 0; i < match.getTotalHistoryArray().length; i++) {
					if(tag.betMode != 1)
						message.append("大分").append(match.getSpDxfcHistoryArray()[i * 2]);
					if(tag.betMode == 2)
						message.append("，");
					if(tag.betMode != 0)
						message.append("小分").append(match.getSpDxfcHistoryArray()[i * 2 + 1]);
					message.append("，出票预设总分：").append(match.getTotalHistoryArray()[i]).append("；\n");
				}
			} else {
				message.append("订单出票过程中，官方调整了" + (StringUtils.isEmpty(match.getMatchOrder()) ? "" : match.getMatchOrder()) + "场次让分值，导致该场次出现多个出票让分值，让分值和赔率的出票组合是：\n\n");
				for(int i = 0; i < match.getConcedeBallHistoryArray().length; i++) {
					if(tag.betMode != 1)
						message.append("让分主胜").append(match.getSpRfsfHistoryArray()[i * 2]);
					if(tag.betMode == 2)
						message.append("，");
					if(tag.betMode != 0)
						message.append("让分主负").append(match.getSpRfsfHistoryArray()[i * 2 + 1]);
					message.append("，出票让分值：").append(match.getConcedeBallHistoryArray()[i]).append("；\n");
				}
			}
			message.append("\n订单出票详情及中奖情况请查看出票详情");
			// The neutral button only dismisses the popup.
			new AlertBuilder(context).setTitle(R.string.view_detail)
			.setMessage(message.toString())
			.setNeutralButton(R.string.i_known, new DialogDismissListener())
			.create()
			.show();
		} else {
			super.onClick(v);
		}
	}

}
