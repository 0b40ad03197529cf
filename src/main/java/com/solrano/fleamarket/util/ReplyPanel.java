/*
 * Controller for the reply area of ReplyActivity. It finds the input, face grid, more-options and
 * voice views and wires click and touch listeners that read and write its package-visible fields.
 * It loads and posts replies through background tasks whose callbacks write results back into
 * those fields. Callers must set topic, replyAdapter and the listener fields before initPanel.
 * Voice recording shares recording, recordDialog, recordSend, recordButton and the timer with
 * RecordTouchListener2 and ends in finishRecording, which hands the audio file to the activity and
 * SendReplyHelper.
 */
package com.solrano.fleamarket.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrano.common.util.FileNameGenerator;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.ReplyActivity;
import com.solrano.fleamarket.adapter.FaceGridAdapter;
import com.solrano.fleamarket.adapter.ReplyAdapter;
import com.solrano.fleamarket.adapter.ReplyListener;
import com.solrano.fleamarket.adapter.TopicReplyListener;
import com.solrano.fleamarket.adapter.UserActionListener;
import com.solrano.fleamarket.task.TopicReplyListTask;
import com.solrano.fleamarket.task.WriteReplyTask;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.login.utils.LoginSession;
import com.solrano.sjgslib.bean.BestAnswerBean;
import com.solrano.sjgslib.bean.RlyFloorBean;
import com.solrano.sjgslib.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ReplyPanel {

    protected String logTag = "HXY";
    protected GridView picGrid;
    private LinearLayout faceLayout;
    private LinearLayout galleryLayout;
    private LinearLayout cameraLayout;
    private LinearLayout appendixLayout;
    private ImageButton voiceButton;
    protected ImageButton moreButton;
    private ImageButton moreButtonImage;
    private View inputView;
    public EditText inputEditText;
    protected View emptyView;
    protected View commentCountLine;
    protected View sendView;
    protected TextView commentCountText;
    /**
     * ReplyListCallback calls this when a reply-list load finishes, and setListener assigns it.
     */
    ActionCallback listener;
    public boolean replyEnabled;
    public LinearLayout moreLayout;
    
    public String placeholder = "";
    public boolean sending = false;

    public ArrayList<RlyFloorBean> floorList;
    /**
     * Holds the current page of floors. ReplyListCallback replaces its contents in place, and
     * bindReplyList creates an empty list when it is null.
     */
    public List<RlyFloorBean> replyFloors;

    public int pageNo;

    public int pageSize;
    
    public TopicBean topic;

    public BestAnswerBean bestAnswer;

    /** 详情页传来的帖子状态: 回复可见、草稿回复、登录、已投票、自己的帖子 */
    public boolean replyHideTopic;
    public String replyMsg;
    public boolean loggedIn;
    public boolean voted;
    public boolean isMyself;

    public UserActionListener userActionListener;

    /**
     * This marker is appended after the face file names, so the last grid cell serves as the
     * delete button.
     */
    private final String deleteTag = "DELETE_BTN";

    public boolean loaded = false;
    public String filePath = null;
    public String fileName = null;

    public boolean ready = false;
    public ReplyAdapter replyAdapter = null;
    public ReplyListener replyListener = null;
    public TopicReplyListener topicReplyListener = null;
    
    public boolean pending = false;
    
    /**
     * toggleInputMode reads this flag: true shows the record button, false shows the text input.
     */
    boolean voiceMode = false;
    /** 2: 表情面板显示, 1: 表情面板隐藏 */
    int panelState = 1;
    boolean hasNewReply = false;
    int commentCount;
    /** 最后发表的一层回复, 返回给详情页 */
    public RlyFloorBean resultFloor;
    /** 拍照时照片写入 filePath */
    public boolean useCameraFile = false;
    /**
     * RecordTouchListener2 checks this flag before starting a recording on a press.
     */
    boolean recording = false;
    Dialog recordDialog = null;
    /**
     * Decides whether finishRecording sends the clip. It is set on press and cleared by a move
     * over the dialog, by a cancelled gesture, or by a clip that is too short or empty.
     */
    boolean recordSend = false;
    Button recordButton = null;
    private Resources resources;

    /**
     * Holds the running record timer. A start replaces it and a cancel nulls it.
     */
    private Timer timer = null;

    public boolean loading = false;
    /**
     * Holds 1 or 2. loadReplies flips it between loads, and ReplyListCallback passes it to the
     * adapter.
     */
    public int sortOrder = 1;

    boolean hasMore = false;

    public int currentIndex = 1;

    private String className;
    public ReplyActivity activity;
    public boolean initialized;
    private boolean readyMarked;
    private SendReplyHelper presenter;
    int replyCount;

    /**
     * Reset to defaultPageSize on every load. bindReplyList compares replyCount against it.
     */
    int loadLimit = 20;

    /**
     * Copied from loadLimit when the object is built, so it starts at 20.
     */
    int defaultPageSize = loadLimit;

    /**
     * First floor to request. loadReplies sets it to 1, and ReplyListCallback increments it after
     * each result.
     */
    int floorStart = 2;

    public ReplyPanel(ReplyActivity act, SendReplyHelper presenter) {
        this.resources = act.getResources();
        this.activity = act;
        this.className = this.getClass().getSimpleName();
        this.initialized = false;
        this.presenter = presenter;
        // Builds a unique .png path in the cache directory for camera photos. A slash is added
        // between the directory and the generated name only when the directory lacks one.
        this.filePath = CommonUtils.getCacheDir(this.activity).getAbsolutePath();
        this.fileName = FileNameGenerator.generate() + ".png";
        if (!this.filePath.endsWith("/")) this.filePath += "/";
        this.filePath += this.fileName;
    }

    /**
     * Feeds a synthetic key-down event to the editor, so the editor handles it as if the key were
     * typed. It does nothing before bindViews sets the editor, and exceptions are printed rather
     * than thrown.
     */
    final void sendKeyDown(int keyCode) {
        try {
            if (this.inputEditText != null) {
                KeyEvent aEvent = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
                this.inputEditText.onKeyDown(keyCode, aEvent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Views are looked up in the activity's content, so every id used here must be in the
     * activity's current layout.
     */
    protected View findView(int id) {
        return activity.findViewById(id);
    }

    public void populateFaceGrid() {
        List<String> faceIndex = new ArrayList<String>();
        for (int i = 0; i < FaceUtils.faceFiles.length; i++) {
            faceIndex.add(FaceUtils.faceFiles[i]);
        }
        // 删除按钮
        faceIndex.add(deleteTag);
        FaceGridAdapter aface = new FaceGridAdapter(activity, faceIndex);
        picGrid.setAdapter(aface);
        // 修改GRIDVIEW选中CACHE 修改系统默认样式为透明色
        picGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Touch release or cancel calls this method. It restores the record button, stops the recorder
     * and dismisses the dialog. It then cancels sending for a clip under 1000 ms or an empty file.
     * When sending, it attaches the recorder's file to the activity, sends it as type 1 through
     * the presenter and resets the recorder; otherwise the file is deleted.
     */
    public void finishRecording(long playDuration) {
        // 录音结束
        recordButton.setBackgroundResource(R.drawable.message_normal_btn_drawable);
        recordButton.setTextColor(activity.getResources().getColorStateList(R.color.message_username_color));
        AudioRecorder.getInstance(activity).stopRecording();
        // The dialog is dismissed and nulled, so later move events skip the hit test.
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
            recordDialog = null;
        }
        // 时间太短
        if (AudioRecorder.getInstance(activity).getDuration() < 1000) {
            Toast.makeText(activity, activity.getString(R.string.message_record_too_short_label), Toast.LENGTH_SHORT).show();
            recordSend = false;
        }
        // 录音失败
        if ((int) AudioRecorder.getInstance(activity).getFileLength() == 0) {
            Toast.makeText(activity, activity.getString(R.string.message_record_failure_label), Toast.LENGTH_SHORT).show();
            recordSend = false;
        }
        // 发送语音
        if (recordSend) {
            // The flag is cleared before sending, so it does not carry over to the next recording.
            recordSend = false;
            // Both branches attach, send and reset in the same way, so the value of playDuration
            // does not change the result.
            if (playDuration == 0) {
                // 语音消息， 消息来源
                activity.attachFile(AudioRecorder.getInstance(activity).getFilePath());
                // 调用发送方法
                this.presenter.send(1);
                AudioRecorder.getInstance(activity).reset();
            } else {
            	
            	
                activity.attachFile(AudioRecorder.getInstance(activity).getFilePath());
                // 调用发送方法
                this.presenter.send(1);
                AudioRecorder.getInstance(activity).reset();
            }
        } else {
            AudioRecorder.getInstance(activity).deleteFile();
        }
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Empty text shows a prompt and returns before the login check or any request. Otherwise the
     * method shows progress and starts a write task whose result goes to ReplyPostCallback.
     */
    public void postReply(String str, int forumid) {
        if (TextUtils.isEmpty(str)) {
            ToastUtil.showToast(activity, "请填写回复内容");
            return;
        }
        new LoginSession(activity).checkLogin(1);
        ToastUtil.showProgress(activity, "正在发表评论,请稍后...");
        WriteReplyTask task = new WriteReplyTask(activity);
        task.setContext(activity).setForumId(0).setTopicId(topic.topicid).setMessage(str).setForumId(forumid);
        task.setCallback(new ReplyPostCallback(this,str)).start();
    }

    /**
     * Unlike postReply, this method has no empty-text check. Its result goes to
     * QuickReplyPostCallback.
     */
    public void postReplyAt(String str, int forumid, int floor) {
        new LoginSession(activity).checkLogin(1);
        ToastUtil.showProgress(activity, "正在发表评论,请稍后...");
        WriteReplyTask task = new WriteReplyTask(activity);
        task.setContext(activity).setForumId(0).setTopicId(topic.topicid).setMessage(str).setForumId(forumid);
        task.setCallback(new QuickReplyPostCallback(this,str)).start();
    }

    /**
     * Each call restarts at floor 1 with the default page size. The first load uses order 1, and
     * later calls switch between 1 and 2. The first page is requested in that order.
     */
    public void loadReplies(boolean isFirst) {
        this.floorStart = 1;
        this.loadLimit = defaultPageSize;
        if (isFirst) {
            this.sortOrder = 1;
        } else {
            this.sortOrder = this.sortOrder == 1 ? 2 : 1;
        }
        ToastUtil.showProgress(activity, "正在读取...");
        TopicReplyListTask task = new TopicReplyListTask(activity);
        // Every load asks for page index 1 with defaultPageSize, and ReplyListCallback then sets
        // the activity's page to 2 for later pages.
        task.setContext(activity).setFloorStart(floorStart).setTopicId(topic.topicid).setPageSize(this.defaultPageSize).setPageIndex(1).setSortOrder(this.sortOrder);
        task.setListener(new ReplyListCallback(this)).start();
    }

    /**
     * bindViews must run first, because populateFaceGrid, bindClickListeners and bindReplyList all
     * dereference the views it finds. topic and replyAdapter must already be set.
     */
    public void initPanel() {
        Log.v(logTag, className + " --- ");

        bindViews();
        populateFaceGrid();
        bindClickListeners();

        bindReplyList();
        checkTopicState();
    }

    /**
     * Seeds both reply counts from the topic's reply count. It passes the listeners, the
     * best-answer id (0 when there is none), the reply flag, the top floor, the topic and the
     * paging to the adapter. The topic reply listener is attached only when replies are enabled.
     */
    protected void bindReplyList() {
        this.replyCount = this.topic.rlycount;
        this.commentCount = this.topic.rlycount;
        this.replyAdapter.setReplyListener(this.replyListener);
        if (replyEnabled) this.replyAdapter.setTopicReplyListener(this.topicReplyListener);
        this.replyAdapter.setUserActionListener(this.userActionListener);
        if (this.replyFloors == null) this.replyFloors = new ArrayList<RlyFloorBean>();
        // bestAnswer is optional, so 0 stands for no best answer.
        this.replyAdapter.setBestAnswerId(this.bestAnswer == null ? 0 : this.bestAnswer.rlyid);
        this.replyAdapter.setReplyEnabled(replyEnabled);
        this.replyAdapter.setTopFloor(this.replyCount);
        this.replyAdapter.setTopic(this.topic);
        this.replyAdapter.setPaging(this.pageNo, this.pageSize);
        commentCountText.setText("全部评论(" + this.topic.rlycount + ")");
        // The count header and divider show in both branches. Zero or negative counts also show
        // the empty view with text only and its image hidden.
        if (this.replyCount > 0) {
            commentCountText.setVisibility(View.VISIBLE);
            commentCountLine.setVisibility(View.VISIBLE);
        }
        if (this.replyCount <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.show_error_status_image).setVisibility(View.GONE);
            ((TextView) emptyView.findViewById(R.id.show_error_status_text)).setText("暂时没有评论");
            commentCountText.setVisibility(View.VISIBLE);
            commentCountLine.setVisibility(View.VISIBLE);
        } else if (this.replyCount <= this.loadLimit) {

        }
    }

    /**
     * The record button gets its touch listener here, so recording works before bindClickListeners
     * runs.
     */
    protected void bindViews() {
        voiceButton = (ImageButton) findView(R.id.phone_ace_imgbt_reply_voice);
        // moreButton and moreButtonImage refer to the same view.
        moreButton = moreButtonImage = (ImageButton) findView(R.id.phone_ace_imgbt_reply_more);
        inputView = findView(R.id.message_input_view_id);
        recordButton = (Button) findView(R.id.message_record_press_id);
        recordButton.setOnTouchListener(new RecordTouchListener2(this));
        moreLayout = (LinearLayout) findView(R.id.reply_more_ll);
        faceLayout = (LinearLayout) findView(R.id.reply_more_face);
        galleryLayout = (LinearLayout) findView(R.id.reply_more_gallery);
        cameraLayout = (LinearLayout) findView(R.id.reply_more_camera);
        appendixLayout = (LinearLayout) findView(R.id.reply_more_appendix);
        commentCountText = (TextView) findView(R.id.ace_post_detail_comment_number_id);
        sendView = findView(R.id.goods_detail_send);
        commentCountLine = findView(R.id.ace_post_detail_comment_number_line_id);
        emptyView = findView(R.id.ace_post_comment_list_empty);
        inputEditText = (EditText) findView(R.id.message_mbedded_text_editor);
        picGrid = (GridView) findView(R.id.phone_ace_gv_endit_pic_id);
    }

    /**
     * Any earlier timer is cancelled first, so only one runs. The task first fires after 60 s and
     * then every 60 s on the Timer's background thread.
     */
    public void startRecordTimer() {
        cancelRecordTimer();
        timer = new Timer();
        timer.schedule(new RefreshTimerTask(this), 60000, 60000);
    }

    /**
     * Does nothing when no timer exists. The field is nulled because a cancelled java.util.Timer
     * cannot be scheduled again, so startRecordTimer must create a fresh one.
     */
    public void cancelRecordTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Each listener keeps a reference to this panel and acts on its fields, so bindViews must have
     * run first.
     */
    protected void bindClickListeners() {
        sendView.setOnClickListener(new SendReplyClickListener(this));
        inputEditText.setOnClickListener(new HideFacePanelClickListener(this));
        // 输入区域添加监听器
        picGrid.setOnItemClickListener(new FaceItemClickListener(this));
        voiceButton.setOnClickListener(new KeyboardToggleClickListener(this));
        moreButtonImage.setOnClickListener(new ShowEditorClickListener(this));
        faceLayout.setOnClickListener(new ShowFacePanelClickListener(this));
        cameraLayout.setOnClickListener(new CameraClickListener(this));
        galleryLayout.setOnClickListener(new PhotoPickClickListener(this));
        appendixLayout.setOnClickListener(new ResPickClickListener(this));
    }

    /**
     * Reads voiceMode and shows either the text input or the record button. In voice mode it sets
     * the keyboard icon on the voice button, and otherwise the voice icon.
     */
    public void toggleInputMode() {
        if (voiceMode) {
            inputView.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
            voiceButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.click_ico_comment_keyboard));
        } else {
            inputView.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
            voiceButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.click_btn_voice));
        }
    }

    /**
     * Only the first call changes readyMarked; later calls have no effect.
     */
    protected void markReady() {
        if (!this.readyMarked) {
            this.readyMarked = true;
        }
    }

    protected void checkTopicState() {
        if (this.topic.tstate != 2 && this.topic.tstate != 3) {
            int isFoot = this.topic.isFoot;
        }
    }
}
