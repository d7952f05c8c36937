/*
 * Holds the views of one CommentAdapter row. Type 1 is the footer, which sets only rootView and
 * viewType. Any other type looks up the author name, icon, comment text, vote counts, action
 * button and the container showing the parent comment.
 */
package com.evvitec.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evvitec.android.R;

public class CommentViewHolder extends RecyclerView.ViewHolder{
	
	public int viewType;
    public View rootView;
	public TextView upCount, downCount, parentIcon, parentName,
	parentContent, childName, childContent;
	public ImageButton actionButton;
	public ViewGroup childContainer;
	
	
	public CommentViewHolder(View itemView, int viewType) {
		
		super(itemView);
        this.rootView=itemView;
        this.viewType=viewType;
        // In footer holders the widget fields stay null, so only comment holders can be bound
        // through them.
        if (viewType != 1) {
	        this.parentName = itemView.findViewById(R.id.floor_cmt_parent_name);
	        this.parentIcon = itemView.findViewById(R.id.floor_cmt_parent_icon);
	
	        this.parentContent = itemView.findViewById(R.id.floor_cmt_parent_comment);
	        this.actionButton = itemView.findViewById(R.id.floor_cmt_parent_action);
	        this.upCount = itemView.findViewById(R.id.floor_cmt_parent_up);
	        this.downCount = itemView.findViewById(R.id.floor_cmt_parent_down);
	        this.childContainer = itemView.findViewById(R.id.floor_cmt_child_container);
	        
	        this.childName = itemView.findViewById(R.id.floor_cmt_child_name);
	        this.childContent = itemView.findViewById(R.id.floor_cmt_child_comment);
        }

	}
        /**
         * CommentAdapter uses this on footer rows to attach the footer click listener to the root
         * view.
         */
        public void setItemClickListener(View.OnClickListener clickListener) {
        	rootView.setOnClickListener(clickListener);
        }
}
