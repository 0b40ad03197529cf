/*
 * Validates the edit post form and sends only the changed fields in one MultiPageTask. Title,
 * content and, for categories other than 21 and 0, price are compared with the values loaded
 * earlier. Loading is shown first and hidden again on each validation failure; after a successful
 * check it stays until EditPostResultCallback handles the results. The task's setters carry the
 * edit: the topic id goes through setCityId, the title through setTag with the second load, the
 * content through setKeyword with the first load, and the price through setRadius with the third
 * load.
 */
package com.solrano.fleamarket;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.solrano.fleamarket.task.MultiPageTask;
import com.solrano.fleamarket.util.ToastUtil;

class EditPostSubmitListener implements OnClickListener {
    final EditPostAct editPostAct;

    EditPostSubmitListener(EditPostAct editPostAct) {
        this.editPostAct = editPostAct;
    }

    @Override
    public void onClick(View v) {
        editPostAct.showLoading();
        // 提交修改贴子
        // ① 更改标题
        // ② 更改价格
        // ③ 更改内容

        String title = editPostAct.titleInput.getText().toString().trim();
        String content = editPostAct.contentInput.getText().toString().trim();
        // A price that cannot be parsed falls back to 0. This value is used only in the change
        // check below, while the required-price check parses the text again.
        float price = 0f;
        try {
            price = Float.parseFloat(editPostAct.priceInput.getText().toString().trim());
        } catch (NumberFormatException ex) {
            price = 0f;
            ex.printStackTrace();
        }

        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(editPostAct.context, "请填写标题");
            editPostAct.hideLoading();
            return;
        }

        // Lengths count chars after trimming; for example, "ab" is rejected and "abc" passes, and
        // the content check below needs at least 9.
        if (title.length() < 3) {
            ToastUtil.showToast(editPostAct.context, "标题不能少于3个字");
            editPostAct.hideLoading();
            return;
        }

        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(editPostAct.context, "请填写详情描述");
            editPostAct.hideLoading();
            return;
        }

        if (content.length() < 9) {
            ToastUtil.showToast(editPostAct.context, "详情描述不能少于9个字");
            editPostAct.hideLoading();
            return;
        }

        // Categories 21 and 0 have no price, so for them both the required-price check and the
        // price update are skipped.
        if (editPostAct.categoryId != 21 && editPostAct.categoryId != 0) {
            if (com.solrano.common.util.NumberUtil.parseDouble(editPostAct.priceInput.getText().toString()) <= 0.0) {
                ToastUtil.showToast(editPostAct.context, "请填写交易价格");
                editPostAct.hideLoading();
                return;
            }
        }

        MultiPageTask mt = new MultiPageTask(editPostAct.activity);
        mt.setContext(editPostAct.context).setCityId(editPostAct.topicId);

        if (!title.equals(editPostAct.title))// 标题被改变
        {
            mt.setTag(title).setLoadSecond(true);
        }
        if (!content.equals(editPostAct.pendingText))// 内容被修改
        {
            mt.setKeyword(content).setLoadFirst(true);
        }
        if (editPostAct.categoryId != 21 && editPostAct.categoryId != 0) {
            // The comparison is on float values. For example, editing "10" to "10.0" sends no
            // price update, because both parse to 10.
            if (price != editPostAct.price) {
                mt.setRadius(price).setLoadThird(true);
            }
        }

        // The task is started even when no field changed and no load flag is set.
        mt.setListener(new EditPostResultCallback(this, title)).start();
    }
}
