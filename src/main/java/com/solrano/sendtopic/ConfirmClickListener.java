/*
 * Returns only the count of selected files; the files stay in CAPP's shared upload map for the
 * caller to read. With nothing selected, the screen stays open.
 */
package com.solrano.sendtopic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrano.sendtopic.bean.CAPP;

/**
 * 多选完成：返回已选文件的个数 "num"（文件在 CAPP 中）；一个都没选时不返回。
 */
class ConfirmClickListener implements View.OnClickListener {
    final AddResActivity activity;

    ConfirmClickListener(AddResActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (CAPP.uploadfileMap.size() > 0) {
            Intent data = new Intent();
            data.putExtra("num", CAPP.uploadfileMap.size());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
