// Stand-in for the obfuscated HTTP client's callback.
package h;

import java.io.IOException;

public interface f_2 {
    void b(e_2 call, IOException e);

    void a(e_2 call, a0 response) throws IOException;
}
