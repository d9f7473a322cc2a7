/*
 * Builds one OrderSummary from the events of a streaming kxml2 parser. A start tag of subfollow,
 * follower, groupOrder or copyOrder puts a fresh summary in the inherited value field, and its end
 * tag clears the parsing flag. Text events send trimmed text into summary fields, or into the
 * current stake, according to the current element name. Each stakeNumber element is built in
 * currentStake and added to the summary's stake list when it closes. Every handler calls the
 * superclass first and then tests elementName as it stands after that call.
 */
package com.netease.caipiao.common.order.parser;

import com.netease.caipiao.common.parser.XmlBeanParser;
import com.netease.caipiao.common.types.StakeNumber;
import com.netease.caipiao.common.types.order.OrderSummary;

import java.util.List;

public class OrderSummaryParser extends XmlBeanParser<OrderSummary> {

    /**
     * Stake being filled by the number, times, betway and extra text. It is replaced at each
     * stakeNumber start tag, so those four elements must sit inside a stakeNumber element.
     */
    private StakeNumber currentStake;

    @Override
    protected void onStartTag(org.kxml2.io.KXmlParser parser) {
        super.onStartTag(parser);
        if ("subfollow".equals(elementName) || "follower".equals(elementName)
                || "groupOrder".equals(elementName)
                || "copyOrder".equals(elementName)) {
            // A new wrapper element starts a blank summary, so fields set on any earlier value are
            // dropped.
            value = new OrderSummary();
        } else if ("stakeNumber".equals(elementName)) {
            currentStake = new StakeNumber();
        }
    }

    @Override
    protected void onEndTag(org.kxml2.io.KXmlParser parser) {
        super.onEndTag(parser);
        if ("subfollow".equals(elementName) || "follower".equals(elementName)
                || "groupOrder".equals(elementName)
                || "copyOrder".equals(elementName)) {
            parsing = false;
        } else if ("stakeNumber".equals(this.elementName)) {
            // type 5 orders merge the times of stakes with the same number
            if (value.getType() == 5) {
                List<StakeNumber> numbers = value.getStakeNumbers();
                boolean found = false;
                for (StakeNumber number : numbers) {
                    // Matching is exact string equality on trimmed text, and only the first match
                    // is updated.
                    if (number.getNumber().equals(currentStake.getNumber())) {
                        found = true;
                        // Times are stored as strings, so both are parsed and the sum is turned
                        // back into text. Non-numeric times throw NumberFormatException.
                        number.setTimes("" + (Integer.parseInt(number.getTimes())
                                + Integer.parseInt(currentStake.getTimes())));
                        break;
                    }
                }
                if (!found) {
                    value.getStakeNumbers().add(currentStake);
                }
            } else {
                value.getStakeNumbers().add(currentStake);
            }
        }
    }

    @Override
    protected void onText(org.kxml2.io.KXmlParser parser) {
        super.onText(parser);
        OrderSummary summary = value;
        String text = parser.getText().trim();
        // Branches are tested in order and the first match wins. Several element names feed one
        // setter, so order, participation, follow and copy records all fill the same summary
        // fields.
        if ("gameCn".equals(elementName)) {
            summary.setGameCn(text);
        } else if ("orderId".equals(elementName)
                || "lotteryOrderId".equals(elementName)) {
            summary.setOrderId(text);
        } else if ("participateId".equals(elementName)
                || "followId".equals(elementName)
                || "copyOrderId".equals(elementName)) {
            summary.setRequestId(text);
        } else if ("orderDesc".equals(elementName)) {
            summary.setOrderDesc(text);
        } else if ("type".equals(elementName)) {
            summary.setType(Integer.parseInt(text));
        } else if ("period".equals(elementName)) {
            summary.setPeriod(text);
        } else if ("amount".equals(elementName)) {
            summary.setAmount(Float.valueOf(text));
        } else if ("refundAmount".equals(elementName)) {
            summary.setRefundAmount(text);
        } else if ("bonus".equals(elementName)) {
            summary.setBonus(text);
        } else if ("percent".equals(elementName)) {
            summary.setPercent(Integer.parseInt(text));
        } else if ("guaranteePieces".equals(elementName)) {
            summary.setGuaranteePercent(Integer.parseInt(text));
        } else if ("totalPieces".equals(elementName)) {
            summary.setTotalPieces(Integer.parseInt(text));
        } else if ("createTime".equals(elementName)
                || "followTime".equals(elementName)) {
            summary.setCreateTime(text);
        } else if ("updateTime".equals(elementName)) {
            summary.setUpdateTime(text);
        } else if ("gameEn".equals(elementName)) {
            summary.setGameEn(text);
        } else if ("createTime".equals(this.elementName)
                || "autoFollowTime".equals(this.elementName)
                || "groupFollowTime".equals(this.elementName)
                || "autoCopyTime".equals(this.elementName)) {
            // autoFollowTime, groupFollowTime and autoCopyTime are also stored as the creation
            // time.
            summary.setCreateTime(text);
        } else if ("status".equals(this.elementName)
                || "donateStatus".equals(this.elementName)
                || "copyStatus".equals(this.elementName)
                || "participateStatus".equals(this.elementName)
                || "groupbuyStatus".equals(this.elementName)) {
            // Five status element names share one status field, so whichever comes last in the
            // document is kept.
            summary.setStatus(Integer.parseInt(text));
        } else if ("orderStatusAppendDesc".equals(this.elementName)) {
            summary.setOrderStatusAppendDesc(text);
        } else if ("prizeStatus".equals(this.elementName)) {
            summary.setPrizeStatus(Integer.parseInt(text));
        } else if ("periodDone".equals(this.elementName)) {
            summary.setFollowDone(Integer.parseInt(text));
        } else if ("openAwardTime".equals(this.elementName)) {
            summary.setOpenAwardTime(text);
        } else if ("refundType".equals(this.elementName)) {
            summary.setRefundType(Integer.parseInt(text));
        } else if ("isDeletable".equals(this.elementName)) {
            // parseBoolean yields true only for "true" in any case; anything else, including empty
            // text, gives false without an exception.
            summary.setDeletable(Boolean.parseBoolean(text));
        } else if ("number".equals(elementName)) {
            // These four elements write to currentStake rather than to the summary.
            currentStake.setNumber(text);
        } else if ("times".equals(elementName)) {
            currentStake.setTimes(text);
        } else if ("betway".equals(elementName)) {
            currentStake.setBetway(text);
        } else if ("extra".equals(elementName)) {
            currentStake.setExtra(text);
        } else if ("predictBonus".equals(this.elementName)) {
            summary.setPredictBonus(text);
        } else if ("predictPrizeStatus".equals(this.elementName)) {
            // Unlike the other integer fields, a predictPrizeStatus that does not parse falls back
            // to 0 instead of propagating the exception.
            try{
                summary.setPredictPrizeStatus(Integer.parseInt(text));
            }catch(Exception e){
                summary.setPredictPrizeStatus(0);
            }
            
        }
    }

}
