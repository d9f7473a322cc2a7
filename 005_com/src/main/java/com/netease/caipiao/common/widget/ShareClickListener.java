/*
 * On click, logs a share event, saves a screenshot of the award popup and opens
 * ShareCommonActivity with a share model serialized to JSON. The model carries the popup title for
 * Weibo and the given text as game name. It also carries the popup's WeChat share model, filled
 * here with the screenshot path, title, content and link.
 */
package com.netease.caipiao.common.widget;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.netease.caipiao.R;
import com.netease.caipiao.common.activities.ShareCommonActivity;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.types.Constants;
import com.netease.caipiao.publicservice.BaseShareModel;

import java.io.File;

class ShareClickListener implements View.OnClickListener {
	
	final AwardPopup owner;
	final String shareText;

	ShareClickListener(AwardPopup p, String text) {
		owner = p;
		shareText = text;
	}

	@Override
	public void onClick(View v) {
		AppState.getInstance().getDataHelper().addEvent(owner.context.getString(R.string.lottery_share), owner.context.getString(R.string.lottery_share_prize_animation));
		//分享微信和微博
		BaseShareModel shareModel= new BaseShareModel();
		shareModel.setShareStrWeibo(owner.title);
		shareModel.setGameEn(shareText);
		shareModel.setCircleContentType(1);
		shareModel.setCircleCategory(3);
		shareModel.setDefaultContent("中奖啦！");
		String targetFilePath=Constants.SCREENSHOT_FILE;
		// Without mounted external storage, the screenshot goes to screenshot.jpg in the app's
		// private files directory.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			 targetFilePath=v.getContext().getFilesDir().getPath()+File.separator+ "screenshot.jpg";
		}
		// Saved before the share activity starts, since only the file path is passed on.
		owner.saveSnapshot(targetFilePath);
		
		owner.shareModel.setPicFile(targetFilePath);
		owner.shareModel.setTitle(owner.context.getString(R.string.myarawd_share_title));
		owner.shareModel.setContent(owner.context.getString(R.string.myarawd_share_content));
		owner.shareModel.setUrl("http://lottery.example");
		shareModel.setWxShareModel(owner.shareModel);
		Intent intent = new Intent(owner.context, ShareCommonActivity.class);
		intent.putExtra("share_model", JsonMapper.getInstance().toJson(shareModel));
		intent.putExtra("share_type", 5);
		intent.putExtra("isShowCircle", true);
		owner.context.startActivity(intent);
	}
}
