package com.solrano.message.lexunframemessageback.bean;

import java.util.List;

/**
 * Chat room list result; roomlist stays null until set.
 */
public class ChatroomListJsonBean extends BaseJsonBean {
	private static final long serialVersionUID = 1L;
	public List<ChatroomBean> roomlist;
}
