/*
 * Writes debug and info messages to the Android log, under the fixed tag "xyq" or under a
 * context's simple class name.
 */
package app.dialog;

import android.content.Context;
import android.util.Log;

/**
 * 日志输出（android.util.Log）。
 */
public class Logger {
    public static final String TAG = "xyq";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * 以 context 的类名作为 tag。
     */
    public static void logWithContext(Context context, String msg) {
        // The tag comes from the runtime class, so a subclass logs under its own name.
        Log.d(context.getClass().getSimpleName(), msg);
    }
}
