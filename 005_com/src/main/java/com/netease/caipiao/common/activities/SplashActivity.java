/*
 * Shows the launch splash screen, fades in a stored spot advertisement when one is valid and
 * cached, and after a timer opens a guide screen or the main screen. onCreate checks whether the
 * plugin framework has booted, then either loads its configs or registers a BootCompletedReceiver,
 * sizes the footer, starts the ad load and posts jumpRunnable. The bootCompleted flag is shared
 * between onCreate and goToNextScreen and decides on which call the activity finishes. onCreate
 * also rebuilds the launcher shortcut once per stored marker, and onDestroy drops the ad's cached
 * image and the receiver.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.image.loader.ImageLoadCallback;
import com.netease.image.loader.ImageLoader;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.info.AppInfo;
import com.netease.caipiao.common.info.PluginUrls;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.services.GesturePasswordManager;
import com.netease.caipiao.common.services.HallService;
import com.netease.caipiao.common.types.SpotAdView;
import com.netease.caipiao.common.types.Version;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.tech.plugin.core.ServiceLocator;
import com.squareup.picasso.NetworkPolicy;

import org.elteria.apkplug.service.BundleManagerService;

public class SplashActivity extends BaseActivity {

	BootCompletedReceiver splashTimer;
	
	/**
	 * Set only when an ad load starts, so onDestroy clears a cache entry only for an ad this
	 * screen requested.
	 */
	private String spotAdUrl;
	
	ImageLoadCallback spotAdTarget;

	BundleManagerService bundleService;

	ImageView spotImage;
	
	/**
	 * True once the framework has booted or goToNextScreen has run once; goToNextScreen finishes
	 * the activity only if it is already true on entry.
	 */
	boolean bootCompleted;
	
	boolean spotClickable = false;
	Handler handler = new Handler();

	Runnable jumpRunnable = new SplashTimeoutTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		titleBarMode = 0;
		themeResId = R.style.SplashTheme;
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.splash_activity);
		bundleService = ServiceLocator.getBundleManagerService();
		// Once the plugin framework has finished booting, plugin and bus configs are loaded now
		// and no BootCompletedReceiver is registered. bootCompleted also decides whether goToNextScreen
		// finishes this activity.
		if (bundleService != null && bundleService.isBootCompleted()) {// 插件框架已启动完成
			bootCompleted = true;
			ServiceLocator.loadPluginConfig(PluginUrls.getPluginConfigUrl());
			AppState.getInstance().getUiBus().refreshOnlineConfig(PluginUrls.getUibusConfigUrl());
		} else {
			splashTimer = new BootCompletedReceiver(this);
			splashTimer.register();
		}
		spotImage = (ImageView)findViewById(R.id.spot_image);
		ImageView footer = (ImageView) findViewById(R.id.footer);
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		BitmapDrawable bmDrawable = null;
		// An Error while loading the drawable, such as running out of memory, is swallowed and
		// leaves the footer with its layout defaults.
		try {
			bmDrawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.splash_foot);
		} catch (Error e) {
		}
		if (bmDrawable != null) {
			int srcWidth = bmDrawable.getBitmap().getWidth();
			// The height scales the bitmap to full screen width at its own aspect ratio: a 720x200
			// bitmap on a 1080 px screen gives 200*1080/720 = 300 px, and multiplying before
			// dividing keeps integer precision.
			int height = bmDrawable.getBitmap().getHeight() * width / srcWidth;
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			footer.setLayoutParams(lp);
			footer.setImageDrawable(bmDrawable);
		}
		String action = getIntent().getAction();
		if (NotificationHelper.externalLaunchAction.equals(action)) {
			String source = getIntent().getStringExtra("launch_source");
			AppState.getInstance().getDataHelper().addEvent("start", source);
		}
		loadSpotAd();
		JsonMapper.getInstance();//预加载JsonMapper
		HallService.getInstance().loadFromCache();//预加载大厅缓存
		// spotClickable is true here when showSpotAd has already run for a clickable ad, giving
		// 2600 ms instead of 1600 ms before jumpRunnable runs.
		if (spotClickable) {
			handler.postDelayed(jumpRunnable, 2600);
		} else {
			handler.postDelayed(jumpRunnable, 1600);
		}
		
		// 重建桌面快捷方式并记录版本号
		int code = ((Lottery)getApplication()).getSettings().getInt("shortCut");
		// Rebuilds when the stored marker is 0, or on a Lede build whose marker is anything but
		// 2016; storing 2016 afterwards stops this from repeating. Old shortcuts are removed in
		// both intent forms before the new one is installed.
		if (code == 0 || (AppInfo.isLedeApp() && code != 2016)){
			removeShortcutByIntent();
			updateTitle();
			this.ensureTitleView();
			((Lottery)getApplication()).getSettings().putInt("shortCut", 2016);
		}
		GesturePasswordManager.getInstance().clearTime();
	}
	
	/**
	 * The duplicate extra set to false asks the launcher not to add a second shortcut with the
	 * same name.
	 */
	private void ensureTitleView(){
		String title = this.getString(R.string.app_name);
		String appPkg = this.getPackageName();
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		shortcutIntent.putExtra("duplicate", false);
		Intent intent = new Intent(this,getClass());
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);

		Intent.ShortcutIconResource icon_resouce = null;
		icon_resouce = Intent.ShortcutIconResource.fromContext(this,
				R.drawable.icon);

		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				icon_resouce);
		// 发送广播。OK
		this.sendBroadcast(shortcutIntent);
	}
	
	/**
	 * The target intent has ACTION_MAIN but no launcher category, matching shortcuts made without
	 * it; removeShortcutByIntent covers the form that has the category.
	 */
	private void updateTitle(){
		String appPkg = this.getPackageName();
		Intent shortcutIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");  
        shortcutIntent .putExtra(Intent.EXTRA_SHORTCUT_NAME,  
                getString(R.string.app_name));
        Intent intent = new Intent(this, getClass());
		intent.setAction(Intent.ACTION_MAIN);
        shortcutIntent .putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		// 发送广播。OK
        this.sendBroadcast(shortcutIntent); 
	}

	private void removeShortcutByIntent() {  
		Intent shortcutIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");  
        shortcutIntent .putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));  
        Intent intent = new Intent(this, getClass());
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcutIntent .putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);  
		// 发送广播。OK

        sendBroadcast(shortcutIntent);  
	} 
	

	@Override
    public void onDestroy() {
        super.onDestroy();
        if(!TextUtils.isEmpty(spotAdUrl)){
        	ImageLoader.with(this).clearCacheByUri(spotAdUrl);
        }
        // Any exception from unregistering is ignored so teardown still completes.
        try{
        	if(splashTimer != null){
	        	splashTimer.unregister();
        		
        	}
        }catch(Exception e){
        	
        }
    }

	@Override
	protected void onStart() {
		super.onStart();
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	private void loadSpotAd() {
		String info = Build.MANUFACTURER + " " + Build.MODEL;
		// Devices whose manufacturer and model string contains "asus Nexus 7" never show the spot
		// ad.
		if(info.contains("asus Nexus 7")){
			return;
		}
		SpotAdView spotAdView = ((Lottery)getApplication()).getSettings().getSpotAdView();
		if (spotAdView != null && spotAdView.ifAvalid() && spotAdView.getImgUrl() != null) {
			spotAdTarget = new SplashImageCallback(this, spotAdView.getImgUrl(), spotAdView);
			spotAdUrl = spotAdView.getImgUrl();
			// NetworkPolicy.OFFLINE is the Picasso policy that serves from cache without a network
			// fetch, and RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4.
			ImageLoader.load(this,spotAdView.getImgUrl(),0,NetworkPolicy.OFFLINE,false).config(Bitmap.Config.RGB_565).into(spotAdTarget);//半屏广告加载使用内存缓存
		}
	}
	
	/**
	 * With a bitmap it takes the ad's clickability and fades the image from alpha 0 to 1 over 1500
	 * ms; with null it skips the fade and keeps the previous spotClickable. The click listener is
	 * attached either way, but the view only accepts taps when spotClickable is true.
	 */
	final void showSpotAd(SpotAdView spotAdView, Bitmap bmp) {
		if (bmp != null) {
			spotClickable = spotAdView.clickAble();
			AlphaAnimation anim = new AlphaAnimation(0, 1.0f);
			anim.setDuration(1500);
			anim.setAnimationListener(new SplashFadeListener(this, bmp));
			spotImage.startAnimation(anim);
		}
		spotImage.setOnClickListener(new SplashAdClickListener(this, spotAdView));
		spotImage.setClickable(spotClickable);
	}
	
	final void goToNextScreen() {
		Version version = ((Lottery) getApplication()).getSettings().getLastVersion();
		Version guideLast = new Version();
		guideLast.setMajor(3);
		guideLast.setMinor(18);
		// A missing last version marks a first install, recorded as NEW_USER_FOR_YYG set to "1".
		if (version == null) {//首装用户
			((Lottery) getApplication()).getSettings().putString("NEW_USER_FOR_YYG", "1");
		}
		// The guide opens when no version is recorded, or when compareVersion ranks the running
		// version above the recorded one and the recorded one below 3.18; otherwise MainActivity
		// opens.
		if (version == null || (Version.compareVersion(AppInfo.getVersionInfo(), version) > 0 && Version.compareVersion(version,guideLast) < 0)) {//首装升级、重装覆盖安装
			if(AppState.getInstance().getAppConfig().showClassicGuide()){
				Intent i = new Intent(
						this,
						GuideActivity.class);
				this.startActivity(i);
			} else {
				Intent i = new Intent(this, GuideExActivity.class);
				this.startActivity(i);
			}
		} else {
			Intent i = new Intent(
					this,
					MainActivity.class);
			this.startActivity(i);
		}
		// When the flag was false on entry this call keeps the activity and only sets the flag, so
		// a later call is the one that finishes it.
		if (bootCompleted) {
			finish();
		}
		bootCompleted = true;
	}
}
