/*
 * Runs the launch splash screen. It picks the file cache root and logs launch events that arrive
 * with the launch action. If the data manager holds a valid spot ad with an image, it loads that
 * image from the file cache into the shared AppContext bitmap and fades it in. A delayed runnable
 * fires after 1600 ms. A stored "shortCut" flag decides whether the launcher shortcut is removed
 * and added again. onDestroy clears the shared bitmap, so it lives only while this screen exists.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.context.Lottery;
import com.netease.caipiao.types.SpotAdView;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.StringUtil;
import com.netease.common.cache.FileCache;

import java.io.File;

public class SplashActivity extends BaseActivity
{
    ImageView spotImageView;

    private void initTitleView()
    {
        String packageName = getPackageName();

        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // The label and, further down, the icon depend on the package name, so the alternate
        // package gets its own name and icon.
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString("com.netease.caipiaolede".equals(packageName) ? R.string.app_name_lede : R.string.app_name));
        // "duplicate" false asks the launcher not to add a second shortcut if one already exists.
        intent.putExtra("duplicate", false);

        Intent launchIntent = new Intent(this, getClass());
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);

        Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this, "com.netease.caipiaolede".equals(packageName) ? R.drawable.icon_lede : R.drawable.icon);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        sendBroadcast(intent);
    }

    private void removeShortcut()
    {
        // The name must match the one used when installing, since the uninstall request identifies
        // the shortcut by name and launch intent.
        String name = getString("com.netease.caipiaolede".equals(getPackageName()) ? R.string.app_name_lede : R.string.app_name);
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        Intent shortcutIntent = new Intent(this, getClass());
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        sendBroadcast(shortcut);
        sendBroadcast(shortcut);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // These are assigned before super.onCreate, so any use of them during that call sees the
        // splash values.
        this.themeResId = R.style.SplashTheme;
        this.titleStyle = 0;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_activity);

        // Uses external storage when it is mounted, otherwise the app's internal files directory;
        // both end in a "netease_caipiao" folder.
        FileCache.setRootDir(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() + File.separator + "netease_caipiao" + File.separator : getFilesDir().getPath() + File.separator + "netease_caipiao" + File.separator);

        spotImageView = (ImageView) findViewById(R.id.spot_image);

        String subAction = getIntent().getAction();
        if (BroadcastActions.LAUNCH_ACTION.equals(subAction))
        {
            String source = getIntent().getStringExtra("launch_source");
            AppContext.getInstance().getHitStatistics().logEvent("start", source);

        }

        SpotAdView spotAdView = ((Lottery) getApplication()).getDataManager().getSpotAdView();
        // The image is loaded only for a present, valid ad with a non-null URL; the URL is turned
        // into a cache file name first.
        if (spotAdView != null && spotAdView.ifAvalid())
        {
            if (spotAdView.getImgUrl() != null)
            {
                String imgUrl = StringUtil.toFileName(spotAdView.getImgUrl());
                Bitmap spotBitmap = FileCache.loadBitmap(imgUrl);
                AppContext.getInstance().setSpotBitmap(spotBitmap);
            }

        }
        // The check is on the shared bitmap, so a bitmap already set elsewhere in AppContext also
        // triggers the 1500 ms fade-in.
        if (AppContext.getInstance().getSpotBitmap() != null)
        {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(1500);
            alphaAnimation.setAnimationListener(new SplashAnimationListener(this));
            spotImageView.startAnimation(alphaAnimation);
        }

        // At 1600 ms, the runnable fires 100 ms after the 1500 ms fade would finish.
        new Handler().postDelayed(new SplashRunnable(this), 1600L);
        int caipiaoShortCut = ((Lottery) getApplication()).getDataManager().getInt("shortCut");
        // Only values 0 and 1 trigger the shortcut refresh. Writing 2 afterwards makes later
        // launches skip this block, and any other stored value also skips it.
        if (caipiaoShortCut == 0)
        {
            removeShortcut();
            initTitleView();
            ((Lottery) getApplication()).getDataManager().putInt("shortCut", 2);
        }else if (caipiaoShortCut == 1)
        {                
            // For value 1, an extra uninstall request is sent first, whose launch intent has the
            // MAIN action but no launcher category. After that the same remove-and-install
            // sequence as the 0 case runs.
            String name = getString("com.netease.caipiaolede".equals(getPackageName()) ? R.string.app_name_lede : R.string.app_name);               
            Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);               
            Intent shortcutIntent = new Intent(this, getClass());
            shortcutIntent.setAction(Intent.ACTION_MAIN);           
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);               
            sendBroadcast(shortcut);
            sendBroadcast(shortcut);
            removeShortcut();
            initTitleView();
            ((Lottery) getApplication()).getDataManager().putInt("shortCut", 2);
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Dropping the shared bitmap after super.onDestroy lets it be freed once the splash is
        // gone.
        AppContext.getInstance().setSpotBitmap((Bitmap) null);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Portrait orientation is requested each time the screen starts.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
