/*
 * Dagger factory that turns the Retrofit supplied by clientProvider into one of five service
 * interfaces, chosen by the caseIndex fixed at construction: 0 AuthApi, 1 GifApi, 2 ReactionsApi,
 * 3 WebSocketConnectionApi, and any other value UserApi.
 */
package app.db.migrations;

import app.auth4.AuthApi;
import app.gifs.GifApi;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.workspace.WebSocketConnectionApi;
import users.UserApi;

public final class ChatRetrofitApiProvider implements dagger.internal.Factory {
   public final int caseIndex;
   public final RetrofitProvider retrofitBuilder;
   public final Provider clientProvider;
   public ChatRetrofitApiProvider(RetrofitProvider retrofitBuilder, Provider clientProvider, int caseIndex) {
      this.caseIndex = caseIndex;
      this.retrofitBuilder = retrofitBuilder;
      this.clientProvider = clientProvider;
   }
   @Override
   public final Object get() {
      switch(this.caseIndex) {
        case 0:
         // clientProvider must yield a Retrofit. It is read again on every get(), and a
         // new service is created each time.
         var retrofit = ((Retrofit)clientProvider.get());
         return retrofit.create(AuthApi.class);
        case 1:
         retrofit = ((Retrofit)clientProvider.get());
         return retrofit.create(GifApi.class);
        case 2:
         retrofit = ((Retrofit)clientProvider.get());
         return retrofit.create(reactions.ReactionsApi.class);
        case 3:
            retrofit = ((Retrofit)clientProvider.get());
            return retrofit.create(WebSocketConnectionApi.class);
        // Any index outside 0 to 3, negatives included, falls through to UserApi rather than
        // failing.
        default: {
         retrofit = ((Retrofit)clientProvider.get());
         return retrofit.create(UserApi.class);
        }
      }
   }
}
