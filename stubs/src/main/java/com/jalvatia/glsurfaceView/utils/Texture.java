// Stand-in for the GL helper kit's texture (com.jalvatia.glsurfaceView.utils.Texture). There is no GL
// renderer here: the texture keeps its bitmap and uploads nothing.
package com.jalvatia.glsurfaceView.utils;

import android.graphics.Bitmap;

import javax.microedition.khronos.opengles.GL10;

public class Texture implements Disposed {
    private Bitmap bitmap;

    public Texture(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Would upload the bitmap to GL; nothing to do without a renderer. */
    public void create(GL10 gl) {
    }

    @Override
    public void disposed() {
        bitmap = null;
    }
}
