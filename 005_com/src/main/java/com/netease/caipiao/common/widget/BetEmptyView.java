/*
 * Abstract base for the empty-bet placeholder views. The constructor inflates the empty_order
 * layout to fill a vertical LinearLayout. The getters look up its detail frame, note text, message
 * text and bet button by id on each call. Subclasses swap the detail frame's content and implement
 * the three abstract methods.
 */
package com.netease.caipiao.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.bet.BetItem;

/**
 * 投注为空时展示的视图基类。
 * 
 */
public abstract class BetEmptyView extends LinearLayout{

	private final Context context;

	public BetEmptyView(Context context) {
		super(context);
		this.context = context;
		// initView runs inside the constructor, so a subclass constructor can already use
		// getDetailLayout right after super().
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		View view = View.inflate(getContext(), R.layout.empty_order, null);
		addView(view, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}

	/**
	 * Each getter searches the view tree every time and returns null if the inflated layout lacks
	 * that id.
	 */
	public FrameLayout getDetailLayout() {
		return (FrameLayout) findViewById(R.id.layout_bet_detai);
	}

	public TextView getNoteView() {
		return (TextView) findViewById(R.id.tv_empty_note);
	}

	public TextView getMessageView() {
		return (TextView) findViewById(R.id.tv_empty_message);
	}

	public Button getBetButton() {
		return (Button) findViewById(com.netease.caipiao.R.id.bn_empty_order_bet);
	}
	
	/**
	 * Subclasses use getIsFinishAnimation to gate playAnimation, so a tap during a running
	 * animation is ignored.
	 */
	public abstract void playAnimation();
	public abstract BetItem getBetItem();
	public abstract boolean getIsFinishAnimation();
}
