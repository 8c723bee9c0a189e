package com.vellarex.xyq.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerAdapterTest {

    /** Each page is the image at its index: added to the pager on instantiate, removed on destroy. */
    @Test
    public void pagesAreTheImages() {
        Context ctx = RuntimeEnvironment.getApplication();
        ImageView first = new ImageView(ctx), second = new ImageView(ctx);
        FrameLayout pager = new FrameLayout(ctx);
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        adapter.images = List.of(first, second);
        assertEquals(2, adapter.getCount());
        Object page = adapter.instantiateItem(pager, 1);
        assertSame(second, pager.getChildAt(0));
        assertTrue(adapter.isViewFromObject(second, page));
        assertFalse(adapter.isViewFromObject(first, page));
        adapter.destroyItem(pager, 1, page);
        assertEquals(0, pager.getChildCount());
    }
}
