// Stand-in for the GL helper kit's colour packing (com.jalvatia.glsurfaceView.utils.Color): an RGBA
// colour (each 0..1) packed into one float as ABGR bytes, the form Plane hands its mesh.
package com.jalvatia.glsurfaceView.utils;

public class Color {
    public static float toFloatBits(float r, float g, float b, float a) {
        int bits = ((int) (255 * a) << 24) | ((int) (255 * b) << 16) | ((int) (255 * g) << 8) | (int) (255 * r);
        // The lowest alpha bit is dropped so the value is never a NaN.
        return Float.intBitsToFloat(bits & 0xfeffffff);
    }
}
