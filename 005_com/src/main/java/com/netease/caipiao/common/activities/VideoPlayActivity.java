/*
 * Plays the video at the "video_url" intent extra full screen in landscape, showing a loading
 * dialog until playback is prepared or fails. An empty or missing URL closes the activity before
 * anything is set up.
 */
package com.netease.caipiao.common.activities;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.netease.caipiao.R;

public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnPreparedListener {
    Uri videoUri;
    VideoView videoView;
    String videoUrl;
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it already holds 0 while the base class's onCreate runs.
        titleBarMode = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoplay_activity);
        videoUrl = getIntent().getExtras().getString("video_url");
        videoView = (VideoView)findViewById(R.id.video_play);
        // An empty or missing URL closes the screen at once; startPlayback never runs.
        if(TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }
        startPlayback();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on every start, so the screen returns to landscape after coming back to the
        // foreground.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void startPlayback() {
        videoUri = Uri.parse(videoUrl);
        videoView.setVideoURI(videoUri);
        videoView.setMediaController(new MediaController(this));
        videoView.requestFocus();
        videoView.start();
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
                // Returning false leaves the failure to VideoView's default handling, which shows
                // its standard error dialog.
                return false;
            }
        });
        // The dialog is shown after playback is started; onPrepared or onError dismisses it.
        loadingDialog = new Dialog(this, R.style.AlertDialogStyle);
        View view = View.inflate(this, R.layout.videoloading, null);
        loadingDialog.setContentView(view);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        loadingDialog.show();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity.
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
