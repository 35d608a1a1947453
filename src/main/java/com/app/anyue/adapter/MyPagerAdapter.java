/*
 * Serves a fixed list of ready-made views as ViewPager pages. Each page's view is added to the
 * container when the page is created and removed when it is destroyed, and the view itself serves
 * as the page's key object.
 */
package com.app.anyue.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter {
    private ArrayList<View> viewLists;

    public MyPagerAdapter() {

    }

    /**
     * The list is kept as given, and the page count and page views are read from it each time.
     */
    public MyPagerAdapter(ArrayList<View> viewLists) {
        this.viewLists = viewLists;
    }

    @Override
    public int getCount() {
        return viewLists.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewLists.get(position));
        return viewLists.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewLists.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself, so a page matches its key by identity.
        return view == o;
    }
}
