package app.di2;

import app.di.database.RetentionApi;

import app.di.providers2.MediaCompressor;

import app.di.providers2.UploadDependencies;

import app.workspace.WorkspacePreferences;

/**
 * The constructor used fixes providerId: the ApiClientFactory form gives a RetentionApi, and the
 * other form gives UploadDependencies.
 */
public final class ApiAndRepositoryProvider implements un.d_2 {

  public final int providerId;

  public final Object module;

  public final no.a_2 provider;

  public ApiAndRepositoryProvider(ApiClientFactory module, no.a_2 provider) {
    this.providerId = 0;
    this.module = module;
    this.provider = provider;
  }

  /**
   * The roles here are unlike their names: provider supplies WorkspacePreferences and module
   * supplies MediaCompressor.
   */
  public ApiAndRepositoryProvider(un.b_2 provider, no.a_2 module) {
    this.providerId = 1;
    this.module = module;
    this.provider = provider;
  }

  @Override
  public final Object get() {
    int providerId = this.providerId;
    no.a_2 provider = this.provider;
    Object module = this.module;
    switch(providerId){
      case 0:
          mr.d0_2 retrofit = ((mr.d0_2)((provider)).get());
        cp.k_2.f("retrofit", retrofit);
        Object api = retrofit.b(RetentionApi.class);
          cp.k_2.e("create(...)", api);
        return ((RetentionApi)api);
      default:
          WorkspacePreferences workspaceContext = (WorkspacePreferences) provider.get();
          MediaCompressor mediaCompressor = ((MediaCompressor)(((no.a_2) module).get()));
          Object uploadDependencies = new UploadDependencies(workspaceContext, mediaCompressor);
          return uploadDependencies;
   }
  }
}
