/*
 * Lets the user edit and send a weibo post for the type given in weibo_type. onCreate prefills the
 * editor with a tag string plus any share_content, decodes the picture at pic_uri for a preview,
 * and logs the first share event tag. onClick checks the length, logs a tag chosen by share type
 * and sends a WeiboContentRequest. onResult restores the submit button and, on success, broadcasts
 * ACTION_WEIBO_SHARED with the share type and closes. onDestroy deletes the picture file and may
 * start a follow task.
 */
package com.netease.caipiao.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.context.AppContext;
import com.netease.caipiao.responses.WeiboContentResponse;
import com.netease.caipiao.statistics.EventStatistics;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.util.StringUtil;
import com.netease.caipiao.util.ToastUtil;
import com.netease.caipiao.weibo.RequestCallback;
import com.netease.caipiao.weibo.WeiboConfig;
import com.netease.caipiao.weibo.WeiboContentRequest;
import com.netease.caipiao.weibo.WeiboFollowTask;

import java.io.File;

public class WeiboContentEditActivity extends BaseActivity implements View.OnClickListener,
		RequestCallback {

	private Button submitButton;
	private String shareContent = null;
	int weiboType;
	private int shareType;
	EditText contentEdit;
	SharedPreferences prefs;
	TextView countText;
	private String picUri;
	private Bitmap picBitmap;
	private File picFile;
	private ImageView picView;
	/**
	 * Character limit used by both the remaining-count display and the submit check.
	 */
	int maxLength = 140;
	private EventStatistics eventTracker;
	private CharSequence[] eventTags;

	@Override
	public final void onResult(Object result) {
		WeiboContentResponse response = (WeiboContentResponse) result;
		// The button is restored on every reply; a failed reply leaves the screen open with the
		// text intact so it can be sent again.
		submitButton.setEnabled(true);
		submitButton.setText(R.string.weibo_edit_submit);
		submitButton.setTextColor(getResources().getColor(R.color.black));
		if (response.isSuccessful()) {
			ToastUtil.show(this, getString(R.string.weibo_submit_success));
			Intent intent = new Intent();  
            intent.setAction(BroadcastActions.ACTION_WEIBO_SHARED);
            intent.putExtra("shareType", shareType);
            sendBroadcast(intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_content_edit_activity);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (b.containsKey("share_content")) 
				shareContent = b.getString("share_content");
		}
		submitButton = (Button) findViewById(R.id.submit);
		contentEdit = (EditText) findViewById(R.id.weibo_content);
		countText = (TextView) findViewById(R.id.hasnum_tv);
		// The watcher is added before the text is prefilled, so the counter already reflects the
		// prefilled content. It shows maxLength minus the length, so 150 characters display -10.
		contentEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				countText.setText(String.valueOf(maxLength - editable.length()));
			}

		});
		// Prefilled text is the weibo_content_tag string, a space, then the passed content; with
		// no content the editor starts empty, without the tag.
		if (!StringUtil.isEmpty((CharSequence) shareContent)){
			shareContent = getString(R.string.weibo_content_tag) + " " +shareContent;
			contentEdit.setText(shareContent);
		}else 
			contentEdit.setText("");
		submitButton.setOnClickListener(this);
		picView = (ImageView) findViewById(R.id.weibo_content_pic);
		weiboType = getIntent().getIntExtra("weibo_type", -1);
		shareType = getIntent().getIntExtra("share_type", -1);
		picUri = getIntent().getStringExtra("pic_uri");
		if (picUri != null) {
			boolean pb = false;
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = false;
			// Decodes a reduced-size copy for the preview. If decoding returns null, picUri is
			// cleared, so submit sends text only and the preview stays hidden.
			opts.inSampleSize = 3;
			picBitmap = BitmapFactory.decodeFile(picUri, opts);
			if (picBitmap != null) {
				pb = true;
				picView.setImageBitmap(picBitmap);
				picView.setOnClickListener(this);
				// picFile is deleted in onDestroy, so the file at pic_uri is consumed by this
				// screen.
				picFile = new File(picUri);
			}else
				picUri = null;
			if (pb)
				picView.setVisibility(View.VISIBLE);
		}
		// weibo_type must be a valid index into weibo_types here.
		setTitle(getString(R.string.weibo_share_with)
				+ getResources().getTextArray(R.array.weibo_types)[weiboType]);
		showLeftButton();
		eventTracker = AppContext.getInstance().getEventStatistics();
		eventTags = getResources().getTextArray(R.array.event_tag_share);
		// eventTags needs at least eight entries: index 0 is logged on open, and 1 to 7 are logged
		// by share type in onClick.
		eventTracker.onEvent("share", eventTags[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit :
				// Text over maxLength shows a warning, empty text shows another, and weibo type 10
				// sends nothing.
				if (contentEdit.getText().length() > maxLength) {
					ToastUtil.show(this, getString(R.string.weibo_edit_overstep));
				} else if (contentEdit.getText().length() > 0) {
					if (this.weiboType != 10) {
						String text = contentEdit.getText().toString();
						int type = this.weiboType;
						String pic = picUri;
						WeiboContentRequest request = new WeiboContentRequest();
						// Share type maps to tag index unevenly: 1 goes to 2, 2 goes to 1, and 3
						// to 7 go to the same index; any other value logs nothing.
						if (shareType == 2)
							eventTracker.onEvent("share", eventTags[1]);
						else if (shareType == 3)
							eventTracker.onEvent("share", eventTags[3]);
						else if (shareType == 1)
							eventTracker.onEvent("share", eventTags[2]);
						else if (shareType == 4)
							eventTracker.onEvent("share", eventTags[4]);
						else if (shareType == 5)
							eventTracker.onEvent("share", eventTags[5]);
						else if (shareType == 6)
							eventTracker.onEvent("share", eventTags[6]);
						else if (shareType == 7)
						    eventTracker.onEvent("share", eventTags[7]);
						// With a decoded picture the request carries its path, otherwise text
						// only.
						if (pic != null) 
							request.setContent(type, text, pic);
						else
							request.setContent(type, text);
						request.execute(this);
						// Disabling the button blocks a second submit until onResult re-enables
						// it.
						submitButton.setEnabled(false);
						submitButton.setText(R.string.weibo_edit_submit_ing);
						submitButton.setTextColor(getResources().getColor(R.color.gray));
					}
				} else {
					ToastUtil.show(this, getString(R.string.weibo_edit_nowords_warn));
				}
				break;
			case R.id.weibo_content_pic :
				try {
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					// Opens the picture in an external image viewer.
					intent.setDataAndType(Uri.fromFile(picFile), "image/*");
					startActivity(intent);
				} catch (Exception e) {
					// no image viewer available
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (picFile != null)
			picFile.delete();
		if (picBitmap != null)
			picBitmap.recycle();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Unless the add_following flag for this type (for example add_following1) is true, a
		// follow task is started with an empty callback.
		if (!prefs.getBoolean("add_following" + weiboType, false)) {
			WeiboFollowTask followTask = new WeiboFollowTask();
			followTask.setCallback(new RequestCallback() {
				@Override
				public final void onResult(Object result) {
				}
			});
			followTask.follow(weiboType, WeiboConfig.getFollowTarget(weiboType));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		WebView.enablePlatformNotifications();
	}

	@Override
	protected void onStop() {
		super.onStop();
		WebView.disablePlatformNotifications();
	}

}
