/*
 * Renders each floor, a list of RlyBean replies, as one list row. The floor's last entry is the
 * header reply, with its avatar, name, floor number, score and body. Up to four earlier entries
 * are previewed in fixed slots, and a "more" row expands the whole floor through fillFloorTree.
 * Setters supply all state before the list draws: setFloors must run first because it obtains the
 * inflater, and setTopic must be set because getView and the listeners read topic fields. Row
 * clicks go to the listener interfaces; the blacklist button runs a BasePageTask.
 */
package com.solrano.fleamarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.task.BasePageListener;
import com.solrano.fleamarket.task.BasePageTask;
import com.solrano.fleamarket.util.ImageOptions;
import com.solrano.fleamarket.util.RichContentBuilder;
import com.solrano.fleamarket.util.ToastUtil;
import com.solrano.fleamarket.view.ReplyFloor;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.bean.RlyBean;
import com.solrano.sjgslib.bean.RlyFloorBean;
import com.solrano.sjgslib.bean.TopicBean;
import com.solrano.sjgslib.pagebean.BasePageBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class ReplyAdapter extends BaseAdapter {
	private Activity activity;
	private List<RlyFloorBean> floors;
	private LayoutInflater inflater;
	private ExecutorService executor;
	private boolean replyEnabled;
	private boolean showReplyButton;
	/**
	 * 1 numbers floors downward from topFloor by position; any other value numbers them upward
	 * from 1.
	 */
	private int floorOrder = 1;
	/**
	 * Floor number for position 0 in descending order, and for every reply whose ip matches the
	 * fixed address in getView.
	 */
	private int topFloor;
	private int pageIndex;
	private int pageSize;
	/**
	 * Read once at construction, so a later login or logout does not change it for this adapter.
	 */
	private boolean isLoggedIn;
	/**
	 * Reply id that gets the best-answer icon; a value of 0 or less marks no reply.
	 */
	private int bestAnswerId;
	/**
	 * Depth from the last rendered entry at which fillFloorTree stops nesting and starts stacking
	 * older entries flat.
	 */
	final int previewLimit=2;
	TopicBean topic;
	TopicReplyListener topicReplyListener;
	ReplyListener replyListener;
	UserActionListener userActionListener;

	public ReplyAdapter(Activity activity, ExecutorService executor) {
		super();
		this.activity = activity;
		this.executor = executor;
		replyEnabled = false;
		showReplyButton = true;
		isLoggedIn = AppConfig.userId > 0;
	}

	/**
	 * Expands a collapsed floor: it renders the whole floor as a nested tree, then swaps the
	 * preview slots for that tree.
	 */
	class MoreRepliesClickListener implements OnClickListener {
		private final LinearLayout floorsLayout;
		private final List floors;
		private final LinearLayout collapsedLayout;

		MoreRepliesClickListener(List floor, LinearLayout floorsLayout,
				LinearLayout collapsedLayout) {
			super();
			this.floors = floor;
			this.floorsLayout = floorsLayout;
			this.collapsedLayout = collapsedLayout;
		}

		@Override
		public void onClick(View v) {
			// An empty floor, no target layout or a topic id of 0 or less gets a toast instead of
			// an expansion.
			if (floors == null || floors.size() <= 0 || floorsLayout == null
					|| topic.topicid <= 0) {
				ToastUtil.showToast(activity, "暂时无法获取更多的回复");
				return;
			}
			// The tree is built before the visibility swap, so a failure leaves the collapsed
			// preview showing.
			try {
				fillFloorTree(floors, floors.size(), floorsLayout);
				collapsedLayout.setVisibility(View.GONE);
				floorsLayout.setVisibility(View.VISIBLE);
			} catch (Error | Exception e) {
				ToastUtil.showToast(activity, "暂时无法获取更多的回复");
			}
		}

	}

	/**
	 * getView passes the row's body view as floorLayout and the preview container as
	 * collapsedLayout. Each call replaces the row's listener, so a recycled row expands the floor
	 * it is bound to now.
	 */
	public ViewGroup bindMoreButton(LinearLayout convertView,
			List<RlyBean> floors, LinearLayout floorLayout,
			LinearLayout collapsedLayout) {
		Log.e("hideFloorLayout  btn ", "hideFloorLayout  cilck================1");
		convertView.setClickable(true);
		convertView.setOnClickListener(new MoreRepliesClickListener(floors,
				floorLayout, collapsedLayout));
		return convertView;
	}

	public void setBestAnswerId(int tRid) {
		this.bestAnswerId = tRid;
	}

	public void setPaging(int pageIndex, int pageSize) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	public void setTopicReplyListener(TopicReplyListener topicReplyListener) {
		this.topicReplyListener = topicReplyListener;
	}

	public void setReplyListener(ReplyListener replyListener) {
		this.replyListener = replyListener;
	}

	public void setUserActionListener(UserActionListener userActionListener) {
		this.userActionListener = userActionListener;
	}

	/**
	 * Does nothing before setFloors. pos must be between 0 and size, or List.add throws. The
	 * adapter does not call notifyDataSetChanged here.
	 */
	public void insertFloor(RlyFloorBean floor, int pos) {
		if (floors != null) {
			floors.add(pos, floor);
		}
	}

	public void setTopic(TopicBean topic) {
		this.topic = topic;
	}

	/**
	 * Keeps the caller's list object itself, so insertFloor changes that list too.
	 */
	public void setFloors(List<RlyFloorBean> floors) {
		this.floors = floors;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Renders entries 0 to discardLimit-2, which for a full floor is every entry but the header
	 * reply. Each entry is wrapped around the one before it, and the outermost view goes first in
	 * flavorLayout. With discardLimit 6 the result is view4 containing view3, view3 containing
	 * view2, and view2 containing one flat group of view0 and view1. With discardLimit 1 or less
	 * nothing is added.
	 */
	public void fillFloorTree(List<RlyBean> subs, int discardLimit,
			LinearLayout flavorLayout) {

		FloorContentAdapter adapter = new FloorContentAdapter(activity,
				executor);
		adapter.setReplies(subs);
		ViewGroup floorParent = null, floorLayout = null;
		// Last index to render. For example, discardLimit 6 gives discard 4 and renders indexes 0
		// to 4.
		int discard = discardLimit - 2;
		LinearLayout floorGroup = null;

		for (int index = 0; index <= discard; index++) {
			// FloorContentAdapter builds each entry's view; the cast lets that view hold the older
			// entries as children.
			ViewGroup floorView = (ViewGroup) adapter.getView(index, null, null);
			if (floorView == null)
				continue;
			// depth 0 is the newest rendered entry, which becomes the outermost view.
			int depth = discard - index;
			boolean hierarchy = depth >= previewLimit;
			// The flat group is created once, at the oldest entry, and collects every entry with
			// depth above previewLimit.
			if (hierarchy && null == floorGroup) {
				floorGroup = new LinearLayout(activity);
				floorGroup.setOrientation(LinearLayout.VERTICAL);
				floorGroup.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			// Every view except the outermost gets a 2dp margin, so each nested level sits
			// slightly inside its parent.
			if (index != discard) {
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				int mlRight = (int) CommonUtils.dipToPx(activity, 2);
				lp.setMargins(mlRight, mlRight, mlRight, mlRight);
				floorView.setLayoutParams(lp);
			}
			
			// At depth previewLimit the flat group becomes the child to nest. The entry at that
			// depth wraps the group instead of joining it.
			if(hierarchy && depth == previewLimit) {
				floorLayout = floorGroup;
			}
			
			// Entries deeper than previewLimit are appended to the group in order. floorLayout
			// keeps its earlier value, which is null until the group is wrapped.
			if(hierarchy && depth != previewLimit) {
				floorGroup.addView(floorView, floorGroup.getChildCount());
				floorView = floorLayout;
			} else {
				// The previous level (an older entry or the flat group) goes at index 0, above any
				// children this entry's own view already has.
				if(floorLayout != null) {
					floorView.addView(floorLayout, 0);
				}
				floorParent = floorView;
			}
			System.out.println("最高楼层 : " + index);
			// The current view becomes the child that the next, newer entry wraps.
			floorLayout = floorView;
		}
		// flavorLayout's layout params are replaced with MATCH_PARENT width and a 5dp left and top
		// margin.
		if (floorParent != null && flavorLayout != null) {
			flavorLayout.addView(floorParent, 0);
			int right = (int) CommonUtils.dipToPx(activity, 5);
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			lp.setMargins(right, right, 0, 0);
			flavorLayout.setLayoutParams(lp);
		}
	}

	public void setShowReplyButton(boolean showReplyButton) {
		this.showReplyButton = showReplyButton;
	}

	public void setReplyEnabled(boolean replyEnabled) {
		this.replyEnabled = replyEnabled;
	}

	public void setFloorOrder(int order) {
		floorOrder = order;
	}

	public void setTopFloor(int topFloor) {
		this.topFloor = topFloor;
	}

	public RlyFloorBean getFloor(int position) {
		return floors.get(position);
	}

	@Override
	public int getCount() {
		// Returns 0 until setFloors supplies a non-null list.
		return null == floors ? 0 : floors.size();
	}

	@Override
	public Object getItem(int position) {
		return getFloor(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when insertFloor adds a floor before them.
		return position;
	}

	/**
	 * Cached view lookups for one row, stored as the row's tag so a recycled view skips
	 * findViewById.
	 */
	public class ReplyViewHolder {
		ImageView avatar;
		TextView nicknameText;
		TextView timeText;
		TextView floorText;
		TextView scoreText;
		TextView userIdText;
		ReplyFloor contentView;
		View replyButton;
		View scoreButton;
		TextView rankText;
		View picLayout;
		ImageView picOne;
		ImageView picTwo;
		ImageView picThree;
		Button blackListButton;

		/**
		 * Four holders, one for each of the four preview slots in the row layout.
		 */
		ReplyFloorHolder[] floorHolders;
		LinearLayout floorsLayout;
		LinearLayout moreLayout;

		ReplyViewHolder() {
			floorHolders = new ReplyFloorHolder[4];
		}
	};
	/**
	 * One preview slot. floorLayout is the outer container whose visibility is toggled; floorView
	 * is the inner view in which the nickname, id and content views are found.
	 */
	class ReplyFloorHolder {
		LinearLayout floorLayout;
		LinearLayout floorView;
		LinearLayout contentLayout;
		TextView nicknameText;
		TextView idText;

		

		/**
		 * Must run after floorView is assigned; if floorView is null, the three fields stay null.
		 */
		public void bindViews() {
			if (floorView != null) {
				nicknameText = (TextView) floorView
						.findViewById(R.id.reply_floor_nickname);
				idText = (TextView) floorView.findViewById(R.id.reply_floor_id);
				contentLayout = (LinearLayout) floorView
						.findViewById(R.id.reply_floor_content);
			}

		}

		/**
		 * Any exception, such as one from a text view that was never found, is printed and
		 * swallowed, so one bad slot does not stop the row.
		 */
		public void bindFloor(String nickName, String content, final int index) {
			try {
				nicknameText.setText(nickName);
				idText.setText(index + "");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * GONE, not INVISIBLE, so hidden slots take up no space in the row.
		 */
		public void setFloorVisible(boolean visible) {
			if (floorLayout != null) {
				if (visible) {
					floorLayout.setVisibility(View.VISIBLE);
				} else {
					floorLayout.setVisibility(View.GONE);
				}
			}
		}

		/**
		 * Clears the content built for this slot on an earlier bind before the recycled row is
		 * reused.
		 */
		public void clearContent() {
			if (contentLayout != null) {
				contentLayout.removeAllViews();
			}
		}

	}
	/**
	 * The reply is captured at bind time, so a click acts on the reply the row showed when it was
	 * bound.
	 */
	class ReplyClickListener implements OnClickListener {
		private final RlyBean reply;

		ReplyClickListener(RlyBean reply) {
			this.reply = reply;
		}

		@Override
		public void onClick(View v) {
			replyListener.onReplyClick(this.reply.rid);
		}
	}

	class ReplyTopicClickListener implements OnClickListener {
		private final RlyBean reply;

		ReplyTopicClickListener(RlyBean reply) {
			this.reply = reply;
		}

		@Override
		public void onClick(View v) {
			topicReplyListener.onTopicReplyClick(this.reply.topicid,
					this.reply.rid);
		}
	}

	class UserHeadClickListener implements OnClickListener {
		private final RlyBean reply;

		UserHeadClickListener(RlyBean reply) {
			this.reply = reply;
		}

		@Override
		public void onClick(View v) {
			String username = this.reply.nick;
			String headimg = this.reply.headimg;
			int userId = this.reply.userid;
			userActionListener.onUserClick(userId, username, headimg);
		}

	}

	class UserNameClickListener implements OnClickListener {
		private final RlyBean reply;

		UserNameClickListener(RlyBean reply) {
			this.reply = reply;
		}

		@Override
		public void onClick(View v) {
			String username = this.reply.nick;
			String headimg = this.reply.headimg;
			int userId = this.reply.userid;
			userActionListener.onUserClick(userId, username, headimg);
		}

	}

	class UserIdClickListener implements OnClickListener {
		private final RlyBean reply;

		UserIdClickListener(RlyBean reply) {
			this.reply = reply;
		}

		@Override
		public void onClick(View v) {
			String username = this.reply.nick;
			String headimg = this.reply.headimg;
			int userId = this.reply.userid;
			userActionListener.onUserClick(userId, username, headimg);
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup pt) {
		ReplyViewHolder h = null;
		// Inflation and lookups happen only for a new row; recycled rows take the holder back from
		// the tag.
		if (null == convertView) {
			h = new ReplyViewHolder();
			convertView = inflater.inflate(
					R.layout.phone_ace_comment_item_reply, null);
			h.avatar = (ImageView) convertView
					.findViewById(R.id.ace_post_img_head_id);
			h.nicknameText = (TextView) convertView
					.findViewById(R.id.ace_post_text_nickname_id);
			h.replyButton = convertView
					.findViewById(R.id.phone_ace_btn_reply_id);
			h.scoreButton = convertView
					.findViewById(R.id.phone_ace_btn_score_id);
			h.scoreText = (TextView) convertView
					.findViewById(R.id.ace_comment_text_score_id);
			h.timeText = (TextView) convertView
					.findViewById(R.id.ace_pose_comment_time_id);
			h.floorText = (TextView) convertView
					.findViewById(R.id.ace_pose_comment_floor_id);
			h.contentView = (ReplyFloor) convertView
					.findViewById(R.id.solrano_text_comment_content_id);
			h.userIdText = (TextView) convertView
					.findViewById(R.id.flea_market_use_id);
			h.rankText = (TextView) convertView
					.findViewById(R.id.ace_comment_text_duan_id);
			h.picLayout = (View) convertView
					.findViewById(R.id.ace_post_layou_pic_id);
			h.picOne = (ImageView) convertView
					.findViewById(R.id.ace_post_shown_pic);
			h.picTwo = (ImageView) convertView
					.findViewById(R.id.ace_post_shown_pic_two);
			h.picThree = (ImageView) convertView
					.findViewById(R.id.ace_post_shown_pic_three);

			
			h.blackListButton = (Button) convertView
					.findViewById(R.id.phone_ace_btn_blacktopicrly_id);

			{
				h.floorsLayout = (LinearLayout) convertView
						.findViewById(R.id.solrano_text_comment_content_id_floor);
				// Parallel arrays: index i holds the outer layout id and the inner view id of slot
				// i.
				int layoutId[] = { R.id.ace_layout_floor_one,
						R.id.ace_layout_floor_two, R.id.ace_layout_floor_three,
						R.id.ace_layout_floor_four };
				int floorId[] = { R.id.ace_layout_floor_one_f,
						R.id.ace_layout_floor_two_f,
						R.id.ace_layout_floor_three_f,
						R.id.ace_layout_floor_four_f };
				for (int id = 0; id < 4; id++) {
					h.floorHolders[id] = new ReplyFloorHolder();
					h.floorHolders[id].floorLayout = (LinearLayout) convertView
							.findViewById(layoutId[id]);
					h.floorHolders[id].floorView = (LinearLayout) convertView
							.findViewById(floorId[id]);
				}
				// bindViews runs after both loops have assigned floorView to every holder.
				for (ReplyFloorHolder holder : h.floorHolders) {
					holder.bindViews();
				}
			}
			h.moreLayout = (LinearLayout) convertView
					.findViewById(R.id.ace_layout_floor_more_yy);

			convertView.setTag(h);
		} else {
			h = (ReplyViewHolder) convertView.getTag();
		}
		RlyFloorBean floor = getFloor(position);
		if (floor != null) {
			List<RlyBean> floorlist = floor.floor;
			Log.e("replyAdapter", "floorlist.size: " + (floorlist == null ? 0 : floorlist.size()));
			// A floor with no entries returns the row without rebinding any of its views.
			if (floorlist == null || floorlist.size() == 0) {
				return convertView;
			}
			int bigSize = floorlist.size();
			// the newest reply of the floor is the last entry
			RlyBean reply = floorlist.get(bigSize - 1);
			String headimg = reply.headimg;
			if (!TextUtils.isEmpty(headimg)) {
				ImageLoader.getInstance().displayImage(headimg, h.avatar,
						ImageOptions.getSizedOptions(R.drawable.picture_default_small_img));
			} else {
				h.avatar.setImageResource(R.drawable.picture_default_small_img);
			}
			// The showReplyButton block below overwrites this visibility, so showReplyButton alone
			// decides it.
			if (isLoggedIn) {
				h.replyButton.setVisibility(View.VISIBLE);
			} else {
				h.replyButton.setVisibility(View.GONE);
			}
			if (showReplyButton) {
				h.replyButton.setVisibility(View.VISIBLE);
			} else {
				h.replyButton.setVisibility(View.GONE);
			}
			// The blacklist button is shown only when the current user owns the topic.
			if (AppConfig.userId == topic.userid) {
				h.blackListButton.setVisibility(View.VISIBLE);
			} else {
				h.blackListButton.setVisibility(View.GONE);
			}
			// The listener holds the position and the list, and looks up the floor when the button
			// is clicked.
			h.blackListButton.setOnClickListener(new BlackListClickListener(
					position, floors));
			if (showReplyButton && h.replyButton != null
					&& replyListener != null) {
				h.replyButton
						.setOnClickListener(new ReplyClickListener(reply));
			}
			h.rankText.setText(reply.userrank + "段");
			h.nicknameText.setText(reply.nick);
			h.userIdText.setText("" + reply.userid);
			// The bestAnswerId > 0 test keeps the default of 0 from marking a reply whose rid is
			// 0.
			if (bestAnswerId == reply.rid && bestAnswerId > 0) {
				CommonUtils.setTextViewDrawable(activity, h.floorText,
						R.drawable.gaoshou_ico_best_answer_img, 1);
			} else {
				CommonUtils.setTextViewDrawable(activity, h.floorText,
						R.drawable.gaoshou_ico_best_answer_img, 0);
			}
			String time = CommonUtils.formatTimestamp(reply.rlydate / 1000L);
			h.timeText.setText(time);
			int floorNum;

			// A reply with this fixed ip takes topFloor as its number and hides its rank.
			if (reply.ip.equals("8.5.2.7")) {
				floorNum = topFloor;
				h.rankText.setVisibility(View.GONE);
			} else {
				// For example, with topFloor 20 and position 3, descending order gives 17楼 and
				// ascending order gives 4楼.
				if (floorOrder == 1) {
					floorNum = topFloor - position;
				} else {
					floorNum = position + 1;
				}
				h.rankText.setVisibility(View.VISIBLE);
			}
			h.floorText.setText(floorNum + "楼");

			if (reply.score > 0) {
				h.scoreText.setText("得分" + reply.score);
				h.scoreText.setVisibility(View.VISIBLE);
			} else {
				h.scoreText.setVisibility(View.GONE);
			}
			// Scoring is offered only when enabled and the topic's tstate is 0; a listener is
			// attached only when one is set.
			if (replyEnabled && topic.tstate == 0) {
				h.scoreButton.setVisibility(View.VISIBLE);
				if (topicReplyListener != null) {
					h.scoreButton
							.setOnClickListener(new ReplyTopicClickListener(
									reply));
				}
			} else {
				h.scoreButton.setVisibility(View.GONE);
			}
			if (userActionListener != null) {
				h.avatar.setOnClickListener(new UserHeadClickListener(reply));
				h.nicknameText.setOnClickListener(new UserNameClickListener(
						reply));
				h.userIdText.setOnClickListener(new UserIdClickListener(reply));
			}
			h.picLayout.setVisibility(View.GONE);

			h.moreLayout.setVisibility(View.GONE);
			// The body view also holds any tree that fillFloorTree added. Clearing it stops a
			// recycled row from keeping old content.
			h.contentView.removeAllViews();
			

				// Each branch below previews every entry except the header, capped at three when
				// the floor has more than five entries. Entry i goes to slot bigSize-2-i, capped
				// at slot 2, and is labelled i+1.
				if (bigSize > 1) {
					for (ReplyFloorHolder holder : h.floorHolders) {
						holder.clearContent();	
					}

					h.floorsLayout.setVisibility(View.VISIBLE);
					// More than five entries: entries 0 to 2 fill slots 2 to 0 and the more row is
					// shown. With 7 entries, entries 3 to 5 appear only after expanding, and entry
					// 6 is the header.
					if (bigSize > 5) {
						h.floorHolders[0].setFloorVisible(true);
						h.floorHolders[1].setFloorVisible(true);
						h.floorHolders[2].setFloorVisible(true);
						h.floorHolders[3].setFloorVisible(false); 
						int j = 0;
						try {
							for (j = 0; j < 3; j++) {
								Log.i("reply floor", "i:" + j);
								RlyBean subReply = floorlist.get(j);
								h.floorHolders[2 - j].bindFloor(subReply.nick,
										"", j + 1);
								h.floorHolders[2 - j].contentLayout
										.removeAllViews();
								if (subReply.contentlist != null
										&& subReply.contentlist.size() > 0
										&& h.floorHolders[2 - j].contentLayout != null) {
									RichContentBuilder
											.buildContent(
													executor,
													activity,
													"",
													subReply.contentlist,
													h.floorHolders[2 - j].contentLayout);
								}
								Log.i("reply floor", "i:" + j);
							}
							// The more row is shown and bound only after all three previews bind;
							// an exception in the loop leaves it hidden.
							h.moreLayout.setVisibility(View.VISIBLE);
							bindMoreButton(h.moreLayout, floorlist,
									h.contentView, h.floorsLayout);
						} catch (Exception e) {

							e.printStackTrace();
						}

					} else if (bigSize >= 5) {
						h.floorHolders[0].setFloorVisible(true);
						h.floorHolders[1].setFloorVisible(true);
						h.floorHolders[2].setFloorVisible(true);
						h.floorHolders[3].setFloorVisible(true);

						for (int i = 0; i < 4; i++) {
							Log.i("5 reply floor", "i:" + i);
							RlyBean subReply = floorlist.get(i);
							h.floorHolders[3 - i].bindFloor(subReply.nick, "",
									i + 1);
							h.floorHolders[3 - i].contentLayout.removeAllViews();
							if (subReply.contentlist != null
									&& subReply.contentlist.size() > 0
									&& h.floorHolders[3 - i].contentLayout != null) {
								RichContentBuilder.buildContent(executor,
										activity, "", subReply.contentlist,
										h.floorHolders[3 - i].contentLayout);
							}
							Log.i("5 reply floor", "i:" + i);
						}

					} else if (bigSize >= 4) {
						h.floorHolders[0].setFloorVisible(true);
						h.floorHolders[1].setFloorVisible(true);
						h.floorHolders[2].setFloorVisible(true);
						h.floorHolders[3].setFloorVisible(false);
						for (int i = 0; i < 3; i++) {
							Log.i("4 reply floor", "i:" + i);
							RlyBean subReply = floorlist.get(i);
							h.floorHolders[2 - i].bindFloor(subReply.nick, "",
									i + 1);
							h.floorHolders[2 - i].contentLayout.removeAllViews();
							if (subReply.contentlist != null
									&& subReply.contentlist.size() > 0
									&& h.floorHolders[2 - i].contentLayout != null) {
								RichContentBuilder.buildContent(executor,
										activity, "", subReply.contentlist,
										h.floorHolders[2 - i].contentLayout);
							}
							Log.i("4 reply floor", "i:" + i);
						}

					} else if (bigSize >= 3) {
						h.floorHolders[0].setFloorVisible(true);
						h.floorHolders[1].setFloorVisible(true);
						h.floorHolders[2].setFloorVisible(false);
						h.floorHolders[3].setFloorVisible(false);
						for (int i = 0; i < 2; i++) {
							Log.i("3 reply floor", "i:" + i);
							RlyBean subReply = floorlist.get(i);
							h.floorHolders[1 - i].bindFloor(subReply.nick, "",
									i + 1);
							h.floorHolders[1 - i].contentLayout.removeAllViews();
							if (subReply.contentlist != null
									&& subReply.contentlist.size() > 0
									&& h.floorHolders[1 - i].contentLayout != null) {
								RichContentBuilder.buildContent(executor,
										activity, "", subReply.contentlist,
										h.floorHolders[1 - i].contentLayout);
							}
							Log.i("3 reply floor", "i:" + i);
						}

					} else if (bigSize >= 2) {
						h.floorHolders[0].setFloorVisible(true);
						h.floorHolders[1].setFloorVisible(false);
						h.floorHolders[2].setFloorVisible(false);
						h.floorHolders[3].setFloorVisible(false);
						RlyBean subReply = floorlist.get(0);
						h.floorHolders[0].bindFloor(subReply.nick, "", 1);
						if (subReply.contentlist != null
								&& subReply.contentlist.size() > 0
								&& h.floorHolders[0].contentLayout != null) {
							RichContentBuilder.buildContent(executor, activity,
									"", subReply.contentlist,
									h.floorHolders[0].contentLayout);
						}
					}

				} else {
					// A floor with only the header reply shows no preview.
					h.floorsLayout.setVisibility(View.GONE);
				}

			Log.i(" floor.contentlist", "position:" + position);
			if (reply.contentlist != null && reply.contentlist.size() > 0 && h.contentView!=null) {
				RichContentBuilder.buildContent(executor, activity, "",
						reply.contentlist, h.contentView);
			}
			}
		return convertView;

	}


	/**
	 * Holds a position rather than a floor, so the floor is read from the list when the button is
	 * clicked.
	 */
	class BlackListClickListener implements OnClickListener {
		List<RlyFloorBean> floors;
		int floorIndex;

		BlackListClickListener(int index, List floor) {
			this.floorIndex = index;
			this.floors = floor;
		}

		@Override
		public void onClick(View v) {
			if (floors != null) {
				BasePageTask task = new BasePageTask(activity);
				// Queries with the user id of the floor's last (newest) entry, the reply shown in
				// the header.
				List<RlyBean> entries = floors.get(floorIndex).floor;
				// The task is queried with the topic id, 0 and that user id, and runs
				// asynchronously.
				task.setContext(activity)
						.setQuery(topic.topicid, 0,
								entries.get(entries.size() - 1).userid);
				task.setListener(new BlackListTaskCallback());
				task.execute();
			}
		}

	}

	/**
	 * Shows the message returned in the loaded page bean as a toast.
	 */
	class BlackListTaskCallback implements BasePageListener {

		@Override
		public void onBasePageLoaded(BasePageBean bean) {
			ToastUtil.showToast(activity, bean.msg);
		}

	}

}
