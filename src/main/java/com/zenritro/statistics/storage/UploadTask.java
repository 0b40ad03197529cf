/*
 * Background job that performs the upload by calling the manager's sendData and returns the parsed
 * server reply.
 */
package com.zenritro.statistics.storage;

import com.zenritro.statistics.bean.BasePageBean2;
import com.zenritro.statistics.exception.DetailedException;
import com.zenritro.statistics.core.task.Job;

class UploadTask implements Job<Void, BasePageBean2> {

	final StatisticsManager manager;

	UploadTask(StatisticsManager manager) {
		this.manager = manager;
	}

	@Override
	public BasePageBean2 run(Void... params) throws DetailedException {
		// Exceptions from sendData propagate to the task runner.
		return manager.sendData();
	}

}
