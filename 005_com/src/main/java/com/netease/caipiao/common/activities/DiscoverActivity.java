/*
 * Shows the discover list. Each DiscoverConfigureBean becomes a row with a title, description,
 * logo, optional promotion image and red dot, and tapping a row opens its jump URI through the UI
 * bus. loadItems sends a NewActivityItemListRequest to a DiscoverConfigLoadListener, renderItems
 * rebuilds the rows from a bean list, and createItems supplies five built-in entries. Whether a
 * promotion image or red dot has been seen is kept in the application settings, keyed by jump URL:
 * onClick writes it, and isPromotionUnread and isAlertPending compare against it. The first resume
 * starts a pull-to-refresh; later resumes reload the items directly.
 */
package com.netease.caipiao.common.activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.Lottery;
import com.netease.caipiao.common.request.NewActivityItemListRequest;
import com.netease.caipiao.common.types.DiscoverConfigureBean;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.widget.CPRefreshableView;
import com.netease.caipiao.common.widget.OnRefreshListener;
import com.netease.caipiao.common.widget.RefreshableView;
import com.netease.image.loader.ImageLoader;
import com.netease.tech.plugin.core.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import org.elteria.apkplug.service.BundleManagerService;

public class DiscoverActivity extends BaseActivity implements
		View.OnClickListener, OnRefreshListener {

	CPRefreshableView refreshView;
	private SharedPreferences prefs;
	private LinearLayout itemContainer;
	BundleManagerService bundleService = null;
	/**
	 * True only until the first onResume, which starts a refresh instead of a plain reload.
	 */
	private boolean needsRefresh = true;
	boolean firstLoad;
    DiscoverConfigReceiver discoverHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // Assigned before super.onCreate, so the value is already set while the base class's
	    // onCreate runs.
	    titleBarMode = 0;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discover_layout);
		discoverHelper = new DiscoverConfigReceiver(this);
        discoverHelper.register();
		updateTitle();
		firstLoad = true;
		initTitleBar();
	}
	
	/**
	 * Despite its name, this binds the refresh view, the row container and the bundle service. It
	 * also shows the last refresh time saved by ensureTitleView, or 0 if none was saved.
	 */
	private void updateTitle() {
		refreshView = (CPRefreshableView) findViewById(R.id.refresh_root);
		refreshView.setRefreshEnabled(true);
		refreshView.setRefreshListener(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Long lastUpdateTime = prefs.getLong("refresh_time_discover_desc", 0);
		refreshView.setLastUpdateTime(lastUpdateTime);
		itemContainer = (LinearLayout) findViewById(R.id.discover_items_ll);
        bundleService = ServiceLocator.getBundleManagerService();
	}
	
	@Override
    protected void onStart() {
	    super.onStart();
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Requires this activity to have a parent activity, since getParent() is used directly to
		// hide that parent's view.
		getParent().findViewById(R.id.taborderhide)
				.setVisibility(View.GONE);
		if (needsRefresh) {
			refreshView.startRefresh();
			needsRefresh = false;
		} else {
			loadItems();
		}
	}
	
	@Override
	protected String getPageKey() {
	    return "@1";
	}
	
	@Override
	protected void onDestroy() {
        if (discoverHelper != null) {
            discoverHelper.unregister();
        }
        super.onDestroy();
    }

	protected void initTitleBar() {
		View titleBar = findViewById(R.id.title_view);
		findViewById(R.id.ll_title_msg).setVisibility(View.GONE);
		findViewById(R.id.img_activity).setVisibility(View.GONE);
		findViewById(R.id.btn_left).setVisibility(View.GONE);
		findViewById(R.id.title_divider1).setVisibility(View.VISIBLE);
		((View)titleBar.findViewById(R.id.custom_title_panel))
				.setBackgroundColor(getResources().getColor(R.color.title_bar_red));
		((Button)titleBar.findViewById(R.id.btn_right))
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_btn_bg));
		TextView titleTV = (TextView)findViewById(R.id.title_text);
		titleTV.setText(R.string.discover);
		titleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		((Button)findViewById(R.id.btn_worldcup_attention)).setVisibility(View.GONE);
		((Button)findViewById(R.id.btn_right)).setVisibility(View.GONE);
    }

	/**
	 * Only rows tagged with a DiscoverConfigureBean react. For a row with both a promotion URL and
	 * time, the promotion is stored as seen only if its image was showing. For other rows,
	 * showAlertTime is stored under the jump URL when the red dot was showing, except for
	 * circleBoard, whose dot is not stored. The dot is then hidden and the URI opened.
	 */
	@Override
	public void onClick(View v) {
		if (v.getTag() == null) return;
		if (!(v.getTag() instanceof DiscoverConfigureBean)) return;
		DiscoverConfigureBean config = (DiscoverConfigureBean)v.getTag();
		String url = config.getJumpUrl();
		String promotionImageUrl = config.getPromotionUrl();
		String promotionImgTime = config.getPromotionImgTime();
		
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		ImageView redDot = (ImageView) v.findViewById(R.id.item_red_dot);
		View promotionView = v.findViewById(R.id.item_promotion_img);
		if (!TextUtils.isEmpty(promotionImageUrl) && !TextUtils.isEmpty(promotionImgTime)) {
			if (promotionView != null && promotionView.getVisibility() == View.VISIBLE) {
				((Lottery)getApplication()).getSettings().putValue("discoverpromopt_" + config.getJumpUrl(), 
				        config.getPromotionUrl() + config.getPromotionImgTime());
				promotionView.setVisibility(View.GONE);
			}
		} else {
	        if (redDot != null && redDot.getVisibility() == View.VISIBLE) {
	            if (!"circleBoard".equals(host)) {
	                ((Lottery)getApplication()).getSettings().putValue(config.getJumpUrl(), config.getShowAlertTime());
	            } 
	        }
		}
		if (redDot != null && redDot.getVisibility() == View.VISIBLE) {
			redDot.setVisibility(View.GONE);
		}
		AppState.getInstance().getUiBus().openUri(uri, null);
	}

	@Override
	public void onRefresh(RefreshableView v) {
		firstLoad = false;
		loadItems();
	}
	
	/**
	 * Despite its name, this records the current time as the last refresh, both on the refresh
	 * view and under the preference key that updateTitle reads. commit writes synchronously.
	 */
	public void ensureTitleView(){
		Long lastUpdateTime = System.currentTimeMillis();
		refreshView.setLastUpdateTime(lastUpdateTime);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("refresh_time_discover_desc", lastUpdateTime);
		editor.commit();
	}
	
	/**
	 * Each call creates a new request and a new listener.
	 */
	final void loadItems() {
		NewActivityItemListRequest request = new NewActivityItemListRequest();
		DiscoverConfigLoadListener listener = new DiscoverConfigLoadListener(this);
		request.setListener(listener);
		request.loadNewActivityItems();
	}
	
	final List<DiscoverConfigureBean> createItems(){
		String[] jumpUrls = {
			"groupHall",
			"playground",
			"luckyTab",
			"circleBoard",
			"lotterynews"
		};
		String[] titles = {
		    "合买",
		    "娱乐场",
		    "幸运选号",
		    "圈子",
		    "资讯"
		};
		String[] descs = {
		    "跟着高手买 奖金一起分",
		    "疯狂轮盘 简单好玩赚到爆",
		    "引爆财运 命中注定中大奖",
		    "畅聊彩经，彩民专属的交流圈",
		    "独家专业资讯 美女播报开奖"
		};
		int[] logos = {
		    R.drawable.discover_groupbuy,
		    R.drawable.discover_playground,
		    R.drawable.discover_luckbet,
		    R.drawable.discover_circle,
		    R.drawable.discover_news
		};
		
		List<DiscoverConfigureBean> beans = new ArrayList<DiscoverConfigureBean>();
		for (int i=0; i<jumpUrls.length; i++){
		    DiscoverConfigureBean item = new DiscoverConfigureBean();
		    item.setJumpUrl("ntescaipiao://" + jumpUrls[i]);
		    item.setDrawableId(logos[i]);
		    item.setTitle(titles[i]);
		    item.setDescription(descs[i]);
		    item.setShowAlert(false);
		    // A false group flag attaches an entry to the one before it. The result is three
		    // groups: groupHall alone, playground with luckyTab, and circleBoard with lotterynews.
		    if (i == 2 || i == 4){
		        item.setGroupFlag(false);
		    }else{
		        item.setGroupFlag(true);
		    }
		    beans.add(item);
		}
		return beans;
	}
	
	/**
	 * Clears the container and adds one row per usable bean. Beans with an empty jump URL, or a
	 * URI that the UI bus does not verify, are skipped.
	 */
	void renderItems(List<DiscoverConfigureBean> beans) {
		if (itemContainer != null && itemContainer.getChildCount() > 0) {
			itemContainer.removeAllViews();
		}
		List<View> animViews = new ArrayList<View>();
		int index = 0;
		for (int i=0; i<beans.size(); i++) {
			DiscoverConfigureBean bean = beans.get(i);
			// nextBean is taken before the skip checks below, so the bottom line looks at the next
			// bean in the list even if that bean is later skipped.
			DiscoverConfigureBean nextBean = null;
			if (i + 1 < beans.size()) {
				nextBean = beans.get(i+1);
			}
			if (TextUtils.isEmpty(bean.getJumpUrl())) continue;
			Uri uri = Uri.parse(bean.getJumpUrl());
			if (!AppState.getInstance().getUiBus().verifyUri(uri)) continue;
			
			View item = LayoutInflater.from(this).inflate(R.layout.discover_item_layout, null);
			((TextView)item.findViewById(R.id.item_title)).setText(bean.getTitle());
			((TextView)item.findViewById(R.id.item_desc)).setText(bean.getDescription());
			
			ImageView activityImage = (ImageView)item.findViewById(R.id.item_promotion_img);
			// An unread promotion shows its image and, for circleBoard, also keeps the red dot
			// hidden.
			boolean promotionAlert = isPromotionUnread(bean);
			if (promotionAlert) {
			    activityImage.setVisibility(View.VISIBLE);
				ImageLoader.with(this).load(bean.getPromotionUrl()).into(activityImage);
			} else {
				activityImage.setVisibility(View.GONE);
			}
			
			loadLogo(bean, (ImageView)item.findViewById(R.id.item_logo));
			
			ImageView redDot = (ImageView)item.findViewById(R.id.item_red_dot);
			// circleBoard's dot depends only on showAlert and on there being no unread promotion.
			// Other rows also need isAlertPending, meaning a showAlertTime not yet stored as seen.
			if ("circleBoard".equals(uri.getHost())) {
				if (bean.isShowAlert() && !promotionAlert) {
					redDot.setVisibility(View.VISIBLE);
				} else {
					redDot.setVisibility(View.GONE);
				}
            } else {
            	if (bean.isShowAlert() && isAlertPending(bean)) {
            	    redDot.setVisibility(View.VISIBLE);
            	} else {
            		redDot.setVisibility(View.GONE);
            	}
            }
			
			View topLine = item.findViewById(R.id.top_line);
			View itemLine = item.findViewById(R.id.item_line);
			View bottomLine = item.findViewById(R.id.bottom_line);
			// index counts rendered rows, not beans, so the first row actually added never gets a
			// top or inner divider. Later rows get a top line when they start a group and an inner
			// line when they continue one.
			if (index == 0) {
				topLine.setVisibility(View.GONE);
				itemLine.setVisibility(View.GONE);
			} else {
				if (bean.isGroupFlag()) {
					topLine.setVisibility(View.VISIBLE);
					itemLine.setVisibility(View.GONE);
				} else {
					topLine.setVisibility(View.GONE);
					itemLine.setVisibility(View.VISIBLE);
				}
			}
			// The bottom line is hidden when the next bean continues this group, so only the
			// group's last row draws it.
			if (nextBean != null && !nextBean.isGroupFlag()) {
				bottomLine.setVisibility(View.GONE);
			} else {
				bottomLine.setVisibility(View.VISIBLE);
			}
			
			item.setTag(bean);
			item.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// A row that starts a new group, other than the first row, also gets a top margin from
			// StringUtils.dipToPx(this, 10).
			if (index != 0 && bean.isGroupFlag()) {
				params.topMargin = StringUtils.dipToPx(this, 10);
			}
			itemContainer.addView(item, index, params);
			index++;
			animViews.add((View)item.findViewById(R.id.item_anim_ll));
		}
		if (firstLoad) {
			firstLoad = false;
		}
	}
	
	/**
	 * A bean without a logo URL uses its local drawable id. Otherwise the logo is loaded from the
	 * URL, with logo_default passed to the loader.
	 */
	private void loadLogo(DiscoverConfigureBean bean, ImageView logo) {
		if (TextUtils.isEmpty(bean.getLogoUrl())) {
			logo.setImageDrawable(getResources().getDrawable(bean.getDrawableId()));
		} else {
			ImageLoader.load(this, bean.getLogoUrl(), R.drawable.logo_default).into(logo);
		}
	}
	
	/**
	 * Applies only to beans without a full promotion, meaning the promotion URL or time is empty.
	 * With showAlertTime "v2", the alert stays pending until the setting stored under the jump URL
	 * equals "v2". An empty showAlertTime never counts as pending.
	 */
	private boolean isAlertPending(DiscoverConfigureBean bean) {
		boolean ret = false;
		// Not promotional icon
		if (TextUtils.isEmpty(bean.getPromotionUrl())
				|| TextUtils.isEmpty(bean.getPromotionImgTime())) {
			String jumpUrl = bean.getJumpUrl();
			String version = bean.getShowAlertTime();
			if (!TextUtils.isEmpty(version)) {
				ret = !version.equals(((Lottery)getApplication()).getSettings().getValue(jumpUrl));
			}
		}
		return ret;
	}
	
	/**
	 * Needs the jump URL, promotion URL and time all to be non-empty. The seen marker is stored
	 * under "discoverpromopt_" plus the jump URL, as the promotion URL followed by the time:
	 * "a.png" and "t2" give "a.pngt2". A new image or time therefore makes the promotion unread
	 * again.
	 */
	private boolean isPromotionUnread(DiscoverConfigureBean bean) {
		if (TextUtils.isEmpty(bean.getJumpUrl())
				|| TextUtils.isEmpty(bean.getPromotionUrl())
				|| TextUtils.isEmpty(bean.getPromotionImgTime())) {
			return false;
		}
		String url = "discoverpromopt_" + bean.getJumpUrl();
		return !(bean.getPromotionUrl() + bean.getPromotionImgTime()).equals(((Lottery)getApplication()).getSettings().getValue(url));
	}
}
