/*
 * Receives a dialog action as a context, an integer code and a message.
 */
package app.net;

import android.content.Context;

public interface DialogCallback {

	void onDialogAction(Context context, int code, String message);

}
