/*
 * Reads one Parcelable from an intent's EXTRA_STREAM extra, or null when absent.
 */
package app.share;

import android.content.Intent;
import android.os.Parcelable;

public final class IntentStreamReader {
    public static Object getStream(Intent intent) {
        return intent.getParcelableExtra("android.intent.extra.STREAM", Parcelable.class);
    }
}
