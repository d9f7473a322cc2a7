// Stand-in for the GL helper kit's release interface (com.jalvatia.glsurfaceView.utils.Disposed) that
// Plane and TextureAtlas implement.
package com.jalvatia.glsurfaceView.utils;

public interface Disposed {
    void disposed();
}
