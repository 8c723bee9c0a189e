// Stand-in for the obfuscated HTTP client's form body: hands on to okhttp3.FormBody.
package h;

import okhttp3.FormBody;

public class p {
    final FormBody body;

    p(FormBody body) {
        this.body = body;
    }

    public static class b_2 {
        private final FormBody.Builder builder = new FormBody.Builder();

        public b_2 a(String name, String value) {
            builder.add(name, value);
            return this;
        }

        public p b() {
            return new p(builder.build());
        }
    }
}
