/*
 * Keeps a bet-multiple EditText between 1 and the fragment's max. After each edit it clamps the
 * parsed number and rewrites the field when clamping changed it. It then stores the value in the
 * times field for its buyType and refreshes that type's price.
 */
package com.netease.plugin.sportlive.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import plugin.sportlive.SportUtils;

class BasketballTimesTextWatcher implements TextWatcher {
	
	final ArenaBasketBallRecommendFragment fragment;	int minTimes;	
	EditText editText;	
	int buyType;
	
	/**
	 * 购买类型。0为csf，1为cdx，2为cdcsf，3为cdcdx。
	 * */		
	public BasketballTimesTextWatcher(ArenaBasketBallRecommendFragment fragment , EditText editText , int buyType){		
		super();
		this.fragment = fragment;		
		minTimes = 1;	
		this.editText = editText;	
		this.buyType = buyType;
	}	
		

	@Override	
	public void afterTextChanged(Editable s) {			
		
		// An empty field is skipped, so the stored times keep their last value.
		if(s != null && s.length() > 0){			
			int times = SportUtils.parseInt(s.toString());	
			if(times > fragment.max){
				times = fragment.max; 
			}else if(times < minTimes){				
				times = minTimes;			
			}						
			// setText calls this watcher again, and the second pass sees a number already in
			// range, so it rewrites nothing. E.g. with max 99, input 150 becomes 99, and then 99
			// passes unchanged. The cursor is moved to the end after the rewrite.
			if(times != SportUtils.parseInt(s.toString())){				
				this.editText.setText(""+times);	
				this.editText.setSelection(this.editText.getText().length());		
			}			
			if (buyType == ArenaBasketBallRecommendFragment.CSF_TAB) {
				fragment.csfTimesToBuy = times;
				fragment.refreshCsfPrice(true);
			}            
			else if(buyType==ArenaBasketBallRecommendFragment.CDX_TAB){				
				fragment.cdxTimesToBuy = times;	
				fragment.refreshCdxPrice(true);
			}else if(buyType == ArenaBasketBallRecommendFragment.CDCSF_TAB){				
				fragment.cdcsfTimesToBuy = times;	
				fragment.refreshCdcsfPrice(true);
			}else if(buyType == ArenaBasketBallRecommendFragment.CDCDX_TAB){				
				fragment.cdcdxTimesToBuy = times;	
				fragment.refreshCdcdxPrice(true);
			} 
		}	
	}	@Override	
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {	}	
		
	@Override	public void onTextChanged(CharSequence s, int start, int before,
			int count) {	}
}
