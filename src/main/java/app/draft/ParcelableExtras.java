/*
 * Reads two typed Parcelable values from Android containers by fixed keys, using the class-checked
 * getters from API 33 onward, and hands each back as a plain Object.
 */
package app.draft;

import android.content.Intent;
import android.os.Bundle;

import com.alrilia.feature.calls.service.CallAction;
import com.alrilia.feature.home.drafts_and_scheduled.items.DraftMessageItem;

public final class ParcelableExtras {
    public static Object getIncomingCallExtras(Intent intent) {
        // The result is null when the intent carries no extra under this key.
        return intent.getParcelableExtra("incoming_call_extras", CallAction.ReceiveIncomingCall.class);
    }

    public static Object getDraftMessageItem(Bundle bundle) {
        return bundle.getParcelable("DRAFT_MESSAGE_ITEM_ARG", DraftMessageItem.class);
    }
}
