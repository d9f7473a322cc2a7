/*
 * Builds a match card for games whose code starts with jczq or jclq. The card has result toggles
 * that act as a radio group and shows a prize based on the chosen odds. Its bet item assembles
 * order parameters and hands them to login or payment. createView must run first, because it
 * stores the bet, the toggle views and isJczq that refreshPrize, onBetClick and onClick read
 * later. For jczq the three toggles show host, draw and visitor. For jclq the draw toggle is
 * hidden and the remaining two show the visitor first and the host second.
 */
package com.netease.caipiao.guess;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.LoginActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.GuessYouLikeBean;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.JCZQBetItem;
import com.netease.caipiao.common.util.SpannableTextBuilder;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.pay.PayUtils;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;

import java.util.HashMap;

public class GuessMatchViewBuilder implements View.OnClickListener {
	private Activity activity;
	private GuessYouLikeBean.TypeQuickBet bet;
	/**
	 * Set only by the jczq branch of createView; false selects the jclq mapping, where the host
	 * and visit toggles show swapped teams.
	 */
	private boolean isJczq;
	private String gameEn;
	private String gameExtra;
	/**
	 * Built by onBetClick as match code, selection and ":0", then sent to payment.
	 */
	private String stakeNumber;
	private String primaryStakeNumber;
	private String pdStakeNumber;
	private String primarySchemeAmount;
	private String primaryBetTimes;
	private String amount;
	private String betTimes;
	private TextView descriptionView;
	private ToggleButton hostToggle;
	private ToggleButton drawToggle;
	private ToggleButton visitToggle;

	public GuessMatchViewBuilder(Activity activity) {
		this.activity = activity;
	}

	public View createView(ViewGroup parent, GuessYouLikeBean.TypeQuickBet bet) {
		this.bet = bet;
		View view = activity.getLayoutInflater().inflate(R.layout.guess_like_match,
				parent, false);
		this.gameEn = bet.getGameEn();

		hostToggle = (ToggleButton) view.findViewById(R.id.host_info);
		drawToggle = (ToggleButton) view.findViewById(R.id.draw_info);
		visitToggle = (ToggleButton) view.findViewById(R.id.visit_info);
		descriptionView = (TextView) view.findViewById(R.id.match_description);
		TextView vsLabel = (TextView) view.findViewById(R.id.vslabel);

		String hostName = bet.getHostName();
		String hostRate = bet.getWinRate() + "%支持";
		String visitName = bet.getVisitName();
		String visitRate = bet.getLostRate() + "%支持";
		if (gameEn.startsWith("jczq")) {
			isJczq = true;
			// Appends the handicap to the host name; e.g. concede "-1" gives "Name -1" and "1"
			// gives "Name +1", while 0 or an unparsable value adds nothing.
			int cb = StringUtils.parseInt(bet.getConcedeBall(), 0);
			if (cb > 0) {
				hostName += " +" + cb;
			} else if (cb < 0) {
				hostName += " " + cb;
			}
			drawToggle.setVisibility(View.VISIBLE);
			vsLabel.setVisibility(View.GONE);

			hostToggle.setTextOn(buildTitle(hostName + '\n', hostRate, true));
			hostToggle.setTextOff(buildTitle(hostName + '\n', hostRate, false));
			visitToggle.setTextOn(buildTitle(visitName + '\n', visitRate, true));
			visitToggle.setTextOff(buildTitle(visitName + '\n', visitRate, false));
			drawToggle.setTextOn(buildTitle("平\n", bet.getDrawRate() + "%支持", true));
			drawToggle.setTextOff(buildTitle("平\n", bet.getDrawRate() + "%支持", false));

			float ho = StringUtils.parseFloat(bet.getHostOdds(), 0f);
			float dro = StringUtils.parseFloat(bet.getDrawOdds(), 0f);
			float vo = StringUtils.parseFloat(bet.getVisitOdds(), 0f);
			// Preselects the toggle with the lowest odds, with ties going to host, then draw. E.g.
			// host 1.50, draw 3.20 and visit 5.00 give dz 1.50 and check host; if all three parse
			// to 0, host is checked.
			float dz = Math.min(Math.min(ho, dro), vo);
			hostToggle.setChecked(dz == ho);
			drawToggle.setChecked(!hostToggle.isChecked() && dz == dro);
			visitToggle.setChecked(!hostToggle.isChecked()
					&& !drawToggle.isChecked() && dz == vo);

			// Tags 0, 1 and 2 are the indexes into JCZQBetItem.SPF that getSelectedPlay returns.
			hostToggle.setTag(Integer.valueOf(0));
			drawToggle.setTag(Integer.valueOf(1));
			visitToggle.setTag(Integer.valueOf(2));
		} else if (gameEn.startsWith("jclq")) {
			vsLabel.setVisibility(View.VISIBLE);
			drawToggle.setVisibility(View.GONE);

			// Parsed as a float, so "5.5" shows as +5.5 and "3" as +3.0.
			float cb = StringUtils.parseFloat(bet.getConcedeBall(), 0f);
			if (cb > 0) {
				hostName += " +" + cb;
			} else if (cb < 0) {
				hostName += " " + cb;
			}
			// The toggles are swapped here: hostToggle shows the visiting team and visitToggle
			// shows the host, and refreshPrize and the tags below follow this.
			hostToggle.setTextOn(buildTitle(visitName + '\n', visitRate, true));
			hostToggle.setTextOff(buildTitle(visitName + '\n', visitRate, false));
			visitToggle.setTextOn(buildTitle(hostName + '\n', hostRate, true));
			visitToggle.setTextOff(buildTitle(hostName + '\n', hostRate, false));

			float ho = StringUtils.parseFloat(bet.getHostOdds(), 0f);
			float vo = StringUtils.parseFloat(bet.getVisitOdds(), 0f);
			float dz = Math.min(ho, vo);
			// visitToggle shows the host, so it is checked when the host odds are lowest, ties
			// included; e.g. host 1.40 and visit 2.60 check visitToggle.
			visitToggle.setChecked(dz == ho);
			hostToggle.setChecked(!visitToggle.isChecked());

			// Tags follow the team shown rather than the toggle, so the host side is 0 and the
			// visitor 2, the same as in jczq.
			hostToggle.setTag(Integer.valueOf(2));
			visitToggle.setTag(Integer.valueOf(0));
		}

		// Must run after the preselection above, because it reads the checked state.
		refreshPrize();
		TextView item = (TextView) view.findViewById(R.id.match_bet);
		item.setTag(bet);
		item.setOnClickListener(this);
		hostToggle.setOnClickListener(this);
		drawToggle.setOnClickListener(this);
		visitToggle.setOnClickListener(this);
		return view;
	}

	/**
	 * Two-part toggle label made of the team line and a support rate scaled to 0.8, each coloured
	 * by whether the toggle is checked.
	 */
	private SpannableString buildTitle(String text,String info,boolean isSelected) {
		SpannableTextBuilder ss = new SpannableTextBuilder();
		ss.append(text, isSelected?0xFFE71F3B:0xFF3C3F47);
		ss.append(info, 0.8f, isSelected ? 0xFFE71F3B:0xFF868686);
		return ss.build();
	}

	/**
	 * The prize is the checked toggle's odds times 20, with the jclq toggle-to-odds mapping
	 * swapped to match the labels. E.g. odds 1.85 give 37, and with nothing checked the prize is
	 * 0.
	 */
	private void refreshPrize() {
		double res = 0.0d;
		if (hostToggle.isChecked()) {
			res = (isJczq ? StringUtils.parseDouble(bet.getHostOdds()) : StringUtils.parseDouble(bet.getVisitOdds()));
		} else if (drawToggle.isChecked()) {
			res = StringUtils.parseDouble(bet.getDrawOdds());
		} else if (visitToggle.isChecked()) {
			res = (isJczq ? StringUtils.parseDouble(bet.getVisitOdds()) : StringUtils.parseDouble(bet.getHostOdds()));
		}
		descriptionView.setText("奖金:" + StringUtils.formatDouble(res * 20d) + "元");
	}

	private void onBetClick() {
		gameExtra = "1_1";

		// Replaces the code stored by createView: a null or "0" handicap picks the plain code, and
		// any other value picks the handicap code.
		if (bet.getConcedeBall() == null || bet.getConcedeBall().equals("0")) {
			gameEn = isJczq ? "jczq_spf_s" : "jclq_sf_s";
		} else {
			gameEn = isJczq ? "jczq_rqspf_s" : "jclq_rfsf_s";
		}

		// Always empty in this flow, so startPay leaves the matching optional keys out.
		primaryStakeNumber = "";
		pdStakeNumber = "";
		primarySchemeAmount = "";
		primaryBetTimes = "";

		amount = "20";
		betTimes = "10";

		StringBuffer sb = new StringBuffer(bet.getMatchCode() + ":");
		// E.g. match code M1 with host checked in jczq gives "M1:" + SPF[0] + ":0".
		StringBuffer sb2 = new StringBuffer().append(JCZQBetItem.SPF[getSelectedPlay()]);

		stakeNumber = sb.append(sb2).append(":0").toString();

		if (activity != null) {
			// A user who is not logged in is sent to login with the login_from_pay action, and
			// this call starts no payment.
			if (!AppState.getInstance().getUserSession().isLoggedIn()) {
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.setAction("login_from_pay");
				activity.startActivity(intent);
			} else
				startPay();
		}
	}

	/**
	 * Returns the tag of the first checked toggle, or 0 when none is checked.
	 */
	private int getSelectedPlay() {
		if (hostToggle.isChecked()) {
			return ((Integer) hostToggle.getTag()).intValue();
		} else if (drawToggle.isChecked()) {
			return ((Integer) drawToggle.getTag()).intValue();
		} else if (visitToggle.isChecked()) {
			return ((Integer) visitToggle.getTag()).intValue();
		}

		return 0;
	}

	private void startPay() {
		if (activity != null) {
			// Form fields for the payment page; optional fields that are empty are skipped, so
			// only set values are sent.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("amount", "" + amount);
			map.put("gameEn", gameEn);
			map.put("betTimes", "" + betTimes);
			map.put("followMode", "0");
			map.put("followTimes", "1");
			map.put("isWebPay", "1");
			if (!TextUtils.isEmpty(gameExtra)) {
				map.put("gameExtra", gameExtra);
			}
			map.put("stakeNumber", stakeNumber);

			if (!TextUtils.isEmpty(primaryStakeNumber))
				map.put("primaryStakeNumber", primaryStakeNumber);
			if (!TextUtils.isEmpty(pdStakeNumber)) {
				map.put("pdStakeNumber", pdStakeNumber);
				map.put("extraBetType", "6");
			}
			if (!StringUtils.isEmpty(primaryBetTimes))
				map.put("primaryBetTimes", primaryBetTimes);
			if (!StringUtils.isEmpty(primarySchemeAmount))
				map.put("primarySchemeAmount", primarySchemeAmount);
			map.put("source", "2");

			PayParamsBean payParams = new PayParamsBean();
			payParams.setOrderTitle(LotteryType.getGameStrByGameEn(activity,
					gameEn));
			payParams.setCouponType(1);
			payParams.setPath("betFromPCNew.html");
			payParams.setParams(map);
			PayUtils.startPay(activity, payParams);
		}
	}

	@Override
	public void onClick(View view) {
		// A tap checks only the tapped toggle and updates the prize; the bet item starts the
		// order.
		switch (view.getId()) {
		case R.id.host_info:
			hostToggle.setChecked(true);
			drawToggle.setChecked(false);
			visitToggle.setChecked(false);
			refreshPrize();
			break;
		case R.id.draw_info:
			hostToggle.setChecked(false);
			drawToggle.setChecked(true);
			visitToggle.setChecked(false);
			refreshPrize();
			break;
		case R.id.visit_info:
			hostToggle.setChecked(false);
			drawToggle.setChecked(false);
			visitToggle.setChecked(true);
			refreshPrize();
			break;

		case R.id.match_bet:
			onBetClick();
			break;
		}
	}

}
