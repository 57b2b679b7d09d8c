/*
 * Supplies the Android application object kept in an ApplicationHolder to the dependency graph,
 * reading the holder's application field again on every get() call.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.alrilia.feature.initial.AndroidApplication;

public final class AndroidApplicationProvider implements Factory {
    public final ApplicationHolder appModule;

    public AndroidApplicationProvider(ApplicationHolder applicationHolder) {
        this.appModule = applicationHolder;
    }

    @Override
    public final Object get() {
        AndroidApplication application = this.appModule.application;
        // Throws NullPointerException while the holder's application field is still null, so
        // callers never receive null.
        Preconditions.checkNotNullFromProvides(application);
        return application;
    }
}
