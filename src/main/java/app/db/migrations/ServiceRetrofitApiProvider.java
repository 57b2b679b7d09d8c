/*
 * Dagger factory that maps the caseIndex fixed at construction to a Retrofit service built from
 * clientProvider's Retrofit: 0 CompanyApi, 1 AppsApi, 2 ReportApi, and any other value
 * MessagesApi. clientProvider must yield a Retrofit in every branch, or the cast in get() throws
 * ClassCastException.
 */
package app.db.migrations;

import javax.inject.Provider;
import app.messages.api.MessagesApi;
import retrofit2.Retrofit;
import app.messages2.AppsApi;
import company.CompanyApi;
import report.ReportApi;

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
         var retrofit = ((Retrofit)clientProvider.get());
         return retrofit.create(CompanyApi.class);
        case 1:
         retrofit = ((Retrofit)clientProvider.get());
         return retrofit.create(AppsApi.class);
        case 2:
         retrofit = ((Retrofit)clientProvider.get());
         return retrofit.create(ReportApi.class);
        // Out-of-range indices, negative or above 2, get MessagesApi rather than an error.
        default:
            retrofit = ((Retrofit)clientProvider.get());
            return retrofit.create(MessagesApi.class);
      }
   }
}
