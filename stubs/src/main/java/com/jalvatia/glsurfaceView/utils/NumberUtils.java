// Stand-in for the GL helper kit's trigonometry (com.jalvatia.glsurfaceView.utils.NumberUtils), in degrees.
package com.jalvatia.glsurfaceView.utils;

public class NumberUtils {
    public static float cosDeg(float degrees) {
        return (float) Math.cos(Math.toRadians(degrees));
    }

    public static float sinDeg(float degrees) {
        return (float) Math.sin(Math.toRadians(degrees));
    }
}
