/*
 * Reports an outcome as a success flag and a message.
 */
package app.dialog;

public interface ResultCallback {

	void onResult(boolean success, String message);

}
