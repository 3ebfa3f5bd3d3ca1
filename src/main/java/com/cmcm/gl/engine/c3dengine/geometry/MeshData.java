/*
 * Pairs a mesh's vertex positions with its triangle indices. Both are fixed at construction, and
 * the accessors return the stored objects themselves.
 */
package com.cmcm.gl.engine.c3dengine.geometry;

import com.cmcm.gl.engine.common.buffer.IndexBuffer;
import com.cmcm.gl.engine.common.buffer.VertexArray;

public class MeshData {
    private VertexArray points;
    private IndexBuffer faces;

    public MeshData(VertexArray points, IndexBuffer faces) {
        this.points = points;
        this.faces = faces;
    }

    public VertexArray points() {
        return points;
    }

    public IndexBuffer faces() {
        return faces;
    }
}
