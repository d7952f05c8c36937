package com.evvitec.android.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvitec.android.R;
import com.evvitec.android.view.activity.MainActivity;

public class TopicFragment extends Fragment {
	MainActivity activity;
	TabLayout tabLayout;
	ViewPager pager;
	/**
	 * Ensures the topic pages are built only once per view; later resumes keep the existing adapter.
	 */
	private boolean firstLoad = true;

	public TopicFragment() {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		super.onCreateView(inflater, group, bundle);
		return inflater.inflate(R.layout.fragment_topic, group, false);
	}

	public void onResume() {
		super.onResume();
		if (firstLoad) {
			(new Handler()).postDelayed(new TopicLoadTask(this), 300L);
			firstLoad = false;
		}
	}

	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		activity = (MainActivity) getActivity();
		tabLayout = view.findViewById(R.id.topic_tab);
		pager = view.findViewById(R.id.topic_pager);
		// The pager stays empty until TopicLoadTask installs an adapter, on the next resume.
		pager.setAdapter(null);
		firstLoad = true;
	}

}
