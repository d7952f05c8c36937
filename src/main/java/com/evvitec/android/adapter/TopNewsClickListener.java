/*
 * Opens NewsActivity for a clicked top-news row. It passes the ArticleDetail's sid as "id" and its
 * title as "title", with isHotCmt set to false.
 */
package com.evvitec.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evvitec.android.data.model.ArticleDetail;
import com.evvitec.android.view.activity.NewsActivity;

class TopNewsClickListener implements View.OnClickListener {
	final TopNewsAdapter adapter;

	 TopNewsClickListener(TopNewsAdapter adapter) {
		this.adapter=adapter;
	}

	
	@Override
	public void onClick(View v) {
		// The tag is the ArticleDetail set in TopNewsAdapter.onBindViewHolder. Any other tag would
		// throw ClassCastException.
		ArticleDetail news = (ArticleDetail)v.getTag();
		Intent i = new Intent(adapter.context, NewsActivity.class);
		Bundle data = new Bundle();
		data.putString("id", news.getSid());
		data.putBoolean("isHotCmt",false );
		data.putString("title", news.getTitle());
		i.putExtras(data);
		adapter.context.startActivity(i);
		
	}
}
