/*
 * Activity styled as a one-button alert. showDialog packs the title, message and button text into
 * an Intent and starts it through SportUtils. onCreate copies each non-empty extra into its view,
 * and a click on the button finishes the activity.
 */
package com.netease.plugin.sportlive.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.netease.plugin.sportlive.R;

import plugin.sportlive.SportUtils;

/**
 * 提示框提醒
 */
public class DialogHintActivity extends Activity implements
		View.OnClickListener {

	private TextView titleView;
	private TextView messageView;
	private Button okButton;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(R.style.AlertDialogStyle); 
		
		setContentView(R.layout.dialog_fragment_desc);
		
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
		okButton = (Button) findViewById(R.id.okbutton);
		okButton.setOnClickListener(this);
		
		String title = getIntent().getStringExtra("title");
		String message = getIntent().getStringExtra("message");
		String okText = getIntent().getStringExtra("oktext");
		
		// Empty extras leave the layout's own text in place; when the activity is started through
		// showDialog, only the message can be empty.
		if(!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		
		if(!TextUtils.isEmpty(message)) {
			messageView.setText(message);
		}
		
		if(!TextUtils.isEmpty(okText)) {
			okButton.setText(okText);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
	
	/**
	 * show提示框
	 * @param title 提示框标题
	 * @param message 提示框内容
	 * @param okText 确定按钮的文本
	 */
	public static void showDialog(String title, String message, String okText) {
		Intent intent = SportUtils.createActivityIntent(DialogHintActivity.class);
		// Blank arguments are replaced with defaults here, so a dialog started this way always
		// gets a title and a button label.
		intent.putExtra("title", TextUtils.isEmpty(title) ? "提示" : title);
		intent.putExtra("message", TextUtils.isEmpty(message) ? "" : message);
		intent.putExtra("oktext", TextUtils.isEmpty(okText) ? "我知道了" : okText);
		
		SportUtils.startActivity(intent);
	}
}
