package app.db.migrations;

import app.auth4.AuthApi;
import app.gifs.GifApi;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.workspace.WebSocketConnectionApi;
import users.UserApi;

/**
 * caseIndex picks the interface. 0 gives AuthApi, 1 GifApi, 2 ReactionsApi, 3
 * WebSocketConnectionApi, and any other value UserApi. All are created from the same
 * retrofitBuilder.
 */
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
         var contactRepository = ((Retrofit)clientProvider.get());
         var authapi3 = contactRepository.create(AuthApi.class);
         return authapi3;
        case 1:
         contactRepository = ((Retrofit)clientProvider.get());
         var authapi2 = contactRepository.create(GifApi.class);
         return authapi2;
        case 2:
         contactRepository = ((Retrofit)clientProvider.get());
         var authapi1 = contactRepository.create(reactions.ReactionsApi.class);
         return authapi1;
        case 3:
            contactRepository = ((Retrofit)clientProvider.get());
            var webSocketConnectionApi = contactRepository.create(WebSocketConnectionApi.class);
            return webSocketConnectionApi;
        // Every index outside 0..3, negative values included, lands here and gets UserApi.
        default: {
         contactRepository = ((Retrofit)clientProvider.get());
         var authapi4 = contactRepository.create(UserApi.class);
         return authapi4;
        }
      }
   }
}
