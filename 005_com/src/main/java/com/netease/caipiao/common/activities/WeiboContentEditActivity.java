/*
 * Lets the user edit and post a share to the chosen Weibo type, with an optional attached picture.
 * onCreate reads share_content; ensureTitleView then binds the views and reads weibo_type,
 * share_type and pic_uri, and updateTitle uses that type for the title and an unbind button.
 * Submitting starts an AsyncRequestTask, logs an analytics event for the share type and disables
 * the button until onResult. On success the share type is broadcast within the app and the screen
 * closes. When the screen is destroyed, the picture file is deleted, the bitmap is recycled and a
 * follow request may be started.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.oauth.AsyncRequestTask;
import com.netease.caipiao.common.oauth.WeiboResultCallback;
import com.netease.caipiao.common.oauth.WeiboConfig;
import com.netease.caipiao.common.oauth.WeiboFollowTask;
import com.netease.caipiao.common.responses.EmptyResponse;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.AlertBuilder;

import java.io.File;

public class WeiboContentEditActivity extends BaseActivity implements View.OnClickListener, WeiboResultCallback<EmptyResponse> {

    EditText contentEdit;
    private ImageView picView;
    private Bitmap picBitmap;
    private String picUri;
    private File picFile;
    private String shareContent = null;
    TextView countView;
    private Button submitButton;
    int weiboType;
    private int shareType;
    int maxLength = 140;
    SharedPreferences preferences;
    private EventTracker eventTracker;
    private CharSequence[] eventTags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.weibo_content_edit_activity);
	    preferences = PreferenceManager.getDefaultSharedPreferences(this);
	    Bundle extra = getIntent().getExtras();
	    // share_content is read before ensureTitleView, which adds a prefix to it and displays it.
	    if (extra != null && extra.containsKey("share_content")) {
	        shareContent = extra.getString("share_content");
	    }
	    // Order matters: ensureTitleView sets weiboType, which updateTitle then uses as an array
	    // index.
	    ensureTitleView();
	    updateTitle();
	    showBackButton();
	    eventTracker = AppState.getInstance().getDataHelper();
        eventTags = getResources().getTextArray(R.array.event_tag_share);
        // Opening the editor is logged with the first share tag.
        eventTracker.addEvent("share", eventTags[0]);
	}
	
    private void updateTitle() {
        setTitle(getString(R.string.weibo_share_with) + getResources().getTextArray(R.array.weibo_types)[weiboType]);
        getRightButton().setVisibility(View.VISIBLE);
        getRightButton().setText(getResources().getString(R.string.unbind_sina));
        getRightButton().setOnClickListener(new WeiboContentEditClickListener(this));
	}

    final void showUnbindDialog() {
        new AlertBuilder(WeiboContentEditActivity.this)
        .setTitle(getString(R.string.unbind_sina_title))
        .setMessage(getString(R.string.unbind_sina_content))
        .setNeutralButton(getString(R.string.cancel), null)
        .setPositiveButton(getString(R.string.ok), new WeiboContentExitListener(WeiboContentEditActivity.this))
        .create().show();
    }

	protected void ensureTitleView() {
	    submitButton = (Button) findViewById(R.id.submit);
	    contentEdit = (EditText) findViewById(R.id.weibo_content);
	    countView = (TextView) findViewById(R.id.hasnum_tv);
	    contentEdit.addTextChangedListener(new WeiboContentTextWatcher(WeiboContentEditActivity.this));
	    submitButton.setOnClickListener(this);
	    picView = (ImageView) findViewById(R.id.weibo_content_pic);
	    weiboType = getIntent().getIntExtra("weibo_type", -1);
	    shareType = getIntent().getIntExtra("share_type", -1);
	    picUri = getIntent().getStringExtra("pic_uri");
	    if (!StringUtils.isEmpty(shareContent)) {
	        // Share type 11 keeps the text unchanged; every other type gets the tag string and a
	        // space in front.
	        if (shareType != 11)
	            shareContent = getString(R.string.weibo_content_tag) + " " + shareContent;
	        contentEdit.setText(shareContent);
	    } else
	        contentEdit.setText("");
	    // If the picture fails to decode, the image view stays hidden.
	    if (picUri != null) {
	        if (loadPicture(picUri))
	            picView.setVisibility(View.VISIBLE);
	    }
	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Type 2 never posts from here; empty text shows a warning instead.
                if (contentEdit.getText().length() > 0) {
                    if (weiboType != 2)
                        submitWeibo(contentEdit.getText().toString(), weiboType, picUri);
                } else {
                    ToastUtils.showToast(WeiboContentEditActivity.this, getString(R.string.weibo_edit_nowords_warn));
                }
                break;
            case R.id.weibo_content_pic:
                // This case is reachable only after loadPicture has succeeded, because that is
                // where the image gets this listener.
                openPicture();
                break;
            default:
                break;
        }
    }

    private void openPicture() {
        // Any failure, such as having no app that can view images, is swallowed.
        try {
            Intent in = new Intent();
            in.setAction(Intent.ACTION_VIEW);
            in.setDataAndType(Uri.fromFile(picFile), "image/*");
            startActivity(in);
        } catch (Exception e) {
        }
    }

    /**
     * Decodes the full bitmap with a sample size of 3. On success the image becomes clickable and
     * picFile points at the same path. On failure picUri is cleared, so a later submit posts text
     * only.
     */
    private boolean loadPicture(String uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inSampleSize = 3;
        picBitmap = BitmapFactory.decodeFile(uri, options);
        if (picBitmap != null) {
            picView.setImageBitmap(picBitmap);
            picView.setOnClickListener(this);
            picFile = new File(uri);
            return true;
        } else {
            picUri = null;
            return false;
        }
    }

    private void showSubmitting() {
        this.submitButton.setEnabled(false);
        this.submitButton.setText(R.string.weibo_edit_submit_ing);
        this.submitButton.setTextColor(getResources().getColor(R.color.gray));
    }

    private void enableSubmit() {
        this.submitButton.setEnabled(true);
        this.submitButton.setText(R.string.weibo_edit_submit);
        this.submitButton.setTextColor(getResources().getColor(R.color.black));
    }

    // 加关注
    private void addFollowing() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The follow request runs only while the preference "add_following" plus the type (for
        // example add_following1) is false or absent; its result goes to WeiboFollowingCallback.
        if (!preferences.getBoolean("add_following" + weiboType, false)) {
			WeiboFollowTask addFollowingTask = new WeiboFollowTask();
			addFollowingTask.setListener(new WeiboFollowingCallback(this));
			addFollowingTask.startAction(weiboType, WeiboConfig.getNickname(weiboType));
		}
    }

    private void submitWeibo(String weiboContent, int weiboType, String picUri) {
        AsyncRequestTask shareWith = new AsyncRequestTask();
        // Share types map to event tags this way: 6 to tag 1, 3 to tag 2, 7 to tag 3, 8 to tag 4,
        // 4 to tag 5, 9 to tag 6 and 10 to tag 7. Any other type logs no event here.
        if (shareType == 6) {
            eventTracker.addEvent("share", eventTags[1]);
        } else if (shareType == 7) {
            eventTracker.addEvent("share", eventTags[3]);
        } else if (shareType == 3) {
            eventTracker.addEvent("share", eventTags[2]);
        } else if (shareType == 8) {
            eventTracker.addEvent("share", eventTags[4]);
        } else if (shareType == 4) {
            eventTracker.addEvent("share", eventTags[5]);
        } else if (shareType == 9) {
            eventTracker.addEvent("share", eventTags[6]);
        } else if (shareType == 10) {
            eventTracker.addEvent("share", eventTags[7]);
        }
        // The picture path is sent only when a picture was loaded.
        if (picUri != null)
        	shareWith.startWithExtra(weiboType, weiboContent, picUri);
        else
        	shareWith.start(weiboType, weiboContent);
        shareWith.setListener(this);
        // The button stays disabled until onResult re-enables it.
        showSubmitting();
    }

	@Override
	public void onResult(EmptyResponse result) {
		// The button is re-enabled for either outcome, so a failed post can be sent again; only a
		// success closes the screen.
		this.enableSubmit();
		if (result.isSuccessful()) {
			ToastUtils.showToast(WeiboContentEditActivity.this, getString(R.string.weibo_submit_success));
			Intent shareMatchResult = new Intent();
			shareMatchResult.setAction(NotificationHelper.weiboShareResultAction);
			shareMatchResult.putExtra("shareType", shareType);
			// setPackage limits delivery to receivers inside this app.
			shareMatchResult.setPackage(getPackageName());
			WeiboContentEditActivity.this.sendBroadcast(shareMatchResult);
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The file at pic_uri is removed from storage when the editor is destroyed, whether or not
		// it was posted.
		if (picFile != null)
			picFile.delete();
		if (picBitmap != null)
		    picBitmap.recycle();
		addFollowing();
	}

}
