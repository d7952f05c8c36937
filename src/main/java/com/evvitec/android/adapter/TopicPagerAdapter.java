/*
 * Supplies a TopicNewsFragment page for each topic, titled by topic name; fragments is a cache
 * filled on demand and needs at least as many slots as topics.
 */
package com.evvitec.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvitec.android.data.model.TopicInfo;
import com.evvitec.android.view.fragment.TopicNewsFragment;

import java.util.List;

public class TopicPagerAdapter extends FragmentPagerAdapter {
	private List fragments;
	private List topics;

	public TopicPagerAdapter(FragmentManager fragmentManager, List fragments, List topics) {
		super(fragmentManager);
		this.fragments = fragments;
		this.topics = topics;
	}

	@Override
	public Fragment getItem(int position) {
		// A null slot means that page was never built; the new fragment gets the topic's value as
		// its id and is stored, so later calls reuse it.
		if (fragments.get(position) == null) {
			fragments.set(position, new TopicNewsFragment());
			((TopicNewsFragment) fragments.get(position)).setTopicId(((TopicInfo) topics.get(position)).getValue());
		}
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ((TopicInfo) topics.get(position)).getName();
	}

}
