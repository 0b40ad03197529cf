/*
 * Opens PublishAct in the category of the job tab currently shown: tab 0 gives category 37 (求职),
 * tab 1 gives 38 (招聘).
 */
package com.solrano.fleamarket;

import android.content.Intent;
import android.view.View;

import com.solrano.fleamarket.util.ForumConfig;

class JobPublishClickListener implements android.view.View.OnClickListener
{
	final JobAllAct activity;

	JobPublishClickListener(JobAllAct jobAllAct)
	{
		super();
		this.activity = jobAllAct;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(this.activity.context,
				PublishAct.class);
		intent.putExtra("typeid", 1);
		intent.putExtra("forumid", ForumConfig.getForumId(this.activity));

		// The defaults match tab 0, so any other pager index also publishes under 37.
		String cidName = "求职";
		int i = 37;
		int j = this.activity.viewPager.getCurrentItem();
		switch (j)
		{
		case 0:
			i = 37;
			cidName = "求职";
			break;
		case 1:
			i = 38;
			cidName = "招聘";
		}

		// The same id is sent as both cid and defaultcid.
		intent.putExtra("cid", i);
		intent.putExtra("defaultcid", i);
		intent.putExtra("cidname", cidName);
		this.activity.startActivity(intent);
	}
}
