/*
 * Reads the incoming call stored under "incoming_call_extras" from an intent, or null when that
 * extra is absent.
 */
package app.calls.incoming;

import android.content.Intent;

import com.alrilia.feature.calls.service.CallAction;

public final class IntentExtras {
    public static CallAction.ReceiveIncomingCall getIncomingCall(Intent intent) {
        return intent.getParcelableExtra("incoming_call_extras", CallAction.ReceiveIncomingCall.class);
    }
}
