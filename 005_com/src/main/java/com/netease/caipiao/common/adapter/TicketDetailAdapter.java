/*
 * Renders each ticket of an order as a row with an HTML print status, a prize line, up to ten
 * stake-number lines and a see-all hint for longer tickets. getView resizes the row's number
 * container to the capped count, then fills each line with getNumberPickingText. That method
 * brackets the play label from appendPlayText and adds the number formatted by AwardDisplayUtil
 * plus the multiple. The package-visible awardNumber, gameType and orderId fields are shared with
 * SeeAllClickListener, which reads them when the hint is tapped.
 */
package com.netease.caipiao.common.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.services.model.NumberPickingModel;
import com.netease.caipiao.common.services.model.TicketMessageModel;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.AwardDisplayUtil;

public class TicketDetailAdapter extends BaseListAdapter<TicketMessageModel> {
    /**
     * Null until setAwardNumber is called; handed to the number formatter for every line and to
     * the see-all screen.
     */
    String awardNumber;
    String gameType;
    String orderId;
    /**
     * Loaded once in the constructor and applied only to KLPK number lines.
     */
    private Typeface typeface;

    public TicketDetailAdapter(Context context, String gameType, String orderId) {
        super(context);
        this.gameType = gameType;
        this.orderId = orderId;
        typeface = Typeface.createFromAsset(context.getAssets(), "AmericanTypewriterStd-Med.otf");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        TicketDetailViewHolder holder;

        // A reused view is taken to carry a TicketDetailViewHolder tag, since it is cast without a
        // check.
        if (view == null) {
            holder = new TicketDetailViewHolder();
            view = inflater.inflate(R.layout.ticket_detail_list_item, null);
            holder.statusText = (TextView) view.findViewById(R.id.make_ticket_status_tv);
            holder.winningText = (TextView) view.findViewById(R.id.winning_status_tv);
            holder.numbersLayout = (LinearLayout) view.findViewById(R.id.choose_number_detail_list);
            holder.numbersLayout.removeAllViews();
            // Capped at ten: a ticket with 25 numbers gets 10 lines and the see-all hint.
            int count = items.get(position).getSnCount();
            // 最多显示10条号码，多余注数通过“查看全部”入口查看
            if (items.get(position).getSnCount() > 10)
                count = 10;
            for (int i = 0; i < count; i++)
                holder.numbersLayout.addView(new TextView(context));

            // Runs before setTag, looking up the hint view and caching it in the holder.
            bindSeeAllHint(view, holder, position);
            view.setTag(holder);
        } else {
            holder = (TicketDetailViewHolder) view.getTag();
        }

        holder.statusText.setText(Html.fromHtml(getStatusText(position)));
        holder.winningText.setText(Html.fromHtml(getPrizeText(position)));

        // Children are rebuilt only when the count differs: a recycled row holding 3 lines that is
        // bound to a 10-number ticket drops them and adds 10 new TextViews.
        int currCount = holder.numbersLayout.getChildCount();
        int count = items.get(position).getSnCount();
        // 最多显示10条号码，多余注数通过“查看全部”入口查看
        if (items.get(position).getSnCount() > 10)
            count = 10;
        if (count != currCount) {
            holder.numbersLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                holder.numbersLayout.addView(new TextView(context));
            }
        }
        // Rebound on every call because a recycled row may now show a ticket with a different
        // count, stake id or status.
        bindSeeAllHint(view, holder, position);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                TextView numberView = (TextView) holder.numbersLayout.getChildAt(i);
                // getStakeNumbers must hold at least count entries, because indexing follows
                // getSnCount and not the array length.
                numberView.setText(Html.fromHtml(getNumberPickingText(items.get(position).getStakeNumbers()[i])));
                // TextView.setTextSize(float) takes scaled pixels; the 5 px top padding spaces the
                // lines apart.
                numberView.setTextSize(18);
                numberView.setPadding(0, 5, 0, 0);
                if (LotteryType.isKLPK(gameType)) {
                    numberView.setTypeface(typeface);
                }
            }
        }
        return view;
    }

    /**
     * Shows the hint only when the ticket has more than ten numbers, i.e. when the list was
     * capped, and gives it a new listener with this row's stake id and status. Otherwise GONE
     * removes the hint from the layout.
     */
    private void bindSeeAllHint(View view, TicketDetailViewHolder holder, int position) {
        int totalCount = items.get(position).getSnCount();
        if (holder.seeAllHint == null) {
            holder.seeAllHint = (TextView) view.findViewById(R.id.see_all_number_hint);
        }
        String lottStakeId = items.get(position).getLottStakeId();
        int status = items.get(position).getStatus();

        if (totalCount > 10) {
            holder.seeAllHint.setVisibility(View.VISIBLE);
            holder.seeAllHint.setOnClickListener(new SeeAllClickListener(this, lottStakeId, status));
        } else {
            holder.seeAllHint.setVisibility(View.GONE);
        }

    }

    /**
     * Grey status description followed, after two spaces, by the error description in the red
     * resource colour, whose int is concatenated as signed decimal text.
     */
    private String getStatusText(int position) {
        String dyStatusText = items.get(position).getStatusDesc();
        String stColor = context.getResources().getColor(R.color.red) + "";
        String fontStrBegin = "<font color='" + stColor + "'>";
        String fontStrEnd = "</font>";
        String dyStatusDesc = "  " + items.get(position).getStatusErrorDesc();

        return "<font color='#959183'>" + dyStatusText + "</font>" + fontStrBegin + dyStatusDesc + fontStrEnd;
    }

    /**
     * Maps prizeStatus: 0 (not yet drawn) and 1 (no win) in grey; 2 (small prize) and 3 (big
     * prize) in red, with the amount and 元 unless it equals "0.00"; 4 (big prize under
     * confirmation) in red. Any other code gives an empty string.
     */
    private String getPrizeText(int position) {
        StringBuilder text = new StringBuilder();
        switch (items.get(position).getPrizeStatus()) {
            case 0:
                text.append("<font color='#959183'>");
                text.append("未开奖");
                text.append("</font>");
                break;

            case 1:
                text.append("<font color='#959183'>");
                text.append("未中奖");
                text.append("</font>");
                break;

            case 2:
                text.append("<font color='" + context.getResources().getColor(R.color.red) + "'>");
                // getPrizeAmount must not be null here, since equals is called on it.
                if (items.get(position).getPrizeAmount().equals("0.00"))
                    text.append("中小奖 ");
                else
                    text.append("中小奖  " + "&nbsp;" + items.get(position).getPrizeAmount() + "元");
                text.append("</font>");
                break;

            case 3:
                text.append("<font color='" + context.getResources().getColor(R.color.red) + "'>");
                if (items.get(position).getPrizeAmount().equals("0.00"))
                    text.append("中大奖 ");
                else
                    text.append("中大奖 " + "&nbsp; " + items.get(position).getPrizeAmount() + "元");
                text.append("</font>");
                break;

            case 4:
                text.append("<font color='" + context.getResources().getColor(R.color.red) + "'>");
                text.append("大奖确认中");
                text.append("</font>");
                break;

            default:
                break;
        }
        return text.toString();
    }

    /**
     * Line shape: grey [play label], then the formatted number, then three spaces and the
     * multiple, so times "2" ends with "2倍".
     */
    private String getNumberPickingText(NumberPickingModel numberPickingModel) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<font color='#959183'>");
        stringBuilder.append("[");
        appendPlayText(stringBuilder, numberPickingModel);
        stringBuilder.append("]");
        stringBuilder.append("</font>");
        stringBuilder.append(AwardDisplayUtil.formatStakeNumber(context, gameType, toStakeNumber(numberPickingModel),
                awardNumber));

        stringBuilder.append("<font color='#959183'>")
                .append("&nbsp;&nbsp;&nbsp;")
                .append(numberPickingModel.getTimes() + "倍").append("</font>");
        return stringBuilder.toString();
    }

    /**
     * Copies playType into betway, plus extra, number and times, so the shared formatter can read
     * this model; a null model yields an empty StakeNumber.
     */
    private StakeNumber toStakeNumber(NumberPickingModel m) {
        StakeNumber sn = new StakeNumber();
        if (m != null) {
            sn.setBetway(m.getPlayType());
            sn.setExtra(m.getExtra());
            sn.setNumber(m.getNumber());
            sn.setTimes(m.getTimes());
        }
        return sn;
    }

    /**
     * Builds the play label with the same lottery-type branches as StakeNumberAdapter's detail
     * line, using playType as the bet way and adding no times.
     */
    private void appendPlayText(StringBuilder stringBuilder, NumberPickingModel numberPickingModel) {
        int preLength = 0;

        if ("kl8".equals(gameType)) {
            CharSequence[] playDesc = context.getResources().getTextArray(R.array.kl8_rules);

            try {
                // extra is a 1-based index into kl8_rules, so "2" selects the second entry; a bad
                // value is caught and adds nothing.
                int a = Integer.parseInt(numberPickingModel.getExtra());
                stringBuilder.append(playDesc[a - 1]);
                preLength += playDesc[a - 1].length();

                if (numberPickingModel.getPlayType() != null &&
                        "SPECIAL".equals(numberPickingModel.getPlayType())) {
                    stringBuilder.append(LotteryType.getBetWayString(numberPickingModel.getPlayType()));
                    preLength += LotteryType.getBetWayString(numberPickingModel.getPlayType()).length();
                }
            } catch (Exception e) {
            }
        } else if ("dlt".equals(gameType)) {
            //大乐透先显示投注方式，再显示extra
            if (numberPickingModel.getPlayType() != null) {
                stringBuilder.append(LotteryType.getBetWayString(numberPickingModel.getPlayType()));
                preLength += LotteryType.getBetWayString(numberPickingModel.getPlayType()).length();
            }
            if (numberPickingModel.getExtra() != null) {
                preLength += LotteryType.getExtraString(numberPickingModel.getExtra()).length();
                stringBuilder.append(LotteryType.getExtraString(numberPickingModel.getExtra()));
            }
        }
        else if (LotteryType.isY11(gameType)) {//extra是选号类型
            if (numberPickingModel.getExtra() != null) {
                preLength += LotteryType.getExtraString(numberPickingModel.getExtra()).length();
                stringBuilder.append(LotteryType.getExtraString(numberPickingModel.getExtra()));
            }
            if ("DANTUO".equals(numberPickingModel.getPlayType())) {
                stringBuilder.append(LotteryType.getBetWayString(numberPickingModel.getPlayType()));
                preLength += LotteryType.getBetWayString(numberPickingModel.getPlayType()).length();
            }
        }
        else if (LotteryType.isKLPK(gameType)) {//extra是选号类型
            if (numberPickingModel.getExtra() != null) {
                preLength += LotteryType.getExtraString(numberPickingModel.getExtra()).length();
                stringBuilder.append(LotteryType.getExtraString(numberPickingModel.getExtra()));
            }
            if (numberPickingModel.getPlayType() != null && "DANTUO".equals(numberPickingModel.getPlayType())) {
                stringBuilder.append(LotteryType.getBetWayString(numberPickingModel.getPlayType()));
                preLength += LotteryType.getBetWayString(numberPickingModel.getPlayType()).length();
            }
        }
        else if (LotteryType.isKLC(gameType)) {
            if (numberPickingModel.getExtra() != null) {
                // QIAN1_ZHIXUAN uses a fixed label rather than the getExtraString lookup.
                if ("QIAN1_ZHIXUAN".equals(numberPickingModel.getExtra())) {
                    preLength += "选前一".length();
                    stringBuilder.append("选前一");
                } else {
                    preLength += LotteryType.getExtraString(numberPickingModel.getExtra()).length();
                    stringBuilder.append(LotteryType.getExtraString(numberPickingModel.getExtra()));
                }
            }
            if ("DANTUO".equals(numberPickingModel.getPlayType())) {
                stringBuilder.append(LotteryType.getBetWayString(numberPickingModel.getPlayType()));
                preLength += LotteryType.getBetWayString(numberPickingModel.getPlayType()).length();
            }
        }
        //其余彩种统一处理
        else {
            if (numberPickingModel.getExtra() != null) {
                preLength += LotteryType.getExtraString(numberPickingModel.getExtra()).length();
            }

            // Appended even for a null extra; the bet way follows for ssc games or when extra is
            // missing.
            stringBuilder.append(LotteryType.getExtraString(numberPickingModel.getExtra()));

            //时时彩或无extra时追加投注方式
            if ((gameType != null && gameType.contains("ssc")) || numberPickingModel.getExtra() == null) {
                stringBuilder.append(LotteryType.getBetWayString(numberPickingModel.getPlayType()));
                preLength += LotteryType.getBetWayString(numberPickingModel.getPlayType()).length();
            }
        }
    }

    /**
     * Set this before rows are bound; later see-all clicks also pick up the new value.
     */
    public void setAwardNumber(String awardNumber) {
        this.awardNumber = awardNumber;
    }
}
