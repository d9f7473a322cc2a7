/*
 * Abstract base for a screen drawn in a Kuai2GLView; it keeps the view for subclasses, which
 * supply the resize, update, present and lifecycle steps.
 */
package com.jalvatia.glsurfaceView.utils;

import android.content.res.Resources;

import javax.microedition.khronos.opengles.GL10;

public abstract class Screen {
    protected Kuai2GLView glView;

    public Screen(Kuai2GLView view){
        this.glView = view;
    }

    /**
     * Delegates to the view passed to the constructor, so that view must not be null.
     */
    public Resources getResources() {
        return glView.getResources();
    }
    public abstract void resize();
    public abstract  void initCamera();
    public abstract  void onClick();
    public abstract void resize(float width, float height);

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime ,GL10 gl);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    public abstract boolean initElements();
}
