/*
 * Dagger factory returning a new DeepLinks on every get, through a lazily initialised singleton
 * holder.
 */
package app.provider;

import dagger.internal.Factory;

public final class ProviderFactory implements Factory {
  public static final class Holder {
    public static final ProviderFactory INSTANCE = new ProviderFactory();
  }

  @Override
  public final Object get() {
    return new DeepLinks();
  }
}
