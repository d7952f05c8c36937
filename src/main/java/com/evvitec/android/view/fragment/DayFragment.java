/*
 * Hosts three ranking pages in a tabbed pager. Once the view exists, it builds one DayRankFragment
 * per category constant. It then hands the pages to a DayPagerAdapter on the child fragment
 * manager and binds the tab strip to the pager.
 */
package com.evvitec.android.view.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvitec.android.R;
import com.evvitec.android.adapter.DayPagerAdapter;
import com.evvitec.android.data.NewsCategory;
import com.evvitec.android.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class DayFragment extends Fragment {
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		super.onCreateView(inflater, group, bundle);
		return inflater.inflate(R.layout.fragment_day, group, false);
	}

	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		MainActivity activity = (MainActivity) getActivity();
		TabLayout tabLayout = view.findViewById(R.id.day_tab);
		ViewPager pager = view.findViewById(R.id.day_pager);

        List<Fragment> fragmentList = new ArrayList<Fragment>();
        // List order is page order, so it is also tab order. setCategory must run before each
        // page's onActivityCreated, because that is where the page's presenter is built from the
        // category.
        fragmentList.add((new DayRankFragment()).setCategory(NewsCategory.DAY_CMT));
        fragmentList.add((new DayRankFragment()).setCategory(NewsCategory.DAY_SUPPORT));
        fragmentList.add((new DayRankFragment()).setCategory(NewsCategory.DAY_VIEW));

		// With the child fragment manager, the pages' lifecycle follows this fragment rather than
		// the activity.
		DayPagerAdapter pagerAdapter = new DayPagerAdapter(getChildFragmentManager(),
				fragmentList, activity.getResources());
		// A limit of 2 keeps both other pages alive from any position, so with three pages none is
		// destroyed and reloaded when tabs change.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(pagerAdapter);
		tabLayout.setupWithViewPager(pager);
		// Rebuilds the tabs from the adapter after binding the pager.
		tabLayout.setTabsFromPagerAdapter(pagerAdapter);
	}
}
