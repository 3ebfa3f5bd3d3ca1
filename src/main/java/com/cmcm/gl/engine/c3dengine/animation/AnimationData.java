/*
 * Holds an animation's scale (default 1), duration, speed and list of frames.
 */
package com.cmcm.gl.engine.c3dengine.animation;

import java.util.ArrayList;

public class AnimationData {
    public float scale = 1;
    public int duration;
    public int speed;
    public ArrayList<Frame> frames;
}
