/*
 * Presents one point of a shared VertexArray as an object. The getters and setters read and write
 * the buffer slot chosen by bind, while the x, y, z fields keep a separate rest position that
 * reset copies back. bind must come before any getter or setter.
 */
package com.cmcm.gl.engine.c3dengine.scene.mesh;

import com.cmcm.gl.engine.c3dengine.effect.scene.bone.Bone;
import com.cmcm.gl.engine.common.Vector3;
import com.cmcm.gl.engine.common.buffer.VertexArray;

public class Vertex {

    /**
     * Holds the rest position, not the live one. bind fills it and setRaw overwrites it; the live
     * position exists only in the buffer.
     */
    protected float x;
    protected float y;
    protected float z;

    private float normX;
    private float normY;
    private float normZ;

    private VertexArray buffer;
    private int index;

    private Bone owner;

    public float getX(){
        return buffer.getX(index);
    }

    public void setX(float x){
        buffer.setX(index, x);
    }

    public float getY(){
        return buffer.getY(index);
    }

    public void setY(float y){
        buffer.setY(index, y);
    }

    public float getZ(){
        return buffer.getZ(index);
    }

    public void setZ(float z){
        buffer.setZ(index, z);
    }

    public void setRaw(float x, float y, float z){
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setNormalized(float x, float y, float z){
        this.normX = x;
        this.normY = y;
        this.normZ = z;
    }

    /**
     * Copies the buffer's current point into the rest position, so calling reset right after bind
     * changes nothing.
     */
    public void bind(int index, VertexArray buffer){
        this.index = index;
        this.buffer = buffer;

        Vector3 pos = buffer.getPoint(index);
        x = pos.x;
        y = pos.y;
        z = pos.z;
    }

    public void setOwner(Bone bone){
        owner = bone;
    }

    public Bone getOwner(){
        return owner;
    }

    /**
     * Discards changes made through the setters by writing the rest position into this vertex's
     * buffer slot.
     */
    public void reset() {
        setX(x);
        setY(y);
        setZ(z);
    }
}
