/*
 * Shows a dialog-style page after a payment that recommends up to three other games. onCreate
 * reads the "gameEn" and URL-decoded "time" extras and closes at once if there is no gameEn.
 * initViews fills in the texts, and showRecommendations builds, sorts, trims and binds the
 * candidate games. When the paid game is Y11 or Kuai3, each slot's time view is tagged with its
 * game code, and startCountdown rewrites those texts and schedules countdownTask one second later
 * unless paused, which onPause and onResume toggle. Tapping a slot opens BettingActivity for that
 * game, logs an event and closes the page.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppPreferences;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.services.GameLogoHelper;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.szc.activities.BettingActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 支付成功后的推荐投注导购页面
 */
public class PaySuccessedGuideActivity extends EventBaseActivity implements View.OnClickListener {
	View rootView;
	String gameEn;
	String time;
	/**
	 * Index i in this array and in every id array below refers to the same slot, from 0 to 2.
	 */
	View[] recommendViews = new View[3];
	int[] recommendIds = { R.id.recommend_game1, R.id.recommend_game2, R.id.recommend_game3 };

	int[] logoIds = { R.id.game1_logo, R.id.game2_logo, R.id.game3_logo };
	int[] nameIds = { R.id.game1_name, R.id.game2_name, R.id.game3_name };
	int[] timeIds = { R.id.game1_time, R.id.game2_time, R.id.game3_time };
	int[] awardPeopleIds = { R.id.game1_award_people, R.id.game2_award_people, R.id.game3_award_people };
	int[] jiajiangIds = { R.id.game1_jiajiang, R.id.game2_jiajiang, R.id.game3_jiajiang };

	TextView planAwardView;
	TextView planAwardTimeView;
	TextView guideDesView;

	private CharSequence[] eventTexts;
	private EventTracker eventTracker;
	/**
	 * Candidate lists chosen by the paid game's type in getRecommendGames.
	 */
	String[] y11Games = { "d11", "gdd11", "hljd11", "jxd11", "cqd11", "zjd11" };
	String[] kuai3Games = { "kuai3", "gxkuai3", "oldkuai3", "hbkuai3", "nmgkuai3" };
	/**
	 * Its first entry can be replaced by the stored "paySuccessGuideGame" value. The write goes
	 * into this array itself, so it persists for the life of the activity.
	 */
	String[] fallbackGames = { "gxkuai3", "klpk" };

	/**
	 * Filled in initViews; bindGameItem tags each one with a game code, and updateCountdownViews
	 * refreshes only the tagged ones.
	 */
	TextView[] countdownViews = new TextView[3];
	/**
	 * Set by onPause and cleared by onResume; startCountdown schedules the next tick only while
	 * this is false.
	 */
	boolean paused = false;
	Handler handler = new Handler();
	/**
	 * Posted on handler by startCountdown, which removes any pending post of it first so that
	 * repeated starts do not stack up.
	 */
	private Runnable countdownTask = new PaySuccessRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootView = View.inflate(this, R.layout.pay_success_guide_dialog, null);
		setContentView(rootView);

		eventTracker = AppState.getInstance().getDataHelper();
		eventTexts = getResources().getTextArray(R.array.pay_guide_event);
		gameEn = getIntent().getStringExtra("gameEn");
		time = getIntent().getStringExtra("time");
		// Decoded only when present; for example "20%3A00" becomes "20:00". If decoding fails,
		// time becomes empty, which later hides the time panel.
		if (!TextUtils.isEmpty(time)) {
			try {
				time = URLDecoder.decode(time, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				time = "";
				e.printStackTrace();
			}
		}
		// With no game code, the page closes before any view is bound.
		if (TextUtils.isEmpty(gameEn)) {
			finish();
		} else {
			initViews();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Locks the page to portrait each time it starts.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		// Restarts the per-second refresh that onPause stopped by setting paused. On first launch
		// showRecommendations has already started it, and the removeCallbacks in startCountdown
		// keeps the two starts from doubling.
		if (LotteryType.isY11(gameEn) || LotteryType.isKuai3(gameEn)) {
			startCountdown();
		}
	}

	private void initViews() {
		findViewById(R.id.close_view).setOnClickListener(this);
		findViewById(R.id.root_view).setOnClickListener(this);
		findViewById(R.id.dialog_view).setOnClickListener(this);
		planAwardView = (TextView) findViewById(R.id.plan_award_tv);
		planAwardTimeView = (TextView) findViewById(R.id.plan_award_time_tv);
		guideDesView = (TextView) findViewById(R.id.guide_des);
		recommendViews[0] = findViewById(recommendIds[0]);
		recommendViews[1] = findViewById(recommendIds[1]);
		recommendViews[2] = findViewById(recommendIds[2]);
		countdownViews[0] = (TextView) findViewById(timeIds[0]);
		countdownViews[1] = (TextView) findViewById(timeIds[1]);
		countdownViews[2] = (TextView) findViewById(timeIds[2]);
		// Y11 and Kuai3 games get the countdown-style description; all others get the first one.
		if (LotteryType.isY11(gameEn) || LotteryType.isKuai3(gameEn)) {
			guideDesView.setText(getResources().getString(R.string.paysucessed_guide_des2));
		} else {
			guideDesView.setText(getResources().getString(R.string.paysucessed_guide_des1));
		}
		planAwardView.setVisibility(View.VISIBLE);

		// An empty time hides the whole panel. Otherwise the label reads as game-over time for
		// sports games and as draw time for the rest.
		if (TextUtils.isEmpty(time)) {
			findViewById(R.id.time_panel).setVisibility(View.GONE);
		} else {
			findViewById(R.id.time_panel).setVisibility(View.VISIBLE);

			if (LotteryGame.isSportsGame(gameEn)) {
				planAwardView.setText(getResources().getString(R.string.plan_gameover_time));
			} else {
				planAwardView.setText(getResources().getString(R.string.plan_award_time));
			}

			planAwardTimeView.setText(time);

		}

		showRecommendations();
	}

	private void showRecommendations() {
		ArrayList<String> recommends = getRecommendGames(gameEn);
		// An empty recommendation list closes the page instead of showing empty slots.
		if (recommends.size() > 0) {
			sortGames(recommends);

			// Trimmed after sorting, so the three kept are the first three in sorted order.
			if (recommends.size() > 3) {
				recommends.subList(3, recommends.size()).clear();
			}

			// Hides the unused slots. For example, with two games only slot 3 is hidden, and the
			// branch below hides divider 2 and the third bonus view.
			if (recommends.size() == 1) {
				recommendViews[1].setVisibility(View.GONE);
				recommendViews[2].setVisibility(View.GONE);
			} else if (recommends.size() == 2) {
				recommendViews[2].setVisibility(View.GONE);
			}

			for (int i = 0; i < recommends.size(); i++) {
				bindGameItem(recommendViews[i], recommends.get(i), i);
			}

			// With one game, the last branch hides both dividers and the bonus views for slots 2
			// and 3.
			if (recommends.size() == 2) {
				findViewById(R.id.line_divider2).setVisibility(View.GONE);
				findViewById(R.id.line_divider1).setVisibility(View.VISIBLE);
				findViewById(R.id.jiajiang_view3).setVisibility(View.GONE);
			} else if (recommends.size() == 3) {
				findViewById(R.id.line_divider2).setVisibility(View.VISIBLE);
				findViewById(R.id.line_divider1).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.line_divider2).setVisibility(View.GONE);
				findViewById(R.id.line_divider1).setVisibility(View.GONE);
				findViewById(R.id.jiajiang_view3).setVisibility(View.GONE);
				findViewById(R.id.jiajiang_view2).setVisibility(View.GONE);
			}

			if (LotteryType.isY11(gameEn) || LotteryType.isKuai3(gameEn)) {
				// paused is cleared here so the first tick is scheduled even though onResume has
				// not run yet on first launch.
				paused = false;
				startCountdown();
			}

			// Event text by the paid game: index 1 for Y11, 2 for Kuai3, 0 otherwise. onClick also
			// uses indices 3 to 5, so the array needs at least six entries.
			if (LotteryType.isY11(gameEn)) {
				eventTracker.addEvent("pay_successed_guide", eventTexts[1]);
			} else if (LotteryType.isKuai3(gameEn)) {
				eventTracker.addEvent("pay_successed_guide", eventTexts[2]);
			} else {
				eventTracker.addEvent("pay_successed_guide", eventTexts[0]);
			}
		} else {
			finish();
		}
	}

	/**
	 * The parameter gameEn is the recommended game, while this.gameEn is the game just paid for.
	 * Branches test the field to pick the layout and the parameter to pick the data.
	 */
	private void bindGameItem(View view, String gameEn, int index) {
		TextView gameNameView = (TextView) findViewById(nameIds[index]);
		gameNameView.setText(LotteryType.getGameStrByGameEn(this, gameEn));
		/*      显示时间段*/
		if (LotteryType.isY11(this.gameEn) || LotteryType.isKuai3(this.gameEn)) {
			// The tag is what updateCountdownViews uses to look up this slot's current period.
			countdownViews[index].setTag(gameEn);
			countdownViews[index].setVisibility(View.VISIBLE);
			((ImageView) findViewById(logoIds[index])).setImageResource(GameLogoHelper.getInstance().getLogoResId(
					gameEn));
		} else {
			// Other games hide the countdown and set a fixed icon for KLPK or Kuai3, keeping the
			// layout's icon otherwise. They show this week's winner count only when it is above
			// zero.
			findViewById(timeIds[index]).setVisibility(View.GONE);
			if (LotteryType.isKLPK(gameEn)) {
				((ImageView) findViewById(logoIds[index])).setImageResource(R.drawable.klpk_icon);
			} else if (LotteryType.isKuai3(gameEn)) {
				((ImageView) findViewById(logoIds[index])).setImageResource(R.drawable.kuai3_icon);
			}
			LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
			if (game != null && game.getCurWeekWinPeopleNum() > 0) {
				((TextView) findViewById(awardPeopleIds[index])).setText(getString(R.string.this_week)
						+ game.getCurWeekWinPeopleNum() + getString(R.string.award_people));
				((TextView) findViewById(awardPeopleIds[index])).setVisibility(View.VISIBLE);
			} else {
				((TextView) findViewById(awardPeopleIds[index])).setVisibility(View.GONE);
			}
		}
		/*      显示加奖*/
		LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
		// The bonus label appears only for a Y11 or Kuai3 paid game whose info has tag text. Red
		// is the default background, and "green" or "yellow" tag colors replace it.
		if ((LotteryType.isY11(this.gameEn) || LotteryType.isKuai3(this.gameEn)) && game != null
				&& !TextUtils.isEmpty(game.getTagText())) {
			((TextView) findViewById(jiajiangIds[index])).setText(game.getTagText());
			((TextView) findViewById(jiajiangIds[index])).setVisibility(View.VISIBLE);
			((TextView) findViewById(jiajiangIds[index])).setBackgroundResource(R.drawable.red_label_bg);
			if ("green".equals(game.getTagColor())) {
				((TextView) findViewById(jiajiangIds[index])).setBackgroundResource(R.drawable.green_label_bg);
			} else if ("yellow".equals(game.getTagColor())) {
				((TextView) findViewById(jiajiangIds[index])).setBackgroundResource(R.drawable.yellow_label_bg);
			}

			// The shared bonus panel is shown as soon as any slot has a label.
			findViewById(R.id.jiajiang_panel).setVisibility(View.VISIBLE);
		} else {
			((TextView) findViewById(jiajiangIds[index])).setVisibility(View.GONE);
		}
		// onClick reads this tag to know which game to open.
		view.setTag(gameEn);
		view.setOnClickListener(this);
	}

	/*
	 * 倒计时排序
	 */
	private void sortGames(ArrayList<String> list) {
		// Sorting applies only with two or more games and a Y11 or Kuai3 paid game; other lists
		// keep their candidate order.
		if (list.size() > 1 && (LotteryType.isY11(gameEn) || LotteryType.isKuai3(gameEn))) {
			Collections.sort(list, new PeriodRemainingComparator(this));
		}
	}

	/**
	 * 获得推荐购买的彩种列表
	 */
	private ArrayList<String> getRecommendGames(String gameEn) {
		ArrayList<String> tmp = new ArrayList<String>();
		// An empty game code gives an empty list, which makes showRecommendations close the page.
		if (!StringUtils.isEmpty(gameEn)) {
			String[] candidates;
			if (LotteryType.isY11(gameEn)) {
				candidates = y11Games;
			} else if (LotteryType.isKuai3(gameEn)) {
				candidates = kuai3Games;
			} else {
				candidates = fallbackGames;
				// For other games, the first comma-separated part of the stored value takes the
				// first slot. For example, "klpk,x" puts "klpk" there.
				AppPreferences prefStore = new AppPreferences(this);
				String rpGame = prefStore.getString("paySuccessGuideGame");
				if (!TextUtils.isEmpty(rpGame)) {
					candidates[0] = rpGame.split(",")[0];
				}
			}

			// Only the Y11 and Kuai3 branches skip the paid game itself. Both branches keep a
			// candidate when its status is missing or is neither 2 nor 3. For example, "gdd11"
			// leaves at most the other five Y11 games.
			for (String candidate : candidates) {
				if (LotteryType.isY11(gameEn) || LotteryType.isKuai3(gameEn)) {
					if (candidate.equals(gameEn)) {
						continue;
					}
					Integer status = PeriodManager.getInstance().getGameStatuses().get(candidate);
					// && binds tighter than ||, so this reads status == null || (status != 2 &&
					// status != 3). The null test comes first, so unboxing never sees null.
					if (status == null || status != 2 && status != 3) {
						tmp.add(candidate);
					}
				} else {
					Integer status = PeriodManager.getInstance().getGameStatuses().get(candidate);
					if (status == null || status != 2 && status != 3) {
						tmp.add(candidate);
					}
				}
			}
		}
		return tmp;
	}

	/**
	 * Refreshes the texts at once, then schedules countdownTask one second later only if the page
	 * is not paused.
	 */
	final void startCountdown() {
		updateCountdownViews();

		if (!paused) {
			handler.removeCallbacks(countdownTask);
			handler.postDelayed(countdownTask, 1000);
		}
	}

	private void updateCountdownViews() {
		if (countdownViews == null) {
			return;
		}
		for (TextView view : countdownViews) {
			// Only string-tagged views that are currently shown are updated; untagged slots keep
			// their text.
			if (view != null && view.getTag() instanceof String && view.isShown()) {
				final String gameEn = (String) view.getTag();
				LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
				// Games with no info or period, or with a negative remaining time, are skipped and
				// keep their previous text.
				if (game == null || game.getCurPeriod() == null || game.getCurPeriod().getSecsRemaining() < 0) {
					continue;
				}
				int sec = game.getCurPeriod().getSecsRemaining();
				StringBuffer desBuffer = new StringBuffer();
				if (sec >= 0) {
					// Hours are left out when zero and zero-padded below 10. For example, 3725 s
					// gives "01:02:05", 125 s gives "02:05" and 36000 s gives "10:00:00".
					int hour = sec / 3600;
					int minute = sec % 3600 / 60;
					int second = sec % 60;
					if (hour > 9) {
						desBuffer.append(hour + ":");
					} else if (hour > 0) {
						desBuffer.append("0" + hour + ":");
					}
					if (minute > 9) {
						desBuffer.append(minute + ":");
					} else {
						desBuffer.append("0" + minute + ":");
					}
					if (second > 9) {
						desBuffer.append(second);
					} else {
						desBuffer.append("0" + second);
					}
					view.setText(Html.fromHtml(desBuffer.toString()));
				} else {
					view.setText("00:00");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The backdrop and the close button finish the page. dialog_view also has this listener
		// but falls to default, so taps inside the dialog do nothing.
		case R.id.root_view:
		case R.id.close_view:
			finish();
			break;
		case R.id.recommend_game3:
		case R.id.recommend_game2:
		case R.id.recommend_game1:
			if (v.getTag() instanceof String) {
				String gameEn = (String) v.getTag();
				String period = null;
				// A period name is sent only for games that need one; otherwise the "period" extra
				// is null.
				if (LotteryGame.needPeriod(gameEn)) {
					period = AwardDisplayUtil.getPeriodName(gameEn);
				}
				Intent intent = new Intent(PaySuccessedGuideActivity.this, BettingActivity.class);
				intent.putExtra("gameEn", gameEn);
				intent.putExtra("period", period);
				startActivity(intent);
				// The event text follows the paid game, not the tapped one: index 4 for Y11, 5 for
				// Kuai3, 3 otherwise.
				if (LotteryType.isY11(this.gameEn)) {
					eventTracker.addEvent("pay_successed_guide", eventTexts[4]);
				} else if (LotteryType.isKuai3(this.gameEn)) {
					eventTracker.addEvent("pay_successed_guide", eventTexts[5]);
				} else {
					eventTracker.addEvent("pay_successed_guide", eventTexts[3]);
				}
				finish();
			}
			break;
		default:
			break;
		}
	}

}
