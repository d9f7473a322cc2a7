/*
 * Does no record work: it builds no view, reports a refresh as finished at once on the caller's
 * thread, says it has data, and ignores the account id.
 */
package plugin.sportlive;

import android.view.View;

import com.netease.plugin.circle.service.DuoBaoRecordAction;
import com.netease.plugin.circle.service.DuoBaoRecordRefreshFinishListener;

public class DuoBaoRecordActionImpl implements DuoBaoRecordAction {
	public View generateView(LiveViewType type) {
		return null;
	}

	public void refreshData(DuoBaoRecordRefreshFinishListener listener) {
		listener.onDuoBaoRecordRefreshFinish();
	}

	public boolean isDataEmpty() {
		return false;
	}

	public void setAccountId(String accountId) {
	}

}
