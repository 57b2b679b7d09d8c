package app.db.migrations;

import app.inject.ContextProvider;
import app.livekit.ServiceFactory;
import app.messages.api.MessagesApi;
import app.network.coroutines.ContactRepository;
import app.messages2.AppsApi;
import company.CompanyApi;
import report.ReportApi;

/**
 * caseIndex picks the interface. 0 gives CompanyApi, 1 AppsApi, 2 ReportApi, and any other value
 * MessagesApi.
 */
public final class ServiceRetrofitApiProvider implements dn.d_2 {
   public final int caseIndex;
   public final RetrofitProvider retrofitBuilder;
   public final ContextProvider clientProvider;


    public ServiceRetrofitApiProvider(RetrofitProvider retrofitBuilder, ContextProvider clientProvider, int caseIndex) {
      this.caseIndex = caseIndex;
      this.retrofitBuilder = retrofitBuilder;
      this.clientProvider = clientProvider;
   }


   @Override
   public final Object get() {
      switch(this.caseIndex) {
        case 0:
         // Each get() fetches the ContactRepository again and calls create again; this class keeps
         // no instance.
         var contactRepository = ((ContactRepository)clientProvider.get());
         var authapi3 = ServiceFactory.create(retrofitBuilder, contactRepository, "retrofit", CompanyApi.class, "create(...)");
         return (((CompanyApi)authapi3));
        case 1:
         contactRepository = ((ContactRepository)clientProvider.get());
         var appsapi1 = ServiceFactory.create(retrofitBuilder, contactRepository, "retrofit", AppsApi.class, "create(...)");
         return (((AppsApi)appsapi1));
        case 2:
         contactRepository = ((ContactRepository)clientProvider.get());
         var reportApi = ServiceFactory.create(retrofitBuilder, contactRepository, "retrofit", ReportApi.class, "create(...)");
         return (((ReportApi)reportApi));
        // The default branch takes every index outside 0..2, so a new interface needs its own case
        // placed before it.
        default:
            contactRepository = ((ContactRepository)clientProvider.get());
            var messageApi2 = ServiceFactory.create(retrofitBuilder, contactRepository, "retrofit", MessagesApi.class, "create(...)");
            return (((MessagesApi)messageApi2));
      }
   }
}
