/*
 * Packs triangle indices into a native-order direct short buffer, three per triangle, and reads
 * the corners of triangle i back by absolute index.
 */
package com.cmcm.gl.engine.common.buffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class IndexBuffer {
    private ShortBuffer buffer;

    public IndexBuffer(short... indices) {
        buffer = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        // Rewinding to 0 lets the buffer be read from its start; the getters use absolute indices
        // and ignore position.
        buffer.put(indices).position(0);
    }

    // triangles
    public int size() {
        // Nine indices give 3 triangles; leftover indices are dropped, so 10 also gives 3.
        return buffer.capacity() / 3;
    }

    public short getA(int i) {
        return buffer.get(i * 3);
    }

    public short getB(int i) {
        return buffer.get(i * 3 + 1);
    }

    public short getC(int i) {
        return buffer.get(i * 3 + 2);
    }
}
