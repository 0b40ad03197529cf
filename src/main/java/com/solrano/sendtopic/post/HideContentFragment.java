/*
 * Variant of the post editor with an extra hidden-content field and its own layout. It adds that
 * field to validation and restores it when postType is 6. Its hidePicLayout hides the keyboard
 * button and the resource row instead of the picture row.
 */
package com.solrano.sendtopic.post;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;
import com.solrano.sendtopic.PostStringRes;
import com.solrano.sendtopic.view.ToastUtil;

public class HideContentFragment extends CompositeFragment {

	EditText hideContentEdit;
	
	@Override
	public void initViews() {
		
		// Found before super.initViews, which calls the overridden hidePicLayout after keyboardBtn
		// has been found.
		hideContentEdit = (EditText) rootView.findViewById(IdIds.ace_post_edit_add_point_id);
		
		super.initViews();
	}
	
	@Override
	public boolean validate(boolean isSend) {
		// The base call fills the title, body and attachments even when the check below later
		// fails.
		super.validate(isSend);
		article.topicBean.hideContent = hideContentEdit.getText().toString().trim();
		if (isSend) {
			try {
				// Hidden content is required only when sending, and it must be 1 to 4000
				// characters after trimming.
				if(article.topicBean.hideContent.length()<=0){
					ToastUtil.showToast(activity, PostStringRes.len_hidecontent_no);
					return false;
				}else if(article.topicBean.hideContent.length()> 4000){
					ToastUtil.showToast(activity, PostStringRes.len_content_4k);
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(activity, "请输入帖子内容");
				return false;
			}
		}
		return true;
	}	
	
	@Override
	public void hidePicLayout() {
		keyboardBtn.setVisibility(View.GONE);
		// Zero makes hideLayout fall back to the resource row.
		hideLayout(0);
	}
	
	 @Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			rootView = inflater.inflate(LayoutIds.ace_post_hide_g11, container, false);
			return rootView;
		}
	 
	@Override
	public void loadData() {
		super.loadData();
		if(postType == 6) {
			hideContentEdit.setText(""+article.topicBean.hideContent);
		}
	}

}
