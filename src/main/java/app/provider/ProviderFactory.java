package app.provider;

import dn.d_2;

public final class ProviderFactory implements d_2 {
  public static final class Holder {
    public static final ProviderFactory INSTANCE = new ProviderFactory();
  }

  /**
   * Each call builds a new DeepLinks; INSTANCE only shares the factory.
   */
  @Override
  public final Object get() {
    return new DeepLinks();
  }
}
