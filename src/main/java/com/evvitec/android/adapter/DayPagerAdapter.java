/*
 * Pages the day-ranking fragments. getItem creates a DayRankFragment for any null slot in the
 * supplied list, stores it back in that slot, and sets its category by position: 0 is comment
 * count, 1 is support and 2 is views. The page count is the list size, and page titles come from
 * string resources for the same three positions.
 */
package com.evvitec.android.adapter;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evvitec.android.R;
import com.evvitec.android.data.NewsCategory;
import com.evvitec.android.view.fragment.DayRankFragment;

import java.util.List;

public class DayPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;
	private Resources resources;

	public DayPagerAdapter(FragmentManager fm, List<Fragment> fragments, Resources resources) {
		super(fm);
		this.fragments = fragments;
		this.resources = resources;
	}

	@Override
	public Fragment getItem(int position) {
		// Slots that are not null are returned unchanged, so the caller may supply ready
		// fragments. At positions beyond 2, a new fragment gets no category.
		if (fragments.get(position) == null) {
			fragments.set(position, new DayRankFragment());
			switch (position) {
			case 0:
				((DayRankFragment) fragments.get(position))
						.setCategory(NewsCategory.DAY_CMT);
				break;
			case 1:
				((DayRankFragment) fragments.get(position))
						.setCategory(NewsCategory.DAY_SUPPORT);
				break;
			case 2:
				((DayRankFragment) fragments.get(position))
						.setCategory(NewsCategory.DAY_VIEW);
				break;
			}
		}
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// The list needs one slot per page, even if the slot is null.
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions other than 0, 1 and 2 get a null title.
		String title = null;
		switch (position) {
		case 0:
			title = resources.getString(R.string.title_day_cmt);
			break;
		case 1:
			title = resources.getString(R.string.title_day_support);
			break;
		case 2:
			title = resources.getString(R.string.title_day_view);
			break;
		}
		return title;
	}
}
