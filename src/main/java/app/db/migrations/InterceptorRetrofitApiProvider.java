package app.db.migrations;

import app.auth4.HeaderInterceptor;
import app.files.api.FilesApi;
import app.inject.ContextProvider;
import app.livekit.ServiceFactory;
import app.network.coroutines.ContactRepository;
import app.search.SearchApi;
import quickreply.QuickReplyApi;

/**
 * 0 gives FilesApi, 2 SearchApi, and any other value QuickReplyApi. Case 1 instead returns a
 * result built with a header interceptor, so what clientProvider must yield depends on the index.
 */
public final class InterceptorRetrofitApiProvider implements dn.d_2 {
   public final int caseIndex;
   public final RetrofitProvider retrofitBuilder;
   public final ContextProvider clientProvider;
   public InterceptorRetrofitApiProvider(RetrofitProvider retrofitBuilder, ContextProvider clientProvider, int caseIndex) {
      this.caseIndex = caseIndex;
      this.retrofitBuilder = retrofitBuilder;
      this.clientProvider = clientProvider;
   }
   @Override
   public final Object get() {
      switch(this.caseIndex) {
        case 0:
            var contactRepository = ((ContactRepository)clientProvider.get());
            var fileApi = ServiceFactory.create(retrofitBuilder, contactRepository, "retrofit", FilesApi.class, "create(...)");
            return (((FilesApi)fileApi));
        case 1:
            // In this case clientProvider must yield a HeaderInterceptor, not a ContactRepository.
            var headerInterceptor1 = ((HeaderInterceptor)clientProvider.get());
            var retrofitProvider2 = retrofitBuilder;
            retrofitProvider2.getClass();
            ro.j_2.f(headerInterceptor1, "interceptor");
            // Passes the same false and 6 as the default branch of
            // AuthRetrofitApiProvider.buildRetrofit, but with a header interceptor.
            return (RetrofitProvider.createRetrofitDefault(retrofitProvider2, headerInterceptor1, false, 6));
        case 2:
            contactRepository = ((ContactRepository)clientProvider.get());
            var searchApi = ServiceFactory.create(retrofitBuilder, contactRepository, "retrofit", SearchApi.class, "create(...)");
            return (((SearchApi)searchApi));
        default: {
            contactRepository = ((ContactRepository)clientProvider.get());
            var quickReplyApi = ServiceFactory.create(retrofitBuilder, contactRepository, "retrofit", QuickReplyApi.class, "create(...)");
            return (((QuickReplyApi)quickReplyApi));
        }
      }
   }
}
