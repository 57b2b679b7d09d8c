/*
 * Dagger factory that creates one Retrofit service interface from the Retrofit supplied by
 * clientProvider, chosen by the caseIndex fixed at construction: 0 ExternalCallsApi, 1 MessageApi,
 * 2 ScheduledMessagesApi, and any other value CallsApi. The provider is read again on every get(),
 * and no created service is held between calls.
 */
package app.db.migrations;

import javax.inject.Provider;
import retrofit2.Retrofit;
import app.messages2.MessageApi;
import app.scheduled.ScheduledMessagesApi;
import app.calls.network.CallsApi;
import app.calls.network.ExternalCallsApi;

public final class MediaRetrofitApiProvider implements dagger.internal.Factory {
   public final int caseIndex;
   public final RetrofitProvider retrofitBuilder;
   public final Provider clientProvider;

   public MediaRetrofitApiProvider(RetrofitProvider retrofitBuilder, Provider clientProvider, int caseIndex) {
      this.caseIndex = caseIndex;
      this.retrofitBuilder = retrofitBuilder;
      this.clientProvider = clientProvider;
   }

   @Override
   public final java.lang.Object get() {
      switch(this.caseIndex) {
         case 0:
            var retrofit = ((Retrofit)clientProvider.get());
            return retrofit.create(ExternalCallsApi.class);
        case 1:
            retrofit = ((Retrofit)clientProvider.get());
            return retrofit.create(MessageApi.class);
        case 2:
            retrofit = ((Retrofit)clientProvider.get());
            return retrofit.create(ScheduledMessagesApi.class);
        // Indices outside 0 to 2 all resolve to CallsApi.
        default: {
               retrofit = ((Retrofit)clientProvider.get());
               return retrofit.create(CallsApi.class);
         }
      }
   }
}
