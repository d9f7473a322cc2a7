/*
 * Collects a paged list of order summaries into one OrderSummaryResponse. The orders start tag
 * supplies the paging totals from its attributes. Each order-kind start tag appends a new
 * OrderSummary and makes it current, and text events then fill that summary by element name.
 * Because summaries are listed at their start tag, no end-tag handling is needed, and
 * createResponse returns the same object the callbacks fill.
 */
package com.netease.caipiao.common.order.parser;

import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.OrderSummaryResponse;
import com.netease.caipiao.common.types.order.OrderSummary;
import com.netease.caipiao.common.util.StringUtils;

import org.kxml2.io.KXmlParser;

public class OrderListParser extends XmlResponseParser {

    /**
     * One response per parser instance; its summary list is never cleared, so reusing the instance
     * would append to it.
     */
    OrderSummaryResponse response = new OrderSummaryResponse();
    /**
     * Null until the first order-kind start tag, so a handled text name arriving before then would
     * hit a null reference.
     */
    OrderSummary currentOrder;

    @Override
    public BaseResponse createResponse() {
        return response;
    }

    @Override
    public void onStartTag(KXmlParser xmlPullParser) {
        super.onStartTag(xmlPullParser);
        if ("orders".equals(elementName)) {
            // Attributes are matched by name, so their order does not matter; unknown ones are
            // ignored, and a non-numeric value makes Integer.parseInt throw.
            for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                String name = xmlPullParser.getAttributeName(i);
                String value = xmlPullParser.getAttributeValue(i);
                if ("totalItems".equals(name)) {
                    response.setTotalCount(Integer.parseInt(value));
                } else if ("pageNo".equals(name)) {
                    response.setPageIndex(Integer.parseInt(value));
                } else if ("totalPage".equals(name)) {
                    response.setPageCount(Integer.parseInt(value));
                }
            }
        } else if ("ordinaryOrder".equals(elementName) || "followOrder".equals(elementName) || "partiGroup".equals(elementName) ||
                   "initGroup".equals(elementName) || "recDonateOrder".equals(elementName) || "autoFollowOrder".equals(elementName)
                   || "groupFollowOrder".equals(elementName) || "donateOrder".equals(elementName) || "autoCopyOrder".equals(elementName)) {
            // Nine element names all produce a summary, and orderTypeName records which one it
            // was.
            currentOrder = new OrderSummary();
            currentOrder.setOrderTypeName(elementName);
            // Listed before its fields are filled; later text changes the already-listed object.
            response.getOrderSummaries().add(currentOrder);
        }
    }

    /**
     * Matches on the element name only, so a handled name anywhere after an order starts writes to
     * the latest summary.
     */
    @Override
    public void onText(KXmlParser xmlPullParser) {
        super.onText(xmlPullParser);
        String text = xmlPullParser.getText().trim();
        if ("gameCn".equals(elementName)) {
            currentOrder.setGameCn(text);
        } else if ("orderId".equals(elementName)) {
            currentOrder.setOrderId(text);
        } else if ("participateId".equals(elementName) || "followId".equals(elementName)
                   || "autoCopyId".equals(elementName) || "groupFollowId".equals(elementName)
                   || "autoFollowId".equals(elementName)) {
            // The id of each entry kind goes to a single request id field, while orderId is kept
            // separately.
            currentOrder.setRequestId(text);
        } else if ("orderDesc".equals(elementName)) {
            currentOrder.setOrderDesc(text);
        } else if ("type".equals(elementName)) {
            currentOrder.setType(Integer.parseInt(text));
        } else if ("period".equals(elementName)) {
            currentOrder.setPeriod(text);
        } else if ("amount".equals(elementName)) {
            currentOrder.setAmount(Float.valueOf(text));
        } else if ("refundAmount".equals(elementName)) {
            currentOrder.setRefundAmount(text);
        } else if ("bonus".equals(elementName)) {
            currentOrder.setBonus(text);
        } else if ("percent".equals(elementName)) {
            currentOrder.setPercent(Integer.parseInt(text));
        } else if ("guaranteePieces".equals(elementName)) {
            // guaranteePieces is stored through setGuaranteePercent as the raw integer.
            currentOrder.setGuaranteePercent(Integer.parseInt(text));
        } else if ("totalPieces".equals(elementName)) {
            currentOrder.setTotalPieces(Integer.parseInt(text));
        } else if ("createTime".equals(elementName)
                || "autoFollowTime".equals(elementName)
                || "groupFollowTime".equals(elementName)
                || "autoCopyTime".equals(elementName)) {
            // Several time names share createTime; if more than one appears, the last one wins.
            currentOrder.setCreateTime(text);
        } else if ("gameEn".equals(elementName)) {
            currentOrder.setGameEn(text);
        } else if ("status".equals(elementName)
                || "donateStatus".equals(elementName)
                || "copyStatus".equals(elementName)) {
            // Status names from different order kinds share one field.
            currentOrder.setStatus(Integer.parseInt(text));
        } else if("orderStatusAppendDesc".equals(elementName)) {
            currentOrder.setOrderStatusAppendDesc(text);
        } else if ("prizeStatus".equals(elementName)) {
            currentOrder.setPrizeStatus(Integer.parseInt(text));
        } else if ("periodDone".equals(elementName) || "successTimes".equals(elementName)) {
            currentOrder.setFollowDone(Integer.parseInt(text));
        } else if("predictPrizeStatus".equals(elementName)) {
            // Non-numeric text gives 0 rather than failing the parse.
            try {
                currentOrder.setPredictPrizeStatus(Integer.parseInt(text));
            } catch (Exception e) {
                currentOrder.setPredictPrizeStatus(0);
            }
        } else if("predictBonus".equals(elementName)) {
            currentOrder.setPredictBonus(text);
        } else if("openAwardTime".equals(elementName)) {
            currentOrder.setOpenAwardTime(text);
        } else if("ifPartDistribute".equals(elementName)) {
            // Non-numeric text is ignored, leaving the previous value.
            try {
                currentOrder.setIfPartDistribute(Integer.parseInt(text));
            } catch (Exception e) {
            }
        } else if ("sendingPrize".equals(elementName)) {
            // These counts pass -1 as the second argument to StringUtils.parseInt.
            currentOrder.setSendingPrize(StringUtils.parseInt(text, -1));
        } else if ("sentCount".equals(elementName)) {
            currentOrder.setSentCount(StringUtils.parseInt(text, -1));
        } else if ("unsentCount".equals(elementName)) {
            currentOrder.setUnsentCount(StringUtils.parseInt(text, -1));
        } else if ("isDeletable".equals(elementName)) {
            // Boolean.parseBoolean gives true only for "true", ignoring case.
            currentOrder.setDeletable(Boolean.parseBoolean(text));
        }
    }
}
