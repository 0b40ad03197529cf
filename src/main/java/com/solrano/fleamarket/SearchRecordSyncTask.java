/*
 * Runnable that calls SearchRecordDao.deleteRecords with the activity's taskType and startIndex,
 * both read when it runs, not when built.
 */
package com.solrano.fleamarket;

import com.solrano.sjgslib.db.SearchRecordDao;

class SearchRecordSyncTask implements Runnable
{
	final SearchIndexAct searchIndexAct;

	/**
	 * 初始化
	 */
	SearchRecordSyncTask(SearchIndexAct act)
	{
		searchIndexAct = act;
	}

	@Override
	public void run()
	{
		SearchRecordDao dao = new SearchRecordDao(searchIndexAct.context);
		dao.deleteRecords(searchIndexAct.taskType, searchIndexAct.startIndex);
	}
}
