/*
 * Holds one int color value behind a getter and setter.
 */
package com.cmcm.gl.engine.common;

public class ColorState {
    private int color;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
