/*
 * Callback given the scene's mesh, then called on each scene update.
 */
package com.cmcm.gl.engine.c3dengine.scene;

import com.cmcm.gl.engine.c3dengine.scene.mesh.Mesh;

public interface MeshListener {
    void setMesh(Mesh mesh);

    void update();
}
