/*
 * Plain JUnit tests for MeshScene built on a unit cube. Vertex i takes x, y and z from bits 0, 1
 * and 2 of i, and the index buffer makes twelve triangles, two per side. Adding a listener hands
 * it the scene's Mesh at once, before any update. Each scene.update runs the listener's update.
 */
package com.cmcm.gl.engine.c3dengine.scene;

import static org.junit.Assert.*;

import com.cmcm.gl.engine.c3dengine.geometry.MeshData;
import com.cmcm.gl.engine.c3dengine.scene.mesh.Face;
import com.cmcm.gl.engine.c3dengine.scene.mesh.Mesh;
import com.cmcm.gl.engine.c3dengine.scene.mesh.Vertex;
import com.cmcm.gl.engine.common.buffer.IndexBuffer;
import com.cmcm.gl.engine.common.buffer.VertexArray;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MeshSceneTest {

    @Test
    public void listenersMoveVerticesThatTheNextUpdatePutsBack() {
        VertexArray points = new VertexArray(8);
        // For example, i = 7 gives (1,1,1) and i = 3 gives (1,1,0).
        for (int i = 0; i < 8; i++) {
            points.setX(i, i & 1);
            points.setY(i, (i >> 1) & 1);
            points.setZ(i, (i >> 2) & 1);
        }
        IndexBuffer faces = new IndexBuffer(
                (short) 0, (short) 1, (short) 3, (short) 0, (short) 3, (short) 2,
                (short) 4, (short) 5, (short) 7, (short) 4, (short) 7, (short) 6,
                (short) 0, (short) 1, (short) 5, (short) 0, (short) 5, (short) 4,
                (short) 2, (short) 3, (short) 7, (short) 2, (short) 7, (short) 6,
                (short) 0, (short) 2, (short) 6, (short) 0, (short) 6, (short) 4,
                (short) 1, (short) 3, (short) 7, (short) 1, (short) 7, (short) 5);
        MeshScene scene = new MeshScene(new MeshData(points, faces));

        ArrayList<Float> seen = new ArrayList<>();
        Mesh[] given = new Mesh[1];
        scene.addListener(new MeshListener() {
            @Override
            public void setMesh(Mesh mesh) {
                given[0] = mesh;
            }

            @Override
            public void update() {
                Vertex v = given[0].getVertices().get(7);
                seen.add(v.getX());
                v.setX(v.getX() + 2);
            }
        });

        Mesh mesh = given[0];
        assertEquals(8, mesh.getVertices().size());
        assertEquals(12, mesh.getFaces().size());
        // Faces share Vertex objects with the mesh. Face 0 is (0,1,3), so its third vertex is
        // vertex 3. Face 4 is (0,1,5), so its second vertex is the same vertex 1 as face 0's.
        Face top = mesh.getFaces().get(0);
        assertSame(mesh.getVertices().get(3), top.getVertices().get(2));
        assertSame(top.getVertices().get(1), mesh.getFaces().get(4).getVertices().get(1));

        // After the first update, the VertexArray holds x = 3 for vertex 7 (1 plus the listener's
        // 2). Yet at the second update the listener reads 1 again. The moved position reached
        // points, while the vertex was back at its starting x before the listeners ran.
        scene.update();
        assertEquals(3, points.getX(7), 0);
        scene.update();
        assertEquals(1, seen.get(1), 0);
    }

    @Test
    public void aFlatMeshNormalizesItsFlatAxisToZero() throws Exception {
        VertexArray points = new VertexArray(3);
        points.setX(1, 2);
        points.setY(2, 2);
        // All three points have z = 0, so the z range is zero wide. The test expects normZ for
        // vertex 1, at (2,0,0), to be 0. Because normZ is private, the test reads it by
        // reflection.
        Mesh mesh = new MeshScene(new MeshData(points, new IndexBuffer((short) 0, (short) 1, (short) 2))).mesh;

        Field normZ = Vertex.class.getDeclaredField("normZ");
        normZ.setAccessible(true);
        assertEquals(0, normZ.getFloat(mesh.getVertices().get(1)), 0);
    }
}
