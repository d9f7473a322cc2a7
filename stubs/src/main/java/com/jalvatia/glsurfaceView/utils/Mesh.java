// Stand-in for the GL helper kit's mesh (com.jalvatia.glsurfaceView.utils.Mesh): it holds the vertex,
// uv, colour and index arrays Plane fills. There is no GL renderer here, so draw draws nothing.
package com.jalvatia.glsurfaceView.utils;

import javax.microedition.khronos.opengles.GL10;

public class Mesh implements Disposed {
    private short[] indices;
    private float[] vertices;
    private float[] texCoords;
    private float[] colors;
    private int indexCount;

    public void setIndices(short[] indices) {
        this.indices = indices;
    }

    public void setVertices(float[] vertices) {
        this.vertices = vertices;
    }

    public void setTexCoords(float[] texCoords) {
        this.texCoords = texCoords;
    }

    public void setColors(float[] colors) {
        this.colors = colors;
    }

    public void setIndexCount(int count) {
        indexCount = count;
    }

    public void updateVertices(float[] data, int count) {
        vertices = data;
    }

    public void updateTexCoords(float[] data, int count) {
        texCoords = data;
    }

    public void updateColors(float[] data, int count) {
        colors = data;
    }

    public void draw(GL10 gl, Texture texture) {
    }

    @Override
    public void disposed() {
        indices = null;
        vertices = null;
        texCoords = null;
        colors = null;
    }
}
