/*
 * Dagger factory whose get() builds a new TempNotificationsManager on every call, with one shared
 * factory instance kept in InstanceHolder.
 */
package app.di.factories2;

import dagger.internal.Factory;

public final class SimpleProvider implements Factory {
    @Override
    public final Object get() {
        return new TempNotificationsManager();
    }

    public static final class InstanceHolder {
        public static final SimpleProvider instance = new SimpleProvider();
    }
}
