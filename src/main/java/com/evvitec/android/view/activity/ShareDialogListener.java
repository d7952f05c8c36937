/*
 * Dialog button handler that starts an ACTION_VIEW intent for a fixed mobile-site address. which
 * is not read, so every button behaves the same.
 */
package com.evvitec.android.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the mobile site in a browser.
 */
class ShareDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ShareDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.news-portal.example/")));
    }
}
