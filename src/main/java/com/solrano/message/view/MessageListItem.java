/*
 * Renders one chat message as a vertical row from a MessageBean. bind must be called on every
 * reuse, because each call resets alignment, bubble background, status text and resend visibility.
 */
package com.solrano.message.view;

import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.message.lexunframemessageback.bean.MessageBean;

/**
 * 聊天中的一条消息：昵称、时间、内容（含表情图片的html）；自己发出的靠右，发送失败的可重发，点击对方的消息与其私聊
 */
public class MessageListItem extends LinearLayout {

	Context context;
	private TextView nickText;
	private TextView timeText;
	private TextView contentText;
	private TextView stateText;
	private View resendButton;
	private LinearLayout bubble;

	public MessageListItem(Context context) {
		this(context, null);
	}

	public MessageListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.solrano_pmsg_message_text, this, true);
		bubble = (LinearLayout) findViewById(R.id.message_item_bubble);
		nickText = (TextView) findViewById(R.id.message_item_nick);
		timeText = (TextView) findViewById(R.id.message_item_time);
		contentText = (TextView) findViewById(R.id.message_item_content);
		stateText = (TextView) findViewById(R.id.message_item_state);
		resendButton = findViewById(R.id.message_item_resend);
	}

	public void bind(MessageBean bean) {
		boolean mine = bean.issend == 1;
		bubble.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
		setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
		// An empty or missing nick falls back to the sender's id, for example "1234".
		nickText.setText(mine ? "我" : (bean.fromnick == null || bean.fromnick.length() == 0 ? String.valueOf(bean.fromuserid) : bean.fromnick));
		// kk is the 1-24 hour field, so midnight shows as 24.
		timeText.setText(DateFormat.format("MM-dd kk:mm", bean.sendtime));
		contentText.setText(Html.fromHtml(bean.content == null ? "" : bean.content, new MessageImageGetter(this), null));
		contentText.setBackgroundResource(mine ? R.drawable.solrano_pmsg_bubble_send : R.drawable.solrano_pmsg_bubble_recv);
		// State 2 means failed and offers a resend; state 0 means still sending. Every other
		// state, and all received messages, hide both views.
		if (mine && bean.state == 2) {
			stateText.setVisibility(View.VISIBLE);
			stateText.setText(R.string.message_send_failed);
			resendButton.setVisibility(View.VISIBLE);
			resendButton.setOnClickListener(new MessageForwardClickListener(this, bean));
		} else if (mine && bean.state == 0) {
			stateText.setVisibility(View.VISIBLE);
			stateText.setText(R.string.message_sending);
			resendButton.setVisibility(View.GONE);
		} else {
			stateText.setVisibility(View.GONE);
			resendButton.setVisibility(View.GONE);
		}
		contentText.setOnClickListener(new MessageItemClickListener(this, bean));
	}

	/**
	 * 表情等图片名对应的图片资源，没有时为-1
	 */
	int getImageResId(String source) {
		if (source == null) {
			return -1;
		}
		String name = source;
		// Keeps only the file name and drops the extension. For example, "face/smile_01.gif"
		// becomes "smile_01". A name starting with a dot keeps its full name, and "a.b.png"
		// becomes "a".
		int slash = name.lastIndexOf('/');
		if (slash >= 0) {
			name = name.substring(slash + 1);
		}
		int dot = name.indexOf('.');
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		int id = getResources().getIdentifier(name, "drawable", context.getPackageName());
		// getIdentifier returns 0 when no drawable has that name.
		return id == 0 ? -1 : id;
	}
}
