/*
 * Builds a new coroutine scope on every get() call from a SupervisorJob and the IO dispatcher
 * limited to one task at a time. The holder takes no part in building it.
 */
package app.di2;

import dagger.internal.Factory;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class CoroutineDispatcherProvider implements Factory {
    public final ApplicationHolder appModule;

    public CoroutineDispatcherProvider(ApplicationHolder applicationHolder) {
        this.appModule = applicationHolder;
    }

    @Override
    public final Object get() {
        // Both getClass() calls only throw NullPointerException if the holder or the IO dispatcher
        // is null; their results are discarded.
        this.appModule.getClass();
        Dispatchers.getIO().getClass();
        // Single-threaded view of the dispatcher
        CoroutineDispatcher dispatcher = Dispatchers.getIO().limitedParallelism(1, null);
        // With a SupervisorJob, one failing child coroutine does not cancel the scope or its
        // sibling children.
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(dispatcher));
    }
}
