/*
 * Builds an order list from an XML response through XmlResultParser's pull events. The orders
 * element supplies the paging counts, and each order-kind element opens a new OrderSummary. Text
 * under later child tags fills the most recently opened order. Result code and message text go
 * through the base onText.
 */
package plugin.playground;

import com.netease.caipiao.plugin.pluginplayground.types.OrderSummary;

import org.kxml2.io.KXmlParser;

public class OrderListParser extends XmlResultParser {
    /**
     * createResult hands back this same object, so the list and its counts belong to the parser
     * instance. A second parse on the same instance adds to the earlier orders.
     */
    OrderListResponse orderList = new OrderListResponse();

    @Override
    public BaseResponse createResult() {
        return orderList;
    }

    @Override
    public void onStartElement(KXmlParser event) {
        // parseEvents has already set currentTag before this hook runs, and the super call is the
        // base no-op.
        super.onStartElement(event);
        if ("orders".equals(currentTag)) {
            // A non-numeric attribute throws NumberFormatException, which parseEvents catches,
            // ending the parse with whatever was read so far. The totalPage attribute is stored
            // through setPageSize.
            for (int i = 0; i < event.getAttributeCount(); ++i) {
                String name = event.getAttributeName(i);
                String value = event.getAttributeValue(i);
                if ("totalItems".equals(name))
                    orderList.setTotalCount(Integer.parseInt(value));
                else if ("pageNo".equals(name))
                    orderList.setPageNum(Integer.parseInt(value));
                else if ("totalPage".equals(name))
                    orderList.setPageSize(Integer.parseInt(value));
            }
        } else if ("ordinaryOrder".equals(currentTag)
                || "followOrder".equals(currentTag)
                || "partiGroup".equals(currentTag)
                || "initGroup".equals(currentTag)
                || "recDonateOrder".equals(currentTag)
                || "autoFollowOrder".equals(currentTag)
                || "groupFollowOrder".equals(currentTag)
                || "donateOrder".equals(currentTag)
                || "autoCopyOrder".equals(currentTag)) {
            // The order is added to the list at once, so it stays in the result even if a later
            // field fails to parse and stops the run.
            currentOrder = new OrderSummary();
            currentOrder.setOrderTypeName(currentTag);
            orderList.getOrders().add(currentOrder);
        }
    }

    /**
     * Stays null until the first order-kind tag. A matching child tag seen before that throws
     * NullPointerException, which ends the parse in parseEvents.
     */
    OrderSummary currentOrder;
    @Override
    public void onText(KXmlParser event) {
        // Super runs first so that result and resultDesc text set the response code and message.
        super.onText(event);
        // Trimmed so that surrounding whitespace does not break number parsing. Whitespace between
        // elements matches nothing, because currentTag is null after each end tag.
        String text = event.getText().trim();
        // Several source tags share one setter: the id tags all set requestId, the time tags set
        // createTime, the three status tags set status, and periodDone or successTimes set
        // followDone. A failed Integer.valueOf or Float.valueOf ends the parse, except in the two
        // guarded cases below. isDeletable uses Boolean.parseBoolean, which never throws: only
        // "true", in any letter case, gives true.
        if ("gameCn".equals(currentTag))
            currentOrder.setGameCn(text);
        else if ("orderId".equals(currentTag))
            currentOrder.setOrderId(text);
        else if ("participateId".equals(currentTag)
                || "followId".equals(currentTag)
                || "autoCopyId".equals(currentTag)
                || "groupFollowId".equals(currentTag)
                || "autoFollowId".equals(currentTag))
            currentOrder.setRequestId(text);
        else if ("orderDesc".equals(currentTag))
            currentOrder.setOrderDesc(text);
        else if ("type".equals(currentTag))
            currentOrder.setType(Integer.parseInt(text));
        else if ("period".equals(currentTag))
            currentOrder.setPeriod(text);
        else if ("amount".equals(currentTag))
            currentOrder.setAmount(Float.valueOf(text));
        else if ("refundAmount".equals(currentTag))
            currentOrder.setRefundAmount(text);
        else if ("bonus".equals(currentTag))
            currentOrder.setBonus(text);
        else if ("percent".equals(currentTag))
            currentOrder.setPercent(Integer.valueOf(text));
        else if ("guaranteePieces".equals(currentTag))
            currentOrder.setGuaranteePercent(Integer.valueOf(text));
        else if ("totalPieces".equals(currentTag))
            currentOrder.setTotalPieces(Integer.valueOf(text));
        else if ("createTime".equals(currentTag)
                || "autoFollowTime".equals(currentTag)
                || "groupFollowTime".equals(currentTag)
                || "autoCopyTime".equals(currentTag))
            currentOrder.setCreateTime(text);
        else if ("gameEn".equals(currentTag))
            currentOrder.setGameEn(text);
        else if ("status".equals(currentTag)
                || "donateStatus".equals(currentTag)
                || "copyStatus".equals(currentTag))
            currentOrder.setStatus(Integer.valueOf(text));
        else if ("prizeStatus".equals(currentTag))
            currentOrder.setPrizeStatus(Integer.valueOf(text));
        else if ("periodDone".equals(currentTag)
                || "successTimes".equals(currentTag))
            currentOrder.setFollowDone(Integer.valueOf(text));
        else if ("predictPrizeStatus".equals(currentTag))
        {
            // A non-numeric predictPrizeStatus falls back to 0 instead of ending the parse.
            try {
                currentOrder.setPredictPrizeStatus(Integer.valueOf(text));
            } catch (Exception e) {
                currentOrder.setPredictPrizeStatus(0);
            }
        }
        else if ("predictBonus".equals(currentTag))
            currentOrder.setPredictBonus(text);
        else if ("openAwardTime".equals(currentTag))
            currentOrder.setOpenAwardTime(text);
        else if ("ifPartDistribute".equals(currentTag))
        {
            // A bad ifPartDistribute value is ignored, and the field keeps whatever it held
            // before.
            try {
                currentOrder.setIfPartDistribute(Integer.parseInt(text));
            } catch (Exception e) {
            }
        }
        else if ("sendingPrize".equals(currentTag))
            currentOrder.setSendingPrize(AppUtils.parseIntOr(text, -1));
        else if ("sentCount".equals(currentTag))
            currentOrder.setSentCount(AppUtils.parseIntOr(text, -1));
        else if ("unsentCount".equals(currentTag))
            currentOrder.setUnsentCount(AppUtils.parseIntOr(text, -1));
        else if ("isDeletable".equals(currentTag))
            currentOrder.setDeletable(Boolean.parseBoolean(text));
    }
}
