/*
 * Stores points as x, y, z floats in one native-order direct float buffer, with point i in slots
 * 3i to 3i+2. Coordinates are read and written one at a time by absolute index. getPoint builds a
 * new Vector3 from one point's three values.
 */
package com.cmcm.gl.engine.common.buffer;

import com.cmcm.gl.engine.common.Vector3;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VertexArray {
    private FloatBuffer buffer;

    public VertexArray(int count) {
        // Each point takes three floats of four bytes, so 100 points take 1200 bytes.
        buffer = ByteBuffer.allocateDirect(count * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public int size() {
        return buffer.capacity() / 3;
    }

    public float getX(int i) {
        return buffer.get(i * 3);
    }

    public float getY(int i) {
        return buffer.get(i * 3 + 1);
    }

    public float getZ(int i) {
        return buffer.get(i * 3 + 2);
    }

    public void setX(int i, float x) {
        buffer.put(i * 3, x);
    }

    public void setY(int i, float y) {
        buffer.put(i * 3 + 1, y);
    }

    public void setZ(int i, float z) {
        buffer.put(i * 3 + 2, z);
    }

    public Vector3 getPoint(int i) {
        return new Vector3(getX(i), getY(i), getZ(i));
    }
}
