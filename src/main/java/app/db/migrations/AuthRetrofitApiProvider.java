/*
 * Dagger factory that, by the caseIndex fixed at construction, either creates a DraftApi service
 * from a Retrofit supplied by clientProvider or builds a new Retrofit through
 * RetrofitProvider.createRetrofit around a TokenRefreshInterceptor taken from clientProvider.
 * get() switches on caseIndex and hands every non-zero index to buildRetrofit. That method's
 * branches differ only in the second flag passed to createRetrofit. This class keeps no instance
 * between calls.
 */
package app.db.migrations;

import app.auth4.TokenRefreshInterceptor;
import app.draft.action.DraftApi;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * caseIndex 0 gives DraftApi. Case 1 and every other value return the Retrofit from
 * buildRetrofit, so clientProvider's type depends on the index.
 */
public final class AuthRetrofitApiProvider implements dagger.internal.Factory {
   public final int caseIndex;
   public final RetrofitProvider retrofitBuilder;
   public final Provider clientProvider;

   public AuthRetrofitApiProvider(RetrofitProvider retrofitBuilder, Provider clientProvider, int caseIndex) {
      this.caseIndex = caseIndex;
      this.retrofitBuilder = retrofitBuilder;
      this.clientProvider = clientProvider;
   }

   /**
    * clientProvider must yield a TokenRefreshInterceptor here. Case 1 asks createRetrofit for
    * timeouts, and every other index does not.
    */
   public final Retrofit buildRetrofit() {
      switch(this.caseIndex) {
         case 1: {
             var tokenRefreshInterceptor = ((TokenRefreshInterceptor)clientProvider.get());
             var retrofitProvider = this.retrofitBuilder;
             // getClass() only forces a NullPointerException when retrofitBuilder is null, before
             // any Retrofit is built.
             retrofitProvider.getClass();
              kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tokenRefreshInterceptor, "authInterceptor");
              // Apart from passing true rather than false as the second flag, this branch is
              // identical to the default one.
              return retrofitProvider.createRetrofit(tokenRefreshInterceptor, true, false);
         }
         default: {
            var tokenRefreshInterceptor = ((TokenRefreshInterceptor)clientProvider.get());
            var retrofitProvider = this.retrofitBuilder;
            retrofitProvider.getClass();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tokenRefreshInterceptor, "authInterceptor");
            return retrofitProvider.createRetrofit(tokenRefreshInterceptor, false, false);
         }
      }
   }

   @Override
   public final Object get() {
      switch(this.caseIndex) {
         case 0: {
              var retrofit = ((Retrofit)this.clientProvider.get());
              return retrofit.create(DraftApi.class);
         }
         case 1:
            return buildRetrofit();
         default:
            return buildRetrofit();
      }
   }
}
