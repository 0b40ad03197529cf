package com.solrano.fleamarket.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

// 拍照
class CameraClickListener implements View.OnClickListener {

    final ReplyPanel panel;

    CameraClickListener(ReplyPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // The photo is written to the panel's filePath. The activity receives the result under
        // request code 1.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(panel.filePath)));
        panel.useCameraFile = true;
        panel.activity.startActivityForResult(intent, 1);
    }
}
