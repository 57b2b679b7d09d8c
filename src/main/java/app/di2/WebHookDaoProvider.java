/*
 * Serves two bindings chosen by providerId: 0 returns the RecordWriter from the database's
 * webHookDao, and any other value returns the OkHttpClient from the Provider held as dependency.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.database.dao.RecordWriter;

import okhttp3.OkHttpClient;

public final class WebHookDaoProvider implements Factory {

  public final int providerId;

  public final Object dependency;

  public WebHookDaoProvider(int providerId, Object dependency) {
    this.providerId = providerId;
    this.dependency = dependency;
  }

  @Override
  public final Object get() {
    int providerId = this.providerId;
    Object dependancy = dependency;
    switch(providerId){
      case 0:
          RecordWriter webHookDao = ((AlriliaDatabaseFactory)((dependancy))).database.webHookDao();
          Preconditions.checkNotNullFromProvides(webHookDao);
          return webHookDao;
      default:
          OkHttpClient client = (OkHttpClient) ((Provider)((dependancy))).get();
          // A null client from the provider is replaced by a new default OkHttpClient, so this
          // branch never returns null.
          return client == null ? new OkHttpClient() : client;
   }
  }
}
