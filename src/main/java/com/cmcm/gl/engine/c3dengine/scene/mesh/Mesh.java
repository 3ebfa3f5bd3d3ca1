/*
 * Builds an editable mesh from MeshData. load wraps each point of the VertexArray in a Vertex and
 * groups those vertices into triangle faces by index triples, so edits through a Vertex write
 * straight into the buffer. normalize measures the axis-aligned bounding box, snapshots each
 * vertex's current position as its rest position, ranks the axes by extent and gives every vertex
 * coordinates scaled into 0 to 1. resetVertices later writes the rest positions back into the
 * buffer.
 */
package com.cmcm.gl.engine.c3dengine.scene.mesh;

import com.cmcm.gl.engine.c3dengine.geometry.MeshData;
import com.cmcm.gl.engine.common.buffer.IndexBuffer;
import com.cmcm.gl.engine.common.buffer.VertexArray;

import java.util.ArrayList;

public class Mesh {

    protected ArrayList<Vertex> vertices = new ArrayList<>();
    protected ArrayList<Face> faces = new ArrayList<>();

    protected float minX;
    protected float minY;
    protected float minZ;
    protected float maxX;
    protected float maxY;
    protected float maxZ;
    protected float rangeX;
    protected float rangeY;
    protected float rangeZ;
    protected int majorAxis;
    protected int midAxis;
    protected int minorAxis;

    public ArrayList<Vertex> getVertices() {
        return vertices;
    }

    /**
     * Appends to the existing lists, so a second call adds a second set of vertices and faces.
     */
    public void load(MeshData mesh) {
        VertexArray points = mesh.points();
        IndexBuffer indices = mesh.faces();

        int pointCount = points.size();
        int faceCount = indices.size();

        for (int i = 0; i < pointCount; i++) {
            Vertex vertex = new Vertex();
            vertex.bind(i, points);
            vertices.add(vertex);
        }

        for (int i = 0; i < faceCount; i++) {
            Face face = new Face();
            // Faces hold the same Vertex instances as the vertex list, so a vertex shared by
            // several faces is edited once for all of them.
            short index0 = indices.getA(i);
            short index1 = indices.getB(i);
            short index2 = indices.getC(i);
            face.addVertex(vertices.get(index0));
            face.addVertex(vertices.get(index1));
            face.addVertex(vertices.get(index2));
            faces.add(face);
        }
    }

    public ArrayList<Face> getFaces() {
        return faces;
    }

    /**
     * Writes each vertex's rest position back into the buffer, undoing edits made since bind or
     * the last normalize.
     */
    public void resetVertices() {
        int count = getVertices().size();
        for (int i = 0; i < count; i++) {
            getVertices().get(i).reset();
        }
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    public void onUpdate() {

    }

    // Stores each vertex's original position and its position relative to the bounding box.
    public void normalize(){
        // On an empty mesh the loop body never runs, so the bounds keep their previous values, 0
        // on a new mesh.
        int count = getVertices().size();

        for (int i = 0; i < count; i++) {
            Vertex v = getVertices().get(i);

            // The first vertex seeds both min and max, so no sentinel start value is needed.
            if (i == 0) {
                minX = maxX = v.getX();
                minY = maxY = v.getY();
                minZ = maxZ = v.getZ();
            } else {
                minX = Math.min(minX, v.getX());
                minY = Math.min(minY, v.getY());
                minZ = Math.min(minZ, v.getZ());

                maxX = Math.max(maxX, v.getX());
                maxY = Math.max(maxY, v.getY());
                maxZ = Math.max(maxZ, v.getZ());
            }

            v.setRaw(v.getX(), v.getY(), v.getZ());
        }

        rangeX = maxX - minX;
        rangeY = maxY - minY;
        rangeZ = maxZ - minZ;

        float major = Math.max(rangeX, Math.max(rangeY, rangeZ));
        float minor = Math.min(rangeX, Math.min(rangeY, rangeZ));

        // Each of the six orderings of the ranges spreads the values 1, 2 and 4 over majorAxis,
        // midAxis and minorAxis in a different pattern. On ties the first matching branch wins,
        // and when all three ranges are equal, as for a single vertex, the first branch applies.
        if (major == rangeX && minor == rangeY) {
            majorAxis = 2;
            midAxis = 4;
            minorAxis = 1;
        } else if (major == rangeX && minor == rangeZ) {
            majorAxis = 4;
            midAxis = 2;
            minorAxis = 1;
        } else if (major == rangeY && minor == rangeX) {
            majorAxis = 1;
            midAxis = 4;
            minorAxis = 2;
        } else if (major == rangeY && minor == rangeZ) {
            majorAxis = 4;
            midAxis = 1;
            minorAxis = 2;
        } else if (major == rangeZ && minor == rangeX) {
            majorAxis = 1;
            midAxis = 2;
            minorAxis = 4;
        } else if (major == rangeZ && minor == rangeY) {
            majorAxis = 2;
            midAxis = 1;
            minorAxis = 4;
        }

        for (int i = 0; i < count; i++) {
            Vertex v = getVertices().get(i);
            // With minX 2 and maxX 6, x = 3 maps to (3 - 2) / 4 = 0.25. A flat axis with zero
            // range gives 0 instead of dividing by zero.
            v.setNormalized(rangeX == 0 ? 0 : (v.getX() - minX) / rangeX
                    , rangeY == 0 ? 0 : (v.getY() - minY) / rangeY
                    , rangeZ == 0 ? 0 : (v.getZ() - minZ) / rangeZ);
        }
    }
}
