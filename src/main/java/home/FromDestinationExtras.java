/*
 * Reads the FromDestination parcelable stored under "EXTRA_FROM_DESTINATION" in an intent and
 * returns it untyped as Object.
 */
package home;

import android.content.Intent;

import com.alrilia.feature.channel.FromDestination;

public final class FromDestinationExtras {
    public static Object getFromDestination(Intent intent) {
        return intent.getParcelableExtra("EXTRA_FROM_DESTINATION", FromDestination.class);
    }
}
