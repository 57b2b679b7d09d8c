package app.auth;

import un.d_2;

public final class HolderProvider implements d_2 {
  @Override
  public final Object get() {
    // Returns a new AppVersionInterceptor on every call; nothing is cached.
    return new AppVersionInterceptor();
  }

  public static final class Holder {
    public static final HolderProvider INSTANCE = new HolderProvider();
  }
}
