/*
 * Lists ArticleDetail items in a RecyclerView, with one optional footer row at the end. When
 * hasFooter is true, the constructor appends an empty ArticleDetail to the caller's list,
 * getItemViewType returns 1 for the last position, and appendNews inserts before that position.
 * prependNews inserts at the front. Bound rows are tagged with their article and share one
 * NewsItemClickListener. Row images load from a URI only when the showListImage setting is on or
 * the device is on wifi; otherwise a placeholder drawable is shown.
 */
package com.evvitec.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvitec.android.R;
import com.evvitec.android.data.model.ArticleDetail;
import com.evvitec.android.util.NetworkUtil;
import com.evvitec.android.util.SettingsStore;

import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<NewsViewHolder> {

    /**
     * This is the caller's own list. The constructor, prependNews and appendNews all change it in
     * place.
     */
    private List<ArticleDetail> items;
    private SettingsStore preferences;
    /**
     * Static, so each new adapter reloads it and all instances share the same drawable.
     */
    private static Drawable placeholderImage;
    /**
     * Package-private so NewsItemClickListener can start the activity with it.
     */
    Context context;
    private boolean hasFooter;
    /**
     * Inflated on the first footer holder and then reused by all later footer holders.
     */
    private View footerView = null;
	/**
	 * Attached only when footerView is first inflated, so it must be set before the first footer
	 * holder is created.
	 */
	private View.OnClickListener footerClickListener;

	private View.OnClickListener itemClickListener;

    public NewsListAdapter(Context context, List<ArticleDetail> items, boolean hasFooter) {
        this.itemClickListener = new NewsItemClickListener(this);
        this.context = context;
        this.items = items;
        this.hasFooter = hasFooter;
        // The footer placeholder is added to the caller's list here.
        if (hasFooter) this.items.add(new ArticleDetail());
        this.preferences = SettingsStore.getInstance(context);
        placeholderImage = context.getResources().getDrawable(
        		R.drawable.image);
    }

	public View getFooterView() {
		return footerView;
	}

    public NewsViewHolder onCreateViewHolder(ViewGroup viewGroup,
            int viewType) {
    	View itemView;
    	NewsViewHolder viewHolder;
    	// Type 0 is a news row, and each such holder gets a freshly inflated view.
    	if (viewType == 0) {
		    itemView = LayoutInflater.from(context).inflate(
		            R.layout.one_news_list, viewGroup, false);
		    viewHolder = new NewsViewHolder(itemView, viewType);
    	} else {
    		if (footerView == null) {
    			footerView = LayoutInflater.from(context).inflate(
    					R.layout.footer, viewGroup, false);
    			footerView.findViewById(R.id.footer).setOnClickListener(
    					footerClickListener);
    		}
    		viewHolder = new NewsViewHolder(footerView, viewType);
    	}
        return viewHolder;
    }
    
    public void setFooterClickListener(View.OnClickListener l) {
		footerClickListener = l;
	}

    @Override
    public void onBindViewHolder(NewsViewHolder viewHolder, int position) {
    	// Footer holders have no widgets to bind.
    	if (viewHolder.viewType != 1) {
	        ArticleDetail news = items.get(position);
	        viewHolder.titleText.setText(news.getTitle());
	        viewHolder.timeText.setText(news.getPubTime());
	        viewHolder.commentCount.setText(String.valueOf(news.getCommentCount()));
	        viewHolder.eyeCount.setText(String.valueOf(news.getViewCount()));
	        viewHolder.summaryText.setText(news.getSummary());
	        viewHolder.rootView.setTag(news);
	        viewHolder.setItemClickListener(itemClickListener);
	        // Load image
	        if (preferences.getBoolean("showListImage")
	                || (NetworkUtil.isNetworkAvailable(context.getApplicationContext()) && NetworkUtil
	                        .getNetworkType(context.getApplicationContext()).equals(
	                                "wifi"))) {
	            // An empty thumb falls back to the topic logo as the image URL.
	            String imgUrl = news.getThumb().equals("")?news.getTopicLogo():
	                    news.getThumb();
	            viewHolder.imageView.setImageURI(Uri
	                                .parse(imgUrl));
	        } else {
	            // The placeholder is set explicitly because a recycled holder would otherwise keep
	            // its previous image.
	            viewHolder.imageView.setImageDrawable(placeholderImage);
	        }
    	}
    }

    /**
     * Inserting at index 0 leaves the footer last. For example, 3 news items plus the footer, plus
     * 2 new items, gives new items at 0 and 1 and the footer at 5.
     */
    public void prependNews(List<ArticleDetail> newItems) {
        items.addAll(0, newItems);
        notifyItemRangeInserted(0, newItems.size());
    }

    public void appendNews(List<ArticleDetail> newItems) {
    	int count = items.size();
    	// Inserts the new items before the footer, so the footer row and its holder stay.
    	if(hasFooter) {
	        // For example, 4 news items plus the footer gives count 5, so 3 new items go to
	        // indices 4 to 6 and the footer moves to 7.
	        items.addAll(count-1, newItems);
	        notifyItemRangeInserted(count-1, newItems.size());
    	}
    	else {
    		items.addAll(newItems);
    		// Without a footer, the new items simply follow the old ones, starting at the old
    		// size.
    		notifyItemRangeInserted(count, newItems.size());
    	}
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {

        // getSid() must be a decimal string that fits in an int, or parseInt throws
        // NumberFormatException.
        return Integer.parseInt(items.get(position).getSid());
    }
	/**
	 * Without a footer every position is type 0. With one, only position size minus 1 is type 1:
	 * with size 5, that is position 4.
	 */
	@Override
	public int getItemViewType(int position) {
		return hasFooter?(position == (items.size() - 1)) ? 1 : 0:0;
	}

}
