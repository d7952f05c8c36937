/*
 * Forwards each tap to the CmtActivity given at construction by calling openAddComment on its
 * commentLoader, and holds no state of its own.
 */
package com.evvitec.android.view.activity;

import android.view.View;

class CommentRetryClickListener implements View.OnClickListener {
    final CmtActivity activity;
    CommentRetryClickListener(CmtActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Opens the add-comment screen.
        activity.commentLoader.openAddComment();
    }
}
