/*
 * Binds RecentAwardType entries to rows of recent draw results for the lottery type given at
 * construction. Each row shows numbers, period and optional extra text, then styles itself by
 * type. Kuai3 types draw three dice images, and KLPK types draw three card labels in a typeface
 * loaded from assets. Some other types only get colours, heights or dividers. getNumberMinEms and
 * getPeriodMinEms set per-type minimum widths for the numbers and period columns. Views are cached
 * in a DetailViewHolder kept as the row's tag.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.RecentAwardType;
import com.netease.caipiao.common.types.bet.KLPKBetItem;
import com.netease.caipiao.common.util.StringUtils;

public class RecentAwardAdapter extends BaseListAdapter<RecentAwardType> {
    String lotteryType;

    public RecentAwardAdapter(Context context, String lotteryType) {
        super(context);
        this.lotteryType = lotteryType;
        // Loaded once per adapter and shared by the three card labels of every row.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "AmericanTypewriterStd-Med.otf");
        // Field initializers run before this body, so cardImages is already filled, and each index
        // from 0 to 3 gets its drawable.
        for (int i = 0; i < 4; i++) {
            this.cardDrawables[i] = context.getResources().getDrawable(cardImages[i]);
        }
    }

    private int layoutId2 = R.layout.period_award_item;
    Typeface typeface;
    /**
     * Indexed by the first entry of a card pair; even indices also give black text and odd ones
     * red.
     */
    private Drawable[] cardDrawables = new Drawable[4];
    /**
     * Indexed by die value minus one, so values 1 to 6 map to the six images.
     */
    private int[] diceImages = { R.drawable.dice_v1_small, R.drawable.dice_v2_small, R.drawable.dice_v3_small,
            R.drawable.dice_v4_small, R.drawable.dice_v5_small, R.drawable.dice_v6_small };
    private int[] cardImages = { R.drawable.klpk_award_card_hei, R.drawable.klpk_award_card_hong,
            R.drawable.klpk_award_card_mei, R.drawable.klpk_award_card_fang };

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        DetailViewHolder holder = null;

        if (convertView == null || !(convertView.getTag() instanceof DetailViewHolder)) {
            convertView = inflater.inflate(layoutId2, null);
            holder = new DetailViewHolder(this);
            holder.itemView = convertView.findViewById(R.id.dice_award_panel);
            holder.imageFirst = (ImageView) convertView.findViewById(R.id.dice_view1);
            holder.imageSecond = (ImageView) convertView.findViewById(R.id.dice_view2);
            holder.imageThird = (ImageView) convertView.findViewById(R.id.dice_view3);
            // statusText, winningText and timeText hold the three KLPK card labels, while
            // dateText, amountText and orderText hold the numbers, period and extra text.
            holder.statusText = (TextView) convertView.findViewById(R.id.card_view1);
            holder.winningText = (TextView) convertView.findViewById(R.id.card_view2);
            holder.timeText = (TextView) convertView.findViewById(R.id.card_view3);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_number);
            holder.amountText = (TextView) convertView.findViewById(R.id.tv_period);
            holder.orderText = (TextView) convertView.findViewById(R.id.tv_xingtai);
            holder.divider = convertView.findViewById(R.id.period_award_diliver);
            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }
        RecentAwardType item = getItem(postion);

        if ("kl8".equals(lotteryType)) {
            String temp = item.getNumberTv().trim();
            int len = temp.trim().length();
            // A trimmed numbers string of odd length 59 or more is split into two lines, dropping
            // its middle character; e.g. length 59 gives characters 0 to 28, a line break, then 30
            // to 58.
            if(len >= 59 && (len % 2) == 1) {
                holder.dateText.setText(Html.fromHtml("<small>" + temp.trim().substring(0, (len) / 2) + "<br/>"
                        + temp.trim().substring((len) / 2 + 1) + "</small>"));
            }else {
                holder.dateText.setText(Html.fromHtml("<small>" + item.getNumberTv() + "</small>"));                
            }
            holder.amountText.setText(Html.fromHtml("<small>" + item.getPeriodTv() + "</small>"));
            // The extra-text column is hidden when empty and shown again when a recycled row gets
            // text.
            if (!TextUtils.isEmpty(item.getXingtai())) {
                holder.orderText.setVisibility(View.VISIBLE);
                holder.orderText.setText(Html.fromHtml("<small>" + item.getXingtai() + "</small>"));
            } else {
                holder.orderText.setVisibility(View.GONE);
            }
        } else {
            // For other types, numbers and extra text go through Html.fromHtml, so they may carry
            // markup, while the period is plain text.
            holder.dateText.setText(Html.fromHtml(item.getNumberTv()));
            holder.amountText.setText(item.getPeriodTv());
            if (!TextUtils.isEmpty(item.getXingtai())) {
                holder.orderText.setVisibility(View.VISIBLE);
                holder.orderText.setText(Html.fromHtml(item.getXingtai()));
            } else {
                holder.orderText.setVisibility(View.GONE);
            }
        }
        // Set on every bind; e.g. "ssc" gives 4 ems for numbers and 3 for the period.
        holder.dateText.setMinEms(getNumberMinEms(lotteryType));
        holder.amountText.setMinEms(getPeriodMinEms(lotteryType));

        if (LotteryType.isKuai3(lotteryType)) {
            holder.dateText.setTextColor(context.getResources().getColor(R.color.k3_period_tc));
            holder.amountText.setTextColor(context.getResources().getColor(R.color.k3_period_tc));
            holder.divider.setBackgroundResource(R.drawable.k3_point_line);
            // Dice show only when all three values are positive; a null array or a zero value
            // hides the whole panel.
            if (item.getDiceResource() != null && item.getDiceResource()[0] > 0 && item.getDiceResource()[1] > 0
                    && item.getDiceResource()[2] > 0) {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.imageFirst.setImageResource(diceImages[item.getDiceResource()[0] - 1]);
                holder.imageSecond.setImageResource(diceImages[item.getDiceResource()[1] - 1]);
                holder.imageThird.setImageResource(diceImages[item.getDiceResource()[2] - 1]);
                // The card labels share the panel with the dice and are hidden here.
                holder.statusText.setVisibility(View.GONE);
                holder.winningText.setVisibility(View.GONE);
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        } else if (LotteryType.isKLPK(lotteryType)) {
            holder.dateText.setTextColor(0xff67a1ba);
            holder.amountText.setTextColor(0xff67a1ba);
            holder.divider.setBackgroundResource(R.drawable.klpk_point_line);
            // The panel is hidden when getDiceResource is null or any card's first entry is -1.
            if (item.getDiceResource() == null || item.getCardResource()[0][0] == -1
                    || item.getCardResource()[1][0] == -1 || item.getCardResource()[2][0] == -1) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                // The dice images share the panel and are hidden, so only the three card labels
                // show.
                holder.imageFirst.setVisibility(View.GONE);
                holder.imageSecond.setVisibility(View.GONE);
                holder.imageThird.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.winningText.setVisibility(View.VISIBLE);
                holder.timeText.setVisibility(View.VISIBLE);
                holder.statusText.setTypeface(typeface);
                // Each card is a pair. Entry 0 picks the drawable on the left of the text and the
                // text colour, and entry 1 indexes KLPKBetItem.NORMAL for the label; e.g. {1, k}
                // draws the second card drawable with red text NORMAL[k].
                holder.statusText.setCompoundDrawablesWithIntrinsicBounds(cardDrawables[item.getCardResource()[0][0]],
                        null, null, null);
                holder.statusText.setText(KLPKBetItem.NORMAL[item.getCardResource()[0][1]]);
                if(item.getCardResource()[0][0] % 2 == 0) {
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.pk_black));
                }else {
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.pk_red));
                }
                
                holder.winningText.setTypeface(typeface);
                holder.winningText.setCompoundDrawablesWithIntrinsicBounds(cardDrawables[item.getCardResource()[1][0]],
                        null, null, null);
                holder.winningText.setText(KLPKBetItem.NORMAL[item.getCardResource()[1][1]]);
                if(item.getCardResource()[1][0] % 2 == 0) {
                    holder.winningText.setTextColor(context.getResources().getColor(R.color.pk_black));
                }else {
                    holder.winningText.setTextColor(context.getResources().getColor(R.color.pk_red));
                }

                holder.timeText.setTypeface(typeface);
                holder.timeText.setCompoundDrawablesWithIntrinsicBounds(cardDrawables[item.getCardResource()[2][0]],
                        null, null, null);
                holder.timeText.setText(KLPKBetItem.NORMAL[item.getCardResource()[2][1]]);
                if(item.getCardResource()[2][0] % 2 == 0) {
                    holder.timeText.setTextColor(context.getResources().getColor(R.color.pk_black));
                }else {
                    holder.timeText.setTextColor(context.getResources().getColor(R.color.pk_red));
                }
            }
        } else if ("kuai2".equals(lotteryType)) {
            holder.dateText.setTextColor(context.getResources().getColor(R.color.k3_period_tc));
            holder.amountText.setTextColor(context.getResources().getColor(R.color.k3_period_tc));
            holder.divider.setBackgroundResource(R.drawable.k3_point_line);
        } else if ("kl8".equals(lotteryType)) {
            // Reached only when the type matched none of the earlier branches.
            holder.amountText.setHeight(StringUtils.dipToPx(context, 40));
            holder.dateText.setHeight(StringUtils.dipToPx(context, 40));
            holder.orderText.setHeight(StringUtils.dipToPx(context, 40));
            holder.amountText.setTextColor(0xff000000);
            holder.dateText.setTextColor(0xff000000);
            holder.orderText.setTextColor(0xff000000);
        }

        return convertView;
    }

    /**
     * Tests run in order, and a type matching none of them gets 0 ems.
     */
    public static int getNumberMinEms(String lotteryType) {
        int minEms = 0;

        if ("x3d".equals(lotteryType) || "pl3".equals(lotteryType)) {
            minEms = 3;
        } else if ("ssc".equals(lotteryType) || "jxssc".equals(lotteryType)) {
            minEms = 4;
        } else if (LotteryType.isY11(lotteryType)) {
            minEms = 7;
        } else if (LotteryType.isKuai3(lotteryType)) {
            minEms = 2;
        } else if ("kuai2".equals(lotteryType)) {
            minEms = 3;
        } else if (LotteryType.isFeiyu(lotteryType)) {
            minEms = 3;
        } else if ("kl8".equals(lotteryType)) {
            minEms = 10;
        } else if (LotteryType.isKLC(lotteryType)) {
            minEms = 7;
        }
        return minEms;
    }

    /**
     * Three ems for the listed types and two for any other type.
     */
    private int getPeriodMinEms(String lotteryType) {
        int minEms = 0;

        if (LotteryType.isFeiyu(lotteryType) || "ssc".equals(lotteryType) || "pl3".equals(lotteryType)
                || "x3d".equals(lotteryType) || "kuai2".equals(lotteryType)
                || "pl5".equals(lotteryType) || "qlc".equals(lotteryType)
                || "qxc".equals(lotteryType) || "kl8".equals(lotteryType)) {
            minEms = 3;
        } else {
            minEms = 2;
        }
        return minEms;
    }

}
