// Stand-in for the jczq "octopus" pick animation screen (com.jalvatia.glsurfaceView.utils.ZhangyuScreen),
// whose code is not in this project. It draws nothing and has nothing to prepare: initElements
// answers ready, and POSITIONS holds the on-screen targets (one per highlighted toggle, two) that
// MatchBetActivity's LayoutHandler writes.
package com.jalvatia.glsurfaceView.utils;

import javax.microedition.khronos.opengles.GL10;

public class ZhangyuScreen extends Screen {
    public static final float[][] POSITIONS = new float[2][2];

    public ZhangyuScreen(Kuai2GLView view) {
        super(view);
    }

    @Override
    public void resize() {
    }

    @Override
    public void initCamera() {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void resize(float width, float height) {
    }

    @Override
    public void update(float deltaTime) {
    }

    @Override
    public void present(float deltaTime, GL10 gl) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean initElements() {
        return true;
    }
}
