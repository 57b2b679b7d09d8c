/*
 * Reads the CallEvent stored under the "call_status_args" intent extra, or null when the intent
 * lacks it.
 */
package app.calls3;

import android.content.Intent;

public final class CallStatusArgsReader {
  public static Object getCallStatusArgs(Intent intent) {
    return intent.getParcelableExtra("call_status_args", CallEvent.class);
  }
}
