/*
 * Compiles and links GLES 2.0 shader programs on first request and returns the same program id for
 * later requests with identical sources. Programs are keyed by the vertex source followed by the
 * fragment source.
 */
package com.cmcm.gl.engine.program;

import android.opengl.GLES20;

import java.util.HashMap;

public class ProgramCache {

	private static HashMap<String, Integer> programs = new HashMap<String, Integer>();

	/**
	 * Only the stored ids are dropped; the GL programs themselves are not deleted here.
	 */
	public static void init() {
		programs.clear();
	}

	public static int size() {
		return programs.size();
	}

	public static int get(String vertexShader, String fragmentShader) {
		String key = vertexShader + fragmentShader;
		Integer program = programs.get(key);
		if(program == null) {
			// Runs only for a source pair not seen before and needs a current GL context on the
			// calling thread.
			program = GLES20.glCreateProgram();
			GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexShader));
			GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
			GLES20.glLinkProgram(program);
			programs.put(key, program);
		}
		return program;
	}

	private static int compile(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}
}
