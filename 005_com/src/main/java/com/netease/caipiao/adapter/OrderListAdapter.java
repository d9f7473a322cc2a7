/*
 * Binds lottery orders to recycled list rows, each row's views cached in a ViewHolder kept in the
 * view's tag. getView validates the position, reuses or inflates the row, shows the game's display
 * name, resets the progress and icon visibility and calls fillWidget. fillWidget picks one of
 * three fill methods by the order's type code. Each fill method writes the info, time and money
 * lines, then maps the order's status codes to an icon, a status text and a remark. It uses the
 * group, inflater, context, layoutResId and lastItem fields that BaseGroupAdapter supplies.
 */
package com.netease.caipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.order.FollowOrder;
import com.netease.caipiao.types.order.GroupOrder;
import com.netease.caipiao.types.order.LotteryOrder;

import java.util.ArrayList;

/**
 * Adapter over LotteryOrder items; the concrete subtype of each item must match its type code,
 * because fillWidget casts on that code.
 */
public class OrderListAdapter extends BaseGroupAdapter<LotteryOrder> {

    /**
     * Only sets the row layout; the data comes later through setGroup, or through the other
     * constructor.
     */
    public OrderListAdapter(Context context) {
        super(context);
        layoutResId = R.layout.my_order_item;
    }

    /**
     * Chains to the one-argument constructor first, so layoutResId is set before the data is
     * attached.
     */
    public OrderListAdapter(Context context, ArrayList<LotteryOrder> data) {
        this(context);
        setGroup(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null group or any position outside 0..size-1 returns lastItem unbound; for example,
        // position == size with 5 orders yields lastItem rather than calling getItem(5).
        if (group == null || position >= group.size() || position < 0) return lastItem;

        ViewHolder holder = null;
        // A recycled view whose tag is not a ViewHolder, such as lastItem coming back as
        // convertView, is inflated again instead of being cast, which would throw
        // ClassCastException.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            // Inflated with a null parent, so the row is not attached here; the list view attaches
            // the returned view itself.
            convertView = inflater.inflate(layoutResId, null);
            holder = new ViewHolder();
            holder.gameName = (TextView) convertView.findViewById(R.id.game_name);
            holder.info = (TextView) convertView.findViewById(R.id.info);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.moneyRemark = (TextView) convertView.findViewById(R.id.money_remark);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.statusRemark = (TextView) convertView.findViewById(R.id.status_remark);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon);
            holder.progress = convertView.findViewById(R.id.progress);
            // The holder is stored as the tag so later binds of this row skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LotteryOrder order = getItem(position);

        // Turns the order's game code into a display name through LotteryType, using the adapter's
        // context.
        String strGame = LotteryType.getGameStrByGameEn(context, order.getGameEn());
        // Rows are recycled, and group orders may have shown the progress view in place of the
        // icon. Hide it and show the icon before every bind so normal and follow rows never keep it.
        holder.progress.setVisibility(View.GONE);
        holder.statusIcon.setVisibility(View.VISIBLE);
        holder.gameName.setText(strGame);
        // The fill method must run after the visibility reset above, because fillGroupOrder may
        // hide the icon again and show the progress view.
        fillWidget(holder, order);
        return convertView;
    }

    // order type 1: normal, 2: follow, 3: group
    protected void fillWidget(ViewHolder view, LotteryOrder order) {
        // A type 1 order is bound as a plain LotteryOrder with no cast; any code other than 1, 2
        // or 3 binds nothing more, so a reused row keeps its earlier info, time, money and status
        // texts.
        if (order.getType() == 1) {
            fillNormalOrder(view, order);
        } else if (order.getType() == 3) {
            // A type 3 order must really be a GroupOrder, or this cast throws ClassCastException.
            fillGroupOrder(view, (GroupOrder) order);
        } else if (order.getType() == 2) {
            // A type 2 order must really be a FollowOrder, or this cast throws ClassCastException.
            fillFollowOrder(view, (FollowOrder) order);
        }
    }

    /**
     * Fills a plain order. The info line is the period plus a period suffix, and the time is
     * shortened by formatTime. The status area follows order.getStatus(), and status 6 is split
     * further by getPrizeStatus().
     */
    protected void fillNormalOrder(ViewHolder view, LotteryOrder order) {

        view.info.setText(order.getPeriod() + context.getString(R.string.period));
        String time = order.getCreateTime();
        time = formatTime(time);
        view.time.setText(context.getString(R.string.bet_time) + time);
        view.money.setText(context.getString(R.string.symbol_rmb) + order.getAmount());
        // Default remark for the money line; status 0 and status 4 replace it with the to-pay text
        // below.
        view.moneyRemark.setText(R.string.money_paid);
        // The colors go back to black and golden on every bind because only the prize branches
        // switch to prize_color; without this a recycled row would keep a winning row's colors.
        view.status.setTextColor(context.getResources().getColor(R.color.black));
        view.statusRemark.setTextColor(context.getResources().getColor(R.color.golden));

        // Status 0 shows the unpay strings, 4 the closed ones, 1 or 2 the waiting ones, 6 the draw
        // result and 5 the refund; any other value leaves the icon and status texts from the row's
        // previous bind.
        int status = order.getStatus();
        if (status == 0) {
            view.statusIcon.setImageResource(R.drawable.order_unpay_icon);
            view.moneyRemark.setText(R.string.money_to_pay);
            view.status.setText(context.getString(R.string.unpay));
            view.statusRemark.setText(context.getString(R.string.please_pay));
        } else if (status == 4) {
            view.statusIcon.setImageResource(R.drawable.order_close_icon);
            view.moneyRemark.setText(R.string.money_to_pay);
            view.status.setText(context.getString(R.string.closed));
            view.statusRemark.setText(context.getString(R.string.unpay));
        } else if (status == 1
                || status == 2) {
            view.statusIcon.setImageResource(R.drawable.order_wait_icon);
            view.status.setText(context.getString(R.string.symbol_waiting));
            view.statusRemark.setText(context.getString(R.string.betting));
        } else if (status == 6) {
            // Prize 0 shows the undrawn texts, 1 the unprize texts, 2 the bonus with the
            // small-prize remark, and 3 or 4 the bonus with the large-prize remark; other values
            // leave the icon and status texts unchanged.
            int prize = order.getPrizeStatus();
            if (prize == 0) {
                view.statusIcon.setImageResource(R.drawable.order_wait_icon);
                view.status.setText(context.getString(R.string.undrawn));
                view.statusRemark.setText(context.getString(R.string.bet_success));
            } else if (prize == 1) {
                view.statusIcon.setImageResource(R.drawable.order_unprize_icon);
                view.status.setText(context.getString(R.string.unprize));
                view.statusRemark.setText(context.getString(R.string.bet_success));
            } else if (prize == 2) {
                view.statusIcon.setImageResource(R.drawable.order_prize_icon);
                // The bonus is shown after the currency symbol, in the prize color set just below.
                view.status.setText(context.getString(R.string.symbol_rmb) + order.getBonus());
                view.statusRemark.setText(context.getString(R.string.small_prize_remark));
                view.status.setTextColor(context.getResources().getColor(R.color.prize_color));
                view.statusRemark.setTextColor(context.getResources().getColor(R.color.prize_color));
            } else if (prize == 3
                    || prize == 4) {
                view.statusIcon.setImageResource(R.drawable.order_prize_icon);
                view.status.setText(context.getString(R.string.symbol_rmb) + order.getBonus());
                view.statusRemark.setText(context.getString(R.string.large_prize));
                view.status.setTextColor(context.getResources().getColor(R.color.prize_color));
                view.statusRemark.setTextColor(context.getResources().getColor(R.color.prize_color));
            }
        } else if (status == 5) {
            view.statusIcon.setImageResource(R.drawable.order_refund_icon);
            view.status.setText(context.getString(R.string.refunded));
            view.statusRemark.setText(context.getString(R.string.bet_fail));
        }
    }

    /**
     * Fills a group-buy order. The info line names the creator, and the money remark shows the
     * shares bought, built as already_buy + getPiecesBuy() + piece, so 3 shares reads already_buy,
     * then 3, then the piece suffix.
     */
    protected void fillGroupOrder(ViewHolder view, GroupOrder order) {

        view.info.setText(context.getString(R.string.creater) + order.getCreater());
        String time = order.getCreateTime();
        time = formatTime(time);
        view.time.setText(context.getString(R.string.bet_time) + time);
        view.money.setText(context.getString(R.string.symbol_rmb) + order.getAmount());
        view.moneyRemark.setText(context.getString(R.string.already_buy)
                + order.getPiecesBuy() + context.getString(R.string.piece));

        // Same color reset as in fillNormalOrder, so prize_color from an earlier bind does not
        // carry over.
        view.status.setTextColor(context.getResources().getColor(R.color.black));
        view.statusRemark.setTextColor(context.getResources().getColor(R.color.golden));

        // Repeats getView's reset, so this protected method leaves a consistent icon and progress
        // state even when it is called on its own.
        view.statusIcon.setVisibility(View.VISIBLE);
        view.progress.setVisibility(View.GONE);
        // Two codes drive the branches below: the participation status picks the outer branch and
        // the group-buy status picks within it.
        int groupStatus = order.getGroupbuyStatus();
        int status = order.getParticipateStatus();
        // For an unpaid participation, group status 1 or 2 still asks for payment; every other
        // group status shows the order as closed.
        if (status == 0) {
            if (groupStatus == 1 ||
                    groupStatus == 2) {
                view.statusIcon.setImageResource(R.drawable.order_unpay_icon);
                view.moneyRemark.setText(R.string.money_to_pay);
                view.status.setText(context.getString(R.string.unpay));
                view.statusRemark.setText(context.getString(R.string.please_pay));
            } else {
                view.statusIcon.setImageResource(R.drawable.order_close_icon);
                view.moneyRemark.setText(R.string.money_to_pay);
                view.status.setText(context.getString(R.string.closed));
                view.statusRemark.setText(context.getString(R.string.unpay));
            }
        } else if (status == 3) {
            view.statusIcon.setImageResource(R.drawable.order_close_icon);
            view.moneyRemark.setText(R.string.money_to_pay);
            view.status.setText(context.getString(R.string.closed));
            view.statusRemark.setText(context.getString(R.string.unpay));
        } else if (status == 1) {
            if (groupStatus == 1 ||
                    groupStatus == 2) {
                // The icon and the progress view share one slot, so the icon is hidden while the
                // completion percent is shown.
                view.statusIcon.setVisibility(View.GONE);
                view.progress.setVisibility(View.VISIBLE);
                // progressText is looked up inside the progress view on each bind rather than
                // cached in the ViewHolder.
                TextView textView = (TextView) view.progress.findViewById(R.id.progressText);
                textView.setText(order.getPercent());
                view.status.setText(context.getString(R.string.symbol_waiting));
                view.statusRemark.setText(context.getString(R.string.waiting_for_group_success));
            } else if (groupStatus == 3) {
                view.statusIcon.setImageResource(R.drawable.order_wait_icon);
                view.status.setText(context.getString(R.string.symbol_waiting));
                view.statusRemark.setText(context.getString(R.string.no_left));
            } else if (groupStatus == 4
                    || groupStatus == 10) {
                view.statusIcon.setImageResource(R.drawable.order_refund_icon);
                view.status.setText(context.getString(R.string.all_refunded));
                view.statusRemark.setText(context.getString(R.string.lack_of_participants));
            } else if (groupStatus == 9) {
                view.statusIcon.setImageResource(R.drawable.order_refund_icon);
                view.status.setText(context.getString(R.string.all_refunded));
                view.statusRemark.setText(context.getString(R.string.part_fail));
            } else {
                view.statusIcon.setImageResource(R.drawable.order_wait_icon);
                view.status.setText(context.getString(R.string.undrawn));
                view.statusRemark.setText(context.getString(R.string.bet_success));
            }
        } else if (status == 5) {
            if (groupStatus == 1 ||
                    groupStatus == 2) {
                view.statusIcon.setVisibility(View.GONE);
                view.progress.setVisibility(View.VISIBLE);
                TextView textView = (TextView) view.progress.findViewById(R.id.progressText);
                textView.setText(order.getPercent());
                view.status.setText(context.getString(R.string.symbol_waiting));
                view.statusRemark.setText(context.getString(R.string.waiting_for_group_success));
            } else if (groupStatus == 3) {
                view.statusIcon.setImageResource(R.drawable.order_wait_icon);
                view.status.setText(context.getString(R.string.symbol_waiting));
                view.statusRemark.setText(context.getString(R.string.no_left));
            } else {
                int prize = order.getPrizeStatus();
                if (prize == 1) {
                    view.statusIcon.setImageResource(R.drawable.order_unprize_icon);
                    view.status.setText(context.getString(R.string.unprize));
                    view.statusRemark.setText(context.getString(R.string.bet_success));
                } else if (prize == 2) {
                    view.statusIcon.setImageResource(R.drawable.order_prize_icon);
                    view.status.setText(context.getString(R.string.symbol_rmb) + order.getBonus());
                    view.statusRemark.setText(context.getString(R.string.small_prize_remark));
                    view.status.setTextColor(context.getResources().getColor(R.color.prize_color));
                    view.statusRemark.setTextColor(context.getResources().getColor(R.color.prize_color));
                } else if (prize == 3
                        || prize == 4) {
                    view.statusIcon.setImageResource(R.drawable.order_prize_icon);
                    view.status.setText(context.getString(R.string.symbol_rmb) + order.getBonus());
                    view.statusRemark.setText(context.getString(R.string.large_prize));
                    view.status.setTextColor(context.getResources().getColor(R.color.prize_color));
                    view.statusRemark.setTextColor(context.getResources().getColor(R.color.prize_color));
                } else {
                    view.statusIcon.setImageResource(R.drawable.order_wait_icon);
                    view.status.setText(context.getString(R.string.undrawn));
                    view.statusRemark.setText(context.getString(R.string.bet_success));
                }
            }
        } else if (status == 6) {
            int prize = order.getPrizeStatus();
            if (prize == 2) {
                view.statusIcon.setImageResource(R.drawable.order_prize_icon);
                view.status.setText(context.getString(R.string.symbol_rmb) + order.getBonus());
                view.statusRemark.setText(context.getString(R.string.small_prize_remark));
                view.status.setTextColor(context.getResources().getColor(R.color.prize_color));
                view.statusRemark.setTextColor(context.getResources().getColor(R.color.prize_color));
            } else if (prize == 3
                    || prize == 4) {
                view.statusIcon.setImageResource(R.drawable.order_prize_icon);
                view.status.setText(context.getString(R.string.symbol_rmb) + order.getBonus());
                view.statusRemark.setText(context.getString(R.string.large_prize));
                view.status.setTextColor(context.getResources().getColor(R.color.prize_color));
                view.statusRemark.setTextColor(context.getResources().getColor(R.color.prize_color));
            } else {
                view.statusIcon.setImageResource(R.drawable.order_unprize_icon);
                view.status.setText(context.getString(R.string.unprize));
                view.statusRemark.setText(context.getString(R.string.bet_success));
            }
        } else if (status == 4) {
            view.statusIcon.setImageResource(R.drawable.order_refund_icon);
            view.status.setText(context.getString(R.string.all_refunded));
            if (order.isAward()) {
                view.statusIcon.setImageResource(R.drawable.order_prize_icon);
                view.status.setText(context.getString(R.string.symbol_rmb) + order.getBonus());
                view.statusRemark.setText(context.getString(R.string.small_prize_remark));
                view.status.setTextColor(context.getResources().getColor(R.color.prize_color));
                view.statusRemark.setTextColor(context.getResources().getColor(R.color.prize_color));
            } else if (groupStatus == 4
                    || groupStatus == 10) {
                view.statusRemark.setText(context.getString(R.string.lack_of_participants));
            } else {
                view.statusRemark.setText(context.getString(R.string.part_fail));
            }
        }
    }

    // Cuts the first five characters and, for strings longer than 16, the last three
    private String formatTime(String time) {
        // Example: a 19-character value keeps indexes 5 to 15, 11 characters; a value of exactly
        // 16 keeps the same span through the else branch. A value shorter than 5 characters makes
        // substring throw StringIndexOutOfBoundsException, and a null value throws
        // NullPointerException.
        if (time.length() > 16)
            return time.substring(5, time.length() - 3);
        else return time.substring(5, time.length());
    }

    /**
     * Fills a follow order. The info line states whether following stops on a prize (follow mode
     * 1) or at expiry (any other mode), and the money remark shows periods done out of the total.
     */
    protected void fillFollowOrder(ViewHolder view, FollowOrder order) {

        if (order.getFollowMode() == 1) {
            view.info.setText(context.getString(R.string.follow_stop_after_prize));
        } else {
            view.info.setText(context.getString(R.string.follow_stop_after_expire));
        }
        String time = order.getCreateTime();
        time = formatTime(time);
        view.time.setText(context.getString(R.string.follow_time) + time);
        view.money.setText(context.getString(R.string.symbol_rmb) + order.getAmount());
        // With 3 periods done out of 10, the text reads follow_done, 3, period, "/", total, 10,
        // period, joined without spaces.
        String periodInfo = context.getString(R.string.follow_done) + order.getPeriodDone()
                + context.getString(R.string.period) + "/" + context.getString(R.string.total) + order.getTotalPeriod() + context.getString(R.string.period);
        view.moneyRemark.setText(periodInfo);
        view.status.setTextColor(context.getResources().getColor(R.color.black));
        view.statusRemark.setTextColor(context.getResources().getColor(R.color.golden));

        int status = order.getStatus();
        // Status 0 replaces the period progress with the to-pay remark and shows the unpay texts.
        if (status == 0) {
            view.moneyRemark.setText(R.string.money_to_pay);
            view.statusIcon.setImageResource(R.drawable.order_unpay_icon);
            view.status.setText(context.getString(R.string.unpay));
            view.statusRemark.setText(context.getString(R.string.please_pay));
        } else if (status == 2
                || status == 1) {
            if (order.isAward()) {
                view.statusIcon.setImageResource(R.drawable.order_follow_prize_icon);
                view.status.setText(context.getString(R.string.symbol_rmb) + order.getBonus());
                view.statusRemark.setText(context.getString(R.string.small_prize_remark));
                view.status.setTextColor(context.getResources().getColor(R.color.prize_color));
                view.statusRemark.setTextColor(context.getResources().getColor(R.color.prize_color));
            } else {
                view.statusIcon.setImageResource(R.drawable.order_follow_unprize_icon);
                view.status.setText(context.getString(R.string.undrawn));
                view.statusRemark.setText(context.getString(R.string.following));
            }
        } else if (status == 3) {
            String periodInfo1 = context.getString(R.string.follow_done) + order.getPeriodDone()
                    + context.getString(R.string.period) + "/" + context.getString(R.string.done);
            view.moneyRemark.setText(periodInfo1);
            if (order.isAward()) {
                view.statusIcon.setImageResource(R.drawable.order_prize_icon);
                view.status.setText(context.getString(R.string.symbol_rmb) + order.getBonus());
                view.statusRemark.setText(context.getString(R.string.small_prize_remark));
                view.status.setTextColor(context.getResources().getColor(R.color.prize_color));
                view.statusRemark.setTextColor(context.getResources().getColor(R.color.prize_color));
            } else if (order.getPeriodDone() > 0) {
                view.statusIcon.setImageResource(R.drawable.order_unprize_icon);
                view.status.setText(context.getString(R.string.unprize));
                view.statusRemark.setText(context.getString(R.string.bet_success));
            } else {
                view.statusIcon.setImageResource(R.drawable.order_close_icon);
                view.status.setText(context.getString(R.string.closed));
                view.statusRemark.setText(context.getString(R.string.unpay));
            }
        } else if (status == 4) {
            if (order.isAward()) {
                view.statusIcon.setImageResource(R.drawable.order_prize_icon);
                view.status.setText(context.getString(R.string.symbol_rmb) + order.getBonus());
                view.statusRemark.setText(context.getString(R.string.small_prize_remark));
                view.status.setTextColor(context.getResources().getColor(R.color.prize_color));
                view.statusRemark.setTextColor(context.getResources().getColor(R.color.prize_color));
            } else if (order.getPeriodDone() > 0) {
                view.statusIcon.setImageResource(R.drawable.order_unprize_icon);
                view.status.setText(context.getString(R.string.unprize));
                view.statusRemark.setText(context.getString(R.string.partial_canceled));
            } else {
                view.statusIcon.setImageResource(R.drawable.order_close_icon);
                view.status.setText(context.getString(R.string.closed));
                view.statusRemark.setText(context.getString(R.string.unpay));
            }
        }
    }

    /**
     * One holder per inflated row, saved as the row's tag. progress is a plain View because it is
     * a container whose progressText child is looked up on each bind.
     */
    protected static class ViewHolder {
        TextView gameName;
        TextView info;
        TextView time;
        TextView money;
        TextView moneyRemark;
        TextView status;
        TextView statusRemark;
        ImageView statusIcon;
        View progress;
    }
}
