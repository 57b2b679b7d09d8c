/*
 * Supplies a fresh AppVersionInterceptor on every get, while Holder keeps one shared factory
 * created when Holder is first loaded.
 */
package app.auth;

import dagger.internal.Factory;

public final class HolderProvider implements Factory {
  @Override
  public final Object get() {
    return new AppVersionInterceptor();
  }

  public static final class Holder {
    public static final HolderProvider INSTANCE = new HolderProvider();
  }
}
