// Stand-in for the QR scanner library's entry point: scans a picture the user picks, in place of the camera.
package c.a.a;

import android.app.Activity;
import android.content.Intent;

public class e_2 {

    public interface c_2 {
        void a(String result);
    }

    static c_2 callback;

    public static e_2 b() {
        return new e_2();
    }

    public e_2 d(d_2 config) {
        return this;
    }

    public void e(Activity activity, c_2 callback) {
        e_2.callback = callback;
        activity.startActivity(new Intent(activity, ScanImageActivity.class));
    }
}
