/*
 * Holds the calls screen's navigation arguments in a public map keyed by argument name, with
 * join_call_args as its only entry. fromBundle fills the map from a Bundle, and the getter,
 * equals, hashCode and toString all read that entry back.
 */
package app.calls.domain;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.alrilia.feature.calls.CallIntentData;

import java.io.Serializable;
import java.util.HashMap;

public final class CallsFragmentArgs implements NavArgs {
    public final HashMap values = new HashMap();

    public static CallsFragmentArgs fromBundle(Bundle bundle) {
        CallsFragmentArgs callsFragmentArgs = new CallsFragmentArgs();
        // When this check returns false the arguments cannot be built, and an
        // IllegalArgumentException reaches the caller.
        if (!android.gov.nist.javax.sip.a_2.d(CallsFragmentArgs.class, bundle, "join_call_args")) {
            throw new IllegalArgumentException("Required argument \"join_call_args\" is missing and does not have an android:defaultValue");
        }
        // This depends only on the declared type, so it gives the same outcome on every call and
        // fails only if CallIntentData is neither Parcelable nor Serializable.
        if (!Parcelable.class.isAssignableFrom(CallIntentData.class) && !Serializable.class.isAssignableFrom(CallIntentData.class)) {
            throw new UnsupportedOperationException(CallIntentData.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        // A null stored under the key passes the cast, so getJoinCallArgs may return null.
        callsFragmentArgs.values.put("join_call_args", (CallIntentData) bundle.get("join_call_args"));
        return callsFragmentArgs;
    }

    public final CallIntentData getJoinCallArgs() {
        return (CallIntentData) this.values.get("join_call_args");
    }

    @Override
    public final String toString() {
        return "CallsFragmentArgs{joinCallArgs=" + getJoinCallArgs() + "}";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && CallsFragmentArgs.class == obj.getClass()) {
            CallsFragmentArgs callsFragmentArgs = (CallsFragmentArgs) obj;
            // Key presence is compared first, so an absent key never equals a key mapped to null.
            if (this.values.containsKey("join_call_args") != callsFragmentArgs.values.containsKey("join_call_args")) {
                return false;
            }
            return getJoinCallArgs() == null ? callsFragmentArgs.getJoinCallArgs() == null : getJoinCallArgs().equals(callsFragmentArgs.getJoinCallArgs());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: a null argument hashes to 31 + 0 = 31.
        return 31 + (getJoinCallArgs() != null ? getJoinCallArgs().hashCode() : 0);
    }
}
