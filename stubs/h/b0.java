// Stand-in for the obfuscated HTTP client's response body: hands on to okhttp3.ResponseBody.
package h;

import java.io.IOException;

import okhttp3.ResponseBody;

public class b0 {
    private final ResponseBody body;

    b0(ResponseBody body) {
        this.body = body;
    }

    public String v() throws IOException {
        return body.string();
    }
}
