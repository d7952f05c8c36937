package com.evvitec.android.view.activity;

import android.view.View;

import com.evvitec.android.R;

class NewsLoadClickListener implements View.OnClickListener {
	final NewsActivity activity;
	NewsLoadClickListener(NewsActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
			// Shows the loading text and blocks further taps before loading the article again.
			activity.loadButton.setText(R.string.news_loading);
	        activity.loadButton.setClickable(false);
	        activity.newsLoader.load();
	}
}
