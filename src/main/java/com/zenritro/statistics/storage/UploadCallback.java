/*
 * Receives the outcome of an upload task: on a server reply with errorType 0 it resets the rows
 * that were just sent, and in every case it only logs.
 */
package com.zenritro.statistics.storage;

import com.solrano.common.util.DebugLog;
import com.zenritro.statistics.bean.BasePageBean2;
import com.zenritro.statistics.exception.StatisticsException;
import com.zenritro.statistics.core.task.SimpleTaskListener;

class UploadCallback extends SimpleTaskListener<BasePageBean2> {

	final StatisticsManager manager;

	UploadCallback(StatisticsManager manager) {
		this.manager = manager;
	}


	@Override
	public void onSuccess(BasePageBean2 obj) {
		if (obj != null) {
			// Zero is taken as success; any other value leaves the rows as they were.
			if (obj.errorType == 0) {
				try
				{
					// Reset failures are logged so the callback never throws.
					manager.database.resetByBeans(manager.behaviors);
				}
				catch (Exception e)
				{
					DebugLog.logError(e);
				}
			}
			DebugLog.log(obj.msg);
		}
		else
			DebugLog.log("上传数据为空或数据上传失败！");
	}

	@Override
	public void onError(StatisticsException result) {
		DebugLog.log("数据上传异常！");
	}
}
