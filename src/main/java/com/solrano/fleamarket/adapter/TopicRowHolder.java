package com.solrano.fleamarket.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 控件容器，用于存放主题行的控件对象，避免重复实例化
 * 每一个主题行都有相同的控件对象
 *
 */
class TopicRowHolder {
	/**
	 * One holder per row view, so each row's child views are looked up once and reused. All view
	 * fields start null until assigned.
	 */
	final MyTopicAdapter owner;

	TopicRowHolder(MyTopicAdapter owner) {
		this.owner = owner;
	}

	/** 用户的登录状态区域 */
	View headerView;
	/** 左侧的用户头像区域 */
	ImageView avatarView;
	/** 主题的内容区域 */
	View contentView;
	/** 主题标题 */
	TextView titleView;
	/** 其他的扩展附属信息区域 */
	View extraView;
	/** 主题图片 */
	ImageView imageView;
	/** 回复区域 */
	View replyView;
	/** 主题的统计显示 */
	TextView countView;
	/** 底部区域 */
	View bottomView;
	/** 更多菜单按钮 */
	ImageButton moreButton;
	/** 发布时间 */
	TextView timeView;
	/** 消息提示徽章（表示有新的消息回复） */
	View badgeView;
	/** 分割线 */
	View dividerView;
}
