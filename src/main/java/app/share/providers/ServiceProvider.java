/*
 * Lazily builds one of two Retrofit service interfaces from the Retrofit instance given at
 * construction, chosen by mode: 0 gives MessageApi and any other value gives WorkspaceApi.
 */
package app.share.providers;

import app.messages2.MessageApi;
import retrofit2.Retrofit;
import app.workspace.WorkspaceApi;

import kotlin.jvm.functions.Function0;

public final class ServiceProvider implements Function0 {
  public ServiceProvider(
    Retrofit retrofit, 
    int i) {
      this.mode = i;
      this.serviceLocator = retrofit;
  }

  @Override
  public final Object invoke() {
    int mode = this.mode;
    Retrofit retrofit = this.serviceLocator;
    // create is called on every invoke and no result is kept, so any caching is up to the caller.
    switch (mode) {
      case 0:
        return retrofit.create(MessageApi.class);
      default:
        return retrofit.create(WorkspaceApi.class);
    }
  }

  public final int mode;

  public final Retrofit serviceLocator;
}
