/*
 * Handles a write-reply result for SendReplyHelper. It dismisses progress and restores the send
 * button label. On a positive reply id it clears the editor and attachment, collapses the host
 * screen's extra panels, refreshes that screen, hides the record layout and shows a success toast.
 * A positive errortype shows the server's message instead.
 */
package com.solrano.fleamarket.util;

import android.content.Context;
import android.view.View;

import com.solrano.fleamarket.ReplyActivity;
import com.solrano.fleamarket.TradeDetailAct;
import com.solrano.fleamarket.task.WriteReplyCallback;
import com.solrano.sjgslib.pagebean.WriteRlyPageBean;

class ReplyWriteCallback implements WriteReplyCallback {


	final SendReplyHelper owner;
	ReplyWriteCallback(SendReplyHelper owner){
		this.owner = owner;
	}
	@Override
	public void onResult(WriteRlyPageBean bean) {
		ToastUtil.dismissProgress();
		owner.sendButton.setText("发表");
		if(bean!=null&&bean.rlyid>0){					
				// Exceptions from the screen-specific updates are caught here, so the record
				// layout reset and the success toast still run.
				try{
					owner.editText.setText("");	
					//清空附件
					owner.clearAttachment();;
					
					if(owner.activity instanceof TradeDetailAct){
						TradeDetailAct tda = (TradeDetailAct)owner.activity;
						tda.replyMoreLayout.setVisibility(View.GONE);
						tda.faceGrid.setVisibility(View.GONE);
						tda.loadRewards();
					}else if(owner.activity instanceof ReplyActivity){
						// The ReplyActivity panel is marked ready and its extras are hidden before
						// the activity refreshes.
						final ReplyPanel room = ((ReplyActivity)owner.activity).controller;
		            	room.moreLayout.setVisibility(View.GONE);
		            	room.picGrid.setVisibility(View.GONE);
		            	room.emptyView.setVisibility(View.GONE);	
		            	room.ready = true;
		            	room.markReady();
		            	((ReplyActivity)owner.activity).refresh();
					}
				}catch(Exception ex){
					
				}
				owner.recordLayout.setVisibility(View.GONE);
				owner.resetRecordView();
				
				ToastUtil.showToast((Context)owner.activity, "回复成功");
		}
		// This check runs independently of the success branch, so a bean with both a reply id and
		// an errortype shows both toasts.
		if(bean!=null&&bean.errortype>0){					
			
			ToastUtil.showToast((Context) owner.activity, bean.msg);
			
		}
	}

}
