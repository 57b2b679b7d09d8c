/*
 * Reads the draft item from a Bundle under "DRAFT_ITEM_ARGUMENT" with the typed getParcelable,
 * which is available from Android API 33 and returns null when the key is absent or holds another
 * type.
 */
package app.newmessage.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alrilia.feature.home.drafts_and_scheduled.drafts.DraftMessageItem;

public final class DraftMessageArgs {

    @Nullable
    public static Object getDraftItem(@NonNull Bundle bundle) {
        return bundle.getParcelable("DRAFT_ITEM_ARGUMENT", DraftMessageItem.class);
    }
}
