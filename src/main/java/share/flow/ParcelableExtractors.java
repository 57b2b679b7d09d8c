/*
 * Pulls typed Parcelable values out of Intents and Bundles by fixed keys, using the class-checked
 * getters available from API level 33, and returns null when a key is absent.
 */
package share.flow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.feature.profile.manage_cake.ManageCakeWebViewIntent;

import app.drafts.OtherMember;

import java.util.ArrayList;

public final class ParcelableExtractors {
    public static Object getManageCakeArg(Intent intent) {
        return intent.getParcelableExtra("manage_cake_arg", ManageCakeWebViewIntent.class);
    }

    public static Object getScheduleOtherMember(Bundle bundle) {
        return bundle.getParcelable("schedule_other_member", OtherMember.class);
    }

    /**
     * Reads the android.intent.extra.STREAM key as a list, for intents that carry several items
     * rather than one.
     */
    public static ArrayList getStreamExtraList(Intent intent) {
        return intent.getParcelableArrayListExtra("android.intent.extra.STREAM", Parcelable.class);
    }
}
