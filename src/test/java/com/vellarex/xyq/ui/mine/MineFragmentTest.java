/*
 * Exercises the "mine" tab of MainActivity with a stored login and a fresh backend. setUp builds
 * MainActivity, waits until its intent carries a signImg extra, switches to the tab and keeps the
 * tab's view. The tests check the profile texts, the screen each menu row opens, the two agreement
 * links, and changing the phone through the profile row. text() reads a view of the tab, and row()
 * taps a menu row and returns the intent MainActivity started, or null when the row starts none.
 */
package com.vellarex.xyq.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.xyq.R;
import com.vellarex.xyq.TestSupport;
import com.vellarex.xyq.ui.MainActivity;
import com.vellarex.xyq.ui.company.SerchPersonActivity;
import com.vellarex.xyq.ui.company.StsSignatureActivityT;
import com.vellarex.xyq.ui.company.UserAgreementActivity;
import com.vellarex.xyq.ui.mine.cert.CertInfoActivity;
import com.vellarex.xyq.ui.mine.setting.SetGesturePwdActivityTest;
import com.vellarex.xyq.ui.mine.setting.SettingActivity2;
import com.vellarex.xyq.ui.mine.user.RevisePhoneActivity;
import com.vellarex.xyq.ui.mine.user.UserInfoActivity;

import app.dialog.SpHelper;
import backend.BackendServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private BackendServer server;
    /**
     * Application context shared with the activities, used to seed and read SpHelper preferences.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private View mine;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        TestSupport.loginAs(ctx, "P1001", "13800000001", "123456");
        // No id extras, as LaunchActivity opens MainActivity after a relaunch.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is opened only after the activity's own intent gains a signImg extra, so the
        // tests read it after that data is in.
        TestSupport.waitFor(() -> main.getIntent().hasExtra("signImg"));
        main.findViewById(R.id.mine).performClick();
        // Runs posted work so the tab's view exists before getView() is called.
        shadowOf(Looper.getMainLooper()).idle();
        mine = main.mineFragment.getView();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsUserAndMenuRowsOpenTheirScreens() {
        assertEquals("张伟", text(R.id.tv_mine_username));
        // The tab masks the phone: it keeps the first four and last three digits and stars the
        // four between.
        assertEquals("1380****001", text(R.id.tv_mine_userphone));
        assertEquals("东湖示范医院", text(R.id.tv_mine_orgname));
        ListView menu = mine.findViewById(R.id.lv_mine_menu);
        // startsWith, so rows after these three are not pinned; each row shows a title line and a
        // subtitle line.
        assertTrue(TestSupport.texts(menu).startsWith("证书信息\n查看证书信息\n签名信息\n查看签名信息\n切换用户\n"));

        Intent cert = row(menu, 0);
        assertEquals(CertInfoActivity.class.getName(), cert.getComponent().getClassName());
        // No signature stored: the signature row opens the pad for the stored user, whose upload the backend takes.
        Intent pad = row(menu, 1);
        assertEquals(StsSignatureActivityT.class.getName(), pad.getComponent().getClassName());
        StsSignatureActivityT sign = Robolectric.buildActivity(StsSignatureActivityT.class, pad).setup().get();
        // The gesture helper also draws on the signature pad, since both take touch drags; cells
        // 1, 5 and 9 make a diagonal stroke.
        SetGesturePwdActivityTest.draw(sign.signView, 1, 5, 9);
        sign.findViewById(R.id.btn_confirm).performClick();
        // The pad finishes once the backend takes the upload.
        TestSupport.waitFor(sign::isFinishing);
        // Row 3 opens settings; row 2 is left for last because confirming it ends MainActivity.
        assertEquals(SettingActivity2.class.getName(), row(menu, 3).getComponent().getClassName());

        // Row 2 starts no activity itself; it shows a confirmation dialog instead.
        assertEquals(null, row(menu, 2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirming switches the user: the launch flag is stored as "1", MainActivity finishes
        // and person search opens with the stored project name.
        assertEquals("1", SpHelper.getLaunchFlag(ctx));
        assertTrue(main.isFinishing());
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SerchPersonActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("东湖示范医院", search.getStringExtra("projectName"));
    }

    @Test
    public void noStoredPhoneShowsBlank() {
        // An empty stored phone must give an empty text, not a masked one.
        SpHelper.setPhone(ctx, "");
        // A new MainActivity picks up the emptied phone, and its tab view is read right after
        // setup, without the tab click setUp makes.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        mine = main.mineFragment.getView();
        assertEquals("", text(R.id.tv_mine_userphone));
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        TextView links = mine.findViewById(R.id.tv_mine_use_agreement);
        // The text holds exactly two clickable spans, and the loop takes them as service agreement
        // then privacy policy.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        String[] titles = {"服务协议", "隐私政策"};
        String[] pages = {"/page/userAgreement", "/page/privacyStatement"};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(links);
            // Each click starts one activity, so the next intent in the queue belongs to this
            // span.
            Intent page = shadowOf(main).getNextStartedActivity();
            UserAgreementActivity shown = Robolectric.buildActivity(UserAgreementActivity.class, page).setup().get();
            assertEquals(titles[i], shown.tvTitle.getText().toString());
            assertTrue(shadowOf(shown.webView).getLastLoadedUrl().endsWith(pages[i]));
        }
    }

    @Test
    public void profileRowLeadsToChangingThePhone() {
        // The profile row starts UserInfoActivity, whose intent is used to build that screen.
        mine.findViewById(R.id.rl_mine_info).performClick();
        ActivityController<UserInfoActivity> info =
                Robolectric.buildActivity(UserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Joins the three fields, each followed by a newline, so one assertion checks them all;
        // the phone shows in full here, unlike on the tab.
        assertEquals("张伟\n13800000001\n东湖示范医院\n",
                info.get().tvName.getText() + "\n" + info.get().tvPhone.getText() + "\n" + info.get().tvProject.getText() + "\n");
        info.get().findViewById(R.id.row_phone).performClick();
        RevisePhoneActivity revise = Robolectric.buildActivity(RevisePhoneActivity.class,
                shadowOf(info.get()).getNextStartedActivity()).setup().get();

        // Same phone checks as the reset screen: empty first, then too short.
        revise.tvValidCode.performClick();
        assertEquals("请输入手机号码！", ShadowToast.getTextOfLatestToast());
        revise.etPhoneNum.setText("1390000");
        revise.tvValidCode.performClick();
        assertEquals("手机号码格式错误！", ShadowToast.getTextOfLatestToast());
        revise.etPhoneNum.setText("13900000009");
        revise.tvValidCode.performClick();
        String code = TestSupport.smsCode("13900000009");
        TestSupport.waitFor(() -> !revise.tvValidCode.isEnabled());
        revise.etValidCode.setText("12345");
        revise.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入6位数验证码！", ShadowToast.getTextOfLatestToast());
        // A well-formed but wrong code, the SMS code plus one wrapped to six zero-padded digits:
        // 999999 becomes 000000, and 123456 becomes 123457.
        revise.etValidCode.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        revise.findViewById(R.id.btnLogin).performClick();
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the stored phone unchanged.
        assertEquals("13800000001", SpHelper.getUserPhone(ctx));
        revise.etValidCode.setText(code);
        revise.findViewById(R.id.btnLogin).performClick();
        TestSupport.waitFor(revise::isFinishing);
        assertEquals("13900000009", SpHelper.getUserPhone(ctx));
        // Pausing and resuming the profile screen makes it show the phone now stored.
        info.pause().resume();
        assertEquals("13900000009", info.get().tvPhone.getText().toString());
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    private Intent row(ListView menu, int position) {
        // performItemClick needs the row's view, which getChildAt returns only for rows laid out
        // on screen; the id passed is the position.
        menu.performItemClick(menu.getChildAt(position), position, position);
        return shadowOf(main).getNextStartedActivity();
    }
}
