/*
 * Handles taps on the comment screen's load button. It makes the button unclickable at once, so a
 * second tap can't start another load. Then it either shows a no-network toast and restores the
 * button, or shows the loading label and asks the activity to load comments.
 */
package com.evvitec.android.view.activity;

import android.view.View;
import android.widget.Toast;

import com.evvitec.android.R;
import com.evvitec.android.util.NetworkUtil;

class CommentLoadClickListener implements View.OnClickListener {
    final CmtActivity activity;
    CommentLoadClickListener(CmtActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.loadButton.setClickable(false);
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            Toast.makeText(activity,
                    R.string.common_no_net, Toast.LENGTH_SHORT).show();
            // Without network the button is made clickable again and given back its load label, so
            // the user can retry.
            activity.loadButton.setClickable(true);
            activity.loadButton.setText(R.string.comment_load);
        } else {
            activity.loadButton.setText(R.string.list_loading);
            activity.loadButton.setClickable(false);
            activity.loadComments();
        }
    }
}
