/*
 * Reads typed Parcelable values from an Intent extra and a Bundle argument by fixed keys, using
 * the class-checked getters available from API level 33; an absent key gives null.
 */
package share.flow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.schedule.ScheduleUiState;

public final class ParcelableArgs {
    public static Object getStreamExtra(Intent intent) {
        return intent.getParcelableExtra("android.intent.extra.STREAM", Parcelable.class);
    }

    public static Object getScheduleUiState(Bundle args) {
        return args.getParcelable("schedule_ui_state", ScheduleUiState.class);
    }
}
