/*
 * Opens the user-info editing screen when the avatar is tapped, using the fragment's context. It
 * is attached only when the fragment shows the user's own profile.
 */
package com.app.fragment;

import android.content.Intent;
import android.view.View;

import com.solrano.login.UpdateUserinfoActivity;

class AvatarClickListener implements View.OnClickListener {
    final PersonalCenterFragment fragment;

    AvatarClickListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(fragment.context, UpdateUserinfoActivity.class);
        fragment.context.startActivity(intent);
    }
}
