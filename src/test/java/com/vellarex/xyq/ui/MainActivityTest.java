package com.vellarex.xyq.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.company.SignImgShowActivity;

import app.dialog.SpHelper;
import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestSupport.backend();
        TestSupport.loginAs(ctx, "P1001", "13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabsSwitchAndResumeFetchesTheSignImage() throws Exception {
        new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("api.base") + "/yyq-server/v1/api/sign/setSignImage")
                .header("YyqAuthorization", SpHelper.getToken(ctx))
                .post(new FormBody.Builder().add("imageData", "U0lHTg==").build()).build()).execute().close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTab(main, 0);
        TestSupport.waitFor(() -> "U0lHTg==".equals(main.getIntent().getStringExtra("signImg")));

        main.findViewById(R.id.mine).performClick();
        assertTab(main, 2);
        main.findViewById(R.id.scan).performClick();
        assertTab(main, 1);
        main.findViewById(R.id.home).performClick();
        assertTab(main, 0);

        // The mine tab's signature row reads the extra: an image is shown, not the pad.
        ListView menu = main.mineFragment.getView().findViewById(R.id.lv_mine_menu);
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        assertEquals(SignImgShowActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private void assertTab(MainActivity main, int shown) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        boolean[] on = {shown == 0, shown == 1, shown == 2};
        assertEquals(on[0], main.homeFragment.isVisible());
        assertEquals(on[1], main.shouQFragment.isVisible());
        assertEquals(on[2], main.mineFragment.isVisible());
        assertIcon(main.ivHome, main.tvHome, on[0], R.mipmap.bottom_home, R.mipmap.bottom_unhome);
        assertIcon(main.ivScan, main.tvScan, on[1], R.mipmap.bottom_qrcode, R.mipmap.bottom_unqrcode);
        assertIcon(main.ivMine, main.tvMine, on[2], R.mipmap.bottom_user, R.mipmap.bottom_unuser);
    }

    private void assertIcon(ImageView icon, TextView label, boolean on, int onIcon, int offIcon) {
        assertEquals(on ? onIcon : offIcon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(ctx.getColor(on ? R.color.black3 : R.color.background_gay), label.getCurrentTextColor());
    }
}
