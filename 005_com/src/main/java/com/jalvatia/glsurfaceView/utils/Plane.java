/*
 * Batches textured, colored quads into shared arrays and hands them to a Mesh so that many quads
 * go out in one draw call. A frame runs begin, then any number of draw calls, then end. begin
 * stores the GL handle, sets up culling and blending, and applies the translate and scale from
 * setSize. Each higher-level draw overload first calls checkTex, which flushes the batch when the
 * texture changes or 1000 quads are queued. It then computes four corners into the shared x1..y4
 * fields and passes them to the primitive draw, which writes positions, texture coordinates,
 * colors and indices. flush uploads only the filled part of each array, draws it with the current
 * texture and resets the quad count.
 */
package com.jalvatia.glsurfaceView.utils;

import javax.microedition.khronos.opengles.GL10;

public class Plane implements Disposed {

    private GL10 gl;
    /**
     * Scratch corners set by computeQuad or the region draw and then passed to the primitive draw;
     * corner 1 is the low-x/low-y corner of the unrotated quad, and the others follow
     * counterclockwise.
     */
    private float x1, y1, x2, y2, x3, y3, x4, y4;
    /**
     * Rotation pivot in drawing coordinates; callers set originY before computeQuad, which adds
     * offsetY to it.
     */
    private float originX, originY;
    private float localX, localY, farX, farY, topRightX, topRightY, leftX, leftY;

    /**
     * width_h and height_h are half the size given to setSize and become the translation in begin;
     * scale is the factor chosen there.
     */
    public float width_h = 1, height_h = 1, standard_width = 320, standard_hegiht = 320, scale = 1;
    /**
     * Batch capacity in quads; each quad takes 8 position floats, 8 texture floats, 4 packed
     * colors and 6 indices.
     */
    private int vertexCount = 1000;
    private float[] uvs = new float[vertexCount * 8];
    private short[] indices = new short[vertexCount * 6];
    private float[] positions = new float[vertexCount * 8];
    private float[] colors = new float[vertexCount * 4];
    /**
     * One float holding the RGBA color, copied to all four vertices of every newly queued quad.
     */
    private float packedColor = Color.toFloatBits(1, 1, 1, 1);
    /**
     * Number of quads queued since the last flush; it is also the slot the next quad is written
     * to.
     */
    public int index = 0;
    public Mesh mesh = new Mesh();
    private Texture texture = null;
    private int vertexOffset = 0;

    public Plane(float standard_W, float standard_H) {
        int len = vertexCount;
        int j = 0;
        // Each quad is two triangles, (j, j+1, j+2) and (j+2, j+3, j); the primitive draw rewrites
        // the same pattern for every quad it queues.
        for (int i = 0; i < len; i += 6, j += 4) {
            indices[i + 0] = (short) (j + 0);
            indices[i + 1] = (short) (j + 1);
            indices[i + 2] = (short) (j + 2);
            indices[i + 3] = (short) (j + 2);
            indices[i + 4] = (short) (j + 3);
            indices[i + 5] = (short) (j + 0);
        }

        mesh.setIndices(indices);
        mesh.setVertices(positions);
        mesh.setTexCoords(uvs);
        mesh.setColors(colors);
        standard_width = standard_W;
        standard_hegiht = standard_H;
    }


    /**
     * Builds a w by h rectangle whose low local corner is (offsetX, offsetY) and rotates it about
     * local (0, 0) when angle is nonzero. It then shifts the result by an origin of (width +
     * offsetX, originY + offsetY), so the width argument acts as the base x.
     */
    private void computeQuad(float width, float offsetX, float offsetY, float w, float h, float angle) {
        originX = width + offsetX;
        originY += offsetY;

        localX = offsetX;
        localY = offsetY;

        farX = offsetX + w;
        farY = offsetY;

        topRightX = offsetX + w;
        topRightY = offsetY + h;

        leftX = offsetX;
        leftY = offsetY + h;

        // 如果角度为0，则可以不旋转
        if (angle != 0) {
            final float cos = NumberUtils.cosDeg(angle);
            final float sin = NumberUtils.sinDeg(angle);
            x1 = localX * cos - localY * sin;
            y1 = localX * sin + localY * cos;

            x2 = farX * cos - farY * sin;
            y2 = farX * sin + farY * cos;

            x3 = topRightX * cos - topRightY * sin;
            y3 = topRightX * sin + topRightY * cos;

            // The fourth corner is the parallelogram completion corner1 + corner3 - corner2, which
            // saves rotating leftX and leftY.
            x4 = x1 + (x3 - x2);
            y4 = y3 - (y2 - y1);
        } else {
            x1 = localX;
            y1 = localY;

            x2 = farX;
            y2 = farY;

            x3 = topRightX;
            y3 = topRightY;

            x4 = leftX;
            y4 = leftY;
        }

        x1 += originX;
        y1 += originY;
        x2 += originX;
        y2 += originY;
        x3 += originX;
        y3 += originY;
        x4 += originX;
        y4 += originY;
    }

    /**
     * Must run before any draw, because checkTex and flush use the GL handle stored here.
     */
    public void begin(GL10 gl) {
        this.gl = gl;
        index = 0;
        // 设置 顶点 逆时针绘制
        gl.glFrontFace(GL10.GL_CCW);

        // 开启 背面裁剪
        gl.glEnable(GL10.GL_CULL_FACE);

        // 设置裁剪面
        gl.glCullFace(GL10.GL_BACK);

        // 开启 纹理混合
        gl.glEnable(GL10.GL_BLEND);

        // 混合系统
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        // Relative to the current matrix, a drawing point (x, y) lands at (width_h + scale*x,
        // height_h + scale*y); after setSize(640, 960) with standard width 320, the point (10, 0)
        // lands at (340, 480).
        gl.glTranslatef(width_h, height_h, 0);

        gl.glScalef(scale, scale, 1);
    }

    /**
     * Flushes once the batch holds vertexCount quads, so the next primitive draw has room; the
     * primitive draw never checks this itself.
     */
    public void checkSize() {
        if (index >= vertexCount) {
            flush(gl);
        }
    }

    /**
     * A different texture first flushes the queued quads so they draw with the texture they were
     * queued under, while an equal texture keeps batching. create is called on every check, using
     * the handle from begin.
     */
    public void checkTex(Texture texture) {
        texture.create(gl);

        if (this.texture == null) {
            this.texture = texture;
        } else if (this.texture.equals(texture)) {
        } else {
            flush(gl);
            this.texture = texture;
        }
        checkSize();
    }

    /**
     * After this the arrays and mesh are null, so the Plane cannot draw again.
     */
    @Override
    public void disposed() {
        if (uvs != null) {
            uvs = null;
        }

        if (indices != null) {
            indices = null;
        }

        if (positions != null) {
            positions = null;
        }
        if (colors != null) {
            colors = null;
        }

        if (mesh != null) {
            mesh.disposed();
            mesh = null;
        }
    }

    /**
     * Queues one quad at slot index with no capacity or texture check, so callers must run
     * checkTex first. (u, v2) goes to corner 1 and (u2, v) to corner 3, so v2 lies on the edge
     * through corners 1 and 2.
     */
    public void draw(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float u, float v, float u2, float v2) {

        vertexOffset = index * 8;

        positions[vertexOffset++] = x1;
        positions[vertexOffset++] = y1;

        positions[vertexOffset++] = x2;
        positions[vertexOffset++] = y2;

        positions[vertexOffset++] = x3;
        positions[vertexOffset++] = y3;

        positions[vertexOffset++] = x4;
        positions[vertexOffset++] = y4;

        // 纹理坐标
        vertexOffset = index * 8;


        uvs[vertexOffset++] = u;
        uvs[vertexOffset++] = v2;

        uvs[vertexOffset++] = u2;
        uvs[vertexOffset++] = v2;

        uvs[vertexOffset++] = u2;
        uvs[vertexOffset++] = v;

        uvs[vertexOffset++] = u;
        uvs[vertexOffset++] = v;

        // 设置颜色
        vertexOffset = index * 4;

        colors[vertexOffset++] = packedColor;
        colors[vertexOffset++] = packedColor;
        colors[vertexOffset++] = packedColor;
        colors[vertexOffset++] = packedColor;

        /* 纹理绘制顺序 */
        vertexOffset = index * 6;

        int quadIndex = index * 4;

        indices[vertexOffset++] = (short) (quadIndex);
        indices[vertexOffset++] = (short) (quadIndex + 1);
        indices[vertexOffset++] = (short) (quadIndex + 2);
        indices[vertexOffset++] = (short) (quadIndex + 2);
        indices[vertexOffset++] = (short) (quadIndex + 3);
        indices[vertexOffset++] = (short) (quadIndex + 0);

        index++;
    }

    /**
     * Centers the quad on (positionX, positionY): the +height/2 here cancels computeQuad's
     * -height/2, and the x terms cancel the same way. With positionX 10 and width 4 the corners
     * span x 8 to 12 and rotate about that center. UVs 0 to 1 cover the whole texture.
     */
    public void draw(Texture tex, float positionX, float positionY, float width, float height, float rotation) {
        checkTex(tex);

        originY = positionY + height / 2;
        computeQuad(positionX + width / 2, -(width / 2), -(height / 2), width, height, rotation);

        draw(x1, y1, x2, y2, x3, y3, x4, y4, 0, 0, 1, 1);
    }


    /**
     * width is the base x of the origin and positionY its base y; the offsets act as described on
     * computeQuad.
     */
    public void draw(Texture tex, float width, float positionY, float offsetX, float offsetY, float w, float height, float angle) {
        checkTex(tex);
        originY = positionY;

        computeQuad(width, offsetX, offsetY, w, height, angle);

        draw(x1, y1, x2, y2, x3, y3, x4, y4, 0, 0, 1, 1);
    }

    /**
     * Inlines computeQuad with the origin at the rectangle's center, so rotation pivots on the
     * center; positionX 10 and width 4 give originX 12 and corners at x 10 and 14.
     */
    public void draw(TextureRegion region, float positionX, float positionY, float width, float height, float rotation) {
        checkTex(region.getTexture());

        originX = positionX + width / 2;
        originY = positionY + height / 2;

        localX = -width / 2;
        localY = -height / 2;

        farX = -localX;
        farY = localY;

        topRightX = -localX;
        topRightY = -localY;

        leftX = localX;
        leftY = -localY;

        // 如果角度为0，则可以不旋转
        if (rotation != 0) {
            final float cos = NumberUtils.cosDeg(rotation);
            final float sin = NumberUtils.sinDeg(rotation);

            x1 = localX * cos - localY * sin;
            y1 = localX * sin + localY * cos;

            x2 = farX * cos - farY * sin;
            y2 = farX * sin + farY * cos;

            x3 = topRightX * cos - topRightY * sin;
            y3 = topRightX * sin + topRightY * cos;

            x4 = x1 + (x3 - x2);
            y4 = y3 - (y2 - y1);
        } else {
            x1 = localX;
            y1 = localY;

            x2 = farX;
            y2 = farY;

            x3 = topRightX;
            y3 = topRightY;

            x4 = leftX;
            y4 = leftY;

        }

        x1 += originX;
        y1 += originY;
        x2 += originX;
        y2 += originY;
        x3 += originX;
        y3 += originY;
        x4 += originX;
        y4 += originY;


        draw(x1, y1, x2, y2, x3, y3, x4, y4, region.u, region.v, region.u2, region.v2);
    }

    public void draw(TextureRegion region, float width, float positionY, float offsetX, float offsetY, float w, float height, float angle) {
        checkTex(region.getTexture());
        originY = positionY;

        computeQuad(width, offsetX, offsetY, w, height, angle);

        draw(x1, y1, x2, y2, x3, y3, x4, y4, region.u, region.v, region.u2, region.v2);
    }

    /**
     * Corners are used exactly as given, with no rotation or origin; corners given clockwise face
     * backward and are culled by the state set in begin.
     */
    public void draw(TextureRegion region, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        checkTex(region.getTexture());
        draw(x1, y1, x2, y2, x3, y3, x4, y4, region.u, region.v, region.u2, region.v2);
    }

    /**
     * Must follow the last draw of a frame, or quads still queued are never drawn.
     */
    public void end(GL10 gl) {
        if (index > 0) flush(gl);

        gl.glDisable(GL10.GL_BLEND);        //  禁用混合效果
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisable(GL10.GL_CULL_FACE);    //  禁止裁剪
    }

    /**
     * Uploads only the first index quads of each array, then resets index so the arrays are reused
     * from slot 0.
     */
    public void flush(GL10 gl) {
        mesh.setIndexCount(index * 6);
        mesh.updateVertices(positions, index * 8);
        mesh.updateTexCoords(uvs, index * 8);
        mesh.updateColors(colors, index * 4);
        mesh.draw(gl, texture);
        index = 0;
    }

    /**
     * Affects only quads queued after this call; quads already queued keep their packed color.
     */
    public void setColor(float r, float g, float b, float a) {
        packedColor = Color.toFloatBits(r, g, b, a);
    }

    /**
     * Scale is the smaller of width and height divided by standard_width; setSize(640, 960) with
     * standard width 320 gives width_h 320, height_h 480 and scale 2.
     */
    public void setSize(float width, float height) {
        width_h = width / 2;
        height_h = height / 2;
        if (width < height) {
            scale = width / standard_width;
        } else {
            scale = height / standard_width;
        }
    }

}
