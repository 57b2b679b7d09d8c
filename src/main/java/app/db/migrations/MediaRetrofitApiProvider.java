package app.db.migrations;

import app.inject.ContextProvider;
import app.livekit.ServiceFactory;
import app.network.coroutines.ContactRepository;
import app.messages2.MessageApi;
import app.scheduled.ScheduledMessagesApi;
import app.calls.network.CallsApi;
import app.calls.network.ExternalCallsApi;

/**
 * caseIndex picks the interface. 0 gives ExternalCallsApi, 1 MessageApi, 2 ScheduledMessagesApi,
 * and any other value CallsApi.
 */
public final class MediaRetrofitApiProvider implements dn.d_2 {
   public final int caseIndex;
   public final RetrofitProvider retrofitBuilder;
   public final ContextProvider clientProvider;

   public MediaRetrofitApiProvider(RetrofitProvider retrofitBuilder, ContextProvider clientProvider, int caseIndex) {
      this.caseIndex = caseIndex;
      this.retrofitBuilder = retrofitBuilder;
      this.clientProvider = clientProvider;
   }

   @Override
   public final java.lang.Object get() {
      switch(this.caseIndex) {
         case 0:
            // Declared in case 0 and reused by later cases. This is legal because every case
            // assigns the variable before reading it.
            var contactRepository = ((ContactRepository)clientProvider.get());
            var externalCallsApi = ServiceFactory.create(retrofitBuilder, contactRepository, "retrofit", ExternalCallsApi.class, "create(...)");
            return (((ExternalCallsApi)externalCallsApi));
        case 1:
            contactRepository = ((ContactRepository)clientProvider.get());
            var messageApi = ServiceFactory.create(retrofitBuilder, contactRepository, "retrofit", MessageApi.class, "create(...)");
            return (((MessageApi)messageApi));
        case 2:
            contactRepository = ((ContactRepository)clientProvider.get());
            var scheduledMessagesApi = ServiceFactory.create(retrofitBuilder, contactRepository, "retrofit", ScheduledMessagesApi.class, "create(...)");
            return (((ScheduledMessagesApi)scheduledMessagesApi));
        // Every index outside 0..2 lands here.
        default: {
               contactRepository = ((ContactRepository)clientProvider.get());
               var callsApi = ServiceFactory.create(retrofitBuilder, contactRepository, "retrofit", CallsApi.class, "create(...)");
               return (((CallsApi)callsApi));
         }
      }
   }
}
