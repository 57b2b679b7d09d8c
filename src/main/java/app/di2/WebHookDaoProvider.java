package app.di2;

import app.database.dao.RecordWriter;

import okhttp3.OkHttpClient;

/**
 * Id 0 yields the database's webHookDao; any other id yields an OkHttpClient taken from the
 * dependency.
 */
public final class WebHookDaoProvider implements un.d_2 {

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
          c1.b_2.e(webHookDao);
          return webHookDao;
      default:
          OkHttpClient client = (OkHttpClient) ((no.a_2)((dependancy))).get();
          // A null client falls back to a fresh default OkHttpClient, so this branch never returns
          // null.
          return client == null ? new OkHttpClient() : client;
   }
  }
}
