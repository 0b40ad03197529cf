/*
 * Lists the replies of one floor as rows showing nickname, a 1-based floor number and rich
 * content, inflated from the floor item layout. setReplies supplies the list and also obtains the
 * inflater, so it must run before getView. ReplyAdapter2 calls getView with no convertView to get
 * a fresh row for each reply it nests.
 */
package com.solrano.fleamarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrano.fleamarket.R;
import com.solrano.fleamarket.util.RichContentBuilder;
import com.solrano.sjgslib.bean.RlyBean;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class FloorContentAdapter extends BaseAdapter {
    private Context context;
    private List<RlyBean> replies;
    private LayoutInflater inflater;
    private ExecutorService executor;
    boolean expanded = true;

    public FloorContentAdapter(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    public RlyBean getReply(int index) {
        return replies.get(index);
    }

    public void setReplies(List<RlyBean> replies) {
        this.replies = replies;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Zero until setReplies is given a non-null list.
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getReply(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        FloorItemHolder holder;
        View view;

        // New rows cache their views in a FloorItemHolder tag, and recycled rows reuse that
        // holder.
        if (convertView == null) {
            holder = new FloorItemHolder(this);
            view = inflater.inflate(R.layout.flea_market_message_floor_item, null);
            holder.nicknameView = (TextView) view.findViewById(R.id.reply_floor_nickname);
            holder.floorNumberView = (TextView) view.findViewById(R.id.reply_floor_id);
            holder.headLayout = (ViewGroup) view.findViewById(R.id.layout_head);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FloorItemHolder) convertView.getTag();
        }

        RlyBean reply = this.getReply(index);

        if (reply != null) {
            holder.nicknameView.setText(reply.nick);
            // Floor numbers start at 1, so index 0 shows 1.
            holder.floorNumberView.setText(index + 1 + "");
            ViewGroup rootView = (ViewGroup) view;
            // Clears the root, head included, then re-adds the held head layout. Content built for
            // an earlier reply in a recycled row is dropped, and the head comes first before the
            // new content is appended.
            rootView.removeAllViewsInLayout();
            rootView.addView(holder.headLayout);
            // 填充内容

            RichContentBuilder.buildContent(this.executor, this.context, "",
                    reply.contentlist, rootView, 2, null);
        }
        return view;

    }
}
