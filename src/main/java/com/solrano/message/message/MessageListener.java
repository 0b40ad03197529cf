package com.solrano.message.message;

import com.solrano.message.lexunframemessageback.bean.MessageBean;

/**
 * <pre>
 * <b>描述：</b>消息监听接口
 */
public interface MessageListener {
    /**
     * 收到消息时回调
     * @param message 消息内容
     */
    void onMessage(final MessageBean message);
}
