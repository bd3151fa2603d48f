/*
 * Hosts two calculator fragments in a ViewPager, paired with a TabLayout whose tabs show icon
 * views. initData builds the fragment and title lists and hands them to the adapter. It then links
 * the tabs to the pager and swaps in a custom icon view for each tab. The icon array is indexed by
 * tab position, so the fragment, title and icon lists must share the same length and order.
 */
package com.example.calculator.control;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.calculator.R;
import com.example.calculator.adpter.vp_tab_adapter;
import com.example.calculator.control.cal.cal_science;
import com.example.calculator.control.cal.cal_standard;
import com.example.calculator.control.optimized.animal_vp;
import com.google.android.material.tabs.TabLayout;
import com.zy.app.devappcollection.cx.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class fm_cal extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public ImageView backImage;
    /**
     * Index i holds the icon for tab i: 0 for cal_standard and 1 for cal_science.
     */
    public int[] tabIcons;


    @Override
    public int getLayoutId() {
        return R.layout.cxcalculator_cal_main_nav;
    }

    @Override
    public void initData() {
        super.initData();
        tabIcons = new int[]{
                R.drawable.cxcalculator_tab_cal_standard_change,
                R.drawable.cxcalculator_tab_cal_science_change
        };
        viewPager = findViewById(R.id.main_pager_cal);
        tabLayout = findViewById(R.id.nav_tab_cal);

        backImage = findViewById(R.id.im_back);

        fragments.add(new cal_standard());
        fragments.add(new cal_science());

        // One title per fragment, in the same order, so the adapter receives lists of equal
        // length.
        tabTitles.add("fragment1");
        tabTitles.add("fragment2");


        viewPager.setAdapter(new vp_tab_adapter(getSupportFragmentManager(), fragments, tabTitles));
        // setupWithViewPager removes and rebuilds the tabs from the adapter, so custom views must
        // be set after this call or they would be lost.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // With more tabs than icons, tabIcons[position] would throw; the loop bound keeps
            // getTabAt inside the valid range.
            tabLayout.getTabAt(i).setCustomView(createTabView(i));

        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Each selection replaces the custom view of every tab, not only the tapped one.
                // createSelectedTabView inflates the same layout and icon as createTabView for
                // that position.
                for (int i = 0; i < getTabLayout(fm_cal.this).getTabCount(); i++) {
                    getTabLayout(fm_cal.this).getTabAt(i).setCustomView(createSelectedTabView(i));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Passing true draws pages in reverse order, while animal_vp transforms the pages during
        // swipes.
        viewPager.setPageTransformer(true, new animal_vp());

    }

    public static TabLayout getTabLayout(fm_cal activity) {
        return activity.tabLayout;
    }

    @Override
    public void setListener() {
        super.setListener();
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public View createTabView(int position) {
        // A null parent with attachToRoot false gives a detached view whose root layout params are
        // not applied; TabLayout then hosts it.
        View view = LayoutInflater.from(this).inflate(R.layout.cxcalculator_calculator_tab_item, null, false);
        ImageView imageView = view.findViewById(R.id.tab_iv);
        imageView.setImageResource(tabIcons[position]);

        return view;
    }

    public View createSelectedTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.cxcalculator_calculator_tab_item, null, false);
        ImageView imageView = view.findViewById(R.id.tab_iv);
        imageView.setImageResource(tabIcons[position]);

        return view;
    }
}
