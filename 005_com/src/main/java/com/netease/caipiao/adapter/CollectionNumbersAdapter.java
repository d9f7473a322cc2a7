/*
 * Lists saved stake numbers for one game. setGroup sorts each number into supported or unsupported
 * by trying to build a BetItem from it, and keeps bets index-aligned with supported. Supported
 * rows come first, then one shared separator row, then unsupported rows. getCount, getItem and
 * getView all use this layout. Every row is disabled. A row shows the colored number and the
 * bet-way text, and supported rows also show the bet count and the total price.
 */
package com.netease.caipiao.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.types.LotteryType;
import com.netease.caipiao.types.StakeNumber;
import com.netease.caipiao.types.bet.BetItem;
import com.netease.caipiao.util.BetUtils;
import com.netease.caipiao.util.Tools;

import java.util.ArrayList;
import java.util.List;

public class CollectionNumbersAdapter extends BaseGroupAdapter<StakeNumber> {

    private String gameEn;
    /**
     * bets.get(i) is the BetItem built from supported.get(i), and getView depends on this index
     * alignment.
     */
    private ArrayList<BetItem> bets = new ArrayList<BetItem>();
    private ArrayList<StakeNumber> supported = new ArrayList<StakeNumber>();
    private ArrayList<StakeNumber> unsupported = new ArrayList<StakeNumber>();

    public CollectionNumbersAdapter(Context context, String gameEn) {
        super(context);
        this.gameEn = gameEn;
        layoutResId = R.layout.collection_number_item;
    }

    public ArrayList<BetItem> getBets() {
        return bets;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        // The separator is counted only when there are unsupported numbers, so 2 supported and 3
        // unsupported give 6 rows with the separator at index 2.
        int count = unsupported.size() + supported.size();
        if (unsupported.size() > 0) {
            count++;
        }
        return count;
    }

    @Override
    public StakeNumber getItem(int position) {
        // With 2 supported numbers, positions 0 and 1 are supported, 2 is the separator (null),
        // and 3 maps to unsupported.get(3 - 2 - 1) = unsupported.get(0).
        return position < supported.size() ? supported.get(position) : position == supported.size() ? null
                : unsupported.get(position - supported.size() - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void setGroup(List<StakeNumber> group) {
        bets.clear();
        supported.clear();
        unsupported.clear();
        if (group != null) {
            for (StakeNumber stakeNumber : group) {
                // A fresh BetItem is made for this adapter's game for each number, and a false
                // return from fromStakeNumber sends the number to unsupported.
                BetItem bet = BetItem.create(gameEn);
                if (bet.fromStakeNumber(stakeNumber)) {
                    bets.add(bet);
                    supported.add(stakeNumber);
                } else {
                    unsupported.add(stakeNumber);
                }
            }
        }
        // The base keeps the raw list as group and calls notifyDataSetChanged, so the new split is
        // drawn after the lists above are rebuilt.
        super.setGroup(group);
    }

    private View seperatorView = null;

    /**
     * The separator is inflated once and cached, and the same instance is returned every time,
     * whatever convertView is.
     */
    private View getSeperatorView() {
        if (seperatorView == null) {
            seperatorView = LayoutInflater.from(context).inflate(R.layout.collection_number_seperator, null);
        }
        return seperatorView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup paret) {
        // The separator is checked first because getItem returns null at this position.
        if (position == supported.size()) {
            return getSeperatorView();
        } else {
            ViewHolder holder;
            // The separator has no ViewHolder tag, so if it comes back as convertView it is not
            // reused for a number row.
            if (!(convertView == null || !(convertView.getTag() instanceof ViewHolder))) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(layoutResId, null);
                holder = new ViewHolder();
                holder.number = (TextView) convertView.findViewById(R.id.numbers);
                holder.betWay = (TextView) convertView.findViewById(R.id.betway);
                holder.money = (TextView) convertView.findViewById(R.id.money);

                convertView.setTag(holder);
            }

            StakeNumber stakeNumber = getItem(position);
            // Big/small odd/even numbers for ssc are shown in one fixed red color with digits
            // translated by replaceNumber, and an empty number leaves the view's text unchanged.
            if ("ssc".equals(gameEn) && "DAXIAO_DANSHUANG".equals(stakeNumber.getExtra())) {
                if (!Tools.isEmpty(stakeNumber.getNumber())) {
                    holder.number.setText(Html.fromHtml("<font color='#c4110c'>"
                            + replaceNumber(stakeNumber.getNumber()) + "</font>"));
                }
            } else {
                holder.number.setText(Html.fromHtml(BetUtils.getColoredNumber(stakeNumber.getNumber(), ":")));
            }

            String betway = "";

            if ("kl8".equals(gameEn)) {
                CharSequence[] rules = context.getResources().getTextArray(R.array.kl8_rules);
                try {
                    // For kl8 the extra is a 1-based index into kl8_rules, so "3" selects
                    // rules[2]. A non-numeric or out-of-range extra is swallowed and leaves that
                    // part empty.
                    int ruleNo = Integer.valueOf(stakeNumber.getExtra());
                    betway += (rules[ruleNo - 1]);
                } catch (Exception e) {

                }
            } else {
                betway += LotteryType.getExtraString(stakeNumber.getExtra());
            }

            // The bet-way name is appended after a space only when text is already present, so
            // there is no leading space.
            if (!Tools.isEmpty(stakeNumber.getBetway())) {
                if (!Tools.isEmpty(betway)) {
                    betway += " ";
                }
                betway += LotteryType.getBetWayString(stakeNumber.getBetway());
            }

            holder.betWay.setText(betway);

            // Only supported rows have a BetItem. With a bet count of 5 and a unitPrice of 2, the
            // money text shows 5 and then 10.
            if (position < supported.size()) {
                BetItem mBet = bets.get(position);

                holder.money.setText(mBet.getBetCount() + context.getString(R.string.bet) + " "
                        + mBet.getBetCount() * mBet.unitPrice() + context.getString(R.string.yuan));
            } else {
                holder.money.setText("");
            }

            return convertView;
        }

    }

    // 时时彩大小单双号码显示特别处理
    private String replaceNumber(String number) {
        // Digits 1, 2, 4 and 5 map to entries 1, 0, 3 and 2 of the daxiaodanshuang array, and
        // other characters are copied unchanged, so "14" becomes array[1] followed by array[3].
        StringBuilder strBuilder = new StringBuilder();
        if (!Tools.isEmpty(number)) {
            CharSequence[] array = context.getResources().getTextArray(R.array.daxiaodanshuang);
            for (int i = 0; i < number.length(); i++) {
                if (number.charAt(i) == '1') {
                    strBuilder.append(array[1]);
                } else if (number.charAt(i) == '2') {
                    strBuilder.append(array[0]);
                } else if (number.charAt(i) == '4') {
                    strBuilder.append(array[3]);
                } else if (number.charAt(i) == '5') {
                    strBuilder.append(array[2]);
                } else {
                    strBuilder.append(number.charAt(i));
                }
            }
        }
        return strBuilder.toString();
    }

    static class ViewHolder {
        TextView number;
        TextView betWay;
        TextView money;
    }
}
