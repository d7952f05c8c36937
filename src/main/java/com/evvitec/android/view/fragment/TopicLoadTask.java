/*
 * Builds the topic tabs. It reads the topic list from TopicDao, makes one TopicNewsFragment per
 * topic with its id set, and installs a TopicPagerAdapter on the TopicFragment's pager and tab
 * strip. It relies on TopicFragment having set activity, pager and tabLayout in onViewCreated.
 */
package com.evvitec.android.view.fragment;

import android.support.v4.app.Fragment;

import com.evvitec.android.adapter.TopicPagerAdapter;
import com.evvitec.android.data.TopicDao;
import com.evvitec.android.data.model.TopicInfo;

import java.util.ArrayList;
import java.util.List;

class TopicLoadTask implements Runnable {
    final TopicFragment topicFragment;

    TopicLoadTask(TopicFragment fragment) {
        topicFragment = fragment;
    }

    public void run() {
        TopicDao topicDao = new TopicDao(topicFragment.activity);
        List<TopicInfo> topicList = topicDao.loadTopics();

        List<Fragment> fragmentList = new ArrayList<Fragment>();
        // Page i is built from topicList entry i, the same list that is passed to the adapter; an
        // empty list yields no pages.
        for (int i = 0; i < topicList.size(); i++) {

            TopicNewsFragment topicNewsFragment = new TopicNewsFragment();
            // The topic's value is the topic id passed to that page's controller.
            topicNewsFragment.setTopicId(topicList.get(i).getValue());

            fragmentList.add(topicNewsFragment);
        }

        TopicPagerAdapter pagerAdapter = new TopicPagerAdapter(topicFragment.getChildFragmentManager(),
                fragmentList, topicList);
        // Installing the adapter replaces the null adapter that TopicFragment set when its view
        // was created.
        topicFragment.pager.setAdapter(pagerAdapter);
        topicFragment.tabLayout.setupWithViewPager(topicFragment.pager);
        topicFragment.tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }
}
