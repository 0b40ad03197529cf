/*
 * Extends CompositeFragment with a button that edits vote options. A click sends the current
 * voteContent to VoteOptionActivity under "content" and waits on requestCode. The returned "vote"
 * string is stored only when "size" is positive. validate runs the base checks, then requires at
 * least two options when the title is included.
 */
package com.solrano.sendtopic.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;
import com.solrano.sendtopic.VoteOptionActivity;
import com.solrano.sendtopic.view.ToastUtil;

/**
 * 投票帖子
 */

public class VoteFragment extends CompositeFragment {

    Button voteButton;

    /**
     * The same field is used both to start the activity and to match its result, which keeps the
     * two in step.
     */
    final int requestCode=5;

    @Override
    public void initViews() {
        super.initViews();

        voteButton=(Button)rootView.findViewById(IdIds.ace_post_btn_set_up_voto_id);
        voteButton.setOnClickListener(this);
    }


    @Override
    public boolean validate(boolean includeTitle) {
        // The base validation runs first and fills the article's common fields before the vote
        // check.
        super.validate(includeTitle);
        // add vote
        if(includeTitle) {
            if(TextUtils.isEmpty(article.topicBean.voteContent)){
                ToastUtil.showToast(activity, "请填写投票选项");
                return false;
            }
            // Options are separated by '|'. "a|b" gives two options and passes, while "a" gives
            // one and fails. Java's split drops trailing empty strings, so "a|" also gives one.
            String[] split = article.topicBean.voteContent.split("\\|");
            System.out.println("voites  size:"+split.length);
            if(split.length<2){
                ToastUtil.showToast(activity, "投票选项必须大于2项");
                return false;
            }
        }
        return true;
    }


    @Override
    public void hidePicLayout() {
        keyboardBtn.setVisibility(View.GONE);
        hideLayout(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == this.requestCode) {
                int size = data.getIntExtra("size", 0);
                String content = data.getStringExtra("vote");
                // A result with size 0 leaves the previous voteContent unchanged.
                if (size > 0)
                    article.topicBean.voteContent = content;
                System.out.println("onActivityResult  voteContent:"+content);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own buttons first; only the vote button is handled here.
        super.onClick(v);
        System.out.println("click....................");

        int vid = v.getId();
        if (vid == IdIds.ace_post_btn_set_up_voto_id) {
            System.out.println("click........选择投票选项............");
            Intent i = new Intent(activity, VoteOptionActivity.class);
            i.putExtra("content",article.topicBean.voteContent);
            startActivityForResult(i, requestCode);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.ace_post_vote_g12, container, false);
        return rootView;
    }

}
