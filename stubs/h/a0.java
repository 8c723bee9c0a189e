// Stand-in for the obfuscated HTTP client's response: hands on to okhttp3.Response.
package h;

import okhttp3.Response;

public class a0 {
    private final Response response;

    a0(Response response) {
        this.response = response;
    }

    public b0 k() {
        return new b0(response.body());
    }
}
