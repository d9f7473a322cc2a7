/*
 * Fills the FollowOrder held by a FollowDetailResponse. Scalar tags update it from their text as
 * they arrive. At each follow start tag, a new LotteryOrderParser reads the order from the same
 * XML parser. The new child order takes the follow order's gameEn and createTime as read so far
 * and is given type 1. For this reason the gameEn and createTime tags must come before the follow
 * elements, or the children get null or earlier values.
 */
package com.netease.caipiao.parsers;

import com.netease.caipiao.responses.FollowDetailResponse;
import com.netease.caipiao.responses.LotteryResponse;
import com.netease.caipiao.types.order.FollowOrder;
import com.netease.caipiao.types.order.LotteryOrder;

import org.kxml2.io.KXmlParser;

public class FollowDetailParser extends LotteryResponseParser {

    @Override
    public LotteryResponse createResponse() {
        return new FollowDetailResponse();
    }

    @Override
    protected void OnStartElement(KXmlParser parser) {
        super.OnStartElement(parser);
        FollowOrder followOrder = ((FollowDetailResponse) response).getOrder();
        // each "follow" node is parsed as a separate order of this follow plan
        if ("follow".equals(curTag)) {
            // The nested parser reads from the shared KXmlParser, so the outer parser continues
            // from wherever the nested parser stops.
            LotteryOrder order = new LotteryOrderParser().parse(parser);
            order.setGameEn(followOrder.getGameEn());
            order.setType(1);
            order.setCreateTime(followOrder.getCreateTime());
            if (followOrder != null) {
                followOrder.getFollows().add(order);
            }
        }
    }

    @Override
    protected void OnString(KXmlParser parser) {
        super.OnString(parser);
        FollowOrder followOrder = ((FollowDetailResponse) response).getOrder();
        // The text is not trimmed, so the parseInt and Float.valueOf calls below throw on padded
        // or non-numeric content.
        String text = parser.getText();
        // Both tags write the same id field, so whichever of the two appears last in the XML wins.
        if ("orderId".equals(curTag) || "followId".equals(curTag)) {
            followOrder.setId(text);
        } else if ("followMode".equals(curTag)) {
            followOrder.setFollowMode(Integer.parseInt(text));
        } else if ("followName".equals(curTag)) {
            followOrder.setFollowName(text);
        } else if ("periodCancel".equals(curTag)) {
            followOrder.setPeriodCancel(Integer.parseInt(text));
        } else if ("periodDone".equals(curTag)) {
            followOrder.setPeriodDone(Integer.parseInt(text));
        } else if ("stopAwardAmount".equals(curTag)) {
            followOrder.setStopAwardAmount(text);
        } else if ("totalPeriod".equals(curTag)) {
            followOrder.setTotalPeriod(Integer.parseInt(text));
        } else if ("trueAmount".equals(curTag)) {
            followOrder.setTrueAmount(text);
        } else if ("amount".equals(curTag)) {
            // Only amount is parsed as a number here; trueAmount, stopAwardAmount and bonus are
            // kept as text.
            followOrder.setAmount(Float.valueOf(text));
        } else if ("createTime".equals(curTag)) {
            followOrder.setCreateTime(text);
        } else if ("gameEn".equals(curTag)) {
            followOrder.setGameEn(text);
        } else if ("status".equals(curTag)) {
            followOrder.setStatus(Integer.parseInt(text));
        } else if ("bonus".equals(curTag)) {
            followOrder.setBonus(text);
        }
    }

}
