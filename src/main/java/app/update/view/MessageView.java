package app.update.view;

/**
 * View of LoginPresenter2's requests. Against their names, onError gets the whole reply JSON when
 * the server answers 200 (a login also on 409), and onSuccess follows every failure.
 */
public interface MessageView extends BaseView {
    void onSuccess();

    void onError(String response);
}
