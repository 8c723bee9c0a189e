// Stand-in for the obfuscated HTTP client's request: hands on to okhttp3.Request.
package h;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class y {
    final Request request;

    y(Request request) {
        this.request = request;
    }

    public static class b_2 {
        private final Request.Builder builder = new Request.Builder();

        /** A path with no host goes to the code's own host; with the api.base setting, every address goes there. */
        public b_2 l(String url) {
            HttpUrl u = HttpUrl.get("https://api.service.example").resolve(url);
            String base = System.getProperty("api.base");
            builder.url(base == null ? u.toString()
                    : base + u.encodedPath() + (u.encodedQuery() == null ? "" : "?" + u.encodedQuery()));
            return this;
        }

        public b_2 f(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public b_2 j(p body) {
            builder.post(body.body);
            return this;
        }

        public y g() {
            return new y(builder.build());
        }
    }
}
