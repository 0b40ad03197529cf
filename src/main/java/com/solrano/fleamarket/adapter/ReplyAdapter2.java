/*
 * Binds a list of reply floors to trade-detail rows. Each floor is a list of replies, and its last
 * reply is shown in full with avatar, nick, time and floor number. Earlier replies are previewed
 * in up to four FloorViewHolder slots. A floor with more than five replies previews three and
 * shows a more view, whose click uses buildFloorViews to nest the earlier replies, as
 * FloorContentAdapter rows, into the row's content view. setFloors must run before rows are drawn,
 * and the floors list it stores is shared with addFloor, addReplies and each row's ban-button
 * listener.
 */
package com.solrano.fleamarket.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrano.common.config.AppConfig;
import com.solrano.fleamarket.R;
import com.solrano.fleamarket.TradeDetailAct;
import com.solrano.fleamarket.util.CompletionCallback;
import com.solrano.fleamarket.util.ImageOptions;
import com.solrano.fleamarket.util.RichContentBuilder;
import com.solrano.fleamarket.view.ReplyFloor;
import com.solrano.fleamarket.view.ReplyListView;
import com.solrano.lexunlottery.util.CommonUtils;
import com.solrano.sjgslib.bean.RlyBean;
import com.solrano.sjgslib.bean.RlyFloorBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class ReplyAdapter2 extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list itself, since only the reference is stored. addFloor and addReplies insert
     * into it, and ReplyButtonListener reads it by position at click time.
     */
    private List<RlyFloorBean> floors;
    TradeDetailAct tradeActivity;

    /**
     * Compared with AppConfig.userId on every bind to decide whether the ban button shows.
     */
    private int userId;
    private ReplyListView replyListView;
    /**
     * Base for the floor labels; see the floor-number step in getView.
     */
    private int floorCount;
    private ExecutorService executor;
    /**
     * Read by ReplyButtonListener as the first query argument of BasePageTask.
     */
    int sourceType;
    /**
     * Used by buildFloorViews both to stop its loop short of the last reply and to decide which
     * replies are stacked flat rather than nested.
     */
    final int indentLevel = 2;

    OnReplyClickListener replyListener;
    OnUserClickListener userListener;

    private CompletionCallback emptyCallback = new EmptyCallback(this);

    public ReplyAdapter2(Context context, ReplyListView replyListView, ExecutorService executor, TradeDetailAct tradeActivity) {
        this.context = context;
        this.replyListView = replyListView;
        this.tradeActivity = tradeActivity;
        this.executor = executor;
    }


    /**
     * Inserts at index, shifting later floors. Does nothing before setFloors, throws
     * IndexOutOfBoundsException for an index outside 0..size, and does not notify observers, so
     * the caller has to refresh the list.
     */
    public void addFloor(RlyFloorBean floor, int index) {
        if (floors != null) {
            floors.add(index, floor);
        }
    }

    /**
     * Appends loaded floors after the ones already shown. Like addFloor, this does nothing until
     * setFloors has been called.
     */
    public void addReplies(List<RlyFloorBean> list) {
        if (floors != null && list != null) {
            floors.addAll(list);
        }
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setReplyListener(OnReplyClickListener listener) {
        this.replyListener = listener;
    }

    /**
     * getView inflates through the inflater obtained here, so this must be called before any row
     * is drawn.
     */
    public void setFloors(List<RlyFloorBean> floors) {
        this.floors = floors;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Builds a tree from replies 0 to count-2 and inserts it at the top of layout, leaving out the
     * latest reply, which getView already shows there. Each reply gets a fresh FloorContentAdapter
     * row. With d = count-2-i, replies with d above 2 are stacked flat, the reply at d 2 takes the
     * stack as its first child, and each later reply takes the previous one as its first child.
     * For count 6, replies 0 and 1 stack, 2 holds the stack, 3 holds 2, and 4 holds 3.
     */
    public void buildFloorViews(final List<RlyBean> floor, int count,
                                 LinearLayout layout) {
        FloorContentAdapter floorAdapter = new FloorContentAdapter(context,
                executor);
        floorAdapter.setReplies(floor);
        ViewGroup firstLevel= null;
        ViewGroup child=null;
        LinearLayout floorChild=null;
        // Runs count-1 times; for count below 2 nothing is built and layout is untouched.
        for (int i = 0; i <= count - indentLevel; i++) {
            ViewGroup levelChild = (ViewGroup) floorAdapter.getView(i,null, null);
            if(levelChild!=null){
            // True for replies at least two places before the outermost one. These go into the
            // flat stack or, at exactly two, receive it.
            boolean hasHeight = (count - indentLevel - i) >= indentLevel;
            // The stack is created once, by i = 0; for count 4 that reply receives it at once, so
            // the stack stays empty.
            if (hasHeight && floorChild == null) {
                floorChild = new LinearLayout(context);
                floorChild.setOrientation(LinearLayout.VERTICAL);// 纵向,

                floorChild.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // Every reply but the outermost gets a 2dp margin, since only the outermost is added
            // straight to layout.
            if(i!=count-indentLevel){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				int margin = (int) CommonUtils.dipToPx(context, 2);
				params.setMargins(margin, margin, margin, margin);
				levelChild.setLayoutParams(params);
            }
            // Setting child to the stack here makes the else branch below insert the stack into
            // this reply at index 0.
            if(hasHeight&&(count-indentLevel-i)==indentLevel){
                child=floorChild;
            }
            if(hasHeight&&(count-indentLevel-i)!=indentLevel){
                floorChild.addView(levelChild, floorChild.getChildCount());
            }else{
                // Each level inserts the previous level at index 0, before its own head, so
                // earlier replies end up innermost.
                if(child!=null){
                levelChild.addView(child, 0);
                }
                firstLevel=levelChild;
                child=levelChild;
            }
            System.out.println("最高楼层 : " + i);
        }
        }
        // Index 0 puts the tree before the latest reply's content already in layout, which also
        // gets 5dp left and top margins.
        if(firstLevel!=null&&layout!=null){
            layout.addView(firstLevel, 0);
			int margin = (int) CommonUtils.dipToPx(context, 5);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params1.setMargins(margin, margin, 0, 0);
			layout.setLayoutParams(params1);
		}
    }

    public void setUserListener(OnUserClickListener listener) {
        this.userListener = listener;
    }



    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setFloorCount(int count) {
        this.floorCount = count;
    }

    public RlyFloorBean getFloor(int index) {
        return floors.get(index);
    }

    @Override
    public int getCount() {
        // Zero until setFloors is given a list, so rows are not requested before the inflater
        // exists.
        return floors == null ? 0 : floors.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getFloor(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View convertView, ViewGroup parent) {
        ReplyItemHolder holder;
        // A new row looks up its views once, including the four preview slots, and keeps them in a
        // ReplyItemHolder tag.
        if (convertView == null) {
            holder = new ReplyItemHolder(this);

            convertView = inflater.inflate(R.layout.flea_market_message_item, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.flea_market_details_use_head);
            holder.nickView = (TextView) convertView.findViewById(R.id.flea_market_details_use_nick);
            holder.floorNumberView = (TextView) convertView.findViewById(R.id.flea_message_floor);
            holder.timeView = (TextView) convertView.findViewById(R.id.flea_goods_message_time);
            holder.postView = convertView.findViewById(R.id.flea_goods_message_post);
            holder.contentView = (ReplyFloor) convertView.findViewById(R.id.flea_goods_message_content);
            holder.lastLine = convertView.findViewById(R.id.market_shown_lastline);
            holder.banButton = (Button) convertView.findViewById(R.id.flea_goods_banned_reply);
            holder.floorContainer = (LinearLayout) convertView.findViewById(R.id.solrano_text_comment_content_id_floor);
            holder.floorHolders[0] = new FloorViewHolder(this);
            holder.floorHolders[0].container = (LinearLayout) convertView.findViewById(R.id.ace_layout_floor_one);
            holder.floorHolders[0].floorView = (LinearLayout) convertView.findViewById(R.id.ace_layout_floor_one_f);
            holder.floorHolders[1] = new FloorViewHolder(this);
            holder.floorHolders[1].container = (LinearLayout) convertView.findViewById(R.id.ace_layout_floor_two);
            holder.floorHolders[1].floorView = (LinearLayout) convertView.findViewById(R.id.ace_layout_floor_two_f);
            holder.floorHolders[2] = new FloorViewHolder(this);
            holder.floorHolders[2].container = (LinearLayout) convertView.findViewById(R.id.ace_layout_floor_three);
            holder.floorHolders[2].floorView = (LinearLayout) convertView.findViewById(R.id.ace_layout_floor_three_f);
            holder.floorHolders[3] = new FloorViewHolder(this);
            holder.floorHolders[3].container = (LinearLayout) convertView.findViewById(R.id.ace_layout_floor_four);
            holder.floorHolders[3].floorView = (LinearLayout) convertView.findViewById(R.id.ace_layout_floor_four_f);

            // bindViews needs floorView, so it runs only after all four slots have been assigned.
            for (int i = 0; i < 4; i++) {
                holder.floorHolders[i].bindViews();
            }

            holder.moreView = (LinearLayout) convertView.findViewById(R.id.ace_layout_floor_more_yy);

            convertView.setTag(holder);

        } else {
            holder = (ReplyItemHolder) convertView.getTag();
        }
        // Set on every bind, because a recycled row may carry the other visibility.
        if (AppConfig.userId == userId) {
            holder.banButton.setVisibility(View.VISIBLE);
        } else {
            holder.banButton.setVisibility(View.GONE);
        }

        // A new listener per bind captures this position and the shared list; the floor is read
        // from the list only when the button is clicked.
        holder.banButton.setOnClickListener(new ReplyButtonListener(this, arg0, floors));
        RlyFloorBean floor = this.getFloor(arg0);

        if (floor != null) {
            final List<RlyBean> floor2 = floor.floor;
            // Floors with no replies skip all of the binding below.
            if (floor2 != null && floor2.size() != 0) {
                final int length = floor2.size();
                // The last reply supplies the avatar, nick, time and main content, while earlier
                // replies fill the preview slots.
                final RlyBean latest = floor2.get(length - 1);
                final String head = latest.headimg;
                // Without a head image URL, the default picture is set directly, which also
                // replaces an image left by a recycled row.
                if (!TextUtils.isEmpty(head)) {
                    ImageLoader.getInstance().displayImage(head,holder.avatar,ImageOptions.getSizedOptions(R.drawable.picture_default_large_img));
                } else {
                    holder.avatar.setImageResource(R.drawable.picture_default_large_img);
                }
                // Attached only when replyListener is set, because the click handler calls it
                // without a check.
                if (holder.postView != null
                        && this.replyListener != null) {
                    holder.postView
                            .setOnClickListener(new TradeDetailReplyClickListener(this,
                                    floor2, latest));
                }

                holder.nickView.setText(latest.nick);

                holder.timeView.setText(CommonUtils.formatTimestamp(latest.rlydate / 1000L));

                // A reply whose ip equals this fixed string is labelled floorCount itself. Any
                // other is labelled floorCount minus position, so floorCount 10 at position 3
                // gives 7楼. ip must not be null here.
                if (latest.ip.equals("8.5.2.7")) {
                    holder.floorNumberView.setText(floorCount + "楼");
                } else {
                    holder.floorNumberView.setText((floorCount - arg0) + "楼");
                }

                // Attached only when userListener is set, because UserClickListener calls it
                // without a check.
                if (this.userListener != null) {
                    holder.avatar.setOnClickListener(new UserClickListener(this, latest));
                }

                // Hidden first, so a recycled row shows the more view again only for a floor with
                // more than five replies.
                holder.moreView.setVisibility(View.GONE);
                // A single reply is already shown in full, so the preview area is hidden.
                if (length > 1) {
                    holder.floorContainer.setVisibility(View.VISIBLE);

                    // By length: 2 fills slot 0 with reply 0; 3 fills slots 1 and 0 with replies 0
                    // and 1; 4 fills slots 2 to 0; 5 fills slots 3 to 0; above 5 fills slots 2 to
                    // 0 with replies 0 to 2 and shows the more view. The earliest reply always
                    // takes the highest visible slot and is numbered 1.
                    if (length > 5) {
                        // More
                        holder.floorHolders[0].setVisible(true);
                        holder.floorHolders[1].setVisible(true);
                        holder.floorHolders[2].setVisible(true);
                        holder.floorHolders[3].setVisible(false);
                        try {
                            for (int i = 0; i < 3; i++) {
                                Log.i("reply floor", "i:" + i);
                                final RlyBean floor3 = floor2.get(i);
                                // For length 7, reply 0 goes to slot 2 as floor 1 and reply 2 to
                                // slot 0 as floor 3. Replies 3 to 5 appear only through the more
                                // view.
                                holder.floorHolders[3 - 1 - i].setFloor(floor3.nick,
                                        "", (i + 1));
                                // Each slot is cleared before filling, because a recycled row may
                                // hold another floor's content.
                                holder.floorHolders[3 - 1 - i].contentLayout.removeAllViews();
                                //填充内容
                                if (floor3.contentlist != null && floor3.contentlist.size() > 0 && holder.floorHolders[3 - 1 - i].contentLayout!= null) {
                                    RichContentBuilder.buildContent(this.executor, this.context, "", floor3.contentlist, holder.floorHolders[3 - 1 - i].contentLayout);
                                }
                                Log.i("reply floor", "i:" + i);
                            }
                            holder.moreView.setVisibility(View.VISIBLE);
                            // A click on the more view nests all earlier replies into contentView
                            // and hides floorContainer.
                            bindMoreButton(holder.moreView, floor2, holder.contentView, holder.floorContainer);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (length >= 5) {
                        // 5 Floors
                        holder.floorHolders[0].setVisible(true);
                        holder.floorHolders[1].setVisible(true);
                        holder.floorHolders[2].setVisible(true);
                        holder.floorHolders[3].setVisible(true);

                        // Only length 5 reaches this branch, since longer lists took the one
                        // above. Slot 3 - i puts reply 0 in slot 3 and reply 3 in slot 0.
                        for (int i = 0; i < 4; i++) {
                            Log.i("5 reply floor", "i:" + i);
                            final RlyBean floor4 = floor2.get(i);
                            holder.floorHolders[3 - 0 - i].setFloor(floor4.nick,
                                    "", (i + 1));
                            holder.floorHolders[3 - 0 - i].contentLayout.removeAllViews();
                            //填充内容
                            if (floor4.contentlist != null && floor4.contentlist.size() > 0 && holder.floorHolders[3 - 0 - i].contentLayout != null) {
                                RichContentBuilder.buildContent(this.executor, this.context, "", floor4.contentlist, holder.floorHolders[3 - 0 - i].contentLayout);
                            }
                            Log.i("5 reply floor", "i:" + i);
                        }

                    } else if (length >= 4) {
                        // 4 Floors
                        holder.floorHolders[0].setVisible(true);
                        holder.floorHolders[1].setVisible(true);
                        holder.floorHolders[2].setVisible(true);
                        holder.floorHolders[3].setVisible(false);

                        // Slot 2 - i puts reply 0 in slot 2 and reply 2 in slot 0.
                        for (int i = 0; i < 3; i++) {
                            Log.i("4 reply floor", "i:" + i);
                            final RlyBean floor5 = floor2.get(i);
                            holder.floorHolders[3 - 1 - i].setFloor(floor5.nick,"", (i + 1));
                            holder.floorHolders[3 - 1 - i].contentLayout.removeAllViews();
                            //填充内容
                            if (floor5.contentlist != null && floor5.contentlist.size() > 0 && holder.floorHolders[3 - 1 - i].contentLayout != null) {
                                RichContentBuilder.buildContent(this.executor, this.context, "", floor5.contentlist, holder.floorHolders[3 - 1 - i].contentLayout);
                            }
                            Log.i("4 reply floor", "i:" + i);
                        }

                    } else if (length >= 3) {
                        // 3 floors
                        holder.floorHolders[0].setVisible(true);
                        holder.floorHolders[1].setVisible(true);
                        holder.floorHolders[2].setVisible(false);
                        holder.floorHolders[3].setVisible(false);

                        // Slot 1 - i puts reply 0 in slot 1 and reply 1 in slot 0.
                        for (int i = 0; i < 2; i++) {
                            Log.i("3 reply floor", "i:" + i);
                            final RlyBean floor5 = floor2.get(i);
                            holder.floorHolders[2 - 1 - i].setFloor(floor5.nick,"", (i + 1));
                            holder.floorHolders[2 - 1 - i].contentLayout.removeAllViews();
                            //填充内容
                            if (floor5.contentlist != null && floor5.contentlist.size() > 0 && holder.floorHolders[2 - 1 - i].contentLayout != null) {
                                RichContentBuilder.buildContent(this.executor, this.context, "", floor5.contentlist, holder.floorHolders[2 - 1 - i].contentLayout);
                            }
                            Log.i("3 reply floor", "i:" + i);
                        }

                    } else if (length >= 2) {
                        // 2 floors
                        holder.floorHolders[0].setVisible(true);
                        holder.floorHolders[1].setVisible(false);
                        holder.floorHolders[2].setVisible(false);
                        holder.floorHolders[3].setVisible(false);

                        final RlyBean floor5 = floor2.get(0);
                        holder.floorHolders[0].setFloor(floor5.nick,
                                "", 1);
                        holder.floorHolders[0].contentLayout.removeAllViews();
                        //填充内容
                        if (floor5.contentlist != null && floor5.contentlist.size() > 0 && holder.floorHolders[0].contentLayout != null) {
                            RichContentBuilder.buildContent(this.executor, this.context, "", floor5.contentlist, holder.floorHolders[0].contentLayout);
                        }
                    }
                } else {
                    holder.floorContainer.setVisibility(View.GONE);
                }

                Log.i(" floor.contentlist", "position:" + arg0);

                // Cleared on every bind, which also drops a tree an earlier more click nested in
                // here, so a rebound row starts collapsed.
                if (holder.contentView != null) {
                    holder.contentView.removeAllViews();
                }
                if (latest.contentlist != null && latest.contentlist.size() > 0 && holder.contentView != null) {
                    RichContentBuilder.buildContent(this.executor, this.context, "", latest.contentlist, holder.contentView);
                }
            }
        }

        return convertView;
    }

    /**
     * getView passes the row's content view as floorLayout and its floor container as moreBtn. On
     * click the tree is built into the first, and the second is hidden.
     */
    public ViewGroup bindMoreButton(LinearLayout btn, List<RlyBean> floor, LinearLayout floorLayout, LinearLayout moreBtn) {
        Log.e("hideFloorLayout  btn ", "hideFloorLayout  cilck================1");
        btn.setClickable(true);
        btn.setOnClickListener(new TradeDetailMoreRepliesClickListener(this, floor, floorLayout, moreBtn));
        return btn;
    }

}
