/*
 * On the done callback, reloads the categories through CategoryAct.loadCategories, but only when
 * NetworkUtil reports a network; otherwise nothing happens.
 */
package com.solrano.fleamarket;

import com.solrano.common.net.NetworkUtil;

class CategoryRetryListener
    implements DoneCallback
{

    final CategoryAct activity;

    @Override
    public void onDone()
    {
        if(NetworkUtil.isNetworkAvailable(activity.context))
            activity.loadCategories();
    }

    CategoryRetryListener(CategoryAct categoryact)
    {
        activity = categoryact;
    }
}
