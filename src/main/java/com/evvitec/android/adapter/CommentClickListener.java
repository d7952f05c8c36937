/*
 * Opens a popup menu anchored on a comment row's action button. CommentMenuListener handles the
 * menu choices and reads this listener's adapter, holder and comment fields.
 */
package com.evvitec.android.adapter;

import android.view.View;
import android.widget.PopupMenu;

import com.evvitec.android.R;
import com.evvitec.android.data.model.Comment;

class CommentClickListener implements View.OnClickListener {
	/**
	 * Package-private so that CommentMenuListener can reach them through this object.
	 */
	final CommentAdapter adapter;
	final CommentViewHolder viewHolder;
	final Comment comment;
	 CommentClickListener(CommentAdapter adapter, CommentViewHolder viewHolder, Comment comment) {
		 this.adapter=adapter;
		 this.viewHolder=viewHolder;
		 this.comment=comment;
	}
	@Override
	public void onClick(View v) {
		PopupMenu popupMenu = new PopupMenu(adapter.context, viewHolder.actionButton);
		popupMenu.inflate(R.menu.cmt_action);
		popupMenu.setOnMenuItemClickListener(new CommentMenuListener(this));
		popupMenu.show();
		
	}
}
