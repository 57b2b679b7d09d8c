/*
 * Dagger factory whose get builds a new ExceptionHandlerChain on each call, with InstanceHolder
 * keeping one shared factory.
 */
package app.di.providers;

import dagger.internal.Factory;

public final class FragmentFactoryProvider implements Factory {
  @Override
  public final Object get() {
    return new ExceptionHandlerChain();
  }

  public static final class InstanceHolder {
    public static final FragmentFactoryProvider INSTANCE = new FragmentFactoryProvider();
  }
}
