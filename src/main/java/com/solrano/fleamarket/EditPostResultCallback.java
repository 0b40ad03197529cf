/*
 * Handles the combined result of the edit requests that EditPostSubmitListener starts. bean1 is
 * the content change, bean2 the title change and bean3 the price change. They are checked in that
 * order; the first with a nonzero errortype shows its message, hides loading and stops, leaving
 * the edit screen open. A null bean is passed over. When none fails, the screen finishes with
 * RESULT_OK.
 */
package com.solrano.fleamarket;

import android.app.Activity;
import android.content.Intent;

import com.solrano.fleamarket.task.MultiPageListener;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.solrano.fleamarket.util.ToastUtil;

class EditPostResultCallback implements MultiPageListener {
    private final String title;
    final EditPostSubmitListener submitListener;

    EditPostResultCallback(EditPostSubmitListener submitListener, String title) {
        this.submitListener = submitListener;
        this.title = title;
    }

    @Override
    public void onThreePagesLoaded(BasePageBean bean1, BasePageBean bean2, BasePageBean bean3) {
        if (bean1 != null) {
            if (bean1.errortype != 0) {
                ToastUtil.showToast(submitListener.editPostAct.context, bean1.msg);
                submitListener.editPostAct.hideLoading();
                return;
            } else {
                // Success toasts are shown one step at a time, so a failure in a later step can
                // follow the success toast of an earlier one.
                ToastUtil.showToast(submitListener.editPostAct.context, "修改帖子内容成功");
            }
        }
        if (bean2 != null) {
            if (bean2.errortype != 0) {
                ToastUtil.showToast(submitListener.editPostAct.context, bean2.msg);
                submitListener.editPostAct.hideLoading();
                return;
            } else {
                ToastUtil.showToast(submitListener.editPostAct.context, "修改帖子标题成功");
            }
        }
        if (bean3 != null) {
            if (bean3.errortype != 0) {
                ToastUtil.showToast(submitListener.editPostAct.context, bean3.msg);
                submitListener.editPostAct.hideLoading();
                return;
            } else {
                ToastUtil.showToast(submitListener.editPostAct.context, "修改价格成功");
            }
        }
        Intent data = new Intent();
        // The caller can detect a title edit from the "title" and "topicid" extras; without a
        // successful title result, the intent carries no extras.
        if (bean2 != null && bean2.errortype == 0) {
            data.putExtra("title", title);
            // 表示修改过标题
            data.putExtra("topicid", submitListener.editPostAct.topicId);
        }
        submitListener.editPostAct.setResult(Activity.RESULT_OK, data);
        submitListener.editPostAct.finish();
        submitListener.editPostAct.hideLoading();
    }
}
