/*
 * Holds the root view, comment text view and info text view of one hot-comment row.
 */
package com.evvitec.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvitec.android.R;

public class HotCommentViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public TextView commentText, infoText;
    public HotCommentViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        // onBindViewHolder overwrites this tag with the row's NewsItem, which is what the click
        // listener reads.
        this.rootView.setTag(this);
        this.commentText = itemView.findViewById(R.id.comment);
        this.infoText = itemView.findViewById(R.id.info);
    }
    public void setItemClickListener(View.OnClickListener clickListener) {
        rootView.setOnClickListener(clickListener);
    }
}
