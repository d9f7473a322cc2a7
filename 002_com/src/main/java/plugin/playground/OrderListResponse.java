package plugin.playground;

import com.netease.caipiao.plugin.pluginplayground.types.OrderSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of playground orders. pageSize holds the total page count (OrderListParser stores
 * totalPage there).
 */
public class OrderListResponse extends BaseResponse {
    private final List<OrderSummary> orders = new ArrayList<OrderSummary>();
    private int totalCount;
    private int pageNum;
    private int pageSize;

    public List<OrderSummary> getOrders() {
        return orders;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
