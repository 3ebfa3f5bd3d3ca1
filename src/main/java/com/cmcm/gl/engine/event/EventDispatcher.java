/*
 * Declares an empty event dispatcher type with no members.
 */
package com.cmcm.gl.engine.event;

public class EventDispatcher {
}
