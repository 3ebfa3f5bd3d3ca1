package com.cmcm.gl.engine.c3dengine.config;

public class Units {
    // from an animation file's units to the scene's
    public static float unitScale = 1;
}
