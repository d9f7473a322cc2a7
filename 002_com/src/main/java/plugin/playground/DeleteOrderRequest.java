/*
 * Sends an encrypted delete request for a list of orders. The account's user name and session id
 * go with the order ids, which are split by order type into five comma-separated params.
 */
package plugin.playground;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.caipiao.plugin.pluginplayground.types.OrderSummary;

import java.util.List;

public class DeleteOrderRequest extends BaseRequest {
    @Override
    protected XmlResultParser createParser() {
        return new DeleteOrderParser();
    }

    /**
     * Type 1 adds getOrderId to ordinaryOrder. The other types add getRequestId: types 2 and 8 to
     * followbuyOrder, 3, 4 and 10 to groupOrder, 9 to groupFollowOrder, and 7 to autoFollowOrder;
     * any other type is skipped. Every param is sent, and is empty when no order matched. Example:
     * types 1 (id A), 1 (id B) and 7 (request C) give ordinaryOrder A,B and autoFollowOrder C.
     */
    public void deleteOrders(List<OrderSummary> list){
        // Makes buildRequest send all params as one encrypted field.
        encrypted = true;
        apiPath = "deleteOrder.html";

        String uname= ServiceHub.getInstance().getAccountInfo().getUserName();
        String sessionId = ServiceHub.getInstance().getAccountInfo().getId();

        params.put("userName",uname);
        params.put("sessionId", sessionId);
        StringBuffer ordinaryOrders = new StringBuffer("");
        StringBuffer chaseOrders    = new StringBuffer("");
        StringBuffer groupOrders    = new StringBuffer("");
        StringBuffer groupFollowOrders      = new StringBuffer("");
        StringBuffer autoFollowOrders     = new StringBuffer("");
        // Each flag turns true once its list has received an id, so a comma precedes every id but
        // the first.
        Boolean first1   = false;
        Boolean first2   = false;
        boolean first3   = false;
        boolean first4   = false;
        boolean first5   = false;
        for(OrderSummary order : list){
            switch(order.getType()){
                case 1:
                    if(first1){
                        ordinaryOrders.append(",");
                    }
                    ordinaryOrders.append(order.getOrderId());
                    first1 = true;
                    break;
                case 2:
                case 8:
                    if(first2){
                        chaseOrders.append(",");
                    }
                    chaseOrders.append(order.getRequestId());
                    first2 = true;
                    break;
                case 3:
                case 4:
                case 10:
                    if(first3){
                        groupOrders.append(",");
                    }
                    groupOrders.append(order.getRequestId());
                    first3 = true;
                    break;
                case 9:
                    if(first4){
                        groupFollowOrders.append(",");
                    }
                    groupFollowOrders.append(order.getRequestId());
                    first4 = true;
                    break;
                case 7:
                    if(first5){
                        autoFollowOrders.append(",");
                    }
                    autoFollowOrders.append(order.getRequestId());
                    first5 = true;
                    break;

            }
        }

        params.put("ordinaryOrder",ordinaryOrders.toString());
        params.put("followbuyOrder",chaseOrders.toString());
        params.put("groupOrder",groupOrders.toString());
        params.put("groupFollowOrder",groupFollowOrders.toString());
        params.put("autoFollowOrder",autoFollowOrders.toString());


        send();
    }

}
