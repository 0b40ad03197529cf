/*
 * Collects a post's title, body text, article type and a list of attachment slots, and copies them
 * back into the shared article on validate. loadData fills the views from article, seeds the slot
 * list and builds an AttachmentAdapter that shares the same list, the AttachmentHandler and a
 * five-thread pool. Clicks either start ArticleTypeActivity with request code 5 or append a blank
 * slot. Results with request code 5 set the type, and results with request code 6 fill the slot
 * whose index comes back as "id". AttachmentHandler and ScrollToBottom reach into the
 * package-private fields here, so views must be bound by initViews before loadData or any message
 * runs.
 */
package com.solrano.sendtopic.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.solrano.sendtopic.ArticleTypeActivity;
import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;
import com.solrano.sendtopic.PostStringRes;
import com.solrano.sendtopic.adapter.AttachmentAdapter;
import com.solrano.sendtopic.bean.Constant;
import com.solrano.sendtopic.bean.Music;
import com.solrano.sendtopic.view.ResListView;
import com.solrano.sendtopic.view.ToastUtil;
import com.solrano.sendtopic.util.ExpressionUtil;
import com.solrano.sendtopic.util.FileNames;
import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 帖子附件采集页
 */

public class AttachmentFragment extends BaseRewardFragment {


   EditText titleEdit;
    EditText contentEdit;
    ScrollView scrollView;
    private Button typeButton;
    LinearLayout addButtonLayout;
    AttachmentAdapter adapter;
    ResListView attachmentList;

    public ExecutorService executor;

    /**
     * Not read anywhere in this class; it does not limit how many slots the add button creates.
     */
    public final int maxAttachments=5;

    /**
     * Working list of slots, including ones with no file chosen yet. The adapter is built on this
     * same instance, so changes made here show up after setAdapter is called again.
     */
    List<TopicAttachmentBean> attachments = new ArrayList<TopicAttachmentBean>();


    /**
     * Built while the fragment instance is constructed, so it exists before loadData hands it to
     * the adapter.
     */
    private Handler handler = new AttachmentHandler(AttachmentFragment.this);


    @Override
    public void initViews() {


        // initViews looks up every view through rootView, so it depends on onCreateView having
        // assigned it first.
        typeButton=(Button)rootView.findViewById(IdIds.ace_post_btn_chose_type_id);
        typeButton.setOnClickListener(this);



        titleEdit=(EditText)rootView.findViewById(IdIds.post_edit_title_content_id);
        contentEdit=(EditText)rootView.findViewById(IdIds.ace_post_edit_content_id);
        addButtonLayout=(LinearLayout)rootView.findViewById(IdIds.ace_post_btn_continue_add_id);
        addButtonLayout.setOnClickListener(this);
        attachmentList=(ResListView) rootView.findViewById(IdIds.ace_post_list_add_att_id);

        scrollView=(ScrollView)rootView.findViewById(IdIds.id_scrollview);

    }

    @Override
    public boolean validate(boolean incldateTitle) {
        titleEdit.requestFocus();

        // Title and content are written into the article before any check, so they are kept even
        // when validation fails below.
        article.topicBean.title=titleEdit.getText().toString().trim();
        article.topicBean.content=contentEdit.getText().toString().trim();

        // The type check only runs when the title is included and cid is 101 or 102. For example,
        // cid 101 with classid 0 shows the tip and returns false before the attachments are
        // touched.
        if(incldateTitle&&(article.topicBean.cid==101||article.topicBean.cid==102)
                &&article.topicBean.classid<=0  ){
            ToastUtil.showToast(activity, PostStringRes.tips_no_article_type);
            return false;
        }

        // The article's attachments are rebuilt from scratch on each call, so calling validate
        // twice does not duplicate them. Slots whose localurl is null or empty are dropped: three
        // slots with one chosen file give the article one attachment.
        article.clearAdjunct();
        for(TopicAttachmentBean item:attachments){
            System.out.println("save: "+item.title);
            if(!TextUtils.isEmpty(item.localurl)){
                article.add(item);
            }
        }

        return true;
    }


    public void scrollToBottom() {
        handler.post(new ScrollToBottom(AttachmentFragment.this));
    }

    @Override
    public void loadData() {

        // When postType is 6, the type label is restored from the matching lookup list. Existing
        // attachments are then moved into the local list and cleared from the article, so the next
        // validate re-adds them only once.
        if (postType == 6) {
            Music item = null;
            if (article.topicBean.cid == 101) {
                item = Constant.getById(article.topicBean.classid, Constant.appList);
            } else if (article.topicBean.cid == 102) {
                item = Constant.getById(article.topicBean.classid, Constant.gameList);
            }
            if (item != null) {
                typeButton.setText(item.name);
            }
            if(article.adjunctList!=null&&article.adjunctList.size()>0){
                attachments.addAll(article.adjunctList);
                article.clearAdjunct();
            }
        }



        titleEdit.setText(article.topicBean.title);
        SpannableString content= ExpressionUtil.toSpannable(activity, article.topicBean.content);
        contentEdit.setText(content);

        if(article.topicBean.cid==106||article.topicBean.cid==107){
            typeButton.setVisibility(View.GONE);
        }


        // The pool is created once and reused if loadData runs again; the adapter receives this
        // same executor.
        if (executor == null) {
            executor = Executors.newFixedThreadPool(5);
        }

        // An empty list is seeded with two blank slots so the user has rows to fill.
        if(attachments.size()<=0){
            attachments.add(new TopicAttachmentBean());
            attachments.add(new TopicAttachmentBean());
        }

        adapter = new AttachmentAdapter(activity, attachments, handler, executor,AttachmentFragment.this);
        attachmentList.setAdapter(adapter);



    }


    @Override
    public void setupListeners() {

    }


        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                //帖子类型选择
                if (requestCode == 5) {
                    System.out.println("帖子类型选择返回..........");
                    String typeName = data.getStringExtra("type_name");
                    // If "type_id" is missing, classid becomes 1.
                    int typeId = data.getIntExtra("type_id", 1);
                    typeButton.setText(typeName);
                    article.topicBean.classid = typeId;
                    System.out.println("帖子类型选择返回.........."+typeName+"--"+typeId);
                }else if (requestCode == 6) {


                    System.out.println("res选择返回..........");
                    int id = data.getIntExtra("id", -1);
                    String name = data.getStringExtra("name");
                    String path = data.getStringExtra("url");
                    long size = data.getLongExtra("size", 0);
                    System.out.println("res选择返回..........id:"+id+"----"+path);

                    // The id indexes into attachments. The default of -1, or any index past the
                    // end, is ignored, so a result for a removed slot changes nothing.
                    if (id >= 0 && id < attachments.size()) {

                        TopicAttachmentBean attachment = attachments.get(id);

                        System.out.println("保存路径..............");
                        attachment.localurl = path;
                        attachment.filesize = size;
                        // The file type is derived from the returned path, and addtime records the
                        // current time in milliseconds.
                        attachment.exfiletype = FileNames.getFileType(attachment.localurl);
                        attachment.addtime = (new Date()).getTime();

                        // The adapter is reattached so the list redraws with the filled slot.
                        attachmentList.setAdapter(adapter);
                    }
                }
            }
            // The base class is called for every result, after this class has handled its own
            // request codes.
            super.onActivityResult(requestCode, resultCode, data);
        }


    @Override
    public void onClick(View v) {
        System.out.println("click....................");

        int vid = v.getId();
        if (vid == IdIds.ace_post_btn_chose_type_id) {
            System.out.println("click........选择类型...........");
            Intent i = new Intent(activity, ArticleTypeActivity.class);
            i.putExtra("type", article.topicBean.cid);
            startActivityForResult(i, 5);
        } else if (vid == IdIds.ace_post_btn_continue_add_id) {
            // The click appends a blank slot to the shared list, reattaches the adapter to redraw,
            // then queues a scroll so the new row comes into view.
            titleEdit.requestFocus();
            System.out.println("click........添加附件..........."+attachments.size());
            attachments.add(new TopicAttachmentBean());
            attachmentList.setAdapter(adapter);
            System.out.println("list size:"+attachments.size());
            scrollToBottom();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is stored for initViews and the other lookups.
        rootView = inflater.inflate(LayoutIds.ace_post_accessory_h3_g13_2, container, false);
        return rootView;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
