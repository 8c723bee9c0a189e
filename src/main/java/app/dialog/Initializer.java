/*
 * Holds a startup hook that takes the Application and currently does nothing.
 */
package app.dialog;

import android.app.Application;

/**
 * 应用启动时的一次性初始化。现有各工具类（ToastUtils、ApiClient、SpHelper 等）都按需自建，这里无事可做。
 */
public class Initializer {
    public static void init(Application app) {
    }
}
