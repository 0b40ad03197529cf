/*
 * Runnable that saves a keyword as a search record via SearchRecordDao under the activity's
 * taskType; the keyword is fixed when the task is built.
 */
package com.solrano.fleamarket;

import com.solrano.sjgslib.db.SearchRecordDao;

class SearchRecordSaveTask implements Runnable
{
	final SearchIndexAct searchIndexAct;
	private final String keyword;

	/**
	 * 初始化
	 */
	SearchRecordSaveTask(SearchIndexAct act, String kw)
	{
		searchIndexAct = act;
		keyword = kw;
	}

	@Override
	public void run()
	{
		SearchRecordDao dao = new SearchRecordDao(searchIndexAct.context);
		dao.saveRecord(searchIndexAct.taskType, keyword);
	}
}
