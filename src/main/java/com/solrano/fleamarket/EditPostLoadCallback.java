/*
 * Fills the edit post form once the post's current content and price have loaded. The content goes
 * into its input and is also kept as pendingText, which the submit step compares against to tell
 * whether the content was edited. The price is filled the same way, but only for categories other
 * than 21 and 0. Each failure shows a toast and leaves its field as it was.
 */
package com.solrano.fleamarket;

import com.solrano.fleamarket.task.TopicDetailCallback;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.sjgslib.pagebean.TopicContentPageBean;
import com.solrano.sjgslib.pagebean.TopicPricePageBean;

class EditPostLoadCallback implements TopicDetailCallback {
    final EditPostAct editPostAct;

    EditPostLoadCallback(EditPostAct editPostAct) {
        this.editPostAct = editPostAct;
    }

    @Override
    public void onResult(TopicContentPageBean bean1, TopicPricePageBean bean2) {
        if (bean1 != null) {
            if (bean1.errortype == 0) {
                // 可以填充内容
                editPostAct.contentInput.setText(bean1.content);
                editPostAct.pendingText = bean1.content;
            } else {
                ToastUtil.showToast(editPostAct.context, "获取内容失败");
            }

        } else {
            ToastUtil.showToast(editPostAct.context, "获取内容失败");
        }

        // Categories 21 and 0 have no price, which matches the checks that skip price in
        // EditPostSubmitListener.
        if (editPostAct.categoryId != 21 && editPostAct.categoryId != 0) {
            if (bean2 != null) {
                if (bean2.errortype == 0) {
                    // 可以填充价格
                    editPostAct.priceInput.setText(bean2.price + "");
                    // Kept as the baseline, so a submit sends a price only when the entered value
                    // differs from it.
                    editPostAct.price = bean2.price;
                } else {
                    ToastUtil.showToast(editPostAct.context, "获取价格失败");
                }
            } else {
                ToastUtil.showToast(editPostAct.context, "获取价格失败");
            }
        }
    }
}
