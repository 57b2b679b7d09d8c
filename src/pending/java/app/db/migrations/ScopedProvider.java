/*
 * Picks by caseIndex between a new coroutine scope running on the IO dispatcher and the IO
 * dispatcher itself; the delegate is only cast and null-checked.
 */
package app.db.migrations;

import app.livekit.RpcHelper;

/**
 * caseIndex 0 builds a value around the dispatcher Dispatchers.IO. Any other value returns that
 * dispatcher itself.
 */
public final class ScopedProvider implements dagger.internal.Factory {
   public final int caseIndex;
   public final Object delegate;
   public ScopedProvider(int caseIndex, java.lang.Object delegate) {
      this.caseIndex = caseIndex;
      this.delegate = delegate;
   }
   @java.lang.Override
   public final java.lang.Object get() {
      switch(this.caseIndex) {
         case 0: {
             ((ApplicationHolder)delegate).getClass();
             // A new SupervisorJob is built on each call, so every returned scope is independent,
             // and one failing child does not cancel its siblings.
             return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.getIO()));
         }
         default: {
            ((RpcHelper)delegate).getClass();
            var dispatcher = kotlinx.coroutines.Dispatchers.getIO();
            dagger.internal.Preconditions.checkNotNullFromProvides(dispatcher);
            return dispatcher;
         }
      }
   }
}
