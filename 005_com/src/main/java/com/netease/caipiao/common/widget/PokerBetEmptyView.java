/*
 * Empty-bet view that replaces the base detail frame with a card layout. Tapping that layout calls
 * playAnimation, which acts only when the PokerCardView is face up. It then posts a
 * PokerRandomBetTask 200 ms later, which picks a random bet on betItem and flips to two cards.
 * getBetItem returns that same betItem, so callers read the latest random bet from it.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.anim.PokerCardView;
import com.netease.caipiao.common.types.bet.BetItem;
import com.netease.caipiao.common.types.bet.KLPKBetItem;

/**
 * Empty View 快乐扑克3
 * 
 */
public class PokerBetEmptyView extends BetEmptyView {

	private Context context;
	private View pokerLayout;

	int selectedCount = 2;
	/**
	 * Filled by PokerRandomBetTask with selectedCount values before each flip.
	 */
	int[] selectedCards = new int[selectedCount];
	KLPKBetItem betItem = new KLPKBetItem();
	PokerCardView pokerView;

	public PokerBetEmptyView(Context context) {
		super(context);
		this.context = context;
		// Clearing the frame first makes the card layout replace the base content instead of
		// stacking on it.
		getDetailLayout().removeAllViews();
		View view = View.inflate(getContext(), R.layout.empty_order_poker, null);
		getDetailLayout().addView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		pokerLayout = findViewById(R.id.layout_poker);
		pokerLayout.setOnClickListener(new PokerEmptyClickListener(this));
		pokerView = new PokerCardView(context, pokerLayout);
	}

	/**
	 * Returns the card view built in the constructor; it does not inflate anything.
	 */
	public PokerCardView initView() {
		return pokerView;
	}

	@Override
	public void playAnimation() {
		if (getIsFinishAnimation()) {
			postDelayed(new PokerRandomBetTask(this), 200);
		}
	}

	@Override
	public BetItem getBetItem() {
		return betItem;
	}

	@Override
	public boolean getIsFinishAnimation() {
		return pokerView.isFaceUp();
	}

}
