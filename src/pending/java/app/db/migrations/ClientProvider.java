/*
 * Dagger factory that, for caseIndex 0, builds a Retrofit through the delegate RetrofitProvider
 * with a null interceptor and both flags true, and for any other index returns null.
 */
package app.db.migrations;

import app.di.ModuleHolder;

public final class ClientProvider implements dagger.internal.Factory {
   public final int caseIndex;
   public final Object delegate;
   public ClientProvider(int caseIndex, java.lang.Object delegate) {
      this.caseIndex = caseIndex;
      this.delegate = delegate;
   }

   @java.lang.Override
   public final java.lang.Object get() {
      switch(this.caseIndex) {
         case 0: {
            return ((RetrofitProvider)delegate).createRetrofit(null, true, true);
         }
         default: {
               var thing = ((ModuleHolder)delegate).module;
               // getClass() throws when module is null; otherwise this branch still returns null.
               thing.getClass();
             return null;
         }
      }
   }
}
