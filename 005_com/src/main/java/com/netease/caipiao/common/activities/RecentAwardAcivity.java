/*
 * Shows the recent-draw list for one game in a RecentAwardDialog over a transparent activity, and
 * keeps it current with a one-second loop. onCreate reads the game, rule and period from the
 * intent extras, builds the dialog, then starts refreshCountdown. Each refreshCountdown call
 * updates the countdown text, decides whether the list must be reloaded, and reposts
 * refreshRunnable through the shared handler. The destroyed flag and onDestroy stop that loop, and
 * the dialog's OK button or the back key finish the activity.
 */
package com.netease.caipiao.common.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.types.PeriodInfo;
import com.netease.caipiao.common.types.RecentAwardType;
import com.netease.caipiao.common.types.TrendGraphInfo;
import com.netease.caipiao.common.widget.RecentAwardDialog;
import com.netease.caipiao.szc.countdown.CountdownTextFormatter;

import java.util.ArrayList;

public class RecentAwardAcivity extends EventBaseActivity implements View.OnClickListener {

	private String gameEn;
	private int rule;
	
	private Button okButton;
    Handler handler = new Handler();
    Runnable refreshRunnable = new RecentAwardReloadTask(this);
	private TextView timeView;
	private CountdownTextFormatter countdown;
	private String period;
	private EventTracker eventRecorder;
	
	private CharSequence[] ssqStatsTexts;
    private CharSequence[] kuai3StatsTexts;

    RecentAwardDialog dialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so the window is created with it.
        setTheme(R.style.TransparentTheme);
    	super.onCreate(savedInstanceState);
    	destroyed = false;
        setContentView(R.layout.trendcharts_layout);
        
    	Bundle bundle = getIntent().getExtras();
    	// Expects the extras gameEn, rule and period; period holds the period the list was last
    	// loaded for, and refreshCountdown replaces it when a new one starts.
    	gameEn = bundle.getString("gameEn");
    	rule = bundle.getInt("rule");
        period = bundle.getString("period");

        eventRecorder = AppState.getInstance().getEventTracker();
        ssqStatsTexts = getResources().getTextArray(R.array.ssq_data_statistics);
        kuai3StatsTexts = getResources().getTextArray(R.array.xinkuai3_data_statistics);
        // KLSF games record one analytics event, labelled with entry 3 of the gdklsf_event text
        // array.
        if(LotteryType.isKLSF(gameEn)) {
            CharSequence[] ssc_thirdGroup = getResources().getTextArray(R.array.gdklsf_event);
            eventRecorder.addEvent("gdklsf", ssc_thirdGroup[3]);
        }
        // setupDialog must run before refreshCountdown, because refreshCountdown uses timeView,
        // which is only looked up from the dialog there.
        setupDialog();
    	refreshCountdown();
    }
    
    private void setupDialog() {
        //event for statistic
        if("ssq".equals(gameEn)) {
            eventRecorder.addEvent("ssqdata", ssqStatsTexts[5]);
        } else if(LotteryType.isKuai3(gameEn)) {
            eventRecorder.addEvent("xinkuai3data", kuai3StatsTexts[5]);
        }
        // loadAndShow runs before the dialog's views are looked up below.
        dialog = new RecentAwardDialog(this);
        dialog.setup(gameEn, rule, null);
        dialog.loadAndShow();
        dialog.setOnDismissListener(new RecentAwardDismissListener(this));
        
        timeView = (TextView)dialog.findViewById(R.id.tv_time);
        okButton = (Button)dialog.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
    }

    @Override
	protected void onStart() {
		super.onStart();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
    
    private boolean destroyed = false;
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	destroyed = true;
    	// Removes both the pending refreshRunnable and any queued RecentAwardRefreshTask, so no
    	// tick runs after destruction.
    	handler.removeCallbacksAndMessages(null);
    	if(dialog != null && dialog.isShowing()) {
    		dialog.dismiss();
    	}
    }

	@Override
    public void onClick(View v) {
    	switch(v.getId()) {
    		case R.id.btn_ok:
    			finish();
    			break;
    	}
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and just finishes, so the default handling never runs.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	final void refreshCountdown() {
		timeView.setVisibility(View.GONE);
		LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
		if(game != null) {
			PeriodInfo cur = game.getCurPeriod();
			if(null != cur) {
				//refresh list.
				if(cur.getSecsRemaining() > 0 && cur.getSecsRemaining() < 600) {
					String periodName = cur.getPeroidName();
					if(!periodName.equals(period)) {
						period = periodName;
						dialog.refreshList();
					}
				}
				// The formatter is created on the first tick that has a current period and is
				// reused after that; Kuai3 and KLPK games get their own normal and warning
				// colours.
				if(countdown == null) {
				    countdown = new CountdownTextFormatter(timeView, this, gameEn);
				    if (LotteryType.isKuai3(gameEn)){
	                    countdown.setNormalColor("cef9e6");
	                    countdown.setWarnColor("ffd200");
	                }else if (LotteryType.isKLPK(gameEn)){
	                    countdown.setNormalColor("b7e3ed");
	                    countdown.setWarnColor("ffd200");
	                }
				}
		       	countdown.showPeriod(cur);
		        if(LotteryType.isGaopincai(gameEn)) {
		            int remaining = cur.getSecsRemaining();
		            // Ticks are about a second apart, so remaining % 30 == 0 fires roughly every
		            // 30 s, at 570, 540, 510 and so on. At zero the reload is delayed 2 s through
		            // RecentAwardRefreshTask. Otherwise a missing number among the first ten trend
		            // entries triggers startLoad. Failing that, refreshList runs when the newest
		            // list item still shows the waiting text for the current period.
		            if(remaining == 0) {
		                // 倒计时为零时，取得最近开奖列表
		                handler.postDelayed(new RecentAwardRefreshTask(this), 2000);
		            } else if(hasEmptyWinnerNumbers() && remaining % 30 == 0) {
		                // 每30秒检测一次最新开奖号码
		                dialog.startLoad();
		            } else if(isLastPeriod() && isWaitingForAward() && remaining % 30 == 0) {
		                dialog.refreshList();
		            }
		        }
			}
	    }
		// Removing before posting keeps at most one refreshRunnable queued; after onDestroy the
		// loop is not rescheduled.
		if(!destroyed) {
			handler.removeCallbacks(refreshRunnable);
			handler.postDelayed(refreshRunnable, 1000);
		}
    }
	
    /**
     * 最近10期开奖记录中是否有空开奖号码
     */
    private boolean hasEmptyWinnerNumbers() {
        ArrayList<TrendGraphInfo> graphList = AppState.getInstance().getTrendGraphs(gameEn);
        // A list with fewer than ten entries, or no list at all, counts as having no empty number.
        if(graphList != null && graphList.size() > 9) {
            for(int i = 0; i < 10; i++) {
                TrendGraphInfo trend = graphList.get(i);
                if(trend.getWinnerNumber() == null || trend.getWinnerNumber().length <= 0) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * 判断所处理的期号是否为最近一期(当前期与开奖列表最新一期)
     * @return 是:true 否:false
     */
    private boolean isLastPeriod() {
    	LotteryGame game = PeriodManager.getInstance().getLotteryInfo().getGameInfoByGameEn(gameEn);
    	PeriodInfo cur;
    	if(null != game) {
    		cur = game.getCurPeriod();
    	} else {
    		cur = null;
    	}
    	// Takes the newest trend entry's period, or an empty string when there is no list. The
    	// comparison is left to PeriodInfo.checkLastPeriod, and a missing game or current period
    	// gives false.
    	String last = (AppState.getInstance().getTrendGraphs(gameEn) != null && AppState.getInstance().getTrendGraphs(gameEn).size() > 0) ? AppState.getInstance().getTrendGraphs(gameEn).get(0).getPeriod() : "";
		return null != cur && PeriodInfo.checkLastPeriod(gameEn, cur.getPeroidName(), last);
    }
    
    /**
     * 判断开奖列表Item是否显示“等待开奖”
     * @return 是:true 否:false
     */
    private boolean isWaitingForAward() {
    	if(dialog.getAwards() != null && dialog.getAwards().size() > 0) {
    		// Only the first award item is checked. It is cast to RecentAwardType and counts as
    		// waiting when its number text contains the wait_for_award string.
    		RecentAwardType recent = (RecentAwardType) dialog.getAwards().get(0);
    		if(!TextUtils.isEmpty(recent.getNumberTv()) && recent.getNumberTv().contains(getResources().getString(R.string.wait_for_award))) {
    			return true;
    		}
    	}
    	return false;
    }

}
