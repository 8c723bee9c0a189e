/*
 * Callbacks shared by every presenter view: toast, message, completion.
 */
package app.update.view;

public interface BaseView {
    void showToast(String message);

    void showMessage(String message);

    void onComplete();
}
