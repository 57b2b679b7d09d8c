/*
 * Writes each message passed to e to Android logcat at debug level.
 */
package app.logging;

import android.util.Log;

import r.e_2;

public final class LogcatLogger extends e_2 {
  public final String tag;

  public LogcatLogger(String tag) {
    super(8);
    this.tag = tag;
  }

  @Override
  public final void e(String message) {
    // The logcat tag is fixed, so the instance tag is put in front of the message instead.
    Log.d("isoparser", tag + ":" + message);
  }
}
