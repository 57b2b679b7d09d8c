/*
 * Creates a singleton in the static initializer and keeps any construction error, so getInstance
 * can rethrow it wrapped in InitializationError. parseAnnotatedDetail takes the invocation's
 * target and runs parseDetails when the target is an AbstractBox whose parsed flag is false. Any
 * other kind of target throws.
 */
package app.mp4.box;

import app.aspect.InitializationError;
import app.reflect2.Invocation;

public final class BoxParser {

  public static final BoxParser INSTANCE;
  public static final Throwable INIT_ERROR;

  static {
    BoxParser instance;
    Throwable error;
    try {
      instance = new BoxParser();
      error = null;
    } catch (Throwable t) {
      instance = null;
      error = t;
    }

    INSTANCE = instance;
    INIT_ERROR = error;
  }

  public static BoxParser getInstance() {
    if (INSTANCE != null) {
      return INSTANCE;
    }
    throw new InitializationError(INIT_ERROR);
  }

  public static void parseAnnotatedDetail(Invocation invocation) {
    Object target = invocation.handle;
    if (target instanceof AbstractBox) {
      AbstractBox box = (AbstractBox) target;
      if (!box.parsed) {
        box.parseDetails();
      }
    } else {
      throw new RuntimeException("Only methods in subclasses of " + AbstractBox.class.getName() +
          " can  be annotated with ParseDetail");
    }
  }

}
