/*
 * Base class keeping a mesh reference that subclasses read after setMesh.
 */
package com.cmcm.gl.engine.c3dengine.scene.mesh;

public class MeshComponent {
    protected Mesh mesh;

    public void setMesh(Mesh mesh) {
        this.mesh = mesh;
    }
}
