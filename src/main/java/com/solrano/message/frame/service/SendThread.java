/*
 * Takes strings from the service's message queue and writes each one plus CRLF to the socket,
 * waiting on its own monitor while disconnected or while the queue is empty. Messages without
 * "feedback" update lastMessageTime and wake the check thread. Those longer than 10 characters are
 * also added to the queue database and the store's sent list. A write failure clears
 * socketConnected, may record the message as failed and sets the network state to -1. The waits
 * have no timeout, so the thread resumes only on notify or interrupt.
 */
package com.solrano.message.frame.service;

import android.util.Log;

import com.solrano.common.util.DebugLog;
import com.solrano.message.frame.service.dao.QueueDao;

import java.io.BufferedWriter;
import java.io.OutputStreamWriter;
import java.util.Queue;

public class SendThread extends Thread {
	
	final CSolranoCommService service;
	
	public SendThread(CSolranoCommService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		while(!this.service.sendStopped){
			String message = "";
			try {
				// With no network the pending queue is flushed before the wait; both disconnected
				// branches call notifyPlusThread before they sleep.
				if(!this.service.isSocketConnected() || this.service.networkState == -1){
					Log.d("SendThread", "没有连接上服务器，SendThread休眠 ");
					
					if(this.service.networkState == -1){
						this.service.flushMessageQueue();
					}
					TraceLog.write("SendThread:没有连接上服务器，SendThread休眠");
					this.service.notifyPlusThread();
					synchronized (this) {
						try {
							wait();
						} catch (InterruptedException e) {
						}
						continue;
					}
				}else if(!this.service.socketConnected){
					// Gives the connection 3 s to come back; after waking, this branch has no
					// continue and falls through to the queue check.
					Thread.sleep(3000);
					if(!this.service.socketConnected){
						this.service.flushMessageQueue();
					}
					Log.d("SendThread", "没有连接上服务器，SendThread休眠2 ");
					TraceLog.write("SendThread:没有连接上服务器，SendThread休眠2");
					this.service.notifyPlusThread();
					synchronized (this) {
						try {
							wait();
						} catch (InterruptedException e) {
						}
					}
				}
				if(this.service.messageQueue == null){
					continue;
				}
				Queue<String> messageList = this.service.messageQueue.messages;
				// An empty queue waits for a notify instead of polling, so poll below does not
				// return null here.
				if(messageList.isEmpty()){
					Log.d("SendThread", "没有要发送的消息，SendThread休眠 ");
					synchronized (this) {
						try {
							wait();
						} catch (InterruptedException e) {
						}
						continue;
					}
				}
				try {
					//数据发送，应该保证socket连接
					message = messageList.poll();
					ErrorLog.write("SendThread aa:"+message);
					OutputStreamWriter osw = new OutputStreamWriter(this.service.socket.getOutputStream());
					BufferedWriter bw = new BufferedWriter(osw);
					bw.write(message + "\r\n");
					bw.flush();
					TraceLog.write("SendThread:发送消息:"+message);
					CSolranoCommService.startTimeMillis = System.currentTimeMillis();
					// The test is for the quoted text "feedback" anywhere in the message, so any
					// message that contains it is treated as a feedback.
					if(!message.contains("\"feedback\"")){
						this.service.lastMessageTime = System.currentTimeMillis();
					//无论发送什么消息，只要有发送消息，都激活心跳包守护线程，除了消息反馈
						this.service.notifyCheckThread();
					}
					//将消息放入消息控制池
					if(message.length() > 10 && !message.contains("\"feedback\"")){
						// Example: a 10-character message is sent but not stored; one of 11
						// characters or more is stored.
						QueueDao queue = new QueueDao(this.service.context);
						queue.add(message);
						this.service.messageStore.addSent(message);
						this.service.hasQueuedMessages = true;
					}
					ErrorLog.write("SendThread:"+message);
					Log.d("lx", "发送消息："+message) ;
				}catch (Exception e) {
					this.service.socketConnected = false;
					TraceLog.write("SendThread:发送数据错误001:"+e.toString() + " set isSocketConnected = false ");
					ErrorLog.write("SendThread error1:"+e.toString());
					DebugLog.logException(e);
					// A failed message is recorded only under the same length and feedback rule
					// used for storing.
					if(message.length() > 10 && !message.contains("\"feedback\"")){
						this.service.messageStore.addFailed(message);
					}
					//同步设置网络状态
				 	this.service.setNetworkState(-1);
				}
			} catch (Exception e) {
				// This path records the message as failed even when it is empty or a feedback,
				// then waits for a notify.
				TraceLog.write("SendThread:发送数据过程中发生异常:"+e.toString()+",SendThread休眠 ,等待重新连接后再启动 isSocketConnected = false");
				this.service.socketConnected = false;
				ErrorLog.write("SendThread error2:"+e.toString());
				this.service.messageStore.addFailed(message);
				Log.d("SendThread", "发送数据过程中发生异常:"+e.toString()+",SendThread休眠 ,等待重新连接后再启动");
				synchronized (this) {
					try {
						wait();
					} catch (InterruptedException e1) {
					}
					continue;
				}
			}
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		}
	}
	
}
