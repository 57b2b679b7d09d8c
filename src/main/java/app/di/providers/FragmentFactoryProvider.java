package app.di.providers;

import dn.d_2;

public final class FragmentFactoryProvider implements d_2 {
  @Override
  public final Object get() {
    // Every call builds a new ExceptionHandlerChain; nothing is cached.
    return new ExceptionHandlerChain();
  }

  public static final class InstanceHolder {
    public static final FragmentFactoryProvider INSTANCE = new FragmentFactoryProvider();
  }
}
