/*
 * Deletes orders of the current user. deleteOrders sorts a list of OrderSummary by type into five
 * comma-joined id lists and always sends all five fields. deleteOrderByType sends one id under the
 * field for its type. Both methods mark the request encrypted, add the session's user and id, and
 * DeleteOrderParser reads the reply.
 */
package com.netease.caipiao.common.request;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.parser.DeleteOrderParser;
import com.netease.caipiao.common.parser.XmlResponseParser;
import com.netease.caipiao.common.types.order.OrderSummary;

import java.util.List;

/**
 * 删除订单相关接口
 */
public class DeleteOrderRequest extends BaseLotteryRequest {

    public void deleteOrders(List<OrderSummary> orders) {

        this.encrypted = true;
        this.action = "deleteOrder.html";

        String userName = AppState.getInstance().getUserSession().getUser();
        String sessionId = AppState.getInstance().getUserSession().getId();

        params.put("userName", userName);
        params.put("sessionId", sessionId);

        // There is one buffer per server field, and each has* flag records whether its buffer
        // holds an id yet, so a comma is written only between ids and never before the first.
        StringBuffer ordinaryOrder = new StringBuffer();
        StringBuffer followBuyOrder = new StringBuffer();
        StringBuffer groupOrder = new StringBuffer();
        StringBuffer groupFollowBuyOrder = new StringBuffer();
        StringBuffer autoFollowBuyOrder = new StringBuffer();

        boolean hasOrdinary = false;
        boolean hasFollowBuy = false;
        boolean hasGroup = false;
        boolean hasGroupFollow = false;
        boolean hasAutoFollow = false;

        for (OrderSummary orderSummary : orders) {

            // Type 1 sends getOrderId() and every other handled type sends getRequestId(). Types 2
            // and 8 share the follow-buy list, and 3, 4 and 10 share the group list; unlisted
            // types are dropped. For example, type 1 (order A), type 1 (order B) and type 8
            // (request C) give ordinaryOrder "A,B" and followbuyOrder "C".
            int orderType = orderSummary.getType();
            switch (orderType) {
            case 1: // ordinary order
                if (hasOrdinary) {
                    ordinaryOrder.append(",");
                }
                ordinaryOrder.append(orderSummary.getOrderId());
                hasOrdinary = true;
                break;
            case 2: // follow buy orders
            case 8:
                if (hasFollowBuy) {
                    followBuyOrder.append(",");
                }
                followBuyOrder.append(orderSummary.getRequestId());
                hasFollowBuy = true;
                break;
            case 3: // group orders
            case 4:
            case 10:
                if (hasGroup) {
                    groupOrder.append(",");
                }
                groupOrder.append(orderSummary.getRequestId());
                hasGroup = true;
                break;
            case 9: // group follow order
                if (hasGroupFollow) {
                    groupFollowBuyOrder.append(",");
                }
                groupFollowBuyOrder.append(orderSummary.getRequestId());
                hasGroupFollow = true;
                break;
            case 7: // auto follow order
                if (hasAutoFollow) {
                    autoFollowBuyOrder.append(",");
                }
                autoFollowBuyOrder.append(orderSummary.getRequestId());
                hasAutoFollow = true;
                break;
            default:
                break;
            }
        }

        // All five fields are sent on every call: a type with no orders sends an empty string, and
        // an empty list sends five empty strings.
        params.put("ordinaryOrder", ordinaryOrder.toString());
        params.put("followbuyOrder", followBuyOrder.toString());
        params.put("groupOrder", groupOrder.toString());
        params.put("groupFollowOrder", groupFollowBuyOrder.toString());
        params.put("autoFollowOrder", autoFollowBuyOrder.toString());

        execute();
    }

    public void deleteOrderByType(int orderType, String orderId) {

        this.encrypted = true;
        this.action = "deleteOrder.html";

        String userName = AppState.getInstance().getUserSession().getUser();
        String sessionId = AppState.getInstance().getUserSession().getId();

        params.put("userName", userName);
        params.put("sessionId", sessionId);

        // Types 1, 2 and 8 also send the other of ordinaryOrder and followbuyOrder as an empty
        // string. The group, group-follow and auto-follow types send only their own field, and any
        // other type sends just the session fields.
        switch (orderType) {
        case 1:
            params.put("ordinaryOrder", "" + orderId);
            params.put("followbuyOrder", "");
            break;
        case 2:
        case 8:
            params.put("ordinaryOrder", "");
            params.put("followbuyOrder", "" + orderId);
            break;
        case 3:
        case 4:
        case 10:
            params.put("groupOrder", "" + orderId);
            break;
        case 9:
            params.put("groupFollowOrder", "" + orderId);
            break;
        case 7:
            params.put("autoFollowOrder", "" + orderId);
            break;
        default:
            break;
        }
        execute();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected XmlResponseParser createHandler() {
        return new DeleteOrderParser();
    }
}
