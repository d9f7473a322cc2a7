/*
 * Displays the prize-level breakdown for one drawn period. onCreate rebuilds the PeriodInfo from
 * the JSON string passed under DATA_PERIOD; if that succeeds, it sets the title and runs
 * onActivate. onActivate fills in the winning number and a summary table with the draw time and
 * blank sales and pool rows, then sends an AwardLevelDetailsRequest with this activity as observer
 * and shows the title-bar spinner. onLotteryRequestCompleted hides the spinner and, on success,
 * inflates one row per prize level showing its name, winner count and bonus.
 */
package com.netease.caipiao.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.json.JsonSerializer;
import com.netease.caipiao.requests.AwardLevelDetailsRequest;
import com.netease.caipiao.requests.LotteryRequestObserver;
import com.netease.caipiao.responses.AwardLevelDetailsResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.AwardLevel;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.PeriodInfo;
import com.netease.caipiao.util.BetUtils;
import com.netease.caipiao.util.Tools;
import com.netease.caipiao.widget.RoundedTableView;

import java.util.ArrayList;

public class AwardLevelDetailsActivity extends BaseActivity implements LotteryRequestObserver {
	public static final String DATA_PERIOD = "period";
	private RoundedTableView summaryTable;
	private LinearLayout levelsList;
	private PeriodInfo period;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, and the spinner toggled in requestDetails and in
		// the completion callback depends on this window feature.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.award_level_details_activity);
		String strPeriod = getIntent().getExtras().getString(DATA_PERIOD);
		period = JsonSerializer.getInstance().deserialize(strPeriod, PeriodInfo.class);
		// If deserialization yields null, the layout stays unfilled and no request is sent.
		if (period != null) {
			String strGame = LotteryType.getGameStrByGameEn(this, period.getGameEn());
			setTitle(strGame + getString(R.string.the) + period.getPeroidName()
					+ getString(R.string.period) + getString(R.string.award_level_details));
			onActivate();
		}
	}

	private void onActivate() {
		TextView awardNumber = (TextView)findViewById(R.id.award_number);
		// BetUtils builds an HTML string from the award number, with ':' as its second argument,
		// and Html.fromHtml turns that into styled text.
		awardNumber.setText(Html.fromHtml(BetUtils.getColoredNumber(period.getAwardNo(), ":")));

		summaryTable = (RoundedTableView) findViewById(R.id.summary);
		summaryTable.addItem(getString(R.string.award_time), period.getAwardTime());
		// Sales and pool start with empty values; figures for them come only from the details
		// response.
		summaryTable.addItem(getString(R.string.award_sales), "");
		summaryTable.addItem(getString(R.string.award_pool), "");
		levelsList = (LinearLayout) findViewById(R.id.award_levels);

		requestDetails();
	}

	private void requestDetails() {
		AwardLevelDetailsRequest request = new AwardLevelDetailsRequest();
		request.requestLevels(period.getGameEn(), period.getPeroidName());
		request.setObserver(this);
		setProgressBarIndeterminateVisibility(true);
	}

	@Override
	public void onLotteryRequestCompleted(LotteryResponse response) {
		// The spinner is hidden whether or not the request succeeded.
		setProgressBarIndeterminateVisibility(false);
		if (response.isSuccessful()) {
			AwardLevelDetailsResponse myResponse = (AwardLevelDetailsResponse)response;
			ArrayList<AwardLevel> levels = myResponse.getLevels();
			for (int i = 0; i < levels.size(); ++i) {
				AwardLevel level = levels.get(i);
				View view = LayoutInflater.from(this).inflate(R.layout.award_level_item, null);
				TextView levelNumberView = (TextView) view.findViewById(R.id.level_number);
				levelNumberView.setText(level.getLevelName() + "");
				TextView levelCountView = (TextView) view.findViewById(R.id.level_count);
				levelCountView.setText(level.getCount() + "");
				TextView levelBonusView = (TextView) view.findViewById(R.id.level_bonus);
				levelBonusView.setText(Tools.splitNumber(level.getBonus()) + getString(R.string.yuan));
				levelsList.addView(view);

				String text;
				// splitNumber formats the total, and the yuan unit is appended only when the
				// result is not empty, so a missing figure shows blank rather than a bare unit.
				text = Tools.splitNumber(myResponse.getTotalSale());
				if (!Tools.isEmpty(text))
					text += getString(R.string.yuan);
				summaryTable.addItem(getString(R.string.award_sales), text);
				
				text = Tools.splitNumber(myResponse.getTotalPool());
				if (!Tools.isEmpty(text))
					text += getString(R.string.yuan);
				summaryTable.addItem(getString(R.string.award_pool), text);
			}
		}
	}
}
