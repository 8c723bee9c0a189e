// Stand-in for the QR scanner library's scan settings: they shape the camera screen, so a picked picture ignores them.
package c.a.a;

public class d_2 {

    public static class a_2 {
        public a_2 b(boolean on) { return this; }
        public a_2 c(int color) { return this; }
        public a_2 d(String text) { return this; }
        public a_2 e(boolean on) { return this; }
        public a_2 f(boolean on) { return this; }
        public a_2 g(boolean on) { return this; }
        public a_2 h(int color) { return this; }
        public a_2 i(int value) { return this; }
        public a_2 j(boolean on) { return this; }
        public a_2 k(boolean on) { return this; }
        public a_2 l(String text) { return this; }
        public a_2 m(boolean on) { return this; }
        public a_2 n(int value) { return this; }
        public a_2 o(int value) { return this; }
        public a_2 p(int value) { return this; }
        public a_2 q(boolean on) { return this; }
        public a_2 r(boolean on) { return this; }
        public a_2 s(boolean on) { return this; }
        public a_2 t(boolean on) { return this; }
        public a_2 u(boolean on) { return this; }
        public a_2 v(int color) { return this; }
        public a_2 w(String text) { return this; }
        public a_2 x(int color) { return this; }

        public d_2 a() {
            return new d_2();
        }
    }
}
