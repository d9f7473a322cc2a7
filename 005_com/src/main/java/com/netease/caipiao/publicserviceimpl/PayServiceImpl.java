/*
 * Starts the unified pay screen for a payment request. The parameters are serialized to JSON and
 * passed to the screen through the plug-in StartActivityService. The validation object for the
 * payment is kept in a public field.
 */
package com.netease.caipiao.publicserviceimpl;

import android.content.Intent;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.pay.LotteryPeriodValidation;
import com.netease.caipiao.pay.PayUnitedActivity;
import com.netease.caipiao.publicservice.payservice.IPayValidation;
import com.netease.caipiao.publicservice.payservice.PayParamsBean;
import com.netease.caipiao.publicservice.payservice.PayService;
import com.netease.tech.plugin.core.ServiceLocator;

import org.elteria.apkplug.service.StartActivityService;

public class PayServiceImpl implements PayService {
	public IPayValidation payValidation;

	@Override
	public void doPayAction(PayParamsBean payParamsBean) {
		// When no validation is given, a LotteryPeriodValidation is used.
		doPayAction(payParamsBean,new LotteryPeriodValidation());
	}

	@Override
	public void doPayAction(PayParamsBean payParamsBean,
							IPayValidation payValidation) {
		StartActivityService startService = (StartActivityService) ServiceLocator
				.getService(StartActivityService.class.getName());
		// If the service locator has no StartActivityService, no screen is started. The validation
		// is still stored below.
		if (startService != null) {
			Intent intent = new Intent();
			intent.setClassName(AppState.getInstance().getAppContext().getPackageName(),
					PayUnitedActivity.class.getName());
			// The bean goes across as a JSON string under "payParamsBean", so the receiving
			// activity must deserialize it with the same mapper format.
			intent.putExtra("payParamsBean", JsonMapper
					.getInstance().toJson(payParamsBean));
			startService.StartActivity(AppState.getInstance().getAppContext().getPackageName(), intent);
		}
		// The field is set after the start request is made, and even when no start service was
		// found. Each call replaces the previous value.
		this.payValidation = payValidation;
	}
}
