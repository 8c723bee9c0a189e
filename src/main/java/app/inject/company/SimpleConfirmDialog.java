/*
 * Shows a full-width confirm-or-cancel dialog that the user cannot cancel, and notifies an
 * OnConfirmListener when confirm is tapped. The constructor inflates the layout, keeps the
 * et_input view as messageView, wires cancel and confirm, then sets the content and widens the
 * window. setListener must be called before the user can confirm, because onClick calls the
 * listener directly.
 */
package app.inject.company;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vellarex.xyq.R;

public class SimpleConfirmDialog extends Dialog implements View.OnClickListener {

    public TextView messageView;
    public OnConfirmListener listener;

    public SimpleConfirmDialog(@NonNull Context context) {
        this(context, 0);
    }

    public SimpleConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        View view = View.inflate(context, R.layout.dialog_simple_confirm, null);

        // This class only stores the view and never writes text into it.
        messageView = view.findViewById(R.id.et_input);

        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);

        setCancelable(false);
        setContentView(view);
        applyFullWidth();
    }

    /**
     * Makes the window as wide as the screen and as tall as its content. It is skipped when the
     * window or its attributes are null.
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

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm(String message);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            // The listener gets the literal "" rather than anything shown in messageView.
            listener.onConfirm("");
            dismiss();
        }
    }
}
