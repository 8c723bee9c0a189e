/*
 * Receives the outcome of one ApiClient request on ApiClient's handler.
 */
package app.net;

public interface ApiCallback {
    void onResponse(String response);

    void onNetworkError();

    void onNetworkDisabled();
}
