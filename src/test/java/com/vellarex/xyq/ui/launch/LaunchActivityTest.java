package com.vellarex.xyq.ui.launch;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.vellarex.xyq.App;
import com.vellarex.xyq.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void firstStartShowsTheConsentDialog() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("用户协议与隐私政策"));
    }
}
