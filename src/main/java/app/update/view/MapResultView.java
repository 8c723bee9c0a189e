package app.update.view;

import java.util.Map;

/**
 * View that receives a numeric code and, on submit, a code with a string map.
 */
public interface MapResultView extends BaseView {
    void onCodeReceived(int requestCode);

    void onSubmitted(int requestCode, Map<String, String> result);
}
