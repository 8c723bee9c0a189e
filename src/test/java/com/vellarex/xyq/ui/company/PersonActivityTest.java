/*
 * Walks a new user through registration, with each screen built from the intent the previous one
 * started, since Robolectric does not launch activities itself. The steps are search by phone, the
 * found user's details, ID photos (an unreadable file first, then real JPEGs), a face check
 * result, an SMS code and a new PIN, ending at MainActivity with a login token stored. pickPhoto
 * answers the image picker with a written file, and started asserts that the next started activity
 * is the expected one.
 */
package com.vellarex.xyq.ui.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.MainActivity;

import app.dialog.SpHelper;
import app.media.picker.api.ImageSelectHelper;
import backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Registration of a user without realAuth: ID photos, face check, SMS code, PIN, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void userWithoutRealAuthRegistersAndSetsAPin() throws Exception {
        // Granting the camera permission keeps the photo and face check steps from stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent start = new Intent().putExtra("projectId", "P1001").putExtra("projectName", "东湖示范医院");
        SerchPersonActivity search = Robolectric.buildActivity(SerchPersonActivity.class, start).setup().get();
        ((EditText) search.findViewById(R.id.et_query_input)).setText("13800000003");
        // Ticking the agreement is required before submit is accepted.
        search.findViewById(R.id.ll_user_agreement).performClick();
        search.findViewById(R.id.btn_submit).performClick();

        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, started(search, PersonActivity.class)).setup().get();
        // The details screen shows the name, user code and phone the backend holds for
        // 13800000003.
        assertTrue(TestSupport.texts(person.getWindow().getDecorView()).contains("姓名\n王强\n工号\nE003\n手机号\n13800000003"));
        person.findViewById(R.id.fade_btn).performClick();

        SfzOcrActivity ocr = Robolectric.buildActivity(SfzOcrActivity.class, started(person, SfzOcrActivity.class)).setup().get();
        ocr.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        // A picked file that can't be read counts as no photo.
        ocr.findViewById(R.id.iv_front_image).performClick();
        // The returned path names a file that was never written.
        shadowOf(ocr).receiveResult(started(ocr, ImageSelectHelper.PickActivity.class), ImageSelectHelper.RESULT_SELECTED,
                new Intent().putExtra("imagePath", new File(ocr.getCacheDir(), "gone.jpg").getAbsolutePath()));
        // The reset makes the next assertion read a new toast, not the one shown earlier.
        ShadowToast.reset();
        ocr.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传身份证正面照", ShadowToast.getTextOfLatestToast());
        // After a front photo the check moves on and asks for the back photo.
        pickPhoto(ocr, R.id.iv_front_image, "front");
        ocr.findViewById(R.id.btn_submit).performClick();
        assertEquals("请上传身份证反面照", ShadowToast.getTextOfLatestToast());
        pickPhoto(ocr, R.id.iv_back_image, "back");
        ocr.findViewById(R.id.btn_submit).performClick();
        Intent liveness = started(ocr, MotionLivenessActivity.class);
        // Result code 100 with a bestImage extra is taken as a passed face check and leads to the
        // SMS screen.
        shadowOf(ocr).receiveResult(liveness, 100, new Intent().putExtra("bestImage", "ZmFjZQ=="));

        NewSActivity sms = Robolectric.buildActivity(NewSActivity.class, started(ocr, NewSActivity.class)).setup().get();
        // The phone number entered in the search is carried through every screen to here.
        assertEquals("13800000003", sms.getIntent().getStringExtra("phone"));
        sms.findViewById(R.id.countdown_btn).performClick();
        String code = TestSupport.smsCode("13800000003");
        // The code is typed in only after the send request's progress dialog closes.
        TestSupport.waitFor(() -> !sms.progressDialog.isShowing());
        ((EditText) sms.findViewById(R.id.code_input)).setText(code);
        sms.findViewById(R.id.login_btn).performClick();

        InputPinActivity pin = Robolectric.buildActivity(InputPinActivity.class, started(sms, InputPinActivity.class)).setup().get();
        EditText first = pin.findViewById(R.id.pin_input), second = pin.findViewById(R.id.pin_confirm_input);
        first.setText("24680");
        second.setText("24680");
        pin.findViewById(R.id.login_btn).performClick();
        // As in the reset screen, a five-digit PIN is refused and a mismatched pair is caught
        // next.
        assertEquals(pin.getString(R.string.pin_input_info), ShadowToast.getTextOfLatestToast());
        first.setText("246801");
        second.setText("246802");
        pin.findViewById(R.id.login_btn).performClick();
        assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());
        second.setText("246801");
        pin.findViewById(R.id.login_btn).performClick();
        started(pin, MainActivity.class);
        assertFalse(SpHelper.getLoginToken(pin).isEmpty());
        // The user is now registered: the PIN logs in (loginAs fails on a refused login).
        TestSupport.loginAs(pin, "P1001", "13800000003", "246801");
    }

    /** Taps a photo, and answers the picker as its PickActivity does: a copied file, result 17. */
    private static void pickPhoto(Activity a, int view, String name) throws Exception {
        a.findViewById(view).performClick();
        Intent pick = started(a, ImageSelectHelper.PickActivity.class);
        // Writes a real 8 by 5 JPEG into the cache dir so the screen can decode it, unlike the
        // missing file above.
        File file = new File(a.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(a).receiveResult(pick, ImageSelectHelper.RESULT_SELECTED,
                new Intent().putExtra("imagePath", file.getAbsolutePath()));
    }

    private static Intent started(Activity a, Class<?> screen) {
        Intent[] next = new Intent[1];
        // Waits for any started activity, then asserts its class, so an unexpected screen fails
        // the test instead of being skipped.
        TestSupport.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

}
