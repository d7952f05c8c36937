/*
 * Binds one ranked news row: the constructor looks up the rank, title and hot text views once so
 * the adapter can fill them, and setClickListener routes taps on the whole row.
 */
package com.evvitec.android.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvitec.android.R;

public class TopNewsViewHolder extends RecyclerView.ViewHolder {
    public TextView rank;
    public TextView title;
    public TextView hot;
    View root;
    public TopNewsViewHolder(View view) {
        super(view);
        root = view;
        rank = view.findViewById(R.id.rank);
        title = view.findViewById(R.id.title);
        hot = view.findViewById(R.id.hot);
    }

    public void setClickListener(View.OnClickListener listener) {
        root.setOnClickListener(listener);
    }
}
