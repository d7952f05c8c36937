/*
 * On a click, reads the comment and captcha fields of AddCmtActivity and passes them to its
 * CommentSubmitter.
 */
package com.evvitec.android.view.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final AddCmtActivity activity;

    SubmitClickListener(AddCmtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String commentText = activity.commentInput.getText().toString();
        String captcha = activity.captchaEdit.getText().toString();
        String commentTextTrim = commentText.trim();
        // All whitespace is removed from the captcha, not just at the ends: " ab c " becomes
        // "abc".
        String captchaTrim = captcha.replaceAll("\\s*", "");

        activity.commentPoster.submitComment(commentTextTrim, captchaTrim);
    }
}
