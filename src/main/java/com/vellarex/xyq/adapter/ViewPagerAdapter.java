package com.vellarex.xyq.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Each page is the ImageView at the same index. images must be set before the pager queries
 * getCount.
 */
public class ViewPagerAdapter extends PagerAdapter {

    public List<ImageView> images;
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(images.get(position));
    }
    @Override
    public int getCount() {
        return images.size();
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //将ImageView添加到ViewPager中
        container.addView(images.get(position));
        return images.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view==object;
    }
}
