/*
 * Receives the category list from a SclubCateListener callback and, when it is not null, builds a
 * CategoryAdapter over it, attaches the adapter to the activity's categoryList and dismisses the
 * progress dialog.
 */
package com.solrano.fleamarket;

import com.solrano.fleamarket.adapter.CategoryAdapter;
import com.solrano.fleamarket.task.SclubCateListener;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.sjgslib.bean.SclubCateBean;

import java.util.List;

class CategoryLoadListener
    implements SclubCateListener
{

    final CategoryAct activity;

    @Override
    public void onCateListResult(List<SclubCateBean> list)
    {
        // A null list changes nothing, and this listener then leaves the progress dialog showing.
        if(list != null)
        {
            CategoryAdapter categoryadapter = new CategoryAdapter(activity.context, activity.categoryList);
            categoryadapter.setCategories(list);
            categoryadapter.setActivity(activity.activity);
            activity.categoryList.setAdapter(categoryadapter);
            ToastUtil.dismissProgress();
        }
    }

    CategoryLoadListener(CategoryAct categoryact)
    {
        activity = categoryact;
    }
}
