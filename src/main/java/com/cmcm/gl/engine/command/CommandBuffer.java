/*
 * Double-buffers lists of runnables. init() creates two buffers, swap() exchanges which one is
 * current, and flush() runs the current buffer's commands in order and then empties it. The static
 * methods need init() first, since both buffers start null.
 */
package com.cmcm.gl.engine.command;

import java.util.ArrayList;

public class CommandBuffer {

	private static CommandBuffer current;
	private static CommandBuffer other;

	private ArrayList<Runnable> commands = new ArrayList<Runnable>();

	public static void init() {
		current = new CommandBuffer();
		other = new CommandBuffer();
	}

	public static CommandBuffer current() {
		return current;
	}

	public static void swap() {
		CommandBuffer t = current;
		current = other;
		other = t;
	}

	public static void flush() {
		current.execute();
		current.reset();
	}

	public static void clear() {
		current.reset();
	}

	public void add(Runnable command) {
		commands.add(command);
	}

	public void execute() {
		// The size is read on each pass, so a command that adds to this buffer while running is
		// also run in the same pass.
		for(int i = 0;i < commands.size();i ++) {
			commands.get(i).run();
		}
	}

	public void reset() {
		commands.clear();
	}
}
