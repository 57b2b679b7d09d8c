/*
 * Reads the call payload from an Intent extra as a CallAction parcelable, then unchecked-casts it
 * to whatever type the caller assigns it to.
 */
package app.calls2;

import android.content.Intent;

import com.alrilia.feature.calls.service.CallAction;

public final class CallDataIntents {

    @SuppressWarnings("unchecked")
    public static <T> T getCallData(Intent intent) {
        return (T) intent.getParcelableExtra("alrilia_call_data", CallAction.class);
    }
}
