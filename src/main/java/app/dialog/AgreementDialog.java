/*
 * Shows one of two bottom-anchored consent dialogs over a BaseActivity and reports agree or
 * decline through a BooleanCallback. Both methods follow the same sequence: show the dialog, size
 * its window to full width and 80% of the real screen height, inflate a layout, and build a
 * message in which two fixed character ranges become tappable links. They then wire the positive
 * and negative buttons. The links open UserAgreementActivity with a title and a URL taken from
 * ApiUrls, and the shared INSTANCE holds no fields, so calls never carry data between each other.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vellarex.xyq.R;
import com.vellarex.xyq.base.BaseActivity;
import com.vellarex.xyq.ui.company.UserAgreementActivity;

import app.net.ApiUrls;

public class AgreementDialog {
    /**
     * Holds no state, so one shared instance can serve any activity. getInstance returns this same
     * object.
     */
    public static final AgreementDialog INSTANCE = new AgreementDialog();

    public static AgreementDialog getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the longer privacy notice, which lists the permissions the app may request. The
     * callback fires only from the two buttons, after the dialog is dismissed: true for the
     * positive button and false for the negative one.
     */
    public void showPrivacyDialog(BaseActivity activity, BooleanCallback callback) {
        Dialog dialog = new Dialog(activity);
        // With both flags off, neither the back key nor a tap outside closes the dialog, so the
        // user has to press one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The window is sized and filled after show, when the dialog's window exists. Everything
        // below, including the button wiring, runs only if getWindow returns non-null.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getRealMetrics(metrics);
                // Real metrics include the system bar area. For example, a display 2400 px tall
                // gives (int)(2400 * 0.8) = 1920 px. If the WindowManager is null, the window
                // keeps its default size.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (metrics.heightPixels * 0.8));
            }
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.dialog_bg);
            // The layout must contain txt_msg, btn_pos and btn_neg, because the lookups below call
            // methods on them directly.
            window.setContentView(R.layout.dialog_face_auth);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The span offsets further down index into this first line, so changing its opening
            // words moves the links off their phrases.
            builder.append("欢迎使用示例云！我们将通过用户协议和隐私政策帮助您了解我们为您提供的服务、以及收集、处理您个人信息的方式。\r\n");
            builder.append("点击“同意”按钮，代表您已同意上述协议及下述内容。\r\n");
            builder.append("1.为给您提供读取、写入证书文件等业务文件的服务，我们可能会申请手机读写内存权限；\r\n");
            builder.append("2.为给您提供使用指纹验证代替证书密码验证的服务，我们可能会申请指纹权限；\r\n");
            builder.append("3.为给您提供扫描二维码、实名认证时人脸识别的服务，我们可能会申请相机相关权限\r\n");
            builder.append("4.为给您提供在app内直接调起拨打电话功能，联系客服的服务，我们可能会申请拨打电话权限；\r\n");
            builder.append("5.我们及我们的关联公司将采用严格的安全制度以及行业通行的安全技术和程序来确保您的个人信息不被丢失、泄露、毁损或滥用。\r\n");
            builder.append("6.您还可以通过联系客服进行更正、修改或删除您的个人信息。");
            // getColor with a Theme argument needs API 23 or later. Both spans draw with this one
            // color.
            final int textColor = activity.getResources().getColor(R.color.colorPrimary, activity.getTheme());
            ClickableSpan useClick = new ClickableSpan() {
                // Keeps the default link styling from super, then replaces its color with the
                // primary color and removes the underline.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(textColor);
                    ds.setUnderlineText(false);
                }

                // Opens the user agreement page. The title and url extras are what
                // UserAgreementActivity receives.
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(activity, UserAgreementActivity.class);
                    intent.putExtra("title", "用户协议");
                    intent.putExtra("url", ApiUrls.getUserAgreementUrl(activity));
                    activity.startActivity(intent);
                }
            };
            ClickableSpan ruleClick = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(textColor);
                    ds.setUnderlineText(false);
                }

                // Same as the agreement link, but with the privacy-policy title and URL.
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(activity, UserAgreementActivity.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", ApiUrls.getPrivacyStatementUrl(activity));
                    activity.startActivity(intent);
                }
            };
            // Offsets count UTF-16 chars, end exclusive. The greeting and lead-in occupy indices
            // 0–12, so [13,17) covers the four-character user-agreement phrase, and [18,22) skips
            // the single joining character to cover the privacy-policy phrase.
            builder.setSpan(useClick, 13, 17, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(ruleClick, 18, 22, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            TextView txtMsg = window.findViewById(R.id.txt_msg);
            txtMsg.setText(builder);
            // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, so
            // the links would be drawn but would not respond.
            txtMsg.setMovementMethod(LinkMovementMethod.getInstance());
            // Dismiss runs before the callback, so the dialog is already closed by the time the
            // caller reacts to the answer.
            window.findViewById(R.id.btn_pos).setOnClickListener(v -> {
                dialog.dismiss();
                callback.onChoice(true);
            });
            window.findViewById(R.id.btn_neg).setOnClickListener(v -> {
                dialog.dismiss();
                callback.onChoice(false);
            });
        }
    }

    /**
     * Shows the first-use variant. It uses the same window setup, links and button contract, but a
     * different layout (dialog_first_use) and only the two-line prompt.
     */
    public void showUserAgreementDialog(BaseActivity activity, BooleanCallback callback) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getRealMetrics(metrics);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (metrics.heightPixels * 0.8));
            }
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(R.color.dialog_bg);
            window.setContentView(R.layout.dialog_first_use);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("进入应用前，您需先阅读用户协议和隐私政策，否则将退出应用。\r\n");
            builder.append("点击“同意”按钮，代表您已同意上述协议及下述内容。\r\n");
            final int textColor = activity.getResources().getColor(R.color.colorPrimary, activity.getTheme());
            ClickableSpan useClick = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(textColor);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(activity, UserAgreementActivity.class);
                    intent.putExtra("title", "用户协议");
                    intent.putExtra("url", ApiUrls.getUserAgreementUrl(activity));
                    activity.startActivity(intent);
                }
            };
            ClickableSpan ruleClick = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(textColor);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(activity, UserAgreementActivity.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", ApiUrls.getPrivacyStatementUrl(activity));
                    activity.startActivity(intent);
                }
            };
            // The prefix before the first phrase is 11 characters here, two fewer than in the
            // privacy dialog. So [11,15) is the user-agreement phrase and [16,20) the
            // privacy-policy phrase.
            builder.setSpan(useClick, 11, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(ruleClick, 16, 20, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            TextView txtMsg = window.findViewById(R.id.txt_msg);
            txtMsg.setText(builder);
            txtMsg.setMovementMethod(LinkMovementMethod.getInstance());
            window.findViewById(R.id.btn_pos).setOnClickListener(v -> {
                dialog.dismiss();
                callback.onChoice(true);
            });
            window.findViewById(R.id.btn_neg).setOnClickListener(v -> {
                dialog.dismiss();
                callback.onChoice(false);
            });
        }
    }
}
