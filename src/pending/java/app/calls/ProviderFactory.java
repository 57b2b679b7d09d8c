/*
 * Creates a new CallsRepository on every get() call, passing the object from firstProvider.get()
 * first and the one from secondProvider.get() second.
 */
package app.calls;

import app.database.dao.ChatDao;

import calls2.CallApi;

import no.a_2;

import un.d_2;

public final class ProviderFactory implements d_2 {

  public final a_2<CallApi> firstProvider;

  public final a_2<ChatDao> secondProvider;

  public ProviderFactory(a_2<CallApi> firstProvider, a_2<ChatDao> secondProvider) {
    super();
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public Object get() {
    return new CallsRepository(firstProvider.get(), secondProvider.get());
  }
}
