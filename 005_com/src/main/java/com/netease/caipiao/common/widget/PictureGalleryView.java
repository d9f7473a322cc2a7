/*
 * Shows a horizontally swiping picture pager with a row of indicator dots at its bottom center.
 * setGroup stores the pictures and, when an adapter is already set, starts an ImageLoader request
 * for each picture with a PictureLoadCallback bound to this view. showGallery sizes the pager from
 * the first picture whose bitmap size is known, or from the adapter's default image. It then hands
 * the pictures to the adapter, installs the page listeners and jumps to a far-off start item.
 * reportStat logs a gallery event only when fromFlag is 2.
 */
package com.netease.caipiao.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.image.loader.ImageLoadCallback;
import com.netease.image.loader.ImageLoader;
import com.netease.caipiao.R;
import com.netease.caipiao.common.adapter.PictureGalleryAdapter;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.PictureHrefInfo;
import com.netease.caipiao.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片展示控件，支持横向滑动
 */
public class PictureGalleryView extends FrameLayout {

	/**
	 * Only the value 2 makes reportStat log anything.
	 */
	private int fromFlag;

	HashMap<String, String> statParams;

	ScrollContentViewPagerEx pager;
	PictureGalleryAdapter adapter;
	LinearLayout pointContainer;
	/**
	 * Keeps a reference to every load callback created by loadImages; entries accumulate across
	 * setGroup calls.
	 */
	ArrayList<ImageLoadCallback> imageTargets = new ArrayList<ImageLoadCallback>();
	PictureHrefInfo[] pictures;
	int pageOffset = 0;
	
	
	private OnViewSelectedListener pageCallback = new PictureClickListener(this);

	public PictureGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public void setStatParams(HashMap<String,String> statParams){
		this.statParams = statParams;
	}

	

	/**
	 * The dot row is added after the pager, so the FrameLayout draws it on top of the pictures,
	 * 4px above the bottom edge.
	 */
	private void initViews() {
		pager = new ScrollContentViewPagerEx(getContext());
		pager.setDrawingCacheEnabled(false);
		LayoutParams pagerParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		pagerParams.gravity = Gravity.TOP | Gravity.LEFT;
		this.addView(pager, pagerParams);
		pointContainer = new LinearLayout(getContext());
		LayoutParams pointsParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pointsParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		pointsParams.setMargins(0, 0, 0, 4);
		this.addView(pointContainer, pointsParams);
	}

	public void setPictureAdapter(PictureGalleryAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Images load only if setPictureAdapter was called first; otherwise the pictures are just
	 * stored.
	 */
	public void setGroup(PictureHrefInfo[] pictures) {
		this.pictures = pictures;
		if (adapter != null) {
			pageOffset = 0;
			loadImages();
		}
	}
	
	
	
	private void loadImages() {
		for (PictureHrefInfo pictureHref:this.pictures){
			PictureLoadCallback imageTarget = new PictureLoadCallback(this,pictureHref.getImgUrl(),pictureHref);
			imageTargets.add(imageTarget);
			// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888.
			ImageLoader.load(getContext(), pictureHref.getImgUrl(),0,true).config(Bitmap.Config.RGB_565).into(imageTarget);
		}
		
	}


	final void showGallery() {
		// Returns without any change for null or empty pictures. Dots appear only for two or more
		// pictures, with the first marked as focused.
		if (pictures == null || pictures.length == 0)
			return;
		this.setVisibility(VISIBLE);
		pointContainer.removeAllViews();
		if (pictures.length > 1) {
			int dotSize = StringUtils.dipToPx(getContext(), 4);
			for (int index = 0; index < pictures.length; index++) {
				View pointView = new View(getContext());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						dotSize, dotSize);
				layoutParams.rightMargin = dotSize;
				pointView
						.setBackgroundResource(index == 0 ? R.drawable.point_focus
								: R.drawable.point_normal);
				pointContainer.addView(pointView, layoutParams);
			}
		}
		// The context must be an Activity, and the pager spans the full display width.
		int width = ((Activity) getContext()).getWindowManager()
				.getDefaultDisplay().getWidth();
		boolean measured = false;
		// Positions are 1-based. Until a picture with a known width is found, each one without it
		// sizes the pager from the default image's bounds, decoded without pixels; the first known
		// one then wins. For example, a 1080px width and a 640x320 bitmap give a height of 1080 *
		// 320 / 640 = 540.
		for (int i = 0; i < pictures.length; i++) {
			pictures[i].setPosition(i + 1);
			if (pictures[i].getBitmapWidth() != 0 && !measured) {
				measured = true;
				int bitmapHeightInt = pictures[i].getBitmapHeight();
				int bitmapWidthInt = pictures[i].getBitmapWidth();
				pager.setLayoutParams(new LayoutParams(width,
						(width * bitmapHeightInt) / bitmapWidthInt));
			} else if (pictures[i].getBitmapWidth() == 0 && !measured) {
				// size unknown yet: use the default image's proportions
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeResource(getResources(),
						adapter.getDefaultImageRes(), options);
				int bitmapHeightInt = options.outHeight;
				int bitmapWidthInt = options.outWidth;
				pager.setLayoutParams(new LayoutParams(width,
						(width * bitmapHeightInt) / bitmapWidthInt));
			}
		}

		adapter.setPictures(pictures);
		pager.setAdapter(adapter);
		pager.addPageCallback(pageCallback);
		pager.setOnPageChangeListener(new PicturePageChangeListener(this));
		setAnimation(AnimationUtils.loadAnimation(this.getContext(),
				R.anim.push_left_in));
		// Starts far from item 0 at a multiple of the picture count: with 3 pictures that is item
		// 300, and 300 mod 3 is 0.
		pager.setCurrentItem(pictures.length * 100);
		this.invalidate();
	}

	public int getCurrentItem() {
		return pager.getCurrentItem();
	}

	public void setCurrentItem(int currentItem, boolean smoothScroll) {
		pager.setCurrentItem(currentItem, smoothScroll);
	}

	public void setFromFlag(int fromFlag) {
		this.fromFlag = fromFlag;
	}

	void reportStat(int position) {
		// The event name is the gallery stat string with the position appended, so position 2
		// appends "2".
		if (fromFlag == 2) {
			AppState.getInstance().getDataHelper()
					.addEvent("hall_v4",
							getContext().getString(R.string.stat_home_gallery)+position);
		}
	}
}
