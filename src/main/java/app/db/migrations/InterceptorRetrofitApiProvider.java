/*
 * Dagger factory whose output depends on the caseIndex fixed at construction. Indices 0, 2 and any
 * other value create FilesApi, SearchApi or QuickReplyApi from a Retrofit given by clientProvider.
 * Index 1 builds a Retrofit through retrofitBuilder around a HeaderInterceptor. The same
 * clientProvider field must therefore supply a different type per index, and a mismatch throws
 * ClassCastException in get().
 */
package app.db.migrations;

import app.auth4.HeaderInterceptor;
import app.files.api.FilesApi;
import javax.inject.Provider;
import retrofit2.Retrofit;
import app.search.SearchApi;
import quickreply.QuickReplyApi;

public final class InterceptorRetrofitApiProvider implements dagger.internal.Factory {
   public final int caseIndex;
   public final RetrofitProvider retrofitBuilder;
   public final Provider clientProvider;
   public InterceptorRetrofitApiProvider(RetrofitProvider retrofitBuilder, Provider clientProvider, int caseIndex) {
      this.caseIndex = caseIndex;
      this.retrofitBuilder = retrofitBuilder;
      this.clientProvider = clientProvider;
   }
   @Override
   public final Object get() {
      switch(this.caseIndex) {
        case 0:
            var retrofit = ((Retrofit)clientProvider.get());
            return retrofit.create(FilesApi.class);
        case 1:
            // In this case clientProvider must yield a HeaderInterceptor, not a Retrofit.
            var headerInterceptor1 = ((HeaderInterceptor)clientProvider.get());
            var retrofitProvider2 = retrofitBuilder;
            // This forces a NullPointerException when retrofitBuilder is null. Both flags passed
            // to createRetrofit are false.
            retrofitProvider2.getClass();
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(headerInterceptor1, "interceptor");
            return (retrofitProvider2.createRetrofit(headerInterceptor1, false, false));
        case 2:
            retrofit = ((Retrofit)clientProvider.get());
            return retrofit.create(SearchApi.class);
        default: {
            retrofit = ((Retrofit)clientProvider.get());
            return retrofit.create(QuickReplyApi.class);
        }
      }
   }
}
