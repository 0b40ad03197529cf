/*
 * Binds the TopicAttachmentBean list of a resource post and edits those beans in place. The title
 * box writes back into its bean, and choosing a file goes to SelResActivity through the fragment
 * so the result returns to AttachmentFragment. Deleting removes the bean from the list passed in
 * and then tells the handler.
 */
package com.solrano.sendtopic.adapter;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.sendtopic.DrawableIds;
import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;
import com.solrano.sendtopic.SelResActivity;
import com.solrano.sendtopic.file.FileUtils;
import com.solrano.sendtopic.loader.ImageLoader;
import com.solrano.sendtopic.post.AttachmentFragment;
import com.solrano.sjgslib.bean.TopicAttachmentBean;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * 资源帖的附件行：标题输入框，"选择文件"打开 SelResActivity（"id" 为行号，请求码 6），删除后给 handler 发代码 7。
 */
public class AttachmentAdapter extends BaseAdapter {
	final FragmentActivity activity;
	final List<TopicAttachmentBean> attachments;
	final Handler handler;
	final Executor executor;
	final AttachmentFragment fragment;
	final LayoutInflater inflater;

	public AttachmentAdapter(FragmentActivity activity, List<TopicAttachmentBean> attachments, Handler handler,
			Executor executor, AttachmentFragment fragment) {
		this.activity = activity;
		this.attachments = attachments;
		this.handler = handler;
		this.executor = executor;
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return attachments.size();
	}

	@Override
	public Object getItem(int position) {
		return attachments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so each EditText carries exactly one TextWatcher,
		// bound to this position's bean.
		View row = inflater.inflate(LayoutIds.post_attachment_item, parent, false);
		final EditText title = (EditText) row.findViewById(IdIds.att_item_title);
		ImageView icon = (ImageView) row.findViewById(IdIds.att_item_icon);
		TextView name = (TextView) row.findViewById(IdIds.att_item_name);
		TextView size = (TextView) row.findViewById(IdIds.att_item_size);
		Button choose = (Button) row.findViewById(IdIds.att_item_choose);
		ImageButton delete = (ImageButton) row.findViewById(IdIds.att_item_delete);

		final TopicAttachmentBean bean = attachments.get(position);
		// A null title shows as an empty box rather than the text "null".
		title.setText(bean.title == null ? "" : bean.title);
		title.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// The title is stored trimmed on every edit, so the bean never gets leading or
				// trailing spaces even though the box still shows them.
				bean.title = s.toString().trim();
			}
		});
		// A null or empty localurl means no file is chosen yet, so the row shows the placeholder
		// icon and an empty size.
		if (TextUtils.isEmpty(bean.localurl)) {
			icon.setImageResource(DrawableIds.format_ico128_other_img);
			name.setText("未选择文件");
			size.setText("");
			choose.setText("选择文件");
		} else {
			name.setText(FileUtils.getFileName(bean.localurl));
			// Formatter turns the byte count into a locale-aware size, so 2048 bytes shows as
			// roughly 2 KB.
			size.setText(Formatter.formatFileSize(activity, bean.filesize));
			choose.setText("更换");
			ImageLoader.display(activity, null, null, icon, null, bean.localurl, bean.localurl, position);
		}
		choose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(activity, SelResActivity.class);
				// The row index travels as the "id" extra, so the result for request code 6 can be
				// matched back to this attachment.
				i.putExtra("id", position);
				// Starting through the fragment, not the activity, sends the result to the
				// fragment's onActivityResult.
				fragment.startActivityForResult(i, 6);
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// position was captured when the row was bound; the guard skips the remove if the
				// list has since shrunk to that size or below, which would otherwise throw.
				if (position < attachments.size()) {
					attachments.remove(position);
					// Code 7 is sent only after the list has already changed, so the owner
					// refreshes against the new contents.
					handler.sendEmptyMessage(7);
				}
			}
		});
		return row;
	}
}
