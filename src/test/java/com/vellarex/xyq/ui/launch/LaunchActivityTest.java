/*
 * Drives the launch screen under Robolectric, with a fresh backend from TestSupport in setUp that
 * tearDown stops. The first three tests follow the consent flow with nothing stored. Spans in the
 * dialog open the agreement pages. Agreeing opens company choice and stores the logged-in flag.
 * Declining twice finishes the launch and empties the app's activity list. The last two tests
 * store state first and check where the launch goes next, reading started intents through next(),
 * which polls because the next screen need not start at once.
 */
package com.vellarex.xyq.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.vellarex.xyq.App;
import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.MainActivity;
import com.vellarex.xyq.ui.company.SelectCompanyActivity;
import com.vellarex.xyq.ui.company.SerchPersonActivity;
import com.vellarex.xyq.ui.company.UserAgreementActivity;

import app.dialog.SpHelper;
import backend.BackendServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private BackendServer server;
    /**
     * The same application the activities run in, so SpHelper reads and writes here see the
     * preferences they use.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Assigned inside next()'s lambda, which cannot assign a local; holds the last intent taken
     * from the queue.
     */
    private Intent started;

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstStartShowsTheConsentDialog() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Confirms the manifest's application class is in use, which the decline test relies on
        // through App.getInstance().
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's title must appear among the texts TestSupport collects from its view tree.
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("用户协议与隐私政策"));
    }

    @Test
    public void agreeingOpensTheCompanyChoiceAndTheLinksOpenTheAgreements() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping a span leaves the dialog open, so the same dialog serves the second link and the
        // agree button below.
        clickLink(dialog, "用户协议");
        Intent page = next();
        assertEquals("用户协议", page.getStringExtra("title"));
        // Only the end of the address is pinned; the part before it is not asserted.
        assertTrue(page.getStringExtra("url").endsWith("/page/userAgreement"));
        // Builds the agreement page from the started intent to check it shows the title and loads
        // exactly the url passed in.
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class, page).setup().get();
        assertEquals("用户协议", agreement.tvTitle.getText().toString());
        assertEquals(page.getStringExtra("url"), shadowOf(agreement.webView).getLastLoadedUrl());
        clickLink(dialog, "隐私政策");
        page = next();
        assertEquals("隐私政策", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/page/privacyStatement"));

        // Agreeing closes the dialog, starts company selection and stores the logged-in flag; the
        // fourth test sets that flag directly to skip the dialog.
        dialog.findViewById(R.id.btn_pos).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(SelectCompanyActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(SpHelper.isLoggedIn(ctx));
    }

    @Test
    public void decliningShowsTheUserAgreementDialogWhoseDeclineFinishesEverything() {
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Declining the first dialog does not finish the launch; it brings up a second dialog with
        // its own message.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(second.getWindow().getDecorView()).contains("进入应用前"));
        clickLink(second, "隐私政策");
        assertEquals("隐私政策", next().getStringExtra("title"));
        second.findViewById(R.id.btn_neg).performClick();
        // The second decline finishes the launch and clears App's activity list, and the logged-in
        // flag stays unset.
        assertTrue(first.isFinishing());
        assertTrue(App.getInstance().activities.isEmpty());
        assertFalse(SpHelper.isLoggedIn(ctx));

        // Agreeing in the second dialog goes on as the first one does.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Nothing was stored, so this launch shows the first dialog again; declining it brings up
        // the second, whose positive button is tapped next.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals(SelectCompanyActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(SpHelper.isLoggedIn(ctx));
    }

    @Test
    public void laterLaunchStoresTheProjectConfigAndRoutesByTheStoredState() throws Exception {
        // With the flag set the dialog is skipped, and with no project stored the launch goes to
        // company choice.
        SpHelper.setLoggedIn(ctx, true);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals(SelectCompanyActivity.class.getName(), next().getComponent().getClassName());

        // P1002 made to ask a PIN on login but not on QR codes: each setting takes its own field.
        ReflectionHelpers.<JSONArray>getField(server, "projects").getJSONObject(1).put("checkPinWhenLogin", "1");
        // The login setting starts at "0", so reading "1" below proves the launch overwrote it
        // from the project entry the backend returned.
        SpHelper.setPinWhenLogin(ctx, "0");
        SpHelper.setProjectId(ctx, "P1002");
        SpHelper.setProjectName(ctx, "西岭测试集团");
        // With a project stored, the launch opens person search with the stored id and name as
        // extras, and finishes itself.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent login = next();
        assertEquals(SerchPersonActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("P1002", login.getStringExtra("projectId"));
        assertEquals("西岭测试集团", login.getStringExtra("projectName"));
        assertTrue(launch.isFinishing());
        assertEquals("0", SpHelper.getPinWhenQrCode(ctx));
        assertEquals("1", SpHelper.getPinWhenLogin(ctx));
        // Waits until a later answer sets updateFlag to 2, so that work is over before tearDown
        // stops the backend.
        TestSupport.waitFor(() -> launch.updateFlag == 2);
    }

    @Test
    public void launchAfterALoginOpensMainAndDropsAVersionAnswerThatComesAfterIt() {
        SpHelper.setLoggedIn(ctx, true);
        // A full stored login makes the launch open MainActivity rather than company choice or
        // person search.
        TestSupport.loginAs(ctx, "P1001", "13800000001", "123456");
        // The backend stand-in answers under its own lock: holding it holds every answer back.
        synchronized (server) {
            // MainActivity starts while every answer is held back, and destroy ends the launch
            // before any answer can reach it.
            ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
            Intent main = next();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // 1 is the flag the launch passes when MainActivity opens before any answer has
            // arrived.
            assertEquals(1, main.getIntExtra("updateFlag", 0));
            launch.destroy();
        }
        // Once the lock is released, the held answers reach a launch that is already destroyed;
        // the test waits for them before tearDown runs.
        TestSupport.waitForAnswers();
    }

    private Intent next() {
        // Polls the application's shadow, whose queue takes starts from every activity in start
        // order; each call consumes one intent.
        TestSupport.waitFor(() -> (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started;
    }

    /** Taps the link on the first occurrence of the phrase in the dialog's message. */
    private static void clickLink(Dialog dialog, String phrase) {
        TextView msg = dialog.findViewById(R.id.txt_msg);
        Spanned text = (Spanned) msg.getText();
        // Probes only the phrase's first character, so a span that starts there is found even if
        // it runs past the phrase; the first span found is clicked.
        int at = text.toString().indexOf(phrase);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(msg);
    }
}
