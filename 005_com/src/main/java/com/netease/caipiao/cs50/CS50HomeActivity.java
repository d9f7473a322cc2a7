/*
 * Runs a promotion dialog screen around the activity info held by the LotteryActivityManager
 * singleton. It shows the mobile purchase rate and a countdown, and routes the pay button by login
 * state, user status and bind status. The countdown runs on the main thread: this activity is its
 * own Runnable, and the Handler re-posts it once a minute. Each tick subtracts the real time
 * elapsed since the previous tick from the shared remaining time. When that time reaches zero, it
 * broadcasts ACTION_ACTIVITY_FINISHED and closes.
 */
package com.netease.caipiao.cs50;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.responses.json.ActivityInfoResponse;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.ToastUtil;

public class CS50HomeActivity extends Activity implements View.OnClickListener,Runnable {
	
	private TextView timerText;
	private TextView percentText;
	private ActivityInfoResponse activityInfo;
	private Handler handler=new Handler();
	private boolean active=true;
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_rules){
			startActivity(new Intent(this,CS50RulesActivity.class));
		}
		else if(v.getId()==R.id.img_close){
			finish();
		}
		else if(v.getId()==R.id.btn_pay){
			// Re-reads the shared activity info on each tap rather than using the copy taken in
			// onCreate.
			activityInfo=LotteryActivityManager.getInstance().getActivityInfo();
			// While a request is in flight, only a toast is shown, and the user status is not read
			// at all.
			if(LotteryActivityManager.getInstance().isRequesting()){
				ToastUtil.show(this, "正在获取活动信息");
			}
			else if(AppContext.getInstance().getUserSession().getState()!=1){
				startActivity(new Intent(this,CS50LoginActivity.class));
			}
			else if(activityInfo.getUserStatus()==3){
				LotteryActivityManager.getInstance().showDialog(this, LotteryActivityManager.TYPE_NOT_NEW_USER);
			}

			else if(activityInfo.getUserStatus()!=2){
				LotteryActivityManager.getInstance().showMessageDialog(this, "抱歉,您不是新用户", "此次活动只针对星辰乐透新用户");
			}
			else{
				// Bind status 1 goes straight to the SMS screen and closes this dialog. Otherwise
				// a phone-bind task runs without a progress view and reports to BindListener.
				if(activityInfo.getBindStatus()==1){
					startActivity(new Intent(this,CS50SMSActivity.class));
					finish();
				}
				else{
					PhoneBindTask task = new PhoneBindTask();
					task.setListener(new BindListener(this));
					task.setShowProgress(false);
					task.execute();
				}
					
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cs50_home_dialog);
		activityInfo=LotteryActivityManager.getInstance().getActivityInfo();

		TextView rulesBtn=(TextView)findViewById(R.id.btn_rules);
		rulesBtn.setPaintFlags(rulesBtn.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
		rulesBtn.setOnClickListener(this);
		findViewById(R.id.img_close).setOnClickListener(this);
		findViewById(R.id.btn_pay).setOnClickListener(this);

		percentText=(TextView)findViewById(R.id.tv_percent);
		percentText.setText(Html.fromHtml(activityInfo.getMobileBuyRate()+"<small>的网页用户已使用手机购彩</small>"));

		timerText=(TextView)findViewById(R.id.tv_timer);
		// Posting at once fills the timer text without waiting for the first one-minute delay.
		handler.post(this);

	}

	@Override
	public void run() {
		int currentTime=(int)(System.currentTimeMillis()/1000);
		// localTime holds the epoch second of the previous tick, so each tick subtracts only its
		// own interval. For example, remaining 3600 with a tick 60 s later leaves 3540.
		int timePassed=currentTime-activityInfo.getLocalTime();
		activityInfo.setRemainTime(activityInfo.getRemainTime()-timePassed);
		activityInfo.setLocalTime(currentTime);
		if(activityInfo.getRemainTime()<=0){
			active=false;
			ToastUtil.show(this, "活动已结束");
			Intent intent=new Intent();
			intent.setAction(BroadcastActions.ACTION_ACTIVITY_FINISHED);
			sendBroadcast(intent);
			finish();
		}
		else{
			// Rounds up to whole minutes; zero units are skipped. For example, 3661 becomes
			// (3661+59)/60*60 = 3720, which shows as 1 hour 2 minutes, and 86400 shows only 1 day.
			int seconds=(activityInfo.getRemainTime()+60-1)/60*60;
			StringBuffer buffer=new StringBuffer();
			int days=seconds/(3600*24);
			if(days>0){
				buffer.append(days);
				buffer.append(getString(R.string.day));
			}
			seconds%=(3600*24);
			int hours=seconds/3600;
			if(hours>0){
				buffer.append(hours);
				buffer.append(getString(R.string.hour));
			}
			seconds%=3600;
			int minutes=seconds/60;
			if(minutes>0){
				buffer.append(minutes);
				buffer.append(getString(R.string.minute));
			}
			
			timerText.setText("距截止:"+buffer.toString());
			// Removing first keeps at most one pending tick queued.
			handler.removeCallbacks(this);
			handler.postDelayed(this,60*1000);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the queued tick so run() cannot fire after the activity is destroyed.
		handler.removeCallbacks(this);
		super.onDestroy();
	}

}
