/*
 * Reads two typed parcelable values by fixed keys, a CallAction.RejectIncomingCall from an Intent
 * extra and an Option from a Bundle, and returns each as a plain Object.
 */
package app.calls.direct;

import android.content.Intent;
import android.os.Bundle;

import com.alrilia.feature.calls.service.CallAction;
import com.alrilia.feature.conversation.data.blocks.Option;

public final class ParcelableExtras {
    public static Object getRejectCall(Intent intent) {
        return intent.getParcelableExtra("reject_call", CallAction.RejectIncomingCall.class);
    }

    public static Object getSelectedOption(Bundle bundle) {
        return bundle.getParcelable("SELECT_STATIC_MENU_CLICK_BUNDLE_KEY", Option.class);
    }
}
