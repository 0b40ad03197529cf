/*
 * Drives the reply bar shared by the trade detail and reply screens: a text box, a send button, a
 * file attachment row with upload progress, and a hold-to-record voice panel. The constructor
 * finds the views in the host activity and wires the listener classes, each of which calls back
 * into this helper's fields and methods. A reply without an attachment is handed straight to the
 * activity. One with an attachment is first uploaded over a socket, and UploadCallback and
 * UploadHandler carry the result back so sendReply can post it with the server paths.
 */
package com.solrano.fleamarket.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrano.common.config.AppConfig;
import com.solrano.common.util.NetworkUtil;
import com.solrano.fleamarket.BaseFragmentActivity;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.ReplyActivity;
import com.solrano.fleamarket.TradeDetailAct;
import com.solrano.fleamarket.task.WriteReplyTask;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.login.utils.LoginSession;
import com.solrano.sendtopic.file.FileCategoryHelper;
import com.solrano.sendtopic.loader.ImageLoader;
import com.solrano.sendtopic.util.ActivityUtils;
import com.solrano.sendtopic.util.FileNames;
import com.solrano.sendtopic.util.ImageChecker;
import com.solrano.sendtopic.picture.PictureCompressor;
import com.solrano.sjgslib.bean.TopicAttachmentBean;
import com.solrano.socketuploadfile.SocketUploader;
import com.solrano.socketuploadfile.UploadListener;

import java.io.File;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SendReplyHelper  {

    /**
     * At most one timer is kept: startRecordTimer cancels the old one first, and cancelRecordTimer
     * nulls it so a second cancel does nothing.
     */
    private Timer recordTimer = null;
    
    final String logTag = "SendRelyHelp";
    public com.solrano.fleamarket.BaseFragmentActivity activity;
    public ExecutorService executor;

    EditText editText;
    LinearLayout uploadResultLayout;
    ImageView fileIcon;
    ImageButton deleteButton;
    TextView uploadSizeView;
    TextView uploadNameView;
    ProgressBar uploadProgressBar;
    Button sendButton;
    /**
     * Set by attachFile and cleared by clearAttachment; send uploads only when it is non-null with
     * a non-empty localurl, and UploadHandler stores the server paths in it on success.
     */
    public TopicAttachmentBean attachment = null;
    /**
     * Length in bytes of the file actually uploaded, after any compression; UploadHandler divides
     * uploaded bytes by it for the progress bar.
     */
    long attachmentSize = 0;
    // attachment upload handler
    public UploadListener uploadListener = new UploadCallback(
            SendReplyHelper.this);
    /**
     * Field initializers, this one and the listener above, run before the constructor body, so
     * both exist before initViews wires any view. The no-argument Handler binds to the looper of
     * the constructing thread, and upload results are handled there.
     */
    public Handler uploadHandler = new UploadHandler(
            SendReplyHelper.this);
    
    /**
     * The activity's layout must already be inflated: initViews finds every view by id and uses it
     * at once.
     */
    public SendReplyHelper(BaseFragmentActivity activity, ExecutorService executor) {
        this.activity = activity;
        this.executor = executor;
        
        initViews();
    }

    
    /**
     * Does nothing if the file is missing. Otherwise it shows the upload row, builds a fresh
     * attachment with path, size and extension, and may put a placeholder in the text box.
     */
    private void attachFile(String localurl) {
        File file = new File(localurl);
        if (file.exists()) {
            showUploadProgress(
                    localurl,
                    file.length());
            attachment = new TopicAttachmentBean();
            attachment.title = "";
            attachment.localurl = localurl;
            attachment.filesize = file.length();

            attachment.exfiletype = FileNames.getFileExtension(attachment.localurl);
            
            String message = editText.getText().toString();
            // Typed text is kept; only an empty box or an earlier picture or attachment
            // placeholder is overwritten, so a voice note keeps the voice placeholder set on
            // touch-down.
            if (TextUtils.isEmpty(message)
                    || "[图片]".equals(message)
                    || "[附件]".equals(message)) {

                String reply = "[附件]";
                if (FileCategoryHelper.getCategory(localurl) == FileCategoryHelper.FileCategory.Picture) {
                    reply = "[图片]";
                }
                editText.setText(reply);
            }
        }
    }

    /**
     * 1 disables the button with the grey background and 10dp side padding, 2 enables it; any
     * other value changes nothing. initViews starts it disabled.
     */
    final void updateSendButton(int type) {
        try {
            // unable to send
            if (type == 1) {
                sendButton.setClickable(false);
                sendButton
                        .setBackgroundResource(R.drawable.community_send_msg_gray_btn_bg);
                int padding = NetworkUtil.dipToPx(activity, 10f);
                sendButton.setPadding(padding, 0, padding, 0);
                // able to send
            } else if (type == 2) {
                sendButton.setClickable(true);
                sendButton.setBackgroundResource(R.drawable.chat_send_message_btn_nor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    
    // voice record
    LinearLayout recordLayout;
    ImageView recordIcon;
    Button recordRepeatButton;
    TextView recordTipsView;
    ImageView recordDoneIcon;
    TextView recordTimeView;

    boolean recordStarted = false;
    /**
     * True from touch-down until onRecordFinished runs; while set, the Send button sends the
     * recording instead of the text.
     */
    boolean recordPending = false;

    ImageButton voiceToggleButton;
    AnimationDrawable recordAnimation;
    Chronometer recordChronometer;
    /**
     * Flipped by VoiceToggleClickListener to decide whether the next click opens or closes the
     * record panel.
     */
    boolean voiceMode = false;

    
    View.OnTouchListener recordTouchListener = new RecordTouchListener(SendReplyHelper.this);
 
    /**
     * Looks up the text, attachment and send views, hides the attachment row, attaches the delete,
     * send and text-change listeners, then sets up the record panel.
     */
    public void initViews() {
        editText = (EditText) activity.findViewById(R.id.message_mbedded_text_editor);
        uploadResultLayout = (LinearLayout) activity.findViewById(R.id.phone_ace_upload_res);
        fileIcon = (ImageView) activity.findViewById(R.id.phone_ace_img_icon);
        deleteButton = (ImageButton) activity.findViewById(R.id.phone_ace_att_img_delete_id);
        uploadSizeView = (TextView) activity.findViewById(R.id.phone_ace_upload_size);
        uploadNameView = (TextView) activity.findViewById(R.id.phone_ace_upload_name);
        uploadProgressBar = (ProgressBar) activity
                .findViewById(R.id.ace_outbox_send_progress_bar_id);
        uploadResultLayout.setVisibility(View.GONE);
        sendButton = (Button) activity.findViewById(R.id.goods_detail_send);

        deleteButton.setOnClickListener(new ClearAttachmentClickListener(
                SendReplyHelper.this));
        sendButton.setOnClickListener(new SendClickListener(SendReplyHelper.this));
        editText.addTextChangedListener(new ReplyTextWatcher(SendReplyHelper.this));

        updateSendButton(1);
        
        initRecordViews();
    }
    /**
     * 0 hides the record layout and any other value shows it; the call is ignored when the layout
     * was not found.
     */
    public void setRecordLayoutVisibility(int visibility) {
        if (recordLayout != null) {
            if (visibility == 0) {
                recordLayout.setVisibility(View.GONE);
            } else {
                recordLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    
    /**
     * Checks the recording and either sends it as an attachment through send(1) or deletes the
     * file.
     */
    public void onRecordFinished(long delay) {
        // Example: an 800 ms recording is below the 1000 ms minimum, so a toast is shown,
        // recordPending is cleared and the file is deleted below.
        if(AudioRecorder.getInstance(activity).getDuration()<1000){
            com.solrano.sendtopic.view.HintToast.showToast(activity, R.string.message_record_too_short_label);
            recordPending = false;
        }
        
        if((int) AudioRecorder.getInstance(activity).getFileLength()==0){
            com.solrano.sendtopic.view.HintToast.showToast(activity, R.string.message_record_failure_label);
            recordPending = false;
        }
        if(recordPending){
            recordPending = false;
            if(delay==0){
                attachFile(AudioRecorder.getInstance(activity).getFilePath());
                Log.i("cj", AudioRecorder.getInstance(activity).getFilePath());
                send(1);
                AudioRecorder.getInstance(activity).reset();
            }else{
                Log.i("cj", AudioRecorder.getInstance(activity).getFilePath());
                attachFile(AudioRecorder.getInstance(activity).getFilePath());
                send(1);
                AudioRecorder.getInstance(activity).reset();
            }
        }else{
            AudioRecorder.getInstance(activity).deleteFile();
        }
    }

    /**
     * Posts the reply to the server. Nothing happens without an activity, and empty text only
     * toasts. Otherwise a login check and progress dialog come before a WriteReplyTask, which
     * takes its topic id from the host screen and reports to ReplyWriteCallback.
     */
    public void sendReply(String message, int topicId, TopicAttachmentBean attachment) {
        if (activity != null) {
            if (TextUtils.isEmpty(message)) {
                ToastUtil.showToast(activity, "请填写回复内容");
            } else {
                LoginSession session = new LoginSession(activity);
                session.checkLogin(1);

                ToastUtil.showProgress(activity, "正在发表评论,请稍后...");
                WriteReplyTask task = new WriteReplyTask(activity);
                task.setContext(activity)
                        .setForumId(0)
                        .setMessage(message)
                        .setForumId(topicId)
                        .setAttachment(attachment);
                if (activity instanceof com.solrano.fleamarket.TradeDetailAct) {
                    TradeDetailAct tda = (TradeDetailAct) activity;
                    task.setTopicId(tda.topicId);
                } else if (activity instanceof com.solrano.fleamarket.ReplyActivity) {
                    ReplyActivity ra = (ReplyActivity) activity;
                    task.setTopicId(ra.controller.topic.topicid);
                }
                task.setCallback(new ReplyWriteCallback(SendReplyHelper.this))
                        .execute();
            }
        }
    }

    /**
     * Shows the attachment row for a new file: formatted size, file name, an empty bar out of 100,
     * and a preview loaded into the icon after the old image is cleared.
     */
    public void showUploadProgress(String tmpFilePath, long filesize) {
        uploadResultLayout.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        uploadSizeView.setText(CommonUtils.formatFileSize(filesize));
        uploadNameView.setText(FileNames.getFileName(tmpFilePath));
        uploadProgressBar.setMax(100);
        uploadProgressBar.setProgress(0);
        fileIcon.setImageBitmap(null);
        ImageLoader.display(activity, null, null, fileIcon, null, tmpFilePath, "", 0);
    }

    /**
     * Clears only the flag; the record panel and toggle icon keep their current state.
     */
    public void resetVoiceMode() {
        voiceMode = false;
    }

    
    /**
     * Without a usable attachment, the text goes straight to the host screen: type 1 calls
     * sendReplyToFloor or postReplyAt with a final argument of 1, other types the plain reply
     * method. With an attachment, the file is uploaded first and UploadHandler posts the reply
     * later.
     */
    public void send(int type) {
        Log.v(logTag, "  send  ");
        
        if (attachment == null || (attachment!=null&&TextUtils.isEmpty(attachment.localurl))) {// 没有附件
            String message = editText.getText().toString();
            
            if (activity instanceof com.solrano.fleamarket.TradeDetailAct) {
                TradeDetailAct ra = (TradeDetailAct) activity;
                if(type ==1){
                    ra.sendReplyToFloor(message, 0, 1);
                }else{
                    ra.sendReply(message, 0);
                }
            } else if (activity instanceof com.solrano.fleamarket.ReplyActivity) {
                ReplyActivity ra = (ReplyActivity) activity;
                if(type ==1){
                    ra.controller.postReplyAt(message, 0, 1);
                }else{
                    ra.controller.postReply(message, 0);
                }
            }
        } else {
            sendButton.setText("发送中");
            File file = new File(this.attachment.localurl);
            if (ImageChecker.isImage(attachment.localurl)) {// 如果是图片&&大于200k的话需要做压缩
                // Only images over 200 * 1024 = 204,800 bytes are compressed into a new .jpg under
                // the save path, sized against the screen. For example, a 300 KB photo is
                // compressed and a 150 KB one is uploaded as is; the attachment's filesize follows
                // the new file.
                if (file.length() > 200 * 1024) {// 如果图片大小大于200k
                    WindowManager wm = (WindowManager) this.activity
                            .getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    int height = wm.getDefaultDisplay().getHeight();
                    String newpath = ActivityUtils.getSavePath(this.activity) + "/"
                            + FileNames.generateFileName() + ".jpg";
                    Log.v(logTag, "tmpFilePath:" + attachment.localurl + "    newpath:"
                            + newpath + "    --w:" + width + "  h:" + height);
                    PictureCompressor.compressImage(attachment.localurl, newpath, 200,
                            width, height);
                    file = new File(newpath);
                    attachment.filesize = file.length();
                }
            }
            attachmentSize = file.length();
            if (file != null && file.exists()) {
                // A one-thread pool per upload; shutdown lets already submitted work finish but
                // accepts nothing new.
                ExecutorService executor = Executors.newFixedThreadPool(1);
                SocketUploader.create(this.activity, uploadListener,
                        executor).upload(file, "图片",
                        106, AppConfig.userId);
                executor.shutdown();
            }
        }
    }

    /**
     * Hides the row, forgets the attachment and its size, and cancels any upload in progress, so a
     * later send takes the text-only path.
     */
    public void clearAttachment() {
        uploadResultLayout.setVisibility(View.GONE);
        attachment = null;
        attachmentSize = 0;
        stopUpload();
    }

    /**
     * Exceptions from cancelling are printed and ignored, so clearing never fails.
     */
    public void stopUpload() {
        try{
            SocketUploader.cancel();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the record panel to its idle look: start prompt and microphone icon only.
     */
    void resetRecordView() {
        recordTipsView.setText(R.string.record_start);
        recordRepeatButton.setVisibility(View.GONE);
        recordDoneIcon.setVisibility(View.GONE);
        recordTimeView.setVisibility(View.GONE);
        recordChronometer.setVisibility(View.GONE);
        recordIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The microphone icon's background must be an AnimationDrawable or the cast fails. All
     * record-panel listeners are attached here, each holding this helper.
     */
    void initRecordViews() {
        recordLayout = (LinearLayout) activity.findViewById(R.id.reply_record_layout);
        recordIcon = (ImageView) activity.findViewById(R.id.phone_img_record);
        recordRepeatButton = (Button) activity.findViewById(R.id.id_record_repate);
        recordTipsView = (TextView) activity.findViewById(R.id.id_record_tips);
        recordDoneIcon = (ImageView) activity.findViewById(R.id.phone_img_record_over);
        recordTimeView = (TextView) activity.findViewById(R.id.phone_text_time);

        recordAnimation = (AnimationDrawable) recordIcon.getBackground();
        recordIcon.setOnTouchListener(recordTouchListener);
        recordChronometer = (Chronometer) activity.findViewById(R.id.id_record_time);
        recordChronometer.setOnChronometerTickListener(new ChronometerTickListener(
                SendReplyHelper.this));

        recordRepeatButton.setOnClickListener(new RecordCancelClickListener(
                SendReplyHelper.this));

        voiceToggleButton = (ImageButton) activity.findViewById(R.id.phone_ace_imgbt_reply_voice);
        voiceToggleButton.setOnClickListener(new VoiceToggleClickListener(
                SendReplyHelper.this));
        
        recordDoneIcon.setOnClickListener(new PlayRecordClickListener(
                SendReplyHelper.this));
     }

    /**
     * The first run comes 60,000 ms (one minute) after the start; the timeout cancels the timer,
     * so a held recording stops after about one minute.
     */
    public void startRecordTimer() {
        cancelRecordTimer();
        recordTimer = new Timer();
        recordTimer.schedule(new RecordTimerTask(SendReplyHelper.this),
                60000L, 60000L);
    }

    public void cancelRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    /**
     * Switches the panel to its after-recording look. The duration is shown in whole seconds,
     * truncated: 7,400 ms gives 7''.
     */
    void resetRecordPlayback() {
        recordAnimation.stop();
        recordIcon.setImageResource(R.drawable.messager_ico100_microphone);
        recordTipsView.setText(R.string.record_play);
        recordRepeatButton.setVisibility(View.VISIBLE);
        recordDoneIcon.setVisibility(View.VISIBLE);
        recordTimeView.setVisibility(View.VISIBLE);

        long seconds = AudioRecorder.getInstance(activity).getDuration() / 1000;
        recordTimeView.setText(seconds + "''");
        recordChronometer.setVisibility(View.GONE);
        recordIcon.setVisibility(View.GONE);
    }
}
