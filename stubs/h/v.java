// Stand-in for the obfuscated HTTP client: hands on to okhttp3.OkHttpClient.
package h;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class v {
    final OkHttpClient client;

    v(OkHttpClient client) {
        this.client = client;
    }

    public e_2 q(y request) {
        return new e_2(client.newCall(request.request));
    }

    public static class b_2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public b_2 b(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public b_2 c(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public b_2 d(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public v a() {
            return new v(builder.build());
        }
    }
}
