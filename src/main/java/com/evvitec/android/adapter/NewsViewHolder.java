/*
 * Holds the views of one NewsListAdapter row. Type 0 looks up the title, time, comment count, view
 * count, summary and image views. Other types, used for the footer, keep only rootView and
 * viewType.
 */
package com.evvitec.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitec.android.R;

public class NewsViewHolder extends RecyclerView.ViewHolder {
	/**
	 * Package-private root of the row. setItemClickListener attaches to it, and the adapter puts
	 * the article in its tag.
	 */
	View rootView;
	public int viewType;
	public ImageView imageView;
	public TextView titleText, timeText, commentCount, summaryText, eyeCount;

	public NewsViewHolder(View itemView, int viewType) {
		super(itemView);
		this.rootView = itemView;
		this.viewType = viewType;
		// For non-zero types the widget fields stay null, so they may only be bound for type 0.
		if (viewType == 0) {
			this.titleText = itemView.findViewById(R.id.list_title);
			this.timeText = itemView.findViewById(R.id.list_time);
			this.commentCount = itemView
					.findViewById(R.id.list_comment);
			this.eyeCount = itemView.findViewById(R.id.list_eye);
			this.summaryText = itemView
					.findViewById(R.id.list_summary);
			this.imageView = itemView.findViewById(R.id.list_image);
		}
	}

	public void setItemClickListener(View.OnClickListener clickListener) {
		rootView.setOnClickListener(clickListener);
	}
}
