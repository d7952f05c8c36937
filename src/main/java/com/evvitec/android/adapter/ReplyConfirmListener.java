/*
 * Handles the send button of the reply dialog. It reads the typed text and shows a toast if the
 * text is empty. Otherwise it calls CommentAdapter.sendReply, which queues the request and
 * dismisses the dialog.
 */
package com.evvitec.android.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.evvitec.android.util.NetworkUtil;

class ReplyConfirmListener implements DialogInterface.OnClickListener{
	final CommentAdapter adapter;
	final String commentId;
	final EditText input;
	 ReplyConfirmListener(CommentAdapter adapter, EditText input, String commentId) {
		 this.adapter=adapter;
		 this.input=input;
		 this.commentId=commentId;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String content = input.getText().toString();
		// TextUtils.isEmpty is true for null or zero-length text, so text made only of spaces is
		// still sent.
		if (TextUtils.isEmpty(content)) {
		    NetworkUtil.showToast(adapter.context, "请填写评论内容");
		} else {
		    adapter.sendReply(commentId, content, dialog);
		}
		
	}

}
