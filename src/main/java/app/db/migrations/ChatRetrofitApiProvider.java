package app.db.migrations;

import app.auth4.AuthApi;
import app.gifs.GifApi;
import app.inject.ContextProvider;
import app.livekit.ServiceFactory;
import app.network.coroutines.ContactRepository;
import app.workspace.WebSocketConnectionApi;
import users.UserApi;

/**
 * caseIndex picks the interface. 0 gives AuthApi, 1 GifApi, 2 ReactionsApi, 3
 * WebSocketConnectionApi, and any other value UserApi. All are created from the same
 * retrofitBuilder.
 */
public final class ChatRetrofitApiProvider implements dn.d_2 {
   public final int caseIndex;
   public final RetrofitProvider retrofitBuilder;
   public final ContextProvider clientProvider;
   public ChatRetrofitApiProvider(RetrofitProvider retrofitBuilder, ContextProvider clientProvider, int caseIndex) {
      this.caseIndex = caseIndex;
      this.retrofitBuilder = retrofitBuilder;
      this.clientProvider = clientProvider;
   }
   @Override
   public final Object get() {
      switch(this.caseIndex) {
        case 0:
         // clientProvider must yield a ContactRepository. It is read again on every get(), and a
         // new service is created each time.
         var contactRepository = ((ContactRepository)clientProvider.get());
         var authapi3 = ServiceFactory.create(retrofitBuilder, contactRepository, "retrofit", AuthApi.class, "create(...)");
         return (((AuthApi)authapi3));
        case 1:
         contactRepository = ((ContactRepository)clientProvider.get());
         var authapi2 = ServiceFactory.create(retrofitBuilder, contactRepository, "retrofit", GifApi.class, "create(...)");
         return (((GifApi)authapi2));
        case 2:
         contactRepository = ((ContactRepository)clientProvider.get());
         var authapi1 = ServiceFactory.create(retrofitBuilder, contactRepository, "retrofit", reactions.ReactionsApi.class, "create(...)");
         return (((reactions.ReactionsApi)authapi1));
        case 3:
            contactRepository = ((ContactRepository)clientProvider.get());
            var webSocketConnectionApi = ServiceFactory.create(retrofitBuilder, contactRepository, "retrofit", WebSocketConnectionApi.class, "create(...)");
            return (((WebSocketConnectionApi)webSocketConnectionApi));
        // Every index outside 0..3, negative values included, lands here and gets UserApi.
        default: {
         contactRepository = ((ContactRepository)clientProvider.get());
         var authapi4 = ServiceFactory.create(retrofitBuilder, contactRepository, "retrofit", UserApi.class, "create(...)");
         return (((UserApi)authapi4));
        }
      }
   }
}
