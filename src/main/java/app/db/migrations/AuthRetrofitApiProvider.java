package app.db.migrations;

import app.auth4.TokenRefreshInterceptor;
import app.draft.action.DraftApi;
import app.inject.ContextProvider;
import app.livekit.ServiceFactory;
import app.network.coroutines.ContactRepository;

/**
 * caseIndex 0 gives DraftApi. Case 1 and every other value return the ContactRepository from
 * buildRetrofit, so clientProvider's type depends on the index.
 */
public final class AuthRetrofitApiProvider implements dn.d_2 {
   public final int caseIndex;
   public final RetrofitProvider retrofitBuilder;
   public final ContextProvider clientProvider;

   public AuthRetrofitApiProvider(RetrofitProvider retrofitBuilder, ContextProvider clientProvider, int caseIndex) {
      this.caseIndex = caseIndex;
      this.retrofitBuilder = retrofitBuilder;
      this.clientProvider = clientProvider;
   }

   /**
    * clientProvider must yield a TokenRefreshInterceptor here. Case 1 passes true and 4 to
    * createRetrofitDefault, and every other index passes false and 6.
    */
   public final ContactRepository buildRetrofit() {
      switch(this.caseIndex) {
         case 1: {
             var tokenRefreshInterceptor = ((TokenRefreshInterceptor)clientProvider.get());
             var retrofitProvider = this.retrofitBuilder;
             retrofitProvider.getClass();
              ro.j_2.f(tokenRefreshInterceptor, "authInterceptor");
              return RetrofitProvider.createRetrofitDefault(retrofitProvider, tokenRefreshInterceptor, true, 4);
         }
         default: {
            var tokenRefreshInterceptor = ((TokenRefreshInterceptor)clientProvider.get());
            var retrofitProvider = this.retrofitBuilder;
            retrofitProvider.getClass();
            ro.j_2.f(tokenRefreshInterceptor, "authInterceptor");
            return RetrofitProvider.createRetrofitDefault(retrofitProvider, tokenRefreshInterceptor, false, 6);
         }
      }
   }

   @Override
   public final Object get() {
      switch(this.caseIndex) {
         case 0: {
              var contactRepository = ((ContactRepository)this.clientProvider.get());
              var draftApi = ServiceFactory.create(retrofitBuilder, contactRepository, "retrofit", DraftApi.class, "create(...)");
              return (((DraftApi)draftApi));
         }
         // Case 1 and the default call the same method; the two variants are told apart inside
         // buildRetrofit.
         case 1:
            return buildRetrofit();
         default:
            return buildRetrofit();
      }
   }
}
