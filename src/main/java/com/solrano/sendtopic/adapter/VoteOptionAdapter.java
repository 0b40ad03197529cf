/*
 * Adapter for a poll's option list that edits a list of strings owned by the caller in place.
 * Every bind inflates a fresh row, fills in its number and text, and attaches a watcher that
 * writes edits back to that position's slot. The list therefore holds what the user typed. The
 * delete button removes an option and refreshes the list, and never lets the list drop below two
 * options.
 */
package com.solrano.sendtopic.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrano.sendtopic.IdIds;
import com.solrano.sendtopic.LayoutIds;

import java.util.List;

/**
 * 投票选项列表：每行一个输入框（tag 为位置），输入时写回选项列表；多于两项时可删除一项。
 * 行的结构为 LinearLayout > LinearLayout > [序号, 删除, 输入框]。
 */
public class VoteOptionAdapter extends BaseAdapter {
	final Activity activity;
	final List<String> options;
	final LayoutInflater inflater;

	public VoteOptionAdapter(Activity activity, List<String> options) {
		this.activity = activity;
		this.options = options;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row each time keeps watchers from piling up on a reused EditText, where they
		// would write one row's text into other positions.
		View row = inflater.inflate(LayoutIds.vote_option_item, parent, false);
		TextView num = (TextView) row.findViewById(IdIds.vote_option_num);
		ImageButton delete = (ImageButton) row.findViewById(IdIds.vote_option_delete);
		EditText edit = (EditText) row.findViewById(IdIds.vote_option_edit);
		num.setText((position + 1) + ".");
		edit.setTag(position);
		// The text is set before the watcher is added, so filling the row does not echo back into
		// the list.
		edit.setText(options.get(position));
		edit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// Guards a watcher on a row left over from before a deletion, whose position may
				// now be past the end of the list.
				if (position < options.size()) {
					options.set(position, s.toString());
				}
			}
		});
		// INVISIBLE rather than GONE keeps the row layout the same whether or not delete shows.
		delete.setVisibility(options.size() > 2 ? View.VISIBLE : View.INVISIBLE);
		delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Checked again on click because the list may have shrunk since this row was
				// bound. With three options, removing one leaves two, and the next bind hides
				// every delete button.
				if (position < options.size() && options.size() > 2) {
					options.remove(position);
					notifyDataSetChanged();
				}
			}
		});
		return row;
	}
}
