/*
 * View callbacks that report status changes or failures, keyed by request code.
 */
package app.update.view;

public interface CodeView extends BaseView {
    void onStatusChanged(int requestCode);

    void onFailed(int requestCode);
}
