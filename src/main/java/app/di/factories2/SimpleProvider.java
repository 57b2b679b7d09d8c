package app.di.factories2;

/**
 * Only the provider is a singleton; each get() returns a new TempNotificationsManager.
 */
public final class SimpleProvider implements un.d_2 {
    @Override
    public final Object get() {
        return new TempNotificationsManager();
    }

    public static final class InstanceHolder {
        public static final SimpleProvider instance = new SimpleProvider();
    }
}
