/*
 * Receives message service events as JSON for a base-class screen and turns the ones it handles
 * into UI feedback. Relation suggestions, session tips and offline notices are parsed into beans
 * and shown as toasts through runnables posted with runOnUiThread. An offline notice also clears
 * the offline cache first. New messages go to the open detail screen's listener if there is one,
 * otherwise to the activity's result listener. Account, error, notice and state updates are
 * ignored.
 */
package com.solrano.message.message;

import android.text.TextUtils;

import com.solrano.common.util.DebugLog;
import com.solrano.common.util.JsonParser;
import com.solrano.message.frame.service.bean.MessageOffline;
import com.solrano.message.frame.service.bean.MessageRelate;
import com.solrano.message.frame.service.bean.MessageTips;
import com.solrano.message.lexunframemessageback.bean.MessageBean;
import com.solrano.message.lexunframeservice.control.MessageEventListener;
import com.solrano.message.media.FileUtils;
import com.solrano.message.media.LogUtil;

class MessageCallback implements MessageEventListener {
    final MessageBaseActivity activity;

    MessageCallback(final MessageBaseActivity activity) {
        super();
    	this.activity = activity;
    }

    @Override
    public void onAccountUpdate(final String json) {
    }

    @Override
    public void onErrorReport(final String json) {
    }

    @Override
    public void onFriendUpdate(final String json) {
        //这是关系推荐
        try {
            if (!TextUtils.isEmpty(json)) {
                final MessageRelate relate = JsonParser.fromJson(json, MessageRelate.class);
                if (relate != null) {
                    // The toast is posted with runOnUiThread because views may only be touched on
                    // the UI thread.
                    activity.runOnUiThread(new RelateMessageRunnable(this,relate));
                }
            }
        } catch (Exception e) {
            DebugLog.logError(e);
        }
    }

    @Override
    public void onGroupMessage(final String json) {
    	try {
            if (!TextUtils.isEmpty(json)) {
            	final MessageOffline offline = JsonParser.fromJson(json, MessageOffline.class);
                if (offline != null) {
                	// Cleared before the toast, whose finish callback logs the user out.
                	FileUtils.clearOfflineCache(activity.getApplicationContext());
                	activity.runOnUiThread(new OfflineMessageTipRunnable(this,offline));
                }
            }
        } catch (Exception e) {
            DebugLog.logError(e);
        }
    }

    @Override
    public void onMessageReceived(final String json) {
        //这里触发新消息
        try {
            // Parsed without an empty check; any parse or dispatch failure lands in the catch
            // below and is only logged.
            final MessageBean message = JsonParser.fromJson(json, MessageBean.class);
            // The static detail-screen reference takes priority and receives the raw JSON, not the
            // parsed bean.
            if(MessageBaseActivity.detailActivity!=null){
        	MessageBaseActivity.detailActivity.messageEventListener.onMessageReceived(json);
            }else{
        	if (activity.resultListener != null) {
        	    activity.resultListener.onMessage(message); 
        	}            
              }
        } catch (Exception e) {
        	LogUtil.info("receive message***********" + e.toString());
        }
    }

    @Override
    public void onNoticeUpdate(final String json) {
    }

    @Override
    public void onSessionUpdate(final String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
            	final MessageTips tips = JsonParser.fromJson(json, MessageTips.class);
                if (tips != null) {
                	activity.runOnUiThread(new MessageTipRunnable(this,tips));
                }
            }
        } catch (Exception e) {
        	DebugLog.logError(e);
        }
    }

    @Override
    public void onStateUpdate(final String json) {
    }

    @Override
    public void onUnreadChanged(final int sessionId, final int unread, final String message) {
        // Only the message text is used; the session ID and unread count are ignored.
        activity.runOnUiThread(new StringMessageRunnable(this,message));
    }

}
