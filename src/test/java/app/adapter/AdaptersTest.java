/*
 * Robolectric tests for three adapters, each driven by hand without a real list. Rows are built
 * with getView or createViewHolder against a shared FrameLayout parent, and their views are read
 * back. texts joins a row's title and subtitle so each check is a single string comparison. The
 * tests fix recycling behavior: a passed convertView is reused, and an SqFAdapter holder rebound
 * to another row does not rewrite the earlier row's ticked state.
 */
package app.adapter;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.*;

import com.vellarex.xyq.R;
import com.vellarex.xyq.adapter.SqFAdapter;
import com.vellarex.xyq.adapter.ViewPagerAdapter;

import app.inject.company.model.ApplyRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(ctx);

    /**
     * When a layout has no subtitle view, the part after the bar is empty, for example "签名图片|".
     */
    private static String texts(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText() + "|" + (row.findViewById(R.id.subtitle) == null ? ""
                : ((TextView) row.findViewById(R.id.subtitle)).getText());
    }

    /** Rows show the title resources, IconTextAdapter also the subtitles (blank without any); a recycled row is reused. */
    @Test
    public void iconAdaptersShowTitlesAndSubtitles() {
        int[] titles = {R.string.home_menu_sign, R.string.home_menu_cert}, icons = {R.drawable.home_sign, R.drawable.home_cert};
        // The third argument is null, so no subtitles are given and each row's part after the bar
        // is blank.
        IconListAdapter list = new IconListAdapter(titles, icons, null);
        View row = list.getView(0, null, parent);
        assertEquals("签名图片|", texts(row));
        // assertSame proves convertView is reused rather than a new row inflated; the same object
        // then shows row 1's title.
        assertSame(row, list.getView(1, row, parent));
        assertEquals("证书信息|", texts(row));

        // The subtitle list is a mutable copy; index 1 gives subtitle "b".
        row = new IconTextAdapter(titles, icons, new ArrayList<>(List.of("a", "b"))).getView(1, null, parent);
        assertEquals("证书信息|b", texts(row));
        // An empty subtitle list still renders row 0 into the recycled row, with a blank subtitle.
        assertEquals("签名图片|", texts(new IconTextAdapter(titles, icons, new ArrayList<>()).getView(0, row, parent)));
    }

    /** ViewPagerAdapter: each page is the image at its index, added to the pager and removed again. */
    @Test
    public void viewPagerPagesAreTheImages() {
        ImageView first = new ImageView(ctx), second = new ImageView(ctx);
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        // images is assigned directly, and getCount follows its size.
        adapter.images = List.of(first, second);
        assertEquals(2, adapter.getCount());
        // instantiateItem adds the image at index 1 to the container and returns it as the page
        // key, so the FrameLayout's only child is the second image.
        Object page = adapter.instantiateItem(parent, 1);
        assertSame(second, parent.getChildAt(0));
        assertTrue(adapter.isViewFromObject(second, page));
        assertFalse(adapter.isViewFromObject(first, page));
        // Removing page 1 empties the container again.
        adapter.destroyItem(parent, 1, page);
        assertEquals(0, parent.getChildCount());
    }

    /** SqFAdapter: a holder bound again to a row with another tick leaves the earlier row's tick; a tap ticks its own row. */
    @Test
    public void recycledSqfRowLeavesTheEarlierRowsTick() {
        List<ApplyRecord> items = new ArrayList<>();
        // Builds two records, row 0 ticked and row 1 not; the other fields read during binding get
        // fixed values.
        for (boolean ticked : new boolean[]{true, false}) {
            ApplyRecord record = new ApplyRecord();
            record.status = "A01";
            record.updateTime = record.authTime = "null";
            record.xuanzhong = ticked;
            items.add(record);
        }
        SqFAdapter adapter = new SqFAdapter(ctx, items, "1");
        // The listener writes each reported tick back into the record at that position, so the
        // list reflects what the adapter reported.
        adapter.setAuthListener(new SqFAdapter.AuthListener() {
            public void onItemChecked(int position, boolean isChecked) {
                items.get(position).setXuanzhong(isChecked);
            }

            public void onSuccess() {
            }
        });
        SqFAdapter.ProductPlanListHolder holder = adapter.createViewHolder(parent, 0);
        // Binding row 0 and then row 1 into one holder mimics a RecyclerView reusing a holder
        // while scrolling.
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        // Row 0 must still be ticked: setting the checkbox to row 1's false state must not be
        // reported as row 0 being unchecked.
        assertTrue(items.get(0).isXuanzhong());
        // A tap after the rebind reports position 1, so the holder's listener follows the row it
        // is currently bound to.
        holder.checkBox.performClick();
        assertTrue(items.get(1).isXuanzhong());
    }
}
