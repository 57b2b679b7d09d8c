/*
 * Chooses its product by the kind fixed at construction. Kind 0 treats the source as an
 * ApplicationHolder and returns a new coroutine scope on the IO dispatcher. Any other kind treats
 * the source as a Provider of Context and returns a new AudioPlayer.
 */
package app.di2;

import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import android.content.Context;

import player.AudioPlayer;

public final class ContextBoundProvider implements Factory {
    public final int kind;
    public final Object source;

    public ContextBoundProvider(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ((ApplicationHolder) this.source).getClass();
                // The IO dispatcher is not limited here, so coroutines in this scope may run in
                // parallel. A child that fails does not cancel the others, because the job is a
                // SupervisorJob.
                return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
            default:
                // A new player is created, with a fresh Context lookup, on every call.
                return new AudioPlayer((Context) ((Provider) this.source).get());
        }
    }
}
