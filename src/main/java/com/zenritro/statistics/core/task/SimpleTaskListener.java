/*
 * Lets listeners implement only onSuccess and onError; onStart and onCancel do nothing.
 */
package com.zenritro.statistics.core.task;

public abstract class SimpleTaskListener<Result> implements TaskListener<Result> {

	@Override
	public void onStart() {}

	@Override
	public void onCancel() {}

}
