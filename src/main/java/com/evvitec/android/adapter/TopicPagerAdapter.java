package com.evvitec.android.adapter;

import android.support.v4.b.ac;
import android.support.v4.b.ao;
import android.support.v4.b.ba;

import com.evvitec.android.data.model.TopicInfo;
import com.evvitec.android.view.fragment.TopicNewsFragment;

import java.util.List;

/**
 * fragments must be at least as long as topics. Its entries may be null until first requested.
 */
public class TopicPagerAdapter extends ba {
	private List fragments;
	private List topics;

	public TopicPagerAdapter(ao fragmentManager, List fragments, List topics) {
		super(fragmentManager);
		this.fragments = fragments;
		this.topics = topics;
	}

	@Override
	public ac a(int position) {
		// Creates the fragment on first request and stores it back into the caller's list, so
		// later calls return the same instance.
		if (fragments.get(position) == null) {
			fragments.set(position, new TopicNewsFragment());
			((TopicNewsFragment) fragments.get(position)).setSubject(((TopicInfo) topics.get(position)).getDescription());
		}
		return (ac) fragments.get(position);
	}

	@Override
	public int b() {
		return topics.size();
	}

	@Override
	public CharSequence c(int position) {
		// The page title is the topic name.
		return ((TopicInfo) topics.get(position)).getName();
	}

}
