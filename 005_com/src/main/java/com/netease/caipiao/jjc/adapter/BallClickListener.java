/*
 * Click handler for one of the three result toggles on a ConfirmAdapter row. It adds or removes
 * its ball value in that group's chosen list on the bet item and keeps the adapter's count of
 * groups with any selection in step. It then notifies the adapter's BallChangeListener.
 */
package com.netease.caipiao.jjc.adapter;

import android.view.View;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Collections;

class BallClickListener implements View.OnClickListener {
	
	private final int groupIndex;
	private final int ballValue;
	final ConfirmAdapter parent;
	
	public BallClickListener(ConfirmAdapter parent, int groupIndex, int ballValue) {
		this.parent = parent;
		this.groupIndex = groupIndex;
		this.ballValue = ballValue;
	}
	
	@Override
	public void onClick(View v) {
		if (v instanceof ToggleButton) {
			ArrayList<Integer> chosenBalls = parent.betItem.getChosenBalls(groupIndex);
			boolean chosen = ((ToggleButton) v).isChecked();
			if (chosen) {
				if (!chosenBalls.contains(ballValue)) {
					// Only the first ball in an empty group counts the group; for football_9,
					// moving from 8 to 9 chosen groups sets allNineChosen and refreshes.
					if (chosenBalls.size() == 0) {
						parent.chosenCount++;
						if ("football_9".equals(parent.betItem.getGameEn())) {
							parent.allNineChosen = parent.chosenCount >= 9;
							if (parent.allNineChosen) {
								parent.refresh();
							}
						}
					}
					chosenBalls.add(ballValue);
				}
			} else {
				if (chosenBalls.contains(ballValue)) {
					// The Integer cast makes remove drop the value rather than the element at that
					// index.
					chosenBalls.remove((Integer) ballValue);
					if (chosenBalls.size() == 0) {
						parent.chosenCount--;
						if ("football_9".equals(parent.betItem.getGameEn())) {
							parent.allNineChosen = parent.chosenCount >= 9;
							// Refreshes only when the count falls from 9 to 8, the reverse of the
							// crossing above.
							if (parent.chosenCount == 8) {
								parent.refresh();
							}
						}
					}
				}
			}
			parent.betItem.setChosenBalls(chosenBalls, groupIndex);
			/* 排序，按投注号码从小到大的顺序。 */
			Collections.sort(chosenBalls);
			if (parent.listener != null) {
				parent.listener.onBallChanged(groupIndex, ballValue, chosen);
			}
		}
	}
}
