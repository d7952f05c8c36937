/*
 * Handles a choice from one comment's popup menu. Without a network connection it only shows a
 * toast. Otherwise, support or oppose marks the comment as voted, raises the local count, rebinds
 * the count text and sends the vote request. Reply opens the reply dialog.
 */
package com.evvitec.android.adapter;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.evvitec.android.R;
import com.evvitec.android.util.NetworkUtil;

class CommentMenuListener implements PopupMenu.OnMenuItemClickListener{
	final CommentClickListener clickListener;
	 CommentMenuListener(CommentClickListener clickListener) {
		 this.clickListener=clickListener;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// The network check comes before every action, including reply.
		if (!NetworkUtil.isNetworkAvailable(clickListener.adapter.context)) {
			NetworkUtil.showToast(clickListener.adapter.context, R.string.common_no_net);
		} else {
			switch (item.getItemId()) {
			case R.id.cmt_action_up:
				// Support and oppose share one voted flag, so each comment object accepts one vote
				// of either kind.
				if (clickListener.comment.voted) {
					NetworkUtil.showToast(clickListener.adapter.context, "已经表达过态度了");
				} else {
					// The flag and the count change before the request is sent, and they stay
					// changed whatever the server answers.
					clickListener.comment.voted = true;
					clickListener.comment.supportCount++;
					clickListener.adapter.bindSupportCount(clickListener.comment, clickListener.viewHolder.upCount);
					clickListener.adapter.requestVote(clickListener.comment, 1);
				}
				break;
			case R.id.cmt_action_down:
				if (clickListener.comment.voted) {
					NetworkUtil.showToast(clickListener.adapter.context, "已经表达过态度了");
				} else {
					clickListener.comment.voted = true;
					clickListener.comment.opposeCount++;
					clickListener.adapter.bindOpposeCount(clickListener.comment, clickListener.viewHolder.downCount);
					clickListener.adapter.requestVote(clickListener.comment, 0);
				}
				break;
			case R.id.cmt_action_reply:
		            clickListener.adapter.showReplyDialog(clickListener.comment.id);
				break;
			}
		}
		// Returns true for every item, which marks the click as handled.
		return true;
}
}
