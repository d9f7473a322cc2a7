// Stand-in for the GL helper kit's texture-bitmap maker (com.jalvatia.glsurfaceView.utils.BitmapConform),
// which turns a bitmap into one a GL texture can take. There is no GL renderer here, so no texture
// bitmap is made: it answers null, and the screens take their no-texture path (ZPAnimationScreen
// then draws its numbers without the wheel animation).
package com.jalvatia.glsurfaceView.utils;

import android.graphics.Bitmap;

public class BitmapConform {
    public static Bitmap toConformBitmap(Bitmap bitmap) {
        return null;
    }
}
