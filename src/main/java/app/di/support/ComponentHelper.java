package app.di.support;

/**
 * Component builders pass their module here; a null module is rejected.
 */
public final class ComponentHelper {
    private ComponentHelper() {}

    public static <T> T checkModule(T module) {
        if (module == null) {
            throw new NullPointerException("module must not be null");
        }
        return module;
    }
}
