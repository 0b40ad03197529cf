/*
 * Handles a tap in ArticleTypeActivity's list by returning that row's name and id to the caller as
 * type_name and type_id with RESULT_OK, then finishing.
 */
package com.solrano.sendtopic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrano.sendtopic.adapter.MusicViewHolder;
import com.solrano.sendtopic.bean.Music;

class ArticleTypeItemClickListener implements AdapterView.OnItemClickListener {

    final ArticleTypeActivity activity;

    ArticleTypeItemClickListener(ArticleTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Music music = activity.list.get(position);
        // The row's tag must be a MusicViewHolder, otherwise this cast throws.
        MusicViewHolder holder = (MusicViewHolder) view.getTag();

        // The check mark is toggled, but the activity finishes right after, so the toggle is
        // visible only briefly.
        if (holder.checkView.getVisibility() == View.GONE) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }

        Intent i = new Intent();
        i.putExtra("type_name", music.name);
        i.putExtra("type_id", music.id);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }
}
