/*
 * Shows a ranked list of ArticleDetail items. Each row shows a rank counted from 1 by position,
 * the title, and a heat line taken from the view count. The article is stored as the row's tag so
 * that one shared TopNewsClickListener can open it.
 */
package com.evvitec.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvitec.android.R;
import com.evvitec.android.data.model.ArticleDetail;

import java.util.List;

public class TopNewsAdapter extends RecyclerView.Adapter<TopNewsViewHolder> {

    private List<ArticleDetail> items;
    /**
     * Package-private so TopNewsClickListener can start the activity with it.
     */
    Context context;
	private  View.OnClickListener itemClickListener;

    public TopNewsAdapter(Context context, List<ArticleDetail> items) {
    	this.itemClickListener = new TopNewsClickListener(this);
        this.context = context;
        this.items = items;
    }

   @Override
   public TopNewsViewHolder onCreateViewHolder(ViewGroup viewGroup,
            int viewType) {
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.one_top_news, viewGroup, false);
        return new TopNewsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TopNewsViewHolder viewHolder, int position) {
        ArticleDetail news = items.get(position);
        // The rank follows list order, not any article field. Position 0 shows "1", and position 9
        // shows "10".
        viewHolder.rank.setText(String.valueOf((position + 1)));
        viewHolder.title.setText(news.getTitle());
        viewHolder.hot.setText(String
                .format("热度:%s", news.getViewCount()));
        // TopNewsClickListener reads this tag to find which article to open.
        viewHolder.root.setTag(news);
        viewHolder.setClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
