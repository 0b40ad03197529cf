/*
 * Stages forwarded by BackgroundTask; onPostExecute receives the first argument given to execute.
 */
package com.solrano.sendtopic.task;

/**
 * BackgroundTask 的三个步骤：onPreExecute、doInBackground 在主线程前后，doInBackground 在后台线程。
 */
public interface TaskCallback {
	public void onPreExecute();

	public void doInBackground();

	public void onPostExecute(Object requstID);
}
