/*
 * Ordered vertex list for one face; getVertices returns the live list, not a copy.
 */
package com.cmcm.gl.engine.c3dengine.scene.mesh;

import java.util.ArrayList;

public class Face {

    private ArrayList<Vertex> vertices = new ArrayList<>();

    public ArrayList<Vertex> getVertices() {
        return vertices;
    }

    public void addVertex(Vertex v){
        vertices.add(v);
    }
}
