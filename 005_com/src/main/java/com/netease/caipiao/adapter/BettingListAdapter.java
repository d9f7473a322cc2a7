/*
 * Shows each BetItem as a single-line ball view with a delete button. Views are recycled through a
 * ViewHolder stored in the row's tag. Each bind attaches a fresh OnTouch carrying the row position
 * and the current listener to both the ball view and the delete button. A click looks up the bet
 * by that position and reports OP_MODE_DELETE for the delete button and OP_MODE_EDIT for the ball
 * view.
 */
package com.netease.caipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.netease.caipiao.R;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.widget.ChosenBallsView;

public class BettingListAdapter extends BaseGroupAdapter<BetItem> {
    private onBetItemListener touchListener;
    public static final int OP_MODE_DELETE = 0;
    public static final int OP_MODE_EDIT = 1;

    public interface onBetItemListener {
        void onTouchEvent(View v, BetItem bet, int op);
    }

    public BettingListAdapter(Context context) {
        super(context);
        layoutResId = R.layout.editable_betting_item;
    }

    public void setTouchListener(onBetItemListener listener) {
        this.touchListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paret) {
        ViewHolder holder;
        // A view is reused only when its tag is a ViewHolder, and any other view is replaced by a
        // fresh inflation.
        if (!(convertView == null || !(convertView.getTag() instanceof ViewHolder))) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(layoutResId, null);
            holder = new ViewHolder();
            holder.chosenView = (ChosenBallsView) convertView.findViewById(R.id.chosen_result);
            holder.delete = (Button) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        }

        BetItem item = getItem(position);
        holder.chosenView.setSingleLine(true);
        holder.chosenView.setOnlyNumber(false);
        holder.chosenView.setChosenResult(item);
        // Uneditable random bets disable the ball view, and a disabled Android view does not
        // deliver clicks, so no edit event fires for them.
        holder.chosenView.setEnabled(!item.isUneditableRandom());
        // A new listener is attached on every bind so a recycled row reports its current position,
        // not the one it was first built for.
        holder.delete.setOnClickListener(new OnTouch(position, touchListener));
        holder.chosenView.setOnClickListener(new OnTouch(position, touchListener));

        return convertView;
    }

    private final class OnTouch implements View.OnClickListener {
        public onBetItemListener touchListener;
        public int position;

        public OnTouch(int pos, onBetItemListener listener) {
            this.position = pos;
            this.touchListener = listener;
        }

        @Override
        public void onClick(View v) {
            // The item is read at click time, so it reflects the group as it is then, and is null
            // if the position is now past the end.
            BetItem bet = getItem(position);
            if (touchListener != null) {
                // The operation is chosen by the clicked view's id: R.id.delete gives
                // OP_MODE_DELETE and anything else gives OP_MODE_EDIT.
                touchListener.onTouchEvent(v, bet, v.getId() == R.id.delete ? OP_MODE_DELETE : OP_MODE_EDIT);
            }
        }
    }

    static class ViewHolder {
        ChosenBallsView chosenView;
        Button delete;
    }
}
