/*
 * Exposes PeriodManager through the PeriodService interface. Each caller listener is wrapped in a
 * PeriodChangedAdapter, and the adapter is remembered so the same object can later be
 * unregistered. Refresh calls pass straight through to PeriodManager.
 */
package com.netease.caipiao.publicserviceimpl;

import com.netease.caipiao.common.context.PeriodListener;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.publicservice.PeriodService;
import com.netease.caipiao.publicservice.PeriodService.OnPeriodChangedListener;

import java.util.HashMap;

public class PeriodServiceImpl implements PeriodService {

	/**
	 * Maps each caller listener to the adapter registered for it. Removal needs that exact adapter
	 * instance, because PeriodManager never sees the caller's listener.
	 */
	HashMap<OnPeriodChangedListener, PeriodListener> listenerMap=new HashMap<>();
	@Override
	public void addPeriodChangedListener(OnPeriodChangedListener listener) {
		// A null listener, or one added before, is ignored. Adding twice therefore never registers
		// two adapters.
		if(listener!=null&&!listenerMap.containsKey(listener)){
			PeriodChangedAdapter adapter=new PeriodChangedAdapter(this,listener);
			listenerMap.put(listener, adapter);
			PeriodManager.getInstance().addPeriodListener(adapter);
		}
	}

	@Override
	public void removePeriodChangedListener(OnPeriodChangedListener listener) {
		// An unknown or already removed listener makes remove return null, and nothing is sent to
		// PeriodManager.
		PeriodListener periodListener=listenerMap.remove(listener);
		if(periodListener!=null){
			PeriodManager.getInstance().removePeriodListener(periodListener);
		}
	}

	@Override
	public void updateAllPeriods() {
		PeriodManager.getInstance().refreshAll();
	}

	@Override
	public void updatePeriod(String lotteryCode) {
		PeriodManager.getInstance().fetchLottery(lotteryCode);
	}

}
