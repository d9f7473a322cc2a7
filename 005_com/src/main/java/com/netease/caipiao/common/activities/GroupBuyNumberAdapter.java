/*
 * Renders each picked number of a group buy as one line of HTML in a TextView: a grey bracketed
 * label, the number formatted by AwardDisplayUtil, and a grey multiplier. getView calls
 * buildLabel. buildLabel converts the model to a StakeNumber for the formatter and asks
 * appendDetail for the bracket text. The lottery code given at construction decides which
 * play-type and extra texts go inside the bracket.
 */
package com.netease.caipiao.common.activities;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.BaseListAdapter;
import com.netease.caipiao.common.services.model.NumberPickingModel;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.util.AwardDisplayUtil;

class GroupBuyNumberAdapter extends BaseListAdapter<NumberPickingModel> {

    /**
     * Compared in appendDetail against kl8, dlt, LotteryType.isY11 and LotteryType.isKLPK, and
     * also passed to the number formatter.
     */
    private String lotteryCode;
    private String displayMode;

    public GroupBuyNumberAdapter(Context context, String lotteryCode, String displayMode) {
        super(context);
        this.lotteryCode = lotteryCode;
        this.displayMode = displayMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView titleView;
        // Rows are plain TextViews with no holder, so a recycled view is cast straight back.
        if(convertView == null) {
            titleView = new TextView(context);
            convertView = titleView;
        } else {
            titleView = (TextView) convertView;
        }

        NumberPickingModel item = items.get(position);
        // Text size and padding are set on every bind, so new and recycled rows look the same.
        titleView.setTextSize(18.0f);
        titleView.setPadding(10, 5, 0, 0);
        // Html.fromHtml turns the font tags and &nbsp; entities into styled text.
        titleView.setText(Html.fromHtml(buildLabel(item)));
        return convertView;
    }
    
    /**
     * A null model yields an empty StakeNumber rather than null.
     */
    private StakeNumber toStakeNumber(NumberPickingModel model) {
        StakeNumber stakeNumber = new StakeNumber();
        if (model != null) {
            stakeNumber.setBetway(model.getPlayType());
            stakeNumber.setExtra(model.getExtra());
            stakeNumber.setNumber(model.getNumber());
            stakeNumber.setTimes(model.getTimes());
        }
        return stakeNumber;
    }
    
    /**
     * Output shape: grey "[detail]", then the number, then grey "&nbsp;&nbsp;&nbsp;N倍", where N is
     * getTimes().
     */
    private String buildLabel(NumberPickingModel model) {
        StringBuilder sb = new StringBuilder();
        sb.append("<font color='#959183'>");
        sb.append("[");
        appendDetail(sb, model);
        sb.append("]");
        sb.append("</font>");
        // The formatted number sits between the two grey font spans and is not inside either of
        // them.
        sb.append(AwardDisplayUtil.formatStakeNumber(context, lotteryCode, toStakeNumber(model), displayMode));
        sb.append("<font color='#959183'>");
        sb.append("&nbsp;&nbsp;&nbsp;");
        sb.append(model.getTimes() + "倍");
        sb.append("</font>");
        return sb.toString();
    }

    private void appendDetail(StringBuilder sb, NumberPickingModel model) {
        int len = 0;
        if ("kl8".equals(lotteryCode)) {

            // For kl8, the extra field is parsed as a 1-based index into the kl8_rules string
            // array; for example, extra "3" selects texts[2].
            CharSequence[] texts = context.getResources().getTextArray(R.array.kl8_rules);
            // A non-numeric or out-of-range extra is caught here, and nothing is added inside the
            // bracket.
            try {
                int index = Integer.parseInt(model.getExtra());
                sb.append(texts[index - 1]);
                len += texts[index - 1].length();
                // The bet-way text is added only when the play type is SPECIAL.
                if (model.getPlayType() != null && "SPECIAL".equals(model.getPlayType())) {
                    sb.append(LotteryType.getBetWayString(model.getPlayType()));
                    len += LotteryType.getBetWayString(model.getPlayType()).length();
                }
            } catch (Exception e) {
            }
        }else if ("dlt".equals(lotteryCode)) {// 大乐透
            // For dlt, the play-type text comes first and the extra text second, each only when
            // its value is non-null.
            if (model.getPlayType() != null) {
                sb.append(LotteryType.getBetWayString(model.getPlayType()));
                len += LotteryType.getBetWayString(model.getPlayType()).length();
            }
            if (model.getExtra() != null) {
                len += LotteryType.getExtraString(model.getExtra()).length();
                sb.append(LotteryType.getExtraString(model.getExtra()));
            }
        } else if (LotteryType.isY11(lotteryCode)) {// 11选5
            // Codes matching isY11 show the extra text first, then the bet-way text only for
            // DANTUO; the isKLPK branch below follows the same order.
            if (model.getExtra() != null) {
                len += LotteryType.getExtraString(model.getExtra()).length();
                sb.append(LotteryType.getExtraString(model.getExtra()));
            }
            if("DANTUO".equals(model.getPlayType())){
                sb.append(LotteryType.getBetWayString(model.getPlayType()));
                len += LotteryType.getBetWayString(model.getPlayType()).length();
            }
        } else if (LotteryType.isKLPK(lotteryCode)) {// 快乐扑克
            if (model.getExtra() != null) {
                len += LotteryType.getExtraString(model.getExtra()).length();
                sb.append(LotteryType.getExtraString(model.getExtra()));
            }
            if (model.getPlayType() != null && "DANTUO".equals(model.getPlayType())) {
                sb.append(LotteryType.getBetWayString(model.getPlayType()));
                len += LotteryType.getBetWayString(model.getPlayType()).length();
            }
        } else {
            // Fallback: the extra text is appended even when extra is null. Because && binds
            // tighter than ||, the bet-way text follows when the code contains "ssc" or when extra
            // is null.
            if (model.getExtra() != null) {
                len += LotteryType.getExtraString(model.getExtra()).length();
            }
            sb.append(LotteryType.getExtraString(model.getExtra()));
            if (lotteryCode != null && lotteryCode.contains("ssc") || model.getExtra() == null) {
                sb.append(LotteryType.getBetWayString(model.getPlayType()));
                len += LotteryType.getBetWayString(model.getPlayType()).length();
            }
        }
    } 

}
