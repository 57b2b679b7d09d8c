package app.calls2;

import android.content.Intent;

import com.alrilia.feature.calls.service.CallAction;

public final class CallDataIntents {

    /**
     * Returns null when the extra is absent or holds another type.
     */
    public static Object getCallData(Intent intent) {
        return intent.getParcelableExtra("alrilia_call_data", CallAction.class);
    }
}
