/*
 * Declares an empty bone type with no fields or behavior.
 */
package com.cmcm.gl.engine.c3dengine.effect.scene.bone;

public class Bone {
}
