// Stand-in for the GL helper kit's result badge (com.jalvatia.glsurfaceView.utils.CircleDisplay): a
// coloured disc of a radius at a position with two digit images, drawn through a Plane.
package com.jalvatia.glsurfaceView.utils;

public class CircleDisplay {
    public final Vector2 position = new Vector2();
    public final TextureRegion[] texNumber = new TextureRegion[2];
    private TextureRegion region;
    private float radius;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setRegion(TextureRegion region) {
        this.region = region;
    }

    public void draw(Plane plane) {
        if (region != null && radius > 0) {
            plane.draw(region, position.x - radius, position.y - radius, radius * 2, radius * 2, 0);
        }
        float digit = radius * 0.8f;
        for (int i = 0; i < texNumber.length; i++) {
            if (texNumber[i] != null && digit > 0) {
                plane.draw(texNumber[i], position.x - digit + i * digit, position.y - digit / 2, digit, digit, 0);
            }
        }
    }
}
