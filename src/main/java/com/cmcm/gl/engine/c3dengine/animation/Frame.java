package com.cmcm.gl.engine.c3dengine.animation;

import com.cmcm.gl.engine.common.ColorState;
import com.cmcm.gl.engine.common.Vector3;

/**
 * One keyframe: position, rotation and scale vectors, alpha, a color and a colorRamp that starts
 * at -1; the vectors and color begin as fresh objects.
 */
public class Frame {
    public Vector3 position = new Vector3();
    public Vector3 rotation = new Vector3();
    public Vector3 scale = new Vector3();
    public float alpha;
    public ColorState color = new ColorState();
    public float colorRamp = -1;
}
