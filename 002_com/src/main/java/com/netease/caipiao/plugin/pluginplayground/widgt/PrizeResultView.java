/*
 * Panel built from an inflated layout with two sections, one for a drawn result and one for
 * waiting. The result section shows a period text, a zero-padded number on a red or black
 * background, and a type label; the waiting section shows a period text and an optional countdown.
 * Both start hidden, and showResult and showWaitPrize each show one and hide the other.
 * LotteryWheelView creates it and lays it over the wheel.
 */
package com.netease.caipiao.plugin.pluginplayground.widgt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.plugin.pluginplayground.R;

import plugin.playground.AppUtils;

public class PrizeResultView extends LinearLayout {
	
	private Context context;
	private LinearLayout prizeLayout;
	private LinearLayout waitPrizeLayout;
	private TextView periodView;
	private TextView waitPrizePeriodView;
	private TextView resultTimeView;
	private TextView resultNumView;
	private TextView resultTypeView;
	
	public PrizeResultView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		View view = View.inflate(getContext(), R.layout.play_ground_show_result, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(view, layoutParams);
        
        prizeLayout = (LinearLayout) findViewById(R.id.linear_prize);
        waitPrizeLayout = (LinearLayout) findViewById(R.id.linear_wait_prize);
        
        periodView = (TextView) findViewById(R.id.result_period);
        resultNumView = (TextView) findViewById(R.id.result_num);
        resultTypeView = (TextView) findViewById(R.id.result_type);
        
        waitPrizePeriodView = (TextView) findViewById(R.id.wait_prize_period);
        resultTimeView = (TextView) findViewById(R.id.result_time);
        
        // Neither section shows until one of the show methods is called.
        prizeLayout.setVisibility(View.GONE);
        waitPrizeLayout.setVisibility(View.GONE);
	}
	
	public TextView getResultNumView(){
		return resultNumView;
	}
	
	public void showResult(int resultNum, String prizeResultDesc){
		// Numbers outside 1 to 12 leave the view unchanged, including which section is visible.
		if (resultNum > 0 && resultNum <= 12) {
			prizeLayout.setVisibility(View.VISIBLE);
			waitPrizeLayout.setVisibility(View.GONE);
			periodView.setText(prizeResultDesc);
			resultNumView.setBackgroundResource(getResultBackground(resultNum));
			// Single digits get a leading zero: 7 shows "07", 11 shows "11".
			if (resultNum < 10) {
				resultNumView.setText("0" + resultNum);
			} else {
				resultNumView.setText("" + resultNum);
			}
			resultTypeView.setText(getBetTypeName(resultNum));
		}
	}
	
	public void showWaitPrize(String prevPeriod, int countdown) {
		prizeLayout.setVisibility(View.GONE);
		waitPrizeLayout.setVisibility(View.VISIBLE);
		// With no time left the timer is hidden; the text depends only on whether a previous
		// period was given.
		if (countdown <= 0) {
			if (AppUtils.isEmpty(prevPeriod)) {
				waitPrizePeriodView.setText(context.getResources().getString(R.string.wait_prize_result));
			} else {
				waitPrizePeriodView.setText(prevPeriod+context.getResources().getString(R.string.period)+context.getResources().getString(R.string.waiting_award));
			}
			resultTimeView.setVisibility(View.GONE);
		} else {
			resultTimeView.setVisibility(View.VISIBLE);
			// A positive countdown shows the timer, e.g. 3725 seconds as "01:02:05".
			waitPrizePeriodView.setText(prevPeriod+context.getResources().getString(R.string.period)+context.getResources().getString(R.string.wait_for_award));
			resultTimeView.setText(formatCountdown(countdown));
			resultTimeView.invalidate();
			invalidate();
		}
	}
	
	private String formatCountdown(int countdown) {
		StringBuffer sbuf = new StringBuffer();
		// Hours appear only when above 0; minutes and seconds always take two digits, so 59 gives
		// "00:59", while a negative count returns an empty string.
		if (countdown >= 0){
		    // 时
		    int hour_c = countdown / 3600;
		    // 分
		    int minutes_c = countdown % 3600 / 60;
		    // 秒
		    int seconds_c = countdown % 60;
		    if (hour_c > 9)
		        sbuf.append(hour_c + ":");
		    else if (hour_c > 0)
		        sbuf.append("0" + hour_c + ":");
		    if (minutes_c > 9) {
		        sbuf.append(minutes_c + ":");
		    } else {
		    	sbuf.append("0" + minutes_c + ":");
		    }
		    if (seconds_c > 9) {
		        sbuf.append(seconds_c);
		    } else {
		    	sbuf.append("0" + seconds_c);
		    }
		}
		
		return sbuf.toString();
	}
	
    private String getBetTypeName(int resultNum){
    	String betTypeName = null;
        // 1 to 5 and 6 to 11 form two ranges, each split into odd and even, giving four fixed
        // labels; 12 and any other value get null.
        switch (resultNum) {
            case 1:
            case 3:
            case 5: {
                betTypeName = "\u5c0f\u5355";
                break;
            }
            case 2:
            case 4: {
            	betTypeName = "\u5c0f\u53cc";
                break;
            }
            case 6:
            case 8:
            case 10: {
            	betTypeName = "\u5927\u53cc";
                break;
            }
            case 7:
            case 9:
            case 11: {
            	betTypeName = "\u5927\u5355";
                break;
            }
            default:
            	break;
        }
        return betTypeName;
    }
    
    private int getResultBackground(int resultNum){
    	// Even numbers use the red background and odd numbers the black one.
    	if (resultNum % 2 == 0)
    		return R.drawable.play_ground_result_red;
    	else
    		return R.drawable.play_ground_result_black;
    }

}
