/*
 * Shared provider instance, held in InstanceHolder, whose get() builds a new
 * TempNotificationsManager on every call rather than caching one.
 */
package app.calls.notifications;

public final class SingletonProvider implements dn.d_2 {

  @Override
  public final Object get() {
    return new TempNotificationsManager();
  }

  public static final class InstanceHolder {
    public static final SingletonProvider INSTANCE = new SingletonProvider();
  }
}
