/*
 * Process-wide singleton that drives a channel activity popup and the activity dialogs.
 * startActivityInfoRequest fetches channel info; a successful reply that has both an image and a
 * click URL starts preloading the image through an ActivityImageTarget. When the image arrives,
 * the static activityState becomes 1 and the popup is shown if shouldShowPopup allows; failures
 * set state 3 and reset LotteryState. The instance also holds the ActivityInfoResponse that the
 * SMS screens and payment listener share and mutate. As a broadcast receiver it reacts to the
 * activity-entry notification click.
 */
package com.netease.caipiao.common.cs50;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.image.loader.ImageLoadCallback;
import com.netease.image.loader.ImageLoader;
import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.LotteryState;
import com.netease.caipiao.common.request.ChannelActivityRequest;
import com.netease.caipiao.common.request.RequestCallback;
import com.netease.caipiao.common.responses.BaseResponse;
import com.netease.caipiao.common.responses.json.ActivityInfoResponse;
import com.netease.caipiao.common.responses.json.ChannelActivityInfoResponse;
import com.netease.caipiao.common.util.NotificationHelper;
import com.netease.caipiao.common.widget.AlertBuilder;
import com.netease.caipiao.common.widget.CustomAlertDialog;

import java.util.ArrayList;

public class LotteryActivityManager extends BroadcastReceiver implements RequestCallback {

    /**
     * Shared by all code: 0 is the starting value, 1 means the channel image loaded, 3 means the
     * request or the image failed. startActivityInfoRequest turns 3 back into 0 but leaves 1 as it
     * is.
     */
    public static int activityState = 0;

    private static LotteryActivityManager instance = new LotteryActivityManager();

    private ChannelActivityRequest requestHelper = null;

    /**
     * Off by default, so no popup appears until a caller enables it, even after the image has
     * loaded.
     */
    private boolean popupEnabled = false;

    /**
     * Holds each image target from the start of its load until its onImageLoaded removes it,
     * keeping the target referenced while the load is pending.
     */
    ArrayList<ImageLoadCallback> pendingImageTargets = new ArrayList<ImageLoadCallback>();

    /**
     * Never null; replaced by the server's activity info. Every screen that calls getActivityInfo
     * shares and mutates the current object.
     */
    ActivityInfoResponse activityInfo = new ActivityInfoResponse();
    /**
     * Set only by a successful preload; showChannelPopup still checks it again for null and empty
     * fields.
     */
    ChannelActivityInfoResponse channelActivityInfo;

    /**
     * True from startActivityInfoRequest until any response arrives, whatever its result.
     */
    boolean requesting = false;

    private LotteryActivityManager() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (NotificationHelper.activityEntryClickedAction.equals(action)) {
            // Only a user left at status 7, which EpayResultListener sets when payment starts,
            // gets the complete-payment dialog; other statuses ignore the click.
            if (activityInfo.getUserStatus() == 7) {
                Activity activity = (Activity) AppState.getInstance().getContext();
                if (activity != null) {
                    // A screen hosted inside a parent activity shows the dialog on the parent
                    // instead.
                    showStateDialog(activity.getParent() != null ? activity.getParent() : activity, 3);
                }
            }
        } else if (NotificationHelper.couponActivityBuySuccessAction.equals(action)) {

        }
    }

    /**
     * Builds one of three fixed dialogs on the cs50_dialog layout: 1 is a not-a-new-user notice
     * with a red-packet icon, 2 is the eligibility dialog whose button starts the activity, and 3
     * is the complete-payment prompt. Any other state shows nothing.
     */
    public void showStateDialog(Context context, int state) {
        if (state == 1) {
            View view = View.inflate(context, R.layout.cs50_dialog, null);
            CustomAlertDialog dialog = new AlertBuilder(context).setView(view).create();
            ((TextView) view.findViewById(R.id.tv_title)).setText("抱歉,您不是新用户");
            TextView textView = ((TextView) view.findViewById(R.id.tv_content));
            textView.setText(Html.fromHtml("您已在星河彩票网站购买过彩票。为了感谢您的支持，<font color='#c4110c'>特赠送您2元红包（满4元可用），仅限自购双色球</font>"));
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cs50_red_2, 0, 0, 0);
            Button btn = (Button) view.findViewById(R.id.btn_action);
            btn.setText("确定");
            btn.setOnClickListener(new CancelDialogClickListener(this, dialog, context));
            dialog.show();
        } else if (state == 2) {
            View view = View.inflate(context, R.layout.cs50_dialog, null);
            CustomAlertDialog dialog = new AlertBuilder(context).setView(view).create();
            ((TextView) view.findViewById(R.id.tv_title)).setText("恭喜获得活动资格");
            TextView textView = ((TextView) view.findViewById(R.id.tv_content));
            textView.setText("");
            textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cs50_dialog_logo, 0, 0);
            Button btn = (Button) view.findViewById(R.id.btn_action);
            btn.setText("立即参加");
            btn.setOnClickListener(new ActivityStartClickListener(this, context, dialog));
            dialog.show();
        } else if (state == 3) {
            View view = View.inflate(context, R.layout.cs50_dialog, null);
            CustomAlertDialog dialog = new AlertBuilder(context).setView(view).create();
            ((TextView) view.findViewById(R.id.tv_title)).setText("请完成支付");
            TextView textView = ((TextView) view.findViewById(R.id.tv_content));
            textView.setText(Html.fromHtml("您已经点击购买40元红包,<font color='#145cd1'>请点击此处完成支付</font>,即可获得红包赠送"));
            // The HTML colours only the tap-to-pay phrase, but the listener covers the whole text
            // view, so a tap anywhere on the text opens the trade page.
            textView.setOnClickListener(new TradeViewClickListener(this, context));

            Button btn = (Button) view.findViewById(R.id.btn_action);
            btn.setText("关闭");
            btn.setOnClickListener(new DismissDialogListener(this, dialog));
            dialog.show();
        }

    }

    /**
     * Unlike the state dialogs, its button also finishes the screen, so context must be an
     * Activity.
     */
    public void showMessageDialog(Context context, String title, String messageContent) {
        View view = View.inflate(context, R.layout.cs50_dialog, null);
        CustomAlertDialog dialog = new AlertBuilder(context).setView(view).create();
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(messageContent);
        Button btn = (Button) view.findViewById(R.id.btn_action);
        btn.setText("确定");
        btn.setOnClickListener(new DismissAndFinishListener(this, dialog, context));
        dialog.show();
    }

    public static LotteryActivityManager getInstance() {
        return instance;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public ActivityInfoResponse getActivityInfo() {
        return activityInfo;
    }

    /**
     * Replaces the shared object; screens that copied the old reference into a field at
     * construction keep using the old one.
     */
    public void setActivityInfo(ActivityInfoResponse activityInfo) {
        this.activityInfo = activityInfo;
    }

    @Override
    public void onLotteryRequestCompleted(BaseResponse response) {
        // Cleared before the type check, so even an unexpected response type ends the requesting
        // phase.
        requesting = false;
        if (response instanceof ChannelActivityInfoResponse) {
            ChannelActivityInfoResponse channelActivityInfo = (ChannelActivityInfoResponse) response;
            // The image and the click URL must both be non-empty, the same test that
            // showChannelPopup repeats; anything less counts as failure.
            if (channelActivityInfo.getResult() == BaseResponse.STATUS_SUCCESS && !TextUtils.isEmpty(channelActivityInfo.getImage())
                    && !TextUtils.isEmpty(channelActivityInfo.getClickUrl())) {
                String url = channelActivityInfo.getImage();
                ActivityImageTarget target = new ActivityImageTarget(this, url, channelActivityInfo);
                pendingImageTargets.add(target);
                // The preload uses the application context; the popup appears only after the
                // target's callback runs.
                ImageLoader.load(AppState.getInstance().getAppContext(), url, 0, true).into(target);
            } else {
                activityState = 3;
                LotteryState.getInstance().reset();
            }
        }
    }

    private void showChannelPopup() {
        if (channelActivityInfo == null || TextUtils.isEmpty(channelActivityInfo.getImage()) || TextUtils.isEmpty(channelActivityInfo.getClickUrl())) {
            activityState = 3;
            LotteryState.getInstance().reset();
            return;
        }

        // With no current screen there is no popup, and activityState stays 1, so a later
        // showPopupIfNeeded can still show it.
        Activity activity = (Activity) AppState.getInstance().getContext();
        if (activity == null)
            return;

        activity = activity.getParent() != null ? activity.getParent() : activity;
        final Dialog d = new Dialog(activity, R.style.AlertDialogStyle);
        View view = View.inflate(activity, R.layout.channel_activity_popup_layout, null);
        ImageView imgView = (ImageView) view.findViewById(R.id.iv_img);
        View btn = view.findViewById(R.id.iv_close_dialog);
        btn.setOnClickListener(new DismissAnimationClickListener(this, view, activity, d));
        // The click URL is stored as the image view's tag; the empty-string prefix makes the tag a
        // String.
        imgView.setTag("" + channelActivityInfo.getClickUrl());
        imgView.setOnClickListener(new UriTagClickListener(this, activity, d));
        d.setCanceledOnTouchOutside(false);
        d.setContentView(view);
        d.setCancelable(true);
        d.setOnDismissListener(new ActivityDismissListener(this));

        Window window = d.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        // d.show() is not called in this method; the dialog is handed to the image load callback.
        ImageLoader.load(activity, channelActivityInfo.getImage()).into(imgView, new ActivityLoadCallback(this, d));
    }

    public void setPopupEnabled(boolean enabled) {
        this.popupEnabled = enabled;
    }

    /**
     * All three must hold: the image has loaded, no LotteryState screen is visible, and the popup
     * is enabled. For example, state 1 with the popup enabled but something visible returns false.
     */
    public boolean shouldShowPopup() {
        return activityState == 1 && !LotteryState.getInstance().isAnyVisible() && popupEnabled;
    }

    public void showPopupIfNeeded() {
        if (shouldShowPopup())
            showChannelPopup();
    }

    /**
     * Can be called again at any time: the previous request is reset first, and a failed state 3
     * returns to 0 so the new attempt starts fresh.
     */
    public void startActivityInfoRequest() {
        if (requestHelper != null)
            requestHelper.reset();

        if (activityState == 3)
            activityState = 0;

        requesting = true;
        requestHelper = new ChannelActivityRequest();
        requestHelper.setListener(this);
        // Errors are not toasted; a failure shows only as activityState 3.
        requestHelper.setShowErrorToast(false);
        requestHelper.loadChannelActivity();
    }
}
