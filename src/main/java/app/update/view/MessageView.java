package app.update.view;

/**
 * View of LoginPresenter2's requests. onResult gets the whole reply JSON when the server answers 200
 * (a login also on 409), and onFailure follows every failure.
 */
public interface MessageView extends BaseView {
    void onFailure();

    void onResult(String response);
}
