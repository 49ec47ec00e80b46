/*
 * Supplies a FragmentStatePagerAdapter with pages from two parallel arrays, where index i of each
 * describes page i.
 */
package ssic.cn.groupmeals.module.task;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 添加Fragment到页面中
 */

public class PagerAdapter extends FragmentStatePagerAdapter {
    Fragment[] mFragments;
    String[] mTitles;
    public PagerAdapter(FragmentManager supportFragmentManager, Fragment[]
            fragments, String titles[]) {
        super(supportFragmentManager);
        mFragments = fragments;
        mTitles = titles;
    }
    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // The count comes from the titles, so the fragment array needs at least as many entries or
        // getItem throws for the missing positions.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
