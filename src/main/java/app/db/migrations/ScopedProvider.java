package app.db.migrations;

import app.audio.ComparisonUtils;
import app.livekit.RpcHelper;

/**
 * caseIndex 0 builds a value around the dispatcher bp.w0_2.b. Any other value returns that
 * dispatcher itself.
 */
public final class ScopedProvider implements dn.d_2 {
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
             return bp.g0_2.a(ho.h_2.a_2.a_3.c(ep.k1_2.d(), bp.w0_2.b));
         }
         default: {
            ((RpcHelper)delegate).getClass();
            var dispatcher = bp.w0_2.b;
            ComparisonUtils.checkNotNull(dispatcher);
            return dispatcher;
         }
      }
   }
}
