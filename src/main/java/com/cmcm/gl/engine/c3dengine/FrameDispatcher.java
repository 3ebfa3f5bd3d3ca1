/*
 * Declares a source that returns the current frame's state as a FrameState.
 */
package com.cmcm.gl.engine.c3dengine;

import com.cmcm.gl.engine.frame.FrameState;

public interface FrameDispatcher {
	FrameState getFrameState();
}
