package plugin.playground;

import android.view.View;
import android.widget.TextView;

/**
 * Caches the views of one order row (OrderListAdapter), so recycled rows skip findViewById.
 */
class ViewHolder {
    final OrderListAdapter adapter;
    View container;
    View divider;
    View bottomLine;
    TextView subtitleView;
    TextView titleView;
    TextView timeView;
    TextView statusView;
    TextView amountView;
    View arrowView;

    ViewHolder(OrderListAdapter adapter) {
        this.adapter = adapter;
    }
}
