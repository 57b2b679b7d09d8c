/*
 * Forwards each message passed to e to a java.util.logging Logger named by the tag.
 */
package app.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

import r.e_2;

public final class JavaUtilLogger extends e_2 {
  public final Logger logger;

  public JavaUtilLogger(String tag) {
    super(8);
    logger = Logger.getLogger(tag);
  }

  @Override
  public final void e(String message) {
    // Logged at FINE, below the default INFO threshold.
    logger.log(Level.FINE, message);
  }
}
