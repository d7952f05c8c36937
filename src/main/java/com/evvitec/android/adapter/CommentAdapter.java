/*
 * Backs a RecyclerView of comments that ends in one footer row. The constructor copies the given
 * comments into items and indexes them by id in commentsById. It then appends an empty Comment,
 * which getItemViewType reports as type 1 because it sits at the last position. onBindViewHolder
 * fills each comment row and looks up the comment's parent in the index. Each row's action button
 * gets a CommentClickListener, whose menu calls back into bindSupportCount, bindOpposeCount,
 * requestVote and showReplyDialog. Vote and reply requests go through a Volley queue owned by this
 * adapter, and the Support, Oppose and Reply listener classes receive their results.
 */
package com.evvitec.android.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.evvitec.android.R;
import com.evvitec.android.data.model.Comment;
import com.evvitec.android.util.ApiUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论列表adapter
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentViewHolder> {

    // 评论数据，最后一项为footer
    private List<Comment> items;
    /**
     * Used only by sendReply to build the reply URL.
     */
    private String newsId;
    /**
     * Created in the constructor. Every vote and reply StringRequest is added here.
     */
    private RequestQueue requestQueue;
    private LayoutInflater inflater;
    /**
     * Package-private so CommentClickListener, CommentMenuListener and ReplyConfirmListener can
     * use it for popups, toasts and dialogs.
     */
    Context context;
    /**
     * Inflated on the first footer holder and then reused. getFooterView returns null until a
     * footer holder has been created.
     */
    private View footerView = null;
    /**
     * Maps a comment id to its comment so that a row can show its parent. A duplicate id replaces
     * the earlier map entry, but both comments stay in items.
     */
    private Map<String, Comment> commentsById;
    /**
     * Attached to R.id.footer only when footerView is first inflated. onBindViewHolder also sets
     * it on the footer's root view on every bind.
     */
    private View.OnClickListener footerClickListener;

    public CommentAdapter(Context context, List<Comment> comments, String newsId) {
        this.context = context;
        items = new ArrayList<>();
        this.newsId = newsId;
        commentsById = new HashMap<>();
        // Comments are added before the footer placeholder so that the placeholder ends up at the
        // last index.
        appendComments(comments);
        items.add(new Comment());
        inflater = LayoutInflater.from(context);
        // Each adapter instance builds its own request queue from the context.
        requestQueue = Volley.newRequestQueue(context);
    }


    /**
     * 数据绑定
     * 
     * @param comment
     * @param view
     */
    void bindSupportCount(Comment comment, TextView view) {
        // Also called by CommentMenuListener right after it increments supportCount, so the new
        // count shows before the server answers.
        view.setText(String.format("支持 : %s", comment.supportCount));
    }

    final void bindOpposeCount(Comment comment, TextView view) {
        view.setText(String.format("反对 : %s", comment.opposeCount));
    }

    /***
     * 发送投票请求
     * 
     * @param comment
     *            : 需要操作的评论
     * @param flag
     *            : 1--支持，0--反对
     */
    void requestVote(Comment comment, int flag) {
        StringRequest request = null;
        // Flag 1 sends a support request. Any other value sends an oppose request.
        if (flag == 1) {
            request = new StringRequest(Request.Method.GET,
                    ApiUrl.getSupportUrl(comment.id, 1),
                    new SupportSuccessListener(this),
                    new SupportErrorListener(this));
            requestQueue.add(request);
        } else {
            request = new StringRequest(Request.Method.GET,
                    ApiUrl.getOpposeUrl(comment.id, 0),
                    new OpposeSuccessListener(this),
                    new OpposeErrorListener(this));
            requestQueue.add(request);
        }

    }

    /**
     * The dialog view holds the input field. ReplyConfirmListener reads that field and this
     * comment id when the user presses send.
     */
    void showReplyDialog(final String commentId) {
        // Inflated with a null parent because the dialog supplies the parent when it shows the
        // view.
        View dialogView = inflater.inflate(R.layout.cmt_reply, null);
        final EditText input = dialogView
                .findViewById(R.id.cmt_action_reply_comment);
        new AlertDialog.Builder(context).setView(dialogView)
                .setPositiveButton(R.string.common_send, new ReplyConfirmListener(this, input, commentId))
    		            .setNegativeButton(R.string.common_cancel, null).show();
    }

    /***
     * 发送回复请求
     * 
     * @param commentId
     *            :被回复的评论id
     * @param comment
     *            :回复的内容
     * @param dialog
     *            : 回复内容的输入界面
     */
    final void sendReply(final String commentId, final String comment,
            final DialogInterface dialog) {
        // The news id, the id of the comment being replied to, and the typed text all go into the
        // GET URL built by ApiUrl.getReplyUrl.
        StringRequest request = new StringRequest(Request.Method.GET,
                ApiUrl.getReplyUrl(newsId, commentId, comment),
        		new ReplySuccessListener(this),
                new ReplyErrorListener(this));
        requestQueue.add(request);
        // The dialog closes as soon as the request is queued, without waiting for the response.
        dialog.dismiss();
    }

    /**
     * 将评论加入列表，并按id建立索引
     * 
     * @param newItems
     *            : 外界带来的数据
     */
    private void appendComments(List<Comment> newItems) {
        // Comments keep the order of the input list, both in items and in the index.
        for (Comment c : newItems) {
            commentsById.put(c.id, c);
            items.add(c);
        }
    }

    public View getFooterView() {
        return footerView;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup,
            int viewType) {
        View itemView;
        CommentViewHolder viewHolder;
        // Type 0 is a comment row, and every such holder gets a freshly inflated view.
        if (viewType == 0) {
            itemView = inflater.inflate(R.layout.one_floor_cmt, viewGroup,
                    false);
            viewHolder = new CommentViewHolder(itemView, viewType);
        } else {
            // All footer holders wrap this one shared view. The click listener attached here is
            // the one set at the moment of inflation.
            if (footerView == null) {
                footerView = inflater.inflate(R.layout.footer, viewGroup,
                        false);
                footerView.findViewById(R.id.footer).setOnClickListener(
                        footerClickListener);
            }
            viewHolder = new CommentViewHolder(footerView, viewType);
        }
        return viewHolder;
    }

    public void setFooterClickListener(View.OnClickListener l) {
        footerClickListener = l;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder viewHolder, int position) {
        // Footer rows carry no comment data. Only the click listener on the root view is
        // refreshed.
        if (viewHolder.viewType == 1) {
            viewHolder.setItemClickListener(footerClickListener);
        } else {
            Comment cmt = items.get(position);
            viewHolder.parentName.setText(cmt.userName);
            // The icon text is the first character of userName, so userName must be non-null and
            // non-empty or charAt throws.
            viewHolder.parentIcon.setText(String.valueOf(cmt.userName
                    .charAt(0)));
            viewHolder.parentContent.setText(cmt.content);
            bindSupportCount(cmt, viewHolder.upCount);
            bindOpposeCount(cmt, viewHolder.downCount);
            // The child container is set visible or gone on every bind because recycled holders
            // keep the visibility of their last comment. If the parent id is not in the index, the
            // container is hidden.
            if (cmt.hasParent) {
                Comment other = commentsById.get(cmt.parentId);
                if (other != null) {
                    viewHolder.childContainer.setVisibility(View.VISIBLE);
                    viewHolder.childName.setText(other.userName);
                    viewHolder.childContent.setText(other.content);
                } else {
                    viewHolder.childContainer.setVisibility(View.GONE);
                }

            } else {
                viewHolder.childContainer.setVisibility(View.GONE);
            }
            viewHolder.rootView.setTag(viewHolder);
            // A new listener is created on each bind so the popup acts on the comment and holder
            // bound at this moment.
            viewHolder.actionButton.setOnClickListener(new CommentClickListener(this, viewHolder, cmt));   
        }
    }

    /**
     * Appends the new comments before the footer, so the footer row and its holder stay. For
     * example, with 4 comments plus the footer (prevlen 5), 3 new comments are inserted from
     * index 4 and the footer moves to index 7.
     */
    public void addMoreComments(List<Comment> newCmt) {
        int prevlen = items.size();
        // The argument is an int, so remove(int index) runs and drops the footer placeholder
        // rather than removing by object.
        items.remove((prevlen - 1));

        appendComments(newCmt);
        items.add(new Comment());

        // Only the range of new comments is reported as inserted, and it starts where the footer
        // used to be.
        notifyItemRangeInserted((prevlen - 1), newCmt.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id must be a decimal string that fits in an int, or parseInt throws
        // NumberFormatException.
        return Integer.parseInt(items.get(position).id);
    }

    /**
     * For example, with 4 comments plus the footer (size 5), position 4 returns 1 and positions 0
     * to 3 return 0.
     */
    @Override
    public int getItemViewType(int position) {
        // base on last position as footer
        return (position == (items.size() - 1)) ? 1 : 0;
    }

}
