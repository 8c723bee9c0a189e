/*
 * Shows toasts in two ways. showToastOnMainThread reuses one shared Toast and moves to the UI
 * thread through an Activity when needed, while showShortToast creates a fresh short toast on each
 * call.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Created lazily from the application context and then reused, so later calls update its text
     * and duration instead of making a new Toast.
     */
    public static Toast toast;

    /**
     * Returns silently when context or text is null.
     */
    public static void showToastOnMainThread(final Context context, final CharSequence text,
                                             final int duration, final Integer gravity) {
        if (context == null || text == null) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), text, duration);
            } else {
                toast.setText(text);
                toast.setDuration(duration);
            }
            // Only a non-null gravity is applied. Because the Toast is reused, a gravity set once
            // stays in effect for later calls that pass null.
            if (gravity != null) {
                toast.setGravity(gravity, 0, 0);
            }
            toast.show();
        } else {
            // Off the main thread, only an Activity can re-post the call, so other contexts show
            // nothing. The re-posted call runs on the UI thread and takes the first branch.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToastOnMainThread(context.getApplicationContext(), text, duration, gravity);
                    }
                });
            }
        }
    }

    public static void showToastWithDuration(Context context, CharSequence text, int duration) {
        showToastOnMainThread(context, text, duration, null);
    }
    /**
     * Does not use the shared toast and does not switch threads. Null or empty text is ignored.
     */
    public static void showShortToast(Context context, CharSequence text){
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context,text,Toast.LENGTH_SHORT).show();
        }
    }
}
