/*
 * Named count-and-log record whose instances are reused through one static pool: obtain borrows,
 * release returns.
 */
package com.cmcm.gl.engine;

class CommandCounter {
	public String name;
	public String log;
	public int count;
	private static CounterPool pool = new CounterPool();
	public static CommandCounter obtain() {
		return (CommandCounter) pool.acquire();
	}
	
	public static void release(CommandCounter c) {
		pool.release(c);
	}
}
