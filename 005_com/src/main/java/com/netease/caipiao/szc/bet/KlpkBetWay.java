/*
 * Sets up and drives the card-game betting screen inside BettingActivity. It restyles the
 * activity's shared views, loads the card images that PokerCardLayout and PKBetView draw, and
 * builds one PKBetView per bet group for the current rule code. setupKlpkPanel must run before
 * resetKlpkBet, which uses the pkPanel it creates. resetKlpkBet clears group 0, fills
 * CardPatternTable for the rule and animates the dealt cards onto the balls they pick.
 * getChosenStates and setChosenStates turn the selection into a 14-entry flag array and back, and
 * release frees the images when the category is klpk.
 */
package com.netease.caipiao.szc.bet;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvatia.glsurfaceView.klpk.CardPatternTable;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.info.HotColdKeys;
import com.netease.caipiao.common.popup.NumberGridPopup;
import com.netease.caipiao.common.popup.ReferencePopupHelper;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.bet.DynamicBonus;
import com.netease.caipiao.common.types.bet.KLPKBetItem;
import com.netease.caipiao.common.util.AwardDisplayUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ViewUtils;
import com.netease.caipiao.common.widget.PKBetView;
import com.netease.caipiao.common.widget.PokerCardLayout;
import com.netease.caipiao.szc.activities.BettingActivity;
import com.netease.caipiao.szc.adapter.KlpkGridAdapter;

import java.util.List;

public class KlpkBetWay extends BasePanel {

	/**
	 * Rule popup opened by showRulePopup; the reference is kept so resetKlpkBet can dismiss it and
	 * set it back to null.
	 */
	NumberGridPopup rulePicker = null;
	/**
	 * Full-screen card layer created by setupKlpkPanel; resetKlpkBet makes it visible and deals
	 * cards on it. It stays null when the category is not klpk.
	 */
	PokerCardLayout pkPanel;
	Typeface typeface;
	/**
	 * Full-window help dialog built by setupKlpkPanel. Its close and more-rules buttons send their
	 * clicks to the activity, and resetKlpkBet dismisses it.
	 */
	public Dialog help;
	/**
	 * Four suit images in a fixed order, given to pkPanel and to each PKBetView whose ballStyle is
	 * 2 or 5.
	 */
	public Drawable[] suitDrawables = null;
	/**
	 * Four images loaded in the same order as suitDrawables, given to PKBetView for every
	 * ballStyle other than 2 and 5.
	 */
	public Drawable[] drawableconfirm = null;
	/**
	 * Three images loaded from pk_man_j, pk_man_q and pk_man_k in that order and passed to
	 * pkPanel.
	 */
	Drawable[] faceDrawables = null;
	/**
	 * This bitmap and the four below are decoded once by loadResources and passed to each
	 * PKBetView. cardConfirmBack is the checked image, bitmapxuanzhong the pressed image,
	 * bitmapduizi the normal image, bitmapTouzhu the hot image and chipBitmap the miss image.
	 * recycleResources recycles all five.
	 */
	public Bitmap cardConfirmBack = null;
	public Bitmap bitmapxuanzhong = null;
	public Bitmap bitmapduizi = null;
	public Bitmap bitmapTouzhu = null;
	public Bitmap chipBitmap = null;

	KlpkBetWay(BettingActivity activity, String gameType) {
		super(activity, gameType);
	}

	/**
	 * Acts only when the game category is exactly "klpk". For any other category nothing happens,
	 * and pkPanel and help stay null.
	 */
	public void setupKlpkPanel() {
		if ("klpk".equals(betItem.getGameCategory())) {
			this.pkPanel = new PokerCardLayout(activity);
			// The card panel covers the whole content area. It stays
			// invisible until resetKlpkBet starts a deal.
			activity.addContentView(this.pkPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			this.pkPanel.setVisibility(View.INVISIBLE);
			// Images must be loaded before this point, because the two calls below hand the suit
			// and face arrays to the panel.
			loadResources();
			typeface = Typeface.createFromAsset(activity.getAssets(),
					"AmericanTypewriterStd-Med.otf");
			pkPanel.setHuaDrawAble(suitDrawables);
			pkPanel.setpkMen(faceDrawables);

			// Swaps the backgrounds of the activity's shared layout for the card-game theme. Each
			// id must exist in the current layout, or findViewById returns null and the call
			// throws.
			activity.findViewById(R.id.root).setBackgroundResource(
					R.drawable.klpk_betting_root_bg);
			activity.findViewById(R.id.scroll_area).setBackgroundResource(
					R.drawable.klpk_panel_bg);
			activity.findViewById(R.id.title_panel).setBackgroundResource(
					R.drawable.k3_title_bg);

			activity.findViewById(R.id.ll_game).setBackgroundResource(
					R.drawable.k3_ll_game_bg);
			activity.findViewById(R.id.btn_back).setBackgroundResource(
					R.drawable.k3_ll_game_bg);
			activity.findViewById(R.id.help_button).setBackgroundResource(
					R.drawable.k3_ll_game_bg);
			activity.findViewById(R.id.reference_button).setBackgroundResource(
					R.drawable.k3_ll_game_bg);
			activity.findViewById(R.id.view2).setBackgroundResource(
					R.drawable.klpk_diliver);
			activity.findViewById(R.id.revenue_panel_view).setBackgroundResource(
					R.drawable.klpk_revenue_bg);
			activity.findViewById(R.id.driver).setVisibility(View.GONE);
			activity.findViewById(R.id.game).setBackgroundResource(
					R.drawable.k3_ll_game_bg);

			activity.findViewById(R.id.pay_panel_foot).setBackgroundResource(
					R.drawable.k3_pay_panel_dark);
			activity.findViewById(R.id.clear)
					.setBackgroundResource(R.drawable.k3_btn_dark);
			activity.findViewById(R.id.buy_it)
					.setBackgroundResource(R.drawable.k3_btn_custom_yellow);

			// hint2 loses its compound images and its text and gets 4dp of horizontal padding
			// before its new background is set.
			View hintLayout = activity.findViewById(R.id.hint_panel);
			TextView huiyue = (TextView) hintLayout.findViewById(R.id.hint2);
			huiyue.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
					null);
			hintLayout.findViewById(R.id.hint2).setPadding(
					StringUtils.dip2px(activity, 4), 0, StringUtils.dip2px(activity, 4), 0);

			((TextView) hintLayout.findViewById(R.id.hint2)).setText("");
			hintLayout.findViewById(R.id.hint2).setBackgroundResource(
					R.drawable.klpk_yaoyiyao_bg);

			activity.findViewById(R.id.klpk_period_error_panel).setVisibility(
					View.VISIBLE);

			((TextView) activity.findViewById(R.id.tv_prize)).setTextColor(activity
					.getResources().getColor(R.color.white));
			((TextView) activity.findViewById(R.id.tv_revenue)).setTextColor(activity
					.getResources().getColor(R.color.white));
			((TextView) activity.findViewById(R.id.hint2)).setTextColor(activity
					.getResources().getColor(R.color.white));

			((TextView) activity.findViewById(R.id.choose_hint)).setTextColor(activity
					.getResources().getColor(R.color.white));
			((TextView) activity.findViewById(R.id.tv_extra_hint)).setTextColor(activity
					.getResources().getColor(R.color.white));
			((TextView) activity.findViewById(R.id.tv_award_info)).setTextColor(activity
					.getResources().getColor(R.color.white));
			((TextView) activity.findViewById(R.id.progress_text)).setTextColor(activity
					.getResources().getColor(R.color.white));
			((TextView) activity.findViewById(R.id.failed_text)).setTextColor(activity
					.getResources().getColor(R.color.white));

			// The tab toggle button gets the themed background and white text to match the
			// restyled panels.
			Button tabSwitcher = (Button) activity.findViewById(R.id.button1);
			tabSwitcher.setBackgroundResource(R.drawable.k3_btn_toggle_bg);
			tabSwitcher.setTextColor(activity.getResources().getColor(R.color.white));

			// The help dialog is built once here and later shown by the activity. resetKlpkBet
			// only dismisses it.
			this.help = new Dialog(activity, R.style.AlertDialogStyle);
			this.help.getWindow().setGravity(Gravity.CENTER);
			// A width and height of -1 equal MATCH_PARENT, so the dialog window fills the screen.
			WindowManager.LayoutParams lp = this.help.getWindow()
					.getAttributes();

			lp.width = -1; // 设置宽度
			lp.height = -1; // 设置高度
			this.help.getWindow().setAttributes(lp);
			View view = View.inflate(activity, R.layout.pk_shouming, null);
			View closed = view.findViewById(R.id.pk_shouming_closed);
			// Both buttons use the activity as their click listener. showRulePopup checks for the
			// pk_shuoming_more_wanfang id so that opening from this dialog skips one stat event.
			closed.setOnClickListener(activity);
			view.findViewById(R.id.pk_shuoming_more_wanfang).setOnClickListener(
					activity);
			activity.trendGuideView.setTextColor(this.activity.getResources().getColor(
					R.color.white));

			activity.trendGuideView.setCompoundDrawables(null, null, null, null);
			this.help.setContentView(view);
		}
	}

	/**
	 * Each field is filled only while it is null, so both setupKlpkPanel and buildItemViews can
	 * call this and every image is decoded once. Bitmaps come from BitmapFactory, while drawables
	 * come from Resources.
	 */
	public void loadResources() {
		if (this.chipBitmap == null) {
			this.chipBitmap = BitmapFactory.decodeResource(activity
					.getResources(), R.drawable.pk_chouma);
		}
		if (this.bitmapTouzhu == null) {
			this.bitmapTouzhu = BitmapFactory.decodeResource(
					activity.getResources(), R.drawable.pk_sh);
		}

		if (this.suitDrawables == null) {
			this.suitDrawables = new Drawable[4];
			this.suitDrawables[0] = activity.getResources().getDrawable(
					R.drawable.pk_type1);
			this.suitDrawables[1] = activity.getResources().getDrawable(
					R.drawable.pk_type2);
			this.suitDrawables[2] = activity.getResources().getDrawable(
					R.drawable.pk_type3);
			this.suitDrawables[3] = activity.getResources().getDrawable(
					R.drawable.pk_type4);
		}
		if (this.drawableconfirm == null) {
			this.drawableconfirm = new Drawable[4];
			this.drawableconfirm[0] = activity.getResources().getDrawable(
					R.drawable.klpk_confirm_hei);
			this.drawableconfirm[1] = activity.getResources().getDrawable(
					R.drawable.klpk_confirm_hong);
			this.drawableconfirm[2] = activity.getResources().getDrawable(
					R.drawable.klpk_confirm_mei);
			this.drawableconfirm[3] = activity.getResources().getDrawable(
					R.drawable.klpk_confirm_fang);
		}

		if (this.faceDrawables == null) {
			this.faceDrawables = new Drawable[3];
			this.faceDrawables[0] = activity.getResources().getDrawable(
					R.drawable.pk_man_j);
			this.faceDrawables[1] = activity.getResources().getDrawable(
					R.drawable.pk_man_q);
			this.faceDrawables[2] = activity.getResources().getDrawable(
					R.drawable.pk_man_k);
		}

		if (this.cardConfirmBack == null) {
			this.cardConfirmBack = BitmapFactory.decodeResource(activity
					.getResources(), R.drawable.pk_cardbg_white);
		}
		if (this.bitmapduizi == null) {
			this.bitmapduizi = BitmapFactory.decodeResource(activity
					.getResources(), R.drawable.pk_duizi_bg);

		}

		if (this.bitmapxuanzhong == null) {
			this.bitmapxuanzhong = BitmapFactory.decodeResource(activity
					.getResources(), R.drawable.pk_baoxuan_bg2);
		}
	}

	/**
	 * Frees the images only for the klpk category. A null betItem is skipped, so release is
	 * harmless before any bet item is set.
	 */
	public void release() {
		if ((this.betItem != null)
				&& ("klpk".equals(this.betItem.getGameCategory()))) {
			recycleResources();
		}
	}

	/**
	 * Bitmaps are recycled, so any view still drawing them must already be gone. The three
	 * drawable arrays only have their callbacks cleared, which stops each drawable from holding on
	 * to a view.
	 */
	private void recycleResources() {
		if (this.chipBitmap != null) {
			this.chipBitmap.recycle();
		}
		if (this.bitmapTouzhu != null) {
			this.bitmapTouzhu.recycle();
		}
		if (this.suitDrawables != null) {
			Drawable[] drawables = this.suitDrawables;
			int length = drawables.length;
			// Walks the whole array and skips null slots. The two loops below do the same.
			for (int j = 0;; j++) {
				if (j >= length) {
					break;
				}
				Drawable drawable = drawables[j];
				if (drawable != null) {
					drawable.setCallback(null);
				}
			}
		}
		if (this.drawableconfirm != null) {
			Drawable[] drawables = this.drawableconfirm;
			int length = drawables.length;
			for (int j = 0;; j++) {
				if (j >= length) {
					break;
				}
				Drawable drawable = drawables[j];
				if (drawable != null) {
					drawable.setCallback(null);
				}
			}
		}
		if (this.faceDrawables != null) {
			Drawable[] drawables = this.faceDrawables;
			int length = drawables.length;
			for (int j = 0;; j++) {
				if (j >= length) {
					break;
				}
				Drawable drawable = drawables[j];
				if (drawable != null) {
					drawable.setCallback(null);
				}
			}
		}
		if (this.cardConfirmBack != null) {
			this.cardConfirmBack.recycle();
		}
		if (this.bitmapduizi != null) {
			this.bitmapduizi.recycle();
		}

		if (this.bitmapxuanzhong != null) {
			this.bitmapxuanzhong.recycle();
		}
	}

	/**
	 * Starts a random deal for the current rule. It closes any open popups, clears group 0, fills
	 * CardPatternTable and animates the cards toward the balls they select. ResetBallsListener is
	 * told when the deal ends. It needs pkPanel from setupKlpkPanel and itemViews[0] from
	 * buildItemViews.
	 */
	public void resetKlpkBet() {
		// The bet is marked random before any UI work, so the listener called at the end of the
		// deal sees it that way.
		this.betItem.isRandom = true;
		if (this.rulePicker != null) {
			this.rulePicker.dismiss();
			this.rulePicker = null;
		}
		// The slider is collapsed whenever its state is not 0, so it does not cover the deal
		// animation.
		if (this.activity.sliderView.getState() != 0) {
			this.activity.sliderView.collapse(false);
		}
		if (this.help != null) {
			this.help.dismiss();
		}
		if ("klpk".equals(betItem.getGameCategory())) {
			activity.eventTracker.addEvent("klpkdata", activity.klpkStats[8]);
		}

		ReferencePopupHelper.dismissPopup(activity.statisticsDialog);

		// Group 0's chosen list and its view are both emptied, so the deal starts from no
		// selection.
		this.betItem.getChosenBalls(0).clear();
		PKBetView pkBetView = (PKBetView) this.itemViews[0]
				.findViewById(R.id.choose_panel);
		pkBetView.uncheckAll();
		// fillTable writes into the shared static CardPatternTable.table for this rule code, and
		// every read below depends on that content.
		CardPatternTable.fillTable(this.betItem.getRuleCode(), CardPatternTable.table);
		// row 0 holds the card ranks and row 1 their suits, index 6 the counts, row 1 from index 7 the chosen balls
		int[][] cardArea = new int[CardPatternTable.table[0][6]][2];
		for (int i = 0; i < CardPatternTable.table[0][6]; i++) {
			cardArea[i][0] = CardPatternTable.table[0][i];
			cardArea[i][1] = CardPatternTable.table[1][i];
		}

		// windowTop is the top of the visible frame. Subtracting it turns a screen y into a y
		// inside the window. For example, a ball at left 100, right 200, top 400 and bottom 460
		// with windowTop 50 gives a target of (150, 380).
		Rect visibleFrame = new Rect();
		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(visibleFrame);
		int windowTop = visibleFrame.top;
		// Any card whose target is never set keeps (0, 0) as its end point.
		int[][] endcard = new int[CardPatternTable.table[0][6]][2];

		// When exactly three cards map to a single ball, all three fly to that ball's center.
		// Otherwise card i flies to the ball named at table[1][7 + i], for the first table[1][6]
		// cards.
		if ((CardPatternTable.table[1][6] == 1) && (CardPatternTable.table[0][6] == 3)) {

			View view = pkBetView.getBallView(CardPatternTable.table[1][7]);
			// A missing ball view leaves the targets at zero instead of failing.
			if (view != null) {
				Rect rect = ViewUtils.getScreenRect(view);
				endcard[1][0] = (rect.left + rect.right) / 2;
				endcard[1][1] = ((rect.top + rect.bottom) / 2 - windowTop);
				endcard[0][0] = endcard[1][0];
				endcard[2][0] = endcard[1][0];
				endcard[0][1] = endcard[1][1];
				endcard[2][1] = endcard[1][1];
			}
		} else {

			for (int i = 0; i < CardPatternTable.table[1][6]; i++) {

				View view = pkBetView.getBallView(CardPatternTable.table[1][(i + 7)]);
				if (view != null) {
					Rect rect = ViewUtils.getScreenRect(view);
					endcard[i][0] = (rect.left + rect.right) / 2;
					endcard[i][1] = ((rect.top + rect.bottom) / 2 - windowTop);
				}
			}
		}

		this.pkPanel.setVisibility(View.VISIBLE);
		// Rule 0 turns on setShowXing and shows the description from BAO_XUAN_DES at index
		// table[1][7]. That table value must therefore be a valid index into the array.
		if (this.betItem.getRuleCode() == 0) {
			this.pkPanel.setShowXing(true);
			this.pkPanel
					.setToastText(com.netease.caipiao.common.types.bet.KLPKBetItem.BAO_XUAN_DES[CardPatternTable.table[1][7]]);
		} else {
			this.pkPanel.setShowXing(false);

		}
		// The panel is redrawn so its new visibility and toast appear before dealing starts.
		this.pkPanel.invalidate();

		this.pkPanel.dealCards(cardArea, endcard,
				new ResetBallsListener(this));

		activity.vibrateRandom();
	}

	@Override
	protected void buildItemViews() {
		// The cast requires betItem to be a KLPKBetItem. The rule-specific texts and grid sizes
		// below depend on it.
		KLPKBetItem klpkBetItem = (KLPKBetItem) this.betItem;
		this.hint2View.setPadding(StringUtils.dip2px(activity, 4), 0,
				StringUtils.dip2px(activity, 4), 0);

		this.hint2View.setOnClickListener(this.activity);
		if (this.hint2View != null) {
			this.hint2View.setVisibility(View.VISIBLE);
		}

		// Ensures the bitmaps exist before they are passed to each PKBetView below.
		loadResources();

		this.ballStyle = 0;

		// The default headings cover two groups. Rules 0 and 6 to 11 set title to null, which
		// hides the heading on every group.
		String[] title = new String[] { "单选", "包选" };
		String[] betEntries = null;

		HotColdKeys dataListener = AppState.getInstance()
				.getDataListener(this.gameCode);
		boolean hasOmitData = false;

		int[][] omitData = (int[][]) null;
		int[][] hotColdData = (int[][]) null;
		int[][] maxOmitData = (int[][]) null;
		int[][] lastOmitData = (int[][]) null;

		String latestPeriod = BetPageFactory.getPreviousPeriod(
				activity.period, this.gameCode);

		// Cached stats are used only when the period before activity.period equals the cache's
		// maxKey. Stats from any other draw are ignored and every view gets nulls.
		hasOmitData = !(StringUtils.isEmpty(latestPeriod))
				&& (dataListener != null)
				&& (latestPeriod.equals(dataListener.maxKey))
				&& (dataListener.dataCache != null);
		if (hasOmitData) {
			// These default tables come from AwardDisplayUtil keys. Rules 0 and 6 to 11 replace
			// them whenever hasOmitData is true. Rules 1 to 5 replace them only when both of the
			// rule's cache entries exist.
			omitData = dataListener.dataCache
					.get(AwardDisplayUtil.getRuleKey(this.betItem));
			hotColdData = dataListener.dataCache
					.get(AwardDisplayUtil.getRuleTitle(this.betItem));
			maxOmitData = dataListener.dataCache
					.get(AwardDisplayUtil.getRuleHint(this.betItem));
			lastOmitData = dataListener.dataCache
					.get(AwardDisplayUtil.getRuleDesc(this.betItem));

		}
		// Maps the rule code to a ballStyle: 0→0, 1→1, 3→2, 4→3, 2→4, 5→5 and 6 to 11→6. The code
		// also sets betEntries only inside these branches.
		if (klpkBetItem.getRuleCode() == 0) {
			betEntries = new String[] { "<font color='#b7e3ed'>即将开出3张扑克，我猜会开</font>" };
			this.ballStyle = 0;

			if (hasOmitData) {
				omitData = dataListener.dataCache.get("baoxuan_general");
				hotColdData = dataListener.dataCache.get(HotColdKeys.buildHotColdKey("baoxuan_general"));
				maxOmitData = dataListener.dataCache.get(HotColdKeys.buildMaxKey("baoxuan_general"));
				lastOmitData = dataListener.dataCache.get(HotColdKeys.buildLastKey("baoxuan_general"));

			}
			title = null;

		} else if (klpkBetItem.getRuleCode() == 1) {
			betEntries = new String[] {
					"<font color='#b7e3ed'><small>所选的对子开出(不分花色)即中奖</small></font><font color='#ffc600'><small>"
							+ (DynamicBonus.getInstance()
									.getKlpkJiajiangBonusString(this.gameCode,
											klpkBetItem.getRuleCode(), 0))
							+ "元</small></font>",
					"<font color='#b7e3ed'><small>只要开出对子(任意数字)即中</small></font><font color='#ffc600'><small>"
							+ (DynamicBonus.getInstance()
									.getKlpkJiajiangBonusString(
											this.gameCode,
											klpkBetItem.getRuleCode(),
											1) + "元</small></font>") };
			this.ballStyle = 1;
			// For two-group rules, row 0 of each table comes from the first cache key and row 1
			// from the second. This branch uses 13 columns. If either key is missing, the defaults
			// set above stay in place.
			if ((hasOmitData) && (dataListener.dataCache.get("duizi_general") != null)
					&& (dataListener.dataCache.get("duizibaoxuan_general") != null)) {
				omitData = buildChosenArray(dataListener, 2, 13,
						"duizi_general", "duizibaoxuan_general");

				hotColdData = buildChosenArray(dataListener, 2, 13,
						HotColdKeys.buildHotColdKey("duizi_general"),
						HotColdKeys.buildHotColdKey("duizibaoxuan_general"));

				maxOmitData = buildChosenArray(dataListener, 2, 13,
						HotColdKeys.buildMaxKey("duizi_general"),
						HotColdKeys.buildMaxKey("duizibaoxuan_general"));

				lastOmitData = buildChosenArray(dataListener, 2, 13,
						HotColdKeys.buildLastKey("duizi_general"),
						HotColdKeys.buildLastKey("duizibaoxuan_general"));

			}

		} else if (klpkBetItem.getRuleCode() == 3) {
			betEntries = new String[] {
					"<font color='#b7e3ed'><small>开出的3张牌都是所选的花色即中奖</small></font><font color='#ffc600'><small>"
							+ (DynamicBonus.getInstance()
									.getKlpkJiajiangBonusString(this.gameCode,
											klpkBetItem.getRuleCode(), 0))
							+ "元</font>",
					"<font color='#b7e3ed'><small>任意花色，只要开出同花即中奖</small></font><font color='#ffc600'><small>"
							+ (DynamicBonus.getInstance()
									.getKlpkJiajiangBonusString(
											this.gameCode,
											klpkBetItem.getRuleCode(),
											1) + "元</small></font>") };

			this.ballStyle = 2;
			if ((hasOmitData) && (dataListener.dataCache.get("tonghua_general") != null)
					&& (dataListener.dataCache.get("tonghuabaoxuan_general") != null)) {

				// Same two-row build as the rule 1 branch, but with 4 columns.
				omitData = buildChosenArray(dataListener, 2, 4,
						"tonghua_general", "tonghuabaoxuan_general");

				hotColdData = buildChosenArray(dataListener, 2, 4,
						HotColdKeys.buildHotColdKey("tonghua_general"),
						HotColdKeys.buildHotColdKey("tonghuabaoxuan_general"));

				maxOmitData = buildChosenArray(dataListener, 2, 4,
						HotColdKeys.buildMaxKey("tonghua_general"),
						HotColdKeys.buildMaxKey("tonghuabaoxuan_general"));

				lastOmitData = buildChosenArray(dataListener, 2, 4,
						HotColdKeys.buildLastKey("tonghua_general"),
						HotColdKeys.buildLastKey("tonghuabaoxuan_general"));

			}

		} else if (klpkBetItem.getRuleCode() == 4) {
			this.ballStyle = 3;

			betEntries = new String[] {
					"<font color='#b7e3ed'><small>所选的顺子开出(不分花色)即中奖</small></font><font color='#ffc600'><small>"
							+ (DynamicBonus.getInstance()
									.getKlpkJiajiangBonusString(this.gameCode,
											klpkBetItem.getRuleCode(), 0))
							+ "元</small></font>",
					"<font color='#b7e3ed'><small>任意数字，只要开出顺子即中</small></font><font color='#ffc600'><small>"
							+ (DynamicBonus.getInstance()
									.getKlpkJiajiangBonusString(
											this.gameCode,
											klpkBetItem.getRuleCode(),
											1) + "元</small></font>") };

			if ((hasOmitData) && (dataListener.dataCache.get("shunzi_general") != null)
					&& (dataListener.dataCache.get("shunzibaoxuan_general") != null)) {
				// Same two-row build, with 12 columns.
				omitData = buildChosenArray(dataListener, 2, 12,
						"shunzi_general", "shunzibaoxuan_general");

				hotColdData = buildChosenArray(dataListener, 2, 12,
						HotColdKeys.buildHotColdKey("shunzi_general"),
						HotColdKeys.buildHotColdKey("shunzibaoxuan_general"));

				maxOmitData = buildChosenArray(dataListener, 2, 12,
						HotColdKeys.buildMaxKey("shunzi_general"),
						HotColdKeys.buildMaxKey("shunzibaoxuan_general"));

				lastOmitData = buildChosenArray(dataListener, 2, 12,
						HotColdKeys.buildLastKey("shunzi_general"),
						HotColdKeys.buildLastKey("shunzibaoxuan_general"));
			}

		} else if (klpkBetItem.getRuleCode() == 2) {
			this.ballStyle = 4;
			betEntries = new String[] {
					"<font color='#b7e3ed'><small>所选的豹子开出(不分花色)即中奖</small></font><font color='#ffc600'><small>"
							+ (DynamicBonus.getInstance()
									.getKlpkJiajiangBonusString(this.gameCode,
											klpkBetItem.getRuleCode(), 0))
							+ "元</small></font>",
					"<font color='#b7e3ed'><small>任意数字，只要开出豹子即中</small></font><font color='#ffc600'><small>"
							+ (DynamicBonus.getInstance()
									.getKlpkJiajiangBonusString(
											this.gameCode,
											klpkBetItem.getRuleCode(),
											1) + "元</small></font>") };

			if ((hasOmitData) && (dataListener.dataCache.get("baozi_general") != null)
					&& (dataListener.dataCache.get("baozibaoxuan_general") != null)) {
				// Same two-row build, with 13 columns.
				omitData = buildChosenArray(dataListener, 2, 13,
						"baozi_general", "baozibaoxuan_general");

				hotColdData = buildChosenArray(dataListener, 2, 13,
						HotColdKeys.buildHotColdKey("baozi_general"),
						HotColdKeys.buildHotColdKey("baozibaoxuan_general"));

				maxOmitData = buildChosenArray(dataListener, 2, 13,
						HotColdKeys.buildMaxKey("baozi_general"),
						HotColdKeys.buildMaxKey("baozibaoxuan_general"));

				lastOmitData = buildChosenArray(dataListener, 2, 13,
						HotColdKeys.buildLastKey("baozi_general"),
						HotColdKeys.buildLastKey("baozibaoxuan_general"));

			}

		} else if (klpkBetItem.getRuleCode() == 5) {
			this.ballStyle = 5;
			betEntries = new String[] {
					"<font color='#b7e3ed'><small>开出同花顺且为所选花色即中奖</small></font><font color='#ffc600'><small>"
							+ (DynamicBonus.getInstance()
									.getKlpkJiajiangBonusString(this.gameCode,
											klpkBetItem.getRuleCode(), 0))
							+ "元</small></font>",
					"<font color='#b7e3ed'><small>任意花色，只要开出同花顺就中</small></font><font color='#ffc600'><small>"
							+ (DynamicBonus.getInstance()
									.getKlpkJiajiangBonusString(
											this.gameCode,
											klpkBetItem.getRuleCode(),
											1) + "元</small></font>") };

			if ((hasOmitData) && (dataListener.dataCache.get("tonghuashun_general") != null)
					&& (dataListener.dataCache.get("tonghuashunbaoxuan_general") != null)) {
				// Same two-row build, with 4 columns.
				omitData = buildChosenArray(dataListener, 2, 4,
						"tonghuashun_general", "tonghuashunbaoxuan_general");

				hotColdData = buildChosenArray(dataListener, 2, 4,
						HotColdKeys.buildHotColdKey("tonghuashun_general"),
						HotColdKeys.buildHotColdKey("tonghuashunbaoxuan_general"));

				maxOmitData = buildChosenArray(dataListener, 2, 4,
						HotColdKeys.buildMaxKey("tonghuashun_general"),
						HotColdKeys.buildMaxKey("tonghuashunbaoxuan_general"));

				lastOmitData = buildChosenArray(dataListener, 2, 4,
						HotColdKeys.buildLastKey("tonghuashun_general"),
						HotColdKeys.buildLastKey("tonghuashunbaoxuan_general"));

			}

		} else if ((klpkBetItem.getRuleCode() >= 6)
				&& (klpkBetItem.getRuleCode() <= 11)) {
			this.ballStyle = 6;

			if (klpkBetItem.getRuleCode() == 6) {

				betEntries = new String[] {
						"<font color='#b7e3ed'><small>至少选1个号，猜对任意1个开奖号(不分花色)即中</small></font><font color='#ffc600'><small>"
								+ (DynamicBonus.getInstance()
										.getKlpkJiajiangBonusString(this.gameCode,
												klpkBetItem.getRuleCode(), 0) + "元</small></font>") };

			} else if (klpkBetItem.getRuleCode() == 7) {
				betEntries = new String[] {
						"<font color='#b7e3ed'><small>至少选2个号，猜对任意2个开奖号(不分花色)即中</small></font><font color='#ffc600'><small>"
								+ (DynamicBonus.getInstance()
										.getKlpkJiajiangBonusString(this.gameCode,
												klpkBetItem.getRuleCode(), 0) + "元</small></font>") };

			} else {
				// The minimum count is ruleCode - 5, so rule 8 asks for 3 numbers and rule 11 for
				// 6.
				betEntries = new String[] {
						"<font color='#b7e3ed'><small>至少选"
								+ (klpkBetItem.getRuleCode() + 1 - 6)
								+ "个号，选号包含开奖号(不分花色)即中</small></font><font color='#ffc600'><small>"
								+ (DynamicBonus.getInstance()
										.getKlpkJiajiangBonusString(this.gameCode,
												klpkBetItem.getRuleCode(), 0) + "元</small></font>") };
			}
			if (hasOmitData) {
				omitData = dataListener.dataCache.get("renxuan_general");
				hotColdData = dataListener.dataCache.get(HotColdKeys.buildHotColdKey("renxuan_general"));
				maxOmitData = dataListener.dataCache.get(HotColdKeys.buildMaxKey("renxuan_general"));
				lastOmitData = dataListener.dataCache.get(HotColdKeys.buildLastKey("renxuan_general"));
			}
			title = null;

		}

		// Each group i reads betEntries[i], and title[i] when title is set, so groupCount must not
		// exceed the length of either array.
		for (int i = 0; i < groupCount; i++) {
			View view = null;
			// On the first build, views are inflated, added to betPanelLayout and stored in
			// itemViews. On later builds the stored views are reused.
			if (this.needsInflate) {
				view = LayoutInflater.from(this.activity).inflate(
						R.layout.bet_item_pk3, null);
				this.betPanelLayout.addView(view);
				itemViews[i] = view;
			} else {
				view = itemViews[i];
			}

			View split = view.findViewById(R.id.split);
			if (split != null) {
				split.setVisibility(View.GONE);
			}

			if (title != null) {
				((TextView) view.findViewById(R.id.klpk3_hint_bet_way))
						.setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.klpk3_hint_bet_way))
						.setText(title[i]);
			} else {
				((TextView) view.findViewById(R.id.klpk3_hint_bet_way))
						.setVisibility(View.GONE);
			}

			((TextView) view.findViewById(R.id.klpk3_desc))
					.setText(Html.fromHtml(betEntries[i]));

			// Only rules 6 to 11 show the help icon and open help when the hint row is tapped. The
			// other rules attach a listener that does nothing.
			if ((this.betItem.getRuleCode() >= 6) && (this.betItem.getRuleCode() <= 11)) {

				((ImageView) view.findViewById(R.id.klpk_ren_help))
						.setVisibility(View.VISIBLE);
				((LinearLayout) view.findViewById(R.id.bet_item_hint_panel))
						.setOnClickListener(new RuleHelpClickListener(this));
			} else {

				((ImageView) view.findViewById(R.id.klpk_ren_help))
						.setVisibility(View.GONE);
				((LinearLayout) view.findViewById(R.id.bet_item_hint_panel))
						.setOnClickListener(new NoOpClickListener(this));
			}

			PKBetView betView = (PKBetView) view
					.findViewById(R.id.choose_panel);
			betView.setCheckedBitmap(this.cardConfirmBack);
			// For the second group, ballStyle becomes 7 and stays 7 until the next call resets it
			// to 0.
			if (i == 1) {
				this.ballStyle = 7;
			}
			// ballStyle 2 and 5 show the plain suit images. Every other style, including 7, uses
			// drawableconfirm.
			if ((this.ballStyle == 2)
					|| (this.ballStyle == 5)) {
				betView.setHuashe(this.suitDrawables);
			} else {
				betView.setHuashe(this.drawableconfirm);
			}

			// With ballStyle 0, the description spans the full width and is centered.
			if (this.ballStyle == 0) {
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						-1, -2);
				((TextView) view.findViewById(R.id.klpk3_desc))
						.setLayoutParams(param);
				((TextView) view.findViewById(R.id.klpk3_desc)).setGravity(Gravity.CENTER);
			}

			betView.setPressedBitmap(this.bitmapxuanzhong);
			betView.setNormalBitmap(this.bitmapduizi);

			betView.setHotBitmap(this.bitmapTouzhu);
			betView.setMissBitmap(this.chipBitmap);

			betView.setTypeface(this.typeface);
			betView.setBallStyle(this.ballStyle);
			betView.setShowOmit(this.activity.showCurrentMiss, this.activity.showHotCold,
					this.activity.showMaxMiss, this.activity.showLastMiss);

			// Group i gets row i of each stats table. A null table, or one with i or fewer rows,
			// gives null for that group.
			if (hasOmitData) {
				betView.setOmitNumbers((omitData == null)
						|| (omitData.length - 1 < i) ? null : omitData[i],
						(hotColdData == null) || (hotColdData.length - 1 < i) ? null
								: hotColdData[i],
						(maxOmitData == null) || (maxOmitData.length - 1 < i) ? null
								: maxOmitData[i],
						(lastOmitData == null) || (lastOmitData.length - 1 < i) ? null
								: lastOmitData[i]);
			} else {
				betView.setOmitNumbers(null, null, null, null);

			}

			// Only ballStyle 0 gets a ball click listener.
			if (this.ballStyle == 0) {
				betView.setOnBallClickListener(new KlpkDataClickListener(this));
			}
			betView.setBonusContext(klpkBetItem.getGameEn(), klpkBetItem.getRuleCode());
			// Binds group i's chosen list and total ball count, so the view shows and edits the
			// item's current selection.
			betView.setBalls(this.betItem.getChosenBalls(i),
					this.betItem.getTotalBallCount(i));

			betView.setSelectionListener(new BallSelectionListener(this, i));

		}

		// Runs once, after every group's view is configured.
		updateAwardInfo();

	}

	/**
	 * Builds a rows-by-columns table. Row 0 comes from the first row cached under firstKey, and row 1
	 * from the first row cached under secondKey. Any missing cache, row or column becomes -1. For
	 * example, with columns = 13 and a cached row of 10 values, columns 10 to 12 are -1. Only rows 0
	 * and 1 are written, so rows must be at least 2.
	 */
	private int[][] buildChosenArray(HotColdKeys dataListener, int rows,
			int columns, String firstKey, String secondKey) {
		int[][] result = new int[rows][columns];

		int[][] firstCache = dataListener.dataCache
				.get(firstKey);
		for (int col = 0; col < columns; col++) {
			result[0][col] = ((firstCache != null)
					&& (firstCache.length >= 1)
					&& (firstCache[0] != null) && (col <= firstCache[0].length - 1) ? firstCache[0][col]
					: -1);

		}

		int[][] secondCache = dataListener.dataCache
				.get(secondKey);
		for (int col = 0; col < columns; col++) {
			result[1][col] = ((secondCache != null)
					&& (secondCache.length >= 1)
					&& (secondCache[0] != null) && (col <= secondCache[0].length - 1) ? secondCache[0][col]
					: -1);

		}

		return result;

	}

	@Override
	public boolean[] getChosenStates() {
		// Returns null when LotteryType.isKLPK rejects the category, and otherwise 14 flags. Rules
		// 0 and 6 to 11 set states[ball] directly. Rules 1, 3 and 5 set states[0] when group 1 is
		// not empty and states[ball + 1] for group 0, so ball 4 sets states[5]. Any other rule
		// code returns 14 false flags.
		boolean[] states = null;
		if (LotteryType.isKLPK(this.betItem.getGameCategory())) {
			states = new boolean[14];
			if ((this.betItem.getRuleCode() == 0)
					|| ((this.betItem.getRuleCode() >= 6) && (this.betItem.getRuleCode() <= 11))) {
				for (int i = 0; i < this.betItem.getChosenBalls(0).size(); i++) {
					states[(((Integer) this.betItem.getChosenBalls(0).get(i))
							.intValue())] = true;
				}
			} else if ((this.betItem.getRuleCode() == 1)
					|| (this.betItem.getRuleCode() == 3)
					|| (this.betItem.getRuleCode() == 5)) {
				states[0] = (this.betItem.getChosenBalls(1).size() > 0);
				for (int i = 0; i < this.betItem.getChosenBalls(0).size(); i++) {
					states[(((Integer) this.betItem.getChosenBalls(0).get(i))
							.intValue() + 1)] = true;
				}
			}
		}
		return states;
	}

	@Override
	public void setChosenStates(boolean[] chosenStates) {
		PKBetView betView = null;
		// Does the reverse of getChosenStates. It acts only for a non-null array and the exact
		// category "klpk", and the array must cover every ball in the view, plus one extra slot
		// for rules 1, 3 and 5.
		if ((chosenStates != null) && "klpk".equals(this.betItem.getGameCategory())) {
			if ((this.betItem.getRuleCode() == 0)
					|| ((this.betItem.getRuleCode() >= 6) && (this.betItem.getRuleCode() <= 11))) {
				betView = (PKBetView) this.betPanelLayout.getChildAt(0)
						.findViewById(R.id.choose_panel);
				for (int i = 0; i < betView.getBallCount(); i++) {

					betView.setChecked(i, chosenStates[i]);
				}
				// onBallCheckedChanged(0) is called once after each view's batch of setChecked
				// calls, so listeners see the final state.
				betView.onBallCheckedChanged(0);
			} else if ((this.betItem.getRuleCode() == 1)
					|| (this.betItem.getRuleCode() == 3)
					|| (this.betItem.getRuleCode() == 5)) {
				// In the shifted layout, group 1 (child 1) is restored first from states[0], and
				// then group 0 is restored from the entries after it.
				betView = (PKBetView) this.betPanelLayout.getChildAt(1)
						.findViewById(R.id.choose_panel);
				betView.setChecked(0, chosenStates[0]);
				betView.onBallCheckedChanged(0);

				betView = (PKBetView) this.betPanelLayout.getChildAt(0)
						.findViewById(R.id.choose_panel);
				for (int i = 0; i < betView.getBallCount(); i++) {
					betView.setChecked(i, chosenStates[(i + 1)]);
				}
				betView.onBallCheckedChanged(0);
			}
		}

	}

	@Override
	public void showRulePopup(View view) {
		// Marks the game button and its parent as selected while the popup is open.
		// ResetSelectionListener runs when the popup is dismissed.
		rotateTriangle(false);
		this.activity.eventTracker.addEvent("switch_betway", this.gameCode);
		((View) this.activity.gameButton.getParent()).setSelected(true);
		this.activity.gameButton.setSelected(true);
		if ("klpk".equals(this.betItem.getGameCategory())
				&& (view.getId() != R.id.pk_shuoming_more_wanfang)) {
			this.activity.eventTracker.addEvent("klpkdata",
					this.activity.klpkStats[2]);
		}

		// No popup is built while activity.randomBetting is true.
		if (!this.activity.randomBetting) {
			this.rulePicker = new NumberGridPopup(this.activity);
			KlpkGridAdapter adapter = new KlpkGridAdapter(this.activity);
			List modes = ((KLPKBetItem) this.betItem)
					.generateKlpk3RuleChoices();
			adapter.setData(modes,
					((KLPKBetItem) this.betItem).generateKlpk3RuleChoicesCategory());
			List<Integer> savedRules = this.activity.getMoreAwardRules();
			// Positions saved by the activity are marked only when there is at least one.
			if (savedRules.size() > 0) {
				adapter.setSelectedPositions(savedRules);
			}
			// Example: if the first group has 5 entries, rule code 7 becomes group 1 at index 2.
			int group = 0;
			int ruleIndex = this.betItem.getRuleCode();
			// rule codes past the first group index into the second group
			if (ruleIndex < ((CharSequence[]) modes.get(0)).length) {
				group = 0;
			} else {
				group = 1;
				ruleIndex -= ((CharSequence[]) modes.get(0)).length;
			}
			this.rulePicker.setPreselected(group, ruleIndex);
			this.rulePicker.setGameType(this.gameCode);
			this.rulePicker.setTextSize(14.0F);
			this.rulePicker.setTextColor(this.activity.getResources().getColorStateList(
					R.color.k3_title_button));
			this.rulePicker.setDataSource(adapter);
			this.rulePicker.setBackground(R.drawable.klpk_panel_bg);
			this.rulePicker.setSeparator(R.color.black);
			// The popup is anchored below ll_game. The item and dismiss listeners are attached
			// right after it is shown.
			this.rulePicker.show(this.activity.findViewById(R.id.ll_game));

			this.rulePicker
					.setItemListener(new GuardedRuleChangeListener(this, adapter));
			this.rulePicker.setDismissListener(
					new ResetSelectionListener(this));
		}
	}

}
