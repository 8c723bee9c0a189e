/*
 * Opens small screens directly with Robolectric and checks what each does with its input. It
 * covers image screens decoding PNG bytes passed in extras, close buttons, a user-info form that
 * validates and returns a result, and the face-check round trip from HomeFragment into
 * FaceActivity and back. Every click goes through a helper that idles the main looper afterwards.
 * Only the last test starts the backend, stopping it as its final step.
 */
package com.vellarex.xyq.ui.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.UpdateUserInfoActivity;
import com.vellarex.xyq.ui.mine.cert.SignImgActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks, then idles: ButterKnife's debounce re-enables clicks from the main looper. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The image passed as bytes is shown; SignImgActivity sizes it to the screen width, and its back and its return row close it. */
    @Test
    public void imageScreensShowTheBytes() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 30×20 RGB image is encoded to PNG with javax.imageio, giving real bytes for the
        // screens to decode.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        PdfImgShowActivity pdf = start(PdfImgShowActivity.class, new Intent().putExtra("pdfFile", png.toByteArray()));
        // A width of 30 shows the bytes were decoded at their own size.
        assertEquals(30, ((BitmapDrawable) pdf.ivPdf.getDrawable()).getBitmap().getWidth());

        SignImgActivity sign = start(SignImgActivity.class, new Intent().putExtra("img", png.toByteArray()));
        assertEquals(20, ((BitmapDrawable) sign.ivSignImg.getDrawable()).getBitmap().getHeight());
        DisplayMetrics dm = new DisplayMetrics();
        sign.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        ViewGroup.LayoutParams lp = sign.ivSignImg.getLayoutParams();
        // Width is the screen width and height two thirds of it, divided before multiplying in
        // integers: 320 gives 320 / 3 = 106, then 212.
        assertEquals(dm.widthPixels + " " + dm.widthPixels / 3 * 2, lp.width + " " + lp.height);
        click(sign, R.id.iv_top_back);
        assertTrue(sign.isFinishing());
        // A new instance tests the return row, since the first one is already finishing.
        sign = start(SignImgActivity.class, new Intent().putExtra("img", png.toByteArray()));
        click(sign, R.id.rl_sign_img_return);
        assertTrue(sign.isFinishing());
    }

    /** The layout opens; its action button does nothing, the back button closes it. */
    @Test
    public void businessProcessingBackCloses() {
        BusinessProcessingActivity activity = start(BusinessProcessingActivity.class, new Intent());
        click(activity, R.id.business_handle);
        // Still open after the action button, so that button finishes nothing.
        assertFalse(activity.isFinishing());
        click(activity, R.id.btnBack);
        assertTrue(activity.isFinishing());
    }

    /** An empty ID card toasts; filled, result 9 carries the phone. */
    @Test
    public void updateUserInfoChecksAndReturnsThePhone() {
        UpdateUserInfoActivity activity = start(UpdateUserInfoActivity.class, new Intent());
        activity.nameInput.setText("张伟");
        click(activity, R.id.go_updateSure);
        // A name alone is rejected; both name and ID card number are needed.
        assertEquals("身份证或者姓名为空", ShadowToast.getTextOfLatestToast());
        activity.idCardInput.setText("110101199001011234");
        activity.phoneInput.setText("13800000001");
        click(activity, R.id.go_updateSure);
        // Result code 9 carries the typed phone back under phone_num.
        assertEquals(9, shadowOf(activity).getResultCode());
        assertEquals("13800000001", shadowOf(activity).getResultIntent().getStringExtra("phone_num"));
    }

    /** A face image of an unverified user opens FaceActivity (empty fields toast); HomeFragment submits its name and ID. */
    @Test
    public void faceActivityFeedsHomeFragmentsIdentitySubmit() {
        BackendServer server = TestSupport.backend();
        FragmentActivity host = start(FragmentActivity.class, new Intent());
        // Logs in as a user of another project who, as the flow below shows, is not yet verified.
        TestSupport.loginAs(host, "P1002", "13800000004", "111111");
        HomeFragment home = new HomeFragment();
        // commitNow attaches the fragment at once, so onActivityResult below runs with a host.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // A result for request 3 carrying a face image makes HomeFragment start FaceActivity for
        // this unverified user.
        home.onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("bestImage", "face"));
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(FaceActivity.class.getName(), next[0].getComponent().getClassName());

        FaceActivity face = start(FaceActivity.class, next[0]);
        click(face, R.id.face_confirm);
        // Confirm checks the name first, then the ID number, stopping with a toast at the first
        // empty one.
        assertEquals("请输入真实姓名！", ShadowToast.getTextOfLatestToast());
        face.name.setText("赵敏");
        click(face, R.id.face_confirm);
        assertEquals("请输入身份证号！", ShadowToast.getTextOfLatestToast());
        face.idCard.setText("310101199404045678");
        click(face, R.id.face_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(face).getResultCode());
        Intent data = shadowOf(face).getResultIntent();
        // The typed name and ID come back under idCardName and idCardNum, compared as one string.
        assertEquals("赵敏 310101199404045678", data.getStringExtra("idCardName") + " " + data.getStringExtra("idCardNum"));

        shadowOf(host).receiveResult(next[0], Activity.RESULT_OK, data);
        // The toast shows HomeFragment sent the name and ID and the backend accepted them.
        TestSupport.waitFor(() -> "已完成实名核验".equals(ShadowToast.getTextOfLatestToast()));
        server.stop();
    }
}
