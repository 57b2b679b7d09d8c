/*
 * Builds one of two objects depending on which constructor was used, so one Factory class serves
 * two bindings. With providerId 0 it takes a Retrofit from its provider and creates a RetentionApi
 * from it. With providerId 1 it combines a WorkspacePreferences and a MediaCompressor from two
 * providers into a new UploadDependencies.
 */
package app.di2;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;
import app.di.database.RetentionApi;

import app.di.providers2.MediaCompressor;

import app.di.providers2.UploadDependencies;

import app.workspace.WorkspacePreferences;

public final class ApiAndRepositoryProvider implements Factory {

  /**
   * Selects the branch in get: 0 for the RetentionApi constructor and 1 for the UploadDependencies
   * constructor, the only two values the constructors set.
   */
  public final int providerId;

  public final Object module;

  public final Provider provider;

  public ApiAndRepositoryProvider(ApiClientFactory module, Provider provider) {
    this.providerId = 0;
    this.module = module;
    this.provider = provider;
  }

  /**
   * The DelegateFactory is stored as provider and must yield WorkspacePreferences, while the
   * Provider argument is stored as module and must yield MediaCompressor.
   */
  public ApiAndRepositoryProvider(DelegateFactory provider, Provider module) {
    this.providerId = 1;
    this.module = module;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    int providerId = this.providerId;
    Provider provider = this.provider;
    Object module = this.module;
    switch(providerId){
      case 0:
          Retrofit retrofit = ((Retrofit)((provider)).get());
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        Object api = retrofit.create(RetentionApi.class);
          Intrinsics.checkNotNullExpressionValue(api, "create(...)");
        return ((RetentionApi)api);
      default:
          WorkspacePreferences workspaceContext = (WorkspacePreferences) provider.get();
          MediaCompressor mediaCompressor = ((MediaCompressor)(((Provider) module).get()));
          return new UploadDependencies(workspaceContext, mediaCompressor);
   }
  }
}
