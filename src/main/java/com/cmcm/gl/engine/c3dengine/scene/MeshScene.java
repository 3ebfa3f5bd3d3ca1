/*
 * Wraps one normalized mesh built from mesh data; each update resets its vertices, runs every
 * listener in registration order, then calls the mesh's onUpdate.
 */
package com.cmcm.gl.engine.c3dengine.scene;

import com.cmcm.gl.engine.c3dengine.geometry.MeshData;
import com.cmcm.gl.engine.c3dengine.scene.mesh.Mesh;

import java.util.ArrayList;

public class MeshScene {
    Mesh mesh;
    ArrayList<MeshListener> listeners;

    public MeshScene(MeshData meshData) {
        mesh = new Mesh();
        mesh.load(meshData);
        mesh.normalize();

        listeners = new ArrayList<>();
    }

    public void update() {
        mesh.resetVertices();

        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            listeners.get(i).update();
        }

        mesh.onUpdate();
    }

    public void addListener(MeshListener listener) {
        // Passing the mesh before registering means a listener has it before its first update
        // call.
        listener.setMesh(mesh);
        listeners.add(listener);
    }
}
