// Stand-in for the GL helper kit's 2D vector (com.jalvatia.glsurfaceView.utils.Vector2).
package com.jalvatia.glsurfaceView.utils;

public class Vector2 {
    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 set(Vector2 v) {
        return set(v.x, v.y);
    }

    public Vector2 add(float dx, float dy) {
        x += dx;
        y += dy;
        return this;
    }

    public Vector2 mul(float s) {
        x *= s;
        y *= s;
        return this;
    }

    public float len() {
        return (float) Math.sqrt(x * x + y * y);
    }
}
