/*
 * Fills the FollowOrder inside a FollowOrderResponse from XML pull events. Text of known elements
 * is converted and stored on the order. Nested subfollow, follower, groupOrder or copyOrder
 * elements are read by an OrderSummaryParser, and the resulting summary is appended to the order's
 * follows list. Several element names feed the same setter, so whichever of them appears last in
 * the document wins. A summary with no game or create time takes the order's values as they stand
 * at that moment, so they carry over only if they appeared before the nested element.
 */
package com.netease.caipiao.common.order.parser;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.FollowOrderResponse;
import com.netease.caipiao.common.types.order.FollowOrder;
import com.netease.caipiao.common.types.order.OrderSummary;
import com.netease.caipiao.common.util.StringUtils;

import org.xmlpull.v1.XmlPullParser;

public class FollowOrderParser extends XmlResponseParser {
    @Override
    public BaseResponse createResponse() {
        return new FollowOrderResponse();
    }

    @Override
    protected void onStartTag(org.kxml2.io.KXmlParser parser) {
        super.onStartTag(parser);
        FollowOrder order = ((FollowOrderResponse) response).getFollowOrder();
        if ("subfollow".equals(elementName) || "follower".equals(elementName) || "groupOrder".equals(elementName) || "copyOrder".equals(elementName)) {
            // The nested element is read by a separate OrderSummaryParser working on the same pull
            // parser.
            OrderSummary data = new OrderSummaryParser().parse(parser);
            // These fallbacks copy only what the parent order holds so far. A gameEn element
            // placed after the nested element is not copied into the summary.
            if (StringUtils.isEmpty(data.getGameEn())) {
                data.setGameEn(order.getGameEn());
            }
            if (data.getCreateTime() == null) {
                data.setCreateTime(order.getCreateTime());
            }
            if (order != null) {
                order.getFollows().add(data);
            }
        }
    }

    @Override
    protected void onText(org.kxml2.io.KXmlParser parser) {
        super.onText(parser);
        FollowOrder order = ((FollowOrderResponse) response).getFollowOrder();
        String text = parser.getText();
        if ("orderId".equals(elementName) || "followId".equals(elementName)) {
            // orderId and followId both set the id, so the later of the two overwrites the
            // earlier.
            order.setId(text);

        } else if ("followMode".equals(elementName)) {
            // Integer.parseInt throws NumberFormatException on empty or non-numeric text, and that
            // exception propagates out of onText.
            order.setFollowMode(Integer.parseInt(text));

        } else if ("followType".equals(elementName)) {
            order.setFollowType(StringUtils.toInt(text));

        } else if ("followName".equals(elementName)) {
            order.setFollowName(text);

        } else if ("periodCancel".equals(elementName) || "failCustomizeCount".equals(elementName)) {
            // periodCancel and failCustomizeCount share one field, as do the three done-count
            // names in the next branch.
            order.setPeriodCancel(Integer.parseInt(text));

        } else if ("periodDone".equals(elementName) || "successCustomizeCount".equals(elementName) || "successTimes".equals(elementName)) {
            order.setPeriodDone(Integer.parseInt(text));

        } else if ("intActivityType".equals(elementName)) {
            order.setIntActivityType(StringUtils.toInt(text));

        } else if ("stopAwardAmount".equals(elementName)) {
            order.setStopAwardAmount(text);

        } else if ("refundAmount".equals(elementName)) {
            order.setRefundAmount(text);

        } else if ("refundCouponAmount".equals(elementName)) {
            order.setRefundCouponAmount(text);

        } else if ("refundWybAmount".equals(elementName)) {
            order.setRefundWybAmount(text);

        } else if ("refundWXAmount".equals(elementName)) {
            order.setRefundWXAmount(text);

        } else if ("refundDesc".equals(elementName)) {
            order.setRefundDesc(text);

        } else if ("refundReason".equals(elementName)) {
            order.setRefundReason(text);

        } else if ("orderDetailImageUrl".equals(elementName)) {
            order.setOrderDetailImageUrl(text);

        } else if ("imageJumpUrl".equals(elementName)) {
            order.setImageJumpUrl(text);

        } else if ("imageStatusFinal".equals(elementName)) {
            order.setImageStatusFinal(text);

        } else if ("isDeletable".equals(elementName)) {
            order.setDeletable(Boolean.parseBoolean(text));

        } else if ("jcBetTimes".equals(elementName)) {
            order.setJcBetTimes(StringUtils.toInt(text));

        } else if ("totalPeriod".equals(elementName)) {
            order.setTotalPeriod(Integer.parseInt(text));

        } else if ("trueAmount".equals(elementName)) {
            order.setTrueAmount(text);

        } else if ("creditAmount".equals(elementName)) {
            order.setCreditAmount(text);

        } else if ("couponAmount".equals(elementName)) {
            order.setCouponAmount(text);

        } else if ("orderDetailWebUrl".equals(elementName)) {
            order.setOrderDetailWebUrl(text);

        } else if ("amount".equals(elementName) || "totalPayAmount".equals(elementName) || "toalAmount".equals(elementName) || "alreadyCostAmount".equals(elementName)) {
            // Four different totals write the same amount field. With both amount 10 and
            // totalPayAmount 12 present, the amount ends as whichever came last. Float.valueOf
            // throws on non-numeric text.
            order.setAmount(Float.valueOf(text));

        } else if ("createTime".equals(elementName)) {
            order.setCreateTime(text);

        } else if ("gameEn".equals(elementName)) {
            order.setGameEn(text);

        } else if ("status".equals(elementName) || "followStatus".equals(elementName)) {
            order.setStatus(Integer.parseInt(text));

        } else if ("bonus".equals(elementName) || "totalBonus".equals(elementName)) {
            order.setBonus(text);

        } else if ("followedAccountId".equals(elementName) || "customizerAcountId".equals(elementName)) {
            // followedAccountId and customizerAcountId are both stored as the creator.
            order.setCreater(text);

        } else if ("commissionAmount".equals(elementName)) {
            // commissionAmount is parsed as a float and stored as the copy commission.
            order.setCopyCommissionAmount(Float.valueOf(text));

        } else if ("copyBonus".equals(elementName) || "profitAmount".equals(elementName)) {
            // copyBonus and profitAmount both go through setRealBouns as floats, so the last one
            // present is kept.
            order.setRealBouns(Float.valueOf(text));
        }
    }
}
