/*
 * Footer click handler that requests CommentPresenter's current page again: the failed page, or,
 * after a success, the next one.
 */
package com.evvitec.android.presenter;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
    final CommentPresenter presenter;

    RetryClickListener(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.requestComments();
    }
}
