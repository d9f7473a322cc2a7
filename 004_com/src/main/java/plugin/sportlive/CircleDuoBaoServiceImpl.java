/*
 * Hands out a new DuoBaoRecordActionImpl on each call and ignores both the context and gameEn.
 */
package plugin.sportlive;

import android.content.Context;

import com.netease.plugin.circle.service.CircleDuoBaoService;
import com.netease.plugin.circle.service.DuoBaoRecordAction;

public class CircleDuoBaoServiceImpl implements CircleDuoBaoService {
	public DuoBaoRecordAction getDuoBaoAction(Context context, String gameEn) {
		return new DuoBaoRecordActionImpl();
	}

}
