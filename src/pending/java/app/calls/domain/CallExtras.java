/*
 * Static helpers that read typed values out of a Bundle or an Intent under fixed keys. They use
 * the overloads that take the expected class, which Android provides from API level 33.
 */
package app.calls.domain;

import android.content.Intent;
import android.os.Bundle;

import app.profile.Channel;

import com.alrilia.feature.calls.CallIntentData;
import com.alrilia.feature.home.search.data.SearchFileType;

import java.io.Serializable;
import java.util.ArrayList;

public final class CallExtras {
    public static Serializable getSearchFileType(Bundle bundle) {
        // Returns null when nothing is stored under FILE_TYPE_ARG.
        return bundle.getSerializable("FILE_TYPE_ARG", SearchFileType.class);
    }

    public static Object getCallIntentData(Intent intent) {
        return intent.getParcelableExtra("alrilia_call_extras", CallIntentData.class);
    }

    public static ArrayList getProfileChannels(Intent intent) {
        return intent.getParcelableArrayListExtra("extra_profile_channels", Channel.class);
    }
}
