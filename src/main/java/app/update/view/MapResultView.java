package app.update.view;

import java.util.Map;

/**
 * View of IdentityPresenter: onAuthStatus gets the request code with the auth status map, and
 * onFailed the request code of a request the server refused.
 */
public interface MapResultView extends BaseView {
    void onFailed(int requestCode);

    void onAuthStatus(int requestCode, Map<String, String> result);
}
