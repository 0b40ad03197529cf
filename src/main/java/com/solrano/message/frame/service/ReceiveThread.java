/*
 * Reads newline-delimited JSON lines from the service's socket until receiveStopped is set, and
 * waits on its own monitor while the network state is -1 or the socket is not connected. Each line
 * resets the service's timers and is handled by its cmd: feedback removes the matching pkid from
 * the queue database, requestshake sends a handshake, and any other command is stored and
 * acknowledged. A read failure or end of stream clears the socket session, closes the stream and
 * returns to the outer checks. The waits have no timeout, so the thread resumes only when it is
 * notified or interrupted.
 */
package com.solrano.message.frame.service;

import android.util.Log;

import com.solrano.common.util.DebugLog;
import com.solrano.common.util.JsonParser;
import com.solrano.message.frame.service.bean.SocketMessage;
import com.solrano.message.frame.service.dao.QueueDao;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ReceiveThread extends Thread{
	
	final CSolranoCommService service;
	
	public ReceiveThread(CSolranoCommService service){
		this.service = service;
	}

	@Override
	public void run() {
			while(!this.service.receiveStopped){
			try {
				// There are three separate reasons to wait: the network is down,
				// isSocketConnected() is false, or the socketConnected flag is false. An
				// interrupted wait is swallowed and the loop checks again.
				if(this.service.networkState == -1){
					Log.d("RecevieThread", "网络不可用，RecevieThread休眠");
					TraceLog.write("RecevieThread:网络不可用，RecevieThread休眠");
					synchronized (this) {
						try {
							wait();
						} catch (InterruptedException e) {
						}
					}
				}else if(!this.service.isSocketConnected()){
					Log.d("RecevieThread", "没有连接上服务器，RecevieThread休眠");
					TraceLog.write("RecevieThread:没有连接上服务器，RecevieThread休眠");
					synchronized (this) {
						try {
							wait();
						} catch (InterruptedException e) {
						}
					}
				}else if(!this.service.socketConnected){
					Log.d("RecevieThread", "没有连接上服务器，RecevieThread休眠 isSocketConnected");
					TraceLog.write("RecevieThread:没有连接上服务器，RecevieThread休眠 isSocketConnected");
					synchronized (this) {
						try {
							wait();
						} catch (InterruptedException e) {
						}
					}
				}else{
					Thread.sleep(100);
					// serverHost is stamped with "recevie:" and the current time each time a read
					// session starts.
					this.service.serverHost = "recevie:" + service.getCurrentTime();
					if (this.service.socket != null ) {
						BufferedReader br = null;
						InputStream is = null;
						this.service.pushState = 0;
						try{
							is = this.service.socket.getInputStream();
							br = new BufferedReader(new InputStreamReader(is));
							String str;
							while(!this.service.receiveStopped){
								try{
									str = br.readLine();
									Log.d("lx", "00收到消息："+str);
									// A null line means the stream has ended; it falls through to
									// the break below, just as the caught exceptions do.
									if(str != null){
										//收到数据，清零
										this.service.lastMessageTime = 0L;
										CSolranoCommService.startTimeMillis = System.currentTimeMillis();
						        		TraceLog.write("RecevieThread:到消息："+str);
										//解析json字符串，获取消息类型
										if(str.length() >= 5 || !str.contains("b")){
											// Reached only for lines of five or more characters,
											// or shorter lines with no "b"; a short line
											// containing "b" skips parsing but has still reset the
											// timers above.
											SocketMessage socketMessage = JsonParser.parse(str, SocketMessage.class);
											if(socketMessage != null){
												String cmd = socketMessage.cmd.toLowerCase();
												if("feedback".equals(cmd)){
													//如果收到的是消息反馈，则处理反馈
													QueueDao queueDao = new QueueDao(this.service.context);
													// The feedback's pkid selects the entry to remove,
													// and no acknowledgement is sent back for a
													// feedback.
													queueDao.remove(socketMessage.pkid);
												}else if("requestshake".equals(cmd)){
													this.service.sendHandshake();
												}else{
													//将消息放入消息池
													this.service.messageStore.addReceived(str);
													//进行消息反馈
													this.service.sendFeedback(socketMessage);
												}
											}
										}
										// Continues to the next line; only a null line or an
										// exception reaches the break.
										continue;
									}
								}catch(IOException e){
									// Clearing socketConnected sends the outer loop into one of
									// its waits on its next pass.
									this.service.socketConnected = false;
									TraceLog.write("RecevieThread:接收数据错误，isSocketConnected = false"+e.toString());
									DebugLog.logException(e);
									ErrorLog.write("RecevieThread error1:"+e.toString());
								}catch (Exception e) {
									this.service.socketConnected = false;
									DebugLog.logException(e);
								}
								//读到流末尾或出错，退出读取循环
								break;
							}
						}catch(Exception e){
							// A failure to open the reader waits right here, inside the catch, so
							// the finally closes the stream only after the thread wakes.
							this.service.socketConnected = false;
							TraceLog.write("RecevieThread:从服务器接收消息错误，RecevieThread休眠 ，等待重连后再启动本线程 isSocketConnected = false"+e.toString());
							DebugLog.logException(e);
							Log.d("plusthread", "RecevieThread111 set isSocketConnected = false;"+e.toString()+"{}}|||"+e.getMessage());
							ErrorLog.write("RecevieThread error1:"+e.toString());
							Log.d("RecevieThread", "从服务器接收消息错误，RecevieThread休眠 ，等待重连后再启动本线程");
							synchronized (this) {
								try {
									wait();
								} catch (InterruptedException e1) {
								}
							}
						}finally{
							// Closing a socket's input stream also closes the socket, so every
							// read session that ends here leaves the socket closed.
							try{
								if(is != null){
									is.close();
								}
							}catch(IOException e){
								DebugLog.logException(e);
							}catch(Exception e){
								DebugLog.logException(e);
							}
						}
					}
				}
			} catch (InterruptedException e) {
				this.service.socketConnected = false;
				TraceLog.write("RecevieThread:InterruptedException从服务器接收消息错误，RecevieThread休眠 ，等待重连后再启动本线程 isSocketConnected = false"+e.toString());
				DebugLog.logException(e);
				ErrorLog.write("RecevieThread error2:"+e.toString());
			} catch (Exception e) {
				DebugLog.logException(e);
			}
		}
	}

}
