/*
 * Encodes text as a QR code with ZXing using UTF-8 and turns the resulting bit matrix into an
 * ARGB_8888 bitmap. If encoding or bitmap creation fails, it prints the stack trace and returns
 * null.
 */
package com.netease.caipiao.common.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrCodeBitmapFactory {

	public static Bitmap createQrCodeBitmap(String content, int imageSize) {
		Bitmap bitmap = null;
		try {
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

			MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
			BitMatrix bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, imageSize, imageSize, hints);
			// The dimensions come from the matrix, which ZXing may make larger than imageSize when
			// the code needs more modules.
			int width = bitMatrix.getWidth();
			int height = bitMatrix.getHeight();
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (bitMatrix.get(x, y)) {
						// Unset cells stay 0, which is fully transparent black, so the code is
						// drawn black on a transparent background.
						pixels[y * width + x] = Color.BLACK;
					}
				}
			}

			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = null;
		}

		return bitmap;
	}
}
