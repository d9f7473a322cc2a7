package plugin.sportlive;

import android.graphics.Bitmap;

public interface BitmapCallback {
	/**
	 * 获取图片完成
	 *
	 * @param bitmap 获取完成的图片
	 */
	public void onImageReady(Bitmap bitmap, String url);
}
