/*
 * Reads Parcelable extras from an Intent by fixed key, using the class-checked overload, and
 * returns them as Object, or null when the extra is absent.
 */
package app.call;

import android.content.Intent;

import app.calls.ongoing.CallEvent;
import com.alrilia.feature.calls.service.CallAction;

public final class IntentExtras {

  public static Object getCallData(Intent intent) {
    return intent.getParcelableExtra("alrilia_call_data", CallAction.class);
  }

  public static Object getCallStatusArgs(Intent intent) {
    return intent.getParcelableExtra("call_status_args", CallEvent.class);
  }
}
