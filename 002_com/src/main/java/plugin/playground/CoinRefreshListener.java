/*
 * Account-refresh callback that writes the service's current coin count into a label. A negative
 * count hides the label; otherwise it shows the coin text, a colon and the raw count.
 */
package plugin.playground;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.caipiao.plugin.pluginplayground.R;
import com.netease.caipiao.publicservice.ActionDoneListener;
import com.netease.caipiao.publicservice.LotteryService;

import java.math.BigDecimal;

class CoinRefreshListener implements ActionDoneListener {

  final PlaygroundPresenter presenter;
  final LotteryService service;
  final TextView coinView;

  CoinRefreshListener(PlaygroundPresenter presenter, LotteryService service, TextView coinView) {
    this.presenter = presenter;
    this.service = service;
    this.coinView = coinView;
  }

  @Override
  public void onActionDone(Bundle bundle) {
    String coinNum = service.getCoinNum();
    try {
      // A null or non-numeric count throws here and is swallowed, leaving the view as it was.
      BigDecimal bigDecimal = new BigDecimal(coinNum);
      if (bigDecimal.signum() < 0) {
        coinView.setVisibility(View.GONE);
      } else {
        coinView.setText(coinView.getContext().getString(R.string.coin_num) + ":" + coinNum);
        coinView.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
    }
  }

}
