/*
 * Supplies a ViewPager with fragments and tab titles from two parallel lists held by reference.
 * The page count comes from fragments, so titles must have at least as many entries, or
 * getPageTitle throws.
 */
package com.example.calculator.adpter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class vp_tab_adapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;
    public List<String> titles;

    public vp_tab_adapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }


    /**
     * 获取当前页面
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
