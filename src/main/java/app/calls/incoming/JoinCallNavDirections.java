/*
 * Navigation action to the calls screen that carries one optional CallIntentData under
 * "join_call_args". The value lives in a map, getArguments() turns it into a Bundle for the
 * navigation library, and equals, hashCode and toString all read it through getJoinCallArgs().
 */
package app.calls.incoming;

import android.os.Bundle;
import android.os.Parcelable;

import com.alrilia.R;
import com.alrilia.feature.calls.CallIntentData;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

public final class JoinCallNavDirections implements NavDirections {
    public final HashMap arguments = new HashMap();

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("join_call_args")) {
            CallIntentData callIntentData = (CallIntentData) this.arguments.get("join_call_args");
            // The type test is made on the declared class, not on the value, so a null value takes
            // the Parcelable branch and is stored as a null Parcelable; casting null succeeds.
            if (Parcelable.class.isAssignableFrom(CallIntentData.class) || callIntentData == null) {
                bundle.putParcelable("join_call_args", Parcelable.class.cast(callIntentData));
            } else if (Serializable.class.isAssignableFrom(CallIntentData.class)) {
                bundle.putSerializable("join_call_args", Serializable.class.cast(callIntentData));
            } else {
                // Reached only if CallIntentData is neither Parcelable nor Serializable, in which
                // case every call fails whatever the value is.
                throw new UnsupportedOperationException(CallIntentData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    public CallIntentData getJoinCallArgs() {
        return (CallIntentData) this.arguments.get("join_call_args");
    }

    @Override
    public final int getActionId() {
        return R.id.toCallsFragment;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        JoinCallNavDirections joinCallNavDirections = (JoinCallNavDirections) obj;
        // Presence of the key is compared before the values, because a missing key and a key
        // mapped to null both read back as null.
        if (this.arguments.containsKey("join_call_args") != joinCallNavDirections.arguments.containsKey("join_call_args")) {
            return false;
        }
        if (getJoinCallArgs() == null ? joinCallNavDirections.getJoinCallArgs() == null : getJoinCallArgs().equals(joinCallNavDirections.getJoinCallArgs())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Example: with null args this is (0 + 31) * 31 plus the action id, that is 961 plus the
        // id.
        return ((getJoinCallArgs() != null ? getJoinCallArgs().hashCode() : 0) + 31) * 31 + R.id.toCallsFragment;
    }

    public String toString() {
        return "ToCallsFragment(actionId=" + getActionId() + "){joinCallArgs=" + getJoinCallArgs() + "}";
    }

    /**
     * The key is stored even for null, so getArguments() always writes "join_call_args".
     */
    public JoinCallNavDirections(CallIntentData callIntentData) {
        this.arguments.put("join_call_args", callIntentData);
    }
}
