/*
 * Shows a full-width dialog that the user cannot cancel, with one text field and three buttons,
 * and reports the result through OnInputListener.onInput. Confirm passes the typed text and btn_fg
 * passes the literal "fg". Cancel only dismisses and does not call the listener. setListener must
 * be called before confirm or btn_fg is tapped.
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

public class TextInputDialog extends Dialog implements View.OnClickListener {

    public EditText inputField;
    public OnInputListener listener;

    public TextInputDialog(@NonNull Context context) {
        this(context, 0);
    }

    public TextInputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        View view = View.inflate(context, R.layout.dialog_text_input, null);

        inputField = view.findViewById(R.id.et_input);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_fg).setOnClickListener(this);

        setCancelable(false);
        setContentView(view);
        applyFullWidth();
    }

    /**
     * Widens the window to full screen width and wraps its height to the content. It does nothing
     * if the window or its attributes are null.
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

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    public interface OnInputListener {
        void onInput(String input);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            // The text is passed untrimmed and may be empty. Typing fg and confirming produces the
            // same onInput("fg") call as the btn_fg button.
            String text = inputField.getText().toString();
            listener.onInput(text);
            dismiss();
        } else if (id == R.id.btn_fg) {
            listener.onInput("fg");
            dismiss();
        }
    }
}
