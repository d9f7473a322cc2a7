// Stand-in for the GL helper kit's atlas region (com.jalvatia.glsurfaceView.utils.TextureRegion): the
// bounds TextureAtlas reads for one named image, and its u/v texture coordinates.
package com.jalvatia.glsurfaceView.utils;

public class TextureRegion {
    public String name;
    public int left;
    public int top;
    public int width;
    public int height;
    public boolean rotate;
    public boolean flip;
    public int[] splits;
    public int[] pads;
    public int originalWidth;
    public int originalHeight;
    public int offsetX;
    public int offsetY;
    public int index;
    public float u;
    public float v;
    public float u2;
    public float v2;
    private final Texture texture;

    public TextureRegion(Texture texture) {
        this.texture = texture;
    }

    public Texture getTexture() {
        return texture;
    }

    /** Sets u, v, u2, v2 from the pixel bounds and the page's inverse width and height. */
    public void set(float invPageWidth, float invPageHeight) {
        u = left * invPageWidth;
        v = top * invPageHeight;
        u2 = (left + width) * invPageWidth;
        v2 = (top + height) * invPageHeight;
    }
}
