/*
 * Shows a full-width dialog that the user cannot cancel, asking for a PIN, an authorization
 * duration in minutes and a remark, and hands all three strings to an OnAuthSubmitListener on
 * confirm. The constructor inflates the layout and reads two stored settings through SpHelper: the
 * default duration for the hint, and the pin-on-login flag that hides the PIN field. It then wires
 * the buttons, sets the content and widens the window. setListener must be called before the user
 * can tap confirm, because onClick calls the listener directly.
 */
package app.inject.company;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.vellarex.xyq.R;

import app.dialog.SpHelper;

public class AuthDurationDialog extends Dialog implements View.OnClickListener {

    public EditText pinField;
    public EditText durationField;
    public EditText remarkField;
    public OnAuthSubmitListener listener;

    public AuthDurationDialog(@NonNull Context context) {
        this(context, 0);
    }

    public AuthDurationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        View view = View.inflate(context, R.layout.dialog_auth_duration, null);

        pinField = view.findViewById(R.id.et_input);
        durationField = view.findViewById(R.id.et_duration);
        // The hint shows the stored default. A stored value of 30 gives 授权时长（默认:30min）, and that
        // same value is used on confirm when the field is left empty.
        durationField.setHint("授权时长（默认:" + SpHelper.getDefaultDuration(getContext()) + "min）");
        remarkField = view.findViewById(R.id.et_remark);

        // With "0" the PIN field is hidden, yet its text is still read and passed on
        // confirm.
        if (SpHelper.getPinWhenLogin(getContext()).equals("0")) {
            pinField.setVisibility(View.GONE);
        }

        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);

        // Back presses and outside taps no longer close the dialog, so it is dismissed only
        // through its button handlers.
        setCancelable(false);
        setContentView(view);
        applyFullWidth();
    }

    /**
     * Stretches the window to full screen width and keeps its height to the content. It does
     * nothing when the window or its attributes are null.
     */
    public final void applyFullWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    public void setListener(OnAuthSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnAuthSubmitListener {
        void onSubmit(String pin, String duration, String remark);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            String pin = pinField.getText().toString();
            String duration = durationField.getText().toString();
            String remark = remarkField.getText().toString();
            // Only an exactly empty field falls back to the stored default. Text such as " " is
            // passed on as typed.
            if (duration.equals("")) duration = SpHelper.getDefaultDuration(getContext());
            listener.onSubmit(pin, duration, remark);
            dismiss();
        } else if (id == R.id.btn_fg) {
            dismiss();
        }
    }
}
