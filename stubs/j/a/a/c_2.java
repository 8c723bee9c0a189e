// Stand-in for the obfuscated event bus: hands on to org.greenrobot.eventbus.EventBus.
package j.a.a;

import org.greenrobot.eventbus.EventBus;

public class c_2 {
    private static final c_2 DEFAULT = new c_2();

    public static c_2 c() {
        return DEFAULT;
    }

    public void k(Object event) {
        EventBus.getDefault().post(event);
    }
}
