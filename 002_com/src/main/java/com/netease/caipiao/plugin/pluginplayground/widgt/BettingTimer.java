/*
 * Shows a betting countdown for one game. The constructor preloads two alarm sounds, and
 * createView inflates the layout once. refreshCountdown then looks up the LotteryService through
 * the OSGi bundle context, reads that game's GameInfo and rewrites the period label and the time
 * text. Each refresh first hides both texts and the flash image, then shows them again only when
 * there is a time to display. Near zero it adds colour changes, animations, a vibration and alarm
 * sounds; the sounds depend on the ringer mode and the playground voice setting.
 */
package com.netease.caipiao.plugin.pluginplayground.widgt;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.plugin.pluginplayground.R;
import com.netease.caipiao.plugin.pluginplayground.bundle.ServiceHub;
import com.netease.caipiao.plugin.pluginplayground.context.PlayGroundContext;
import com.netease.caipiao.publicservice.GameInfo;
import com.netease.caipiao.publicservice.LotteryService;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

import plugin.playground.AppUtils;
import plugin.playground.PlaygroundFactory;

public class BettingTimer extends BaseBettingWidget {
	private TextView periodText;
	private TextView timeText;
	private ImageView flashView;
	
	/**
	 * Holds the two preloaded alarm clips; the ids below are the handles SoundPool.load returned,
	 * and play takes them.
	 */
	SoundPool soundPool = null;
	private int lastAlarmSoundId;
	private int secAlarmSoundId;
	/**
	 * Stays at normal mode until an AudioManager is read; sounds play only while it equals
	 * RINGER_MODE_NORMAL.
	 */
	private int ringerMode = AudioManager.RINGER_MODE_NORMAL;
	
	/**
	 * Supplies the label title that goes into the period text.
	 */
	private PlaygroundFactory playGroundManager;
	
	public BettingTimer(Context context, String gameEn, PlaygroundFactory playGroundManager) {
		super(context, gameEn);
		layoutId = R.layout.layout_play_ground_betting_timer;
		this.playGroundManager = playGroundManager;
		
		
		if(soundPool == null) {
			// Allows at most 8 streams at once on the music stream; SoundPool loads clips
			// asynchronously, so a play issued before loading ends may be silent.
			soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 100);
			lastAlarmSoundId = soundPool.load(context, R.raw.last_alarm, 1);
			secAlarmSoundId = soundPool.load(context, R.raw.sec_alarm, 1);
		}
		
		//只有为2的情况下(铃声档)，才转播声音
		 final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);  
		 if(audioManager != null) {
			 // The ringer mode is read here and read again by refreshCountdown before a sound
			 // plays.
			 ringerMode = audioManager.getRingerMode();  
		 }
	}

	/**
	 * Inflates only on the first call and reuses the cached view after that, so initViews binds
	 * the child views just once.
	 */
	@Override
	public View createView(Context context) {
		if(view == null) {
			view = inflater.inflate(layoutId, null);
			initViews();
		}
		return view;
	}
	
	/**
	 * Both texts start invisible and refreshCountdown decides when they appear; a null periodText
	 * tells refreshCountdown that the views do not exist yet.
	 */
	@Override
	protected void initViews() {
		periodText = (TextView)view.findViewById(R.id.tv_period);
		timeText = (TextView)view.findViewById(R.id.tv_time);
		periodText.setVisibility(View.INVISIBLE);
		timeText.setVisibility(View.INVISIBLE);
		flashView = (ImageView)view.findViewById(R.id.timer_flash_view);
	}

	/**
	 * While the current period is open (secsRemaining >= 0), counts down to its end; otherwise
	 * counts toward the next period's start if nextPeriodTime is positive. A secsRemaining of -1
	 * means nothing is shown.
	 */
	@Override
	public void refreshCountdown(String gameEn, int period, boolean everChanged) {
		int secsRemaining = -1;
		// the views are not created yet
		if(periodText==null)
			return;
		
		// Resets to hidden on every call, so stale text disappears whenever no countdown applies.
		periodText.setVisibility(View.INVISIBLE);
		timeText.setVisibility(View.INVISIBLE);
		flashView.setVisibility(View.INVISIBLE);
		BundleContext bundleContext = ServiceHub.getInstance().getBundleContext();
		ServiceReference serviceRef = 
			bundleContext.getServiceReference(LotteryService.class.getName());
		if (serviceRef != null) {
			LotteryService lotteryService = 
				(LotteryService) bundleContext.getService(serviceRef);
			if (lotteryService != null) {
				GameInfo gInfo = lotteryService.getGameInfo(gameEn);
				if (gInfo != null) {
					StringBuffer periodStr = new StringBuffer();
					String peroidName = AppUtils.lastTwoChars(gameEn, gInfo.getPeriodName());
					if(gInfo.getSecsRemaining() >= 0) {
						if(!AppUtils.isEmpty(peroidName)) {
							periodStr.append(context.getResources().getString(R.string.to) + peroidName + "期");
						} else {
							periodStr.append("距");
						}
						periodStr.append(playGroundManager.getLabels().getTitle() + "结束");
						secsRemaining = gInfo.getSecsRemaining();
						// Hides countdowns longer than 600 seconds: for example, 900 seconds left
						// becomes -1 and nothing is shown. This means hours can appear only
						// through the next-period branch.
						if(secsRemaining > 10*60) {
							secsRemaining = -1;
						}
					} else {
						if(gInfo.getNextPeriodTime() > 0) {
							periodStr.append(context.getString(R.string.next_period_start));
							secsRemaining = gInfo.getNextPeriodTime();
						}
					}
					
					StringBuffer timeSb = new StringBuffer();
					if(secsRemaining >= 0) {
						//算出时间
						int hour = secsRemaining / 3600;
						int min = (secsRemaining % 3600) / 60;
						int sec = secsRemaining % 60;
						
						if(hour > 9) {
							timeSb.append(hour+":");
						} else if(hour > 0) {
							timeSb.append("0"+hour+":");
						}
						
						if(min > 9) {
							timeSb.append(min+":");
						}  else {
							timeSb.append("0"+min+":");
						}
						
						if(sec > 9) {
							timeSb.append(sec);
						}  else {
							timeSb.append("0"+sec);
						}
						
						if(!TextUtils.isEmpty(periodStr.toString())) {
							periodText.setVisibility(View.VISIBLE);
							periodText.setText(periodStr.toString());
						}
						
						if(!TextUtils.isEmpty(timeSb.toString())) {
							timeText.setVisibility(View.VISIBLE);
							timeText.setText(timeSb.toString());
							
							// Draws the last minute, 60 itself included, in yellow.
							if(secsRemaining <= 60) {
								timeText.setTextColor(Color.YELLOW);
							} else {
								timeText.setTextColor(context.getResources().getColor(R.color.playground_timer_normal));
							}
							
							// At exactly 60 seconds, plays the combined enter animation on the
							// time text and vibrates for 50 ms.
							if(secsRemaining == 60) {
								playEnterAnimation(timeText);
								Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
								if(vibrator != null) {
									vibrator.vibrate(50);
								}
								flashView.setVisibility(View.INVISIBLE);
							} else if(secsRemaining <= 30 && secsRemaining > 0) {
								flashView.setVisibility(View.VISIBLE);
								if(secsRemaining == 30) {
									shake(timeText);
								} else {
									fadeIn(flashView);
								}
							} else {
								flashView.setVisibility(View.INVISIBLE);
							}
							
							AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
							if(audioManager != null) {
								ringerMode = audioManager.getRingerMode();
							}
							// Plays the short alarm for 4 down to 1 seconds and the final alarm at
							// 0, only while the ringer is normal and getVoiceOff() returns 0.
							if(secsRemaining >= 1 && secsRemaining < 5) {
								if(ringerMode == AudioManager.RINGER_MODE_NORMAL && PlayGroundContext.getInstance().getVoiceOff() == 0) {
									soundPool.play(secAlarmSoundId, 1, 1, 0, 0, 1);
								}
							} else if(secsRemaining == 0) {
								if(ringerMode == AudioManager.RINGER_MODE_NORMAL && PlayGroundContext.getInstance().getVoiceOff() == 0) {
									soundPool.play(lastAlarmSoundId, 1, 1, 0, 0, 1);
								}
							}
							
						} else {
							flashView.setVisibility(View.GONE);
						}
					}
				}
			}
			// Releases the reference taken by getService, so each refresh balances its own get.
			bundleContext.ungetService(serviceRef);
		}
	}
	
	
	/**
	 * clearAnimation cancels any running animation first, so each helper's animation starts from
	 * the beginning.
	 */
	private void playEnterAnimation(View view) {
		view.clearAnimation();
		
		// Passing false lets each child keep its own interpolator; the three loaded animations run
		// together.
		AnimationSet set = new AnimationSet(false);
		Animation shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake_x);
		Animation magnifyAnim = AnimationUtils.loadAnimation(context, R.anim.magnify_anim);
		Animation shineAnim = AnimationUtils.loadAnimation(context, R.anim.shine_anim);
		set.addAnimation(shineAnim);
		set.addAnimation(magnifyAnim);
		set.addAnimation(shakeAnim);
		view.startAnimation(set);
	}
	
	private void shake(View view) {
		view.clearAnimation();
		Animation shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake_x);
		view.startAnimation(shakeAnim);
	}
	
	private void fadeIn(View view) {
		view.clearAnimation();
		// Fades from fully transparent to opaque over 800 ms.
		AlphaAnimation fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
		fadeInAnim.setDuration(800);
		
		view.startAnimation(fadeInAnim);
	}
}
