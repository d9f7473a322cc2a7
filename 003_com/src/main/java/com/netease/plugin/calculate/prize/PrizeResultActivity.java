/*
 * Shows how much a chosen bet wins in one draw period. onCreate turns the bet's JSON into a string
 * of red numbers, a colon and blue numbers, such as "01 02 03 04 05 06:07", and finds the period's
 * draw in the list cached by AppContextHolder. initResultViews then shows the draw and sends an
 * AwardLevelRequest. showPrizeLevels computes a count for each of six prize levels through
 * computePrizeCounts and multiplies each count by that level's prize. The counts reach
 * ssqCombinations and dltCombinations only through the static fields, so those helpers must run
 * after computePrizeCounts has set them.
 */
package com.netease.plugin.calculate.prize;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.netease.plugin.calculate.prize.bet.BetItem;
import com.netease.plugin.calculate.prize.context.AppContextHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import plugin.caculateprize.AwardLevelRequest;
import plugin.caculateprize.CommonUtils;
import plugin.caculateprize.JsonMapper;
import plugin.caculateprize.LotteryUtils;
import plugin.caculateprize.Period;
import plugin.caculateprize.PrizeLevel;

public class PrizeResultActivity extends BaseActivity {

	/**
	 * These hold the number of red and blue picks and how many of each match the draw. For
	 * example, bet "01 02 03 04 05 06 07:08" against draw "01 02 03 10 11 12:08" gives redTotal 7,
	 * blueTotal 1, redHit 3 and blueHit 1.
	 */
	public static int redTotal = 0;
	public static int blueTotal = 0;
	public static int redHit = 0;
	public static int blueHit = 0;
	
	String gameCode;
	private String period;
	private String selectedNumbers;
	private String drawNumbers = "";
	private TextView periodView;
	private TextView selectNumberView;
	private LinearLayout awardContent;
	private Period drawResult;
	private View summaryView;
	
	int[] perPrizeIds = {R.id.per_prize_level1,R.id.per_prize_level2,R.id.per_prize_level3,R.id.per_prize_level4,R.id.per_prize_level5,R.id.per_prize_level6};
	int[] betCountIds = {R.id.betcount_level1,R.id.betcount_level2,R.id.betcount_level3,R.id.betcount_level4,R.id.betcount_level5,R.id.betcount_level6};
	int[] totalIds = {R.id.total_level1,R.id.total_level2,R.id.total_level3,R.id.total_level4,R.id.total_level5,R.id.total_level6};
	private LinearLayout loadingLayout;
	private LinearLayout prizeLevelLayout;
	
	/**
	 * Multiplies four CommonUtils.combinations calls over m red and n blue matches and the static
	 * counts; 6 and 1 are the ssq red and blue sizes, and dltCombinations uses 5 and 2 the same
	 * way.
	 */
	public static long ssqCombinations(int m,int n){
		return CommonUtils.combinations(m, redHit) * CommonUtils.combinations(6-m,redTotal-redHit) * CommonUtils.combinations(n, blueHit)*CommonUtils.combinations(1-n, blueTotal-blueHit);
	}
	
	public static long dltCombinations(int m,int n){
		return CommonUtils.combinations(m, redHit) * CommonUtils.combinations(5-m,redTotal-redHit) * CommonUtils.combinations(n, blueHit)*CommonUtils.combinations(2-n, blueTotal-blueHit);
	}

	/**
	 * Builds a 32 dp square ball label with white text over the given background; the left margin
	 * of 6 is in pixels.
	 */
	private TextView createBallView(String num, int res) {
		TextView textView = new TextView(this);
		int width = CommonUtils.dipToPx(this, 32);
		LayoutParams layoutParams = new LayoutParams(width, width);
		layoutParams.leftMargin = 6;
		textView.setLayoutParams(layoutParams);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(16f);
		textView.setTextColor(0xffffffff);
		textView.setText(num);
		textView.setBackgroundResource(res);
		
		return textView;
	}
	
	private String padNumber(int value){
		return value < 10 ? "0"+value : ""+value;
	}
	
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, Long> computePrizeCounts(String userInputStr,
			String openStr) {
		// Every level starts at zero, so the get calls in showPrizeLevels never return null, and
		// an empty bet or draw string leaves all six levels at zero.
		HashMap<Integer, Long> map = new HashMap<Integer, Long>();
		for (int level = 1; level <= 6; level++) {
			map.put(level, 0L);
		}
		if (!TextUtils.isEmpty(userInputStr) && !TextUtils.isEmpty(openStr)) {
			// Both strings must contain a colon, with red numbers before it and blue numbers after
			// it.
			String[] userArray = userInputStr.split(":");
			String[] openArray = openStr.split(":");
			redTotal = userArray[0].split(" ").length;
			blueTotal = userArray[1].split(" ").length;
			redHit = countCommonNumbers(userArray[0], openArray[0]);
			blueHit = countCommonNumbers(userArray[1], openArray[1]);
			// Each level adds up the match patterns that reach it: ssq level 4 is 5 red with 0
			// blue plus 4 red with 1 blue. Any other game code keeps all zeros.
			if ("ssq".equals(gameCode)) {
				map.put(1, ssqCombinations(6, 1));
				map.put(2, ssqCombinations(6, 0));
				map.put(3, ssqCombinations(5, 1));
				map.put(4, ssqCombinations(5, 0)+ssqCombinations(4, 1));
				map.put(5, ssqCombinations(4, 0)+ssqCombinations(3, 1));
				map.put(6, ssqCombinations(2, 1)+ssqCombinations(1, 1)+ssqCombinations(0, 1));
			} else if ("dlt".equals(gameCode)) {
				map.put(1, dltCombinations(5, 2));
				map.put(2, dltCombinations(5, 1));
				map.put(3, dltCombinations(5, 0)+dltCombinations(4, 2)); 
				map.put(4, dltCombinations(4, 1)+dltCombinations(3, 2)); 
				map.put(5, dltCombinations(4, 0)+dltCombinations(3, 1)+dltCombinations(2, 2)); 
				map.put(6, dltCombinations(3, 0)+dltCombinations(1, 2)+dltCombinations(2, 1)+dltCombinations(0, 2)); 
			}
		}
		return map;
	}

	/**
	 * Draws the two-part string as a row of red balls, then blue balls, rebuilding awardContent
	 * each time. The summary is hidden when the string does not split into exactly two parts, or
	 * when neither part has the game's size.
	 */
	private void showSelectedNumbers(String numberStr) {
		String[] array = numberStr.split(":");
		if(array.length!=2){
			this.summaryView.setVisibility(View.GONE);
			return;
		}
		String[] redBalls = array[0].split(" ");
		String[] blueBalls = array[1].split(" ");

		int redSize = 6;
		int blueSize = 1;
		if ("dlt".equals(gameCode)) {
			redSize = 5;
			blueSize = 2;
		}

		if (redBalls.length != redSize
				&& blueBalls.length != blueSize) {
			this.summaryView.setVisibility(View.GONE);
			return;
		}
		
		this.summaryView.setVisibility(View.VISIBLE);
		awardContent.removeAllViews();
		
		LinearLayout ll = new LinearLayout(this);
		LayoutParams emptylp = new LayoutParams(
		        LayoutParams.WRAP_CONTENT,
		        LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(emptylp);
		awardContent.addView(ll);
		
		for (int i = 0; i < redSize; i++) {
			ll.addView(createBallView(redBalls[i], R.drawable.red_ball_bg));
		}
		for (int i = 0; i < blueSize; i++) {
			ll.addView(createBallView(blueBalls[i], R.drawable.blue_ball_bg));
		}
		
	}

	/**
	 * Prizes come from the server when it returns exactly six levels; otherwise they come from
	 * fixed per-game tables, where 0 marks a level with no fixed amount.
	 */
	void showPrizeLevels(ArrayList<PrizeLevel> levels) {
		loadingLayout.setVisibility(View.GONE);
		prizeLevelLayout.setVisibility(View.VISIBLE);
		HashMap<Integer, Long> counts = computePrizeCounts(selectedNumbers, drawNumbers);
		float[] perPrize = new float[6];
		float[] totals = new float[6];
		if (levels != null && levels.size() == 6) {
			for (int i = 0; i < 6; i++) {
				perPrize[i] = CommonUtils.parseFloat(levels.get(i).getLevelBonus());
			}
		} else if ("ssq".equals(gameCode)) {
			perPrize = new float[] { 0f, 0f, 3000f, 200f, 10f, 5f };
		} else if ("dlt".equals(gameCode)) {
			perPrize = new float[] { 0f, 0f, 0f, 200f, 10f, 5f };
		}
		long betCount = 0;
		float prizeSum = 0f;
		// Each level's total is its count times its prize; betCount and prizeSum add up all six
		// levels.
		for (int i = 0; i < 6; i++) {
			totals[i] = counts.get(i + 1) * perPrize[i];
			betCount += counts.get(i + 1);
			prizeSum += totals[i];
		}
		// levels without a fixed prize are shown by their labels
		String[] labels = { "A", "B", "C" };
		String floatingPrefix = "";
		// For levels with no fixed prize but some wins, each count is joined with its label. For
		// example, counts 0 and 1 for levels 1 and 2 give "1B+".
		for (int i = 0; i < 3; i++) {
			if (perPrize[i] == 0f && counts.get(i + 1) != 0L) {
				floatingPrefix = floatingPrefix + counts.get(i + 1) + labels[i] + "+";
			}
		}
		for (int i = 0; i < 6; i++) {
			((TextView) findViewById(betCountIds[i])).setText("" + counts.get(i + 1));
			// A level without a fixed prize shows its label as the prize, and its count followed
			// by the label as the total.
			if (perPrize[i] == 0f) {
				((TextView) findViewById(perPrizeIds[i])).setText(labels[i]);
				((TextView) findViewById(totalIds[i]))
						.setText(counts.get(i + 1) == 0L ? "0" : counts.get(i + 1) + labels[i]);
			} else {
				((TextView) findViewById(perPrizeIds[i])).setText(CommonUtils.formatPrize(perPrize[i]));
				((TextView) findViewById(totalIds[i])).setText(CommonUtils.formatPrize(totals[i]));
			}
		}
		((TextView) findViewById(R.id.betcount_total)).setText("" + betCount);
		// With any such wins, the total reads as the prefix, for example "1B+", followed by
		// formatExtraPrize of the fixed sum.
		if (!TextUtils.isEmpty(floatingPrefix)) {
			((TextView) findViewById(R.id.prize_total)).setText(floatingPrefix + CommonUtils.formatExtraPrize(prizeSum));
		} else {
			((TextView) findViewById(R.id.prize_total)).setText(CommonUtils.formatPrize(prizeSum));
		}
	}

	/**
	 * Counts the entries of the first space-separated list that also occur in the second; a number
	 * repeated in the first list is counted each time, and an empty or null string on either side
	 * gives 0.
	 */
	private static Integer countCommonNumbers(String str1, String str2) {
		int ret = 0;
		if (!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
			String[] nums1 = str1.trim().split(" ");
			String[] nums2 = Arrays.asList(str2.trim().split(" ")).toArray(new String[0]);
			for (int i = 0; i < nums1.length; i++) {
				if (Arrays.asList(nums2).contains(nums1[i])) {
					ret += 1;
				}
			}
		}
		return Integer.valueOf(ret);
	}

	private void initResultViews() {
		summaryView = findViewById(R.id.award_summary);
		periodView = (TextView) findViewById(R.id.period);
		selectNumberView = (TextView) findViewById(R.id.select_number_tv);
		awardContent = (LinearLayout) findViewById(R.id.award_content);
		loadingLayout = (LinearLayout)findViewById(R.id.loading_ll);
		prizeLevelLayout = (LinearLayout)findViewById(R.id.prize_level_ll);
		TextView tipsTv = (TextView) findViewById(R.id.prize_tips_tv);
		if ("ssq".equals(gameCode)) {
			tipsTv.setText(getResources().getString(R.string.prize_tips_ssq));
		} else if ("dlt".equals(gameCode)) {
			tipsTv.setText(getResources().getString(R.string.prize_tips_dlt));
		}
		tipsTv.setVisibility(View.VISIBLE);

		loadPrizeData();
		showDrawResult();
	}

	/**
	 * Does nothing when the period was not found in the cache; drawNumbers then stays empty and
	 * computePrizeCounts yields zeros.
	 */
	private void showDrawResult() {
		if (drawResult != null) {
			periodView.setText(Html.fromHtml("<font color='#8a765a'>"
					+ drawResult.getPeriodName()
					+ "期开奖号码  </font><font color='#3183ff'>"
					+ LotteryUtils.formatDate(drawResult.getAwardTime())
					+ "</font>"));
			// showPrizeLevels later compares the bet against drawNumbers, and this same string is
			// drawn as balls.
			drawNumbers = drawResult.getAwardNo();
			showSelectedNumbers(drawNumbers);
			selectNumberView.setText(Html.fromHtml(LotteryUtils
					.formatAwardNumbers(this, gameCode, selectedNumbers,
							drawNumbers)));
		}
	}

	/**
	 * Shows the loading layout in place of the prize table until showPrizeLevels swaps them back;
	 * error toasts from the request are turned off.
	 */
	private void loadPrizeData() {
		loadingLayout.setVisibility(View.VISIBLE);
		prizeLevelLayout.setVisibility(View.GONE);
		AwardLevelRequest request = new AwardLevelRequest();
		request.setListener(new PrizeResultCallback(this));
		request.setShowErrorToast(false);
		request.requestDetails(gameCode, period);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prize_result);

		// The intent must carry extras with gameEn and period; bet is optional.
		Bundle extra = getIntent().getExtras();
		this.gameCode = extra.getString("gameEn");
		this.period = extra.getString("period");
		
		String betString = extra.getString("bet");
		if(!TextUtils.isEmpty(betString)){
			// The bet holds two lists of zero-based ball indices, red then blue, and each index is
			// shifted by one and padded, so [[0, 4], [11]] becomes "01 05:12". Any other shape
			// leaves selectedNumbers null, and every prize count then stays zero.
			BetItem betItem = (BetItem) JsonMapper.getInstance().fromJson(betString, BetItem.getItemClass(this.gameCode));
			if (betItem != null && betItem.getBalls() != null
					&& betItem.getBalls().size() == 2) {
				ArrayList balls = betItem.getBalls();
				String redStrings = "";
				for (int i = 0; i < ((ArrayList) balls.get(0)).size(); i++) {
					redStrings += padNumber((Integer) ((ArrayList) balls.get(0))
							.get(i) + 1)
							+ " ";
				}
				String blueStrings = "";
				for (int i = 0; i < ((ArrayList) balls.get(1)).size(); i++) {
					blueStrings += padNumber((Integer) ((ArrayList) balls.get(1))
							.get(i) + 1)
							+ " ";
				}
				this.selectedNumbers = redStrings.trim() + ":"
						+ blueStrings.trim();
			}
		}
		AppContextHolder appContext = AppContextHolder.getInstance();
		ArrayList<Period> periods = appContext.getPeriods(gameCode);
		if (periods != null) {
			// There is no break, so if several cached periods share the name, the last one is
			// used.
			for (Period bean : periods) {
				if (bean.getPeriodName().equals(this.period)) {
					this.drawResult = bean;
				}
			}
		}
		getLeftButton().setVisibility(View.VISIBLE);
		getLeftButton().setOnClickListener(new ResultFinishClickListener(this));
		setTitle(getResources().getString(R.string.calculate_result));
		initResultViews();
	}
}
