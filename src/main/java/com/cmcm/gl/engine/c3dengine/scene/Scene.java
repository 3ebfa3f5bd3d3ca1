package com.cmcm.gl.engine.c3dengine.scene;

import com.cmcm.gl.engine.GLEngine;
import com.cmcm.gl.engine.c3dengine.animation.TweenScheduler;

public class Scene {
    private GLEngine engine;

    public Scene(GLEngine engine) {
        this.engine = engine;
    }

    public void update() {
        TweenScheduler.update();
    }

    // the surface renders only when asked: ask again while tweens run
    public void finishFrame() {
        if (TweenScheduler.size() > 0) {
            engine.requestRender();
        }
    }
}
