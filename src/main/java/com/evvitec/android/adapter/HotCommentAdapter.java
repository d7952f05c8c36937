/*
 * Shows hot comments in a RecyclerView, one NewsItem per row. Each row shows the comment text and
 * an info line combining the user name and the subject. The NewsItem is stored as the row's tag so
 * that one shared HotCommentClickListener can open the matching article.
 */
package com.evvitec.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvitec.android.R;
import com.evvitec.android.data.model.NewsItem;

import java.util.List;

/**
 * 热议评论列表adapter
 */
public class HotCommentAdapter extends RecyclerView.Adapter<HotCommentViewHolder> {

    // items就是我们的评论数据
    private List<NewsItem> comments;
    /**
     * Package-private so HotCommentClickListener can start the activity with it.
     */
    Context context;
    /**
     * One listener serves every row and tells the rows apart by their view tag.
     */
    private View.OnClickListener itemClickListener;
    public HotCommentAdapter(Context context, List<NewsItem> comments) {
    	this.itemClickListener = new HotCommentClickListener(this);
        this.context=context;
        this.comments = comments;
    }

    /**
     * Every row uses the same layout, so viewType is not read.
     */
    public HotCommentViewHolder onCreateViewHolder(ViewGroup viewGroup,
            int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.one_hot_cmt, viewGroup, false);
        return new HotCommentViewHolder(itemView);
    }

     @Override
    public void onBindViewHolder(HotCommentViewHolder viewHolder, int position) {
        NewsItem comment = comments.get(position);
        viewHolder.commentText.setText(comment.getComment());
        // This replaces the holder tag set in the HotCommentViewHolder constructor. The click
        // listener casts the tag to NewsItem.
        viewHolder.rootView.setTag(comment);
        viewHolder.setItemClickListener(itemClickListener);
        // An empty user name shows an anonymous-user label in its place. getUserName() must not be
        // null.
        if ((comments.get(position).getUserName().equals(""))) {
            // The anonymous label is joined into the format string, so the only placeholder left
            // is the subject.
            String hotinfo = String.format(
                    "匿名网友"+"  评论于  %s", comment.getSubject());
            viewHolder.infoText.setText(hotinfo);
        } else {
        // For example, user name "abc" and subject "xyz" give "abc  评论于  xyz".
        String hotinfo = String.format(
                "%s" +"  评论于  %s", comment.getUserName(), comment.getSubject());
        viewHolder.infoText.setText(hotinfo);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public long getItemId(int position) {
        // The sid must be a decimal string that fits in an int, or parseInt throws
        // NumberFormatException.
        return Integer.parseInt(comments.get(position).getSid());
    }

}
