package app.update.view;

/**
 * View that is told of success, or of failure with message text.
 */
public interface MessageView extends BaseView {
    void onSuccess();

    void onError(String errorMessage);
}
