/*
 * Dialog button handler that opens the user-info page through the UI bus service. The dialog and
 * button index are ignored, and nothing happens when the service is missing.
 */
package plugin.playground;

import android.content.DialogInterface;

import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.tech.uibus.UIBusService;

class OpenUserInfoListener implements DialogInterface.OnClickListener {

  final PlaygroundPresenter presenter;

  OpenUserInfoListener(PlaygroundPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    UIBusService service = ServiceHub.getInstance().getUiBusService();
    if (service != null) {
      service.openUri("ntescaipiao://myUserInfo", null);
    }
  }

}
