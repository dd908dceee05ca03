/*
 * Base for asynchronous load tasks, which execute starts and cancel stops.
 */
package com.dradano.action;

public abstract class Action {

	protected abstract void execute();

	protected abstract void cancel();

	public static enum ActionResultCode {
		SUCCESS, FAILED, NETWORKERROR, OTHER
	}

}
