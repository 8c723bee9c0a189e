package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vellarex.xyq.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IconListAdapterTest {
    private final int[] titles = {R.string.home_menu_sign, R.string.home_menu_cert};
    private final int[] icons = {R.drawable.home_sign, R.drawable.home_cert};
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Rows show the title resources (and IconTextAdapter the subtitles, blank without any); a recycled row is reused. */
    @Test
    public void rowsShowTitlesAndSubtitles() {
        IconListAdapter list = new IconListAdapter(titles, icons, null);
        View row = list.getView(0, null, parent);
        assertEquals("签名图片", text(row, R.id.title));
        assertSame(row, list.getView(1, row, parent));
        assertEquals("证书信息", text(row, R.id.title));

        IconTextAdapter withText = new IconTextAdapter(titles, icons, new ArrayList<>(List.of("a", "b")));
        row = withText.getView(1, null, parent);
        assertEquals("证书信息 b", text(row, R.id.title) + " " + text(row, R.id.subtitle));
        row = new IconTextAdapter(titles, icons, new ArrayList<>()).getView(1, row, parent);
        assertEquals("证书信息 ", text(row, R.id.title) + " " + text(row, R.id.subtitle));
    }
}
