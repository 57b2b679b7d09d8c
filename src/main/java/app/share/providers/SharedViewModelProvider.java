/*
 * Supplies a Retrofit service on demand. Mode 0 yields UploadApi and every other mode yields
 * FilesApi, both from the Retrofit instance given at construction.
 */
package app.share.providers;

import app.files.api.FilesApi;
import app.files.api.UploadApi;
import retrofit2.Retrofit;

import kotlin.jvm.functions.Function0;

public final class SharedViewModelProvider implements Function0 {
  public SharedViewModelProvider(
    Retrofit retrofit, 
    int i) {
      this.mode = i;
      this.serviceLocator = retrofit;
  }

  @Override
  public final Object invoke() {
    int mode = this.mode;
    Retrofit retrofit = this.serviceLocator;
    // Nothing is stored between calls, so each invoke calls create again.
    switch (mode) {
      case 0:
        return retrofit.create(UploadApi.class);
      default:
        return retrofit.create(FilesApi.class);
    }
  }

  public final int mode;

  public final Retrofit serviceLocator;
}
