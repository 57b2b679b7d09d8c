/*
 * Dagger factory that builds a new ConnectivityMonitor from the application Context on every get
 * call and keeps no instance.
 */
package app.injection;

import android.content.Context;

import app.di2.AndroidApplicationProvider;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextFactory implements Factory {

  public final Provider<Context> contextProvider;

  public ContextFactory(AndroidApplicationProvider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return new ConnectivityMonitor(contextProvider.get());
  }
}
