package app.db.migrations;

import javax.inject.Provider;
import app.messages.api.MessagesApi;
import retrofit2.Retrofit;
import app.messages2.AppsApi;
import company.CompanyApi;
import report.ReportApi;

/**
 * caseIndex picks the interface. 0 gives CompanyApi, 1 AppsApi, 2 ReportApi, and any other value
 * MessagesApi.
 */
public final class ServiceRetrofitApiProvider implements dagger.internal.Factory {
   public final int caseIndex;
   public final RetrofitProvider retrofitBuilder;
   public final Provider clientProvider;


    public ServiceRetrofitApiProvider(RetrofitProvider retrofitBuilder, Provider clientProvider, int caseIndex) {
      this.caseIndex = caseIndex;
      this.retrofitBuilder = retrofitBuilder;
      this.clientProvider = clientProvider;
   }


   @Override
   public final Object get() {
      switch(this.caseIndex) {
        case 0:
         // Each get() fetches the Retrofit again and calls create again; this class keeps
         // no instance.
         var contactRepository = ((Retrofit)clientProvider.get());
         var authapi3 = contactRepository.create(CompanyApi.class);
         return authapi3;
        case 1:
         contactRepository = ((Retrofit)clientProvider.get());
         var appsapi1 = contactRepository.create(AppsApi.class);
         return appsapi1;
        case 2:
         contactRepository = ((Retrofit)clientProvider.get());
         var reportApi = contactRepository.create(ReportApi.class);
         return reportApi;
        // The default branch takes every index outside 0..2, so a new interface needs its own case
        // placed before it.
        default:
            contactRepository = ((Retrofit)clientProvider.get());
            var messageApi2 = contactRepository.create(MessagesApi.class);
            return messageApi2;
      }
   }
}
