/*
 * Reads the list of shared stream items from an intent's EXTRA_STREAM extra as Parcelables, or
 * null when absent.
 */
package app.share;

import android.content.Intent;
import android.os.Parcelable;

import java.util.ArrayList;

public final class IntentStreamListReader {
    public static ArrayList getStreamList(Intent intent) {
        return intent.getParcelableArrayListExtra("android.intent.extra.STREAM", Parcelable.class);
    }
}
