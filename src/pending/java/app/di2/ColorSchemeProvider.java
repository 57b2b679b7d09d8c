/*
 * Returns the shared Dispatchers.IO coroutine dispatcher. The DispatcherModule is touched only
 * through getClass(), which throws NullPointerException if it is null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.Dispatchers;

public final class ColorSchemeProvider implements Factory {
    public final DispatcherModule module;

    public ColorSchemeProvider(DispatcherModule dispatcherModule) {
        this.module = dispatcherModule;
    }

    @Override
    public final Object get() {
        this.module.getClass();
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // Throws NullPointerException if the IO dispatcher is null.
        Preconditions.checkNotNullFromProvides(dispatcher);
        return dispatcher;
    }
}
