/*
 * Shows a translucent share panel and sends the share content, passed in as JSON, to the channel
 * the user taps. onCreate reads the share type and the per-channel visibility flags from the
 * intent, parses the model, creates the three channel helpers, then buildShareItems fills
 * shareItems and updateTitle inflates a grid bound to that list. A grid tap reads the tapped
 * item's share_mode, and dispatchShare logs the tap and routes it to one channel method. The
 * channel methods read the shared wxShareModel and shareModel fields and the static shareType, and
 * most append shareMode to their links through buildShareUrl. QQ results come back through the
 * IUiListener methods at the end.
 */
package com.netease.caipiao.common.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.image.loader.ImageLoadCallback;
import com.netease.image.loader.ImageLoader;
import com.netease.caipiao.R;
import com.netease.caipiao.share.ShareHelper;
import com.netease.caipiao.common.adapter.ShareModeAdapter;
import com.netease.caipiao.common.analytics.EventTracker;
import com.netease.caipiao.common.context.AppLogger;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.json.JsonMapper;
import com.netease.caipiao.common.oauth.WeiboApi;
import com.netease.caipiao.common.types.Constants;
import com.netease.caipiao.common.util.QrCodeBitmapFactory;
import com.netease.caipiao.common.util.ScreenshotUtil;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.publicservice.BaseShareModel;
import com.netease.caipiao.publicservice.WXShareModel;
import com.netease.caipiao.wxapi.WXShareHelper;
import com.netease.caipiao.yxapi.YXShareHelper;
import com.netease.plugin.circle.service.CircleShareService;
import com.netease.plugin.circle.service.ShareData;
import com.netease.tech.plugin.core.ServiceLocator;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also serves as the QQ result listener: the QQ share calls pass this activity to qqHelper, so
 * onComplete, onCancel and onError here receive the outcome of those shares.
 */
public class ShareCommonActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        IUiListener {

    /**
     * Full-screen root of the layout; a tap on it outside the panel closes the activity, and
     * updateTitle appends the share panel to it.
     */
    LinearLayout rootLayout;

    private EventTracker analytics;
    /**
     * Labels from the share_mode array, indexed directly by share mode number, so the array must
     * reach index 10 for the QR code mode.
     */
    private CharSequence[] shareModeNames;

    /** 分享内容的类型，同时作为内部接口的分享类型 */
    public static int shareType;
    /** 分享模式 */
    private int shareMode;
    /**
     * Platform part of shareModel; nearly every channel reads its url, wap url, title, content,
     * picture file and icons, so it is re-read whenever shareModel is replaced.
     */
    WXShareModel wxShareModel;
    /**
     * Parsed from the share_model JSON extra; holds the Weibo and SMS texts and the circle
     * settings, with wxShareModel nested inside.
     */
    private BaseShareModel shareModel;
    /** 分发不同的分享内容项的集合 */
    private ArrayList<HashMap<String, Object>> shareItems = new ArrayList<HashMap<String, Object>>();
    /** 防止imageTarget被回收的集合 */
    ArrayList<ImageLoadCallback> imageTargets = new ArrayList<ImageLoadCallback>();

    /** 是否分享到圈子，是则显示图标，默认不显示 */
    private boolean isShowCircle = false;
    /** 是否分享短信，是则显示图标，默认不显示 */
    private boolean isShowSMS = false;
    /** 是否分享微信，是则显示图标，默认显示 */
    private boolean isShowWeixin = true;
    /** 是否分享到QQ，是则显示图标，默认显示 */
    private boolean isShowQQ = true;
    /** 是否分享到微博，是则显示图标，默认显示 */
    private boolean isShowWeibo = true;
    /** 是否分享到易信，是则显示图标，默认显示 */
    private boolean isShowYixin = true;
    /** 是否显示二维码，是则显示图标，默认不显示 */
    private boolean isShowQRCode;

    /**
     * Channel helpers, built with this activity in onCreate and onNewIntent; buildShareItems asks
     * qqHelper whether the QQ items can be shown, so the helpers must exist before that call.
     */
    WXShareHelper weixinHelper = null;
    YXShareHelper yixinHelper = null;
    ShareHelper qqHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        titleBarMode = 0;
        themeResId = R.style.ShareTheme;

        // The translucent status bar flag exists from API 19 on; it is set before super.onCreate
        // and setContentView so the window carries it from the first layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4以上版本适用
            if (getWindow() != null) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_common_activity);
        rootLayout = (LinearLayout) findViewById(R.id.root);
        rootLayout.setOnClickListener(this);

        // 读取分享类型及各分享项的显示开关
        Intent intent = getIntent();
        // Missing extras fall back to defaults: share type 0, circle, SMS and QR code hidden,
        // Weixin, QQ, Weibo and Yixin shown. These flags must be read before buildShareItems,
        // which consults them once.
        shareType = intent.getIntExtra("share_type", 0);
        isShowCircle = intent.getBooleanExtra("isShowCircle", false);
        isShowSMS = intent.getBooleanExtra("isShowSMS", false);
        isShowQRCode = intent.getBooleanExtra("isShowQRCode", false);
        isShowWeixin = intent.getBooleanExtra("isShowWeixin", true);
        isShowQQ = intent.getBooleanExtra("isShowQQ", true);
        isShowWeibo = intent.getBooleanExtra("isShowWeibo", true);
        isShowYixin = intent.getBooleanExtra("isShowYixin", true);
        String shareString = intent.getStringExtra("share_model");
        // An empty or absent share_model leaves shareModel unchanged; a parse failure finishes the
        // activity and returns before any helper or grid is built.
        if (!TextUtils.isEmpty(shareString)) {
            try {
                shareModel = JsonMapper.getInstance().fromJson(shareString, BaseShareModel.class);
            } catch (Exception e) {
                finish();
                return;
            }
        }
        wxShareModel = shareModel.getWxShareModel();

        weixinHelper = new WXShareHelper(this);
        yixinHelper = new YXShareHelper(this);
        qqHelper = new ShareHelper(this);
        // buildShareItems must run before updateTitle, because the adapter is handed the
        // shareItems list; analytics and shareModeNames are only needed later, on a tap.
        buildShareItems();
        updateTitle();

        analytics = AppState.getInstance().getEventTracker();
        shareModeNames = getResources().getTextArray(R.array.share_mode);

    }

    /**
     * The panel gets this activity as its click listener even though onClick ignores its id: being
     * clickable, it takes the taps on its area so they do not reach rootLayout and close the
     * activity, while the cancel button and the root both close it.
     */
    @SuppressLint("InflateParams")
    private void updateTitle() {
        // 动态添加"分享项目"的显示,使得项目数量可增加
        View panel = View.inflate(this, R.layout.share_common_panel, null);
        panel.setOnClickListener(this);
        GridView shareGrid = (GridView) panel.findViewById(R.id.grid_share_panel);
        ShareModeAdapter adapter = new ShareModeAdapter(this);
        adapter.setItems(shareItems);
        shareGrid.setAdapter(adapter);
        shareGrid.setOnItemClickListener(this);
        panel.findViewById(R.id.cancel).setOnClickListener(this);
        rootLayout.addView(panel);
    }

    @Override
    public void onClick(View v) {
        // Only the root and the cancel button close the activity; the panel and any other view
        // fall to the default branch and do nothing.
        switch (v.getId()) {
        case R.id.root:
        case R.id.cancel:
            finish();
            break;
        default:
        }
    }

    @Override
    public void finish() {
        // Every close, including the one after a share, uses no enter animation for the activity
        // below and plays push_down_out as this one leaves.
        super.finish();
        overridePendingTransition(0, R.anim.push_down_out);
    }

    /**
     * 根据是否显示不同分享图标，构建不同的分享图标项
     */
    private void buildShareItems() {

        // Each item map carries share_mode, the drawable id and a label taken from share_name at
        // the same index as the mode, so that array must reach index 10. Items are added in a
        // fixed order: circle (9), Weixin timeline (1) and friend (2), QQ zone (7) and chat (8),
        // Yixin (4, 5), Weibo (3), SMS (6), QR code (10); grid position therefore differs from
        // mode, and onItemClick maps back through the map.
        String[] itemNames = getResources().getStringArray(R.array.share_name);

        // 如果显示圈子，构建圈子分享项
        if (isShowCircle) {
            HashMap<String, Object> item4 = new HashMap<String, Object>();
            item4.put("share_mode", 9);
            item4.put("share_drawable", R.drawable.share_circle);
            item4.put("share_name", itemNames[9]);
            shareItems.add(item4);
        }

        // 显示微信，则增加两个分享项
        if (isShowWeixin) {
            // 构建分享到微信朋友圈的图标
            HashMap<String, Object> item1 = new HashMap<String, Object>();
            item1.put("share_mode", 1);
            item1.put("share_drawable", R.drawable.weixin_pengyouquan);
            item1.put("share_name", itemNames[1]);
            shareItems.add(item1);

            // 构建分享到微信好友的图标
            HashMap<String, Object> item2 = new HashMap<String, Object>();
            item2.put("share_mode", 2);
            item2.put("share_drawable", R.drawable.weixin_friend);
            item2.put("share_name", itemNames[2]);
            shareItems.add(item2);
        }

        // 显示qq分享朋友的图标
        if (qqHelper != null && qqHelper.getTencent() != null && qqHelper.getTencent().a(this)
                && isShowQQ) {
            // Reached only when qqHelper has a Tencent object, that object's a(this) returns true
            // and isShowQQ is set; mode 7 goes to QQ zone and mode 8 to a QQ chat.
            HashMap<String, Object> item5 = new HashMap<String, Object>();
            item5.put("share_mode", 7);
            item5.put("share_drawable", R.drawable.share_qq_zone);
            item5.put("share_name", itemNames[7]);
            shareItems.add(item5);

            HashMap<String, Object> item6 = new HashMap<String, Object>();
            item6.put("share_mode", 8);
            item6.put("share_drawable", R.drawable.share_qq_session);
            item6.put("share_name", itemNames[8]);
            shareItems.add(item6);
        }

        // 显示易信，则增加两个分享项
        if (isShowYixin) {
            HashMap<String, Object> item3 = new HashMap<String, Object>();
            item3.put("share_mode", 4);
            item3.put("share_drawable", R.drawable.yixin_pengyouquan);
            item3.put("share_name", itemNames[4]);
            shareItems.add(item3);

            HashMap<String, Object> item2 = new HashMap<String, Object>();
            item2.put("share_mode", 5);
            item2.put("share_drawable", R.drawable.yixin_friend);
            item2.put("share_name", itemNames[5]);
            shareItems.add(item2);
        }

        // 显示微博，则增加新浪微博分享图标
        if (isShowWeibo) {
            HashMap<String, Object> item7 = new HashMap<String, Object>();
            item7.put("share_mode", 3);
            item7.put("share_drawable", R.drawable.sina_weibo);
            item7.put("share_name", itemNames[3]);
            shareItems.add(item7);
        }

        // 显示短信，则增加分享图标
        if (isShowSMS) {
            HashMap<String, Object> item8 = new HashMap<String, Object>();
            item8.put("share_mode", 6);
            item8.put("share_drawable", R.drawable.share_message);
            item8.put("share_name", itemNames[6]);
            shareItems.add(item8);
        }

        // 显示二维码，则增加图标
        if (isShowQRCode) {
            HashMap<String, Object> item9 = new HashMap<String, Object>();
            item9.put("share_mode", 10);
            item9.put("share_drawable", R.drawable.share_qr_codes);
            item9.put("share_name", itemNames[10]);
            shareItems.add(item9);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 根据点击项的分享模式分发分享
        shareMode = (Integer) shareItems.get(position).get("share_mode");
        dispatchShare();
    }

    /**
     * 当前用户点击不同的分享按钮，将其参数告诉服务器，便于统计
     * 
     * @param index 点击的按钮，和share_mode数组中的项一一对应
     */
    private void reportShareEvent(int index) {
        // The event name depends on shareType: 3 logs under share_order, 6 under share_client and
        // any other type under share_mode. The value is shareModeNames[index], and each caller
        // passes its own share mode as the index.
        if (shareType == 3) {
            analytics.addEvent("share_order", shareModeNames[index]); // 统计点击分享按钮的次数
        } else if (shareType == 6) {
            analytics.addEvent("share_client", shareModeNames[index]); // 统计点击分享按钮的次数
        } else {
            analytics.addEvent("share_mode", shareModeNames[index]); // 统计点击分享按钮的次数
        }
    }

    /**
     * 分发图标的点击事件
     */
    private void dispatchShare() {
        // Every case logs first, so a tap is counted even when the target app is missing. Weixin
        // (1, 2) and Yixin (4, 5) check the target app and, if it cannot take the share, show a
        // toast and keep the panel open; SMS, Weibo and QQ finish right after starting the share;
        // circle (9) and QR code (10) keep the activity open, since the QR dialog is attached to
        // it and the circle service gets it as its context.
        switch (shareMode) {

        case 1:
            reportShareEvent(1);
            // Two checks in order, installed first and then API support; the share starts and the
            // activity closes only when both pass.
            if (!weixinHelper.getApi().isWXAppInstalled()) { // 安装微信
                ToastUtils.showToast(ShareCommonActivity.this, getString(R.string.wx_no_installed));
            } else if (!weixinHelper.getApi().isWXAppSupportAPI()) { // 微信支持API
                ToastUtils.showToast(ShareCommonActivity.this, getString(R.string.wx_no_api));
            } else {
                shareToWeixin(true); // 装了并且微信的版本支持分享
                finish();
            }
            break;

        case 2:
            // Same checks as mode 1; passing false sends to a chat instead of the timeline.
            reportShareEvent(2);
            if (!weixinHelper.getApi().isWXAppInstalled()) {
                ToastUtils.showToast(ShareCommonActivity.this, getString(R.string.wx_no_installed));
            } else if (!weixinHelper.getApi().isWXAppSupportAPI()) {
                ToastUtils.showToast(ShareCommonActivity.this, getString(R.string.wx_no_api));
            } else {
                shareToWeixin(false);
                finish();
            }
            break;
        case 6:
            reportShareEvent(6);
            shareBySms();
            finish();
            break;
        case 3:
            reportShareEvent(3);
            shareToWeibo();
            finish();
            break;
        case 7:
            reportShareEvent(7);
            shareToQq(true);
            finish();
            break;
        case 4:
            reportShareEvent(4);
            // The Yixin install check is the helper API's b(); when it returns false a toast is
            // shown and the panel stays open for another choice.
            if (!yixinHelper.getApi().b()) {
                ToastUtils.showToast(ShareCommonActivity.this, getString(R.string.yx_no_installed));
            } else {
                shareToYixin(true); // 装了易信
                finish();
            }
            break;
        case 8:
            reportShareEvent(8);
            shareToQq(false);
            finish();
            break;
        case 5:
            reportShareEvent(5);
            if (!yixinHelper.getApi().b()) {
                ToastUtils.showToast(ShareCommonActivity.this, getString(R.string.yx_no_installed));
            } else {
                shareToYixin(false);
                finish();
            }
            break;
        case 9:
            reportShareEvent(9);
            shareToCircle();
            break;
        case 10:
            reportShareEvent(10);
            showQrCodeDialog();
            break;
        default:
            break;
        }
    }

    /**
     * Kept as a field so the dialog is reachable after showQrCodeDialog returns; it is assigned
     * only when a QR bitmap was built.
     */
    Dialog qrDialog = null;

    /**
     * 显示二维码
     */
    private void showQrCodeDialog() {
        // Without a model there is no URL to encode, so the tap does nothing. The code encodes the
        // plain url, not the wap url and without the shareMode parameter, at 240 dp converted to
        // pixels.
        if (wxShareModel == null) {
            return;
        }
        // 生成二维码,封装在Bitmap中
        Bitmap mSharebottomBmp = QrCodeBitmapFactory.createQrCodeBitmap(wxShareModel.getUrl(),
                StringUtils.dipToPx(this, 240));
        if (mSharebottomBmp != null) {

            qrDialog = new Dialog(this, R.style.AlertDialogStyle);
            qrDialog.setContentView(R.layout.qr_code_dialog);
            // 设置二维码
            ImageView imageView = (ImageView) qrDialog.findViewById(R.id.qr_code_img);
            imageView.setImageBitmap(mSharebottomBmp);

            // 设置关闭按钮
            qrDialog.findViewById(R.id.qr_code_close).setOnClickListener(new ShareDismissClickListener(this));

            // Full width, wrap-content height and centred, with dimAmount 0 so the dialog adds no
            // dimming to the screen behind it.
            Window window = qrDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.0f;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(params);
            qrDialog.show();
        } else {
            ToastUtils.showToast(this, "二维码生成失败");
        }
    }

    /** 分享到新浪微博 */
    private void shareToWeibo() {
        // Types 3 and 5 share the picture file and pass shareMode, type 11 shares the picture but
        // passes shareType in that argument; any other type posts text only, with no picture.
        // Whenever wxShareModel is null, nothing is posted.
        if (shareType == 3 || shareType == 5) {
            if (wxShareModel != null) {
                WeiboApi.openShareDialog(this, 1, shareMode, shareModel.getShareStrWeibo(),
                        wxShareModel.getPicFile());
            }

        } else if (shareType == 11) {
            if (wxShareModel != null) {
                WeiboApi.openShareDialog(this, 1, shareType, shareModel.getShareStrWeibo(),
                        wxShareModel.getPicFile());
            }
        } else if (wxShareModel != null) {
            String strWeibo = shareModel.getShareStrWeibo();
            String url = wxShareModel.getUrl();
            if (!TextUtils.isEmpty(wxShareModel.getWapUrl())) {
                url = wxShareModel.getWapUrl();
            }
            if (shareType == 1 || shareType == 2) {
                // Only types 1 and 2 get the link, with the wap url preferred over url: text with
                // page?id=5 in mode 3 becomes text plus " 链接：page?id=5&shareMode=3".
                strWeibo = strWeibo + " 链接：" + buildShareUrl(url, shareMode);
            }
            WeiboApi.openShareDialog(this, 1, shareType, strWeibo, null);
        }
    }

    /** 分享到qq好友 */
    private void shareToQq(boolean IsqqZone) {
        // Nothing is shared without wxShareModel. Types 3, 5 and 11 send the ready picture: to QQ
        // zone as content with title, url and picture, to a chat as the image alone, and
        // picSharePending is set only for the chat case.
        if (wxShareModel == null) {
            return;
        }
        if (shareType == 3 || shareType == 5 || shareType == 11) {
            // 已走到这个分支，表明wxShareModel不为null,无需重复判断null
            if (IsqqZone) {
                qqHelper.shareContent(ShareCommonActivity.this, wxShareModel.getTitle(), wxShareModel.getUrl(),
                        wxShareModel.getPicFile(), wxShareModel.getContent(), true, this);
            } else {
                qqHelper.shareImage(ShareCommonActivity.this, wxShareModel.getPicFile(), false, this);
                picSharePending = true;
            }
        }
        /* 分享通用接口，图标优先使用logoUrl */
        else {
            // 先加载logo图片到本地，然后加载到上面即可

            String logoUri = null;
            // The icon is the logo url if one is set; otherwise the local icon id, or
            // R.drawable.icon when that id is -1, is decoded and written to
            // SHARE_DEFAULT_ICON_FILE so QQ receives a file path. If saving returns false a
            // storage toast is shown and the share stops; if it throws, logoUri stays null and the
            // share goes on without an icon.
            if (!StringUtils.isEmpty(wxShareModel.getLogoUrl())) {
                logoUri = wxShareModel.getLogoUrl();
            } else {
                int resId = wxShareModel.getLocalIconId() == -1 ? R.drawable.icon : wxShareModel.getLocalIconId();
                Bitmap shareIcon = BitmapFactory.decodeResource(getResources(), resId);
                try {
                    if (ScreenshotUtil.saveBitmap(shareIcon, Constants.SHARE_DEFAULT_ICON_FILE)) {
                        logoUri = Constants.SHARE_DEFAULT_ICON_FILE;
                    } else {
                        ToastUtils.showToast(this, getString(R.string.no_sd_derectory));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The url falls back to a fixed default when empty, then the wap url replaces it if
            // present, then shareMode is appended; the title falls back to share_title_default
            // when empty.
            String url = wxShareModel.getUrl();
            if (StringUtils.isEmpty(wxShareModel.getUrl())) {
                url = "http://www.lottery.example";
            }

            if (!TextUtils.isEmpty(wxShareModel.getWapUrl())) {
                url = wxShareModel.getWapUrl();
            }

            url = buildShareUrl(url, shareMode);
            String title = StringUtils.isEmpty(wxShareModel.getTitle()) ? getString(R.string.share_title_default)
                    : wxShareModel.getTitle();
            // IsqqZone chooses zone or chat, and this activity gets the result callbacks.
            qqHelper.shareContent(ShareCommonActivity.this, title, url, logoUri, wxShareModel.getContent(),
                    IsqqZone, this);
        }
    }

    /** 分享到微信,分享为无格式文本、图片（旧）、web网页 */
    private void shareToWeixin(boolean timeline) {

        if (wxShareModel == null) {
            return;
        }

        // Picture types 3, 5 and 11 send the picture file with title and content, with no link or
        // transaction id. Other types build a tracked link and send it as a webpage, or as plain
        // text when no link results.
        if (shareType == 3 || shareType == 5 || shareType == 11) {
            weixinHelper.shareImageCompat(wxShareModel.getPicFile(), wxShareModel.getTitle(),
                    wxShareModel.getContent(), timeline, null, false);
        } else {

            // 设置本次分享的事务内容
            wxShareModel.setTransaction(buildShareTransaction(shareType, shareMode));
            // The transaction id is set first because every send below reads it through
            // getTransaction(); shareType 1 with mode 2 gives "shareType:1&shareMode:2".
            String url = wxShareModel.getUrl();

            if (!TextUtils.isEmpty(wxShareModel.getWapUrl())) {
                url = wxShareModel.getWapUrl();
            }

            url = buildShareUrl(url, shareMode);

            // buildShareUrl returns an empty string for an empty or null input, so a model with
            // neither url nor wap url ends in the text-only branch.
            if (!StringUtils.isEmpty(url)) {
                // 本地有图标，直接获取，不需要异步，否则需要做一个回调，在Callback里面判断返回的Bitmap是否为空
                if (wxShareModel.getLocalIconId() != -1) {
                    Bitmap localIcon = BitmapFactory.decodeResource(getResources(),
                            wxShareModel.getLocalIconId());
                    weixinHelper.shareWebpage(url, localIcon, wxShareModel.getTitle(),
                            wxShareModel.getContent(), timeline, wxShareModel.getTransaction());
                } else {

                    shareToWeixinLink(url, timeline);
                }
            } else {
                weixinHelper.shareText(wxShareModel.getContent(), timeline, wxShareModel.getTransaction());
            }
        }
    }

    private void shareToWeixinLink(String url, boolean timeline) {
        // With a logo url the share waits for the image loader: the callback is added to
        // imageTargets so it stays referenced until loading ends, and for_wx_icon is the
        // placeholder handed to the loader. Without a logo url, for_wx_icon is decoded and sent
        // directly.
        if (!StringUtils.isEmpty(wxShareModel.getLogoUrl())) {
            // 异步加载logo后再分享
            WeixinShareCallback target = new WeixinShareCallback(ShareCommonActivity.this,
                    wxShareModel.getLogoUrl(), url, timeline);
            imageTargets.add(target);
            ImageLoader.load(AppState.getInstance().getAppContext(), wxShareModel.getLogoUrl(),
                    R.drawable.for_wx_icon).into(target);
        } else {

            Bitmap localIcon = BitmapFactory.decodeResource(getResources(), R.drawable.for_wx_icon);
            weixinHelper.shareWebpage(url, localIcon, wxShareModel.getTitle(), wxShareModel.getContent(),
                    timeline, wxShareModel.getTransaction());
        }
    }

    private void shareToYixinLink(String url, boolean timeline) {
        // Same flow as shareToWeixinLink but with ShareCallback and a placeholder of 0; the direct
        // fallback still decodes for_wx_icon but sends through yixinHelper.
        if (!StringUtils.isEmpty(wxShareModel.getLogoUrl())) {
            // 异步加载logo后再分享
            ShareCallback target = new ShareCallback(ShareCommonActivity.this,
                    wxShareModel.getLogoUrl(), url, timeline);
            imageTargets.add(target);
            ImageLoader.load(AppState.getInstance().getAppContext(), wxShareModel.getLogoUrl(), 0).into(target);
        } else {
            Bitmap localIcon = BitmapFactory.decodeResource(getResources(), R.drawable.for_wx_icon);
            yixinHelper.shareWebpage(url, localIcon, wxShareModel.getTitle(), wxShareModel.getContent(),
                    timeline, wxShareModel.getTransaction());
        }
    }

    private void shareToYixin(boolean timeline) {
        // Mirrors shareToWeixin branch for branch with yixinHelper, using the same transaction
        // format and the same link rules.
        if (wxShareModel == null) {
            return;
        }

        if (shareType == 3 || shareType == 5 || shareType == 11) {
            yixinHelper.shareImageCompat(wxShareModel.getPicFile(), wxShareModel.getTitle(),
                    wxShareModel.getContent(), timeline, null, false);
        } else {

            // 设置本次分享的事务内容
            wxShareModel.setTransaction(buildShareTransaction(shareType, shareMode));
            String url = wxShareModel.getUrl();

            if (!TextUtils.isEmpty(wxShareModel.getWapUrl())) {
                url = wxShareModel.getWapUrl();
            }

            url = buildShareUrl(url, shareMode);

            if (!StringUtils.isEmpty(url)) {
                // 本地有图标，直接获取，不需要异步，否则需要做一个回调，在Callback里面判断返回的Bitmap是否为空
                if (wxShareModel.getLocalIconId() != -1) {
                    Bitmap localIcon = BitmapFactory.decodeResource(getResources(),
                            wxShareModel.getLocalIconId());
                    yixinHelper.shareWebpage(url, localIcon, wxShareModel.getTitle(),
                            wxShareModel.getContent(), timeline, wxShareModel.getTransaction());
                } else {
                    shareToYixinLink(url, timeline);
                }
            } else {
                yixinHelper.shareText(wxShareModel.getContent(), timeline, wxShareModel.getTransaction());
            }
        }
    }

    private void shareToCircle() {
        // Needs both shareModel and its Weixin part; circle content type 1 shares a picture, 0
        // shares a link, and any other value does nothing. The activity stays open in every case.
        if (shareModel != null && shareModel.getWxShareModel() != null) {
            if (shareModel.getCircleContentType() == 1) {
                // 图片
                shareCirclePicture();
            } else if (shareModel.getCircleContentType() == 0) {
                // 链接
                shareCircleLink();
            }
        }
    }

    /**
     * 分享图片
     */
    private void shareCirclePicture() {
        // Both circle methods fill the same common fields; the picture variant adds the picture
        // file path. The circle plugin bundle is loaded first: if loading returns null a toast is
        // shown, and if the service lookup returns null nothing happens.
        ShareData data = new ShareData();
        data.setGameEn(shareModel.getGameEn());
        data.setCategory(shareModel.getCircleCategory());
        data.setType(shareModel.getCircleContentType());
        data.setTitle(shareModel.getWxShareModel().getTitle());
        data.setDefaultContent(shareModel.getDefaultContent());
        data.setPath(shareModel.getWxShareModel().getPicFile());
        if (ServiceLocator.loadBundle("com.netease.plugin.circle", false) == null) {
            ToastUtils.showToastRes(ShareCommonActivity.this, R.string.load_bundle_error);
        } else {
            CircleShareService shareService = (CircleShareService) ServiceLocator
                    .getService(CircleShareService.class.getName());
            if (shareService != null) {
                shareService.share(ShareCommonActivity.this, data, new ShareResultAdapter(ShareCommonActivity.this));
            }
        }
    }

    /**
     * 分享链接
     */
    private void shareCircleLink() {
        ShareData data = new ShareData();
        data.setGameEn(shareModel.getGameEn());
        data.setCategory(shareModel.getCircleCategory());
        data.setType(shareModel.getCircleContentType());
        data.setTitle(shareModel.getWxShareModel().getTitle());
        data.setDefaultContent(shareModel.getDefaultContent());
        data.setLogoUrl(shareModel.getWxShareModel().getLogoUrl());
        // The link prefers nativeUrl over url, and the description prefers circleShareDesc over
        // content; the logo url is passed as is.
        if (TextUtils.isEmpty(shareModel.getWxShareModel().getNativeUrl())) {
            data.setLinkUrl(shareModel.getWxShareModel().getUrl());
        } else {
            data.setLinkUrl(shareModel.getWxShareModel().getNativeUrl());
        }
        if (TextUtils.isEmpty(shareModel.getWxShareModel().getCircleShareDesc())) {
            data.setLinkDesc(shareModel.getWxShareModel().getContent());
        } else {
            data.setLinkDesc(shareModel.getWxShareModel().getCircleShareDesc());
        }
        if (ServiceLocator.loadBundle("com.netease.plugin.circle", false) == null) {
            ToastUtils.showToastRes(ShareCommonActivity.this, R.string.load_bundle_error);
        } else {
            CircleShareService shareService = (CircleShareService) ServiceLocator
                    .getService(CircleShareService.class.getName());
            if (shareService != null) {
                shareService.share(ShareCommonActivity.this, data, new ShareResultAdapter(ShareCommonActivity.this));
            }
        }
    }

    private void shareBySms() {
        String shareStr = null;
        String url;
        // SMS text falls back to the Weibo text when the SMS text is empty; if both are empty no
        // message is opened.
        if (StringUtils.isEmpty(shareModel.getShareStrSMS())) {
            shareStr = shareModel.getShareStrWeibo();
        } else {
            shareStr = shareModel.getShareStrSMS();
        }
        if (!StringUtils.isEmpty(shareStr)) {

            // Without wxShareModel the url is null and buildShareUrl turns it into an empty
            // string, so types 1 and 2 then end with " 链接：" and nothing after it.
            url = wxShareModel == null ? null : wxShareModel.getUrl();

            if (wxShareModel != null && !TextUtils.isEmpty(wxShareModel.getWapUrl())) {
                url = wxShareModel.getWapUrl();
            }

            url = buildShareUrl(url, shareMode);

            // Only types 1 and 2 append the link, as in shareToWeibo; other types send the text
            // alone.
            if (shareType == 1 || shareType == 2) {
                shareStr = shareStr + " 链接：" + url;
            }
            StringUtils.sendSms(ShareCommonActivity.this, null, shareStr);
        }
    }

    // 构建分享请求
    public static String buildShareUrl(String url, int shareMode) {
        // An empty or null url returns an empty string rather than a bare parameter. Otherwise "?"
        // starts a query when none exists and "&" extends one: page gives page?shareMode=7,
        // page?id=5 gives page?id=5&shareMode=7.
        if (StringUtils.isEmpty(url)) {
            return "";
        }

        if (url.indexOf("?") < 0) {
            url += "?";
        } else {
            url += "&";
        }
        url += "shareMode=" + shareMode;

        return url;
    }

    // 构建分享事务ID信息
    public static String buildShareTransaction(int shareType, int shareMode) {
        // Uses ":" inside and "&" between the two pairs: type 2 with mode 4 gives
        // "shareType:2&shareMode:4". Weixin and Yixin shares carry it as their transaction id.
        return "shareType:" + shareType + "&shareMode:" + shareMode;
    }

    // 图片分享到QQ好友后置为true
    private boolean picSharePending = false;

    @Override
    public void onCancel() {
        if (picSharePending) {
        }
    }

    @Override
    public void onComplete(Object response) {

    }

    @Override
    public void onError(UiError e) {
        // QQ errors are logged with code and message and shown as a generic failure toast; the
        // activity is not closed here.
        AppLogger.logInfo("ShareCommonActivity",
                "qq: errorCode = " + e.errorCode + ", errorMessage = " + e.errorMessage);
        ToastUtils.showToast(ShareCommonActivity.this, "分享失败!");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent replaces only the share model, its Weixin part, the helpers and the
        // analytics handles. The share type, the visibility flags and the grid built in onCreate
        // are kept, so the panel shows its earlier items.
        super.onNewIntent(intent);

        String shareString = intent.getStringExtra("share_model");
        if (!TextUtils.isEmpty(shareString)) {
            try {
                shareModel = JsonMapper.getInstance().fromJson(shareString, BaseShareModel.class);
            } catch (Exception e) {
                finish();
                return;
            }
        }
        wxShareModel = shareModel.getWxShareModel();
        weixinHelper = new WXShareHelper(this);
        yixinHelper = new YXShareHelper(this);
        qqHelper = new ShareHelper(this);
        analytics = AppState.getInstance().getEventTracker();
        shareModeNames = getResources().getTextArray(R.array.share_mode);
    }
}
