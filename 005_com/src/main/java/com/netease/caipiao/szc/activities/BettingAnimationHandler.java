/*
 * Applies the results of the ball-picking animations to the BettingActivity's chosen balls,
 * switching on the message's what code. Codes 0 and 2 append a finished result. Codes 1 and 3
 * first clear the current pick and its checked views. Code 1 either records ball positions for the
 * GL animation or, when that view cannot start, applies the results at once. Results come from the
 * static arrays in ZPAnimationScreen and CardPatternTable. Code 4 only advances the mibao flipper.
 */
package com.netease.caipiao.szc.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jalvatia.glsurfaceView.klpk.CardPatternTable;
import com.jalvatia.glsurfaceView.utils.ZPAnimationScreen;
import com.netease.caipiao.R;
import com.netease.caipiao.common.widget.BetView;
import com.netease.caipiao.common.widget.PKBetView;
import com.netease.caipiao.szc.bet.Kuai2BetPanel;

/**
 * Applies the results of the number-picking animations.
 */
class BettingAnimationHandler extends Handler {

	final BettingActivity activity;

	BettingAnimationHandler(BettingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every branch except 1's position setup and 4 clears randomBetting before adding balls,
		// so the random-bet flag drops once results land.
		switch (msg.what) {
			// Appends the first circleNummber entries of RESULTS; the chosen list is not cleared
			// here, so it relies on an earlier clear.
			case 0:
				activity.randomBetting = false;
				for (int i = 0; i < ZPAnimationScreen.circleNummber; i++) {
					activity.betItem.getChosenBalls(0).add(ZPAnimationScreen.RESULTS[i]);
				}
				activity.refreshChosenBalls();
				break;
			case 1:
				try {
					// The slider is collapsed only when its state is not 0.
					if (activity.sliderView.getState() != 0) {
						activity.sliderView.collapse(false);
					}
					activity.betItem.getChosenBalls(0).clear();
					BetView view = (BetView) activity.betPanel.itemViews[0].findViewById(R.id.choose_panel);
					view.clearChecked();
					// When initElements succeeds, each ball's screen location goes into POSITIONS.
					// x is the ball's horizontal centre and y is the negated top. For example, a
					// 40px-wide ball at (100, 300) gives (120, -300).
					if (((Kuai2BetPanel) activity.betPanel).glView.initElements()) {
						int[] coord = new int[2];
						for (int i = 0; i < ZPAnimationScreen.typeNumber; i++) {
							View ballView = view.getBallView(i);
							ballView.getLocationOnScreen(coord);
							ZPAnimationScreen.POSITIONS[i][0] = (float) coord[0] + ballView.getWidth() / 2.0F;
							ZPAnimationScreen.POSITIONS[i][1] = -coord[1];
						}
						((Kuai2BetPanel) activity.betPanel).glView.resize();
					} else {
						// initElements returned false, so the results are applied right away
						// instead of animating.
						activity.randomBetting = false;
						for (int i = 0; i < ZPAnimationScreen.circleNummber; i++) {
							activity.betItem.getChosenBalls(0).add(ZPAnimationScreen.RESULTS[i]);
						}
						activity.refreshChosenBalls();
					}
				} catch (Exception e) {
					// On any exception only randomBetting is reset; the chosen balls stay cleared.
					activity.randomBetting = false;
				}
				break;
			case 2:
				activity.randomBetting = false;
				// Row 1 holds a count at index 3 with values from index 4, so a count of 2 reads
				// [1][4] and [1][5].
				for (int i = 0; i < CardPatternTable.table[1][3]; i++) {
					activity.betItem.getChosenBalls(0).add(CardPatternTable.table[1][i + 4]);
				}
				activity.refreshChosenBalls();
				break;
			case 3:
				if (activity.sliderView.getState() != 0) {
					activity.sliderView.collapse(false);
				}
				activity.betItem.getChosenBalls(0).clear();
				PKBetView p = (PKBetView) activity.betPanel.itemViews[0].findViewById(R.id.choose_panel);
				p.uncheckAll();
				// The table is refilled for the current rule before reading. Here the count sits
				// at [1][6] and values start at index 7.
				CardPatternTable.fillTable(activity.betItem.getRuleCode(), CardPatternTable.table);
				activity.randomBetting = false;
				for (int i = 0; i < CardPatternTable.table[1][6]; i++) {
					activity.betItem.getChosenBalls(0).add(CardPatternTable.table[1][i + 7]);
				}
				activity.refreshChosenBalls();
				break;
			case 4:
				activity.mibaoFlipper.showNext();
				// Queues another what 4 on mainHandler 5000 ms later.
				activity.mainHandler.sendEmptyMessageDelayed(4, 5000);
				break;
		}
	}

}
