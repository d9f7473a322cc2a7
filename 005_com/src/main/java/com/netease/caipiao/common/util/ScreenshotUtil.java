/*
 * Builds bitmaps from the current screen: a window capture without the status bar, and a long
 * capture that redraws every list row into one tall image. Further variants overlay a view on the
 * capture or add a banner on top, and a file writer saves the result. captureBanner calls
 * captureListScreenshot, while captureWithView calls captureWindow and then draws the view over
 * it. Failures, including OutOfMemoryError, are caught and turned into a null bitmap or a false
 * result. Source bitmaps are recycled once they have been copied.
 */
package com.netease.caipiao.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ScreenshotUtil {
	
	public static final String className = ScreenshotUtil.class.getName();
	
	public static Bitmap captureWindow(Activity activity){
		View rootview = activity.getWindow().getDecorView();
        // Destroying and rebuilding the cache forces a fresh render of the window as it is now.
        rootview.destroyDrawingCache();
        rootview.setDrawingCacheEnabled(true);
        rootview.buildDrawingCache(true);
        Bitmap drawingCache = rootview.getDrawingCache();
        //status bar height
      //获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top of the visible display frame is the height taken by the status bar, and it is
        // used to crop that bar off the top.
        int statusBarHeight = frame.top;
        //获取屏幕宽度
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        Bitmap bitmap;
        try{
        	// Copies the region below the status bar at display width; because it is a copy, the
        	// cache bitmap can be recycled afterwards.
        	bitmap = Bitmap.createBitmap(drawingCache, 0, statusBarHeight, width, drawingCache.getHeight()-statusBarHeight);
        	if(drawingCache != null)
        		drawingCache.recycle();
        }catch(Exception e){
        	bitmap = null;
        }catch(OutOfMemoryError e){
        	bitmap = null;
        }
        return bitmap;
	}
	
	
	/**
	 * 长截图方案 将list的各项绘制成一条bitmap
	 */
	public static Bitmap captureListScreenshot(Activity activity){
		View rootview = activity.findViewById(android.R.id.content).getRootView();
        rootview.destroyDrawingCache();
        rootview.setDrawingCacheEnabled(true);
        rootview.buildDrawingCache(true);
        
        // Both views are looked up by fixed ids and may be absent, in which case they add nothing
        // to the height.
        LinearLayout headerView = (LinearLayout) rootview.findViewById(R.id.order_detail_header_ll); 
        ListView listView = (ListView) rootview.findViewById(R.id.list);
        
        List<Bitmap> listItemBitmap = new ArrayList<Bitmap>();
        
        //获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        int listviewHeight = 0;
        if(headerView != null)
        	listviewHeight = listviewHeight + headerView.getHeight();
        if(listView != null){
        	for(int i = 0; i < listView.getCount(); i++){
        		// Each row is created fresh from the adapter, measured at exactly the list width
        		// with free height, laid out and rendered to its own drawing cache, so rows that
        		// are off screen are captured too.
        		View itemView = listView.getAdapter().getView(i, null, listView);
        		itemView.measure(MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.EXACTLY),  
        				MeasureSpec.makeMeasureSpec(itemView.getHeight(), MeasureSpec.UNSPECIFIED));  
        		itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
        		itemView.destroyDrawingCache();
        		itemView.setDrawingCacheEnabled(true);
        		itemView.buildDrawingCache(true);
        		listItemBitmap.add(itemView.getDrawingCache());
        		listviewHeight = listviewHeight + itemView.getMeasuredHeight();
        		// Height is capped at six times the frame's right edge. With a frame 1080 pixels
        		// wide the cap is 6480 pixels, and rows after the cap are skipped.
        		if(listviewHeight > 6*frame.right){
        			listviewHeight = 6*frame.right;
        			break;
        		}
        	}
        }
        
        Bitmap bitmap = null;
        try{
        	// If allocation fails, null is returned because bitmap is still null.
        	bitmap = Bitmap.createBitmap(frame.right, listviewHeight, Bitmap.Config.ARGB_8888);
        }catch(Exception e){
        	return bitmap;
        }catch(OutOfMemoryError e){
        	return bitmap;
        }
        	
        Canvas cas = new Canvas(bitmap);
        Paint paint = new Paint();
        cas.drawColor(Color.parseColor("#f9f8f0"));
    
        // stop at the first item that would run past the height limit
        int top = frame.top; 
        // Rows start 20 pixels below the status bar height.
        int bottom = top + 20;
        int realHeght = listviewHeight + bottom;
        
        for(int i = 0; i < listItemBitmap.size(); i++){
        	Bitmap itemBitmap = listItemBitmap.get(i);
        	if(itemBitmap == null)
        		continue;
        	// realHeght is fixed at the capped height plus the starting offset, so a row is drawn
        	// only if its end fits within it; null row caches are skipped.
        	if(realHeght >= itemBitmap.getHeight() + bottom){
        		try{
	        		cas.drawBitmap(itemBitmap, 0, bottom, paint);
	        		bottom = bottom + itemBitmap.getHeight();
	        		itemBitmap.recycle();
        		}catch(Exception e){
        			return null;
        		}catch(OutOfMemoryError e){
        			return null;
        		}
	        }else{
	        	break;
	        }
        }
        
        // Recycles every row bitmap still held, including those skipped by the height limit.
        for(int i = 0; i < listItemBitmap.size(); i++){
        	if(listItemBitmap.get(i) != null)
        		listItemBitmap.get(i).recycle();
        }
        
        return bitmap;
	}
	
	public static boolean saveBitmap(Bitmap bitmap, String filePath) {
		boolean result = false;
		// An empty path returns false. An existing file is deleted before the extension is
		// checked. Only .jpg files (JPEG at quality 80) and .png files (PNG, which ignores the
		// quality value) are written.
		if(!StringUtils.isEmpty(filePath)){
			FileOutputStream outstream = null;
			try {
				File file = new File(filePath);
				if(file.exists())
					file.delete();
				if(filePath.endsWith(".jpg")){
					outstream = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outstream);
				}else if(filePath.endsWith(".png")){
					outstream = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 0, outstream);
				}else
					return result;
				// The stream is closed in finally, and errors from closing it are ignored.
				outstream.flush();
				
				result = true;
			} catch (Exception e) {
				AppLogger.logDebugWithThrowable(className, e.getMessage(), e);
			}finally{
				try {
					if (outstream != null) {
						outstream.close();
					}
				} catch (Exception e2) {
					
				}
			}
		}
		return result;
	}
	
	public static Bitmap captureWithView(Activity activity, View view){
		Bitmap bitmap = captureWindow(activity);
		return drawViewOnto(bitmap, view);
	}
	
	private static Bitmap drawViewOnto(Bitmap bitmap, View view){
		// Returns null if either argument is null or drawing fails. Otherwise the view is drawn at
		// the bitmap's origin, into the same bitmap that is returned.
		if(bitmap == null || view == null)
			return null;
		try{
			Canvas canvas = new Canvas(bitmap);
			view.draw(canvas);
			canvas.save( Canvas.ALL_SAVE_FLAG );//保存 
			canvas.restore();//恢复  
		}catch (OutOfMemoryError e) {
			bitmap = null;
		}catch (Exception e) {
			bitmap = null;
		}
        return bitmap;
	}
	
	public static Bitmap captureBanner(Activity activity){
		Bitmap listbitmap = ScreenshotUtil.captureListScreenshot(activity);
        Bitmap bitmap = null;
        if(listbitmap == null){
        	return bitmap;
        }
        try {
			int width = listbitmap.getWidth();
			int height = listbitmap.getHeight();
			// The banner height keeps a 185:41 ratio of width to height, so a width of 1080 pixels
			// gives 1080*41/185 = 239.
			int bannerheight = width*41/185;
			// 46 dp is cut from both the top and the bottom of the list capture, and the banner
			// height is added. At 3 pixels per dp, a capture of 3000 pixels becomes 3000 - 276 +
			// 239 = 2963.
			int imgheight = height - StringUtils.dipToPx(activity, 46)*2 + bannerheight;
			bitmap = Bitmap.createBitmap(width, imgheight, Bitmap.Config.ARGB_8888);
			Canvas cas = new Canvas(bitmap);
			Rect src = new Rect(0,StringUtils.dipToPx(activity, 46),width,height-StringUtils.dipToPx(activity, 46));
	        Rect target = new Rect(0,bannerheight,width,imgheight);
	        cas.drawBitmap(listbitmap, src, target, null);
	        listbitmap.recycle();
	        listbitmap = null;
	        
	        // A null source rect draws the whole banner image, scaled into the top strip.
	        Bitmap logoBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.banner);
	        src = null;
	        target = new Rect(0,0,width,bannerheight);
	        cas.drawBitmap(logoBitmap, src, target, null);
	        logoBitmap.recycle();
	        logoBitmap = null;
	        
	        cas.save( Canvas.ALL_SAVE_FLAG );//保存  
			cas.restore();//恢复
		} catch (OutOfMemoryError e) {
			bitmap = null;
		} catch (Exception e) {
			bitmap = null;
		}
        
        return bitmap;
	}
}
