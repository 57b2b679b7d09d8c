/*
 * Holds one shared static flag, initially false, that any thread can read or set atomically.
 */
package app.timezone;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TzdbLoadState {

  public static final AtomicBoolean loaded = new AtomicBoolean(false);
}
