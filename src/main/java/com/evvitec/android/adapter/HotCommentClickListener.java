/*
 * Opens NewsActivity for a clicked hot-comment row. It passes the NewsItem's sid as "id" and its
 * subject as "title", with isHotCmt set to true.
 */
package com.evvitec.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evvitec.android.data.model.NewsItem;
import com.evvitec.android.view.activity.NewsActivity;

class HotCommentClickListener implements View.OnClickListener {
	final HotCommentAdapter adapter;
	 HotCommentClickListener(HotCommentAdapter adapter) {
		this.adapter=adapter;
	}
	@Override
	public void onClick(View v) {
		// The tag is the NewsItem set in HotCommentAdapter.onBindViewHolder. Any other tag would
		// throw ClassCastException.
		NewsItem news = (NewsItem)v.getTag();
		Intent i = new Intent(adapter.context, NewsActivity.class);
		Bundle data = new Bundle();
		data.putString("id", news.getSid());
		data.putBoolean("isHotCmt",true );
		data.putString("title", news.getSubject());
		i.putExtras(data);
		adapter.context.startActivity(i);
	}
}
